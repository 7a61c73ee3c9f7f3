package com.alratec.networkconfig.sdk;

import java.util.List;

/**
 * Listener for auto-link discovery progress, completion and each found device.
 */
public interface AutoLinkFinishCallback {
    public void onAutoLinkStatusUpdate(int status, List<AutoLinkDevice> devices);
    public void onAutoLinkFinished(List<AutoLinkDevice> devices);
    public void onAutoLinkFind(AutoLinkDevice device);
}
