package com.alratec.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lenovo.octopus.R;
import com.alratec.adapter.DeviceElvAdapter;
import com.alratec.base.BaseFragment;
import com.alratec.communication.sdk.BroadcastListener;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;

/**
 * The device page of the device and scene pager: the home's devices and hubs grouped by room
 * (DeviceElvAdapter), rebuilt whenever the cloud reports a change.
 */
public class HomePageDeviceFragment extends BaseFragment {
    private DeviceElvAdapter mDeviceElvAdapter;

    private final BroadcastListener mDataListener = new BroadcastListener() {
        @Override
        public void onNetworkChanged(ConstantDef.NETWORK_STATE state, ConstantDef.NETWORK_TYPE type) {
        }

        @Override
        public void onDataComing(short module, ConstantDef.DATA_METHOD method, String id, Object object) {
            if (mDeviceElvAdapter != null && isUIRunning()) {
                mDeviceElvAdapter.notifyChange();
            }
        }

        @Override
        public void onHubFound(String mac, int state) {
        }
    };

    @Override
    public View initView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_homepage_device, null);
        mDeviceElvAdapter = new DeviceElvAdapter(getActivity(), (LinearLayout) view.findViewById(R.id.ll_device_groups));
        return view;
    }

    @Override
    public void initData() {
        mDeviceElvAdapter.dataUpdate(DeviceElvAdapter.DISPLAY_BY_ROOM);
        Commander.homeRoomListAll((rooms, code) -> refreshOn(code), false);
        Commander.gadgetListAll((gadgets, code) -> refreshOn(code), false);
        Commander.gadgetListOnlineStatus((status, code) -> refreshOn(code), false);
        Commander.hubListAll((hubs, code) -> refreshOn(code), false);
    }

    private void refreshOn(int code) {
        if (code == 0 && isUIRunning()) {
            mDeviceElvAdapter.notifyChange();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Commander.addListener(mDataListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        Commander.removeListener(mDataListener);
    }
}
