// Stand-in of the IDE API.
package com.intellij.openapi.command.undo

import com.intellij.openapi.project.Project
import com.intellij.psi.Document

abstract class BasicUndoableAction(vararg documents: Document) {
  abstract fun undo()
  abstract fun redo()
}

/**
 * One manager is shared by all projects here, while in the IDE each project has its own.
 */
object UndoManager {
  val actions = mutableListOf<BasicUndoableAction>()
  fun getInstance(project: Project) = this
  fun undoableActionPerformed(action: BasicUndoableAction) = actions.add(action)
}
