/*
 * Adds a custom title bar to the top of an activity whose window draws under a transparent status
 * bar. The Builder constructor calls init, which inflates the titlebar layout and sets its
 * spacer's height to the system status bar height. The setters then style that inflated view.
 * setToolBar comes last: it runs initStatusBar, which turns on fullscreen layout, measures the
 * bar, pads the existing content down by that height and inserts the bar as the content's first
 * child.
 */
package com.lenovo.smartmusic.music.utils.customToolbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.smartmusic.R;

/**
 * 自定义Toolbar
 */
public class NBToolbar {
    /**
     * Activity whose window and content view are changed; set by init and read by initStatusBar
     * and setStatusBar.
     */
    Activity mContext;
    /**
     * 标题栏
     */
    public View titleBar;
    /**
     * 状态栏占位
     */
    View viewLine;
    /**
     * Measured bar height in pixels, used as the top padding of the content's first child.
     */
    int titleHeight;

    /**
     * get status bar height
     */
    private int getStatusBarHeight(Context context) {
        // Stays 0 when no status_bar_height dimen is found, so the spacer then collapses.
        int result = 0;
        // The framework dimen is looked up by name; getIdentifier returns 0 when it does not
        // exist.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public NBToolbar init(Activity context) {
        mContext = context;
        // 初始化view
        titleBar = LayoutInflater.from(context).inflate(R.layout.titlebar, null);
        viewLine = titleBar.findViewById(R.id.position_view);
        ViewGroup.LayoutParams layoutParams = viewLine.getLayoutParams();
        // For example, a 24dp status bar on a 3x density screen gives a 72 px spacer.
        layoutParams.height = getStatusBarHeight(mContext);
        viewLine.setLayoutParams(layoutParams);

        return this;
    }

    public NBToolbar initStatusBar() {
        // 设置全屏
        setStatusBar();
        // init title bar
        ViewGroup contentView = (ViewGroup) mContext.findViewById(android.R.id.content);
        // measure(0, 0) passes UNSPECIFIED specs, so the bar reports its natural height before it
        // is attached.
        titleBar.measure(0, 0);
        titleHeight = titleBar.getMeasuredHeight();
        // The first child is the layout from setContentView; the bar is added in front of it in
        // the same parent, so this padding keeps that layout's content out from under the bar.
        contentView.getChildAt(0).setPadding(0, titleHeight, 0, 0);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentView.setPadding(0, 0, 0, 0);
        contentView.getChildAt(0).getRootView().setFitsSystemWindows(true);
        contentView.addView(titleBar, 0, params);
        return this;
    }

    /**
     * 设置全屏
     */
    public void setStatusBar() {
        // With a transparent status bar and LAYOUT_FULLSCREEN, the window draws behind the status
        // bar, and the spacer's color fills that strip.
        mContext.getWindow().setStatusBarColor(Color.TRANSPARENT);
        mContext.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Builder
     */
    public static class Builder {

        private NBToolbar mNBToolbar = new NBToolbar();
        Activity mContext;

        public Builder(Activity context) {
            mContext = context;
            // init runs here so that every setter can reach titleBar and viewLine.
            mNBToolbar.init(context);
        }

        /**
         * 设置状态栏颜色
         */
        public Builder setStatusColor(int color) {
            // Takes a color resource id, not a color value, and resolves it through the activity's
            // resources.
            mNBToolbar.viewLine.setBackgroundColor(mContext.getResources().getColor(color));
            return this;
        }

        /**
         * 设置标题栏颜色
         */
        public Builder setTitleBarColor(int color) {
            mNBToolbar.titleBar.setBackgroundColor(mContext.getResources().getColor(color));
            return this;
        }

        /**
         * 设置标题栏文本
         */
        public Builder setTitleText(String title) {
            TextView titleText = mNBToolbar.titleBar.findViewById(R.id.titleText);
            titleText.setText(title);
            return this;
        }

        /**
         * 设置完成调用
         */
        public Builder setToolBar(Activity activity) {
            // Call last, after setContentView, because this inserts the bar into the activity's
            // content.
            mNBToolbar.initStatusBar();
            return this;
        }
    }

}
