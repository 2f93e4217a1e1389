// Start: plays the IDE and a language of one-line statements.
package example

import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.debugger.logpoints.backend.XLogpointTooltipProvider
import com.intellij.debugger.logpoints.backend.inspection.NextExecutableLineHooksProvider
import com.intellij.debugger.logpoints.backend.inspection.analyzeAndRegister
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.breakpoints.XLineBreakpointType

/**
 * Each input line is one statement: its line node, which holds the text node and a trailing
 * newline.
 */
object Hooks : NextExecutableLineHooksProvider {
  /**
   * Breakpoint types are compared with ==, which is identity here, so logpoints count only if they
   * were made with this instance.
   */
  override val breakpointTypes = listOf(XLineBreakpointType<Any>())
  /**
   * A text node maps to its line node; a line node, a child of the file, is its own statement.
   */
  override fun getContainingStatement(element: PsiElement) = if (element.parent is PsiFile) element else element.parent
  override fun getLogExpression(printCall: PsiElement) = printCall.text.removeSurrounding("print(", ")")
}

fun main(args: Array<String>) {
  val project = Project()
  // Each line node adds back the newline that readLines dropped, so the last line ends in one too.
  val file = PsiFile(VirtualFile(args[0]), *java.io.File(args[0]).readLines().map { PsiElement("\n", PsiElement(it)) }.toTypedArray())
  fun inspect() = ProblemsHolder(project, true).apply {
    for (code in file.children.map { it.children[0] }.filter { it.text.startsWith("print(") })
      analyzeAndRegister(this, code, Hooks, "Print call", "Replace with logpoint", ProblemHighlightType.INFORMATION)
  }.results
  val problems = inspect()
  problems.forEach { println("${it.descriptionTemplate}: ${it.psiElement.text} ${it.fixes.map { it.getFamilyName() }}") }
  // Fix 0 is the logpoint fix and 1 the stop-suggesting one; only the first problem is fixed.
  problems.firstOrNull()?.let { it.fixes[args[1].toInt()].applyFix(project, it) }
  print(file.text)
  val breakpoints = XDebuggerManager.getInstance(project).breakpointManager.breakpoints
  breakpoints.forEach { println("line ${it.line + 1}: ${it.logExpression} ${XLogpointTooltipProvider().tryProvide(it)}") }
  println("problems left: ${inspect().size}")
  UndoManager.getInstance(project).actions.reversed().forEach { it.undo() }
  // This is the manager's live list, so its size shows what the undo removed.
  println("breakpoints left: ${breakpoints.size}")
}
