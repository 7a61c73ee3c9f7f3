package com.lenovo.lsf.lenovoid.userauth;

import com.lenovo.lsf.lenovoid.OnAuthenListener;
import com.lenovo.lsf.lenovoid.OnSTInfoListener;
import com.lenovo.lsf.lenovoid.STInfo;

/**
 * Stand-in for the account SDK's adapter handing a ticket answer to an authentication listener:
 * (true, ticket) or (false, error code).
 */
class AuthenListenerAdapter implements OnSTInfoListener {
    private final OnAuthenListener listener;

    AuthenListenerAdapter(UserAuthManager manager, OnAuthenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFinished(STInfo info) {
        if (listener != null) {
            listener.onFinished(info.isStinfo(), info.isStinfo() ? info.getSt() : info.getErrorCode());
        }
    }
}
