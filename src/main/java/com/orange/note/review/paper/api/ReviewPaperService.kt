package com.orange.note.review.paper.api

import com.orange.note.net.response.NetResponse
import com.orange.note.review.http.model.ReviewPaperModel
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import rx.Observable

/**
 * @Description:    试卷网络请求
 *
 */
interface ReviewPaperService {
    /**
     * 搜索试卷
     */
    @FormUrlEncoded
    @POST("/api/pandaPro/getJsonResult.do")
    fun searchPaper(
        @Field("pageNo") pageNo: Int,
        @Field("pageSize") pageSize: Int,
        @Field("key") key: String?,
        @Field("service") service: String
    ): Observable<NetResponse<ReviewPaperModel>>

    /**
     * 试卷筛选列表
     */
    @FormUrlEncoded
    @POST("/api/pandaPro/getJsonResult.do")
    fun getReviewPaperByFilter(
            @Field("start") start: Int,
            @Field("length") length: Int,
            @FieldMap filterMap: Map<String, String>,
            @Field("service") service: String
    ): Observable<NetResponse<ReviewPaperModel>>


    /**
     * 重命名试卷
     */
    @FormUrlEncoded
    @POST("/api/pandaPro/getJsonResult.do")
    fun renamePaper(
            @Field("paperId") paperId: Int?,
            @Field("name") name: String?,
            @Field("service") service: String
    ): Observable<NetResponse<Boolean>>
    
    
    /**
     * 删除试卷
     */
    @FormUrlEncoded
    @POST("/api/pandaPro/getJsonResult.do")
    fun deleteReviewPaper(
        @Field("paperIds") paperIds: String,
        @Field("service") service: String
    ): Observable<NetResponse<Boolean>>
    
    /**
     *查询简化的筛选项
     */
    @FormUrlEncoded
    @POST("/api/pandaPro/getJsonResult.do")
    fun querySimpleFilter(
        @FieldMap map: Map<String, String>?,
        @Field("service") service: String
    ): Observable<NetResponse<Any>>
}
