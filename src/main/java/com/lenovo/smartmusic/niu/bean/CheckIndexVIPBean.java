package com.lenovo.smartmusic.niu.bean;

/**
 * Reply of the VIP-gift check of a speaker: status "Y" when answered, and whether a gift waits
 * (giftValid "Y") with its code.
 */
public class CheckIndexVIPBean {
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
        private String giftValid;
        private String giftCode;

        public String getGiftValid() {
            return giftValid;
        }

        public String getGiftCode() {
            return giftCode;
        }
    }
}
