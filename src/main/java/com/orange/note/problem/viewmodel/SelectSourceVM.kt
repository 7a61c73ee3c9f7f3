package com.orange.note.problem.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.orange.note.adapter.base.entity.MultiItemEntity
import com.orange.note.common.arch.BaseVM
import com.orange.note.common.arch.LiveResult
import com.orange.note.net.NetService
import com.orange.note.net.rx.NetResponseTransformer
import com.orange.note.problem.bo.ProblemLeafItem
import com.orange.note.problem.bo.ProblemTitleItem
import com.orange.note.problem.http.api.ProblemService
import rx.Subscriber

/**
 * The source tree of a course from the notes service (folders with their tags), and adding
 * folders and tags to it.
 */
class SelectSourceVM : BaseVM() {

    val sourceListResult = MutableLiveData<LiveResult<List<MultiItemEntity>>>()
    val folderResult = MutableLiveData<LiveResult<ProblemTitleItem>>()
    val fileResult = MutableLiveData<LiveResult<ProblemLeafItem>>()

    /**
     * Folders in the service's order; in each, the "add tag" row first when editable, then the
     * tags, those named in selectedId (comma-separated ids) checked. filterable leaves out
     * folders without tags.
     */
    fun querySourceTree(courseType: String?, selectedId: String?, editable: Boolean, filterable: Boolean, gradeId: String?) {
        val selected = selectedId?.split(",")?.map { it.trim() } ?: emptyList()
        composite(NetService.create(ProblemService::class.java)
            .querySourceTree(courseType, gradeId, SERVICE_SOURCE_TREE)
            .compose(NetResponseTransformer<JsonArray>())
            .subscribe(object : Subscriber<JsonArray>() {
                override fun onNext(t: JsonArray) {
                    val items = ArrayList<MultiItemEntity>()
                    t.forEach {
                        val folder = toFolder(it.asJsonObject, editable)
                        folder.subItems?.forEach { leaf ->
                            leaf.isChecked = !leaf.isSelected && selected.contains(leaf.fileId.toString())
                        }
                        val tagCount = folder.subItems?.count { leaf -> !leaf.isSelected } ?: 0
                        if (!filterable || tagCount > 0) {
                            items.add(folder)
                        }
                    }
                    sourceListResult.postValue(LiveResult.success(items))
                }

                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    sourceListResult.postValue(LiveResult.error(e))
                }
            }))
    }

    fun addFolder(folderName: String, courseType: String?, gradeId: String?) {
        composite(NetService.create(ProblemService::class.java)
            .addSourceFolder(folderName, courseType, gradeId, SERVICE_ADD_FOLDER)
            .compose(NetResponseTransformer<JsonObject>())
            .subscribe(object : Subscriber<JsonObject>() {
                override fun onNext(t: JsonObject) {
                    folderResult.postValue(LiveResult.success(toFolder(t, true)))
                }

                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    folderResult.postValue(LiveResult.error(e))
                }
            }))
    }

    fun addFile(folderId: String, fileName: String, courseType: String?, gradeId: String?) {
        composite(NetService.create(ProblemService::class.java)
            .addSourceFile(folderId, fileName, courseType, gradeId, SERVICE_ADD_FILE)
            .compose(NetResponseTransformer<JsonObject>())
            .subscribe(object : Subscriber<JsonObject>() {
                override fun onNext(t: JsonObject) {
                    fileResult.postValue(LiveResult.success(toLeaf(t)))
                }

                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    fileResult.postValue(LiveResult.error(e))
                }
            }))
    }

    private fun toLeaf(json: JsonObject): ProblemLeafItem {
        val leaf = ProblemLeafItem(json.get("fileId").asInt, json.get("fileName").asString, json.get("folderId").asInt)
        leaf.isSystem = json.has("system") && json.get("system").asBoolean
        return leaf
    }

    private fun toFolder(json: JsonObject, editable: Boolean): ProblemTitleItem {
        val folderId = json.get("folderId").asInt
        val folder = ProblemTitleItem(folderId, json.get("folderName").asString)
        folder.isChecked = json.has("system") && json.get("system").asBoolean
        folder.subItems = ArrayList()
        if (editable) {
            val addTag = ProblemLeafItem(0, "", folderId)
            addTag.isSelected = true
            folder.addSubItem(addTag)
        }
        json.getAsJsonArray("files")?.forEach {
            folder.addSubItem(toLeaf(it.asJsonObject))
        }
        return folder
    }

    companion object {
        const val SERVICE_SOURCE_TREE = "com.orange.note.query.source.tree"
        const val SERVICE_ADD_FOLDER = "com.orange.note.add.source.folder"
        const val SERVICE_ADD_FILE = "com.orange.note.add.source.file"
    }
}
