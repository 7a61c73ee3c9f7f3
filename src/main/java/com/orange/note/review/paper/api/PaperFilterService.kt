package com.orange.note.review.paper.api

import com.orange.note.net.response.NetResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import rx.Observable

/**
 * @Description:    筛选项管理
 *
 */
interface PaperFilterService {

    /**
     * 查询筛选项
     */
    @FormUrlEncoded
    @POST("/api/pandaPro/getJsonResult.do")
    fun getReviewPaper(
        @Field("service") service: String): Observable<NetResponse<Any>>
}
