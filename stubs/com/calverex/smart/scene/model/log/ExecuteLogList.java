package com.calverex.smart.scene.model.log;

import java.util.List;

/** Stand-in for a page of an IoT platform scene execution log (the scene SDK is not served here). */
public class ExecuteLogList {
    private final List<ExecuteLogItem> datas;

    public ExecuteLogList(List<ExecuteLogItem> datas) {
        this.datas = datas;
    }

    public List<ExecuteLogItem> getDatas() {
        return datas;
    }
}
