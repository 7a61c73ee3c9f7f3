/*
 * Lets the user choose a city from a list with a side IndexBar, shows that choice or the located
 * city in a current-district field, and can open a grid of the district names listed under that
 * name. DBManager supplies both the provinces with their sub-entries and all cities; the cities
 * feed CityAdapter, the SuspensionDecoration and the IndexBar. initView runs findViews, initDatas,
 * initListener and setAdapter in that order, then starts the Baidu location client. The location
 * callback fills the field only while no city has been tapped.
 */
package com.alratec.scenepackage.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.bean.BaseIndexPinyinBean;
import com.alratec.bean.CityBean;
import com.alratec.bean.CitysBean;
import com.alratec.bean.HeadrBean;
import com.alratec.bean.ProvinceBean;
import com.alratec.impl.OnItemClickListener;
import com.alratec.scenepackage.adapter.CityAdapter;
import com.alratec.scenepackage.adapter.DistrictAdapter;
import com.alratec.scenepackage.adapter.HeaderRecyclerAndFooterWrapperAdapter;
import com.alratec.scenepackage.decoration.DividerItemDecoration;
import com.alratec.scenepackage.decoration.SuspensionDecoration;
import com.alratec.utils.ActivityManagerHelper;
import com.alratec.utils.DBManager;
import com.alratec.utils.UIUtils;
import com.alratec.utils.ViewHolder;
import com.alratec.views.IndexBar;

import java.util.ArrayList;
import java.util.List;

public class CityListActivity extends BaseActivity implements View.OnClickListener {

	private RecyclerView mRv,mRvDelectDistrict;
	/**
	 * Holds the same city beans as mCityList and is passed to the SuspensionDecoration and the
	 * IndexBar, while CityAdapter is given mCityList itself.
	 */
	private List<BaseIndexPinyinBean> mSourceDatas = new ArrayList<>();
	/**
	 * Cleared in initDatas; its size is subtracted from the wrapper's header count when the
	 * decoration and IndexBar are configured, so while empty the offset equals that header count.
	 */
	private List<HeadrBean> mHeaderDatas = new ArrayList<>();
	private LinearLayoutManager mManager;
	private CityAdapter mAdapter;
	private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
	private Context mContext;
	private TextView mTvSideBarHint,mTvConfirm,mTvChangeDistrict,mTvCurrentDistrict;
	private IndexBar mIndexBar;
	private SuspensionDecoration mDecoration;
	private ImageView mIvBack;
	private static final String TAG = CityListActivity.class.getSimpleName();
	private List<CityBean> mCityList = new ArrayList<>();
	private List<ProvinceBean> mProvinceList = new ArrayList<>();
	private DBManager mDBManger;
	/**
	 * District names shown in the three-column grid; refilled by isMunicipalities and shared with
	 * DistrictAdapter, which shows changes after notifyDataSetChanged.
	 */
	private List<String> mDistrictList = new ArrayList<>();
	private DistrictAdapter mDistrictAdapter;
	private String mLocationCity;
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();
	private List<String> recentCitysList;
	/**
	 * Set once the user taps a city, after which location callbacks no longer overwrite the
	 * current-district text.
	 */
	private boolean mCityPicked = false;

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_citylist);
		ActivityManagerHelper.addActivity(this, "CityListActivity");
		findViews();
		initDatas();
		initListener();
		// setAdapter needs mManager from findViews and the lists filled by initDatas, so it must
		// come after both.
		setAdapter();
		// Started last, because the location listener writes to mTvCurrentDistrict, which
		// findViews must already have looked up.
		initLocation();
	}


    //定位形式，使用百度API
    private void initLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener( myListener );    //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode. Battery_Saving);	//可选，设置定位模式，默认高精度，LocationMode.Hight_Accuracy：高精度；LocationMode. Battery_Saving：低功耗；LocationMode. Device_Sensors：仅使用设备；
        option.setCoorType("bd09ll");		//可选，设置返回经纬度坐标类型，默认gcj02，gcj02：国测局坐标；bd09ll：百度经纬度坐标；bd09：百度墨卡托坐标；海外国家地区坐标：wgs84
        option.setScanSpan(0);//设置发起定位请求的间隔，int类型，单位ms
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);// 可选，设置是否使用gps，默认false
        option.setLocationNotify(true);//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在 BDLocation. getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在 BDLocation. getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是 一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        mLocationClient.setLocOption(option);
        // Results arrive later, through MyLocationListener.onReceiveLocation.
        mLocationClient.start();//开启定位
    }

	/**
	 * 初始化控件
	 */
	private void findViews() {
		mContext = this;
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(UIUtils.getString(R.string.select_city));
		mTvConfirm = (TextView) findViewById(R.id.tv_title_right);
		mTvConfirm.setText(UIUtils.getString(R.string.confirm));
		mTvConfirm.setVisibility(View.VISIBLE);
		mTvChangeDistrict = (TextView) findViewById(R.id.tv_change_district);
		mTvCurrentDistrict = (TextView) findViewById(R.id.tv_current_district);
		mRv = (RecyclerView) findViewById(R.id.rv);
		mRvDelectDistrict = (RecyclerView) findViewById(R.id.rv_select_district);

		// The same LinearLayoutManager is kept in mManager because setAdapter also hands it to the
		// IndexBar.
		mRv.setLayoutManager(mManager = new LinearLayoutManager(this));
		// The district grid lays out three names per row.
		mRvDelectDistrict.setLayoutManager(new GridLayoutManager(this,3));
		mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//HintTextView
		mIndexBar = (IndexBar) findViewById(R.id.indexbar);//IndexBar

	}

	/**
	 * 初始化数据
	 */
	private void initDatas() {

		mDistrictList.clear();
		mSourceDatas.clear();
		mHeaderDatas.clear();
		mProvinceList.clear();
		mCityList.clear();
		//读取数据库获取所有 省,市,县(区)
		mDBManger = DBManager.getInstance(this);
		// The list returned by copyDBFile becomes mProvinceList, which isMunicipalities later
		// searches by name.
		mProvinceList.addAll(mDBManger.copyDBFile());
		//读取数据库获取所有市
		mCityList.addAll(mDBManger.getAllCities());
		// mSourceDatas gets the same city objects in the same order, so a position in it matches
		// the same position in mCityList.
		mSourceDatas.addAll(mCityList);

		// The adapter is built over mDistrictList, which stays empty until a district lookup fills
		// it.
		mDistrictAdapter = new DistrictAdapter(mDistrictList,this);
		mRvDelectDistrict.setAdapter(mDistrictAdapter);

		Log.e(TAG, "mCityList:" + mCityList.toString() + ",mCityList  size:" + mCityList.size());
		Log.e(TAG, "mProvinceList:" + mProvinceList.toString() + ",mProvinceList  size:" + mProvinceList.size());
	}


	/**
	 *  初始化RecyclerView适配器
	 */
	private void setAdapter() {

		mAdapter = new CityAdapter(this, R.layout.city_list_item, mCityList);

		mAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(ViewGroup parent, View view, Object o, int position) {//点击事件，设置当前城市

				// The clicked position indexes mCityList to get the name shown in the
				// current-district field.
				String city = mCityList.get(position).getCityName();
				Log.e(TAG, "city:" + city);
				mCityPicked = true;
				mTvCurrentDistrict.setText(city);
			}

			@Override
			public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {

				return false;
			}
		});
		// Wraps CityAdapter so header views can sit before the city rows; onBindHeaderHolder binds
		// nothing to them.
		mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
			@Override
			protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {//o是Headr的参数
			}
		};

		mRv.setAdapter(mHeaderAdapter);
		// Sizes go through TypedValue.applyDimension to become pixels: on a screen with density
		// 2.0 the 45dp title height becomes 90px, and the int cast drops any fraction.
		mRv.addItemDecoration(mDecoration = new SuspensionDecoration(this, mSourceDatas)
				.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics()))
				.setColorTitleBg(0xffefefef)
				.setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()))
				.setColorTitleFont(mContext.getResources().getColor(android.R.color.black))
				.setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size()));
		mRv.addItemDecoration(new DividerItemDecoration(mContext, 1));

		// The IndexBar gets the same source list and the same header offset as the suspension
		// decoration.
		mIndexBar.setHintTextView(mTvSideBarHint)       //设置HintTextView
				.setNeedRealIndex(true)                 //设置需要真实的索引
				.setLayoutManger(mManager)              //设置RecyclerView的LayoutManager
				.setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size())
				.setSourceList(mSourceDatas);           //设置数据

	}


	/**
	 * 初始化监听
	 */
	private void initListener() {
		mIvBack.setOnClickListener(this);
		mTvConfirm.setOnClickListener(this);
		mTvChangeDistrict.setOnClickListener(this);
	}



	@Override
	public void onClick(View v) {
		if (v == mIvBack) {//返回按钮
			finish();
		}else if(v == mTvConfirm){//确认

		}else if(v == mTvChangeDistrict){//显示该地区的所有区
			// isTwo records whether the district grid is open: a tap while it is closed fills and
			// shows it, and a tap while it is open hides it.
			if (!isTwo){
				isMunicipalities();
			}else {
				mRvDelectDistrict.setVisibility(View.GONE);
				isTwo = false;
			}
		}
	}



	private boolean isTwo = false;
	private void isMunicipalities() {
		mDistrictList.clear();
		// Matching uses the text shown right now, which may come from a tapped city or from the
		// location callback.
		String current = mTvCurrentDistrict.getText().toString();
		for (ProvinceBean p : mProvinceList){
			List<CitysBean> t = p.getT();
			String name = p.getName();
			if (name.equals(current)){//当前城市
				// Only a province whose name matches and also ends with the app_city string has
				// its sub-entries listed; any other case adds nothing.
				if (name.endsWith(UIUtils.getString(R.string.app_city))){//直辖市

					if (t!=null){
						for (CitysBean c : t){
							mDistrictList.add(c.getName());
						}
					}
				}
			}
		}

		mDistrictAdapter.notifyDataSetChanged();
		// The grid is made visible even when nothing was added, in which case it shows empty.
		mRvDelectDistrict.setVisibility(View.VISIBLE);
		isTwo = true;



	}



	/**
	 * 获取地理位置，即当前城市
	 */
	private class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			Log.e(TAG, Thread.currentThread().getName() + "  location: " + location.getCity());

			// Leaves any city the user already tapped in place if the fix arrives later.
			if (!mCityPicked) {
				mTvCurrentDistrict.setText(location.getCity());
			}
		}
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Same key as the addActivity call in initView.
		ActivityManagerHelper.removeActivity("CityListActivity");
	}
}
