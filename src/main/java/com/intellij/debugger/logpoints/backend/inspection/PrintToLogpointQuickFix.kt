/*
 * Quick fix that hands the flagged element, the hooks and the target line found during inspection
 * to replaceWithLogpointUndoable. It is unavailable in batch mode and shows an empty preview.
 */
package com.intellij.debugger.logpoints.backend.inspection

import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.debugger.logpoints.backend.replaceWithLogpointUndoable
import com.intellij.openapi.project.Project
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class PrintToLogpointQuickFix(
  private val hooks: NextExecutableLineHooksProvider,
  private val familyName: String,
  private val lookupResult: NextExecutableLine
) : LocalQuickFix {
  override fun getFamilyName(): String = familyName

  override fun availableInBatchMode(): Boolean = false

  override fun generatePreview(project: Project, previewDescriptor: ProblemDescriptor): IntentionPreviewInfo = IntentionPreviewInfo.EMPTY

  override fun applyFix(project: Project, descriptor: ProblemDescriptor) {
    // Nothing is done when the descriptor no longer has an element.
    val elementToReplace = descriptor.psiElement ?: return
    replaceWithLogpointUndoable(project, elementToReplace, hooks, lookupResult)
  }
}
