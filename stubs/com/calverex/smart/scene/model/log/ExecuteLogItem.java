package com.calverex.smart.scene.model.log;

/** Stand-in for one run in an IoT platform scene's execution log (the scene SDK is not served here). */
public class ExecuteLogItem {
    private final String eventId;
    private final long execTime;
    private final String ruleName;
    private final int execResult;

    public ExecuteLogItem(String eventId, long execTime, String ruleName, int execResult) {
        this.eventId = eventId;
        this.execTime = execTime;
        this.ruleName = ruleName;
        this.execResult = execResult;
    }

    public String getEventId() {
        return eventId;
    }

    public long getExecTime() {
        return execTime;
    }

    public String getRuleName() {
        return ruleName;
    }

    public int getExecResult() {
        return execResult;
    }
}
