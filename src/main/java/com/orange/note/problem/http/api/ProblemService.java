package com.orange.note.problem.http.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orange.note.net.response.NetResponse;
import com.orange.note.problem.http.model.RematchModel;
import com.orange.note.problem.http.model.SimpleFilterModel;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Problem requests of the notes service.
 */
public interface ProblemService {
    /** Matches a problem again against its answer and gives its new question text. */
    @FormUrlEncoded
    @POST("/api/pandaPro/getJsonResult.do")
    Observable<NetResponse<RematchModel>> rematch(@Field("problemId") String problemId, @Field("matchId") String matchId,
                                                  @Field("isAnswer") boolean isAnswer, @Field("service") String service);

    /** Reports what is wrong with a problem (error: the chosen report item values). */
    @FormUrlEncoded
    @POST("/api/pandaPro/getJsonResult.do")
    Observable<NetResponse<String>> reportError(@Field("problemId") String problemId, @Field("questionId") String questionId,
                                                @Field("error") String error, @Field("source") String source,
                                                @Field("service") String service);

    /** The filters of the paper re-generate page. */
    @FormUrlEncoded
    @POST("/api/pandaPro/getJsonResult.do")
    Observable<NetResponse<List<SimpleFilterModel>>> queryFilters(@Field("service") String service);

    /** The source folders of a course with their tags: [{folderId, folderName, system, files: [{fileId, fileName, folderId, system}]}]. */
    @FormUrlEncoded
    @POST("/api/pandaPro/getJsonResult.do")
    Observable<NetResponse<JsonArray>> querySourceTree(@Field("courseType") String courseType, @Field("gradeId") String gradeId,
                                                       @Field("service") String service);

    /** Makes a source folder; gives it without tags. */
    @FormUrlEncoded
    @POST("/api/pandaPro/getJsonResult.do")
    Observable<NetResponse<JsonObject>> addSourceFolder(@Field("folderName") String folderName, @Field("courseType") String courseType,
                                                        @Field("gradeId") String gradeId, @Field("service") String service);

    /** Makes a source tag in a folder. */
    @FormUrlEncoded
    @POST("/api/pandaPro/getJsonResult.do")
    Observable<NetResponse<JsonObject>> addSourceFile(@Field("folderId") String folderId, @Field("fileName") String fileName,
                                                      @Field("courseType") String courseType, @Field("gradeId") String gradeId,
                                                      @Field("service") String service);

    /** The filters of the problem list (course, import time), those in force checked. */
    @FormUrlEncoded
    @POST("/api/pandaPro/getJsonResult.do")
    Observable<NetResponse<List<SimpleFilterModel>>> queryListFilters(@Field("courseType") String courseType, @Field("createTime") String createTime,
                                                                      @Field("masteryLevel") String masteryLevel, @Field("problemSource") String problemSource,
                                                                      @Field("gradeId") String gradeId, @Field("service") String service);
}
