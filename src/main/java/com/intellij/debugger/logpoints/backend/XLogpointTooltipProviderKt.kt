@file:JvmName("XLogpointTooltipProviderKt")

package com.intellij.debugger.logpoints.backend

import com.intellij.xdebugger.breakpoints.SuspendPolicy
import com.intellij.xdebugger.impl.breakpoints.XLineBreakpointImpl
import com.intellij.xdebugger.impl.breakpoints.getHighlightRange
import org.jetbrains.annotations.NonNls

@NonNls
internal const val HTML_START = "<html><body>"

@NonNls
internal const val HTML_END = "</body></html>"

@NonNls
internal const val HTML_BREAK_LINE = "<br>"

/**
 * Logpoint means non-suspending, logging, not temporary, and covering the whole line; a breakpoint
 * with an inline highlight range is excluded.
 */
internal fun isLogpoint(breakpoint: XLineBreakpointImpl<*>): Boolean =
  breakpoint.suspendPolicy == SuspendPolicy.NONE &&
  breakpoint.isLogExpressionEnabled &&
  !breakpoint.isTemporary &&
  breakpoint.highlightRange == null
