package com.calverex.smart.uispecs.component.toolbar;

/** Stand-in for the IoT platform's title-bar icons: the back arrow, dark and white. */
public enum ToolbarIcon {
    BACK(android.R.drawable.ic_menu_revert),
    BACK_WHITE(android.R.drawable.ic_menu_revert);

    private final int resId;

    ToolbarIcon(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
