package com.lenovo.smartmusic.niu.bean;

/**
 * Reply of receiving a speaker's VIP gift: received "Y" when the gift was taken.
 */
public class VIPReceiveReqBean {
    private String status;
    private String message;
    private Data data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String received;

        public String getReceived() {
            return received;
        }
    }
}
