package com.alratec.bean;

/**
 * One city of the city list (e.g. "北京市", pinyin "beijing"), as DBManager reads it.
 */
public class CityBean extends BaseIndexPinyinBean {
    private final String cityName;

    public CityBean(String cityName, String pinyin) {
        this.cityName = cityName;
        setBaseIndexPinyin(pinyin);
    }

    public String getCityName() {
        return cityName;
    }

    @Override
    public String toString() {
        return cityName;
    }
}
