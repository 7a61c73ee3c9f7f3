/*
 * Serves the page's setProblemListState bridge call for the problem list and paper detail screens,
 * and carries the reverse message back to the page. doActionEvent reads title and state from the
 * call's JSON, sets the activity's title and back icon, and hands the activity this handler's
 * eventId. When that activity later posts a JsBridgeEvent under the same eventId, as
 * PaperDetailActivity does on back, the subscriber in registerEvent sends the new state to the
 * page through native2H5 as updateProblemListState. The eventId is therefore the only link between
 * the two halves.
 */
package com.orange.note.problem.js;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.orange.note.jsbridge.AbsJavaScriptInterface;
import com.orange.note.jsbridge.annotation.JsInterface;
import com.orange.note.jsbridge.rx.JsBridgeBus;
import com.orange.note.jsbridge.rx.JsBridgeEvent;
import com.orange.note.problem.R;
import com.orange.note.problem.ui.activity.PaperDetailActivity;
import com.orange.note.problem.ui.activity.ProblemListActivity;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 设置题目列表状态
 */
@Keep
@JsInterface(name = "setProblemListState")
public class SetProblemListStateJavaScriptInterface extends AbsJavaScriptInterface {

    @Override
    public void registerEvent() {
        addSubscription(JsBridgeBus.getInstance()
                .observe(eventId, JsBridgeEvent.class)
                .subscribe(new Subscriber<JsBridgeEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(JsBridgeEvent event) {
                        try {
                            // A missing extra reads as 0; PaperDetailActivity posts 0 after
                            // undoing the non-zero state.
                            int state = event.extras.getInt("state", 0);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("state", state);

                            // The action name is passed already wrapped in double quotes, the same
                            // form PaperDetailActivity uses for its lifecycle message.
                            onCallback(mWebView, "native2H5", "\"updateProblemListState\"", jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void doActionEvent(Activity activity, WebView webView, String paramsJson, String callbackJs) {
        // Any other activity gets no change and no callback.
        if (activity instanceof ProblemListActivity) {
            ProblemListActivity problemListActivity = (ProblemListActivity) activity;
            try {

                JSONObject jsonObject = new JSONObject(paramsJson);
                // A missing title or state key throws before anything is changed, so the screen
                // keeps its old title and icon.
                String title = jsonObject.getString("title");
                String state = jsonObject.getString("state");
                // Any value but "0", for example "1", shows the close icon and records state,
                // which makes PaperDetailActivity.onBack intercept the next back press.
                if (!"0".equals(state)) {
                    problemListActivity.setBackIconAndEvent(R.drawable.problem_cg_close, eventId);
                    problemListActivity.state = state;
                } else {
                    problemListActivity.setBackIconAndEvent(R.drawable.common_cg_toolbar_back, eventId);
                }

                problemListActivity.setBarTitle(title);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (activity instanceof PaperDetailActivity) {
            PaperDetailActivity paperDetailActivity = (PaperDetailActivity) activity;
            try {

                JSONObject jsonObject = new JSONObject(paramsJson);
                String title = jsonObject.getString("title");
                String state = jsonObject.getString("state");
                if (!"0".equals(state)) {
                    paperDetailActivity.setBackIconAndEventId(R.drawable.problem_cg_close, eventId);
                    paperDetailActivity.state = state;
                } else {
                    paperDetailActivity.setBackIconAndEventId(R.drawable.common_cg_toolbar_back, eventId);
                }

                paperDetailActivity.setBarTitle(title);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
