package com.orange.note.problem.viewmodel

import androidx.lifecycle.MutableLiveData
import com.orange.note.common.arch.BaseVM
import com.orange.note.common.arch.LiveResult
import com.orange.note.net.NetService
import com.orange.note.net.rx.NetResponseTransformer
import com.orange.note.problem.http.api.ProblemService
import com.orange.note.problem.http.model.SimpleFilterModel
import rx.Subscriber

/**
 * State of the problem-list screen shared by its page and fragment: the list filters from the
 * notes service (course, then import time) and whether the filter bar shows.
 */
class PrintVM : BaseVM() {

    val filterResult = MutableLiveData<LiveResult<List<SimpleFilterModel>>>()

    val showResult = MutableLiveData<LiveResult<Boolean>>()

    fun loadFilters(courseType: String?, createTime: String?, masteryLevel: String?, problemSource: String?, gradeId: String?) {
        composite(NetService.create(ProblemService::class.java)
            .queryListFilters(courseType, createTime, masteryLevel, problemSource, gradeId, SERVICE_LIST_FILTER)
            .compose(NetResponseTransformer<List<SimpleFilterModel>>())
            .subscribe(object : Subscriber<List<SimpleFilterModel>>() {
                override fun onNext(t: List<SimpleFilterModel>?) {
                    filterResult.postValue(LiveResult.success(t))
                }

                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    filterResult.postValue(LiveResult.error(e))
                }
            }))
    }

    companion object {
        const val SERVICE_LIST_FILTER = "com.orange.note.query.problem.list.filter"
    }
}
