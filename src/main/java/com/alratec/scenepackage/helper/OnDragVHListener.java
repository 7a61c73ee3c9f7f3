/*
 * The same two drag hooks, declared again in the helper package.
 */
package com.alratec.scenepackage.helper;

public  interface OnDragVHListener {
    /**
     * Item被选中时触发
     */
    void onItemSelected();

    /**
     *  完成拖动操作
     */
    void onItemFinish();
}
