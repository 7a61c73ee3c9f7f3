/*
 * Lists devices in one of two modes, picked by the "fromPageFlag" argument: 0 shows devices the
 * user can share and 1 shows devices shared with the user. findViews builds the views and a
 * progress dialog, reads the flag and posts GET_DATA. onResume posts it again, so getAllData
 * reloads the list on every resume. getAllData either builds ShareDeviceBean rows from DataPool
 * and fetches each row's users asynchronously, or asks Commander for all devices and copies the
 * shared ones into receivedList. The callbacks post to mHandler, which rebuilds the adapter and
 * switches between the list and empty layouts through showCurrentView.
 */
package com.alratec.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.DeviceInfo;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.RoomInfo;
import com.lenovo.plugin.smarthome.aidl.UserInfo;
import com.alratec.activity.DeviceAddHomePage;
import com.alratec.activity.DeviceShareHomePage;
import com.alratec.activity.ReceivedDeviceActivity;
import com.alratec.activity.ShareManageActivity;
import com.alratec.adapter.DeviceShareRcyAdapter;
import com.alratec.base.BaseActivity;
import com.alratec.base.BaseFragment;
import com.alratec.bean.ShareDeviceBean;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.utils.AnalyticsUtils;
import com.alratec.utils.NetWorkUtils;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;
import com.alratec.views.DialogUtils;

import java.util.ArrayList;

public class DeviceShareFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Message codes handled by mHandler: share rows ready, received rows ready, and a request to
     * reload.
     */
    private static final int GET_SHARE_DATA =1 ;
    private static final int GET_RECEIVED_DATA = 2;
    private static final int GET_DATA = 3;
    private static final String TAG = DeviceShareFragment.class.getSimpleName();
    private View mView;
    private RecyclerView mRecyclerView;
    private DeviceShareRcyAdapter mAdapter;
    private Button mEmptyAddBtn;
    private LinearLayoutManager linearLayoutManager;
    private RelativeLayout mEmptyDeviceViewRl;
    private ImageView mEmptyIcon;
    private ArrayList<GadgetInfo> gadgetInfoList = new ArrayList<GadgetInfo>();
    /**
     * Rebuilt on each share-mode load. Beans are added before their user lists arrive, and
     * getUserList callbacks fill them in later.
     */
    private ArrayList<ShareDeviceBean> mShareList;
    /**
     * The same list object is kept for the fragment's life. It is cleared and refilled under its
     * own lock in the network callback, then read by the handler.
     */
    private ArrayList<GadgetInfo> receivedList = new ArrayList<GadgetInfo>();
    private LinearLayout mTipsLl;
    private TextView mTagText;
    private RelativeLayout mBottomRl;
    private ShareDeviceBean mShareBean;
    /**
     * Holds -1 when the argument is absent, and then getAllData loads nothing.
     */
    private int mFromPageFlag;
    /**
     * Full-screen dialog built in findViews. It is passed, with pb_main and gadget_name, to
     * UIUtility.onClickDevice when a received item is clicked.
     */
    private Dialog mShowDialog;
    private TextView tv_process;
    private BGAProgressBar pb_main;
    private TextView gadget_name;

    @SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_SHARE_DATA:
                    // Each successful user-list reply sends this message. With three shareable
                    // devices, the adapter is rebuilt up to three times over the same list, whose
                    // beans may by then carry users.
                    if (mShareList != null && mShareList.size() > 0) {
                        Log.d(TAG,"mShareList=" + mShareList.toString());
                        setAdapter(null,mShareList);
                        showCurrentView(true, 0);
                    }else {
                        showCurrentView(false, 0);
                    }
                    break;
                case GET_RECEIVED_DATA:
                    if (receivedList != null && receivedList.size() > 0) {
                        Log.d(TAG,"receivedList" + receivedList.size() + ", "+receivedList.toString());
                        showCurrentView(true, 1);
                        setAdapter(receivedList,null);
                    }else {
                        Log.d(TAG,"receivedList null");
                        setNoDataView();
                    }
                    break;
                case GET_DATA:
                    getAllData();
                    break;
                case 0:
                    if (isAdded()) {
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }

    };


    /**
     * Only reply code 0 posts a refresh. With code 0 and an empty array the bean keeps no users,
     * but the list is still redrawn. Any other code leaves the screen unchanged.
     */
    private void getUserList(String gadgetId, final ShareDeviceBean shareBean) {

        Commander.shareGetUserList(gadgetId, new HttpCmdCallback<UserInfo[]>() {
            @Override
            public void onResponse(UserInfo[] object, int code) {
                Log.d(TAG,"code=" + code);
                if (code == 0) {
                    if (object != null && object.length > 0) {
                        shareBean.setUserInfos(object);
                        Log.d(TAG,"object=" + object.length + ", "+object.toString());
                    }else {
                        Log.d(TAG,"object==null");
                    }
                    mHandler.sendEmptyMessage(GET_SHARE_DATA);
                }
            }
        });
    }

    public void setNoDataView() {
        showCurrentView(false,1);
    }

    /**
     * The branch is chosen by mFromPageFlag, not by which argument is non-null, so callers pass
     * the list that matches the mode. Each call replaces the previous adapter.
     */
    private void setAdapter(final ArrayList<GadgetInfo> mList, final ArrayList<ShareDeviceBean> mShareList) {
        if (mFromPageFlag == 0) {
            Log.d(TAG,"new Adapter is called" + mShareList.toString());
            mAdapter = new DeviceShareRcyAdapter(mShareList,null,getActivity(), mFromPageFlag);
            mAdapter.setmItemListener(new DeviceShareRcyAdapter.ItemListener() {

                @Override
                public void onItemClickListener(int position) {
                    Log.d(TAG,"onItemClickListener position=" + position);
                    Bundle mBundle = new Bundle();
                    // The position indexes the same list the adapter was built from, so the
                    // clicked row maps to its own bean's gadget id and room name.
                    mBundle.putString("gadgetId", mShareList.get(position).getGadgetId());
                    mBundle.putString("roomName", mShareList.get(position).getRoomName());
                    ((DeviceShareHomePage)getActivity()).gotoActivity(ShareManageActivity.class, mBundle);
                }
            });
        }else {
            Log.d(TAG,"mList Adapter is called" + mList.toString());
            mAdapter = new DeviceShareRcyAdapter(null, mList,getActivity(), mFromPageFlag);
            mAdapter.setmItemListener(new DeviceShareRcyAdapter.ItemListener() {

                @Override
                public void onItemClickListener(int position) {
                    Log.d(TAG,"onItemClickListener position=" + position);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("gadgetId", mList.get(position).getId());
                    // The received item is cast to DeviceInfo and handed, with the shared dialog
                    // and progress views, to UIUtility.onClickDevice.
                    UIUtility.onClickDevice((DeviceInfo) mList.get(position), (BaseActivity) getActivity(),mShowDialog,pb_main,gadget_name);
                }
            });
        }


        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
	public void onResume() {
		super.onResume();
	    // Reloads data every time the fragment resumes, not only when its view is first built.
	    mHandler.sendEmptyMessage(GET_DATA);
	    Log.d(TAG,"onResume is call");
	}
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_add_device:
            	// If the login state is not 0 or there is no network, the login screen opens and
            	// no page is started. The analytics event below is logged in every branch.
            	if((Commander.checkLoginState() != 0) || !NetWorkUtils.isNetworkAvailable(mActivity)){
                	UIUtility.lenovoLogin(getContext());
            	} else if (mFromPageFlag == 0) {
                    ((DeviceShareHomePage)getActivity()).gotoActivity(DeviceAddHomePage.class, null);
                }else if (mFromPageFlag == 1){
                     ((DeviceShareHomePage)getActivity()).gotoActivity(ReceivedDeviceActivity.class, null);
                }

                AnalyticsUtils.getInstance().Analytics("ADD_DEVICE_TAB");
                break;
        }
    }

    /**
     * Shows the dialog only when it exists, is not already showing, and isUIRunning reports true.
     */
    public void showDialog(){
        if(mShowDialog != null && mShowDialog.isShowing()) {
        }else {
            if( mShowDialog !=null && !mShowDialog.isShowing()){
                if(isUIRunning()){
                    mShowDialog.show();
                }

            }
        }
    }

    /**
     * 返回新的DeviceShareFragment实例
     */
    public static DeviceShareFragment newInstance() {
        return new DeviceShareFragment();
    }

    @Override
    public View initView() {
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.device_share_recycleview, null);
        findViews();
        return mView;
    }

    private void findViews() {
    	// The message is handled only after this method returns to the looper, so mFromPageFlag,
    	// read at the end, is already set when getAllData runs.
    	mHandler.sendEmptyMessage(GET_DATA);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.device_share_recyclerview);
        linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(linearLayoutManager);
        mTagText = (TextView) mView.findViewById(R.id.tag_text);
        mTipsLl = (LinearLayout) mView.findViewById(R.id.device_share_ll);
        mEmptyDeviceViewRl = (RelativeLayout) mView.findViewById(R.id.empty_device_view_rl);
        mBottomRl = (RelativeLayout) mView.findViewById(R.id.device_share_bottom_rl);
        mEmptyIcon = (ImageView) mView.findViewById(R.id.empty_device_icon);
        mEmptyAddBtn = (Button) mView.findViewById(R.id.empty_add_device);
        // Footer view for the progress dialog. Its name, progress text and bar are kept as fields
        // so they can be updated while a device action runs.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_process_footview, null);
        gadget_name = (TextView) view.findViewById(R.id.gadget_name);
        tv_process = (TextView) view.findViewById(R.id.tv_process);
        pb_main = (BGAProgressBar) view.findViewById(R.id.pb_main);
        mShowDialog = DialogUtils.showAllScreen(getActivity(), view);
        mShowDialog.setCanceledOnTouchOutside(false);
        mEmptyAddBtn.setOnClickListener(this);

        Bundle mBundle = getArguments();
        mFromPageFlag = mBundle.getInt("fromPageFlag", -1);
    }

	private void getAllData() {
		if (mFromPageFlag == 0 ) {
			// If DataPool returns null, nothing is built and the view keeps its current state.
			if (DataPool.gadgetListCanShareFromOwner()!=null) {
				gadgetInfoList = DataPool.gadgetListCanShareFromOwner();
				mShareList = new ArrayList<ShareDeviceBean>();
				if (gadgetInfoList != null && gadgetInfoList.size() > 0) {
					Log.d(TAG, "gadgetInfoList" + gadgetInfoList.toString());
					for (int i = 0; i < gadgetInfoList.size(); i++) {
						// Each device gets a new bean, so each asynchronous getUserList callback
						// fills in its own row.
						mShareBean = new ShareDeviceBean();
						String gadgetId = gadgetInfoList.get(i).getId();

						// Devices with type ID "200016" get no row and no user request. For
						// example, three devices with one of that type give two rows and two
						// requests.
						if (!TextUtils.equals(gadgetInfoList.get(i).getGadgetTypeID(), "200016")){
							mShareBean.setGadgetId(gadgetId);
							String roomName = getRoomName(gadgetId);
							if (!StringUtils.isBlank(roomName)) {
								mShareBean.setRoomName(roomName);
							}
							getUserList(gadgetId, mShareBean);
							mShareList.add(mShareBean);

						}
					}
					// When every device was skipped, the empty state is shown at once. Otherwise
					// the list first appears when a user-list reply arrives.
					if (mShareList.isEmpty()) {
						showCurrentView(false, 0);
					}

				}else {
					showCurrentView(false, 0);
				}
			}
		}else if (mFromPageFlag == 1) {
			// The array in the reply is not read. On code 0 the list is taken from
			// DataPool.gadgetListFromShare, and any other code leaves the view unchanged.
			Commander.gadgetListAll(new HttpCmdCallback<GadgetInfo[]>() {
				@Override
				public void onResponse(GadgetInfo[] object, int code) {
					if (code == 0) {
						synchronized (receivedList) {
							receivedList.clear();
							receivedList.addAll(DataPool.gadgetListFromShare());
							Log.d(TAG,"DataPool.gadgetListFromShare()=" + DataPool.gadgetListFromShare().toString()
									+ ", DataPool.gadgetListFromShare()=" + DataPool.gadgetListFromShare().size());
							mHandler.sendEmptyMessage(GET_RECEIVED_DATA);
						}
					}
				}
			}, true);
		}
	}

	/**
	 * Returns a fixed fallback label when the device's room ID is blank or no RoomInfo matches it.
	 */
	private String getRoomName(String gadgetId) {
		GadgetInfo gadgetInfo = DataPool.gadgetInfoById(gadgetId);
		String roomId = gadgetInfo.getRoomID();
		if (!StringUtils.isBlank(roomId)) {
			RoomInfo roomInfo = DataPool.roomInfoById(roomId);
			if (roomInfo != null) {
				return roomInfo.getName();
			} else {
				return "未设定房间名";
			}
		}
		return "未设定房间名";
	}

    /**
     * isHaveData picks the list or the empty layout, and currentState 1 picks received-mode
     * wording over share mode. Nothing changes unless isUIRunning is true, so late replies do not
     * touch a view that is gone.
     */
    private void showCurrentView(boolean isHaveData,int currentState) {
        if(isUIRunning()){
            if(isHaveData){
                mEmptyIcon.setVisibility(View.GONE);
                mTipsLl.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                if (currentState == 1) {
                    mEmptyDeviceViewRl.setVisibility(View.GONE);
                    mBottomRl.setVisibility(View.VISIBLE);
                    // In received mode the bottom button stays visible as the entry to received
                    // shares. Share mode hides the bar and button with INVISIBLE, which keeps
                    // their layout space.
                    mEmptyAddBtn.setText(getResources().getText(R.string.received_share));
                    mTagText.setText(getResources().getText(R.string.your_current_already_received_device));
                    mEmptyAddBtn.setVisibility(View.VISIBLE);
                }else {
                    mEmptyDeviceViewRl.setVisibility(View.GONE);
                    mTagText.setText(getResources().getText(R.string.your_current_already_band_device));
                    mBottomRl.setVisibility(View.INVISIBLE);
                    mEmptyAddBtn.setVisibility(View.INVISIBLE);
                }
            }else {
                mTipsLl.setVisibility(View.GONE);
                mEmptyAddBtn.setVisibility(View.VISIBLE);
                mEmptyIcon.setVisibility(View.VISIBLE);
                mBottomRl.setVisibility(View.VISIBLE);
                mEmptyDeviceViewRl.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                if (currentState == 1) {
                    mEmptyAddBtn.setText(getResources().getText(R.string.received_share));
                    mEmptyIcon.setImageResource(R.drawable.smart_home_page_picture_received_empty);
                    // Removes the button's compound drawables only in the received empty state.
                    // The share empty state leaves them as they were.
                    mEmptyAddBtn.setCompoundDrawables(null, null, null, null);
                }else {
                    mEmptyAddBtn.setText(getResources().getText(R.string.add_device));
                    mEmptyIcon.setImageResource(R.drawable.smart_home_page_picture_device_empty);
                }
            }
        }
    }
}
