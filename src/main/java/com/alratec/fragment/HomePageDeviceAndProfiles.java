/*
 * Home tab that hosts a ViewPager with two child fragments, a device page and a scene template
 * page, switched by two title views or by swiping. An add button opens a popup whose rows add a
 * device, add a linkage or start sharing, each gated by checkLogin. initView must run before
 * initData, because setListener and addFragment use the views it finds. The add, cancel and
 * complete views are also kept in static fields so other classes can reach them through the static
 * getters while this view exists.
 */
package com.alratec.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.activity.DeviceAddHomePage;
import com.alratec.activity.DeviceShareSelectActivity;
import com.alratec.base.BaseActivity;
import com.alratec.base.BaseFragment;
import com.alratec.communication.sdk.Commander;
import com.alratec.scenepackage.HomePageSceneTempFragment;
import com.alratec.scenepackage.activity.SelectConditionsActivity;
import com.alratec.scenepackage.adapter.DeviceModelViewPageAdapter;
import com.alratec.utils.AppBundleUtils;
import com.alratec.utils.NetWorkUtils;
import com.alratec.utils.UIUtility;
import com.alratec.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class HomePageDeviceAndProfiles extends BaseFragment implements View.OnClickListener {
	private View view;
	private TextView mTvTitleDevice, mTvTitleModel;
	private ViewPager mViewPager;
	/**
	 * Static so other classes can read the current header views. A newer instance's initView
	 * overwrites them.
	 */
	private static TextView mTvComplete;
	private static TextView mTvCancel;
	private static ImageButton mIBtnAdd;
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	private HomePageDeviceFragment mHomePageDeviceFragment;
	private HomePageSceneTempFragment modelFragment;
	private DeviceModelViewPageAdapter mDeviceModelViewPageAdapter;
	private PopupWindow mPopupWindow = null;
	private boolean mNetworkAvailable;

	/**
	 * Returns null after onDestroyView has cleared the field.
	 */
	public static ImageButton getmIBtnAdd() {
		return mIBtnAdd;
	}

	public static TextView getmTvCancel() {
		return mTvCancel;
	}

	public static TextView getmTvComplete() {
		return mTvComplete;
	}

	@Override
	public View initView() {
		view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_homepagebase, null);
		mViewPager = (ViewPager) view.findViewById(R.id.viewpager_homepagebase);
		mTvCancel = (TextView) view.findViewById(R.id.tv_cancel_homepagebase_fragment);
		mTvComplete = (TextView) view.findViewById(R.id.tv_complete);
		mIBtnAdd = (ImageButton) view.findViewById(R.id.ibtn_add);
		mTvTitleDevice = (TextView) view.findViewById(R.id.tv_title_device);
		mTvTitleModel = (TextView) view.findViewById(R.id.tv_title_model);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the static views only if they still belong to this view. If a newer instance has
		// already replaced them, its views are kept.
		if (view != null && mIBtnAdd == view.findViewById(R.id.ibtn_add)) {
			mTvComplete = null;
			mTvCancel = null;
			mIBtnAdd = null;
		}
	}

	@Override
	public void initData() {
		super.initData();
		setListener();
		addFragment();
		// Network state is sampled here; checkLogin samples it again on every call.
		mNetworkAvailable = NetWorkUtils.isNetworkAvailable(mActivity);
	}

	private void setListener() {
		mIBtnAdd.setOnClickListener(this);
		mTvTitleDevice.setOnClickListener(this);
		mTvTitleModel.setOnClickListener(this);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				setFragmentSelectState(position, true);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * 添加新设备和创建型号Fragment
	 */
	private void addFragment() {
		// Clearing first stops repeated initData calls from adding duplicate pages. Existing child
		// fragments are reused rather than recreated.
		mFragmentList.clear();
		if (mHomePageDeviceFragment == null) {
			mHomePageDeviceFragment = new HomePageDeviceFragment();
		}
		if (modelFragment == null) {
			modelFragment = new HomePageSceneTempFragment();
		}

		mFragmentList.add(mHomePageDeviceFragment);
		mFragmentList.add(modelFragment);
		mDeviceModelViewPageAdapter = new DeviceModelViewPageAdapter(getChildFragmentManager(), mFragmentList,
				getActivity());
		mViewPager.setAdapter(mDeviceModelViewPageAdapter);

		setFragmentSelectState(0, false);
	}

	/**
	 * When b is true the pager has already moved by swipe, so only the title colours are reset.
	 * When b is false the pager is also moved to position.
	 */
	private void setFragmentSelectState(int position, boolean b) {
		mTvTitleModel.setTextColor(UIUtility.getColor(R.color.color_222222));
		mTvTitleDevice.setTextColor(UIUtility.getColor(R.color.color_222222));
		if (!b) {
			mViewPager.setCurrentItem(position);
		}
	}

	private RelativeLayout mAddDevice, mAddLinkage,mAddShare;
	private RelativeLayout mGotoTestPage;
	private void showPopupWindow() {
		View inflate = UIUtility.inflate(R.layout.popupwindow_add_new_device);
		mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 使其聚集
		mPopupWindow.setFocusable(true);
		// 设置外部不可触摸
		mPopupWindow.setOutsideTouchable(false);
		// 设置透明背景
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		// measure(0, 0) uses an unspecified size, so the popup's width is known before it is
		// shown. The x offset puts the popup's right edge 5dp past the button's right edge. For
		// example, with a 150px popup, a 48px button and 5dp = 15px, the offset is -(150-48-15) =
		// -87, giving a right edge 15px past the button. The popup sits 20dp below the button.
		inflate.measure(0, 0);
		mPopupWindow.showAsDropDown(mIBtnAdd, -(inflate.getMeasuredWidth()-mIBtnAdd.getMeasuredWidth()-UIUtility.dip2px(5)),
				UIUtility.dip2px(20));

		// Each tap on the add button inflates a new popup, so these row fields and listeners are
		// bound again every time.
		mAddDevice = (RelativeLayout) inflate.findViewById(R.id.rl_add_device);
		mAddLinkage = (RelativeLayout) inflate.findViewById(R.id.rl_add_linkage);
		mAddShare = (RelativeLayout) inflate.findViewById(R.id.rl_add_share);
		mAddDevice.setOnClickListener(this);
		mAddLinkage.setOnClickListener(this);
		mAddShare.setOnClickListener(this);

		mGotoTestPage =  (RelativeLayout) inflate.findViewById(R.id.rl_go_test_page);
		mGotoTestPage.setOnClickListener(this);
	}

	/**
	 * Runs only after checkLogin passes. It clears the linkage info in AppBundleUtils and then
	 * opens SelectConditionsActivity. Pass b as true when called from a popup row, so the popup is
	 * dismissed.
	 */
	private void addModel(boolean b) {
		if (checkLogin()) {
			AppBundleUtils.setLinkageInfo(null);
			Bundle bundle = new Bundle();
			bundle.putBoolean("model_detail", false);
			bundle.putString("ruleid", "0");

			UIUtils.gotoActivity(getActivity(), null, SelectConditionsActivity.class, false, false);
			
			if (b) {
				mPopupWindow.dismiss();
			}
		}
	}

	/**
	 * With no network at call time this returns true without checking login. Otherwise a
	 * logged-out user is sent to login and the popup is closed.
	 */
	private boolean checkLogin() {
		if (NetWorkUtils.isNetworkAvailable(mActivity)) {
			if (Commander.checkLoginState() != 0) {
				UIUtility.lenovoLogin(getActivity());
				if(mPopupWindow !=null){
					mPopupWindow.dismiss();
				}
				return false;
			}else{
				return true;
			}
		}
		return true;
	}

	@Override
	public void onClick(View view) {
		// Views are matched by identity. The popup row fields stay null until the popup is first
		// shown, so those branches cannot match before then.
		if (view == mTvTitleDevice) {
			setFragmentSelectState(0, false);
		} else if (view == mTvTitleModel) {
			setFragmentSelectState(1, false);
		} else if (view == mIBtnAdd) {
			showPopupWindow();
		} else if (view == mAddLinkage) {
			addModel(true);
		} else if (view == mAddDevice) {
			// mPopupWindow is non-null here because these rows are only created inside
			// showPopupWindow.
			if (checkLogin()) {
				((BaseActivity) mActivity).gotoActivity(DeviceAddHomePage.class, null);
				mPopupWindow.dismiss();
			}
		} else if ( view ==  mAddShare ) {
			if (checkLogin()) {
				((BaseActivity) mActivity).gotoActivity(DeviceShareSelectActivity.class, null);
				mPopupWindow.dismiss();
			}
		} else if (view == mGotoTestPage) {
		}
	}
}
