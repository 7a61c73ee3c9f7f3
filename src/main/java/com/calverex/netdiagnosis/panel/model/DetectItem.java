package com.calverex.netdiagnosis.panel.model;

/**
 * One row of the network diagnosis: its title, the hint shown while checking (or why it failed),
 * a value found, the icon of a warning (status) and of the check in progress (rank), whether it
 * is done (enabled), passed (selected) or failed (warning).
 */
public class DetectItem {
    private final String title;
    private String hint;
    private String value;
    private int status;
    private int rank;
    private boolean enabled;
    private boolean selected;
    private boolean warning;

    public DetectItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isWarning() {
        return warning;
    }

    public void setWarning(boolean warning) {
        this.warning = warning;
    }
}
