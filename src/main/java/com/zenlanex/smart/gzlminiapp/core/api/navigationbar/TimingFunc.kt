/*
 * Easing curves an AnimPropObject can use; @Keep keeps these constants from being removed by code
 * shrinking.
 */
package com.zenlanex.smart.gzlminiapp.core.api.navigationbar

import androidx.annotation.Keep

@Keep
enum class TimingFunc {
    linear,
    easeIn,
    easeOut,
    easeInOut
}
