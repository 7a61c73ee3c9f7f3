package com.alratec.scenepackage.helper;

/**
 * Move callback only; this version has no dismiss.
 */
public interface OnItemMoveListener {
    /**
     * 当Item切换时触发
     * @param first 拖动
     * @param end 换到的位置
     */
    void onItemMove(int first, int end);

}
