package com.alratec.views.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lenovo.octopus.R;

/**
 * A bottom popup asking to confirm a removal (rooms): a question, a delete and a cancel button;
 * the owner sets what the two buttons do. The screen behind, dimmed with setWindowAlpha, is
 * restored when the popup closes.
 */
public class DeletePop extends PopupWindow {
    private final Activity activity;
    private final TextView tvTitle;
    private final View deleteView;
    private final View cancelView;

    public DeletePop(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_delete_utils2, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        setBackgroundDrawable(new ColorDrawable(0));
        View root = getContentView();
        tvTitle = (TextView) root.findViewById(R.id.tv_delete_pop_title);
        deleteView = root.findViewById(R.id.tv_delete_pop_delete);
        cancelView = root.findViewById(R.id.tv_delete_pop_cancel);
        setOnDismissListener(() -> setWindowAlpha(1f));
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public View getDeleteView() {
        return deleteView;
    }

    public View getCancelView() {
        return cancelView;
    }

    /** Dims (below 1) or restores (1) the screen behind the popup. */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
