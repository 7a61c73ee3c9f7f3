package com.orange.note.review.http.model

/**
 * A page of review papers from the notes service.
 */
class ReviewPaperModel {
    var papers: MutableList<PaperModel>? = null

    /**
     * One review paper: its number shown to the user, when it was made, its subjects, how it was
     * made (paperType "auto" or by hand), its state (3 corrected) and the answer counts so far.
     */
    class PaperModel {
        var id: Int? = null
        var name: String? = null
        var userPaperId: String? = null
        var createTime: String? = null
        var subjects: List<String>? = null
        var paperType: String? = null
        var state: Int? = null
        var rightTimes: Int? = null
        var wrongTimes: Int? = null
        var noneTimes: Int? = null
    }
}
