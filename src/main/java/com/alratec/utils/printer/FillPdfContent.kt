/*
 * Stores the PDF content queried from filePath and originFilePath in the caller's reference
 * holder.
 */
package com.alratec.utils.printer

import kotlin.jvm.internal.Ref

internal fun fillPdfContent(
    content: Ref.ObjectRef<String>,
    filePath: String,
    originFilePath: String,
) {
    content.element = DolphinPrinterJsinterface.queryPdfContentFromPath(filePath, originFilePath)
}
