/*
 * Builds one selectable row in the device-add list. The constructor inflates the row and loads its
 * icon and label. A click routes the user by class id and gadget type id to a native screen, to a
 * remote activity, or to a plugin download. The download path asks the server for an update using
 * the locally stored version. With no update it launches the local plugin; with an update it
 * deletes the old folder, shows a progress popup, downloads and unzips the package, then launches
 * it. The click's Bundle, the popup and its child views are fields shared by the click handler,
 * the popup callback and the download callbacks.
 */
package com.alratec.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.lenovo.octopus.R;
import com.alratec.activity.AddLenovoPCActivity;
import com.alratec.activity.CloudDeviceActivity;
import com.alratec.activity.DeviceAddActivity;
import com.alratec.activity.DeviceAddGuideFirstActivity;
import com.alratec.activity.GadgetAddFailActivity;
import com.alratec.activity.SmartConfigAddActivity;
import com.alratec.activity.TVAddMessageActivity;
import com.alratec.activity.WebMainactivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.HttpByteCmdCallback;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.ZipUtil;
import com.alratec.communication.sdk.message.CheckUpdatePlug;
import com.alratec.communication.sdk.message.CheckUpdatePlugRequest;
import com.alratec.communication.utils.Logger;
import com.alratec.utils.Constance;
import com.alratec.utils.DebugLog;
import com.alratec.utils.MiscUtils;
import com.alratec.utils.SharedPreferencesUtils;
import com.alratec.utils.SmartifyImageUtil;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UrlUtils;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements CommonPopupWindow.ViewInterface so the progress popup hands its inflated view back
 * through getChildView, which fills the fields the download callbacks write to.
 */
public class GadgetTypeItemLayout extends RelativeLayout implements CommonPopupWindow.ViewInterface{
	TextView textView;
	ImageView imageView;
	DeviceAddActivity m_activity;
	String mGadgetTypeId;
	String mGadgetClassId;
	String mGadgetTypeName;
	private final RelativeLayout mItem;
	private	CommonPopupWindow popupWindow;
	private TextView tv_process,gadget_name;
    private BGAProgressBar pb_main;
	private Bundle mBundle;
	/**
	 * Holds the value returned by SmartifyImageUtil.displayGadgetTypeIcon in loadData; 0 and -1
	 * select different click branches, and it stays 0 when loadData never runs.
	 */
	private short gadgetType;
	private boolean isaddfailbindhub;//是否在添加失败时绑定hub
	/**
	 * Anchor for the progress popup, taken from DeviceAddActivity.getBlew(); because it is static,
	 * every row shares it and each new row's constructor sets it again.
	 */
	private static View view;

	public GadgetTypeItemLayout(boolean isaddfailbindhub,Context context, String gadgetTypeId,String gadgetClassId,String gadgetTypeName) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.layout_gadget_type_item, this,true);
		mItem = (RelativeLayout)findViewById(R.id.rl_item);
		// 初始化
		textView=(TextView)findViewById(R.id.gadet_type_item_txt);
		imageView=(ImageView)findViewById(R.id.gadet_type_item_img);
		this.setOnClickListener(click);
		// The cast requires the context to be a DeviceAddActivity; any other context throws
		// ClassCastException.
		m_activity=(DeviceAddActivity)context;
		mGadgetTypeId=gadgetTypeId;
		mGadgetClassId=gadgetClassId;
		mGadgetTypeName=gadgetTypeName;
		this.isaddfailbindhub=isaddfailbindhub;
		view = DeviceAddActivity.getBlew();

		// Without both an id and a name the row gets no label text and gadgetType stays 0.
		if(mGadgetTypeId!=null&&mGadgetTypeName!=null) {
			loadData();
		}
	}
	OnClickListener click=new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			// A fresh Bundle per click carries the row's ids to whichever screen opens, including
			// WebMainactivity after a plugin download finishes.
			mBundle=new Bundle();
			mBundle.putString("classId", mGadgetClassId);
			mBundle.putString("gadgettypeid", mGadgetTypeId);
			mBundle.putString("gadgettypename", mGadgetTypeName);
			mBundle.putBoolean("ishcclinkwifi", false);
			mBundle.putBoolean("isBindSpeaker", true);
			mBundle.putString("vendor", DataPool.gadgetTypeById(mGadgetTypeId).getVendor());
			boolean isHasHub = DataPool.hasHub();

			Logger.e("mGadgetClassId---"+mGadgetClassId+"---gadgetType----"+mGadgetTypeId+"--ishub--"+isHasHub);
			DebugLog.w("isHasHub ="+isHasHub+" gadgetType ="+gadgetType+" mGadgetTypeName = "+mGadgetTypeName+" mGadgetTypeId="+mGadgetTypeId);
			// A blank class id makes the click do nothing.
			if (!StringUtils.isBlank(mGadgetClassId)) {
				// gadgetType 0 is tested before any other id check, so for such rows only 1000004
				// differs: it opens SmartConfigAddActivity, and every other id downloads an H5
				// plugin.
				if(gadgetType == 0 ){
					if(mGadgetTypeId.equals("1000120")){
						// The stored plugin version is read under the key classId_typeId and
						// defaults to "0"; for example class 5 with type 1000120 reads key
						// 5_1000120.
						pluginDownLoad("H5",mGadgetClassId, mGadgetTypeId, (String) SharedPreferencesUtils.getParam(m_activity,  mGadgetClassId+"_"+ mGadgetTypeId,"0"),"1.6.7.8");  //获取版本号  //次次调接口下载
					}else if("1000004".equalsIgnoreCase(mGadgetTypeId)){/*智能配置WiFi*/
						m_activity.gotoActivity(SmartConfigAddActivity.class,mBundle);
					}else{
						pluginDownLoad("H5",mGadgetClassId, mGadgetTypeId, (String) SharedPreferencesUtils.getParam(m_activity,  mGadgetClassId+"_"+ mGadgetTypeId,"0"),"1.6.7.8");  //获取版本号  //次次调接口下载
					}
				}else if(mGadgetTypeId.equals("300000")){
					m_activity.gotoActivity(CloudDeviceActivity.class, mBundle);
				}else if(mGadgetTypeId.equals("200001") || mGadgetTypeId.equals("200007")){
					MiscUtils.remoteStartActivity(m_activity, "com.lenovo.smartspeaker.activity.SpeakerModifyWifiGuideNewActivity", mBundle, false, false);
				}else if(mGadgetTypeId.equals("200002") || mGadgetTypeId.equals("200010")){
					MiscUtils.remoteStartActivity(m_activity, "com.lenovo.smartspeaker.activity.SpeakerModifyWifiGuideNewActivity", mBundle, false, false);
				}else if(mGadgetTypeId.equals("200020") || mGadgetTypeId.equals("200022")){
					MiscUtils.remoteStartActivity(m_activity, "com.lenovo.speaker.wft.FirstActivity", mBundle,false,false);
				}else if (mGadgetTypeId.equals("200021")) {
					MiscUtils.remoteStartActivity(m_activity, "com.lenovo.speaker.wft.FirstActivity", mBundle,false,false);
				}else if (mGadgetTypeId.equals("200003") || mGadgetTypeId.equals("200004")) {
					MiscUtils.remoteStartActivity(m_activity, "com.lenovo.smarthcc.activity.HccAddGuideActivity", mBundle,false,false);
				}else if(mGadgetTypeId.equals("200040")){ // 接入电视
					// These two screens get a null Bundle, so none of the row's ids reach them.
					m_activity.gotoActivity(TVAddMessageActivity.class, null);
				}else if(mGadgetTypeId.equals("200030")){ // 接入PC
					m_activity.gotoActivity(AddLenovoPCActivity.class, null);
				}else if(mGadgetTypeId.equals("200052")){
					// 不做处理
				}else if(mGadgetTypeId.equals("200009")){
					pluginDownLoad("replugin",mGadgetClassId, mGadgetTypeId, (String) SharedPreferencesUtils.getParam(m_activity,  mGadgetClassId+"_"+ mGadgetTypeId,"0"),"1.6.7.8");  //获取版本号  //次次调接口下载
				} else if(mGadgetTypeId.equals("100")  || mGadgetTypeId.equals("110") || mGadgetTypeId.equals("203")){
					pluginDownLoad("H5",mGadgetClassId, mGadgetTypeId, (String) SharedPreferencesUtils.getParam(m_activity,  mGadgetClassId+"_"+ mGadgetTypeId,"0"),"1.6.7.8");  //获取版本号  //次次调接口下载
				} else if ("1".equals(DataPool.gadgetTypeById(mGadgetTypeId).getHubDepend())){//Hubdepend 0 不依赖，1依赖
					if (isHasHub) {
						Logger.e("isHasHub------"+gadgetType+"===="+mGadgetClassId+"===="+mGadgetTypeId);
						if(mGadgetTypeId.equals("210")||mGadgetTypeId.equals("211")
								||mGadgetTypeId.equals("212")||mGadgetTypeId.equals("213")
								||mGadgetTypeId.equals("214")||mGadgetTypeId.equals("215")
								||mGadgetTypeId.equals("200014")){
							pluginDownLoad("H5",mGadgetClassId, mGadgetTypeId, (String) SharedPreferencesUtils.getParam(m_activity,  mGadgetClassId+"_"+ mGadgetTypeId,"0"),"1.6.7.8");  //获取版本号  //次次调接口下载
						}else if(gadgetType == -1){
							m_activity.gotoActivity(SmartConfigAddActivity.class,mBundle);
						}else if("12".equals(mGadgetTypeId)||"14".equals(mGadgetTypeId)||"20".equals(mGadgetTypeId)||"21".equals(mGadgetTypeId)
								|| "9".equals(mGadgetTypeId) ||"70".equals(mGadgetTypeId) ||"72".equals(mGadgetTypeId)||"73".equals(mGadgetTypeId)||"74".equals(mGadgetTypeId)
								||"71".equals(mGadgetTypeId) || "76".equals(mGadgetTypeId)
								|| "75".equals(mGadgetTypeId)){
							// This is the only branch that calls gotoActivityAndFinishMe instead
							// of gotoActivity.
							m_activity.gotoActivityAndFinishMe(DeviceAddGuideFirstActivity.class,mBundle,false);
						}else{
							pluginDownLoad("H5",mGadgetClassId, mGadgetTypeId, (String) SharedPreferencesUtils.getParam(m_activity,  mGadgetClassId+"_"+ mGadgetTypeId,"0"),"1.6.7.8");  //获取版本号  //次次调接口下载
						}
					} else {
						m_activity.gotoActivity(GadgetAddFailActivity.class,mBundle);
					}
				} else {
					// Ids not matched above whose type is not hub-dependent fall back to an H5
					// plugin download.
					pluginDownLoad("H5",mGadgetClassId, mGadgetTypeId, (String) SharedPreferencesUtils.getParam(m_activity,  mGadgetClassId+"_"+ mGadgetTypeId,"0"),"1.6.7.8");  //获取版本号  //次次调接口下载
				}
			}
		}
	};
	
	private void loadData() {
		// The icon loader's return value both classifies the type for onClick and, in hub-bind
		// mode, decides whether the row is visible.
		gadgetType=SmartifyImageUtil.displayGadgetTypeIcon(imageView, mGadgetTypeId);
		// When adding after a failure to bind a hub, only rows with gadgetType 0 show their label;
		// the rest hide the inner item.
		if(isaddfailbindhub){
			if(gadgetType==0){
				textView.setText(mGadgetTypeName);
			}else{
				mItem.setVisibility(View.GONE);
			}
		}else{
			textView.setText(mGadgetTypeName);
		}	
	}
	public void showUpPop(View view){
		// A new popup is built only if none exists or the last one has closed, so calls made while
		// it is showing are ignored.
		if (popupWindow == null||!popupWindow.isShowing()) {
			popupWindow = new CommonPopupWindow.Builder(m_activity)
					.setView(R.layout.popupwindow_process_footview)
					.setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
					.setViewOnclickListener(this)
					.create();
			// Offsetting by minus the popup's height moves it up over the anchor instead of below
			// it.
			popupWindow.showAsDropDown(view,0,-popupWindow.getHeight());
			Logger.e("popupWindow===="+popupWindow.getHeight());
		}
	}

	@Override
	public void getChildView(View view, int layoutResId) {
		// The download path sets gadget_name right after showUpPop and later updates pb_main, so
		// both depend on this callback having run for the process layout.
		if (layoutResId == R.layout.popupwindow_process_footview) {
			gadget_name = (TextView)view.findViewById(R.id.gadget_name);
			tv_process = (TextView) view.findViewById(R.id.tv_process);
			pb_main = (BGAProgressBar) view.findViewById(R.id.pb_main);
		}
	}

	//plugin下载 pluginType 为 "H5" 或 "replugin"
	public void pluginDownLoad(String pluginType, String gadgetClassid, String mGadgetTypeId, String plugVersion, String appVersion){

		// Any pluginType other than the two names leaves the base directory as an empty string.
		final String dir;
		String filrdir = "";
		if ("H5".equals(pluginType)){
			filrdir = Constance.pluginDir+"H5plugin";
		} else if ("replugin".equals(pluginType)){
			filrdir = Constance.pluginDir+"Replugin";
		}
		dir = filrdir;
		File dirFirstFolder = new File(dir);
		// Creates the shared base folder for this plugin kind before the per-type folder is
		// checked.
		if (!dirFirstFolder.exists()){
			dirFirstFolder.mkdirs();
		}
		final File dirFolder = new File(dir+ "/" + mGadgetTypeId); // 插件目录
		// A missing per-type folder sends version "0" regardless of the stored preference, so the
		// server is asked for a full package.
		if (!dirFolder.exists()) {
			plugVersion = "0";
		}
		final String finalPlugVersion = plugVersion;
		final String finalPluginType = pluginType;
		List<CheckUpdatePlugRequest> requests = new ArrayList<>();
		CheckUpdatePlugRequest request = new CheckUpdatePlugRequest(mGadgetTypeId, finalPlugVersion);
		requests.add(request);
		// The reply picks the path: a non-empty list means a package to download, while null or an
		// empty list means the local copy is used.
		Commander.checkPlugnUpdate(requests, appVersion, new HttpCmdCallback<List<CheckUpdatePlug>>() {
			@Override
			public void onResponse(final List<CheckUpdatePlug> object, final int code) {
				// Both outcomes touch views and start activities, so they run on the UI thread.
				m_activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (object!= null && object.size()>0) {
							Logger.e("checkPlugnUpdate---" + code+"---"+object.toString());
							// The old folder is removed first so the unzip does not mix old and
							// new files.
							UrlUtils.deleteDirWihtFile(dirFolder);  // 下载更新  删除文件夹 再下载
							showUpPop(view);
							gadget_name.setText(mGadgetTypeName);
							// The new version is saved before the download completes, under the
							// same classId_typeId key that onClick reads.
							SharedPreferencesUtils.setParam(m_activity, gadgetClassid +"_"+mGadgetTypeId, object.get(0).getUpdatePlugVersion());
							// The zip is written beside the type folder, e.g. dir/200009.zip for
							// dir/200009, and unpacked into dir; the replugin branch then reads
							// dir/200009/200009.apk, so the archive has to contain that folder.
							Commander.downloadPlugin(object.get(0).getDownloadUrl(), dirFolder + ".zip", new HttpByteCmdCallback() {
								@Override
								public void onByteResponse(final Object context, final byte[] response, int code, IOException exp) {
									m_activity.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											Logger.e("checkPlugnUpdate------down load finish");
											try {
												// A transport error is rethrown so it takes the same
												// cleanup as an unzip failure: the folder is deleted
												// and the popup closed without opening any screen.
												if (exp != null) {
													throw exp;
												}
												ZipUtil.unZipFolder(dirFolder + ".zip", dir);
											} catch (Exception e) {
												e.printStackTrace();
												UrlUtils.deleteDirWihtFile(dirFolder);
												popupWindow.dismiss();
												return;
											}
											popupWindow.dismiss();
											if ("H5".equals(finalPluginType)) {
												m_activity.gotoActivity(WebMainactivity.class,mBundle);
											} else if ("replugin".equals(finalPluginType)) {
												//卸载插件
												if(RePlugin.isPluginInstalled("com.lenovo.smartplugin.newifi")){
													RePlugin.uninstall("com.lenovo.smartplugin.newifi");
												}
												//安装
												PluginInfo pi=RePlugin.install(dir+"/"+"200009"+"/"+"200009.apk");
												if(pi != null){
													RePlugin.preload(pi);
												}
												//使用 RePlugin.createIntent() 对Intent进行包装，让RePlugin可以实现Intent间的转发，进行插件间的启动和通信
												Intent intent = RePlugin.createIntent("com.lenovo.smartplugin.newifi", "com.lenovo.smartplugin.newifi.AddPageActivity");
												RePlugin.startActivity(m_activity, intent);
											}
										}
									});
								}
								@Override
								public void onProcessing(Object mContextUpLayer, int totalSize, long currentSize, long process) {
									Logger.e("checkPlugnUpdate---"+"onProcessing:totalSize:"+totalSize+"currentSize:"+currentSize+"process:"+process);
									// process is cast to int for the bar; pb_main comes from the
									// popup that showUpPop created before the download started.
									pb_main.setProgress((int) process);
								}
							});
						} else {
							Logger.e("checkPlugnUpdate---"+ code+"---object is null");
							if ("H5".equals(finalPluginType)) {
								m_activity.gotoActivity(WebMainactivity.class,mBundle);
							} else if ("replugin".equals(finalPluginType)) {
								// With no update, an installed plugin is launched as it is;
								// otherwise the local APK is installed and preloaded first.
								if(RePlugin.isPluginInstalled("com.lenovo.smartplugin.newifi")){
								} else {//未安装则安装插件
									PluginInfo pi=RePlugin.install(dir+"/"+"200009"+"/"+"200009.apk");
									if(pi != null){
										RePlugin.preload(pi);
									}
								}
								//使用 RePlugin.createIntent() 对Intent进行包装，让RePlugin可以实现Intent间的转发，进行插件间的启动和通信
								Intent intent = RePlugin.createIntent("com.lenovo.smartplugin.newifi", "com.lenovo.smartplugin.newifi.AddPageActivity");
								RePlugin.startActivity(m_activity, intent);
							}
						}
					}
				});
			}
		});
	}
}
