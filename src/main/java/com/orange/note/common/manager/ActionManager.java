package com.orange.note.common.manager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orange.note.common.http.model.ActionEntity;

/**
 * Carries out the actions web pages send: "route" opens a screen by its route (a path with
 * optional query parameters as string extras), "web" opens an address in the in-app web page.
 */
public final class ActionManager {
    private ActionManager() {
    }

    public static void handleAction(Context context, ActionEntity action) {
        if (action == null || TextUtils.isEmpty(action.value)) {
            return;
        }
        if ("route".equals(action.type)) {
            Uri uri = Uri.parse(action.value);
            com.alibaba.android.arouter.facade.Postcard postcard = ARouter.getInstance().build(uri.getPath());
            for (String name : uri.getQueryParameterNames()) {
                postcard.withString(name, uri.getQueryParameter(name));
            }
            postcard.navigation(context);
        } else if ("web".equals(action.type)) {
            ARouter.getInstance().build("/home/web").withString("url", action.value).navigation(context);
        }
    }
}
