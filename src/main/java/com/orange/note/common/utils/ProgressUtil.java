package com.orange.note.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.orange.note.common.R;

/**
 * The progress dialog of the notes screens: a spinner with an optional line of text.
 */
public final class ProgressUtil {
    private ProgressUtil() {
    }

    public static Dialog showProgress(Context context, String message) {
        Dialog dialog = new Dialog(context, R.style.common_Dialog);
        dialog.setContentView(R.layout.common_dialog_progress);
        dialog.setCancelable(false);
        setText(dialog, message);
        dialog.show();
        return dialog;
    }

    /** Puts the text on a showing dialog; false when there is none to take it. */
    public static boolean changeText(Dialog dialog, String message) {
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        setText(dialog, message);
        return true;
    }

    public static void dismissProgress(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window went away with its activity
            }
        }
    }

    private static void setText(Dialog dialog, String message) {
        TextView text = dialog.findViewById(R.id.progress_text);
        if (text != null) {
            text.setText(message);
            text.setVisibility(TextUtils.isEmpty(message) ? TextView.GONE : TextView.VISIBLE);
        }
    }
}
