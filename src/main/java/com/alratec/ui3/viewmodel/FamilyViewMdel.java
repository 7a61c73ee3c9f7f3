package com.alratec.ui3.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alratec.communication.utils.Logger;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's homes on the IoT platform and the current one. The current home id is kept as a
 * string; it stays while the home is still listed, else the first home becomes current.
 */
public class FamilyViewMdel {

    private final MutableLiveData<String> currentHomeId = new MutableLiveData<>();

    private List<HomeBean> homes = new ArrayList<>();

    public LiveData<String> getCurrentHomeIdLiveData() {
        return currentHomeId;
    }

    /** The current home's id as a number, null while there is none. */
    public Long getCurrentHomeLongId() {
        String id = currentHomeId.getValue();
        try {
            return id == null ? null : Long.valueOf(id);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The loaded home of that id, null if there is none. */
    public HomeBean findHome(String homeId) {
        for (HomeBean home : homes) {
            if (String.valueOf(home.getHomeId()).equals(homeId)) return home;
        }
        return null;
    }

    /** Loads the homes again and sets the current one, which tells the observers. */
    public void requestHomeData() {
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(new IThingDataCallback<List<HomeBean>>() {
            @Override
            public void onSuccess(List<HomeBean> result) {
                homes = result;
                HomeBean keep = findHome(currentHomeId.getValue());
                if (keep == null && !result.isEmpty()) keep = result.get(0);
                currentHomeId.setValue(keep == null ? null : String.valueOf(keep.getHomeId()));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                Logger.d("viewmodel", "query homes failed: " + errorCode + " - " + errorMessage);
            }
        });
    }
}
