package com.baidu.duer.smartmate.chat.bean.message;

/**
 * Kind of a socket message: a chat message, a bind info the server pushes, or a status sync.
 */
public enum MsgType {
    MESSAGE, BIND_INFO, SYNC_STATUS
}
