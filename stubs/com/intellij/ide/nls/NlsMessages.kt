// Stand-in of the IDE API.
package com.intellij.ide.nls

object NlsMessages {
  fun formatAndList(items: List<String>) = items.joinToString(" and ")
}
