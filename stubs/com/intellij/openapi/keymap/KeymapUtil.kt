// Stand-in of the IDE API.
package com.intellij.openapi.keymap

import java.awt.event.KeyEvent
import javax.swing.KeyStroke

object KeymapUtil {
  fun getKeyStroke(shortcut: KeyStroke) = shortcut
  /**
   * Gives only the key name, without the modifier text the IDE's version adds.
   */
  fun getKeystrokeText(keyStroke: KeyStroke) = KeyEvent.getKeyText(keyStroke.keyCode)
}
