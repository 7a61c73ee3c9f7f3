package com.alratec.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.alratec.base.BaseApplication;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk3.response.OneDataInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The adverts the user closed, per user and advert position, kept across starts, so that a closed
 * advert does not show that user again.
 */
public final class AdvertDBInfoManager {
    private static final String PREFS = "advert_closed";

    private AdvertDBInfoManager() {
    }

    /** Records the adverts as closed at that position. */
    public static synchronized void add(String positionId, List<OneDataInfo> closed) {
        SharedPreferences prefs = prefs();
        Set<String> keys = new HashSet<>(prefs.getStringSet(positionId, new HashSet<>()));
        for (OneDataInfo info : closed) {
            keys.add(key(info));
        }
        prefs.edit().putStringSet(positionId, keys).apply();
    }

    /** The adverts of the list that were not closed at that position, in their order. */
    public static synchronized List<OneDataInfo> getAdvertList(List<OneDataInfo> list, String positionId) {
        Set<String> keys = prefs().getStringSet(positionId, new HashSet<>());
        List<OneDataInfo> open = new ArrayList<>();
        for (OneDataInfo info : list) {
            if (!keys.contains(key(info))) {
                open.add(info);
            }
        }
        return open;
    }

    private static String key(OneDataInfo info) {
        return info.getAdId() != null ? info.getAdId() : info.getAdi() + "|" + info.getLandingPage();
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences(PREFS + "_" + DataPool.getUserId(), Context.MODE_PRIVATE);
    }
}
