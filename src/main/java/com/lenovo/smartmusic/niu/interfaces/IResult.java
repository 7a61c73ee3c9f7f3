package com.lenovo.smartmusic.niu.interfaces;

/**
 * A yes or no answer, such as whether the user is signed in.
 */
public interface IResult {
    void result(boolean flag);
}
