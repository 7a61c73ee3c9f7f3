// Replacement of okhttputils' string POST builder: the parameters are sent as one JSON body.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.OkHttpRequest;
import com.zhy.http.okhttp.request.RequestCall;

import org.json.JSONObject;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content = "";
    private MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

    /** The parameters as a JSON object body. */
    public PostStringBuilder paramsToContent(Map<String, String> params) {
        this.params = params;
        this.content = params == null ? "{}" : new JSONObject(params).toString();
        return this;
    }

    /** The body as it is. */
    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        if (mediaType != null) {
            this.mediaType = mediaType;
        }
        return this;
    }

    @Override
    public RequestCall build() {
        Request request = new Request.Builder().url(url).headers(buildHeaders()).tag(tag)
                .post(RequestBody.create(content, mediaType)).build();
        return new RequestCall(new OkHttpRequest(request, cacheTag("POST")));
    }
}
