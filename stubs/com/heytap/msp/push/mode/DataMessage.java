// Stand-in for the OPPO HeyTap push SDK's data (pass-through) message.
package com.heytap.msp.push.mode;

public class DataMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "DataMessage{content='" + content + "'}";
    }
}
