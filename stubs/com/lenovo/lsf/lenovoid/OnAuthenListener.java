package com.lenovo.lsf.lenovoid;

/**
 * Stand-in for the account SDK's authentication listener: whether a token was issued, and the token.
 */
public interface OnAuthenListener {
    void onFinished(boolean ret, String data);
}
