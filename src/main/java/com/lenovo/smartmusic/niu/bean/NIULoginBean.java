package com.lenovo.smartmusic.niu.bean;

/**
 * Reply of checking a KuGou sign-in: status "Y" when it holds, else a message.
 */
public class NIULoginBean {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
