package com.alratec.views;

import android.app.Dialog;
import android.content.Context;

/**
 * The sheet in which a scene's trigger or action device is picked; the scene page sets its view
 * and places it.
 */
public class TriggerConditionDialog extends Dialog {

    public TriggerConditionDialog(Context context, int theme) {
        super(context, theme);
    }
}
