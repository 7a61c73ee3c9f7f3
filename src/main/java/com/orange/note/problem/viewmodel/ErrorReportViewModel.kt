package com.orange.note.problem.viewmodel

import androidx.lifecycle.MutableLiveData
import com.orange.note.common.arch.BaseVM
import com.orange.note.common.arch.LiveResult
import com.orange.note.net.NetService
import com.orange.note.net.rx.NetResponseTransformer
import com.orange.note.problem.http.api.ProblemService
import rx.Subscriber

/**
 * Sends error reports on problems to the notes service. Each result carries the report's
 * creation time first, so a screen can tell which report it answers.
 */
class ErrorReportViewModel : BaseVM() {

    val errorReportLiveData = MutableLiveData<LiveResult<Pair<Long, String?>>>()

    fun reportError(problemId: String?, questionId: String?, error: String, source: String?, createTime: Long) {
        composite(NetService.create(ProblemService::class.java)
            .reportError(problemId, questionId, error, source, SERVICE_REPORT_ERROR)
            .compose(NetResponseTransformer<String>())
            .subscribe(object : Subscriber<String>() {
                override fun onNext(t: String?) {
                    errorReportLiveData.postValue(LiveResult.success(createTime to t))
                }

                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    errorReportLiveData.postValue(LiveResult(e, createTime to null))
                }
            }))
    }

    companion object {
        const val SERVICE_REPORT_ERROR = "com.orange.note.problem.report.error"
    }
}
