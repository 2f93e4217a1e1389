// Stand-in of the IDE API.
package com.intellij.openapi.project

class Project
