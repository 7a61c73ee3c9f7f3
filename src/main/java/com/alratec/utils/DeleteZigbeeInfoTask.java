/*
 * Runnable that issues the deleteZigbeeInfo command for its id and info id when run, passing a
 * DeleteZigbeeInfoCallback that reads this task's page bridge and id for the reply.
 */
package com.alratec.utils;

import com.alratec.communication.sdk.Commander;

class DeleteZigbeeInfoTask implements Runnable {
    public final JSInterfaceNew jsInterface;
    public final String id;
    public final String infoid;

    public DeleteZigbeeInfoTask(JSInterfaceNew jsInterface, String id, String infoid) {
        this.jsInterface = jsInterface;
        this.id = id;
        this.infoid = infoid;
    }

    @Override
    public void run() {
        // The reply to the page carries only id, not infoid.
        Commander.deleteZigbeeInfo(this.id, this.infoid, new DeleteZigbeeInfoCallback(this));
    }
}
