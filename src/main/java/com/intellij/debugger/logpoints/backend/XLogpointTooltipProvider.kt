package com.intellij.debugger.logpoints.backend

import com.intellij.ide.nls.NlsMessages
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.keymap.KeymapUtil
import com.intellij.xdebugger.impl.breakpoints.XBreakpointBase
import com.intellij.xdebugger.impl.breakpoints.XBreakpointCustomTooltipProvider
import com.intellij.xdebugger.impl.breakpoints.XLineBreakpointImpl
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class XLogpointTooltipProvider : XBreakpointCustomTooltipProvider {
  override fun tryProvide(breakpoint: XBreakpointBase<*, *, *>): String? {
    // Only whole-line logpoints get this tooltip; null is returned for every other breakpoint.
    return if (breakpoint !is XLineBreakpointImpl<*> || !isLogpoint(breakpoint)) null
    else buildString {
      // appendTitle opens the html and body tags that HTML_END closes, so it runs first.
      appendTitle()
      append(HTML_BREAK_LINE)
      appendHistoryHint()
      append(HTML_END)
    }
  }

  private fun StringBuilder.appendTitle() {
    append(HTML_START)
    append(XLogpointBackendBundle.message("logpoint.tooltip.title"))
  }

  private fun StringBuilder.appendHistoryHint() {
    // Move-down and move-up shortcut texts, in that order, joined as a localized list.
    val historyActions = NlsMessages.formatAndList(mutableListOf(
      KeymapUtil.getKeystrokeText(KeymapUtil.getKeyStroke(CommonShortcuts.MOVE_DOWN)),
      KeymapUtil.getKeystrokeText(KeymapUtil.getKeyStroke(CommonShortcuts.MOVE_UP))))

    append(XLogpointBackendBundle.message("logpoint.tooltip.history", historyActions))
  }
}
