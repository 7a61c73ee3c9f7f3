package com.baidu.duer.libcore.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The module's alert dialog (the platform alert dialog in the module's style).
 */
public class DuAlertDialog {

    public Builder createBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Builder of the dialog.
     */
    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
