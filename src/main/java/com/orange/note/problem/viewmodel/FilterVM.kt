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
 * Loads the filters of the paper re-generate page (mastery level, then correctness) from the
 * notes service into filterLiveData.
 */
class FilterVM : BaseVM() {

    val filterLiveData = MutableLiveData<LiveResult<List<SimpleFilterModel>>>()

    fun loadFilters() {
        composite(NetService.create(ProblemService::class.java)
            .queryFilters(SERVICE_PAPER_AGAIN_FILTER)
            .compose(NetResponseTransformer<List<SimpleFilterModel>>())
            .subscribe(object : Subscriber<List<SimpleFilterModel>>() {
                override fun onNext(t: List<SimpleFilterModel>?) {
                    filterLiveData.postValue(LiveResult.success(t))
                }

                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    filterLiveData.postValue(LiveResult.error(e))
                }
            }))
    }

    companion object {
        const val SERVICE_PAPER_AGAIN_FILTER = "com.orange.note.query.paper.again.filter"
    }
}
