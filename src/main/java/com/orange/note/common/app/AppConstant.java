/*
 * Holds app-wide constants: a base URL string, an ordered array of grade and exam labels, the
 * known photo host names, and a log age limit of 72 × 60 × 60 × 1000 = 259,200,000 ms, which is
 * three days.
 */
package com.orange.note.common.app;

import java.util.ArrayList;
import java.util.List;

/**
 * 常量
 */
public final class AppConstant {

    public static final String BASE_URL = "http://www.notes.example";

    /**
     * 年级信息
     */
    public interface Grade {
        String[] GRADES = new String[]{
                "", "一年级上", "一年级下", "二年级上", "二年级下",
                "三年级上", "三年级下", "四年级上", "四年级下",
                "五年级上", "五年级下", "六年级上", "六年级下",
                "七年级上", "七年级下", "八年级上", "八年级下",
                "九年级上", "九年级下", "高一上", "高一下",
                "高二上", "高二下", "高三上", "高三下", "考研究生", "考公务员", "教师资格证", "司法考", "其他"};
    }

    /**
     * 图片域名列表
     */
    public static final List<String> PHOTO_HTTP_HOST = new ArrayList<String>() {{
        // The double-brace initializer adds both host names once, when the class is loaded.
        add("sc-hz-photo.oss-accelerate.aliyuncs.com");
        add("photo.notes.example");
    }};

    /**
     * 3天内有效
     */
    public static final long LOG_MAX_TIME = 72 * 60 * 60 * 1000L;
}
