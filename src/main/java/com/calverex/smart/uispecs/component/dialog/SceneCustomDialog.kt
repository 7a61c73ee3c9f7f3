/*
 * Dialog that holds a content manager and a centring flag, which starts false. It also offers
 * static device checks: whether a navigation bar is inferred from a missing hardware back key, and
 * whether the device brand is vivo.
 */
package com.calverex.smart.uispecs.component.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.KeyCharacterMap
import android.view.KeyEvent
import java.util.Locale

class SceneCustomDialog : Dialog {

    private var isCenter: Boolean = false
    var mContentManager: IContentManager? = null

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        isCenter = false
    }

    fun setContentViewPagerManager(manager: IContentManager?) {
        this.mContentManager = manager
    }

    fun setIsCenter(isCenter: Boolean) {
        this.isCenter = isCenter
    }

    companion object {

        private const val BRAND_VIVO = "vivo"

        fun checkDeviceHasNavigationBar(activity: Context?): Boolean {
            // Treats the absence of a hardware back key as a sign that an on-screen navigation bar
            // is present.
            return !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
        }

        fun isVivo(): Boolean {
            // Both sides are lowercased, so any letter case of the brand matches.
            return TextUtils.equals(BRAND_VIVO.lowercase(Locale.getDefault()), Build.BRAND.lowercase(Locale.getDefault()))
        }
    }
}
