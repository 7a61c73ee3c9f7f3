package com.alratec.utils;

import com.alratec.communication.sdk.Commander;

class JSInterfaceNew$75 implements Runnable {
    public final JSInterfaceNew this$0;
    public final String val$id;
    /**
     * This is passed to deleteZigbeeInfo alongside id.
     */
    public final String val$infoid;

    public JSInterfaceNew$75(JSInterfaceNew this$0, String str, String str2) {
        this.this$0 = this$0;
        this.val$id = str;
        this.val$infoid = str2;
    }

    @Override
    public void run() {
        // The reply to the page carries only val$id, not val$infoid.
        Commander.deleteZigbeeInfo(this.val$id, this.val$infoid, new JSInterfaceNew$75$1(this));
    }
}
