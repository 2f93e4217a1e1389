// Stand-in of the IDE API.
package com.intellij.xdebugger.breakpoints

enum class SuspendPolicy { ALL, NONE }

open class XLineBreakpointType<P>
