/*
 * Data holder for a list of CuiTTS entries, each carrying four strings; there is no logic beyond
 * getters and setters.
 */
package com.lenovo.smartspeaker.index.bean;

import java.util.List;

public class CuiTTSList {

    /**
     * Null until set; the getter returns this same list, not a copy.
     */
    private List<CuiTTS> tts_types;
    public List<CuiTTS> getTts_types() {
        return tts_types;
    }

    public void setTts_types(List<CuiTTS> tts_types) {
        this.tts_types = tts_types;
    }

    /**
     * An inner, non-static class, so creating one in code needs an enclosing CuiTTSList instance.
     */
    public class CuiTTS {

        /**
         * Kept as a String, so any check on it is a string comparison.
         */
        private String ssml_support;
        private String icon_url;
        private String tts_name;
        private String tts_type;

        public String getSsml_support() {
            return ssml_support;
        }

        public void setSsml_support(String ssml_support) {
            this.ssml_support = ssml_support;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public String getTts_name() {
            return tts_name;
        }

        public void setTts_name(String tts_name) {
            this.tts_name = tts_name;
        }

        public String getTts_type() {
            return tts_type;
        }

        public void setTts_type(String tts_type) {
            this.tts_type = tts_type;
        }
    }
}
