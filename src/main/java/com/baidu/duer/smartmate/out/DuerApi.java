/*
 * Exchanges an OAuth authorization code for a token. getAccessTokenSelfTest builds the query
 * parameters and sends a synchronous GET through BaseApi. The nested TokenParser then turns the
 * response body into a BaiduOauthToken with Gson.
 */
package com.baidu.duer.smartmate.out;

import android.content.Context;

import com.baidu.duer.libcore.api.BaseApi;
import com.baidu.duer.libcore.api.BaseParser;
import com.baidu.duer.net.result.SyncResponse;
import com.baidu.duer.smartmate.ApiUrls;
import com.baidu.duer.smartmate.AppSession;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class DuerApi extends BaseApi{

    public SyncResponse getAccessTokenSelfTest(Context context, String code){
        // A null code returns null at once, so no request is sent.
        if(code==null){
            return null;
        }

        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("redirect_uri", "http%3A%2F%2Fbaidu_success");
        hashMap.put("client_secret", "YOUR_CLIENT_SECRET");
        // client_id is read from the OAuth parameters AppSession holds, so those must be in place
        // before this call.
        hashMap.put("client_id", AppSession.getInstance().getOauthParam().getAppkey());
        hashMap.put("code", code);
        hashMap.put("grant_type", "authorization_code");

        TokenParser tokenParser = new TokenParser(BaiduOauthToken.class);
        return super.syncRequestGet(context, ApiUrls.OAUTH_TOKEN_URL, hashMap, tokenParser);
    }


    class TokenParser extends BaseParser {
        public TokenParser(Class classType) {
            super(classType);
        }

        @Override
        public Object parse(String result) {
            return parseToken(result);
        }


        /**
         * Ignores the class given to the constructor and always maps into BaiduOauthToken; Gson's
         * parse exceptions are not caught here.
         */
        public BaiduOauthToken parseToken(String result) {
            return new Gson().fromJson(result, BaiduOauthToken.class);
        }
    }
}
