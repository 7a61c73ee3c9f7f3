package com.baidu.duer.libcore.bridge.intent;

/**
 * Kind of component a module bundler targets.
 */
public enum IntentType {
    activity, service, broadcast
}
