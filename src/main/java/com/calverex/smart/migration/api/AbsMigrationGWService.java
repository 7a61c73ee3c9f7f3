package com.calverex.smart.migration.api;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.migration.api.callback.SupportMigrateCallback;

/**
 * Gateway migration for other modules: opens the migration page that fits a gateway's state, and
 * tells whether a gateway can hand its sub-devices over.
 */
public abstract class AbsMigrationGWService extends MicroService {

    public abstract void gotoMigrateWithDevID(Context activity, String devId, Bundle extBundle);

    public abstract void isSupportMigrateWithDevId(String devId, SupportMigrateCallback supportCallback);
}
