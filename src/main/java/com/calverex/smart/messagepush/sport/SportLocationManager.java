/*
 * Singleton that tracks an outdoor workout from location fixes. It picks a location provider once,
 * in its constructor, and starts or stops it as the workout moves between running, paused and
 * ended. Each fix is turned into distance, pace, overall rate, steps and calories, appended to a
 * route list, and published as a SportLocationEvent on the SDK event bus; end publishes a final
 * event. statusType and the time fields are shared between onLocation and the control methods.
 * start must come first, because onLocation reads the request's exercise type, height and weight.
 */
package com.calverex.smart.messagepush.sport;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.calverex.listener.ILocation;
import com.calverex.listener.ILocationManager;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.location.util.MapUtil;
import com.calverex.smart.messagepush.api.bean.SportBean;
import com.calverex.smart.messagepush.api.bean.SportLocationEvent;
import com.calverex.smart.messagepush.api.bean.SportRequest;
import com.calverex.smart.messagepush.impl.ExerciseType;
import com.calverex.smart.messagepush.utils.SportUtils;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.stencil.bean.location.LocationBean;
import com.calverex.stencil.bean.location.LocationParam;
import com.calverex.stencil.location.AmapLocationService;
import com.calverex.stencil.location.GoogleLocationService;
import com.calverex.stencil.location.SystemLocationService;

import java.util.ArrayList;

public class SportLocationManager implements ILocationManager {
    @Nullable
    private final ILocation mLocation;
    /**
     * Total accepted distance, summed as ints in whatever unit MapUtil.calculateDistance returns.
     */
    private int allDistance = 0;
    /**
     * The previous fix, used as the starting point for the next distance. It is cleared on pause
     * and start, so the first fix after either adds no distance.
     */
    private LocationBean mLocationInfo;
    private SportRequest mRequest;
    /**
     * Registers this object as the provider's listener. The throw-and-catch exists only to log a
     * stack trace, and the method returns null when no Google service is registered.
     */
    private ILocation getGoogleLocationService() {
        GoogleLocationService locationService = (GoogleLocationService)
                MicroServiceManager.getInstance().findServiceByInterface(GoogleLocationService.class.getName());
        if (locationService != null)
            return locationService.getGoogleMap(MicroContext.getApplication(), this);
        try {
            throw new ClassNotFoundException("can't acquire google map class");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            L.e("MessagePush_TAG", "can't acquire  google map  class");
        }

        return null;
    }
    public ILocation getSystemLocationService() {
        SystemLocationService locationService = (SystemLocationService)
                MicroServiceManager.getInstance().findServiceByInterface(SystemLocationService.class.getName());
        if (locationService != null)
            return locationService.getLocationMap(MicroContext.getApplication(), this);
        try {
            throw new ClassNotFoundException("can't acquire system map  class");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            L.e("MessagePush_TAG", "can't acquire  system map   class");
        }
        return null;
    }
    /**
     * Active workout time in milliseconds, built up from the intervals between fixes and from
     * pause.
     */
    private long locationTime = 0;
    /**
     * Total paused time, computed in recover.
     */
    private long pauseTime = 0;
    private long startTime;
    private final ArrayList<SportBean> locationModelList = new ArrayList<>();
    private String mDevId;
    private SportLocationEvent sportLocationEvent;
    /**
     * 0 before the first start, 1 while running, 3 while paused, and 2 once ended.
     */
    private int statusType = 0;
    private static SportLocationManager locationManager = null;
    /**
     * Created lazily with double-checked locking; the provider chosen in the constructor stays
     * fixed for the life of the process.
     */
    public static SportLocationManager getInstance() {
        if (locationManager == null) {
            synchronized (SportLocationManager.class) {
                if (locationManager == null) {
                    locationManager = new SportLocationManager();
                }
            }
        }
        return locationManager;
    }
    private SportLocationManager() {
        L.i("MessagePush_TAG", "SportLocationManager");
        mLocation = getLocationManager();
    }
    @Nullable
    private ILocation getLocationManager() {
        // Domestic accounts try AMap first, then Google if Play Services is available, then the
        // system provider. Foreign accounts try Google first when Play Services is available, then
        // AMap, then the system provider.
        if (!ThingBaseSdk.isForeignAccount()) {
            L.i("MessagePush_TAG", "amap");
            if (getAmapLocationService() != null) return getAmapLocationService();
            int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(MicroContext.getApplication());
            if (status != ConnectionResult.SUCCESS) {
                L.e("MessagePush_TAG", "google map unused, status:" + status);
                return getSystemLocationService();
            } else {
                if (getGoogleLocationService() != null) return getGoogleLocationService();
                else return getSystemLocationService();
            }
        } else {
            L.i("MessagePush_TAG", "google");
            int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(MicroContext.getApplication());
            if (status != ConnectionResult.SUCCESS) {
                L.e("MessagePush_TAG", "google map unused, status:" + status);
                if (getAmapLocationService() != null) return getAmapLocationService();
                else return getSystemLocationService();
            } else {
                if (getGoogleLocationService() != null) return getGoogleLocationService();
                else if (getAmapLocationService() != null) return getAmapLocationService();
                else return getSystemLocationService();
            }

        }


    }

    /**
     * Wall time of the previous fix. A value of 0 means no fix since start or pause, so the next
     * fix gets no interval and no pace.
     */
    private long lastLocationTime = 0;

    public ILocation getAmapLocationService() {
        AmapLocationService locationService = (AmapLocationService)
                MicroServiceManager.getInstance().findServiceByInterface(AmapLocationService.class.getName());
        if (locationService != null)
            return locationService.getLocationMap(MicroContext.getApplication(), this);
        try {
            throw new ClassNotFoundException("can't acquire amap  class");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            L.e("MessagePush_TAG", "can't acquire  amap   class");
        }
        return null;
    }

    @Override
    public void onLocation(LocationBean bean) {
        if (bean != null) {
            double latitude = bean.getLocationComplianceBean().getFineLat();
            double longitude = bean.getLocationComplianceBean().getFineLon();
            L.i("MessagePush_TAG", "Compliance lat:" + latitude + ", lon:" + longitude);
            int distance = 0;
            if (mLocationInfo != null) {
                // Distance is measured only from a previous fix; the first fix after a start or
                // resume counts as 0.
                distance = MapUtil.calculateDistance(mLocationInfo.getLocationComplianceBean().getFineLat(), mLocationInfo.getLocationComplianceBean().getFineLon(), latitude, longitude);
            }
            L.i("MessagePush_TAG", "onLocation distance:" + distance);
            SportBean sportBean = new SportBean();
            sportBean.latitude = latitude;
            sportBean.longitude = longitude;
            sportBean.distance = distance;

            long intervalTime = 0;
            double pace = 0;
            // The first fix after start seeds locationTime with the time elapsed since startTime.
            // For example, a fix 6000 ms after start makes locationTime 6000.
            if (locationTime == 0) {
                locationTime += System.currentTimeMillis() - startTime;
            }
            if (lastLocationTime > 0) {
                intervalTime = System.currentTimeMillis() - lastLocationTime;
                // Milliseconds become whole seconds by integer division, so an interval of 4900 ms
                // counts as 4 s.
                pace = SportUtils.getRate(distance, intervalTime / 1000);
            }
            L.i("MessagePush_TAG", "pace:" + pace);
            // The timestamp and previous fix are updated before the validity check. A rejected fix
            // therefore still becomes the base for the next distance, but its interval is not
            // added to locationTime.
            lastLocationTime = System.currentTimeMillis();
            mLocationInfo = bean;

            // Rejected fixes are neither stored nor published.
            if (!isRunningMileageOk(pace)) {
                L.e("MessagePush_TAG", "mileage Invalid data");
                return;
            }

            if (intervalTime > 0) {
                sportBean.timeInterval = intervalTime;
                locationTime += intervalTime;
            }
            L.i("MessagePush_TAG", "locationTime:" + locationTime);

            if (distance > 0) {
                allDistance += distance;
            }
            L.i("MessagePush_TAG", "allDistance:" + allDistance);
            double mileage = 0;
            if (allDistance > 0) {
                mileage = SportUtils.getMileage(allDistance);
            }
            L.i("MessagePush_TAG", "mileage:" + mileage);

            int step = 0;
            int calorie = 0;
            if (mRequest != null) {
                step = SportUtils.getStepCount(this.allDistance, mRequest.height);
                calorie = SportUtils.getCalorie(step, mRequest.height, mRequest.weight);
            }
            L.i("MessagePush_TAG", "step:" + step + ", calorie:" + calorie);

            // Overall rate is total distance over total active seconds, as opposed to pace, which
            // covers the latest interval only.
            double rate = SportUtils.getRate(this.allDistance, this.locationTime / 1000);
            L.i("MessagePush_TAG", "rate:" + rate);

            SportBean lastSportBean = new SportBean();
            if (locationModelList.size() > 0) {
                lastSportBean = locationModelList.get(locationModelList.size() - 1);
            }
            // Repeated coordinates are only logged; the point is still appended below.
            if (lastSportBean.latitude == sportBean.latitude && lastSportBean.longitude == sportBean.longitude) {
                L.w("MessagePush_TAG", "sportBean no movement");
            }
            locationModelList.add(sportBean);

            // For cycling, a calorie figure from the overall rate, weight and active time replaces
            // the step-based value.
            if (mRequest.exerciseType.equals(ExerciseType.OUTDOOR_CYCLING.getForPanel())) {
                calorie = SportUtils.getRideCalorie(rate, mRequest.weight, locationTime);
                L.i("MessagePush_TAG", "riding calorie:" + calorie);
            }

            // A new event is built for every fix. locations refers to the live list, so later
            // fixes and the clear in start also change events that were already posted.
            try {
                sportLocationEvent = new SportLocationEvent();
                sportLocationEvent.exerciseType = mRequest.exerciseType;
                sportLocationEvent.sportInitiator = mRequest.sportInitiator;
                sportLocationEvent.latitude = latitude;
                sportLocationEvent.longitude = longitude;
                sportLocationEvent.step = step;
                sportLocationEvent.calorie = calorie;
                sportLocationEvent.statusType = statusType;
                sportLocationEvent.startTime = startTime;
                sportLocationEvent.locationTime = locationTime;
                sportLocationEvent.pauseTime = pauseTime;
                sportLocationEvent.mileage = mileage;
                sportLocationEvent.rate = rate;
                sportLocationEvent.pace = pace;
                sportLocationEvent.devId = mDevId;
                sportLocationEvent.locations = locationModelList;
            } catch (Exception e) {
                L.e("MessagePush_TAG", "onLocation: " + e.getMessage());
            }

            postAndSendData(statusType);

        } else {
            L.w("MessagePush_TAG", "location is null");
        }

        // 2: ended
        if (mLocation != null && statusType == 2) {
            mLocation.stop();
            L.w("MessagePush_TAG", "location is stop");
            mLocationInfo = null;
            startTime = 0;
        }

    }

    /**
     * Thresholds on the pace value: above 20 fails for a walk and above 40 for a run, while other
     * or unknown types allow up to 100. For example, a run pace of 45 returns false.
     */
    private boolean isRunningMileageOk(double rate) {
        boolean result;
        ExerciseType exerciseType = ExerciseType.getTypeByForPanel(mRequest.exerciseType);
        if (exerciseType == null) {
            result = !(rate > 100.0);
            return result;
        }
        switch (exerciseType) {
            case OUTDOOR_WALK:
                if (rate > 20.0) {
                    result = false;
                } else {
                    result = true;
                }
                break;
            case OUTDOOR_RUN:
                if (rate > 40.0) {
                    result = false;
                } else {
                    result = true;
                }
                break;
            default:
                if (rate > 100.0) {
                    result = false;
                } else {
                    result = true;
                }
                break;
        }

        return result;
    }

    /**
     * Does nothing before the first accepted fix after start. Otherwise it overwrites the status
     * on the stored event, which also changes what getSportLocationEvent returns.
     */
    private void postAndSendData(int statusType) {
        L.i("MessagePush_TAG", "postAndSendData");
        if (sportLocationEvent == null) {
            L.e("MessagePush_TAG", "sportLocationEvent is null");
            return;
        }

        if (mRequest == null) {
            L.e("MessagePush_TAG", "mRequest is null");
        }
        sportLocationEvent.statusType = statusType;
        ThingSmartSdk.getEventBus().post(sportLocationEvent);
    }

    /**
     * Stops the provider and adds the time since the last fix to locationTime. For example, a fix
     * 4000 ms before the pause adds 4000. If there was no fix yet, locationTime becomes the whole
     * time since start.
     */
    public void pause(String devId) {
        // 3: paused
        statusType = 3;
        if (mLocation != null) {
            mLocation.stop();
        }
        if (lastLocationTime > 0) {
            long time = System.currentTimeMillis() - lastLocationTime;
            if (time > 0) {
                locationTime += time;
            }
        } else if (locationTime == 0 && startTime > 0) {
            locationTime = System.currentTimeMillis() - startTime;
        }
        // Clearing these keeps the paused span out of the next interval and the next distance.
        lastLocationTime = 0;
        mLocationInfo = null;
    }

    public void recover(String devId) {
        // Everything since start that was not active counts as paused. For example, a workout
        // started 60000 ms ago with 45000 ms active gives 15000.
        pauseTime = System.currentTimeMillis() - startTime - locationTime;
        L.i("MessagePush_TAG", "pauseTime:" + pauseTime);
        // 1: running
        statusType = 1;
        // Starting the clock at resume makes the first fix after resume measure its interval from
        // this moment.
        lastLocationTime = System.currentTimeMillis();
        if (mLocation != null) {
            LocationParam param = new LocationParam();
            // Fixes are requested every 5000 ms.
            param.setInterval(5000L);
            mLocation.start(param);
        }
    }

    public void start(@NonNull SportRequest request) {
        L.i("MessagePush_TAG", "SportLocationManager start");
        // Ignored only while running, so a start during a pause or after an end resets every
        // field.
        if (statusType == 1) {
            L.e("MessagePush_TAG", "location already starting");
            return;
        }
        sportLocationEvent = null;
        mRequest = request;
        mDevId = request.devId;
        allDistance = 0;
        statusType = 1;
        locationTime = 0;
        lastLocationTime = 0;
        mLocationInfo = null;
        pauseTime = 0;
        locationModelList.clear();
        startTime = System.currentTimeMillis();
        if (mLocation != null) {
            LocationParam param = new LocationParam();
            param.setInterval(5000L);
            mLocation.start(param);
        }
    }

    public void end(String devId) {
        L.i("MessagePush_TAG", "SportLocationManager end");
        // The final event is published once; repeated calls only stop the provider again.
        if (statusType != 2) {
            statusType = 2;
            postAndSendData(2);
        }
        if (mLocation != null) {
            mLocation.stop();
        }
    }

    public int getCurrentDistance() {
        return allDistance;
    }

    public SportLocationEvent getSportLocationEvent() {
        if (sportLocationEvent != null) {
            L.i("MessagePush_TAG", "SportLocationEvent:" + sportLocationEvent.toString());
        } else {
            L.w("MessagePush_TAG", "SportLocationEvent is null");
        }
        return sportLocationEvent;
    }

}
