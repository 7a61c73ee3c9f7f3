/*
 * Replacement for Android-PickerView (com.contrarywind:Android-PickerView, package
 * com.bigkoo.pickerview), which Maven Central does not serve; see view/BasePickerView.
 */
package com.bigkoo.pickerview.listener;

import java.util.Date;

/** Told the time while the user turns the wheels. */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
