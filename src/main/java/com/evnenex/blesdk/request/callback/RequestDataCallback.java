/*
 * Receives reply bytes and a success flag; SimpleBleRequest handles device replies here.
 */
package com.evnenex.blesdk.request.callback;

public interface RequestDataCallback {

    void onResponseDataChange(byte[] bytes, boolean isSuccess);
}
