package com.calverex.smart.migration.view;

/**
 * The result page of a migration.
 */
public interface IMigrationResultView {
    void showSuccess(String tip);

    void showFailed(String tip);
}
