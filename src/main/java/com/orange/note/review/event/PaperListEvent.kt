package com.orange.note.review.event

/**
 * @Description:  试卷列表事件
 */

class PaperListEvent(val showTitle: Boolean?, val type: Int?)
