/*
 * Runnable that sends the getGadgetZigbeeInfo command for its id when run, with a callback that
 * replies to the page through this task's bridge.
 */
package com.alratec.utils;

import com.alratec.communication.sdk.Commander;

class GetGadgetZigbeeInfoTask implements Runnable {
    public final JSInterfaceNew jsInterface;
    public final String id;

    public GetGadgetZigbeeInfoTask(JSInterfaceNew jsInterface, String id) {
        this.jsInterface = jsInterface;
        this.id = id;
    }

    @Override
    public void run() {
        Commander.getGadgetZigbeeInfo(this.id, new GetGadgetZigbeeInfoCallback(this));
    }
}
