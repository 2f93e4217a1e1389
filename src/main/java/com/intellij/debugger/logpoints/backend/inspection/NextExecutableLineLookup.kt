package com.intellij.debugger.logpoints.backend.inspection

import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.codeInspection.util.InspectionMessage
import com.intellij.debugger.logpoints.backend.XLogpointBackendBundle
import com.intellij.debugger.logpoints.backend.noLogpointsOnLine
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.xdebugger.breakpoints.XLineBreakpointType
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.annotations.Nls

/**
 * Analyzes the given [printCall] expression, and registers the suggested [LocalQuickFix] into the given [holder].
 * Will emit no problems if logpoints are disabled, a suitable target line cannot be found, or there are existing
 * logpoints on the containing lines of [printCall].
 */
@ApiStatus.Internal
fun analyzeAndRegister(
  holder: ProblemsHolder,
  printCall: PsiElement,
  hooks: NextExecutableLineHooksProvider,
  @InspectionMessage problemDescriptor: String,
  @Nls fixFamilyName: String,
  problemHighlightType: ProblemHighlightType
) {
  // Off by default: without this registry flag, nothing is reported.
  if (!Registry.`is`("xdebugger.logpoints.enabled", false))
    return

  // Information-level problems are only reported on the fly.
  if (problemHighlightType == ProblemHighlightType.INFORMATION && !holder.isOnTheFly)
    return

  val statement = hooks.getContainingStatement(printCall) ?: return
  val project = holder.project

  // Skip statements whose lines already carry a logpoint.
  if (!noLogpointsOnElementLines(project, statement, hooks)) return

  val lookupResult = computeNextExecutableLine(project, printCall, hooks) ?: return

  holder.registerProblem(
    /* psiElement = */ printCall,
    /* descriptionTemplate = */ problemDescriptor,
    /* highlightType = */ problemHighlightType,
    /* ...fixes = */
    *LocalQuickFix.notNullElements(
      PrintToLogpointQuickFix(hooks, fixFamilyName, lookupResult),
      createToggleInspectionIntention(project, printCall)
    )
  )
}

/**
 * Returns true iff there are no logpoints registered on the same lines where the given [element] is present.
 */
private fun noLogpointsOnElementLines(project: Project, element: PsiElement, hooks: NextExecutableLineHooksProvider): Boolean {
  val textRange = element.textRange ?: return false
  // With an empty range, endOffset - 1 would fall before the start offset, so this counts as
  // having logpoints and nothing gets reported.
  if (textRange.isEmpty) return false

  val containingFile = element.containingFile ?: return false
  // Breakpoints are found through the original file's virtual file, so a copied PSI file still
  // sees the real file's breakpoints.
  val virtualFile = containingFile.originalFile.virtualFile ?: return false

  val document = PsiDocumentManager.getInstance(project).getDocument(containingFile) ?: return false

  // The end offset is exclusive, so the last character's line is used; a statement ending exactly
  // at a line start does not pull in that next line.
  val lineRange = document.getLineNumber(textRange.startOffset)..document.getLineNumber(textRange.endOffset - 1)
  return lineRange.all { line -> noLogpointsOnLine(project, virtualFile, line, hooks.breakpointTypes) }
}

fun computeNextExecutableLine(
  project: Project,
  printCall: PsiElement,
  hooks: NextExecutableLineHooksProvider
): NextExecutableLine? {
  return when (val result = NextExecutableLineLookup.lookup(printCall, hooks)) {
    is NextExecutableLineLookupResult.NotFound -> null
    is NextExecutableLineLookupResult.Found -> {
      val file = printCall.containingFile ?: return null
      val virtualFile = file.originalFile.virtualFile ?: return null
      val document = PsiDocumentManager.getInstance(project).getDocument(file) ?: return null
      // Only the anchor's first line is checked for an existing logpoint.
      val anchorLine = document.getLineNumber(result.anchor.textRange.startOffset)

      // No suggestion when the target line already has a logpoint.
      if (!noLogpointsOnLine(project, virtualFile, anchorLine, hooks.breakpointTypes)) return null

      // A smart pointer keeps the anchor reachable after edits made before the fix runs.
      NextExecutableLine(SmartPointerManager.createPointer(result.anchor))
    }
  }
}

/** The language's part, handed in by its inspection. */
interface NextExecutableLineHooksProvider {
  val breakpointTypes: List<XLineBreakpointType<*>>
  /** The statement holding [element], or the element itself when it is a statement. */
  fun getContainingStatement(element: PsiElement): PsiElement?
  fun getLogExpression(printCall: PsiElement): String?
}

class NextExecutableLine(val anchor: SmartPsiElementPointer<PsiElement>)

sealed class NextExecutableLineLookupResult {
  object NotFound : NextExecutableLineLookupResult()
  class Found(val anchor: PsiElement) : NextExecutableLineLookupResult()
}

object NextExecutableLineLookup {
  /** The anchor is the first later statement in the block of the print call's statement. */
  fun lookup(printCall: PsiElement, hooks: NextExecutableLineHooksProvider): NextExecutableLineLookupResult =
    generateSequence(hooks.getContainingStatement(printCall)?.nextSibling) { it.nextSibling }
      .firstOrNull { hooks.getContainingStatement(it) == it }
      ?.let { NextExecutableLineLookupResult.Found(it) } ?: NextExecutableLineLookupResult.NotFound
}

/** A fix that stops the suggestions by turning the registry flag that [analyzeAndRegister] reads off. */
fun createToggleInspectionIntention(project: Project, printCall: PsiElement): LocalQuickFix? = object : LocalQuickFix {
  override fun getFamilyName() = XLogpointBackendBundle.message("logpoint.inspection.disable")
  override fun applyFix(project: Project, descriptor: ProblemDescriptor) = Registry.get("xdebugger.logpoints.enabled").setValue(false)
}
