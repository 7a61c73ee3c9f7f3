package com.alratec.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.octopus.R;

/**
 * A dialog asking for one line of text (a room name, a notification text): OK hands the trimmed
 * text to the listener and closes the dialog, Cancel just closes it.
 */
public class EditTextAlertDialog extends Dialog {
    private EditText editText;
    private OnEditDialogClickListener listener;
    private CharSequence hint;

    /** Gets the text the user confirmed. */
    public interface OnEditDialogClickListener {
        void onClick(String text);
    }

    public EditTextAlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_text_utils);
        editText = (EditText) findViewById(R.id.et_dialog_input);
        if (hint != null) {
            editText.setHint(hint);
        }
        ((TextView) findViewById(R.id.tv_dialog_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((TextView) findViewById(R.id.tv_dialog_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString().trim();
                dismiss();
                if (listener != null) {
                    listener.onClick(text);
                }
            }
        });
    }

    public void setOnDialogClickListener(OnEditDialogClickListener listener) {
        this.listener = listener;
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (editText != null) {
            editText.setHint(hint);
        }
    }
}
