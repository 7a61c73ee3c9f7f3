package com.baidu.duer.net.request;

import com.baidu.duer.net.result.NetResultCallBack;
import com.baidu.duer.net.result.SyncResponse;

/**
 * A built request: run it with a callback, or synchronously.
 */
public interface RequestInter {
    void excute(NetResultCallBack callBack);

    SyncResponse excute_sync();
}
