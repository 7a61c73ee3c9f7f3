package com.orange.note.review.http.model

/**
 * A page of review papers from the notes service.
 */
class ReviewPaperModel {
    var papers: MutableList<PaperModel>? = null

    /**
     * One review paper.
     */
    class PaperModel {
        var id: Int? = null
        var name: String? = null
    }
}
