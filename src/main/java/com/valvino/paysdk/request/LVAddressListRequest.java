/*
 * A parameterless request for the address list. Its map is empty until checkParams adds the uid,
 * which login requires.
 */
package com.valvino.paysdk.request;

import com.valvino.paysdk.network.response.Resp;

/**
 * Desc: 查询收获地址列表
 */
public class LVAddressListRequest extends LVBaseRequest {

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    public Resp checkValid() {
        return null;
    }

}
