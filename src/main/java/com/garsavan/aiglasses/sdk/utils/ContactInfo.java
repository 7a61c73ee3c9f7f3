package com.garsavan.aiglasses.sdk.utils;

/**
 * A contact the glasses asked for: the spoken name, its pinyin and the number found for it.
 */
public class ContactInfo {
    private String name;
    private String pinyin;
    private String number;

    public ContactInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
