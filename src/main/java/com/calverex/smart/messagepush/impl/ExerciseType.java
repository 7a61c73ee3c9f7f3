package com.calverex.smart.messagepush.impl;

/** Outdoor exercises a watch can start: the value the watch reports and the name the panel uses. */
public enum ExerciseType {
    OUTDOOR_RUN("outdoor_run", "outdoorRun"),
    OUTDOOR_WALK("outdoor_walk", "outdoorWalk"),
    OUTDOOR_CYCLING("outdoor_cycling", "outdoorCycling");

    private final String forDevice;
    private final String forPanel;

    ExerciseType(String forDevice, String forPanel) {
        this.forDevice = forDevice;
        this.forPanel = forPanel;
    }

    public String getForPanel() {
        return forPanel;
    }

    public static ExerciseType getTypeByForPanel(String name) {
        for (ExerciseType type : values()) {
            if (type.forPanel.equals(name)) return type;
        }
        return null;
    }

    public static ExerciseType getTypeByForDevice(String value) {
        for (ExerciseType type : values()) {
            if (type.forDevice.equals(value)) return type;
        }
        return null;
    }
}
