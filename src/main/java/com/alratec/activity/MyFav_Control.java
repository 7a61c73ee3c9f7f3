/*
 * Shows the songs of one collection menu, whose id, name and type arrive as launch-intent extras,
 * in a pull-to-refresh list with swipe-to-delete rows, and lets the user add a song to another
 * menu through a popup. onResume fetches both this menu's songs (setPopDatas) and the list of all
 * menus (popSongListDatas), and every server callback posts its view work through runOnUiThread.
 * Tapping a row's play_status button wraps that song in a one-item list and opens the popup.
 * Picking a menu there runs setSongLists, which checks for a duplicate name and the 200-song cap
 * before moveToMenuId sends the add. Deleting a row calls deleteFav_Song, which reloads the song
 * list on success.
 */
package com.alratec.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.WebSocketCmdCallBack;
import com.alratec.communication.sdk.message.speaker.CollectInfo;
import com.alratec.communication.sdk.message.speaker.CollectMenuInfo;
import com.alratec.communication.sdk.message.speaker.Parameters.AddCollect2MenuData;
import com.alratec.communication.utils.Logger;
import com.alratec.message.BundleUtils;
import com.alratec.utils.DateUtils;
import com.alratec.utils.MaxItemsUtils;
import com.alratec.utils.MiscUtils;
import com.alratec.utils.ScreenUtils;
import com.alratec.utils.adapter_utils.CommonAdapter;
import com.alratec.utils.adapter_utils.ViewHolder;
import com.alratec.views.CustomPopupWindow;
import com.alratec.views.RefreshAndDelete_ListView;
import com.alratec.views.XListView.IXListViewListener;
import com.alratec.views.SwipeLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyFav_Control extends BaseActivity implements OnClickListener, IXListViewListener
{
	private ProgressBar loadProgress;
	private RefreshAndDelete_ListView mListView;
	private TextView mTvEmptyView;
	private ImageButton back;
	private TextView title;
	private CommonAdapter menuCommonAdapter;
	private CommonAdapter songCommonAdapter;
	/**
	 * All menus shown in the popup; menuCommonAdapter is built over this same instance, so
	 * responses clear and refill it in place instead of reassigning it, letting
	 * notifyDataSetChanged show the new data.
	 */
	private List<CollectMenuInfo> popListDatas = new ArrayList<>();
	/**
	 * Replaced by each setPopDatas response and may become null when the server returns none.
	 */
	private List<CollectInfo> songLists = new ArrayList<>();
	private CustomPopupWindow mCustomPopupWindow;
	private ListView favListView;
	/**
	 * These three keep their empty-string defaults only when the intent has no extras at all.
	 */
	private String menuId = "";
	private String menuName = "";
	private String listType = "";
	/**
	 * Page size from MaxItemsUtils; pull-to-load is enabled only when a response holds at least
	 * this many songs.
	 */
	private int maxItem;
	private MaxItemsUtils maxItemsUtils;
	/**
	 * Set while scanning for a duplicate in setSongLists and reset to false at the end of each
	 * check, so one duplicate does not block later adds.
	 */
	private boolean isDoubleSong = false;
	List<AddCollect2MenuData> added_SongList;
	private AddCollect2MenuData addCollect2MenuData;
	/**
	 * Millisecond time of the last accepted refresh or load; starting at 0 means the first pull
	 * always passes the two-second throttle.
	 */
	private long lastRequestTime = 0;
	/**
	 * Set to "刷新" by the first accepted pull and never cleared, so every later setPopDatas
	 * response, including those from onResume or a delete, also stops the list's refresh header.
	 */
	private String refreshState = "";

	@Override
	public void initView(Bundle savedInstanceState)
	{
		setContentView(R.layout.myfav_control);
		loadProgress = (ProgressBar) findViewById(com.baidu.duer.sdk.R.id.progress);
		mListView = (RefreshAndDelete_ListView) findViewById(R.id.song_listview);
		title = (TextView) findViewById(R.id.title);
		back = (ImageButton) findViewById(R.id.ib_back);
		mTvEmptyView = (TextView) findViewById(R.id.tv_emptyView);
		// The progress bar stays visible and the list hidden until the first successful song
		// response picks between the list and the empty view.
		loadProgress.setVisibility(View.VISIBLE);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(getString(R.string.xview_header_hint_refresh_time) + DateUtils.getCurrentTime());
		mListView.setVisibility(View.INVISIBLE);
		back.setOnClickListener(this);
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			menuId = extras.getString("menuId");
			menuName = extras.getString("menuName");
			listType = extras.getString("listType");
		}

		// listType "0" marks the default menu, which is titled with a fixed label instead of its
		// own name; the popup rows apply the same rule.
		if (!menuName.equals(""))
		{
			if (listType.equals("0"))
			{
				title.setText("我的收藏");
			} else
			{
				title.setText(menuName);
			}
		}
		maxItemsUtils = new MaxItemsUtils(MyFav_Control.this);
		maxItem = maxItemsUtils.getMaxItemCount();
	}

	/** 设置歌曲列表 */
	private void setSong_ListView(final List<CollectInfo> songLists)
	{
		// A fresh adapter is created for every successful response and bound to the list that
		// response delivered.
		songCommonAdapter = new CommonAdapter<CollectInfo>(getApplicationContext(), songLists, R.layout.item_myfav_songlist)
		{

			@Override
			public void convert(ViewHolder viewHolder, final CollectInfo item, long position)
			{

				viewHolder.setText(R.id.songlist_name, item.getName());
				viewHolder.setText(R.id.songlist_number, item.getAuthor());
				// Passes the row's SwipeLayout to each of the holder's four swipe-state hooks.
				viewHolder.onClose((SwipeLayout) viewHolder.getConVertView().findViewById(R.id.swipLayout));
				viewHolder.onOpen((SwipeLayout) viewHolder.getConVertView().findViewById(R.id.swipLayout));
				viewHolder.onStartClose((SwipeLayout) viewHolder.getConVertView().findViewById(R.id.swipLayout));
				viewHolder.onStartOpen((SwipeLayout) viewHolder.getConVertView().findViewById(R.id.swipLayout));

				viewHolder.getConVertView().findViewById(R.id.play_status).setOnClickListener(new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						// Copies only the fields the add command needs into a new one-element
						// list, which both the popup and the create-menu screen then use.
						added_SongList = new ArrayList<>();
						addCollect2MenuData = new AddCollect2MenuData();
						addCollect2MenuData.setAuthor(item.getAuthor());
						addCollect2MenuData.setName(item.getName());
						addCollect2MenuData.setDuration(item.getDuration());
						addCollect2MenuData.setItemId(item.getItemId());
						addCollect2MenuData.setPicUrl(item.getPicUrl());
						added_SongList.add(addCollect2MenuData);
						showFavListPopupWindow(v, added_SongList);

					}
				});
				viewHolder.getConVertView().findViewById(R.id.txtDelete).setOnClickListener(new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						// Deletion goes by the row's collect id, not its position, and is skipped
						// if the screen is no longer running.
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								// 删除收藏歌曲
								if (isUIRunning())
								{
									deleteFav_Song(new String[]{item.getCollectId()});
								}
							}
						});
					}
				});
			}
		};
		mListView.setAdapter(songCommonAdapter);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Both loads repeat on every resume, so returning from the create-menu screen shows fresh
		// menus and counts.
		setPopDatas();
		// 弹窗数据
		popSongListDatas();
	}

	// 网络请求
	// 获取当前歌单内的歌曲
	private void setPopDatas()
	{
		// Passes null where setSongLists passes the current play gid; the two hex string arguments
		// are the same for every Commander call here.
		Commander.getCollectsByMenuId(null,
				"0x00000001", "0x00000003",
				menuId, new WebSocketCmdCallBack<List<CollectInfo>>()
		{

			@Override
			public void onResponse(int code, final List<CollectInfo> object)
			{
				Log.e("123", code + "" + object);
				if (code == 0)
				{
					runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
							if (isUIRunning())
							{
								// Only closes the header when a pull has been accepted at least
								// once, since the header is only open after a pull.
								if (refreshState.equals("刷新"))
								{
									mListView.stopRefresh();
									mListView.stopLoadMore();
									mListView.setRefreshTime(getString(R.string.xview_header_hint_refresh_time) + DateUtils.getCurrentTime());
								}
								songLists = object;

								// For example, with maxItem 20, a response of 20 songs enables
								// pull-to-load and 19 or a null list disables it.
								if (songLists != null && maxItem <= songLists.size())
								{
									mListView.setPullLoadEnable(true);
								} else
								{
									mListView.setPullLoadEnable(false);
								}
								loadProgress.setVisibility(View.INVISIBLE);
								if (object == null || object.isEmpty())
								{
									mTvEmptyView.setVisibility(View.VISIBLE);
									mListView.setVisibility(View.GONE);
								} else
								{
									mTvEmptyView.setVisibility(View.GONE);
									mListView.setVisibility(View.VISIBLE);
									setSong_ListView(songLists);
								}
							}
						}
					});
				} else
				{
					// A failed response is reported only in refresh mode; a failed first load
					// leaves the progress bar showing and the list hidden.
					runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
							if (isUIRunning() && refreshState.equals("刷新"))
							{
								mListView.stopRefresh();
								mListView.stopLoadMore();
								mListView.setRefreshTime(getString(R.string.xview_header_hint_refresh_time) + DateUtils.getCurrentTime());
								Toast.makeText(MyFav_Control.this, "刷新失败", Toast.LENGTH_SHORT).show();
							}
						}
					});

				}

			}
		});
	}

	/** 获取全部歌单列表 */
	private void popSongListDatas()
	{
		Commander.getMenuList("0x00000001",
				"0x00000003",
				null, new WebSocketCmdCallBack<List<CollectMenuInfo>>()
		{

			@Override
			public void onResponse(int code, final List<CollectMenuInfo> object)
			{
				Log.e("123", code + "" + object);
				if (code == 0 && object != null)
				{
					runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
							// Refilled in place so the popup's adapter, which holds this list,
							// sees the new contents.
							popListDatas.clear();
							popListDatas.addAll(object);
							// Swaps each type "0" menu into index 0 so the default menu is listed
							// first; for [A, B, F] with F of type "0", i = 2 gives [F, B, A].
							for (int i = 0; i < popListDatas.size(); i++)
							{
								if (popListDatas.get(i).getType().equals("0"))
								{
									CollectMenuInfo menuFavData = new CollectMenuInfo();
									menuFavData = popListDatas.get(0);
									popListDatas.set(0, popListDatas.get(i));
									popListDatas.set(i, menuFavData);
								}
							}
							// The adapter exists only after the popup has been opened once; before
							// that the new data is shown when the popup builds its adapter.
							if (menuCommonAdapter != null)
							{
								menuCommonAdapter.notifyDataSetChanged();
							}
						}
					});
				}
			}
		});
	}

	/**
	 * 将歌曲移动到指定歌单
	 */
	private void moveToMenuId(final List<AddCollect2MenuData> added_SongList, final String menuName, final String menuId)
	{
		// On success it reloads the menu list so counts update, empties the song list it was given
		// and closes the popup; a failure code does nothing.
		Commander.addCollect2Menu("0x00000001",
				"0x00000003",
				menuId, menuName, added_SongList, new WebSocketCmdCallBack()
		{

			@Override
			public void onResponse(int code, Object object)
			{
				if (code == 0)
				{
					runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
							if (isUIRunning())
							{
								Toast.makeText(MyFav_Control.this, "收藏成功", Toast.LENGTH_SHORT).show();
								popSongListDatas();// 刷新歌单数据
								added_SongList.clear();
								// Reached only from a popup row, so the popup field has been set
								// by then.
								if (mCustomPopupWindow.isShowing())
								{
									mCustomPopupWindow.dismissWindow();
								}
							}
						}
					});
				}
			}
		});
	}

	/**
	 * 删除收藏的歌曲
	 */
	private void deleteFav_Song(final String[] collectId)
	{
		// Takes an array of collect ids, though this screen only ever sends one; on success the
		// song list is fetched again.
		Commander.deleteCollectSong("0x00000001",
				"0x00000003",
				collectId, new WebSocketCmdCallBack()
		{

			@Override
			public void onResponse(int code, Object object)
			{
				if (code == 0)
				{
					runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
							if (isUIRunning())
							{
								Toast.makeText(MyFav_Control.this, "删除成功", Toast.LENGTH_SHORT).show();
								setPopDatas();
							}
						}
					});
				}
			}
		});
	}

	/**
	 * 判断收藏歌曲是否存在
	 */
	private void setSongLists(final String menuId, final String menuName, final List<AddCollect2MenuData> added_SongList)
	{
		// Loads the target menu's songs, passing the current play gid, so the add can be checked
		// against them first.
		String gid = BundleUtils.getCurrentPlayGid();
		Commander.getCollectsByMenuId(gid,
				"0x00000001",
				"0x00000003",
				menuId, new WebSocketCmdCallBack<List<CollectInfo>>()
		{

			@Override
			public void onResponse(int code, final List<CollectInfo> object)
			{
				if (code == 0)
				{
					runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
							if (isUIRunning())
							{
								Logger.d("setSongLists 0000");
								if (added_SongList != null && added_SongList.size() > 0)
								{
									Logger.d("setSongLists 1111");
									// Duplicates are matched on song name alone against the first
									// song being added, so a same-named song by another author
									// also counts as present.
									for (int i = 0; i < object.size(); i++)
									{
										if (object.get(i).getName().equals(added_SongList.get(0).getName()))
										{
											Toast.makeText(MyFav_Control.this, "歌曲已存在", Toast.LENGTH_SHORT).show();
											isDoubleSong = true;
										}
									}
									if (!isDoubleSong)
									{
										// A target menu already holding 200 or more songs refuses
										// the add.
										if (object.size() >= 200)
										{
											Toast.makeText(MyFav_Control.this, "歌曲数量已满", Toast.LENGTH_SHORT).show();
										} else
										{
											moveToMenuId(added_SongList, menuName, menuId);
										}
									}
									isDoubleSong = false;
								} else
								{
									Logger.d("setSongLists 2222");
								}
							}
						}
					});
				}
			}
		});
	}

	// 显示poppupwindow
	private void showFavListPopupWindow(View view, final List<AddCollect2MenuData> added_SongList)
	{
		// Each tap builds a new popup and a new menu adapter over the shared popListDatas.
		mCustomPopupWindow = new CustomPopupWindow(this, R.layout.popupwindow_listview_favorites,
				LayoutParams.MATCH_PARENT, view);

		TextView title = (TextView) mCustomPopupWindow.findViewByID(R.id.new_songlist);
		ImageView add_icon = (ImageView) mCustomPopupWindow.findViewByID(R.id.add_icon);
		RelativeLayout all_back = (RelativeLayout) mCustomPopupWindow.findViewByID(R.id.all_back);

		add_icon.setVisibility(View.GONE);
		Drawable drawable = getResources().getDrawable(R.drawable.add_myfav);
		// setCompoundDrawables draws nothing useful without bounds, so the drawable's intrinsic
		// size is set first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		title.setCompoundDrawables(drawable, null, null, null);
		title.setCompoundDrawablePadding((int) ScreenUtils.dpToPx(this, 18));
		all_back.setBackgroundColor(getResources().getColor(R.color.white));

		View divider = mCustomPopupWindow.findViewByID(R.id.divider);
		divider.setBackgroundColor(getResources().getColor(R.color.b_2));
		title.setTextColor(getResources().getColor(R.color.black));
		LinearLayout empty_layout = (LinearLayout) mCustomPopupWindow.findViewByID(R.id.empty_layout);

		LinearLayout newlist = (LinearLayout) mCustomPopupWindow.findViewByID(R.id.newlist);
		favListView = (ListView) mCustomPopupWindow.findViewByID(R.id.song_listview);
		favListView.setDivider(new ColorDrawable(getResources().getColor(R.color.b_2)));
		favListView.setDividerHeight(2);
		// empty_layout shows whenever popListDatas is empty, such as before the menu response
		// arrives.
		favListView.setEmptyView(empty_layout);

		menuCommonAdapter = new CommonAdapter<CollectMenuInfo>(getApplicationContext()
				, popListDatas, R.layout.item_popupwindow_songlist_favorites)
		{

			@Override
			public void convert(ViewHolder viewHolder, final CollectMenuInfo item, long position)
			{
				if (item.getType().equals("0"))
				{
					viewHolder.setText(R.id.songlist_name, "我的收藏");
				} else
				{
					viewHolder.setText(R.id.songlist_name, item.getMenuName());
				}
				viewHolder.setText(R.id.songlist_number, item.getCount() + "首");
				viewHolder.setTextColor(R.id.songlist_name, getResources().getColor(R.color.black));
				viewHolder.setTextColor(R.id.songlist_number, getResources().getColor(R.color.black));

				viewHolder.getConVertView().setOnClickListener(new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						// The chosen menu's id and name go to setSongLists, which does the checks
						// before any add is sent.
						setSongLists(item.getId(), item.getMenuName(), added_SongList);
					}
				});

			}
		};
		favListView.setAdapter(menuCommonAdapter);
		// 新建歌单
		newlist.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// With 20 or more menus a new one is refused; otherwise, or with no menus loaded,
				// the create-menu screen opens with the song list attached as "songMoveToMenu" and
				// "moveToMenu" set to "move".
				if (popListDatas.size() != 0)
				{
					if (popListDatas.size() >= 20)
					{
						Toast.makeText(MyFav_Control.this, "创建歌单超过最大数", Toast.LENGTH_SHORT).show();
					} else
					{
						Bundle extras = new Bundle();
						extras.putSerializable("songMoveToMenu", (Serializable) added_SongList);
						extras.putString("moveToMenu", "move");
						MiscUtils.remoteStartActivity(MyFav_Control.this, "com.lenovo.smartspeaker.activity.NewCreateSongListActivity",
								extras, false, false);
						mCustomPopupWindow.dismissWindow();
					}
				} else
				{
					Bundle extras = new Bundle();
					extras.putSerializable("songMoveToMenu", (Serializable) added_SongList);
					extras.putString("moveToMenu", "move");
					MiscUtils.remoteStartActivity(MyFav_Control.this, "com.lenovo.smartspeaker.activity.NewCreateSongListActivity",
							extras, false, false);
					mCustomPopupWindow.dismissWindow();
				}
			}
		});
		mCustomPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		// Shows the popup using the window's own display helper with this activity.
		mCustomPopupWindow.setPopwindowState(mCustomPopupWindow, MyFav_Control.this);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.ib_back:
			finish();
			break;
		}
	}

	@Override
	public void onRefresh()
	{
		// Throttles pulls to one request per two seconds; a pull 1.5 s after the last accepted one
		// only shows a toast and closes the header without a request.
		if (System.currentTimeMillis() - lastRequestTime > 2 * 1000)
		{
			refreshState = "刷新";
			setPopDatas();
			// The time is recorded after the request is sent, so the two-second window starts from
			// the accepted pull.
			lastRequestTime = System.currentTimeMillis();
		} else
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (isUIRunning())
					{
						Toast.makeText(MyFav_Control.this, "没有更多数据", Toast.LENGTH_SHORT).show();
						mListView.stopRefresh();
						mListView.stopLoadMore();
						mListView.setRefreshTime(getString(R.string.xview_header_hint_refresh_time) + DateUtils.getCurrentTime());
					}
				}
			});
		}

	}

	@Override
	public void onLoadMore()
	{
		// Load-more reloads the whole menu exactly as refresh does, sharing the same throttle time
		// and state flag.
		if (System.currentTimeMillis() - lastRequestTime > 2 * 1000)
		{
			refreshState = "刷新";
			setPopDatas();
			lastRequestTime = System.currentTimeMillis();
		} else
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (isUIRunning())
					{
						Toast.makeText(MyFav_Control.this, "没有更多数据", Toast.LENGTH_SHORT).show();
						mListView.stopRefresh();
						mListView.stopLoadMore();
						mListView.setRefreshTime(getString(R.string.xview_header_hint_refresh_time) + DateUtils.getCurrentTime());
					}
				}
			});
		}
	}
}
