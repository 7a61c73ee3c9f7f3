package com.alratec.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Opening a screen of another module by its class name, and play counts in short form.
 */
public class MiscUtils {

    /**
     * Opens the screen of class className with bundle as extras; finishSelf closes the calling
     * screen, noAnimation switches without the transition.
     */
    public static void remoteStartActivity(Activity activity, String className, Bundle bundle,
                                           boolean finishSelf, boolean noAnimation) {
        Intent intent = new Intent();
        intent.setClassName(activity, className);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugLog.e("no screen " + className);
            return;
        }
        if (noAnimation) {
            activity.overridePendingTransition(0, 0);
        }
        if (finishSelf) {
            activity.finish();
        }
    }

    /**
     * A play count for display: below 10000 as is, else in units of 10000 ("万") rounded to scale
     * decimals, e.g. 123456 with scale 1 gives "12.3万".
     */
    public static String numStrRound(long count, int scale) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        BigDecimal value = new BigDecimal(count).divide(new BigDecimal(10000), scale, RoundingMode.HALF_UP);
        return value.stripTrailingZeros().toPlainString() + "万";
    }
}
