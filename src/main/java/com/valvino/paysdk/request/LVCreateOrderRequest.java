/*
 * Builds the parameters for creating an order: epack_id, order_num and uuid are always stored,
 * while device_name, account and extensions are added only when non-empty. checkValid rejects a
 * missing epack_id or a non-positive order count.
 */
package com.valvino.paysdk.request;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.valvino.paysdk.network.ApiCode;
import com.valvino.paysdk.network.response.Resp;

/**
 * 创建订单
 */
public class LVCreateOrderRequest extends LVBaseRequest {

    private LVCreateOrderRequest() {

    }

    /**
     * Null or empty optional strings are left out of the map instead of being stored as empty
     * values.
     */
    public LVCreateOrderRequest(String epackId, int orderNum, String uuid, @Nullable String deviceName, @Nullable String account) {
        put("epack_id", epackId);
        put("order_num", orderNum);
        put("uuid", uuid);
        if (!TextUtils.isEmpty(deviceName)){
            put("device_name", deviceName);
        }

        if (!TextUtils.isEmpty(account)){
            put("account", account);
        }
    }

    /**
     * Same as the five-argument constructor, plus an optional extensions entry.
     */
    public LVCreateOrderRequest(String epackId, int orderNum, String uuid, @Nullable String deviceName, @Nullable String account, @Nullable String extensions) {
        put("epack_id", epackId);
        put("order_num", orderNum);
        put("uuid", uuid);
        if (!TextUtils.isEmpty(deviceName)){
            put("device_name", deviceName);
        }

        if (!TextUtils.isEmpty(account)){
            put("account", account);
        }

        if (!TextUtils.isEmpty(extensions)){
            put("extensions", extensions);
        }

    }


    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    public Resp checkValid() {
        String safeMsg = "";
        if (get("epack_id") == null){
            safeMsg = "商品id不能为空";
        }

        // The int argument is boxed to Integer by put, so the instanceof test passes for
        // constructor values. For example, order_num 0 fails the range test.
        if ((!(get("order_num") instanceof Integer)) || ((Integer)get("order_num"))<=0){
            safeMsg = "订单数目非法 ";
        }

        // When both checks fail, the order-count message wins because it is assigned last.
        return TextUtils.isEmpty(safeMsg) ? null : ApiCode.generateErrorResp(-1, -1002, safeMsg);
    }
}
