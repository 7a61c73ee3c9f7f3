package com.orange.note.net.response;

/**
 * Reply of the notes service: a status code (0 for success), a message for failures, and the
 * data.
 */
public class NetResponse<T> {
    public int code;
    public String message;
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }
}
