package com.alratec.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.octopus.R;

/**
 * The app's small dialog in two forms: a progress form (spinner and message, for waits) and a
 * message form (title, content and a single button, for results).
 */
public class CommonDialog extends Dialog {
    private final View progressLayout;
    private final View messageLayout;
    private final TextView progressMessage;
    private final TextView title;
    private final TextView content;
    private final Button oneButton;

    private CommonDialog(Context context, int theme, boolean progress) {
        super(context, theme == 0 ? R.style.CommDialog : theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common_utils);
        progressLayout = findViewById(R.id.ll_common_progress);
        messageLayout = findViewById(R.id.ll_common_message);
        progressMessage = (TextView) findViewById(R.id.tv_common_progress_message);
        title = (TextView) findViewById(R.id.tv_common_title);
        content = (TextView) findViewById(R.id.tv_common_content);
        oneButton = (Button) findViewById(R.id.btn_common_one);
        progressLayout.setVisibility(progress ? View.VISIBLE : View.GONE);
        messageLayout.setVisibility(progress ? View.GONE : View.VISIBLE);
        setCanceledOnTouchOutside(!progress);
    }

    /** A new dialog; theme 0 takes the app's dialog style; progress picks the progress form. */
    public static CommonDialog getInstance(Context context, int theme, boolean progress) {
        return new CommonDialog(context, theme, progress);
    }

    /** Shows the progress form with message. */
    public void showProgressDialogMessage(String message) {
        progressMessage.setText(message);
        if (!isShowing()) {
            show();
        }
    }

    /** Shows the single button of the message form. */
    public void setOneBtnVisible() {
        oneButton.setVisibility(View.VISIBLE);
    }

    public TextView getTitle() {
        return title;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setContent(String text) {
        content.setText(text);
    }

    public Button getOneButton() {
        return oneButton;
    }

    /** The same as dismiss. */
    public void Dismiss() {
        dismiss();
    }
}
