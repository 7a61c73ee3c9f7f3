package com.orange.note.review.paper.api

import com.orange.note.net.response.NetResponse
import com.orange.note.review.http.model.AutoPaperListModel
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import rx.Observable

/**
 * @Description:    自动试卷
 *
 */
interface AutoPaperJobService {
    /**
     * 保存自动试卷设置
     */
    @FormUrlEncoded
    @POST("/api/pandaPro/getJsonResult.do")
    fun saveAutoPaperJob(
            @FieldMap filterMap: Map<String, String>?,
            @Field("service") service: String
    ): Observable<NetResponse<AutoPaperListModel>>

    /**
     * 更新自动试卷设置
     */
    @FormUrlEncoded
    @POST("/api/pandaPro/getJsonResult.do")
    fun updateAutoPaperJob(
            @Field("autoPaperJobId") autoPaperJobId: Int?,
            @FieldMap filterMap: Map<String, String>?,
            @Field("service") service: String
    ): Observable<NetResponse<AutoPaperListModel>>

    /**
     * 刷新自动试卷设置详情
     */
    @FormUrlEncoded
    @POST("/api/pandaPro/getJsonResult.do")
    fun queryAutoPaperJobScreen(
            @Field("autoPaperJobId") autoPaperJobId: Int?,
            @Field("service") service: String
    ): Observable<NetResponse<Any>>
}
