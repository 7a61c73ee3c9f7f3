package com.ximalaya.ting.android.opensdk.auth.call;

import android.os.Bundle;

import com.ximalaya.ting.android.opensdk.auth.exception.XmlyException;

/**
 * Stand-in for the content service's account SDK: hears the end of its sign-in.
 */
public interface IXmlyAuthListener {
    void onComplete(Bundle bundle);

    void onXmlyException(XmlyException e);

    void onCancel();
}
