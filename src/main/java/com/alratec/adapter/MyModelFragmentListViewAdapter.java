/*
 * Lists saved linkage rules; each row shows the rule's name or a default name, its description and
 * an on/off toggle. Tapping a row opens ModelActivity in detail mode with the rule id, through the
 * hosting BaseActivity. Switching the toggle changes the rule's valid flag in memory and sends the
 * change through Commander. The ViewHolder constructor stores itself as the row's tag, which is
 * how getView finds it for new and recycled rows alike.
 */
package com.alratec.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.activity.ModelActivity;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;
import com.alratec.views.ToggleButton;

import java.util.List;

public class MyModelFragmentListViewAdapter extends BaseAdapter {

	/**
	 * getCount and getItem treat a null list as empty.
	 */
	private List<LinkageInfo> mList;
	private Activity mActivity;

	public MyModelFragmentListViewAdapter(Activity activity,
			List<LinkageInfo> list) {
		mList = list;
		mActivity = activity;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with the application context and no parent, so the row's root layout params
			// are not applied from the ListView.
			convertView = View.inflate(mActivity.getApplicationContext(),
					R.layout.item_model_listview, null);
			holder = new ViewHolder(convertView);
		}
		// Also works for new rows, because the ViewHolder constructor has just set the tag.
		holder = (ViewHolder) convertView.getTag();

		final LinkageInfo linkageInfo = mList.get(position);

		// A null entry leaves the row with the listeners and text it had before it was recycled.
		if (linkageInfo != null) {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens ModelActivity with "model_detail" set to true and the rule id under
					// "ruleid"; mActivity must be a BaseActivity, or the cast throws.
					Bundle bundle = new Bundle();
					bundle.putBoolean("model_detail", true);
					bundle.putString("ruleid", linkageInfo.getId());
					((BaseActivity) mActivity).gotoActivity(
							ModelActivity.class, bundle);
				}
			});
			holder.mToggleButton
					.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
						@Override
						public void onToggle(boolean on) {
							// The local flag changes before the request is sent, and the callback
							// does nothing with the response, so a request result never reverts
							// it.
							linkageInfo.setValid(on);
							Commander.linkageSetValid(linkageInfo, on,
									new HttpCmdCallback<Integer>() {
										@Override
										public void onResponse(Integer object,
												int responseCode) {

										}
									});

						}
					});
			// Sets the toggle from the rule's stored flag on every bind, so a recycled row does
			// not keep another rule's state.
			boolean valid = linkageInfo.getValid();
			if (valid) {
				holder.mToggleButton.setToggleOn();
			} else {
				holder.mToggleButton.setToggleOff();
			}
			if (!StringUtils.isBlank(linkageInfo.getName())) {
				holder.mTvOfModelName.setText(linkageInfo.getName());
			} else {
				holder.mTvOfModelName.setText(UIUtility
						.getString(R.string.model_default_name));
			}
			if (!StringUtils.isBlank(linkageInfo.getDescription())) {
				holder.mTvOfModelDesc.setText(linkageInfo.getDescription());
			} else {
				holder.mTvOfModelDesc.setText("");
			}
		}
		return convertView;
	}

	class ViewHolder {
		ToggleButton mToggleButton;
		ImageView mIvModel;
		TextView mTvOfModelName;
		TextView mTvOfModelDesc;
		TextView mTvOfSo;

		public ViewHolder(View view) {
			mToggleButton = (ToggleButton) view.findViewById(R.id.togglebutton);
			mIvModel = (ImageView) view.findViewById(R.id.iv_model);
			mTvOfModelName = (TextView) view.findViewById(R.id.model_name);
			mTvOfModelDesc = (TextView) view.findViewById(R.id.model_desc);
			mTvOfSo = (TextView) view.findViewById(R.id.tv_so);
			view.setTag(this);
		}
	}
}
