package com.alratec.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lenovo.octopus.R;

/**
 * A message dialog without a title, with a cancel and a confirm button; each button closes the
 * dialog and then runs its listener. builder() (older pages) and build() (newer pages) prepare
 * it; the setters return the dialog so calls chain.
 */
public class AlertDialogNoTitle {
    private final Context context;
    private Dialog dialog;
    private TextView tvMessage;
    private TextView btnNeg;
    private TextView btnPos;

    public AlertDialogNoTitle(Context context) {
        this.context = context;
    }

    public AlertDialogNoTitle builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_no_title_utils, null);
        tvMessage = (TextView) view.findViewById(R.id.tv_alert_msg);
        btnNeg = (TextView) view.findViewById(R.id.btn_alert_neg);
        btnPos = (TextView) view.findViewById(R.id.btn_alert_pos);
        btnNeg.setVisibility(View.GONE);
        btnPos.setVisibility(View.GONE);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public AlertDialogNoTitle build() {
        return builder();
    }

    public AlertDialogNoTitle setMessage(String message) {
        tvMessage.setText(message);
        return this;
    }

    public AlertDialogNoTitle setMessageText(String message) {
        return setMessage(message);
    }

    public AlertDialogNoTitle setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public AlertDialogNoTitle setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public AlertDialogNoTitle setNegativeButton(String text, final View.OnClickListener listener) {
        setButton(btnNeg, text, listener);
        return this;
    }

    public AlertDialogNoTitle setPositiveButton(String text, final View.OnClickListener listener) {
        setButton(btnPos, text, listener);
        return this;
    }

    public AlertDialogNoTitle setNegButton(String text, View.OnClickListener listener) {
        return setNegativeButton(text, listener);
    }

    public AlertDialogNoTitle setPosButton(String text, View.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
