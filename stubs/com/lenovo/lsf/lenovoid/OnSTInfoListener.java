package com.lenovo.lsf.lenovoid;

/**
 * Stand-in for the account SDK's listener of a service-ticket request.
 */
public interface OnSTInfoListener {
    void onFinished(STInfo info);
}
