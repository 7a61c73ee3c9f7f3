package com.calverex.smart.ipc.panelmore.view;

import com.calverex.smart.camera.base.view.IBaseListView;

/**
 * The SD card screen: the settings list, and what it tells of the card's state.
 */
public interface IStorageCardView extends IBaseListView {
    void showSDCardNoneDialog();

    void showSDCardErrorDialog();

    void showSDCardFormat();

    void showSDCardMerroylessDialog();

    void confirmSDCardFormatDialog();

    void dismissSDCardNoneDialog();

    void showRecycleView();

    void showTimeOutDialog();
}
