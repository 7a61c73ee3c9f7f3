package com.baidu.duer.smartmate.chat.bean.message;

/**
 * Body of a chat socket message (the text or card the message carries).
 */
public class DetailMessage {
}
