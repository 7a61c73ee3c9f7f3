package com.lenovo.smartmusic.comm;

/**
 * The play centre's line to the speaker pages: the one registered while a play centre is open
 * (register on its creation, unregister when it is destroyed).
 */
public class LineMan {
    private static LineMan me;

    /** The registered line, or null when no play centre is open. */
    public static LineMan getMe() {
        return me;
    }

    public void register() {
        me = this;
    }

    public void unregister() {
        if (me == this) {
            me = null;
        }
    }
}
