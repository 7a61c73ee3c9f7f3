package com.orange.note.review.paper.api

import com.orange.note.net.response.NetResponse
import com.orange.note.review.http.model.AutoPaperSettingModel
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import rx.Observable

/**
 * @Description:    自动试卷
 *
 */
interface AutoPaperService {
    /**
     *  微信推送提醒设置
     */
    @FormUrlEncoded
    @POST("/api/pandaPro/getJsonResult.do")
    fun weChatRemindSetting(
        @Field("weChatRemind") weChatRemind: Boolean?,
        @Field("service") service: String
    ): Observable<NetResponse<Boolean>>


    /**
     * 修改记忆曲线
     */
    @FormUrlEncoded
    @POST("/api/pandaPro/getJsonResult.do")
    fun switchMemoryCurve(
        @Field("memoryCurve") memoryCurve: Boolean?,
        @Field("memoryCurveNumbers") memoryCurveNumbers: String?,
        @Field("service") service: String
    ): Observable<NetResponse<Boolean>>


    /**
     * 删除自动试卷
     */
    @FormUrlEncoded
    @POST("/api/pandaPro/getJsonResult.do")
    fun deleteJob(
        @Field("autoPaperJobId") autoPaperJobId: Int?,
        @Field("service") service: String
    ): Observable<NetResponse<Boolean>>


    /**
     * 自动试卷设置信息
     */
    @FormUrlEncoded
    @POST("/api/pandaPro/getJsonResult.do")
    fun getAutoPaperSetting(
        @Field("service") service: String
    ): Observable<NetResponse<AutoPaperSettingModel>>


    /**
     * 自动试卷查询微信状态
     */
    @FormUrlEncoded
    @POST("/api/pandaPro/getJsonResult.do")
    fun queryWechatState(
        @Field("service") service: String
    ): Observable<NetResponse<Boolean>>

}
