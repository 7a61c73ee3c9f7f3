package com.lenovo.lsf.lenovoid;

/**
 * Stand-in for the account SDK's registry of the app's listeners (third-party sign-in chooser,
 * profile picture).
 */
public class ListenerRegistry {
    private static final ListenerRegistry instance = new ListenerRegistry();

    public OnThirdLoginListener thirdLoginListener;
    public OnPhotoCallBackListener photoCallBackListener;

    public static ListenerRegistry getInstance() {
        return instance;
    }
}
