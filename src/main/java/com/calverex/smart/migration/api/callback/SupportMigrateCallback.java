package com.calverex.smart.migration.api.callback;

/**
 * Told whether a gateway can be migrated.
 */
public interface SupportMigrateCallback {
    void isSupportMigrate(Boolean support);
}
