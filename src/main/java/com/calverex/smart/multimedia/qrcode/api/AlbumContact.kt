/*
 * Adapts a pick intent to the Activity Result API: it takes an optional MIME type and returns the
 * URI of the chosen item.
 */
package com.calverex.smart.multimedia.qrcode.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

class AlbumContact : ActivityResultContract<String?,Uri?>() {
    override fun createIntent(context: Context, input: String?): Intent {
       val intent = Intent(Intent.ACTION_PICK)
        if (input != null) {
            intent.type = input
        }
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // A cancelled pick and a missing result intent both give null.
        return if(intent == null || resultCode != Activity.RESULT_OK) null else intent.data
    }
}
