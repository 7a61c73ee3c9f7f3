/*
 * Replacement for Android-PickerView (com.contrarywind:Android-PickerView, package
 * com.bigkoo.pickerview), which Maven Central does not serve; see view/BasePickerView.
 */
package com.bigkoo.pickerview.listener;

/** Told the positions of each column while the user turns them. */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
