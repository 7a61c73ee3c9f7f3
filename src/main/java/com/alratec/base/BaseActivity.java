package com.alratec.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.alratec.utils.ActivityManager;
import com.alratec.utils.AnalyticsUtils;
import com.kongzue.dialogx.dialogs.WaitDialog;

/**
 * Base of the app's screens. onCreate builds the screen with initView and then loads it with
 * initData; the class also offers navigation, a loading dialog and a guard against double taps.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** Minimum time between two accepted taps of a view guarded by preventRepeateClick. */
    private static final long REPEAT_CLICK_INTERVAL = 500;

    public BaseActivity mActivity;
    /** The title view of screens with the common title bar, set by the screen that has one. */
    public TextView mTvTitle;

    private boolean uiRunning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        uiRunning = true;
        ActivityManager.addActivity(this);
        initView(savedInstanceState);
        initData();
    }

    public abstract void initView(Bundle savedInstanceState);

    public void initData() {
    }

    /** True from creation until the screen is destroyed, so late callbacks can skip a dead UI. */
    public boolean isUIRunning() {
        return uiRunning && !isFinishing();
    }

    @Override
    protected void onDestroy() {
        uiRunning = false;
        hideLoading();
        ActivityManager.removeActivity(this);
        super.onDestroy();
    }

    public void gotoActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void gotoActivityAndFinishMe(Class<?> cls, Bundle bundle, boolean finishMe) {
        gotoActivity(cls, bundle);
        if (finishMe) {
            finish();
        }
    }

    public void gotoActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void gotoActivityForResult(Class<?> cls, Bundle bundle, ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        launcher.launch(intent);
    }

    /** Shows DialogX's wait dialog: the printer callbacks read WaitDialog.getInstance().isShow(). */
    public void showLoading(String message) {
        if (!isUIRunning()) {
            return;
        }
        WaitDialog.show(this, message);
    }

    public void hideLoading() {
        WaitDialog.dismiss(this);
    }

    /** Records a click of the screen under its event id, with the id of what was clicked. */
    public void eventAnalysisParameter(String eventId, String value) {
        com.lenovo.lps.reaper.sdk.api.ParamMap params = new com.lenovo.lps.reaper.sdk.api.ParamMap();
        params.putExtra("page", getClass().getSimpleName());
        params.putExtra("value", value == null ? "" : value);
        AnalyticsUtils.getInstance().Analytics(eventId, 1, params);
    }

    /** Devices whose smallest width is at least 600 dp get the tablet layouts. */
    public boolean isTablet() {
        return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Sets a click listener that ignores a tap coming sooner than 500 ms after the last one. */
    public void preventRepeateClick(View view, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            // the first tap always passes, however soon after start-up
            private long lastClick = -REPEAT_CLICK_INTERVAL;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - lastClick >= REPEAT_CLICK_INTERVAL) {
                    lastClick = now;
                    listener.onClick(v);
                }
            }
        });
    }
}
