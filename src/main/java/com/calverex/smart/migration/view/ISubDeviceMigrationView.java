package com.calverex.smart.migration.view;

/**
 * The code-entry page of a migration.
 */
public interface ISubDeviceMigrationView {
    void setTargetCode(String targetCode);

    void showGetDeviceListButton();
}
