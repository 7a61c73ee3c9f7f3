package com.orange.note.review.paper

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orange.note.common.GlobalSettings
import com.orange.note.common.arch.BaseVM
import com.orange.note.common.arch.LiveResult
import com.orange.note.common.db.entity.SearchHistory
import com.orange.note.common.utils.RxUtil
import com.orange.note.problem.http.model.SimpleFilterModel
import com.orange.note.review.ApiServiceNames
import com.orange.note.review.http.model.ReviewPaperModel.PaperModel
import com.orange.note.review.paper.repository.ReviewPaperRepository
import rx.Observable

/**
 * The review-paper list's requests: filtered pages or search pages, the filter options, rename
 * and batch delete, and the searches made so far (newest first, kept in the module's settings).
 * Outcomes are posted on the main thread.
 */
class PaperSearchViewModel : BaseVM() {
    val searchHistory = MutableLiveData<LiveResult<Any>>()
    val clearHistoryResult = MutableLiveData<LiveResult<Any>>()
    val searchResult = MutableLiveData<LiveResult<List<PaperModel>>>()
    val filterList = MutableLiveData<LiveResult<Any>>()
    val batchDeleteResult = MutableLiveData<LiveResult<Pair<Boolean?, Any?>>>()
    val renameResult = MutableLiveData<LiveResult<Pair<Any?, Any?>>>()

    private val repository = ReviewPaperRepository()

    /** A page of the search for searchKey, or of the filtered list when there is none. */
    fun fetchPapers(pageNo: Int, pageSize: Int, filterMap: Map<String, String>, searchKey: String?): Observable<List<PaperModel>> =
        (if (searchKey.isNullOrEmpty()) repository.getPapers((pageNo - 1) * pageSize, pageSize, filterMap, ApiServiceNames.SCREEN_PAPER_SIMPLE_PAGE)
        else repository.searchPapers(pageNo, pageSize, searchKey, ApiServiceNames.SEARCH_PAPER))
            .compose(RxUtil.applySchedulersV1())

    fun searchPapers(key: String, pageNo: Int, pageSize: Int) {
        saveHistory(key)
        composite(repository.searchPapers(pageNo, pageSize, key, ApiServiceNames.SEARCH_PAPER)
            .compose(RxUtil.applySchedulersV1())
            .subscribe({ searchResult.value = LiveResult.success(it) }, { searchResult.value = LiveResult.error(it) }))
    }

    fun fetchSearchHistory() {
        searchHistory.value = LiveResult.success(histories())
    }

    fun clearHistory() {
        GlobalSettings.putString(HISTORY_KEY, null)
        clearHistoryResult.value = LiveResult.success(Unit)
    }

    /** The three list filters, in the order createTime, course, raiseWay. */
    fun loadFilterOptions(filterMap: MutableMap<String, String>) {
        composite(repository.querySimpleFilter(filterMap, ApiServiceNames.QUERY_PAPER_SCREEN_LIST)
            .map { gson.fromJson<List<SimpleFilterModel>>(gson.toJsonTree(it), object : TypeToken<List<SimpleFilterModel>>() {}.type) }
            .compose(RxUtil.applySchedulersV1())
            .subscribe({ filterList.value = LiveResult.success(it) }, { filterList.value = LiveResult.error(it) }))
    }

    /** Deletes the papers; the answer carries whether it worked and the ids sent. */
    fun deletePapers(ids: Set<Int>) {
        val sent = ids.toSet()
        composite(repository.deletePapers(sent.joinToString(","), ApiServiceNames.BATCH_DELETE_PAPERS)
            .compose(RxUtil.applySchedulersV1())
            .subscribe({ batchDeleteResult.value = LiveResult.success(Pair(it, sent)) },
                { batchDeleteResult.value = LiveResult.error(it) }))
    }

    /** Renames a paper; the answer carries its id and new name. */
    fun renamePaper(id: Int?, name: String) {
        composite(repository.renamePaper(id, name, ApiServiceNames.RENAME_PAPER)
            .compose(RxUtil.applySchedulersV1())
            .subscribe({ renameResult.value = LiveResult.success(Pair(id, name)) },
                { renameResult.value = LiveResult.error(it) }))
    }

    private fun histories(): MutableList<SearchHistory> {
        val saved = GlobalSettings.getString(HISTORY_KEY) ?: return mutableListOf()
        return gson.fromJson(saved, object : TypeToken<MutableList<SearchHistory>>() {}.type)
    }

    /** Puts the key first, dropping an earlier search of the same words, and keeps the last ten. */
    private fun saveHistory(key: String) {
        val list = histories()
        list.removeAll { it.content == key }
        list.add(0, SearchHistory(key, System.currentTimeMillis()))
        GlobalSettings.putString(HISTORY_KEY, gson.toJson(list.take(MAX_HISTORY)))
    }

    companion object {
        const val HISTORY_KEY = "review_paper_search_history"
        private const val MAX_HISTORY = 10
        private val gson = Gson()
    }
}
