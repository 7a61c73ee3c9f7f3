/*
 * Lists the gadgets from DataPool whose member value is "1" and opens DeviceShareMasterActivity
 * for the gadget the user taps, passing its id as "gadgetid". The list is built once in initView,
 * so changes to DataPool after that point are not shown. MyApater draws each row from
 * gadgetInfoList, and ShareViewHolder keeps each row's icon and name views on the row through its
 * tag, so recycled rows skip the view lookups. The back button just finishes the screen.
 */
package com.alratec.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.DataPool;
import com.alratec.utils.DataUtils;
import com.alratec.utils.SmartifyImageUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareDeviceSelectActivity extends BaseActivity {



	private TextView titleTv;
	private ImageButton backBtn;
	private LinearLayout emptyLay;
	/**
	 * The adapter and the click handler both read from this list. It is filled only in initView.
	 */
	private List<GadgetInfo> gadgetInfoList = new ArrayList<GadgetInfo>();

	private ListView listView;
	MyApater myApater;
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_device_share_device_select);
		backBtn= (ImageButton) findViewById(R.id.ib_back);
		backBtn.setOnClickListener(onClickListener);
		titleTv= (TextView) findViewById(R.id.tx_common_title_bar_title);
		titleTv.setText(R.string.device_select_share_activity);



		// Only gadgets owned by the current user can be shared
		if (DataPool.gadgetGetAll() != null) {
			for (GadgetInfo g : DataPool.gadgetGetAll()) {
				if ("1".equals(g.getMember())) {
					gadgetInfoList.add(g);
				}
			}
		}

		listView= (ListView) findViewById(R.id.lv_dev_share_device_select);
		emptyLay= (LinearLayout) findViewById(R.id.empty_layout);
		myApater=new MyApater();
		listView.setAdapter(myApater);
		listView.setEmptyView(emptyLay);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The size check guards against a position beyond the list. A null entry is
				// ignored.
				if (gadgetInfoList != null && gadgetInfoList.size() > position) {
					GadgetInfo g = gadgetInfoList.get(position);
					if(g!=null){

						Bundle mbundle = new Bundle();
						mbundle.putString("gadgetid", g.getId());


						gotoActivity(DeviceShareMasterActivity.class, mbundle);

					}
				}
			}
		});



	}


	class MyApater extends BaseAdapter {

		@Override
		public int getCount() {
			// When this returns 0, the ListView shows emptyLay instead of rows.
			return gadgetInfoList.size();
		}

		@Override
		public GadgetInfo getItem(int angale_view) {
			return gadgetInfoList.get(angale_view);
		}

		@Override
		public long getItemId(int i) {
			// Row ids are simply positions. The click handler indexes by position, not by id.
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {

			ShareViewHolder shareViewHolder;

			if (view==null){

				// Passing the parent with attachToRoot false lets the row use the parent's layout
				// params without being added to it twice.
				view=LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_dev_share_device_select_list,viewGroup,false);
				shareViewHolder=new ShareViewHolder();
				shareViewHolder.iv_item_grid_activity_dev_share_master= (ImageView) view.findViewById(R.id.iv_item_dev_share_device_select_list);
				shareViewHolder.tx_item_grid_activity_dev_share_master= (TextView) view.findViewById(R.id.tv_item_dev_share_device_select_list);
				view.setTag(shareViewHolder);
			} else {
				shareViewHolder= (ShareViewHolder) view.getTag();
			}

			GadgetInfo g=getItem(i);

			// The icon and the display name are both looked up by gadget id through helper
			// utilities, not read from fields of the GadgetInfo object.
			SmartifyImageUtil.displayClassTypeIcon(shareViewHolder.iv_item_grid_activity_dev_share_master,g.getId());



				shareViewHolder.tx_item_grid_activity_dev_share_master.setText(DataUtils.getGadgetNameById(g.getId()));



			return view;
		}
	}


	class ShareViewHolder {
		ImageView iv_item_grid_activity_dev_share_master;
		TextView tx_item_grid_activity_dev_share_master;
	}

	View.OnClickListener onClickListener=new View.OnClickListener() {



		@Override
		public void onClick(View view) {
			switch (view.getId()){
				case R.id.ib_back:
					finish();
					break;
			}

		}
	};

}
