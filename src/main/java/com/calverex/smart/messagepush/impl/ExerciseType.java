package com.calverex.smart.messagepush.impl;

import com.lenovo.octopus.R;

/**
 * Outdoor exercises a watch can start: the value the watch reports, the name the panel uses and
 * the one the user reads.
 */
public enum ExerciseType {
    OUTDOOR_RUN("outdoor_run", "outdoorRun", R.string.messagepush_sport_outdoor_run),
    OUTDOOR_WALK("outdoor_walk", "outdoorWalk", R.string.messagepush_sport_outdoor_walk),
    OUTDOOR_CYCLING("outdoor_cycling", "outdoorCycling", R.string.messagepush_sport_outdoor_cycling);

    private final String forDevice;
    private final String forPanel;
    private final int name;

    ExerciseType(String forDevice, String forPanel, int name) {
        this.forDevice = forDevice;
        this.forPanel = forPanel;
        this.name = name;
    }

    public int getName() {
        return name;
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
