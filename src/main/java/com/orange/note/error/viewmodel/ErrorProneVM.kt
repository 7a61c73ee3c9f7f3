package com.orange.note.error.viewmodel

import androidx.lifecycle.MutableLiveData
import com.orange.note.common.arch.BaseVM
import com.orange.note.common.arch.LiveResult
import com.orange.note.common.utils.RxUtil
import com.orange.note.error.http.api.ErrorService
import com.orange.note.error.http.model.ErrorProneModel
import com.orange.note.net.NetService
import com.orange.note.net.rx.NetResponseTransformer

/**
 * The error-prone albums from the notes service; each load's outcome is posted to
 * errorProneLiveData on the main thread.
 */
class ErrorProneVM : BaseVM() {
    val errorProneLiveData = MutableLiveData<LiveResult<ErrorProneModel>>()

    fun loadErrorProne(edition: String?, subject: String?, grade: String?) {
        composite(NetService.create(ErrorService::class.java)
            .errorProne(edition, subject, grade, SERVICE_ERROR_PRONE)
            .compose(NetResponseTransformer())
            .compose(RxUtil.applySchedulersV1())
            .subscribe({ errorProneLiveData.value = LiveResult.success(it) },
                { errorProneLiveData.value = LiveResult.error(it) }))
    }

    companion object {
        const val SERVICE_ERROR_PRONE = "com.orange.note.error.prone.journal"
    }
}
