package com.lenovo.smartspeaker.index.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lenovo.smartspeaker.index.activity.IndexActivity;

/**
 * A tab of the play centre: its layout (getLayoutID) set up by initView; requestData loads its
 * content, which the play centre asks for while the tab shows.
 */
public abstract class BaseIndexFragment extends Fragment {

    public abstract int getLayoutID();

    public abstract void initView(View view);

    public abstract void requestData(boolean needLoading);

    public IndexActivity getParentActivity() {
        return (IndexActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutID(), container, false);
        initView(view);
        return view;
    }
}
