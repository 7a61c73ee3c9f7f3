/*
 * Abstract micro-service contract whose three methods save, remove and return a preview UI config
 * string.
 */
package com.calverex.smart.uibizcomponents.core.api

import com.calverex.smart.api.service.MicroService

abstract class AbsUiComponentsService : MicroService() {

    abstract fun savePreviewUIConfig(previewUiConfig: String)

    abstract fun rmPreviewUIConfig()

    abstract fun getPreviewUIConfig(): String
}
