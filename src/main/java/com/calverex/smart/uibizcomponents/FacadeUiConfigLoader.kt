package com.calverex.smart.uibizcomponents

/**
 * The app's UI config as the business-component facades read it: the components it names
 * without a style, whose native implementation is then hidden. Its loader fills it (none runs in
 * this tree).
 */
object FacadeUiConfigLoader {
    @JvmField
    val unSpecifiedStyleComps = HashSet<String>()

    @JvmStatic
    fun isUnSpecifiedStyleComp(componentName: String) = componentName in unSpecifiedStyleComps
}
