package com.baidu.duer.smartmate.out;

/**
 * Callback the host app must hand to DuerSDK.intentToDuerHome; the session keeps it for the
 * authorization the duer pages ask for.
 */
public interface Callback {
}
