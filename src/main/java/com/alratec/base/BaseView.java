/*
 * Callbacks a presenter uses to show a loading indicator with a message and to hide it.
 */
package com.alratec.base;

public interface BaseView {
    void requestLoading(String message);
    void hideLoading();
}
