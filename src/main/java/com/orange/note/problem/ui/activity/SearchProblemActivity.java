package com.orange.note.problem.ui.activity;

import android.webkit.WebView;

import com.orange.note.common.GlobalSettings;
import com.orange.note.common.base.BaseWebActivity;
import com.orange.note.problem.R;

/**
 * 搜索错题: the problem search page; the page shows or hides the native search bar
 * (showNavigationBar).
 */
public class SearchProblemActivity extends BaseWebActivity {

    /** Shows the search bar (search mode) or hides it. */
    public void setSearchMode(boolean show) {
        findViewById(R.id.problem_search_bar).setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    @Override
    public int getLayout() {
        return R.layout.problem_activity_search_problem;
    }

    @Override
    public int getWebViewId() {
        return R.id.wv_content;
    }

    @Override
    public String getLoadUrl() {
        return GlobalSettings.getString("page.searchproblem.h5.url");
    }

    @Override
    public boolean isOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public String getBarTitle() {
        return getString(R.string.problem_orange_search_problem);
    }
}
