package com.baidu.duer.smartmate.chat.bean.message;

/**
 * Body of a socket message that syncs the device's status.
 */
public class SyncStatusMsg {
}
