package com.lenovo.lsf.lenovoid;

/**
 * Stand-in for the account SDK's third-party sign-in chooser listener (no third parties here).
 */
public interface OnThirdLoginListener {
    void chooseThridPlatform(String username);
}
