/*
 * Settings hub: rows open other screens, a toggle stores Commander's update switch flag, a row
 * shows the bound-account text from the server, and the screen closes when the ID account logs
 * out. initView registers the logout listener and broadcast receiver, binds and wires the views,
 * records network availability once, sends a statistics event and asks for the bind info. onResume
 * asks again after one second. A logout comes either through the LenovoIDApi listener or a status
 * broadcast with the offline value, and both lead to handleLogout. onDestroy unregisters the
 * receiver and clears the listener.
 */
package com.alratec.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.lenovoid.OnLogoutFinishListener;
import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.utils.NetWorkUtils;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;
import com.alratec.views.ToggleButton;

public class SettingActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout mNotificationSetting;
	private RelativeLayout mRlAaccount;
	private RelativeLayout mAboutUs;
	private RelativeLayout rl_lenovo_id;
	private RelativeLayout rl_user_privacy_agreement;
	private RelativeLayout rl_product_repair_agreement;
	private ImageButton mBack;
	private RelativeLayout mAccountRelate;
	 private TextView mTextRelatedNum;
	private ToggleButton tb_collection_switch;
	 /**
	  * Captured once in initView and not refreshed on resume, so the account row acts on the
	  * network state from when the screen was built.
	  */
	 private boolean mNetworkAvailable;
	 private RelativeLayout rl_device_choose;

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setting);

		setLogoutListner();
		registLogoutReceiver();

		mNotificationSetting = (RelativeLayout)findViewById(R.id.rl_notification_setting);
		mAboutUs = (RelativeLayout)findViewById(R.id.rl_about_us);
		mRlAaccount = (RelativeLayout)findViewById(R.id.rl_account);
		rl_lenovo_id = (RelativeLayout)findViewById(R.id.rl_lenovo_id);
		rl_user_privacy_agreement = (RelativeLayout)findViewById(R.id.rl_user_privacy_agreement);
		rl_product_repair_agreement= (RelativeLayout)findViewById(R.id.rl_product_repair_agreement);
		mBack = (ImageButton)findViewById(R.id.ib_back);
		tb_collection_switch = (ToggleButton)findViewById(R.id.tb_collection_switch);

		mNotificationSetting.setOnClickListener(this);
		mAboutUs.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mRlAaccount.setOnClickListener(this);
		rl_user_privacy_agreement.setOnClickListener(this);
		rl_product_repair_agreement.setOnClickListener(this);
		rl_device_choose=(RelativeLayout)findViewById(R.id.rl_device_choose);
		rl_device_choose.setOnClickListener(this);


		rl_lenovo_id.setOnClickListener(this);
		mAccountRelate=(RelativeLayout)findViewById(R.id.rl_account_relate);
		mAccountRelate.setOnClickListener(this);

		// Starts not clickable; initBindedState enables the row only when no bind info comes back
		// or the request fails.
		mAccountRelate.setClickable(false);
		mTextRelatedNum = (TextView)findViewById(R.id.setting_binded_num);
		initToggButton();

		mNetworkAvailable = NetWorkUtils.isNetworkAvailable(mActivity);

		// Sends a statistics event with fixed values, once each time the screen is built; no
		// callback is given.
		Commander.updateStatisticsInfo("PE", "17", "PE", "PE", null);
		initBindedState();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Re-reads the bind info one second after each resume. On first launch, this plus the call
		// in initView means two requests are sent.
		Handler handler = new Handler(getMainLooper());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				initBindedState();
			}
		}, 1000);
	}

	private void testBle(){
	}

	/**
	 * The stored flag sets the visual state before the listener is attached, so restoring it
	 * cannot write the flag back through onToggle.
	 */
	private void initToggButton() {
		boolean flag = Commander.getUpdateSwitchFlag();
		if(flag){
			tb_collection_switch.setToggleOn();
			tb_collection_switch.setToggleOn();
		}else{
			tb_collection_switch.setToggleOff();
			tb_collection_switch.setToggleOff();
		}

		tb_collection_switch.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
			@Override
			public void onToggle(boolean toggleState) {
				Commander.setUpdateSwitchFlag(toggleState);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.ib_back:
				finish();
				break;
			case R.id.rl_user_privacy_agreement:
				Bundle bundle = new Bundle();
				bundle.putString("common_title",getString(R.string.user_privacy_agreement));
				bundle.putString("common_url","privacy_declare");
				gotoActivity(CommonUserAgreementActivity.class,bundle);
				break;
			case R.id.rl_product_repair_agreement:
				Bundle bundle2 = new Bundle();
				bundle2.putString("common_title",getString(R.string.product_repair_agreement));
				bundle2.putString("common_url","product_spec");
				gotoActivity(CommonUserAgreementActivity.class,bundle2);
				break;
			case R.id.rl_lenovo_id:{
				UIUtility.lenovoLogin(this);
			}
				break;
			case R.id.rl_notification_setting:
				gotoActivityAndFinishMe(MessageSettingsActivity.class,null,false);
				break;
			case R.id.rl_account_relate:
				gotoActivity(AccountRelateActivity.class,null);
				break;
				
			case R.id.rl_device_choose:
				gotoActivity(PlayChannelActivity.class,null);
				break;
				
			case R.id.rl_about_us:
				gotoActivityAndFinishMe(AboutUsActivity.class,null,false);
				break;

			// Online with checkLoginState returning 0 opens account settings; online with any
			// other state starts login; offline opens account settings without checking login.
			case R.id.rl_account: 
					if(mNetworkAvailable){
						if(Commander.checkLoginState() == 0){
							gotoActivity(ThreePartyAccountSettingActivity.class,null);
						}else{
							UIUtility.lenovoLogin(this);
						}
					}else{
						gotoActivity(ThreePartyAccountSettingActivity.class,null); 
					}

				break; 
			default:
				break;
		}
	}

	/**
	 * Code 0 with non-blank text shows that text and keeps the row disabled; any other result
	 * enables the row. The UI changes are posted through runOnUiThread.
	 */
	private void initBindedState(){
		 HttpCmdCallback<String> callback = new HttpCmdCallback<String>() {
				@Override
				public void onResponse(final String object,final int code) {
					
				   runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if(code == 0 && object != null && ! StringUtils.isBlank(object)) {
								mAccountRelate.setClickable(false);
								mTextRelatedNum.setText(object);
							}else {
								mAccountRelate.setClickable(true);	
							}	
						}
					});	
				}
		  };
		 Commander.getBindInfo(UIUtility
					.getLenovoIdToken(), 
					"api.iot.example", callback);
	}

	private void setLogoutListner(){
		LenovoIDApi.setLogoutFinishListener(new OnLogoutFinishListener() {	
			@Override
			public void onLogoutFinish() {
				handleLogout();
			}
		});
	}
	
	/**
	 * Registered here from initView and unregistered in onDestroy; the two calls must stay paired,
	 * or unregisterReceiver will fail on a receiver that was never registered.
	 */
	private void registLogoutReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.user.LENOVOUSER_STATUS");
		filter.addAction("com.lenovo.lsf.sdk.LENOVOUSER_STATUS");
		
		registerReceiver(mLenovoIdStatusReceiver, filter);
	}
	
	private void handleLogout(){
		//logout,finish setting activity
		finish();
	}
	
	private void unRegistLogoutReceiver(){
		unregisterReceiver(mLenovoIdStatusReceiver);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unRegistLogoutReceiver();
		// Clears the listener so a later logout no longer calls finish on this destroyed activity.
		LenovoIDApi.setLogoutFinishListener((OnLogoutFinishListener) null);
	}
	
	/**
	 * Field initializers run when the activity object is constructed, before initView, so the
	 * receiver exists when registLogoutReceiver uses it even though it is declared at the bottom.
	 */
	LenovoIdStatusReceiver mLenovoIdStatusReceiver = new LenovoIdStatusReceiver();
	public class LenovoIdStatusReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only the offline status value triggers handleLogout. Other status values are
			// ignored, and so is a missing one, since equals is called on the constant.
			if ("android.intent.action.user.LENOVOUSER_STATUS".equals(action) || "com.lenovo.lsf.sdk.LENOVOUSER_STATUS".equals(action)) {
			     String status = intent.getStringExtra("status");
			     if (LenovoIDApi.LENOVOUSER_OFFLINE.equals(status)) {
			    	 handleLogout();
			     }
			}
		}
	}

}
