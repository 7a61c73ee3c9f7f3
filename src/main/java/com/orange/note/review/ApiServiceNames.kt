/*
 * Holds the service names that the repositories pass as the "service" form field. Every request in
 * this module posts to the same endpoint path, so this value is the only thing that tells the
 * requests apart.
 */
package com.orange.note.review

object ApiServiceNames {
    const val QUERY_PAPER_SCREEN_LIST =
        "com.orange.note.query.paper.screen.list" //筛选项
    /**
     * PaperFilterRepository sends this V2 name. Editing any value here changes what every caller
     * that uses it requests.
     */
    const val QUERY_PAPER_SCREEN_V2 = "com.orange.note.query.paper.screenV2" //筛选项V2
    const val BATCH_DELETE_PAPERS = "com.orange.note.batch.delete.papers" //删除试卷
    const val QUERY_WECHAT_STATE = "com.orange.note.query.wechat.state" //查询微信状态
    const val QUERY_AUTO_PAPER_PLAN = "com.orange.note.query.auto.paper.plan"
    const val QUERY_AUTO_PAPER_PLAN_SETTING_V2 = "com.orange.note.query.auto.paper.plan.settingV2" //自动试卷设置信息V2
    const val SAVE_AUTO_PAPER_PLAN = "com.orange.note.save.auto.paper.plan" //保存自动试卷
    const val DELETE_AUTO_PAPER_PLAN = "com.orange.note.delete.auto.paper.plan" //删除自动试卷
    const val UPDATE_AUTO_PAPER_PLAN_REMIND =
        "com.orange.note.update.auto.paper.plan.remind" //微信推送提醒设置
    const val UPDATE_MEMORY_CURVE = "com.orange.note.update.memory.curve" //修改记忆曲线
    const val RENAME_PAPER = "com.orange.note.rename.paper" //重命名试卷
    const val SEARCH_PAPER = "com.orange.note.search.paper" //搜索试卷
    const val SCREEN_PAPER_SIMPLE_PAGE = "com.orange.note.screen.paper.simple.page" //查询简化的筛选项
}
