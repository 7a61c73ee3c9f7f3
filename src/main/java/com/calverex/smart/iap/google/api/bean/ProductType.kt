/*
 * Lists the kinds of purchasable product and converts a nullable subscription flag into one.
 */
package com.calverex.smart.iap.google.api.bean

enum class ProductType {
    /**
     * 应用内商品
     */
    IN_APP,

    /**
     * 订阅
     */
    SUBS,

    /**
     * 升级式订阅
     */
    SUBS_UPGRADE;

    companion object {
        /**
         * 根据订阅标识转换为商品类型
         */
        @JvmStatic
        fun convert(subscription: Int?): ProductType {
            // Only 1 gives SUBS; null or any other value gives IN_APP, and SUBS_UPGRADE is never
            // returned.
            return when (subscription) {
                null -> IN_APP
                1 -> SUBS
                else -> IN_APP
            }
        }
    }
}
