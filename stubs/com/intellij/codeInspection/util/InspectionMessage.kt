// Stand-in of the IDE API.
package com.intellij.codeInspection.util

annotation class InspectionMessage
