package com.calverex.smart.camera.middleware.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;

/**
 * Stand-in for the IoT platform camera SDK's player view (not served): no camera here, so the
 * video view it makes for a device is a blank surface that nothing plays into; a tap on it goes to
 * the callback.
 */
public class ThingCameraView extends FrameLayout {
    private View videoView;

    public ThingCameraView(Context context) {
        super(context);
    }

    public void setViewCallback(AbsVideoViewCallback callback) {
        setOnClickListener(v -> callback.videoViewClick());
    }

    public void createVideoView(String devId) {
        videoView = new VideoSurface(getContext());
        videoView.setContentDescription(devId);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Object createdView() {
        return videoView;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    static class VideoSurface extends View implements IRegistorIOTCListener {
        VideoSurface(Context context) {
            super(context);
        }
    }
}
