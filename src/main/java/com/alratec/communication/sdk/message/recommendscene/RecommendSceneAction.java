package com.alratec.communication.sdk.message.recommendscene;

/** PROBE */
public class RecommendSceneAction {
    public RecommendSceneAction(Object... a) {}
    public RecommendSceneAction() {}
    public com.alratec.communication.Zz getAction(Object... a) { return null; }
    public com.alratec.communication.Zz getGadget_type_ids(Object... a) { return null; }
}
