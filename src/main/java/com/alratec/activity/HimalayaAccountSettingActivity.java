/*
 * Shows the account bound for the "himalayan" vendor and lets the user authorize a new one.
 * initData asks Commander for the bound-account list and, on result code 0, posts the nickname and
 * avatar to the views on the UI thread. Tapping the add view starts authorization through
 * XimalaAuthManager and keeps the returned SSO handler in a field, so onActivityResult can hand
 * the activity result back to it. A successful authorization closes the screen.
 */
package com.alratec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.thirdparty.BindedThirdPartyInfo;
import com.alratec.communication.utils.Logger;
import com.alratec.thirdparty.ximalaya.XimalaAuthManager;
import com.ximalaya.ting.android.opensdk.auth.exception.XmlyException;
import com.ximalaya.ting.android.opensdk.auth.handler.XmlySsoHandler;

import java.util.List;

public class HimalayaAccountSettingActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_account_add;
	private TextView tv_himalaya_name;
	private SimpleDraweeView iv_article_photo;
	private ImageButton mIbBack;
	/**
	 * Stays null until the add view is tapped; onActivityResult forwards results only once it is
	 * set.
	 */
	private XmlySsoHandler mXmlySsoHandler;

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_himalayaaccount_setting);
		tv_account_add = findViewById(R.id.tv_account_add);
		tv_himalaya_name = findViewById(R.id.tv_himalaya_name);
		iv_article_photo = findViewById(R.id.iv_article_photo);
		mIbBack = findViewById(R.id.ib_back);
		mIbBack.setOnClickListener(this);
		tv_account_add.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mXmlySsoHandler != null) {
			// The SSO handler needs the activity result to finish the flow started in onClick and
			// to call the listener given there.
			mXmlySsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void initData() {
		super.initData();
		Commander.getBindingAccountList(new HttpCmdCallback<BindedThirdPartyInfo>() {
			@Override
			public void onResponse(final BindedThirdPartyInfo object, int i) {
				// Only result code 0 with a non-null payload updates the screen; any other
				// response is ignored without feedback.
				if (i == 0) {
					if (object != null) {
						Logger.e("getBindingAccountList-----"+i+"BindedThirdPartyInfo"+object.toString());
						// The view updates are posted to the UI thread, and isUIRunning stops them
						// once the screen is no longer running.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (!isUIRunning()){
									return;
								}
								List<BindedThirdPartyInfo.BindedThirdPartyUserInfo> bindedThirdPartyUserInfos = object.getBindedThirdPartyUserInfoList();
								// Every entry whose vendor is "himalayan" is applied in turn, so
								// if several match, the last one's name and avatar remain.
								for (BindedThirdPartyInfo.BindedThirdPartyUserInfo bindedThirdPartyUserInfo:bindedThirdPartyUserInfos){
									if (bindedThirdPartyUserInfo.getVendor().equals("himalayan")){
										BindedThirdPartyInfo.BindedThirdPartyUserInfo.XimalayaAccountInfo ximalayaAccountInfo = bindedThirdPartyUserInfo.getXimalayaAccountInfo();
										if (ximalayaAccountInfo != null){
											if (ximalayaAccountInfo.getNickName()!=null && !"".equals(ximalayaAccountInfo.getNickName())){
												tv_himalaya_name.setText(ximalayaAccountInfo.getNickName());
											}else {
												// A null or empty nickname writes spaces, so the
												// label never keeps its previous text.
												tv_himalaya_name.setText("   ");
											}
											if (ximalayaAccountInfo.getAvatarUrl()!=null && !"".equals(ximalayaAccountInfo.getAvatarUrl())){
												iv_article_photo.setImageURI(ximalayaAccountInfo.getAvatarUrl());
											}else {
												iv_article_photo.setImageResource(R.drawable.me_boy);
											}
											Logger.e("HimalayaAccountSettingActivity"+ximalayaAccountInfo.getAvatarUrl());
										}else {
											// With no account info, the default avatar is shown
											// and the name label is left as it was.
											iv_article_photo.setImageResource(R.drawable.me_boy);
											Logger.e("HimalayaAccountSettingActivity: null");
										}
									}
								}
							}
						});
					}
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();

	}


	@Override
	public void onClick(View v) {
		if (v == mIbBack){
			finish();
		}else if (v == tv_account_add){
			XimalaAuthManager ximalaAuthManager = XimalaAuthManager.getInstance(this, new XimalaAuthManager.XimalaAuthListaner() {
				@Override
				public void onAuthonComplete(Bundle bun) {

					Log.d("TestXimalayaActivity", "onAuthonComplete,bun:" + bun);
					// Closing after success sends the user back to the screen that opened this
					// one.
					finish();
				}

				@Override
				public void onAuthonError(XmlyException e) {
					Log.d("TestXimalayaActivity", "onAuthonError:" + e);
				}

				@Override
				public void onAuthonCancel() {
					Log.d("TestXimalayaActivity", "onAuthonCancel");
				}
			});
			// Storing the handler is what lets onActivityResult deliver the authorization result.
			mXmlySsoHandler = ximalaAuthManager.getHandlerAndstartXMAuth();
		}
	}
}
