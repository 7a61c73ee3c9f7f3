package com.orange.note.problem.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orange.note.common.arch.LiveResult;
import com.orange.note.common.base.BaseTitleBarActivity;
import com.orange.note.jsbridge.rx.JsBridgeBus;
import com.orange.note.jsbridge.rx.JsBridgeEvent;
import com.orange.note.problem.R;
import com.orange.note.problem.viewmodel.PrintVM;

/**
 * 错题列表: hosts the problem-list page (/problem/problem_list_fragment, given this screen's
 * extras) under the title bar. The page may put itself in another state (setProblemListState);
 * back then returns it to the normal state before leaving.
 */
public class ProblemListActivity extends BaseTitleBarActivity {
    /**
     * Set through setProblemListState. Null, empty or "0" is the normal state, where back leaves
     * the page.
     */
    public String state;

    private String eventId;
    private PrintVM printVM;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        printVM = new ViewModelProvider(this).get(PrintVM.class);
        if (savedInstanceState == null) {
            Postcard postcard = ARouter.getInstance().build("/problem/problem_list_fragment").with(getIntent().getExtras());
            Fragment page = (Fragment) postcard.navigation();
            // The router hands its extras only to platform and support-library fragments.
            page.setArguments(postcard.getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.problem_list_container, page).commitNow();
        }
    }

    public void setBackIconAndEvent(int icon, String eventId) {
        setBarBackIcon(icon);
        // onBack posts the back press under this id, which the setProblemListState handler
        // passes on to the page.
        this.eventId = eventId;
    }

    /** Shows or hides the page's filter bar. */
    public void updateListVisibility(boolean show) {
        printVM.getShowResult().setValue(LiveResult.success(show));
    }

    @Override
    public void onBack() {
        if (TextUtils.isEmpty(state) || "0".equals(state)) {
            super.onBack();
        } else {
            state = "0";
            setBarBackIcon(R.drawable.common_cg_toolbar_back);
            setBarTitle(getBarTitle());
            Bundle bundle = new Bundle();
            bundle.putInt("state", 0);
            JsBridgeBus.getInstance().post(new JsBridgeEvent(eventId, bundle));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.problem_activity_problem_list;
    }

    @Override
    public String getBarTitle() {
        return getString(R.string.problem_orange_problem_list);
    }
}
