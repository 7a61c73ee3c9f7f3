/*
 * Last guide page. Tapping the experience image stores a preference flag, then opens
 * HomePageActivity and closes the guide activity.
 */
package com.alratec.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lenovo.octopus.R;
import com.alratec.activity.HomePageActivity;
import com.alratec.utillityBase.BaseFragment;
import com.alratec.utils.SharedPreferencesUtils;

@SuppressLint({ "ValidFragment", "NewApi" })
public class FourthGuideFragment extends BaseFragment {
	private ImageView iv_experience;
	private View view;

	@Override
	public View initView() {
		view = LayoutInflater.from(getActivity()).inflate(R.layout.guide_page_04, null);
		iv_experience = (ImageView) view.findViewById(R.id.iv_experience);
		iv_experience.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is stored under "is_open_main_activity_key" before the home page
				// starts.
				SharedPreferencesUtils.setParam(getActivity(), "is_open_main_activity_key",
						true);
				startMainActivity();
			}
		});
		return view;
	}

	public void startMainActivity() {
		Intent intent = new Intent(getActivity(), HomePageActivity.class);
		// Passes extra "gotodevicepage" with value 1 to HomePageActivity.
		intent.putExtra("gotodevicepage", 1);
		startActivity(intent);
		// Finishing the guide activity keeps Back from returning to the guide pages.
		getActivity().finish();

	}

}
