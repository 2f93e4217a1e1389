// Stand-in of the IDE API.
package org.jetbrains.annotations

object ApiStatus { annotation class Internal }
