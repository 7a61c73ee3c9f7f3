/*
 * Serializable holder of five strings describing one digital human entry: code, language, name,
 * thumbnail URL and voice, each with an unchecked getter and setter.
 */
package com.alratec.bean;

import java.io.Serializable;

public class HoloBoxDigitalHumanInfo implements Serializable {
    String code;
    String language;
    String name;
    /**
     * Named with an underscore, so its accessors are getThumb_url and setThumb_url.
     */
    String thumb_url;
    String voice;

    public String getCode() {
        return code;
    }

    public String getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getVoice() {
        return voice;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }
}
