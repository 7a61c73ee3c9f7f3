package com.alratec.bean;

/**
 * A row of a list indexed by letter (the city list): its pinyin gives its index tag ("B" for
 * "beijing", "#" when it starts with no letter), which the IndexBar jumps to and the suspended
 * section title shows.
 */
public abstract class BaseIndexPinyinBean {
    private String baseIndexPinyin;
    private String baseIndexTag;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    /** The title of the section this row opens, when it opens one. */
    public String getSuspensionTag() {
        return baseIndexTag;
    }

    /** Whether rows of this kind get a section title. */
    public boolean isShowSuspension() {
        return true;
    }
}
