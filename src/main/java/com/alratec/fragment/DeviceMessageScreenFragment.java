/*
 * Lets the user pick which gadgets' device messages to filter on, showing each chosen gadget as a
 * removable tag. initData reads the fragment arguments and asks Commander for each gadget's latest
 * summary. On success it builds historymsgList (one entry per gadget, all pre-selected) and
 * mTagList (their trimmed names from DataPool), then mHandler pushes the tags to the view. A popup
 * lists historymsgList: tapping a row flips its delete flag and adds or removes its name in
 * mTagList, while crossing out a tag clears the flag of every entry with that name, so the two
 * lists stay matched by gadget name.
 */
package com.alratec.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.DeviceInfo;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.HubInfo;
import com.alratec.activity.DeviceMessageCenterActivity;
import com.alratec.adapter.ScreenRcyAdapter;
import com.alratec.base.BaseFragment;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.HistoryMessageLastSummaryLogs;
import com.alratec.communication.sdk.message.HistoryMessageSummary2;
import com.alratec.communication.utils.SharedpreferencesUtil;
import com.alratec.utils.StringUtils;
import com.alratec.views.tagview.TagContainerLayout;
import com.alratec.views.tagview.TagView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 消息筛选Fragment
 */
public class DeviceMessageScreenFragment extends BaseFragment implements View.OnClickListener {

	private View mView;
	private RelativeLayout mRlSelector;
	private TextView mTvCurrentGadgetDevice;
	private ImageButton mArrowsBtn;
	private TextView mCommitBtn;
	private TagContainerLayout mTagContainerLayout;

	private CheckBox mCheckBox;
	private PopupWindow mPopupWindow;
	private RecyclerView mSelectorRcy;
	private TextView mGadgetName;
	private ArrayList<DeviceInfo> mDeviceList = new ArrayList<DeviceInfo>(); // 设备列表
	private ArrayList<HubInfo> mAllHubList;
	private GadgetInfo[] mAllGadgetList;

	/**
	 * Read from the "fromPageFlag" argument, -1 when absent, and passed on to ScreenRcyAdapter.
	 */
	private int fromPageFlog;
	/**
	 * Name of the gadget whose popup row was tapped last.
	 */
	private String gadgetName;
	/**
	 * Holds one trimmed gadget name per selected entry; the tag view is redrawn from this list.
	 */
	public ArrayList<String> mTagList = new ArrayList<String>();
	private HistoryMessageLastSummaryLogs summaryList = new HistoryMessageLastSummaryLogs();
	private HistoryMessageLastSummaryLogs.LastGadgetHistory[] lastGadgetHistory;
	/**
	 * Reassigned by each case-1 call of setDataToBean, so it always refers to the entry built most
	 * recently.
	 */
	private HistoryMessageSummary2 historyMessageSummary = new HistoryMessageSummary2();
	/**
	 * The popup's adapter is built over this same list, so delete-flag changes made here show up
	 * after notifyDataSetChanged.
	 */
	private LinkedList<HistoryMessageSummary2> historymsgList = new LinkedList<HistoryMessageSummary2>();
	private ArrayList<HistoryMessageSummary2> mList;

	private LinearLayoutManager linearLayoutManager;
	private ScreenRcyAdapter mAdapter;
	/**
	 * Used when SharedPreferences holds no stored time for a gadget; a server time marks the entry
	 * visible only if it is larger than this value.
	 */
	private long DEFAULT_VALUE = 21000606066000L;

	public static DeviceMessageScreenFragment newInstance() {
		return new DeviceMessageScreenFragment();
	}

	@Override
	public View initView() {
		mView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_device_message_screen, null);
		// Must run after the inflate, because every lookup in findViews reads mView.
		findViews();

		return mView;
	}

	private void findViews() {
		mRlSelector = (RelativeLayout) mView
				.findViewById(R.id.rl_device_message_select);
		mTvCurrentGadgetDevice = (TextView) mView
				.findViewById(R.id.device_message_screen_select_gedget);
		mArrowsBtn = (ImageButton) mView
				.findViewById(R.id.device_message_screen_select_icon);
		mTagContainerLayout = (TagContainerLayout) mView
				.findViewById(R.id.screen_result_layout);
		mCommitBtn = (TextView) mView.findViewById(R.id.commit_btn);

		mRlSelector.setOnClickListener(this);
		mArrowsBtn.setOnClickListener(this);
		mCommitBtn.setOnClickListener(this);
		// 设置标签中×按钮的监听
		mTagContainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
			@Override
			public void onTagClick(int position, String text) { // Tag点击响应
			}

			@Override
			public void onTagLongClick(int position, String text) { // Tag长按响应事件
			}

			@Override
			public void onTagCrossClick(int position) { // Tag点击×事件
				// Compares the crossed tag's text with each entry's gadget name and unselects
				// every match, e.g. tags [Lamp, Door] with position 1 unselect all entries named
				// Door. The tag is read here before the removal below, so this loop must come
				// first.
				for (int i = 0; historymsgList!=null&& i < historymsgList.size(); i++) {
					String sourceId = historymsgList.get(i).getSourceId();
					GadgetInfo gadgetInfo = DataPool.gadgetInfoById(sourceId);
					String name = "";
					if(gadgetInfo != null && gadgetInfo.getName() != null){
						name = gadgetInfo.getName().trim();
					}
					if (TextUtils.equals(mTagList.get(position).trim(), name)) {// 设置historymsgList设备状态，即数据按钮显示状态
						historymsgList.get(i).setDelete(false);
					}
				}
				// Removal is by index here but by value in the popup, where only the first equal
				// name goes.
				mTagList.remove(position);//将操作的筛选标签从下拉列表中remove掉
				mTagContainerLayout.setTags(mTagList);
			}
		});// end setOnTagClickListener
	}// end findViews

	@Override
	public void initData() {
		super.initData();
		// Arguments must be set by the caller before initData runs, since getArguments() is
		// dereferenced directly.
		fromPageFlog = getArguments().getInt("fromPageFlag", -1);
		mList = (ArrayList<HistoryMessageSummary2>) getArguments().getSerializable("list");

		getSummaryList();
	}

	/**
	 * 请求事件的摘要信息
	 */
	public void getSummaryList() {
		// A code of 0 means success and the lists are rebuilt; any other code only shows a failure
		// toast.
		Commander.listHistorySummaryLastLogs(new HttpCmdCallback<HistoryMessageLastSummaryLogs>() {
			@Override
			public void onResponse(final HistoryMessageLastSummaryLogs object, int code) {
				if (code == 0) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
					// The response can arrive after the fragment has left its activity; in that
					// case nothing is updated.
					if (getActivity() == null) {
						return;
					}
					summaryList = object;
					lastGadgetHistory = summaryList.getLastGadgetHistory();
					// A null array leaves the previous lists and tags unchanged.
					if (lastGadgetHistory != null) {
						mTagList.clear();
						historymsgList.clear();

						for (int i = 0; i < lastGadgetHistory.length; i++) {
							historymsgList.add(setDataToBean(1, i));
							// Each entry starts marked as deleted (selected) so it matches its
							// tag. historymsgList is cleared before this loop, so index i lines
							// up with lastGadgetHistory on every successful response.
							historymsgList.get(i).setDelete(true);
							String sourceId = historymsgList.get(i).getSourceId();
							// Entries with a blank source id still appear in the popup but get no
							// tag.
							if (StringUtils.isBlank(sourceId)) {
								continue;
							}
							GadgetInfo gadgetInfo = DataPool.gadgetInfoById(sourceId);
							if (gadgetInfo != null && gadgetInfo.getName() != null) {
								mTagList.add(gadgetInfo.getName().trim());
							}
						}
						// The lists are filled on the main thread, where the popup's adapter and
						// the tag view read them; the tag view is updated through mHandler.
						mHandler.sendEmptyMessage(0);
					}
						}
					});
				} else {
					// The activity is read once so the null check and the toast use the same
					// reference.
					final android.app.Activity activity = getActivity();
					if (activity != null) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (isUIRunning()) {
									Toast.makeText(activity, "获取失败", Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
				}
			}
		});
    }

	/**
	 * Only flag 1 builds a new entry from lastGadgetHistory[i]; any other flag returns the
	 * previously built entry unchanged.
	 */
	private HistoryMessageSummary2 setDataToBean(int flag, int i) {
		switch (flag) {
		case 1:
			// lastGadgetHistory 为lastGadget的set
			historyMessageSummary = new HistoryMessageSummary2();
			historyMessageSummary.setSourceName(lastGadgetHistory[i].getSourceName());
			historyMessageSummary.setTime(lastGadgetHistory[i].getTime());
			historyMessageSummary.setEventSourceType(lastGadgetHistory[i].getSourceTypeId());
			historyMessageSummary.setSourceId(lastGadgetHistory[i].getSourceId());
			historyMessageSummary.setEventType("0x04");// 类型为设备
			historyMessageSummary.setGadgetEventType(lastGadgetHistory[i].getEventType());
			historyMessageSummary.setGadgetParamses(lastGadgetHistory[i].getGadgetParamses());

			String sourceId = lastGadgetHistory[i].getSourceId();
			// Marks the entry visible when the server time is newer than the time stored under
			// "gadget" plus the source id, e.g. stored 1000 and server "1500" gives visible. When
			// the time is null the flag is left at the bean's default. Long.parseLong throws
			// NumberFormatException on non-numeric text.
			if (lastGadgetHistory[i].getTime() != null) {
				long newTime2 = Long.parseLong(lastGadgetHistory[i].getTime());

				// 取出本地的时间
				long oldTime2 = SharedpreferencesUtil.getLong(getActivity(), "gadget"
						+ sourceId, DEFAULT_VALUE);
				if (newTime2 > oldTime2) {
					historyMessageSummary.setVisible(true);
				} else {
					historyMessageSummary.setVisible(false);
				}
			}
			break;
		}
		return historyMessageSummary;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_device_message_select:
		case R.id.device_message_screen_select_icon:
			showPopupWindow();
			break;
		// Dismissing the popup also triggers its dismiss listener, which sets the same tags; then
		// the host activity switches to tab 0.
		case R.id.commit_btn:
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
			if (mTagList != null) {
				// The cast requires the host to be a DeviceMessageCenterActivity.
				mTagContainerLayout.setTags(mTagList);
				((DeviceMessageCenterActivity) getActivity()).setTabSelection(0);
			}
			break;
		}
	}

	/**
	 * Created without an explicit Looper, so it posts to the thread that constructs the fragment.
	 * Message 0 redraws the tags from mTagList.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Skips the redraw once the fragment is detached, when the view may no longer be
				// in use.
				if (isAdded()) { // 判断当前Fragment是否被添加上
					mTagContainerLayout.setTags(mTagList);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 显示设备选择弹窗
	 */
	private void showPopupWindow() {
		// A new popup and adapter are made on each opening, but over the same historymsgList, so
		// selections carry over between openings.
		if (mPopupWindow == null || !mPopupWindow.isShowing()) {
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.screen_selector_rcy_layout, null);
			mSelectorRcy = (RecyclerView) view.findViewById(R.id.rv_device_message_screen);
			// 1.初始化创建LayoutManager
			linearLayoutManager = new LinearLayoutManager(getActivity());
			// 2.设置线性Layout的方向
			linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			// 3.为RecycleView设置LayoutManager
			mSelectorRcy.setLayoutManager(linearLayoutManager);
			// 4.创建Adapter
			if (fromPageFlog == 0) {
				mAdapter = new ScreenRcyAdapter(getActivity(), historymsgList, fromPageFlog);
			} else {
				mAdapter = new ScreenRcyAdapter(getActivity(), historymsgList, fromPageFlog);
			}
			// 为RecycleView设置Adapter
			mSelectorRcy.setAdapter(mAdapter);
			// pop条目点击实现多选显示
			mAdapter.setmItemListener(new ScreenRcyAdapter.ItemListener() {
				@Override
				public void onItemClickListener(int position) {
					// The position indexes historymsgList directly because the adapter was built
					// on that list.
					String sourceId = historymsgList.get(position).getSourceId();
					if (StringUtils.isBlank(sourceId)) {
						return;
					}
					GadgetInfo gadgetInfo = DataPool.gadgetInfoById(sourceId);
					if (gadgetInfo != null && gadgetInfo.getName() != null) {
						// A gadget without a name is ignored, as in the other name lookups.
						gadgetName = gadgetInfo.getName().trim();
						// Flips the entry's selection and keeps mTagList in step by name; a gadget
						// without a name can't be toggled.
						if (historymsgList.get(position).isDelete()) {
							historymsgList.get(position).setDelete(false);
							mTagList.remove(gadgetName);// 将字符串从中删除
							mAdapter.notifyDataSetChanged();
						} else {
							historymsgList.get(position).setDelete(true);
							mTagList.add(gadgetName);
							mAdapter.notifyDataSetChanged();// 更新选中的item
						}
					}
				}
			});

			// Focusable popup; with outside touch enabled, a tap outside it dismisses it.
			mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, true);
			mPopupWindow.setOutsideTouchable(true);
			if (!mPopupWindow.isShowing()) {
				// Shows the popup only while the fragment's UI is running.
				if (isUIRunning()) {
					// 设置PopupWindow显示的位置
					mPopupWindow.showAsDropDown(mRlSelector, 0, 15);
				}
			}
			// The arrow shows the open state and is reset in the dismiss listener.
			mArrowsBtn.setImageResource(R.drawable.news_icon_arrows);
			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// Every dismissal, by tap outside or by commit, redraws the tags from the
					// current selection.
					if (mTagList != null) {
						mTagContainerLayout.setTags(mTagList);
					}
					mArrowsBtn.setImageResource(R.drawable.news_icon_arrows_default);
				}
			});
		}
	}

}
