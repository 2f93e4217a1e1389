// Stand-in of the IDE API.
package com.intellij.psi

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

open class PsiElement(private val trailingText: String, vararg children: PsiElement) {
  var parent: PsiElement? = null
  val children = children.onEach { it.parent = this }.toMutableList()
  val text: String get() = children.joinToString("") { it.text } + trailingText
  val nextSibling get() = parent?.children?.run { getOrNull(indexOf(this@PsiElement) + 1) }
  open val containingFile: PsiFile? get() = parent?.containingFile
  val textRange: TextRange get() = (parent?.run { textRange.startOffset + children.takeWhile { it !== this@PsiElement }.sumOf { it.text.length } } ?: 0)
    .let { TextRange(it, it + text.length) }
  fun delete() { parent?.children?.remove(this); parent = null }
}

class PsiFile(val virtualFile: VirtualFile, vararg children: PsiElement) : PsiElement("", *children) {
  /**
   * Always this file here, while in the IDE a copy returns its source file.
   */
  val originalFile get() = this
  override val containingFile get() = this
}

class TextRange(val startOffset: Int, val endOffset: Int) {
  val isEmpty get() = startOffset == endOffset
}

class Document(private val file: PsiFile) {
  fun getLineNumber(offset: Int) = file.text.take(offset).count { it == '\n' }
}

object PsiDocumentManager {
  fun getInstance(project: Project) = this
  fun getDocument(file: PsiFile) = Document(file)
}

/**
 * Holds the element as is, without the IDE's tracking of it across reparses.
 */
class SmartPsiElementPointer<E>(val element: E)

object SmartPointerManager {
  fun <E> createPointer(element: E) = SmartPsiElementPointer(element)
}
