/*
 * Provides a playback control bar that inflates its button layout into itself and forwards taps on
 * seven of those buttons to one listener as view ids. Clicks go through RXClickUtils, which calls
 * back rxOnClick. The host reacts by id, uses the setChild methods to show, hide, enable or fade
 * buttons looked up by id in the inflated layout, and calls recordState to swap the record icon.
 */
package com.calverex.smart.ipc.camera.panel.ui.binocular.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;

public class BinocularCamPlayBackController extends FrameLayout implements RXClickUtils.IRxCallback {

    private View mCloudLayout;

    private ImageView mIvRecord;

    private OnChildClickListener onChildClickListener;

    public BinocularCamPlayBackController(@NonNull Context context) {
        this(context, null);
    }

    public BinocularCamPlayBackController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BinocularCamPlayBackController(@NonNull Context context,
                                          @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the layout to this view, and the returned root
        // is kept, so later lookups search the whole bar.
        mCloudLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.cam_view_binocular_playback_controller, this);
        mIvRecord = mCloudLayout.findViewById(R.id.iv_cloud_record);
        // Only these seven ids are wired, so other views in the layout never reach the listener.
        RXClickUtils.clickView(getChildView(R.id.iv_cloud_snapshot), this);
        RXClickUtils.clickView(getChildView(R.id.iv_cloud_record), this);
        RXClickUtils.clickView(getChildView(R.id.iv_cloud_delete), this);
        RXClickUtils.clickView(getChildView(R.id.iv_cloud_download), this);
        RXClickUtils.clickView(getChildView(R.id.iv_full_screen), this);
        RXClickUtils.clickView(getChildView(R.id.iv_pause), this);
        RXClickUtils.clickView(getChildView(R.id.iv_mute), this);
    }

    public View getChildView(@IdRes int viewId) {
        return mCloudLayout.findViewById(viewId);
    }

    /**
     * Swaps between the recording and idle icons on the record button looked up during init.
     */
    public void recordState(boolean recording) {
        if (recording) {
            mIvRecord.setImageResource(R.drawable.cam_controller_icon_recording);
        } else {
            mIvRecord.setImageResource(R.drawable.cam_controller_icon_record);
        }
    }

    @Override
    public void rxOnClick(View v) {
        if (onChildClickListener != null) {
            onChildClickListener.onCameraVideoControllerChildClick(v.getId());
        }
    }

    /**
     * Each id must exist in the inflated layout, because the found view is used directly.
     */
    public void setChildAlpha(float alpha, @IdRes int... viewId) {
        for (int id : viewId) {
            View view = mCloudLayout.findViewById(id);
            view.setAlpha(alpha);
        }
    }

    /**
     * Disabled buttons are also dimmed to half opacity, and enabled ones are restored to full
     * opacity.
     */
    public void setChildEnabled(boolean enabled, @IdRes int... viewId) {
        for (int id : viewId) {
            View view = mCloudLayout.findViewById(id);
            view.setEnabled(enabled);
            view.setAlpha(enabled ? 1f : 0.5f);
        }
    }

    public void setChildGone(@IdRes int... viewId) {
        for (int id : viewId) {
            View view = mCloudLayout.findViewById(id);
            view.setVisibility(View.GONE);
        }
    }

    public void setChildVisible(@IdRes int... viewId) {
        for (int id : viewId) {
            View view = mCloudLayout.findViewById(id);
            view.setVisibility(View.VISIBLE);
        }
    }

    public void setHFullScreenEnable(boolean enabled) {
        int id = R.id.iv_full_screen;
        setChildEnabled(enabled, id);
        setChildAlpha(enabled ? 1f : 0.5f, id);
    }

    /**
     * Hiding the full-screen button also disables it, and showing it re-enables it.
     */
    public void setHFullScreenVisibility(boolean visible) {
        int id = R.id.iv_full_screen;
        if (visible) {
            setChildVisible(id);
            setHFullScreenEnable(true);
        } else {
            setChildGone(id);
            setHFullScreenEnable(false);
        }
    }

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    public interface OnChildClickListener {
        void onCameraVideoControllerChildClick(@IdRes int id);
    }
}
