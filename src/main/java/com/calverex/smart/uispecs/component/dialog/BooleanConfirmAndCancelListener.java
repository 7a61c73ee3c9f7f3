package com.calverex.smart.uispecs.component.dialog;

/**
 * The buttons of a confirm-and-cancel dialog; each gets the dialog and answers whether it closes.
 */
public interface BooleanConfirmAndCancelListener {
    boolean onConfirm(Object o);

    boolean onCancel(Object o);
}
