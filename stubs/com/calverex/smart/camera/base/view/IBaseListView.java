package com.calverex.smart.camera.base.view;

import android.content.Intent;

import com.calverex.smart.camera.uiview.adapter.SettingItem;

import java.util.List;

/** Stand-in for the IoT platform camera panel's settings-list page, as its presenters see it. */
public interface IBaseListView {
    void updateSettingList(List<SettingItem> items);

    void showLoading();

    void hideLoading();

    void gotoActivity(Intent intent);
}
