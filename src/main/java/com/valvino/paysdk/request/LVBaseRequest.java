/*
 * Base for every request: the request parameters are the map's own entries. Subclasses fill them
 * in their constructors and declare needLogin and checkValid, and checkParams runs the shared
 * checks before calling checkValid.
 */
package com.valvino.paysdk.request;

import android.text.TextUtils;

import com.valvino.paysdk.LVPaySDK;
import com.valvino.paysdk.network.ApiCode;
import com.valvino.paysdk.network.response.Resp;

import java.io.Serializable;
import java.util.HashMap;

public abstract class LVBaseRequest extends HashMap<String, Object> implements Serializable {

    /**
     * 判断是否需要登录
     */
    public abstract boolean needLogin();

    /**
     * A non-null result is an error response; null means the parameters passed.
     */
    public abstract Resp checkValid();

    /**
     * 检测参数准确性
     */
    public static Resp checkParams(LVBaseRequest request) {

        if (request == null) {
            return ApiCode.generateErrorResp(-1, -1002, "请求参数为空");
        }

        if (request.needLogin() && TextUtils.isEmpty(LVPaySDK.getOauthedUid())) {
            return ApiCode.generateErrorResp(-1, -1002, "用户id不能为空,请检查用户认证是否成功");
        }

        //统一添加一个 uid 到请求参数
        if (!TextUtils.isEmpty(LVPaySDK.getOauthedUid())) {
            request.put("uid", LVPaySDK.getOauthedUid());
        }

        return request.checkValid();
    }

}
