/*
 * Lets the page show or hide the filter header of a ProblemListActivity through
 * updateListVisibility and answers with {"status": true}; on any other activity the call does
 * nothing and gets no answer.
 */
package com.orange.note.problem.js;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.orange.note.jsbridge.AbsJavaScriptInterface;
import com.orange.note.jsbridge.annotation.JsInterface;
import com.orange.note.problem.ui.activity.ProblemListActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 控制 header 显示或隐藏
 */
@Keep
@JsInterface(name = "showFilterHeaderView")
public class ShowFilterHeaderViewJavaScriptInterface extends AbsJavaScriptInterface {


    @Override
    public void doActionEvent(Activity activity, WebView webView, String paramsJson, String callbackJs) {
        if (activity instanceof ProblemListActivity) {
            try {
                JSONObject jsonObject = new JSONObject(paramsJson);
                // getBoolean throws when the key is missing or is neither a boolean nor a
                // "true"/"false" string, and then no update or callback happens.
                boolean show = jsonObject.getBoolean("show");
                ProblemListActivity problemListActivity = (ProblemListActivity) activity;
                problemListActivity.updateListVisibility(show);

                JSONObject resultObject = new JSONObject();
                resultObject.put("status", true);
                onCallback(webView, callbackJs, resultObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
