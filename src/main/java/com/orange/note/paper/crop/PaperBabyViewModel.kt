/*
 * Holds screen state for a paper made of image items as LiveData fields, each fed by a request or
 * signal method. Server calls go through PaperRepository, HandClearRepository and a HomeService
 * looked up with ARouter. Their Rx streams are handed a Subscriber through o5, and the result goes
 * to composite. Save and create instead run as coroutine blocks through coroutinesRequest. Most
 * subscribers post LiveResult.success from onNext and LiveResult.error from onError, and leave
 * onCompleted empty. Saving or creating first swaps local image paths on every item for server
 * URLs, and document export downloads those URLs back into files.
 */
package com.orange.note.paper.crop

import android.text.TextUtils
import android.util.Pair
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.orange.note.common.arch.BaseVM
import com.orange.note.common.arch.LiveResult
import com.orange.note.common.arch.checkResponse
import com.orange.note.common.arch.coroutinesRequest
import com.orange.note.common.remote.HomeService
import com.orange.note.common.utils.CollectionUtil
import com.orange.note.common.utils.FileUtil
import com.orange.note.common.utils.OpenCVUtil
import com.orange.note.common.utils.RxUtil
import com.orange.note.common.utils.StringUtil
import com.orange.note.paper.repository.HandClearRepository
import com.orange.note.paper.repository.PaperRepository
import com.orange.note.paper.http.model.CourseModel
import com.orange.note.paper.http.model.ExportWordModel
import com.orange.note.paper.http.model.PaperBabyItemModel
import com.orange.note.paper.http.model.PaperModel
import com.orange.note.paper.pdf.PdfBuilder
import java.io.File
import java.io.IOException
import java.net.URL
import rx.Observable
import rx.Subscriber

/**
 * Every method builds a new repository instance per call, so no repository state is kept between
 * requests.
 */
class PaperBabyViewModel : BaseVM() {

    val detailPaper = MutableLiveData<LiveResult<PaperModel>>()

    val courseTypes = MutableLiveData<LiveResult<List<Pair<String, String>>>>()

    val updatePaper = MutableLiveData<LiveResult<PaperModel>>()

    /**
     * Filled only by exportDoc as ((document path, b), c); b and c are the caller's own values,
     * echoed back unchanged.
     */
    val docExport = MutableLiveData<LiveResult<Pair<Pair<String, Int>, Long>>>()

    /**
     * Receives true from enableToggle and false from disableToggle.
     */
    val toggleState = MutableLiveData<LiveResult<Boolean>>()

    /**
     * deleteState, saveState, shareState, resetState and refreshState carry no data; each is
     * posted by its matching notify method as a signal.
     */
    val deleteState = MutableLiveData<LiveResult<Unit>>()

    val saveState = MutableLiveData<LiveResult<Unit>>()

    val shareState = MutableLiveData<LiveResult<Unit>>()

    val resetState = MutableLiveData<LiveResult<Unit>>()

    val createPaper = MutableLiveData<LiveResult<PaperModel>>()

    val renameResult = MutableLiveData<LiveResult<Any>>()

    /**
     * Filled by exportWord as (server model, b), where b is the caller's value passed through
     * untouched.
     */
    val exportWord = MutableLiveData<LiveResult<Pair<ExportWordModel, Long>>>()

    /**
     * Posted only from fetchLeftDays.
     */
    var leftDays = MutableLiveData<LiveResult<Int>>()

    val refreshState = MutableLiveData<LiveResult<Unit>>()

    // The result of the export statistics report is ignored.
    class StatisticsSubscriber : Subscriber<Boolean>() {
        override fun onNext(s: Boolean?) {
        }

        override fun onCompleted() {
        }

        override fun onError(e: Throwable) {
        }
    }

    fun fetchLeftDays() {
        composite(ARouter.getInstance().navigation(HomeService::class.java).leftDays.o5(object : Subscriber<Int>() {
            override fun onNext(leftDays: Int?) {
                // The onNext parameter shadows the property of the same name, so the qualified
                // this is needed to reach the LiveData.
                this@PaperBabyViewModel.leftDays.postValue(LiveResult.success(leftDays))
            }

            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {
                // No parameter shadows the name here, so this reaches the property directly.
                leftDays.postValue(LiveResult.error(e))
            }
        }))
    }

    fun enableToggle() {
        // A constant is wrapped in a stream so that the value reaches toggleState through the same
        // subscriber path as the network results.
        composite(Observable.just(true).o5(object : Subscriber<Boolean>() {
            override fun onNext(t: Boolean?) {
                toggleState.postValue(LiveResult.success(t))
            }

            override fun onCompleted() {

            }

            override fun onError(e: Throwable?) {
                toggleState.postValue(LiveResult.error(e))
            }
        }))
    }

    fun disableToggle() {
        composite(Observable.just(false).o5(object : Subscriber<Boolean>() {
            override fun onNext(t: Boolean?) {
                toggleState.postValue(LiveResult.success(t))
            }

            override fun onCompleted() {

            }

            override fun onError(e: Throwable?) {
                toggleState.postValue(LiveResult.error(e))
            }
        }))
    }

    fun notifyResetState() {
        composite(Observable.just(Unit).o5(object : Subscriber<Unit>() {
            override fun onNext(t: Unit?) {
                resetState.postValue(LiveResult.success(t))
            }

            override fun onCompleted() {

            }

            override fun onError(e: Throwable?) {
                resetState.postValue(LiveResult.error(e))
            }
        }))
    }

    fun reportExportStatistics(paperBabyId: Int?) {
        composite(PaperRepository().exportStatistics(paperBabyId, "com.orange.note.paperbaby.export.statistics")
                .o5(StatisticsSubscriber()))
    }

    fun renamePaper(paperBabyId: Int?, name: String?, courseType: String?) {
        composite(
                PaperRepository().updatePaperName(paperBabyId, name, courseType, "com.orange.note.paperbaby.name.update").o5(object : Subscriber<Any>() {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        renameResult.postValue(LiveResult.error(e))
                    }

                    override fun onNext(s: Any?) {
                        renameResult.postValue(LiveResult.success(s))
                    }

                })
        )
    }

    /**
     * Each item is mutated in place, so the caller's item objects end up holding the server URLs.
     * Because every branch first checks for an http URL, a retry after a partial failure skips the
     * images that were already uploaded.
     */
    fun savePaper(paperBabyId: Int?, name: String?, courseType: String?, paperBabyItemList: List<PaperBabyItemModel>?) {
        coroutinesRequest(updatePaper) {
            // With a null list, no upload runs and updatePaper is still called with null.
            paperBabyItemList?.forEach {
                if (!StringUtil.isHttp(it.imgUrl)) {
                    // An empty imgUrl means no cleaned image exists yet, so one is produced from
                    // colorUrl by the hand-clear service.
                    if (TextUtils.isEmpty(it.imgUrl)) {
                        if (StringUtil.isHttp(it.colorUrl)) {
                            val result = HandClearRepository().clearUrlSuspend(it.colorUrl, "com.orange.note.paperbaby.handwrite.clearWithUrl")
                            val handClearModel = checkResponse(result)
                            it.imgUrl = handClearModel.handClearImgUrl
                            it.colorUrl = handClearModel.dewarpImgUrl
                        } else {
                            // Here colorUrl is treated as a local file path and the file itself is
                            // sent.
                            val result = HandClearRepository().clearImageSuspend(File(it.colorUrl), "com.orange.note.paperbaby.handwrite.clearWithFile")
                            val handClearModel = checkResponse(result)
                            it.imgUrl = handClearModel.handClearImgUrl
                            it.colorUrl = handClearModel.dewarpImgUrl
                        }
                    } else {
                        // A non-empty, non-http imgUrl is a local file, which is uploaded as is.
                        val result = PaperRepository().uploadPaperImage(File(it.imgUrl), "com.orange.note.image.upload")
                        val uploadModel = checkResponse(result)
                        it.imgUrl = uploadModel.imgUrl
                    }
                }
                if (!StringUtil.isHttp(it.origUrl)) {
                    val result = PaperRepository().uploadPaperImage(File(it.origUrl), "com.orange.note.image.upload")
                    val uploadModel = checkResponse(result)
                    it.origUrl = uploadModel.imgUrl
                }
                // This runs after the hand-clear step, so it uploads colorUrl only if dewarpImgUrl
                // came back as a non-http value, or if colorUrl was local and no clear was done.
                if (!StringUtil.isHttp(it.colorUrl)) {
                    val result = PaperRepository().uploadPaperImage(File(it.colorUrl), "com.orange.note.image.upload")
                    val uploadModel = checkResponse(result)
                    it.colorUrl = uploadModel.imgUrl
                }
            }
            // As the last expression of the block, this call is its value, handed to
            // coroutinesRequest along with updatePaper.
            PaperRepository().updatePaper(paperBabyId, name, courseType, paperBabyItemList, "com.orange.note.paperbaby.update")
        }
    }

    fun exportWord(id: Int?, itemIdList: List<Int>?, b: Long) {
        composite(PaperRepository().exportWord2(id, itemIdList, "com.orange.note.paperbaby.exportword").o5(object : Subscriber<ExportWordModel>() {
            override fun onNext(t: ExportWordModel?) {
                exportWord.postValue(LiveResult.success(Pair(t, b)))
            }

            override fun onCompleted() {
            }

            override fun onError(e: Throwable?) {
                exportWord.postValue(LiveResult.error(e))
            }
        }))
    }

    fun createPaper(courseType: String?, name: String?, paperBabyItemList: List<PaperBabyItemModel>?) {
        // Follows the same per-item upload steps as savePaper, but ends with createPaper and
        // reports to the createPaper LiveData.
        coroutinesRequest(createPaper) {
            paperBabyItemList?.forEach {
                if (!StringUtil.isHttp(it.imgUrl)) {
                    if (TextUtils.isEmpty(it.imgUrl)) {
                        if (StringUtil.isHttp(it.colorUrl)) {
                            val result = HandClearRepository().clearUrlSuspend(it.colorUrl, "com.orange.note.paperbaby.handwrite.clearWithUrl")
                            val handClearModel = checkResponse(result)
                            it.imgUrl = handClearModel.handClearImgUrl
                            it.colorUrl = handClearModel.dewarpImgUrl
                        } else {
                            val result = HandClearRepository().clearImageSuspend(File(it.colorUrl), "com.orange.note.paperbaby.handwrite.clearWithFile")
                            val handClearModel = checkResponse(result)
                            it.imgUrl = handClearModel.handClearImgUrl
                            it.colorUrl = handClearModel.dewarpImgUrl
                        }
                    } else {
                        val result = PaperRepository().uploadPaperImage(File(it.imgUrl), "com.orange.note.image.upload")
                        val uploadModel = checkResponse(result)
                        it.imgUrl = uploadModel.imgUrl
                    }
                }
                if (!StringUtil.isHttp(it.origUrl)) {
                    val result = PaperRepository().uploadPaperImage(File(it.origUrl), "com.orange.note.image.upload")
                    val uploadModel = checkResponse(result)
                    it.origUrl = uploadModel.imgUrl
                }

                if (!StringUtil.isHttp(it.colorUrl)) {
                    val result = PaperRepository().uploadPaperImage(File(it.colorUrl), "com.orange.note.image.upload")
                    val uploadModel = checkResponse(result)
                    it.colorUrl = uploadModel.imgUrl
                }

            }
            PaperRepository().createPaper(courseType, name, paperBabyItemList, "com.orange.note.paperbaby.create")
        }
    }

    /**
     * b and c play no part in the export; they come back in docExport next to the document path.
     * The file work runs inside the OnSubscribe given to F6, and q0 is applied with
     * RxUtil.applySchedulersV1() before subscribing.
     */
    fun exportDoc(imageList: List<PaperBabyItemModel>?, fileName: String?, b: Int,
                  c: Long, isOriginalMode: Boolean, isVip: Boolean) {
        composite(Observable.F6(Observable.OnSubscribe<String> { subscriber ->
            exportWrongDoc(imageList, fileName, isVip, isOriginalMode, subscriber)
        }).q0(RxUtil.applySchedulersV1()).o5(object : Subscriber<String>() {
            override fun onNext(t: String?) {
                docExport.postValue(LiveResult.success(Pair(Pair(t, b), c)))
            }

            override fun onCompleted() {

            }

            override fun onError(e: Throwable?) {
                docExport.postValue(LiveResult.error(e))
            }
        }))
    }

    fun notifyRefresh() {
        composite(Observable.just(Unit).o5(object : Subscriber<Unit>() {
            override fun onNext(t: Unit?) {
                refreshState.postValue(LiveResult.success(t))
            }

            override fun onCompleted() {

            }

            override fun onError(e: Throwable?) {
                refreshState.postValue(LiveResult.error(e))
            }
        }))
    }

    /**
     * The received model is posted as is, including a null value.
     */
    fun loadPaperDetail(pageBabyId: Int?) {
        composite(
                PaperRepository().getPaperDetail2(pageBabyId, "com.orange.note.paperbaby.detail.query").o5(object : Subscriber<PaperModel>() {
                    override fun onNext(t: PaperModel?) {
                        detailPaper.postValue(LiveResult.success(t))
                    }

                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                        detailPaper.postValue(LiveResult.error(e))
                    }
                })
        )
    }

    fun notifyShare() {
        composite(Observable.just(Unit).o5(object : Subscriber<Unit>() {

            override fun onNext(t: Unit?) {
                shareState.postValue(LiveResult.success(t))
            }

            override fun onCompleted() {

            }

            override fun onError(e: Throwable?) {
                shareState.postValue(LiveResult.error(e))
            }

        }))
    }

    fun notifySave() {
        composite(Observable.just(Unit).o5(object : Subscriber<Unit>() {

            override fun onNext(t: Unit?) {
                saveState.postValue(LiveResult.success(t))
            }

            override fun onCompleted() {

            }

            override fun onError(e: Throwable?) {
                saveState.postValue(LiveResult.error(e))
            }

        }))
    }

    fun notifyDelete() {
        composite(Observable.just(Unit).o5(object : Subscriber<Unit>() {

            override fun onNext(t: Unit?) {
                deleteState.postValue(LiveResult.success(t))
            }

            override fun onCompleted() {

            }

            override fun onError(e: Throwable?) {
                deleteState.postValue(LiveResult.error(e))
            }

        }))
    }

    fun loadCourseTypes() {
        // Course models are turned into (courseType, courseTypeChinese) pairs before they reach
        // the subscriber.
        composite(PaperRepository().getChooseCourse2("com.orange.note.choose.coursetype.query").map { list ->
            toCoursePairs(list)
        }.o5(object : Subscriber<List<Pair<String, String>>>() {
            override fun onNext(s: List<Pair<String, String>>?) {
                courseTypes.postValue(LiveResult.success(s))
            }

            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {
                courseTypes.postValue(LiveResult.error(e))
            }
        }))

    }

    /**
     * The pairs keep the server's order. An empty list gives an empty result, and duplicate course
     * types are kept.
     */
    private fun toCoursePairs(list: List<CourseModel>): ArrayList<Pair<String, String>> {
        val pairs = ArrayList<Pair<String, String>>()
        if (!CollectionUtil.isEmpty(list)) {
            for (courseModel in list) {
                pairs.add(Pair.create(courseModel.courseType, courseModel.courseTypeChinese))
            }
        }
        return pairs
    }

    // Downloads the item images, rotates them by their direction and builds the document from them.
    @Throws(IOException::class)
    private fun exportWrongDoc(list: List<PaperBabyItemModel>?, s: String?,
                               isVip: Boolean, isOriginalShow: Boolean, subscriber: Subscriber<in String>) {
        // Each run ends by assigning this path through one of the two branches below.
        var docFilePath = ""
        val img = ArrayList<String>()
        list?.forEach {
            var imgUrl = it.imgUrl
            // With isOriginalShow, the untouched original image is exported instead of the cleaned
            // one.
            if (isOriginalShow) {
                imgUrl = it.origUrl
            }
            // Items whose chosen URL is not http are skipped, so the document holds only the
            // downloaded images, in list order.
            if (StringUtil.isHttp(imgUrl)) {
                val file = FileUtil.newImageFile()
                try {
                    // The whole image is read into memory and then written out. Any failure is
                    // rethrown as an IOException with a fixed message, which ends the export.
                    file.writeBytes(URL(imgUrl).readBytes())
                } catch (e: Exception) {
                    throw IOException("网络错误，请稍后再试", e)
                }
                val absolutePath: String

                // Direction picks the rotation: 1 gives 270, 2 gives 180 and 3 gives 90, each
                // written to a new .jpg file. Direction 0 or any other value uses the downloaded
                // file unrotated. For example, direction 1 passes the download and a fresh .jpg
                // path to rotateImage with 270.
                when (it.direction) {
                    0 -> {
                        absolutePath = file.absolutePath
                    }
                    1 -> {
                        val outputFile = FileUtil.newImageFile(".jpg")
                        OpenCVUtil.rotateImage(file.absolutePath, outputFile.absolutePath, 270)
                        absolutePath = outputFile.absolutePath
                    }
                    2 -> {
                        val outputFile = FileUtil.newImageFile(".jpg")
                        OpenCVUtil.rotateImage(file.absolutePath, outputFile.absolutePath, 180)
                        absolutePath = outputFile.absolutePath
                    }
                    3 -> {
                        val outputFile = FileUtil.newImageFile(".jpg")
                        OpenCVUtil.rotateImage(file.absolutePath, outputFile.absolutePath, 90)
                        absolutePath = outputFile.absolutePath
                    }
                    else -> {
                        absolutePath = file.absolutePath
                    }
                }
                img.add(absolutePath)
            }

        }
        // For a null s only this branch runs, passing null to getDocFilePath. For an empty s the
        // next branch also runs and overwrites this result.
        if (TextUtils.isEmpty(s)) {
            docFilePath = FileUtil.getDocFilePath(s)
        }
        if (s != null) {
            // A fixed prefix and an underscore are put before s, and every slash is removed, so s
            // = "a/b" ends in "_ab".
            docFilePath = FileUtil.getDocFilePath(("错题本_$s").replace("/", ""))
        }
        // Paths are passed in the order they were added. Exactly one onNext, the document path, is
        // followed by onCompleted.
        PdfBuilder.createPdf(img, docFilePath, isVip)
        subscriber.onNext(docFilePath)
        subscriber.onCompleted()
    }
}
