package com.orange.note.error.http.api;

import com.orange.note.error.http.model.ErrorPronePaperModel;
import com.orange.note.net.response.NetResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Exam-paper requests of the notes service.
 */
public interface ErrorService {
    /** A page of exam papers by grade, subject and region codes (null for all). */
    @FormUrlEncoded
    @POST("/api/pandaPro/getJsonResult.do")
    Observable<NetResponse<ErrorPronePaperModel>> errorPronePaper(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize,
                                                                  @Field("grade") String grade, @Field("subject") String subject,
                                                                  @Field("province") String province, @Field("service") String service);
}
