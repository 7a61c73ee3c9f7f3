package com.alratec.communication.sdk.message.recommendscene;

/** PROBE */
public class RecommendRule {
    public RecommendRule(Object... a) {}
    public RecommendRule() {}
    public com.alratec.communication.Zz getConditions(Object... a) { return null; }
    public com.alratec.communication.Zz getImg_list_bg(Object... a) { return null; }
    public com.alratec.communication.Zz getImg_list_icon(Object... a) { return null; }
    public com.alratec.communication.Zz getRecommendSceneActions(Object... a) { return null; }
    public com.alratec.communication.Zz getRsId(Object... a) { return null; }
    public com.alratec.communication.Zz getRsName(Object... a) { return null; }
    public com.alratec.communication.Zz getSub_desc(Object... a) { return null; }
    public com.alratec.communication.Zz setConditions(Object... a) { return null; }
}
