/*
 * Runs main on a temp file once per fix index, captures stdout and compares the whole output with
 * an expected transcript. Both runs expect problems only for print(a) and print(b); print(c) has
 * no later statement to anchor a logpoint.
 */
package example

import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

class LogpointsExampleTest {
  private val code = "a\nprint(a)\nprint(b)\nc\nprint(c)\n"
  private val fixes = "[Replace with logpoint, Stop suggesting logpoints]\n"
  private val problems = "Print call: print(a) $fixes" + "Print call: print(b) $fixes"
  private val tail = "problems left: 0\nbreakpoints left: 0\n"

  private fun run(fix: Int) = ByteArrayOutputStream().also {
    // Set before each run because fix 1 switches the flag off for the whole process.
    System.setProperty("xdebugger.logpoints.enabled", "true")
    val stdout = System.out
    System.setOut(PrintStream(it))
    main(arrayOf("${File.createTempFile("code", ".txt").apply { writeText(code) }}", "$fix"))
    System.setOut(stdout)
  }.toString()

  @Test
  fun replaceWithLogpointShowsTooltipAndUndoes() = assertEquals(problems + "a\nprint(b)\nc\nprint(c)\n" +
    "line 2: a <html><body>Logpoint<br>Use Down and Up to browse the history</body></html>\n$tail", run(0))

  @Test
  fun stopSuggestingKeepsTextAndReportsNothingMore() = assertEquals(problems + code + tail, run(1))
}
