package com.lenovo.smartmusic.fm.fragment;

import androidx.fragment.app.Fragment;

/**
 * A fragment of the music screens that loads its own data (loadData).
 */
public abstract class BaseFragment extends Fragment {
    public abstract void loadData();
}
