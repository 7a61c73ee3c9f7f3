/*
 * Lets the page switch a SearchProblemActivity in or out of search mode and answers with
 * {"status": true}; other activities ignore the call and get no answer.
 */
package com.orange.note.problem.js;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.orange.note.jsbridge.AbsJavaScriptInterface;
import com.orange.note.jsbridge.annotation.JsInterface;
import com.orange.note.problem.ui.activity.SearchProblemActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示搜索条
 */
@Keep
@JsInterface(name = "showNavigationBar")
public class ShowNavigationBarJavaScriptInterface extends AbsJavaScriptInterface {

    @Override
    public void doActionEvent(Activity activity, WebView webView, String paramsJson, String callbackJs) {
        if (activity instanceof SearchProblemActivity) {
            try {
                JSONObject jsonObject = new JSONObject(paramsJson);
                // A missing or non-boolean "show" throws here, leaving the mode as it was and
                // sending no callback.
                boolean show = jsonObject.getBoolean("show");
                SearchProblemActivity problemListActivity = (SearchProblemActivity) activity;
                problemListActivity.setSearchMode(show);

                JSONObject resultObject = new JSONObject();
                resultObject.put("status", true);
                // The status is sent only after setSearchMode returned.
                onCallback(webView, callbackJs, resultObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
