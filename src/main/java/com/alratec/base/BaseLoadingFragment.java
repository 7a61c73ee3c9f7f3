package com.alratec.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alratec.utils.ThreadManager;
import com.alratec.utils.UIUtility;
import com.alratec.views.LoadingPage;

/**
 * Base of the pages that load before they show: load() runs off the main thread and reports with
 * setState; the page shows a spinner until then and the view of createLoadedView on SUCCEED.
 */
public abstract class BaseLoadingFragment extends Fragment {
    private LoadingPage loadingPage;
    /** The host screen while the page is attached. */
    public Activity mActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        loadingPage = new LoadingPage(requireContext()) {
            @Override
            protected View createSuccessView() {
                return createLoadedView();
            }
        };
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
        return loadingPage;
    }

    /** Loads the page's data; runs off the main thread and ends with setState. */
    protected abstract void load();

    /** The page's view once loaded. */
    protected abstract View createLoadedView();

    /** Shows the page for result; callable from any thread. */
    public void setState(final LoadingPage.LoadResult result) {
        UIUtility.runInMainThread(new Runnable() {
            @Override
            public void run() {
                if (loadingPage != null && isAdded()) {
                    loadingPage.showPage(result);
                }
            }
        });
    }
}
