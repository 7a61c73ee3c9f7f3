/*
 * Replacement for Android-PickerView (com.contrarywind:Android-PickerView, package
 * com.bigkoo.pickerview), which Maven Central does not serve; see view/BasePickerView.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Told the chosen positions of each column when the options picker is confirmed. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
