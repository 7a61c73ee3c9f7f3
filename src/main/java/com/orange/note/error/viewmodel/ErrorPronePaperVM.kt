package com.orange.note.error.viewmodel

import com.orange.note.common.arch.BaseVM
import com.orange.note.common.utils.RxUtil
import com.orange.note.error.http.api.ErrorService
import com.orange.note.error.http.model.ErrorPronePaperModel
import com.orange.note.net.NetService
import com.orange.note.net.rx.NetResponseTransformer
import rx.Observable

/**
 * Pages of the exam-paper list from the notes service, delivered on the main thread.
 */
class ErrorPronePaperVM : BaseVM() {

    fun errorPronePaper(pageNo: Int, pageSize: Int, grade: String?, subject: String?, province: String?): Observable<ErrorPronePaperModel> =
        NetService.create(ErrorService::class.java)
            .errorPronePaper(pageNo, pageSize, grade, subject, province, SERVICE_EXAM_PAPER)
            .compose(NetResponseTransformer())
            .compose(RxUtil.applySchedulersV1())

    companion object {
        const val SERVICE_EXAM_PAPER = "com.orange.note.error.prone.paper"
    }
}
