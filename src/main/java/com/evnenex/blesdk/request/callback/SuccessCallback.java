/*
 * Receives the typed result that BaseRequest.onSuccess posts on the main thread.
 */
package com.evnenex.blesdk.request.callback;

public interface SuccessCallback<T> {
     void onSuccess(T t);
}
