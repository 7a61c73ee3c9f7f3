/*
 * Stores the result of handleChooseImageResult for the chosen-image intent in the shared
 * reference, where the caller reads it from content.element once this returns.
 */
package com.alratec.utils.printer

import android.content.Context
import android.content.Intent
import kotlin.jvm.internal.Ref

internal suspend fun imageAIProcess(content: Ref.ObjectRef<String>, context: Context, data: Intent?) {
    content.element = PrinterJsinterface.handleChooseImageResult(context, data)
}
