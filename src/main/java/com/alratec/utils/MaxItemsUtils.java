/*
 * Estimates how many 61 dp rows fit on the screen of the given Activity below the content top and
 * a further 54 dp band.
 */
package com.alratec.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

public class MaxItemsUtils {
    public int screenHeight;
    public Activity ctx;

    public MaxItemsUtils(Activity context) {
        ctx = context;
    }

    public static int dpToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 2.625 gives 26.25 + 0.5, truncated to 26.
        return (int) (dipValue * scale + 0.5F);// 关键在于这个0.5F，如果数字比较大可能0.5F进不了位
    }

    public static int getContentTop(Activity context) {
        Rect outRect1 = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
        int mTopHeight = outRect1.top;
        // The two outRect1.top terms cancel, so this returns the content view's top position.
        return mTopHeight + (context.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop() - outRect1.top);

    }

    public int getScreenHeight() {
        // Cached after the first lookup; the instanceof check holds for any non-null Activity.
        if (screenHeight <= 0 && ctx instanceof Context) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
            screenHeight = metrics.heightPixels;
        }
        return screenHeight;
    }



    public int getMaxItemCount() {
        int screenHeight = getScreenHeight();
        int blankPadding = dpToPx(ctx, 54);
        blankPadding += getContentTop(ctx);
        int availableArea = screenHeight - blankPadding;
        int itemHeight = dpToPx(ctx, 60) + dpToPx(ctx, 1);
        // Rounds up so a partly visible row counts: 1000 px available with 161 px rows gives 6
        // with remainder 34, so 7.
        if (availableArea % itemHeight == 0) {
            return availableArea / itemHeight;
        }
        return availableArea / itemHeight + 1;
    }
}
