package com.alratec.communication.sdk.message;

import java.io.Serializable;

/**
 * The weather of a place as the cloud reports it.
 */
public class WeatherInfo implements Serializable {
    private String city;
    private String condition;
    private String image_code;
    private String pm2_5;
    private String temp;
    private String text;

    public String getCity() {
        return city;
    }

    public String getCondition() {
        return condition;
    }

    public String getImageCode() {
        return image_code;
    }

    public String getPm2_5() {
        return pm2_5;
    }

    public String getTemp() {
        return temp;
    }

    public String getText() {
        return text;
    }
}
