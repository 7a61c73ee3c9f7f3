package com.baidu.duer.smartmate.chat.bean.message;

/**
 * One card of a bot reply, e.g. {"type":"TextCard","content":"...","anchor":"..."}.
 */
public class MessageView {
    private String type;
    private String content;
    private String anchor;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getAnchor() {
        return anchor;
    }
}
