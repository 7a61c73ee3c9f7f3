package com.alratec.bean;

/**
 * A header row above the cities of the city list (such as the located city); it takes part in
 * the index but opens no section title.
 */
public class HeadrBean extends BaseIndexPinyinBean {

    @Override
    public boolean isShowSuspension() {
        return false;
    }
}
