package com.lenovo.smartmusic.api.mode;

/**
 * Stages of one request to the music cloud, called on the main thread: preRequest before it is
 * sent, requesting while it runs, then result (the decoded reply), error (a refused or unreadable
 * reply) or timeOut (no answer), and complete last.
 */
public interface SCallBack<T> {
    void preRequest();

    void requesting();

    void timeOut();

    void result(T result);

    void error(String msg);

    void complete();
}
