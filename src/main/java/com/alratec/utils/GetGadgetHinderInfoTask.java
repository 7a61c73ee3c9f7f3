/*
 * Runnable that sends the getGadgetHinderInfo command for its id, passing a callback that uses
 * this task's bridge and id to answer the page.
 */
package com.alratec.utils;

import com.alratec.communication.sdk.Commander;

class GetGadgetHinderInfoTask implements Runnable {
    public final JSInterfaceNew jsInterface;
    public final String id;

    public GetGadgetHinderInfoTask(JSInterfaceNew jsInterface, String id) {
        this.jsInterface = jsInterface;
        this.id = id;
    }

    @Override
    public void run() {
        Commander.getGadgetHinderInfo(this.id, new GetGadgetHinderInfoCallback(this));
    }
}
