/*
 * Holds the library's fixed numbers: error codes passed to result callbacks, network timeouts in
 * milliseconds, and cache lifetimes and size.
 */
package com.baidu.duer.net.config;

public class NetConstant {
    // 错误代码
    public static class ErrorCode {
        public static final int TYPE_RIGHT = 0;  //正常
        public static final int TYPE_URL_INVALID = 1;//url地址验证失败
        public static final int TYPE_PARAM_EMPTY = 2;//请求参数为空
        public static final int TYPE_NET_NOT_CONNECT = 3;//网络断开
        public static final int TYPE_HTTP_CODE = 4;
        public static final int TYPE_IO = 5;
        public static final int TYPE_RUN = 6;
        public static final int TYPE_HTTP_ERROR = 7;
        public static final int TYPE_PASE_ERROR = 8;
        public static final int TYPE_FILENOTFOUND = 9;
        public static final int TYPE_SOCKET = 16;
        public static final int TYPE_OUTOFMEMORTY = 17;
        public static final int TYPE_OUTOFTIME = 18;
        public static final int TYPE_OTHER_EXCEPTION = 19;
        public static final int TYPE_NET_STATUS_NOT_PERMISSION = 20;
    }

    // 连接超时相关
    public static class CONNECT {
        /**
         * NetRequest applies these with TimeUnit.MILLISECONDS, so 10 * 1000 is ten seconds.
         */
        public static final int TIME_CONNECT = 10 * 1000;//连接超时
        public static final int TIME_READ = 10 * 1000;//读取超时
        public static final int TIME_WRITE = 15 * 1000;//写超时
    }

    public static class CACHE {
        /**
         * 5 * 60 * 1000 is 300000, which read as milliseconds is five minutes; the non-wifi value
         * is 3600000, one hour.
         */
        public static final int CATCHE_TIME_WIFI = 5 * 60 * 1000;//wifi 连接缓存超时时间
        public static final int CATCHE_TIME_OTHER = 60 * 60 * 1000;//non wifi 连接缓存超时时间
        /**
         * 50 * 1024 * 1024 is 52428800, 50 MiB if read as bytes; the product fits in int before
         * widening to long.
         */
        public static final long CATCHE_MAX_SIZE = 50 * 1024 * 1024;
    }
}
