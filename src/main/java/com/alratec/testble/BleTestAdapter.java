/*
 * Shows scanned BleDevice entries as rows with name, MAC, address and RSSI, and passes the tapped
 * row's position to an ItemListenerCallBack. The list is held by reference, so the owning screen's
 * changes appear after it notifies this adapter. The callback must be set before any row is
 * tapped, because the click handler calls it directly.
 */
package com.alratec.testble;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.clj.fastble.data.BleDevice;
import com.lenovo.octopus.R;

import java.util.List;

public class BleTestAdapter extends RecyclerView.Adapter {

    private static final String TAG = BleTestAdapter.class.getSimpleName();
    private Activity mActivity;
    private List<BleDevice> mBleDeviceList;

    public BleTestAdapter(Activity activity, List<BleDevice> mBleDeviceList) {
        this.mActivity = activity;
        this.mBleDeviceList = mBleDeviceList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent keeps the layout params of the item's root view.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_ble_layout,parent,false);
        return new BleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BleViewHolder bleViewHolder = (BleViewHolder)holder;
        // Each entry must be non-null and return a BluetoothDevice, since the name, MAC, RSSI and
        // address are read from it without checks.
        BleDevice bleDevice = mBleDeviceList.get(position);
        String name = bleDevice.getName();
        String mac = bleDevice.getMac();
        int rssi = bleDevice.getRssi() ;
        BluetoothDevice device = bleDevice.getDevice();
        String address = device.getAddress();

        bleViewHolder.tvBleAddress.setText(address);
        bleViewHolder.tvBleMac.setText(mac);
        bleViewHolder.tvBleName.setText(name);
        // Concatenating with "" turns the int into text; an RSSI of -67 shows as "-67".
        bleViewHolder.tvBleRssi.setText(rssi+"");

        //设置测试
        bleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time and may be past the end if the list
                // shrank, so the receiver must check it, as BleTestActivity does.
                mItemListenerCallBack.itemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return mBleDeviceList == null ? 0 : mBleDeviceList.size();
    }

    class BleViewHolder extends RecyclerView.ViewHolder {

        private TextView tvBleName;
        private TextView tvBleMac;
        private TextView tvBleAddress;
        private TextView tvBleRssi;
        private TextView tvBleUuid;

        public BleViewHolder(View itemView) {
            super(itemView);
            tvBleName = itemView.findViewById(R.id.tv_ble_name);
            tvBleMac = itemView.findViewById(R.id.tv_ble_mac);

            tvBleAddress = itemView.findViewById(R.id.tv_ble_address);
            tvBleRssi = itemView.findViewById(R.id.tv_ble_rssi);
            tvBleUuid = itemView.findViewById(R.id.tv_ble_uuid);

        }
    }

    /**
     * Package-private, so only code in this package can implement it.
     */
    interface ItemListenerCallBack{
        void itemClick(int position);
    }

    /**
     * Stays null until setmItemListenerCallBack is called.
     */
    private ItemListenerCallBack mItemListenerCallBack;

    public void setmItemListenerCallBack(ItemListenerCallBack mItemListenerCallBack) {
        this.mItemListenerCallBack = mItemListenerCallBack;
    }
}
