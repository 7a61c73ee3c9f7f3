/*
 * A React Native view manager for a camera view. It starts a cloud camera for the device id found
 * in the hosting activity's intent and forwards host resume and pause to the view.
 * createViewInstance builds the view, sends taps to JS as "didTapVideoView" and calls initCamera.
 * initCamera moves through the native-modules queue and then the UI queue before it creates the
 * video view and links the cloud camera to it.
 */
package com.calverex.smart.rnplugin.trctthingcameraplayer;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.ipc.camera.rnpanel.RNThingCameraManager;
import com.calverex.smart.panel.reactnative.utils.TRCTCommonUtil;

/**
 * Camera player view bound to the device id passed in the current activity's intent.
 */
public class TRCTThingCameraPlayer extends SimpleViewManager<ThingCameraView>
        implements ITRCTThingCameraPlayerSpec<ThingCameraView>, LifecycleEventListener {


    /**
     * Set only when initCamera finds an activity with a device id. It is replaced each time a view
     * is created.
     */
    private IThingCloudCamera mThingSmartCameraCloud;
    public static final String EXTRA_DEVID = "devId";

    /**
     * Only the most recently created view is kept, so lifecycle calls reach that one alone.
     */
    private ThingCameraView videoView;

    @Override
    public ThingCameraView createViewInstance(ThemedReactContext reactContext) {
        videoView = new ThingCameraView(reactContext);
        // The manager is registered as a listener once for each created view instance.
        reactContext.addLifecycleEventListener(this);
        videoView.setViewCallback(new AbsVideoViewCallback() {
            @Override
            public void videoViewClick() {
                super.videoViewClick();
                // The event is sent with no payload.
                TRCTCommonUtil.sendEvent(reactContext,"didTapVideoView",null);
            }
        });
        initCamera(reactContext, videoView);
        return videoView;
    }

    private void initCamera(ThemedReactContext reactContext, ThingCameraView view) {
        // React Native 0.20.1 keeps getCurrentActivity() to its bridge package; the themed
        // context's base is the activity that shows the panel.
        Activity activity = reactContext.getBaseContext() instanceof Activity ? (Activity) reactContext.getBaseContext() : null;
        // Without an activity base context or a "devId" extra, no cloud camera is created and the
        // view stays empty.
        if (activity != null && activity.getIntent().getStringExtra(EXTRA_DEVID) != null) {
            mThingSmartCameraCloud = RNThingCameraManager.getInstance().createCloudCamera();
            reactContext.runOnNativeModulesQueueThread(new Runnable() {
                @Override
                public void run() {
                    reactContext.runOnUiQueueThread(new Runnable() {
                        @Override
                        public void run() {
                            // The device id is read again here. An empty id skips createVideoView,
                            // but the created view is still checked and linked if it qualifies.
                            if (view != null) {
                                String devId = activity.getIntent().getStringExtra(EXTRA_DEVID);
                                if (!TextUtils.isEmpty(devId)) {
                                    view.createVideoView(devId);
                                }
                                Object createView = view.createdView();
                                // The link happens only when the view's inner object implements
                                // the IOTC listener interface. Otherwise the cloud camera is left
                                // unattached.
                                if (createView instanceof IRegistorIOTCListener) {
                                    mThingSmartCameraCloud.generateCloudCameraView((IRegistorIOTCListener) createView);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public String getName() {
        return "TYRCTTuyaCameraPlayer";
    }


    @Override
    public void onHostResume() {
        if (videoView != null) {
            videoView.onResume();
        }
    }

    @Override
    public void onHostPause() {
        if (videoView != null) {
            videoView.onPause();
        }
    }


    /**
     * The view is not released on destroy; only resume and pause are forwarded.
     */
    @Override
    public void onHostDestroy() {

    }
}
