package com.calverex.smart.map.inter;

import androidx.annotation.ColorInt;

import com.calverex.smart.map.bean.ThingLatLonPoint;

/**
 * 圆对象接口
 */
public interface IThingMapCircle {

    /**
     * 设置圆中心点
     *
     * @param center 圆中心点位置点
     */
    void setCenterPoint(ThingLatLonPoint center);

    /**
     * 获取圆唯一标识
     *
     * @return 标识id
     */
    String getId();

    /**
     * 设置圆填充颜色
     *
     * @param color 颜色
     */
    void setFillColor(@ColorInt int color);

    /**
     * 设置圆边框宽度
     *
     * @param width 宽度
     */
    void setStrokeWidth(int width);

    /**
     * 设置圆边框颜色
     *
     * @param color 颜色
     */
    void setStrokeColor(@ColorInt int color);

    /**
     * 设置圆半径
     *
     * @param radius 圆半径
     */
    void setRadius(int radius);

    /**
     * 圆对象移除地图
     */
    void remove();

    /**
     * 获取圆对象是否在地图移除
     *
     * @return true表示被删除
     */
    boolean isRemoved();
}
