/*
 * Starts the index screen: runs an empty pre-load step, then opens IndexActivity on its default
 * page.
 */
package com.lenovo.smartspeaker.index;

import android.content.Context;

import com.lenovo.smartspeaker.index.activity.IndexActivity;

public class MusicIndexLoader {

    private static void doPreLoad(Context ctx) {
    }

    /**
     * 入口
     */
    public static void load(Context ctx) {
        doPreLoad(ctx);
        IndexActivity.openIndex(ctx);
    }

}
