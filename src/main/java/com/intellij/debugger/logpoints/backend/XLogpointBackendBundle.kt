/*
 * Formats a localized message: the text for a key comes from the resource bundle named above, and
 * MessageFormat fills its placeholders in order.
 */
package com.intellij.debugger.logpoints.backend

import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.NonNls
import org.jetbrains.annotations.PropertyKey
import java.text.MessageFormat
import java.util.ResourceBundle

@NonNls
private const val BUNDLE = "messages.XLogpointBackendBundle"

internal object XLogpointBackendBundle {
  /**
   * A key missing from the bundle throws MissingResourceException.
   */
  @Nls
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any): String =
    MessageFormat.format(ResourceBundle.getBundle(BUNDLE).getString(key), *params)
}
