package com.calverex.stencil.base.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Stand-in for the IoT platform's page base: a title bar above the page's layout (title, back
 * button, a red "save" action on the right), or the page's own title bar where its layout has one,
 * and the page name the platform logs.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** The title bar's colour; -1 is white. */
    protected int mTitleBarColor = -1;
    private Toolbar toolbar;

    /** The page name the platform logs; the class's own name unless a page names itself. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSystemBarColor();
    }

    /** Colours the status bar; the system's colour unless a page sets its own. */
    public void initSystemBarColor() {
    }

    /** Puts the title bar above the page's layout (call after setContentView). */
    public void initToolbar() {
        if (toolbar != null) return;
        ViewGroup content = findViewById(android.R.id.content);
        toolbar = findToolbar(content);
        if (toolbar != null) {
            toolbar.setTitle(getTitle());
            return;
        }
        View page = content.getChildAt(0);
        toolbar = new Toolbar(this);
        toolbar.setBackgroundColor(mTitleBarColor);
        toolbar.setTitle(getTitle());
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        if (page != null) content.removeView(page);
        column.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (page != null) column.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        content.addView(column);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (toolbar != null) toolbar.setTitle(title);
    }

    /** Shows the back button; pages override it to pick the icon. */
    public void setDisplayHomeAsUpEnabled() {
        setDisplayHomeAsUpEnabled(android.R.drawable.ic_menu_revert, null);
    }

    /** Shows the back button with the icon; a null listener goes back. */
    public void setDisplayHomeAsUpEnabled(int iconResId, View.OnClickListener listener) {
        toolbar.setNavigationIcon(iconResId);
        toolbar.setNavigationContentDescription("返回");
        toolbar.setNavigationOnClickListener(listener != null ? listener : v -> onBackPressed());
    }

    public void hideTitleBarLine() {
        toolbar.setElevation(0);
    }

    /** Adds the red "save" action on the right of the title bar. */
    public TextView setDisplayRightRedSave(View.OnClickListener listener) {
        TextView save = new TextView(this);
        save.setTextColor(ColorStateList.valueOf(Color.rgb(0xE5, 0x39, 0x35)));
        save.setPadding(24, 0, 24, 0);
        save.setOnClickListener(listener);
        toolbar.addView(save, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.END));
        return save;
    }

    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) return (Toolbar) view;
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            Toolbar found = findToolbar(group.getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    public Toolbar getToolBar() {
        return toolbar;
    }

    /** Shows the back button with the icon (the flag, whether to tint it, changes nothing here). */
    public void setDisplayHomeAsUpEnabled(int iconResId, boolean tint, View.OnClickListener listener) {
        setDisplayHomeAsUpEnabled(iconResId, listener);
    }

    /** Shows the title as text beside the back button and returns it. */
    public TextView setReturnTitle(String title) {
        setTitle(null);
        TextView text = new TextView(this);
        text.setText(title);
        toolbar.addView(text);
        return text;
    }

    /** Whether the page needs a signed-in user; the platform signs one in first. */
    public boolean needLogin() {
        return true;
    }
}
