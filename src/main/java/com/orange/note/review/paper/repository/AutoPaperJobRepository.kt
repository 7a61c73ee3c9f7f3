package com.orange.note.review.paper.repository

import com.orange.note.net.NetService
import com.orange.note.net.rx.NetResponseTransformer
import com.orange.note.review.http.model.AutoPaperListModel
import com.orange.note.review.paper.api.AutoPaperJobService
import rx.Observable

/**
 * @Description:    自动试卷
 */
class AutoPaperJobRepository {

    /**
     * 查询筛选条件
     */
    fun queryAutoPaperJobScreen(autoPaperJobId: Int?, service: String): Observable<Any> =

        NetService.create(AutoPaperJobService::class.java)
            .queryAutoPaperJobScreen(autoPaperJobId, service)
            .compose(NetResponseTransformer())

    /**
     * 更新试卷
     */
    fun updateAutoPaperJob(autoPaperJobId: Int?, paramMap: Map<String, String>?, service: String): Observable<AutoPaperListModel> =
            NetService.create(AutoPaperJobService::class.java)
                    .updateAutoPaperJob(autoPaperJobId, paramMap, service)
                    .compose(NetResponseTransformer())


    /**
     * 保存试卷
     */
    fun saveAutoPaperJob(paramMap: Map<String, String>?, service: String): Observable<AutoPaperListModel> =
            NetService.create(AutoPaperJobService::class.java)
                    .saveAutoPaperJob(paramMap, service)
                    .compose(NetResponseTransformer())


}
