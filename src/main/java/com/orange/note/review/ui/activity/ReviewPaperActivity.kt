package com.orange.note.review.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The review-paper list as a screen of its own: it shows the list fragment of route
 * /review/fragment_review_paper with the extras it was started with; the list's back icon then
 * leaves this screen.
 */
class ReviewPaperActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = ARouter.getInstance().build("/review/fragment_review_paper").with(intent.extras).navigation() as Fragment
            // ARouter 1.5 hands its extras to support-library fragments only; this one is androidx
            fragment.arguments = fragment.arguments ?: Bundle(intent.extras ?: Bundle())
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
        }
    }
}
