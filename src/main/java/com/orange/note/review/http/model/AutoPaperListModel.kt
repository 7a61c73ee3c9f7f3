package com.orange.note.review.http.model

/**
 * An automatic-paper plan as the notes service saved it (read by the plan screens, which are
 * not in this tree).
 */
class AutoPaperListModel
