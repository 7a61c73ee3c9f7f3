package com.alratec.utils;

import com.alratec.communication.sdk.Commander;

class JSInterfaceNew$73 implements Runnable {
    public final JSInterfaceNew this$0;
    public final String val$id;

    public JSInterfaceNew$73(JSInterfaceNew this$0, String str) {
        this.this$0 = this$0;
        this.val$id = str;
    }

    @Override
    public void run() {
        // The result of the Zigbee info request goes back to the page under this id.
        Commander.getGadgetZigbeeInfo(this.val$id, new JSInterfaceNew$73$1(this));
    }
}
