// Stand-in of the IDE API.
package com.intellij.openapi.util.registry

object Registry {
  fun `is`(key: String, defaultValue: Boolean) = System.getProperty(key)?.toBoolean() ?: defaultValue
  fun get(key: String) = RegistryValue(key)
}

class RegistryValue(private val key: String) {
  /**
   * This stub stores the value as a JVM system property, unlike the IDE registry, which keeps its
   * own values.
   */
  fun setValue(value: Boolean) { System.setProperty(key, "$value") }
}
