package com.orange.note.review.paper.repository

import com.orange.note.net.NetService
import com.orange.note.net.rx.NetResponseTransformer
import com.orange.note.review.ApiServiceNames
import com.orange.note.review.paper.api.PaperFilterService
import rx.Observable

/**
 * @Description:  筛选管理
 *
 */

class PaperFilterRepository {

    /**
     * 查询筛选项
     */
    fun queryPaperScreen(): Observable<Any> =
            NetService.create(PaperFilterService::class.java)
                    .getReviewPaper(ApiServiceNames.QUERY_PAPER_SCREEN_V2)
                    .compose(NetResponseTransformer())
}
