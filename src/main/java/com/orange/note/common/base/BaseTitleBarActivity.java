package com.orange.note.common.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.orange.note.common.R;

/**
 * Activity whose layout sits under a title bar with a back button and the screen's title.
 */
public abstract class BaseTitleBarActivity extends BaseActivity {
    private TextView barBack;
    private TextView barTitle;

    /** The screen's own layout, shown below the title bar. */
    @LayoutRes
    public abstract int getLayout();

    @Nullable
    public abstract String getBarTitle();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /** Loads the screen's first data once its views are set up; nothing by default. */
    public void initData() {
    }

    @Override
    public int getContentViewId() {
        return getLayout();
    }

    @Override
    public void setContentView(int layoutResID) {
        View bar = getLayoutInflater().inflate(R.layout.common_activity_title_bar, null);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) bar.findViewById(R.id.common_bar_content), true);
        barBack = bar.findViewById(R.id.common_bar_back);
        barTitle = bar.findViewById(R.id.common_bar_title);
        barTitle.setText(getBarTitle());
        barBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        setContentView(bar);
    }

    /** The title bar's back button: leaves the screen. */
    public void onBack() {
        finish();
    }

    public void setBarTitle(String title) {
        if (barTitle != null) {
            barTitle.setText(title);
        }
    }

    public void setBarBackIcon(@DrawableRes int icon) {
        if (barBack != null) {
            barBack.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        }
    }
}
