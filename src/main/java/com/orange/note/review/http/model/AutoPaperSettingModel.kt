package com.orange.note.review.http.model

/**
 * The automatic-paper settings of the user (read by the plan screens, which are not in this
 * tree).
 */
class AutoPaperSettingModel
