package com.alratec.communication.sdk;

import java.io.IOException;

/**
 * Answer of a download: the caller's context object, the bytes fetched, the HTTP code and the
 * exception when the download failed.
 */
public interface HttpByteCmdCallback {
    void onByteResponse(Object context, byte[] response, int code, IOException exp);

    /** Progress of the download: total bytes (-1 unknown), bytes so far and the percentage. */
    default void onProcessing(Object mContextUpLayer, int totalSize, long currentSize, long process) {
    }
}
