package com.alratec.utils;

import com.alratec.communication.sdk.Commander;

class JSInterfaceNew$71 implements Runnable {
    public final JSInterfaceNew this$0;
    public final String val$id;

    public JSInterfaceNew$71(JSInterfaceNew this$0, String str) {
        this.this$0 = this$0;
        this.val$id = str;
    }

    @Override
    public void run() {
        // The reply reaches the page under this same id.
        Commander.getGadgetHinderInfo(this.val$id, new JSInterfaceNew$71$1(this));
    }
}
