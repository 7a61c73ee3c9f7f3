package com.orange.note.home.http.api;

import com.orange.note.home.http.model.LoginModel;
import com.orange.note.net.response.NetResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Sign-in of the notes service.
 */
public interface LoginService {
    /** Signs in with the token the host app hands out. */
    @FormUrlEncoded
    @POST("/api/pandaPro/getJsonResult.do")
    Observable<NetResponse<LoginModel>> loginPanda(@Field("tokenCode") String tokenCode, @Field("service") String service);

    /** Signs the computer app (appid) in at the sign-in request rid shown in its QR code. */
    @FormUrlEncoded
    @POST("/api/pandaPro/getJsonResult.do")
    Observable<NetResponse<Boolean>> authorizePc(@Field("appid") String appid, @Field("rid") String rid, @Field("service") String service);
}
