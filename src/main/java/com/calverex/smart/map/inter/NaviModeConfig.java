package com.calverex.smart.map.inter;

/**
 * 导航模式配置
 */
public class NaviModeConfig {
    public static final int NAVI_MODE_DRIVING = 0;
    public static final int NAVI_MODE_WALKING = 2;
    public static final int NAVI_MODE_RIDING = 3;

    /**
     * Default NAVI_MODE_RIDING. The value 1 has no constant, and the setter accepts any int.
     */
    public int naviMode = NAVI_MODE_RIDING;

    public static NaviModeConfig defaultNaviModeConfig() {
        return new NaviModeConfig();
    }

    public NaviModeConfig setNaviMode(int naviMode) {
        this.naviMode = naviMode;
        return this;
    }
}
