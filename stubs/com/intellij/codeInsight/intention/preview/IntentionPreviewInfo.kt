// Stand-in of the IDE API.
package com.intellij.codeInsight.intention.preview

object IntentionPreviewInfo { val EMPTY = this }
