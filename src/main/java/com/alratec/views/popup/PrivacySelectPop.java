package com.alratec.views.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lenovo.octopus.R;

/**
 * Asked when the user does not agree to the privacy terms: leave the app (0), or only browse
 * without agreeing (1). Cancelling closes the popup and keeps the privacy screen. The window
 * behind is dimmed while it shows.
 */
public class PrivacySelectPop extends PopupWindow {
    public static final int RESULT_EXIT = 0;
    public static final int RESULT_BROWSE = 1;

    public interface CallBack {
        void onResult(int which);
    }

    private final Activity activity;
    private CallBack callBack;

    public PrivacySelectPop(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_privacy_select, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        setBackgroundDrawable(new ColorDrawable(0));
        View root = getContentView();
        root.findViewById(R.id.tv_exit_app).setOnClickListener(v -> select(RESULT_EXIT));
        root.findViewById(R.id.tv_browse_only).setOnClickListener(v -> select(RESULT_BROWSE));
        root.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        setOnDismissListener(() -> setWindowAlpha(1f));
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private void select(int which) {
        dismiss();
        if (callBack != null) {
            callBack.onResult(which);
        }
    }

    /** Dims (below 1) or restores (1) the screen behind the popup. */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
