/*
 * Shows the gadgets that are shared with more than one user and lets the user open one to manage
 * its sharing or start a new share. On resume it first fills the list from the cached data in
 * DataPool, then asks Commander for fresh data, and the callback replaces the list contents. The
 * adapter built in initData holds the same list object as sharedUsers4Gadgets, so both paths
 * change that list in place and then notify the adapter. They never assign a new list. A row tap
 * passes the gadget id on to DeviceShareManagerActivity.
 */
package com.alratec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.alratec.adapter.DeviceShareListViewAdapter;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.SharedUsers4Gadget;
import com.alratec.utils.NetWorkUtils;
import com.alratec.utils.UIUtility;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleTv;
	private ImageButton backBtn;
	private DeviceShareListViewAdapter mDeviceShareListViewAdapter;
	/**
	 * This list object is shared with the adapter. Replacing the field instead of clearing and
	 * refilling it would leave the adapter showing the old rows.
	 */
	private List<SharedUsers4Gadget> sharedUsers4Gadgets = new ArrayList<SharedUsers4Gadget>();
	private ListView mDeviceShareListView;
	private Button mFirendShare;
	private LinearLayout emptyLay;


	/**
	 * The result comes back as an array plus a status code. Only code 0 updates the list, and any
	 * other code shows a loading-error notice.
	 */
	HttpCmdCallback<SharedUsers4Gadget[]> callback = new HttpCmdCallback<SharedUsers4Gadget[]>() {

		@Override
		public void onResponse(final SharedUsers4Gadget[] object, int code) {

			// When code is 0 but the array is null, the current list is left as it is.
			if (code == 0) {
				if (object != null) {
					final List<SharedUsers4Gadget> filtered = new ArrayList<SharedUsers4Gadget>();

					// Keep only gadgets shared with more than one user
					for (SharedUsers4Gadget sg : object){
						// For example, a gadget whose user list has two entries is kept, while one
						// with a single entry or a null list is dropped.
						if(sg.getUserList()!=null && sg.getUserList().length>1){
							filtered.add(sg);
						}
					}

					// The callback may arrive off the main thread, so the list update and adapter
					// refresh are posted to the UI thread; the refresh is skipped once the screen
					// is no longer running.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The list is cleared and refilled on the UI thread even when the
							// screen is not running, so it still holds the latest data when the
							// screen resumes.
							sharedUsers4Gadgets.clear();
							sharedUsers4Gadgets.addAll(filtered);
							if(isUIRunning()) {
								if (mDeviceShareListViewAdapter != null) {
									mDeviceShareListViewAdapter
											.notifyDataSetChanged();
								}
							}
						}
					});
				}
			}else {
				// The error notice is also posted to the UI thread and is shown only while the
				// screen is running.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(isUIRunning()) {
							UIUtility.showNotify((getString(R.string.toast_isloading_error)));
						}
					}
				});
			}

		}
	};


	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_device_share);
		backBtn = (ImageButton) findViewById(R.id.ib_back);
		backBtn.setOnClickListener(this);
		titleTv = (TextView) findViewById(R.id.tx_common_title_bar_title);
		titleTv.setText(R.string.activity_device_share_master_title);
		emptyLay = (LinearLayout) findViewById(R.id.empty_layout);
		mFirendShare = (Button) findViewById(R.id.btn_dev_share_confirm);
		mDeviceShareListView = (ListView) findViewById(R.id.lv_device_share);
		mFirendShare.setOnClickListener(this);
		// The empty layout is shown in place of the list whenever the adapter has no rows.
		mDeviceShareListView.setEmptyView(emptyLay);
		Commander.updateStatisticsInfo("PE","9","PE","PE",null);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// A missing network only shows a notice. The cached fill and the request below still run.
		if(NetWorkUtils.isNetworkAvailable(mActivity)){
		}else {
			UIUtility.showNotify((UIUtility.getString(R.string.net_erro)));
		}




		// Cached data is shown first so the screen isn't blank while the request is pending. It
		// uses the same more-than-one-user filter as the callback.
		if (DataPool.getSharedUsers4Gadget()!=null){
			sharedUsers4Gadgets.clear();
			for (SharedUsers4Gadget sg : DataPool.getSharedUsers4Gadget()){
				if(sg.getUserList()!=null && sg.getUserList().length > 1){
					sharedUsers4Gadgets.add(sg);
				}
			}
			// The adapter can still be null here if initData has not yet run, so the null check is
			// needed.
			if (mDeviceShareListViewAdapter!=null){
				mDeviceShareListViewAdapter.notifyDataSetChanged();
			}
		}
		// The request is sent on every resume, so the list is refreshed each time the screen comes
		// back.
		Commander.shareUsers4AllGadgets(callback);


	}



	@Override
	public void initData() {
		mDeviceShareListViewAdapter = new DeviceShareListViewAdapter(mActivity,
				sharedUsers4Gadgets);
		mDeviceShareListView.setAdapter(mDeviceShareListViewAdapter);
		mDeviceShareListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i,
					long l) {

				// This bound check stops a stale position from reading past the end of the list,
				// for example after a refresh has shrunk it.
				if (sharedUsers4Gadgets.size() > i) {
					final SharedUsers4Gadget sharedUsers4Gadget = sharedUsers4Gadgets
							.get(i);
					if (sharedUsers4Gadget != null) {
						Bundle mBundle = new Bundle();
						mBundle.putString("gadgetid",
								sharedUsers4Gadget.getGadgetId());
						mBundle.putString("backPageId", "device_share");
						GadgetInfo g = DataPool
								.gadgetInfoById(sharedUsers4Gadget
										.getGadgetId());
						// isMyDevice is put in the bundle only when DataPool knows the gadget. It
						// is true when the gadget's member value is "1".
						if (g != null) {
							mBundle.putBoolean("isMyDevice",
									"1".equals(g.getMember()));
						}

						gotoActivityAndFinishMe(DeviceShareManagerActivity.class,
								mBundle, false);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();



			break;
		case R.id.btn_dev_share_confirm:

			gotoActivity(DeviceShareSelectActivity.class,null);


			break;
		default:
			break;
		}
	}

}
