// Stand-in of the IDE API.
package com.intellij.openapi.actionSystem

import javax.swing.KeyStroke

object CommonShortcuts {
  val MOVE_DOWN = KeyStroke.getKeyStroke("DOWN")
  val MOVE_UP = KeyStroke.getKeyStroke("UP")
}
