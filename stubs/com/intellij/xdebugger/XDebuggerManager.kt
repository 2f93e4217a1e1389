// Stand-in of the IDE API.
package com.intellij.xdebugger

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.xdebugger.breakpoints.XLineBreakpointType
import com.intellij.xdebugger.impl.breakpoints.XLineBreakpointImpl

object XDebuggerManager {
  val breakpointManager = XBreakpointManager
  fun getInstance(project: Project) = this
}

object XBreakpointManager {
  val breakpoints = mutableListOf<XLineBreakpointImpl<*>>()
  fun findBreakpointsAtLine(type: XLineBreakpointType<*>, file: VirtualFile, line: Int) =
    breakpoints.filter { it.type == type && it.fileUrl == file.url && it.line == line }
  /**
   * The properties argument is ignored here, while the IDE stores it on the new breakpoint.
   */
  fun <P> addLineBreakpoint(type: XLineBreakpointType<P>, fileUrl: String, line: Int, properties: P?) =
    XLineBreakpointImpl(type, fileUrl, line).also { breakpoints += it }
  fun removeBreakpoint(breakpoint: XLineBreakpointImpl<*>) = breakpoints.remove(breakpoint)
}
