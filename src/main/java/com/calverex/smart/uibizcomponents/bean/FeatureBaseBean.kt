package com.calverex.smart.uibizcomponents.bean

/**
 * Base of the feature settings a business component template carries.
 */
open class FeatureBaseBean
