/*
 * Receives progress values that BaseRequest.onProgress posts on the main thread.
 */
package com.evnenex.blesdk.request.callback;

public interface ProgressCallback {
    /**
     * 进度变化的接口
     */
     void onProgress(int percent);
}
