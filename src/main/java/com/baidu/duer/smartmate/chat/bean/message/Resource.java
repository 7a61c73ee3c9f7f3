/*
 * Points at a data endpoint. It holds a type tag and a ResourceData that wraps a DataApi with
 * method, URL and ApiType. Only DataApi implements Serializable here, which lets it be kept in a
 * Serializable BotInfo; Resource and ResourceData do not.
 */
package com.baidu.duer.smartmate.chat.bean.message;

import java.io.Serializable;

public class Resource {
    private String type;//list history lrc livelist
    private ResourceData data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ResourceData getData() {
        return data;
    }

    public void setData(ResourceData data) {
        this.data = data;
    }

    public static class ResourceData {

        /**
         * api : {"url":"http://xxx/xxx"}
         */

        private DataApi api;

        public DataApi getApi() {
            return api;
        }

        public void setApi(DataApi api) {
            this.api = api;
        }

    }

    /**
     * Constant names are lowercase, so name() gives the same lowercase words.
     */
    public enum ApiType {
        list, history, detailinfo, lrc
    }

    public static class DataApi implements Serializable {
        private String method;
        private String url;
        private ApiType apiType;

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public ApiType getApiType() {
            return apiType;
        }

        public void setApiType(ApiType apiType) {
            this.apiType = apiType;
        }

        /**
         * Leaves every field null, to be filled through the setters.
         */
        public DataApi() {

        }

        public DataApi(String method, String url, ApiType apiType) {
            this.method = method;
            this.url = url;
            this.apiType = apiType;
        }

        /**
         * Prints method and URL quoted, and apiType by its constant name.
         */
        @Override
        public String toString() {
            return "DataApi{" +
                    "method='" + method + '\'' +
                    ", url='" + url + '\'' +
                    ", apiType=" + apiType +
                    '}';
        }
    }
}
