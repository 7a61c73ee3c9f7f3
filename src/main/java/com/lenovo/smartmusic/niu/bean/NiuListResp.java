package com.lenovo.smartmusic.niu.bean;

import java.util.List;

/**
 * A list reply of the music cloud: status "Y" with the rows, else a message.
 */
public class NiuListResp<T> {
    private String status;
    private String message;
    private List<T> rows;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<T> getRows() {
        return rows;
    }
}
