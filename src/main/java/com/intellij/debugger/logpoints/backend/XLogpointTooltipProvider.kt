/*
 * Recognizes logpoints, builds their tooltip and turns a print statement into a logpoint.
 * isLogpoint is the shared test: tryProvide uses it to decide whether to answer, and
 * noLogpointsOnLine applies it to each breakpoint of the given types on one line.
 * replaceWithLogpointUndoable reads the log expression, deletes the statement and finds the
 * anchor's line in the edited document. It then adds the logpoint and registers an undo step that
 * removes it and a redo step that adds it again.
 */
package com.intellij.debugger.logpoints.backend

import com.intellij.debugger.logpoints.backend.inspection.NextExecutableLine
import com.intellij.debugger.logpoints.backend.inspection.NextExecutableLineHooksProvider
import com.intellij.ide.nls.NlsMessages
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.command.undo.BasicUndoableAction
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.keymap.KeymapUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.breakpoints.SuspendPolicy
import com.intellij.xdebugger.breakpoints.XLineBreakpointType
import com.intellij.xdebugger.impl.breakpoints.XBreakpointBase
import com.intellij.xdebugger.impl.breakpoints.XBreakpointCustomTooltipProvider
import com.intellij.xdebugger.impl.breakpoints.XLineBreakpointImpl
import com.intellij.xdebugger.impl.breakpoints.getHighlightRange
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.annotations.NonNls

@ApiStatus.Internal
class XLogpointTooltipProvider : XBreakpointCustomTooltipProvider {
  override fun tryProvide(breakpoint: XBreakpointBase<*, *, *>): String? {
    // Null for any breakpoint that is not a line breakpoint passing isLogpoint; otherwise the
    // tooltip is the HTML start, the title, a line break, the history hint and the HTML end, in
    // that order.
    return if (breakpoint !is XLineBreakpointImpl<*> || !isLogpoint(breakpoint)) null
    else buildString {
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
    // Keystroke texts of the move-down and move-up shortcuts, joined into one localized list and
    // placed into the history message.
    val historyActions = NlsMessages.formatAndList(mutableListOf(
      KeymapUtil.getKeystrokeText(KeymapUtil.getKeyStroke(CommonShortcuts.MOVE_DOWN)),
      KeymapUtil.getKeystrokeText(KeymapUtil.getKeyStroke(CommonShortcuts.MOVE_UP))))

    append(XLogpointBackendBundle.message("logpoint.tooltip.history", historyActions))
  }
}

@NonNls
internal const val HTML_START = "<html><body>"

@NonNls
internal const val HTML_END = "</body></html>"

@NonNls
internal const val HTML_BREAK_LINE = "<br>"

/**
 * All four must hold: for example, a non-suspending breakpoint with logging on still fails if it
 * is temporary or has a highlight range.
 */
internal fun isLogpoint(breakpoint: XLineBreakpointImpl<*>): Boolean =
  breakpoint.suspendPolicy == SuspendPolicy.NONE &&
  breakpoint.isLogExpressionEnabled &&
  !breakpoint.isTemporary &&
  breakpoint.getHighlightRange() == null

/** Returns true iff no breakpoint of the given [types] on [line] of [file] is a logpoint. */
internal fun noLogpointsOnLine(project: Project, file: VirtualFile, line: Int, types: List<XLineBreakpointType<*>>): Boolean =
  types.none { type -> XDebuggerManager.getInstance(project).breakpointManager.findBreakpointsAtLine(type, file, line).any(::isLogpoint) }

/** Deletes the print call's statement and puts, undoably, a logpoint logging its expression on the anchor's line. */
internal fun replaceWithLogpointUndoable(project: Project, printCall: PsiElement, hooks: NextExecutableLineHooksProvider, target: NextExecutableLine) {
  val anchor = target.anchor.element
  val file = anchor.containingFile ?: return
  // Taken before the deletion below, while the print call is still in the tree.
  val expression = hooks.getLogExpression(printCall)
  hooks.getContainingStatement(printCall)?.delete()
  // Read after the deletion, so that the line is where the anchor now stands.
  val document = PsiDocumentManager.getInstance(project).getDocument(file)
  val line = document.getLineNumber(anchor.textRange.startOffset)
  val breakpointManager = XDebuggerManager.getInstance(project).breakpointManager
  // Uses the first hook type, so breakpointTypes must not be empty; the URL comes from the
  // original file, and no properties are passed.
  fun addLogpoint() = breakpointManager.addLineBreakpoint(hooks.breakpointTypes.first(), file.originalFile.virtualFile.url, line, null).apply {
    suspendPolicy = SuspendPolicy.NONE
    logExpression = expression
    isLogExpressionEnabled = true
  }
  // A var so that redo stores the new breakpoint, and a later undo removes that one rather than
  // the first.
  var logpoint = addLogpoint()
  UndoManager.getInstance(project).undoableActionPerformed(object : BasicUndoableAction(document) {
    override fun undo() { breakpointManager.removeBreakpoint(logpoint) }
    override fun redo() { logpoint = addLogpoint() }
  })
}
