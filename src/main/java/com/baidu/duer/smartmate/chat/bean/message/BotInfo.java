/*
 * Pairs a bot list type with up to three Resource.DataApi endpoints, for info, list and lyric
 * data. Any of them may stay null. The class is Serializable, and the DataApi fields it holds are
 * Serializable too.
 */
package com.baidu.duer.smartmate.chat.bean.message;

import java.io.Serializable;

public class BotInfo implements Serializable {
    BotType botType;//列表类型


    Resource.DataApi infoApi = null;
    Resource.DataApi listApi = null;
    Resource.DataApi lrcApi = null;

    public BotType getBotType() {
        return botType;
    }

    public void setBotType(BotType botType) {
        this.botType = botType;
    }

    public Resource.DataApi getInfoApi() {
        return infoApi;
    }

    public void setInfoApi(Resource.DataApi infoApi) {
        this.infoApi = infoApi;
    }

    public Resource.DataApi getListApi() {
        return listApi;
    }

    public void setListApi(Resource.DataApi listApi) {
        this.listApi = listApi;
    }

    public Resource.DataApi getLrcApi() {
        return lrcApi;
    }

    public void setLrcApi(Resource.DataApi lrcApi) {
        this.lrcApi = lrcApi;
    }

    /**
     * A null endpoint prints as empty text, not "null"; a null botType still prints "null".
     */
    @Override
    public String toString() {
        return "BotInfo{" +
                "botType=" + botType +
                ", infoApi=" + (infoApi == null ? "" : infoApi.toString()) +
                ", listApi=" + (listApi == null ? "" : listApi.toString()) +
                ", lrcApi=" + (lrcApi == null ? "" : lrcApi.toString()) +
                '}';
    }
}
