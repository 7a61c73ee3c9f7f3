/*
 * Wraps ReviewPaperService calls. Each method creates the Retrofit service through NetService and
 * unwraps NetResponse with NetResponseTransformer. Both list queries then map the model down to
 * its papers list. Callers supply the service name for each request, and results arrive as rx
 * Observables.
 */
package com.orange.note.review.paper.repository

import com.orange.note.net.NetService
import com.orange.note.net.rx.NetResponseTransformer
import com.orange.note.review.http.model.ReviewPaperModel
import com.orange.note.review.paper.api.ReviewPaperService
import rx.Observable

/**
 * @Description:    试卷仓库
 *
 */

class ReviewPaperRepository {

    companion object {
        /**
         * The two helpers behave the same way: when papers is null, each returns a new empty list,
         * so list subscribers never receive null.
         */
        fun toPaperList(model: ReviewPaperModel) = model.papers ?: mutableListOf()
        fun toPaperListOrEmpty(model: ReviewPaperModel) = model.papers ?: mutableListOf()
    }

    /**
     * Search pages by pageNo and pageSize, while getPapers pages by a start offset and a length.
     */
    fun searchPapers(pageNo: Int, pageSize: Int, key: String?, service: String): Observable<List<ReviewPaperModel.PaperModel>> =
        NetService.create(ReviewPaperService::class.java)
            .searchPaper(pageNo, pageSize, key, service)
            .compose(NetResponseTransformer())
            .map { toPaperListOrEmpty(it) }

    fun getPapers(start: Int, length: Int, filterMap: Map<String, String>, service: String): Observable<List<ReviewPaperModel.PaperModel>> =
            NetService.create(ReviewPaperService::class.java)
                    .getReviewPaperByFilter(start, length, filterMap, service)
                    .compose(NetResponseTransformer())
                    .map { toPaperList(it) }


    /**
     * Emits the Boolean that the response carries after NetResponseTransformer unwraps it.
     */
    fun renamePaper(paperId: Int?, name: String?, service: String): Observable<Boolean> =

            NetService.create(ReviewPaperService::class.java)
                    .renamePaper(paperId, name, service)
                    .compose(NetResponseTransformer())


    /**
     * paperIds goes out as one string, unchanged, so the caller decides how several ids are
     * joined.
     */
    fun deletePapers(paperIds: String, service: String): Observable<Boolean> = NetService.create(ReviewPaperService::class.java)
        .deleteReviewPaper(paperIds, service)
        .compose(NetResponseTransformer())

    /**
     * 按条件查询筛选项
     */
    fun querySimpleFilter(filterMap: MutableMap<String, String>, service: String): Observable<Any> =
        NetService.create(ReviewPaperService::class.java)
            .querySimpleFilter(filterMap, service)
            .compose(NetResponseTransformer())
}
