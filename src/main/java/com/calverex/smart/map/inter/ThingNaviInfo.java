package com.calverex.smart.map.inter;

/**
 * 路径引导信息
 */
public class ThingNaviInfo {
    /**
     * All values stay 0, and nextRoadName stays null, until set. Setters return this for chaining.
     * Units of distance and time are whatever the caller supplies.
     */
    public int iconType;// Navigation type(导航类型)
    public int curStepRetainDistance; //Retain distance to next navigation point(距离下一个转弯路口距离)
    public int pathRetainTime;// The total remaining time of the route(路径剩余时间)
    public int pathRetainDistance; //The total remaining distance of the route(路径剩余距离)
    public String nextRoadName;

    public ThingNaviInfo setCurStepRetainDistance(int curStepRetainDistance) {
        this.curStepRetainDistance = curStepRetainDistance;
        return this;
    }

    public ThingNaviInfo setIconType(int iconType) {
        this.iconType = iconType;
        return this;
    }

    public ThingNaviInfo setNextRoadName(String nextRoadName) {
        this.nextRoadName = nextRoadName;
        return this;
    }

    public ThingNaviInfo setPathRetainDistance(int pathRetainDistance) {
        this.pathRetainDistance = pathRetainDistance;
        return this;
    }

    public ThingNaviInfo setPathRetainTime(int pathRetainTime) {
        this.pathRetainTime = pathRetainTime;
        return this;
    }
}
