// Stand-in of the IDE API.
package com.intellij.xdebugger.impl.breakpoints

import com.intellij.psi.TextRange
import com.intellij.xdebugger.breakpoints.SuspendPolicy
import com.intellij.xdebugger.breakpoints.XLineBreakpointType

open class XBreakpointBase<A, B, C> {
  var suspendPolicy = SuspendPolicy.ALL
  var logExpression: String? = null
  var isLogExpressionEnabled = false
  val isTemporary = false
}

class XLineBreakpointImpl<P>(val type: XLineBreakpointType<P>, val fileUrl: String, val line: Int) :
  XBreakpointBase<XLineBreakpointImpl<P>, P, Any>() {
  /**
   * Fixed at null here, while the IDE's line breakpoint can report a range.
   */
  val highlightRange: TextRange? = null
}

fun XLineBreakpointImpl<*>.getHighlightRange() = highlightRange

interface XBreakpointCustomTooltipProvider {
  fun tryProvide(breakpoint: XBreakpointBase<*, *, *>): String?
}
