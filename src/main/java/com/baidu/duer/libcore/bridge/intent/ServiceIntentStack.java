/*
 * Performs the service side of a bridge call: without binding it starts or stops the service, and
 * with binding it binds or unbinds using a ServiceConnection. The connection comes from the
 * setter, or from the bundler when the bundler carries one. isLoadService decides between starting
 * or binding and stopping or unbinding.
 */
package com.baidu.duer.libcore.bridge.intent;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.baidu.duer.libcore.bridge.model.ServiceModuleBundler;

/**
 * 服务类型的组件调用类
 */
public class ServiceIntentStack implements IntentStack<ServiceModuleBundler> {

    /**
     * Set by the manager from the bridge; a non-null connection on the bundler replaces it in
     * intentTo.
     */
    private ServiceConnection serviceCon;//外部传来的引用赋值

    @Override
    public void intentTo(Intent intent, ServiceModuleBundler bundler) {
        if (bundler == null || bundler.getSourceContext() == null) {
            return;
        }
        Context context = bundler.getSourceContext();
        // Plain start or stop: the Intent identifies the service and no connection is used.
        if (!bundler.isBindService()) {
            if (bundler.isLoadService()) {
                context.startService(intent);
            } else {
                context.stopService(intent);
            }
        } else {
            // The bundler's own connection takes priority over the one from the bridge.
            if (bundler.getConnection() != null) {
                serviceCon = bundler.getConnection();
            }
            if (bundler.isLoadService()) {
                // The flag picks the bind flag passed to bindService; a flag matching none of the
                // three cases binds nothing.
                if (ServiceModuleBundler.ServiceFlag.BIND_AUTO_CREATE.equals(bundler.getFlag())) {
                    context.bindService(intent, serviceCon, Context.BIND_AUTO_CREATE);
                } else if (ServiceModuleBundler.ServiceFlag.BIND_DEBUG_UNBIND.equals(bundler.getFlag())) {
                    context.bindService(intent, serviceCon, Context.BIND_DEBUG_UNBIND);
                } else if (ServiceModuleBundler.ServiceFlag.BIND_NOT_FOREGROUND.equals(bundler.getFlag())) {
                    context.bindService(intent, serviceCon, Context.BIND_NOT_FOREGROUND);
                }
            } else {
                // Unbinding needs the same connection object that was used to bind.
                context.unbindService(serviceCon);
            }
        }
    }

    public void setServiceConnection(ServiceConnection serviceConnection) {
        this.serviceCon = serviceConnection;
    }
}
