package com.orange.note.review.paper.repository

import com.orange.note.net.NetService
import com.orange.note.net.rx.NetResponseTransformer
import com.orange.note.review.http.model.AutoPaperSettingModel
import com.orange.note.review.paper.api.AutoPaperService
import rx.Observable

/**
 * @Description:    自动试卷网络仓库
 *
 */
class AutoPaperRepository {

    /**
     * 微信推送提醒设置
     */
    fun weChatRemindSetting(weChatRemind: Boolean?, serviceName: String): Observable<Boolean> =
        NetService.create(AutoPaperService::class.java)
            .weChatRemindSetting(weChatRemind, serviceName)
            .compose(NetResponseTransformer())


    /**
     * 修改记忆曲线
     */
    fun switchMemoryCurve(isChecked: Boolean?, planCount: String?, serviceName: String): Observable<Boolean> =
        NetService.create(AutoPaperService::class.java)
            .switchMemoryCurve(isChecked, planCount, serviceName)
            .compose(NetResponseTransformer())

   
    /**
     * 删除自动试卷
     */
    fun deleteJob(autoPaperJobId: Int?, serviceName: String): Observable<Boolean> =
        NetService.create(AutoPaperService::class.java)
            .deleteJob(autoPaperJobId, serviceName)
            .compose(NetResponseTransformer())


    /**
     * 自动试卷设置信息
     */
    fun getAutoPaperSetting(serviceName: String): Observable<AutoPaperSettingModel> =
        NetService.create(AutoPaperService::class.java)
            .getAutoPaperSetting(serviceName)
            .compose(NetResponseTransformer())


    /**
     * 查询微信状态
     */
    fun queryWechatState(serviceName: String): Observable<Boolean> =
        NetService.create(AutoPaperService::class.java)
            .queryWechatState(serviceName)
            .compose(NetResponseTransformer())
}
