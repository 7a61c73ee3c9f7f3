package com.ximalaya.ting.android.opensdk.auth.exception;

/**
 * Stand-in for the content service's account SDK: an error of its sign-in.
 */
public class XmlyException extends Exception {
    public XmlyException(String message) {
        super(message);
    }
}
