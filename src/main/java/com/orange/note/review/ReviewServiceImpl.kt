/*
 * ARouter registers this under /review/review_service for ReviewService lookups. Its notification
 * posts a PaperListEvent on the default EventBus.
 */
package com.orange.note.review

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.orange.note.common.remote.ReviewService
import com.orange.note.review.event.PaperListEvent
import org.greenrobot.eventbus.EventBus

@Route(path = "/review/review_service")
class ReviewServiceImpl : ReviewService {
    override fun init(context: Context?) {

    }

    override fun notifyPaperBabyListFragment() {
        // The event carries showTitle false and type 1, and subscribers decide how to react.
        EventBus.getDefault().post(PaperListEvent(false, 1))
    }

}
