/*
 * Shows pages of device-type icons with their names, one grid per page. The number of pages comes
 * from the length of the array passed in, and the icons and names come from SmartifyImageUtil's
 * parallel arrays. Each instantiateItem inflates a new page, attaches a GridViewAdapter that knows
 * its page index, and adds the page to the container. The page view is also the key that
 * isViewFromObject matches and destroyItem removes. Page 0's grid lists every icon, while later
 * pages list up to three.
 */
package com.alratec.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.utils.SmartifyImageUtil;
import com.alratec.views.NoScrollGridView;

@SuppressLint("NewApi")
public class MyDeviceViewPagerAdapter extends PagerAdapter {

	private Activity mActivity;
	/**
	 * Overwritten by every instantiateItem, so these fields refer only to the most recently built
	 * page.
	 */
	private View viewPager_item;
	private NoScrollGridView gridView;   
	private LayoutInflater inflater;
	
	/**
	 * Only its length is read, as the page count; the icons shown come from iconArray.
	 */
	private int[] array;
	
	 private final int[] iconArray;

	/**
	 * Indexed the same way as iconArray, so it needs at least as many entries.
	 */
	private final String[] mIconName;
	 
	public MyDeviceViewPagerAdapter(Activity activity, int[] array) {
		this.array = array;
		this.mActivity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.iconArray = SmartifyImageUtil.getIconArray();
		this.mIconName = SmartifyImageUtil.getIconNameArray();
		
	}

	@Override
	public int getCount() {
		return array.length;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// A new page view is inflated every time; a page is not reused after destroyItem.
		viewPager_item = View.inflate(mActivity, R.layout.item_not_have_device_viewpager, null);  
		gridView = (NoScrollGridView) viewPager_item.findViewById(R.id.gridview);
		gridView.setAdapter(new GridViewAdapter(iconArray,position));
		container.addView(viewPager_item, 0);
		return viewPager_item;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	class GridViewAdapter extends BaseAdapter {

		private int[] array;
		private int pagerAdapterPosition ;

		public GridViewAdapter(int[] iconArray,int pagerAdapterPosition) {
			this.array = iconArray;
			this.pagerAdapterPosition = pagerAdapterPosition;
		}

		@Override
		public int getCount() {
			// The first page grid has as many cells as there are icons; later pages have at most three.
			if (pagerAdapterPosition > 0) {
				// With 10 icons, page 1 gives min(3, 7) = 3 cells, page 3 gives min(3, 1) = 1, and
				// page 4 gives max(0, -2) = 0, so a page past the end is empty.
				return Math.max(0, Math.min(3, array.length - pagerAdapterPosition * 3));
			}
			return array.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			// Returns the icon value at the grid position itself, without the page offset applied
			// in getView.
			return array[position];
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_not_have_device_gridview, parent, false);
				viewHolder = new ViewHolder();

				viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.device);
				viewHolder.tvName = (TextView) convertView.findViewById(R.id.icon_name);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Pages after the first show only their three items, starting at page * 3; for
			// example, page 2 shows indices 6-8. Their grids have only those cells.
			if(pagerAdapterPosition>0){
				if(position<3){
					viewHolder.ivIcon.setImageResource(array[(pagerAdapterPosition*3)+position]);
					viewHolder.tvName.setText(mIconName[(pagerAdapterPosition*3)+position]);
				}
			} else {
				viewHolder.ivIcon.setImageResource(array[position]);
				viewHolder.tvName.setText(mIconName[position]);
			}

			return convertView;
		}

		class ViewHolder {
			ImageView ivIcon;
			TextView tvName;
		}
	}
}
