/*
 * Supplies status bar settings for ITActivity: getDefault lazily creates one shared instance,
 * whose values ask for a transparent, full-screen status bar with dark font that does not fit
 * system windows; subclasses override the getters to change them.
 */
package com.garsavan.yzsoft.android.lib;

public class ITActivityConf {

    private static ITActivityConf itActivityConf = null;

    public static ITActivityConf getDefault() {
        if (itActivityConf == null) {
            itActivityConf = new ITActivityConf();
        }
        return itActivityConf;
    }

    public boolean shouldTransParent() {
        return true;
    }

    public boolean isDarkStatusBar() {
        return true;
    }

    public boolean isFitSystemWindows() {
        return false;
    }

    public boolean isFullScreen() {
        return true;
    }

    public int getStatusBarColor() {
        return android.R.color.transparent;
    }

}
