/*
 * Callback with one method, called so that adapter data gets refreshed.
 */
package com.alratec.scenepackage.callback;

public interface AddSceneAdapterDataChangeListener {
    //添加或弹出数据,更新数据
    void updateData();

}
