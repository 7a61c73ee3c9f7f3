/*
 * Generic two-outcome callback where success and error each carry a value of type T.
 */
package com.alratec.networkconfig.sdk;

public interface SoftApCallback<T> {
    void onSuccess(T sr);
    void onError(T error);
}
