package com.alratec.ui3.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.DataPool;
import com.alratec.ui3.viewmodel.TuyaLoginViewModel;
import com.alratec.utils.AnalyticsUtils;
import com.lenovo.octopus.R;

/**
 * Base of the newer pages: the page's view comes from createContentView, baseActivity is the
 * host screen, and the host's navigation and wait dialog are at hand. Java, not Kotlin, because
 * the pages both override isSwipeEnabled() and read it as the property isSwipeEnabled.
 */
public abstract class BaseFragmentNew extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    @NonNull
    public abstract View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                           @Nullable Bundle savedInstanceState);

    /** True for pages that a tablet shows beside the tab list and drops when the user logs out. */
    public boolean isSwipeEnabled() {
        return false;
    }

    /** The host screen. */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) requireActivity();
    }

    public void openActivity(Class<?> cls, @Nullable Bundle bundle) {
        getBaseActivity().gotoActivity(cls, bundle);
    }

    /** Records a click of the page under its event id. */
    public void trackEvent(String eventId) {
        trackEvent(eventId, "");
    }

    /** Records a click of the page under its event id, with the id of what was clicked. */
    public void trackEvent(String eventId, String value) {
        com.lenovo.lps.reaper.sdk.api.ParamMap params = new com.lenovo.lps.reaper.sdk.api.ParamMap();
        params.putExtra("page", getClass().getSimpleName());
        params.putExtra("value", value == null ? "" : value);
        AnalyticsUtils.getInstance().Analytics(eventId, 1, params);
    }

    public void showWaitDialog(String message) {
        if (getActivity() instanceof BaseActivity) {
            getBaseActivity().showLoading(message);
        }
    }

    public void hideWaitDialog() {
        if (getActivity() instanceof BaseActivity) {
            getBaseActivity().hideLoading();
        }
    }

    /**
     * Sets the view's click listener, dropping a click that comes within 200 ms of the last one
     * taken (a double tap opens one page); a missing view is skipped.
     */
    public void setThrottledClickListener(@Nullable View view, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        final long[] last = {0};
        view.setOnClickListener(v -> {
            long now = android.os.SystemClock.elapsedRealtime();
            if (last[0] == 0 || now - last[0] >= 200) {
                last[0] = now;
                listener.onClick(v);
            }
        });
    }

    /** True where the app shows its tablet layout (the isTablet resource of the screen size). */
    public boolean isTablet() {
        return getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * True while the app shows a home of the IoT platform rather than one of its own cloud: the
     * app shows its cloud's current home where it has one (the platform mirrors it for the scene
     * pages), else the platform's.
     */
    public boolean isTuyaMode() {
        return DataPool.getCurrentHomeId() == null && TuyaLoginViewModel.getInstance().getHomeId() != null;
    }

    /** True while the page is added to a host screen that is neither finishing nor destroyed. */
    public boolean isActivityAlive() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing()
                && !getActivity().isDestroyed();
    }
}
