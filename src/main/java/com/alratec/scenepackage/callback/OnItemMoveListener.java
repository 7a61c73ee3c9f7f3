package com.alratec.scenepackage.callback;

/**
 * Move and swipe-dismiss callbacks, with positions in adapter order.
 */
public interface OnItemMoveListener {
    /**
     * 当Item切换时触发
     * @param first 拖动
     * @param end 换到的位置
     */
    void onItemMove(int first, int end);

    /**
     * 当Item在RecyclerView中滑动删除时触发
     * @param position 删除item的位置
     */
    void onItemDismiss(int position);
}
