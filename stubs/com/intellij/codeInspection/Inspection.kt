// Stand-in of the IDE API.
package com.intellij.codeInspection

import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement

enum class ProblemHighlightType { INFORMATION, WEAK_WARNING }

interface LocalQuickFix {
  fun getFamilyName(): String
  fun availableInBatchMode() = true
  fun generatePreview(project: Project, previewDescriptor: ProblemDescriptor) = IntentionPreviewInfo.EMPTY
  fun applyFix(project: Project, descriptor: ProblemDescriptor)
  companion object { fun notNullElements(vararg fixes: LocalQuickFix?) = fixes.filterNotNull().toTypedArray() }
}

class ProblemDescriptor(val psiElement: PsiElement, val descriptionTemplate: String, val fixes: Array<out LocalQuickFix>)

class ProblemsHolder(val project: Project, val isOnTheFly: Boolean) {
  val results = mutableListOf<ProblemDescriptor>()
  /**
   * The highlight type is dropped here, while the IDE keeps it in the problem descriptor.
   */
  fun registerProblem(element: PsiElement, description: String, type: ProblemHighlightType, vararg fixes: LocalQuickFix) =
    results.add(ProblemDescriptor(element, description, fixes))
}
