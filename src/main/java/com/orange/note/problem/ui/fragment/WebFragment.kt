/*
 * Web view fragment that gives BaseWebFragment its layout, web view id and a fixed start address,
 * and the base class loads the page; initView adds nothing to the base setup.
 */
package com.orange.note.problem.ui.fragment

import android.view.View
import com.orange.note.common.base.BaseWebFragment
import com.orange.note.problem.R

class WebFragment : BaseWebFragment() {
    override fun getWebViewId(): Int {
        return R.id.wv_content
    }

    override fun getLayoutId(): Int {
        return R.layout.problem_fragment_search_webview
    }

    override fun getLoadUrl(): String {
        return "http://www.baidu.com";
    }

    override fun initView(viewLayout: View?) {
        super.initView(viewLayout)
    }
}
