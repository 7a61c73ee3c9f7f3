/*
 * Shows a test paper's web page and coordinates its title, back button and lifecycle with the
 * page. A bridge handler can switch the screen into a non-zero state with a close icon. Back then
 * returns to state "0" and posts that state under the handler's eventId instead of leaving. A
 * rename broadcast updates the title and is re-broadcast with the list position. After the
 * activity has been stopped, the next resume tells the page "lifecycle".
 */
package com.orange.note.problem.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.orange.note.common.GlobalSettings;
import com.orange.note.common.RxBus;
import com.orange.note.common.base.BaseWebActivity;
import com.orange.note.jsbridge.rx.JsBridgeBus;
import com.orange.note.jsbridge.rx.JsBridgeEvent;
import com.orange.note.problem.R;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 试卷详情
 */
@Route(path = "/problem/paper_detail")
public class PaperDetailActivity extends BaseWebActivity {

    @Autowired(name = "paperId", desc = "试卷id")
    public int paperId;

    @Autowired(name = "paperName", desc = "试卷名称")
    public String paperName;

    /**
     * -1 means no list position is known.
     */
    @Autowired(name = "position", desc = "试卷item position")
    public int position = -1;

    @Autowired(name = "isEdit", desc = "是否编辑")
    public boolean isEdit;

    /**
     * Set by the setProblemListState bridge handler; empty or "0" means normal back behaviour.
     */
    public String state;

    public String eventId;

    public boolean lifecycleNotifyPending;

    /**
     * Keeps eventId so onBack can reach the bridge handler that switched the state.
     */
    public void setBackIconAndEventId(int icon, String eventId) {
        super.setBarBackIcon(icon);
        this.eventId = eventId;
    }

    @Override
    public void setBarTitle(String barTitle) {
        super.setBarTitle(barTitle);
    }

    @Override
    public String getLoadUrl() {
        return GlobalSettings.getString("parent.testPaperDetail.h5.url");
    }

    @Override
    public boolean isOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.problem_activity_web;
    }

    @Override
    public int getWebViewId() {
        return R.id.wv_content;
    }

    @Override
    public String getBarTitle() {
        return paperName;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addSubscription(RxBus.get().broadcast(Intent.class).subscribe(new Subscriber<Intent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Intent intent) {
                if ("MODIFY_TEST_PAPER_SUCCESS".equals(intent.getAction())) {
                    String name = intent.getStringExtra("name");
                    setBarTitle(name);

                    // Only a screen opened from a list item, with a known position, rebroadcasts
                    // the new name.
                    if (position != -1) {
                        Intent broadIntent = new Intent("MODIFY_PAPER_NAME_SUCCESS");
                        broadIntent.putExtra("position", position);
                        broadIntent.putExtra("name", name);
                        RxBus.get().post(broadIntent);
                    }
                }
            }
        }));
    }

    @Override
    public void onBack() {
        if (TextUtils.isEmpty(state) || "0".equals(state)) {
            super.onBack();
        } else {
            // Example: with state "1", the first back press resets to "0" and posts 0 to the page;
            // the second press reaches super.onBack.
            state = "0";

            setBarBackIcon(R.drawable.common_cg_toolbar_back);
            setBarTitle(paperName);

            Bundle bundle = new Bundle();
            bundle.putInt("state", Integer.parseInt(state));
            // The handler subscribed under this eventId forwards the state to the page as
            // updateProblemListState.
            JsBridgeBus.getInstance().post(new JsBridgeEvent(eventId, bundle));

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Starts false, so the first resume after creation sends nothing.
        lifecycleNotifyPending = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (lifecycleNotifyPending) {
            // Cleared before sending so one stop yields at most one lifecycle message.
            lifecycleNotifyPending = false;

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("status", "1");
                onCallback("native2H5", "\"lifecycle\"", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
