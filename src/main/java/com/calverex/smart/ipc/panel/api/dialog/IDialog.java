package com.calverex.smart.ipc.panel.api.dialog;

/**
 * A camera panel dialog, as built by {@link DialogBuilder}.
 */
public interface IDialog {
    void show();

    void dismiss();
}
