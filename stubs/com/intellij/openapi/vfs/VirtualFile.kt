// Stand-in of the IDE API.
package com.intellij.openapi.vfs

class VirtualFile(val url: String)
