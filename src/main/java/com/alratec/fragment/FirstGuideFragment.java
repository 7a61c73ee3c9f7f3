/*
 * Shows the first guide page by inflating guide_page_01 with no parent; it has no behaviour beyond
 * the layout.
 */
package com.alratec.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.lenovo.octopus.R;
import com.alratec.utillityBase.BaseFragment;

@SuppressLint({ "ValidFragment", "NewApi" })
public class FirstGuideFragment extends BaseFragment{

	@Override
	public View initView() {
		return LayoutInflater.from(getActivity()).inflate(R.layout.guide_page_01, null);
	}
}
