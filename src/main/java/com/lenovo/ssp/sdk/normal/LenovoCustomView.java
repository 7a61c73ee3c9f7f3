package com.lenovo.ssp.sdk.normal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Full-screen video player of the reward ad: plays the video over the activity's content and
 * reports videoClose when the video ends or the user closes it.
 */
public class LenovoCustomView extends FrameLayout {

    /**
     * Told when the full-screen video is gone (finished or closed).
     */
    public interface VideoStateChangeListener {
        void videoClose();
    }

    private VideoView videoView;
    private VideoStateChangeListener listener;

    public LenovoCustomView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(v -> close());
        addView(close, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        videoView.setOnCompletionListener(mp -> close());
    }

    /**
     * Puts a player of the given class over the activity and starts the video.
     */
    public static void startFullscreen(Activity activity, Class<? extends LenovoCustomView> cls, String url, String title,
                                       String orientation, VideoStateChangeListener listener) {
        LenovoCustomView view;
        try {
            view = cls.getConstructor(Context.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            view = new LenovoCustomView(activity);
        }
        view.listener = listener;
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.videoView.setVideoURI(Uri.parse(url));
        view.videoView.start();
    }

    /**
     * Stops the video, takes the player off the screen and tells the listener once.
     */
    public void close() {
        videoView.stopPlayback();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (listener != null) {
            VideoStateChangeListener l = listener;
            listener = null;
            l.videoClose();
        }
    }
}
