/*
 * ListView paired with HorizontalSlideListViewAdapter. While the adapter reports a touch lock, it
 * consumes down and move events and slides any open row back to the left. The next up event
 * releases the lock.
 */
package com.alratec.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alratec.adapter.HorizontalSlideListViewAdapter;

/**
 * 可横向滑动删除的ListView
 */
public class HorizontalSlideDeleteListView extends ListView
{

	/**
	 * Set only through setAdapter; dispatchTouchEvent reads it on every touch, so an adapter must
	 * be set first.
	 */
	private HorizontalSlideListViewAdapter mAdapter;

	public HorizontalSlideDeleteListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if (mAdapter.getLockOnTouch())
		{
			// 锁定时拦截按下/移动事件，先收回已展开的项
			if (ev.getAction() == MotionEvent.ACTION_DOWN
					|| ev.getAction() == MotionEvent.ACTION_MOVE)
			{
				if (mAdapter.getHorizontalScrollView() != null)
				{
					mAdapter.scrollView(mAdapter.getHorizontalScrollView(),
							View.FOCUS_LEFT);
					mAdapter.clearHorizontalScrollView();
				}
				return true;
			}
			else if (ev.getAction() == MotionEvent.ACTION_UP)
			{
				mAdapter.clearLockOnTouch();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * The cast throws ClassCastException for any adapter other than
	 * HorizontalSlideListViewAdapter.
	 */
	public void setAdapter(BaseAdapter adapter)
	{
		super.setAdapter(adapter);
		mAdapter = (HorizontalSlideListViewAdapter) adapter;
	}

}
