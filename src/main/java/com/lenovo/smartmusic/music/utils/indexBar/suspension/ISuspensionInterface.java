/*
 * Items supply a show flag and a tag string for a hover header.
 */
package com.lenovo.smartmusic.music.utils.indexBar.suspension;

//是否需要显示悬停栏的 接口
public interface ISuspensionInterface {
    boolean isShowSuspension();

    String getSuspensionTag();
}
