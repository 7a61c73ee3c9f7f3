package com.orange.note.error.viewmodel

import androidx.lifecycle.MutableLiveData
import com.orange.note.common.arch.BaseVM
import com.orange.note.common.arch.LiveResult
import com.orange.note.common.utils.RxUtil
import com.orange.note.error.http.api.ErrorService
import com.orange.note.error.http.model.MaterialListModel.MaterialModel
import com.orange.note.net.NetService
import com.orange.note.net.rx.NetResponseTransformer
import org.json.JSONObject
import rx.Observable

/**
 * Material lists and their two filters from the notes service. The first list answer also posts
 * the default labels of the filter headers (grade, subject) to filterTextLiveData; each filter
 * answer posts the filter's layout data (a JSONObject for LayoutManager) on the main thread.
 */
class MaterialListVM : BaseVM() {
    val filterTextLiveData = MutableLiveData<LiveResult<Any>>()
    val firstFilterLiveData = MutableLiveData<LiveResult<Any>>()
    val secondFilterLiveData = MutableLiveData<LiveResult<Any>>()

    fun queryMaterialList(type: String?, filters: Map<String, String>): Observable<List<MaterialModel>> =
        NetService.create(ErrorService::class.java)
            .materialList(type, HashMap(filters), SERVICE_MATERIAL_LIST)
            .compose(NetResponseTransformer())
            .compose(RxUtil.applySchedulersV1())
            .map {
                if (filterTextLiveData.value == null) filterTextLiveData.value = LiveResult.success(Pair(it.gradeName, it.courseName))
                it.materialList
            }

    fun loadFirstFilter() = loadFilter(1, firstFilterLiveData)

    fun loadSecondFilter() = loadFilter(2, secondFilterLiveData)

    private fun loadFilter(level: Int, liveData: MutableLiveData<LiveResult<Any>>) {
        composite(NetService.create(ErrorService::class.java)
            .materialFilter(level, SERVICE_MATERIAL_FILTER)
            .compose(NetResponseTransformer())
            .compose(RxUtil.applySchedulersV1())
            .subscribe({ liveData.value = LiveResult.success(JSONObject(it.toString())) },
                { liveData.value = LiveResult.error(it) }))
    }

    companion object {
        const val SERVICE_MATERIAL_LIST = "com.orange.note.query.material.list"
        const val SERVICE_MATERIAL_FILTER = "com.orange.note.query.material.filter"
    }
}
