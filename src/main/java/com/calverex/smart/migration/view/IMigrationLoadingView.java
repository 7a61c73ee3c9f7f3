package com.calverex.smart.migration.view;

/**
 * The progress page of a running migration.
 */
public interface IMigrationLoadingView {
    void refreshState(String state);

    void showDeviceIcon(String sourceIconUrl, String targetIconUrl);

    void showResult(String state);
}
