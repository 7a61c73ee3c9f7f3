package com.alratec.communication.sdk.message.recommendscene;

/** PROBE */
public class AttributeInfoTemp {
    public AttributeInfoTemp(Object... a) {}
    public AttributeInfoTemp() {}
    public com.alratec.communication.Zz getActionId(Object... a) { return null; }
    public com.alratec.communication.Zz getClassDes(Object... a) { return null; }
    public com.alratec.communication.Zz getClassId(Object... a) { return null; }
    public com.alratec.communication.Zz getGadgetIdList(Object... a) { return null; }
    public com.alratec.communication.Zz getLinkageConditionType(Object... a) { return null; }
    public com.alratec.communication.Zz getOption(Object... a) { return null; }
    public com.alratec.communication.Zz getParams(Object... a) { return null; }
    public com.alratec.communication.Zz getmAIIntelligent(Object... a) { return null; }
    public com.alratec.communication.Zz getmGadgetTypeIdsInfos(Object... a) { return null; }
    public com.alratec.communication.Zz getmTimer(Object... a) { return null; }
    public com.alratec.communication.Zz setActionId(Object... a) { return null; }
    public com.alratec.communication.Zz setClassDes(Object... a) { return null; }
    public com.alratec.communication.Zz setClassId(Object... a) { return null; }
    public com.alratec.communication.Zz setLinkageConditionType(Object... a) { return null; }
    public com.alratec.communication.Zz setOption(Object... a) { return null; }
    public com.alratec.communication.Zz setParams(Object... a) { return null; }
    public com.alratec.communication.Zz setmAIIntelligent(Object... a) { return null; }
    public com.alratec.communication.Zz setmGadgetTypeIdsInfos(Object... a) { return null; }
    public com.alratec.communication.Zz setmHandJob(Object... a) { return null; }
    public com.alratec.communication.Zz setmLocation(Object... a) { return null; }
    public com.alratec.communication.Zz setmTimer(Object... a) { return null; }
    public com.alratec.communication.Zz setmWeather(Object... a) { return null; }
}
