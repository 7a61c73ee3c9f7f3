/*
 * Opens the similar-problem detail screen for a problem sent by the page. The problem JSON is
 * turned into a SimilarProblemModel and parked in DataHolder under a fresh random key. Only that
 * key travels with the route, after which the page is told {"status": true}.
 */
package com.orange.note.problem.js;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orange.note.common.manager.DataHolder;
import com.orange.note.common.utils.GsonUtil;
import com.orange.note.jsbridge.AbsJavaScriptInterface;
import com.orange.note.jsbridge.annotation.JsInterface;
import com.orange.note.problem.http.model.SimilarProblemModel;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示相似题详情
 */
@Keep
@JsInterface(name = "gotoSimilarDetail")
public class SimilarDetailJavaScriptInterface extends AbsJavaScriptInterface {


    @Override
    public void doActionEvent(final Activity activity, final WebView webView, String paramsJson, final String callbackJs) {
        try {
            JSONObject jsonObject = new JSONObject(paramsJson);
            // If "problem" is missing or not an object this throws, so neither navigation nor the
            // callback happens.
            SimilarProblemModel model = GsonUtil.fromJson(jsonObject.getJSONObject("problem").toString(), SimilarProblemModel.class);
            // A new UUID per call keeps two opened problems from overwriting each other's entry.
            String key = UUID.randomUUID().toString();
            DataHolder.getInstance().setData(key, model);
            ARouter.getInstance().build("/problem/similar_detail")
                    .withString("dataKey", key)
                    .navigation();
            callbackToH5(webView, callbackJs, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps status as {"status": status} for the page's callback; JSON errors are only printed.
     */
    private void callbackToH5(WebView webView, String callbackJs, boolean status) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status);
            onCallback(webView, callbackJs, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
