package com.orange.note.error.http.api;

import com.google.gson.JsonObject;
import com.orange.note.error.http.model.ErrorProneModel;
import com.orange.note.error.http.model.ErrorPronePaperModel;
import com.orange.note.error.http.model.MaterialListModel;
import com.orange.note.net.response.NetResponse;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Exam-paper, error-prone album and material requests of the notes service.
 */
public interface ErrorService {
    /** A page of exam papers by grade, subject and region codes (null for all). */
    @FormUrlEncoded
    @POST("/api/pandaPro/getJsonResult.do")
    Observable<NetResponse<ErrorPronePaperModel>> errorPronePaper(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize,
                                                                  @Field("grade") String grade, @Field("subject") String subject,
                                                                  @Field("province") String province, @Field("service") String service);

    /** The error-prone albums of a textbook edition, subject and grade (codes, null for the user's own). */
    @FormUrlEncoded
    @POST("/api/pandaPro/getJsonResult.do")
    Observable<NetResponse<ErrorProneModel>> errorProne(@Field("edition") String edition, @Field("subject") String subject,
                                                        @Field("grade") String grade, @Field("service") String service);

    /** The materials of a kind, chosen by the filter values (filter name to the ids picked). */
    @FormUrlEncoded
    @POST("/api/pandaPro/getJsonResult.do")
    Observable<NetResponse<MaterialListModel>> materialList(@Field("type") String type, @FieldMap Map<String, String> filters,
                                                            @Field("service") String service);

    /** The layout of a material filter (level 1 grade, 2 subject): its name, label and options. */
    @FormUrlEncoded
    @POST("/api/pandaPro/getJsonResult.do")
    Observable<NetResponse<JsonObject>> materialFilter(@Field("level") int level, @Field("service") String service);
}
