/*
 * Replacement for Android-PickerView (com.contrarywind:Android-PickerView, package
 * com.bigkoo.pickerview), which Maven Central does not serve; see view/BasePickerView.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Told the chosen time when the time picker is confirmed. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
