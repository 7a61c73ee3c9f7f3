/*
 * Shows every gadget from DataPool, plus the hubs whose type DataPool marks for display, in a
 * two-column grid. The user can drag items to reorder them, select them, and delete or leave them.
 * initView builds the views and attaches the ItemTouchHelper. initData uses the RecyclerView set
 * there, reads the intent's device_id, fills the list through initDevice and sets the adapter. The
 * single list mDeviceInfoList is shared by the adapter, by the drag callback that swaps its
 * entries and by onClick, which sends either its order or its selected ids to Commander. After a
 * successful delete or share quit, the gadget and hub list callbacks rebuild the list on the UI
 * thread with initDevice and recount the selection with updateTitle.
 */
package com.alratec.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.DeviceInfo;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.HubInfo;
import com.alratec.GridDecoration;
import com.alratec.adapter.DeviceSortAdapter;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.BatchRemoveRequest;
import com.alratec.utils.UIUtility;
import com.alratec.views.GridRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DeviceSortActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values for the from argument of onRefreshUI: FROM_NORMAL filters by remove id, and
     * FROM_SHARE keeps hubs and gadgets whose member is "1".
     */
    public static final int FROM_NORMAL = 0;
    public static final int FROM_SHARE = 1;
    /**
     * Backing list given to the adapter; it is cleared and refilled in place rather than replaced,
     * so the adapter keeps holding the same object.
     */
    private ArrayList<DeviceInfo> mDeviceInfoList = new ArrayList<>();
    /**
     * Scratch list reused by initDevice and onRefreshUI to build the next contents before they are
     * copied into mDeviceInfoList.
     */
    private ArrayList<DeviceInfo> mDeviceTempList;
    private GadgetInfo[] mAllGadgetList;
    private ArrayList<HubInfo> mAllHubList;
    /**
     * Screen size in pixels, filled from the default display metrics at the end of initView.
     */
    public int mScreenWidth;
    public int mScreenHeight;

    private TextView mTvTitle;
    private TextView mTvSelectAll;
    private TextView mTvComplete;
    private LinearLayout mLlDelete;
    private GridRecyclerView mRvContent;
    private DeviceSortAdapter mDeviceRoomDataAdapter;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Id taken from the "device_id" intent extra; initDevice preselects the entry with this id.
     * Appending "" turns a missing extra into the text "null" instead of a null reference.
     */
    private String device_id;

    /**
     * Number of selected entries as last counted by updateTitle; a delete tap is rejected when it
     * is 0.
     */
    private int total = 0;
    /**
     * Rebuilt on each delete tap: hubs and gadgets with member "1" become batch remove requests,
     * and other selected gadgets go to shareRemoveList for shareQuit.
     */
    private List<BatchRemoveRequest> mBatchRemoveList = null;
    private List<DeviceInfo> shareRemoveList = null;
    /**
     * Ordered ids from DataPool.getDeviceSorts; the id at index i gives its entry click_times i +
     * 1.
     */
    private List<String> mDeviceSortList;

    private GridLayoutManager gridLayoutManager;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_sort);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvSelectAll = (TextView) findViewById(R.id.tv_select_all);
        mTvComplete = (TextView) findViewById(R.id.tv_complete);
        mLlDelete = (LinearLayout) findViewById(R.id.ll_delete);
        mRvContent = (GridRecyclerView) findViewById(R.id.rv_content);

        mTvSelectAll.setOnClickListener(this);
        mTvComplete.setOnClickListener(this);
        mLlDelete.setOnClickListener(this);


        GridDecoration gridDecoration = new GridDecoration(this);
        mRvContent.addItemDecoration(gridDecoration.setSpace(6));
        mRvContent.setHasFixedSize(true);
        // The helper drives dragging with the callback field below; startDrag forwards to it, so
        // startDrag works only after initView has run.
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRvContent);

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        mScreenWidth = metric.widthPixels;  // 屏幕宽度（像素）
        mScreenHeight = metric.heightPixels;  // 屏幕高度（像素）
    }

    @Override
    public void initData() {
        // Starts at 1 so a delete tap before any recount is not rejected at once; the real
        // emptiness check happens when the remove lists are built.
        total = 1;
        device_id = getIntent().getStringExtra("device_id") + "";
        initDevice();
        // initDevice runs before the adapter exists, so it skips its notify and layout animation
        // steps on this first fill.
        mDeviceRoomDataAdapter = new DeviceSortAdapter(mActivity, mDeviceInfoList);
        // Two columns; because this is a GridLayoutManager, getMovementFlags allows dragging in
        // all four directions.
        gridLayoutManager = new GridLayoutManager(mActivity, 2);
        mRvContent.setLayoutManager(gridLayoutManager);
        mRvContent.setAdapter(mDeviceRoomDataAdapter);

        ((DefaultItemAnimator) mRvContent.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * 从DataPool中读取需要显示的Hub列表
     */
    public ArrayList<HubInfo> readDisplayHubInfo() {
        // Keeps hubs whose type is non-null and for which gadgetDisplay returns "1"; a null hub
        // array yields an empty list, so initDevice can addAll without a check.
        ArrayList<HubInfo> displayHubList = new ArrayList<HubInfo>();
        HubInfo[] hubList = DataPool.hubGetAll();
        if (hubList != null) {
            for (HubInfo hubInfo : hubList) {
                if (null != hubInfo.getType() && "1".equals(DataPool.gadgetDisplay(hubInfo.getType()))) {
                    displayHubList.add(hubInfo);
                }
            }
        }
        return displayHubList;
    }

    @Override
    public void onClick(View v) {
        // Complete sends the current on-screen order as an id array and closes on code 0; an empty
        // list just closes without a request.
        if (v == mTvComplete) {
            if (mDeviceInfoList != null && mDeviceInfoList.size() > 0) {
                showLoading("加载中...");
                // The array follows list order; for example, a list of hub A then gadget B sends
                // {A, B}. An entry that is neither GadgetInfo nor HubInfo leaves its slot null.
                String[] results = new String[mDeviceInfoList.size()];
                for (int i = 0; i < mDeviceInfoList.size(); i++) {
                    if (mDeviceInfoList.get(i) instanceof GadgetInfo) {
                        results[i] = ((GadgetInfo) mDeviceInfoList.get(i)).getId();
                    } else if (mDeviceInfoList.get(i) instanceof HubInfo) {
                        results[i] = ((HubInfo) mDeviceInfoList.get(i)).getId();
                    }
                }
                Commander.deviceSort(results, new HttpCmdCallback<Integer>() {
                    @Override
                    public void onResponse(Integer object, int code) {
                        // hideLoading is posted to the UI thread and skipped if the UI is no
                        // longer running; finish below is called straight from the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isUIRunning()) {
                                    hideLoading();
                                }
                            }
                        });
                        if (code == 0) {
                            finish();
                            // Passing 0, 0 removes the exit transition, as in every other close
                            // path here.
                            DeviceSortActivity.this.overridePendingTransition(0, 0);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isUIRunning()) {
                                        UIUtility.showToast("排序失败，请重试");
                                    }
                                }
                            });
                        }
                    }
                });
            } else {
                finish();
                this.overridePendingTransition(0, 0);
            }
        } else if (v == mLlDelete) {
            // Relies on the count from the last updateTitle call, or on the initial 1 set in
            // initData.
            if (total == 0) {
                UIUtility.showToast("没有选择设备");
            } else {
                shareRemoveList = new ArrayList<>();
                mBatchRemoveList = new ArrayList<>();
                for (int i = 0; mDeviceInfoList != null && i < mDeviceInfoList.size(); i++) {
                    if (mDeviceInfoList.get(i).isSelect()) {
                        if (mDeviceInfoList.get(i) instanceof GadgetInfo) {
                            // Gadgets whose member is not "1" are left through shareQuit; gadgets
                            // whose member is "1" are batch deleted with data type "gadget", and
                            // hubs are batch deleted with data type "hub".
                            if (!((GadgetInfo) mDeviceInfoList.get(i)).getMember().equals("1")) {
                                DeviceInfo mShareDevice = mDeviceInfoList.get(i);
                                shareRemoveList.add(mShareDevice);
                            } else {
                                BatchRemoveRequest mBatchRemoveRequest = new BatchRemoveRequest();
                                mBatchRemoveRequest.setDataType("gadget");
                                mBatchRemoveRequest.setId(((GadgetInfo) mDeviceInfoList.get(i)).getId());
                                mBatchRemoveList.add(mBatchRemoveRequest);
                            }
                        } else if (mDeviceInfoList.get(i) instanceof HubInfo) {
                            BatchRemoveRequest mBatchRemoveRequest = new BatchRemoveRequest();
                            mBatchRemoveRequest.setDataType("hub");
                            mBatchRemoveRequest.setId(((HubInfo) mDeviceInfoList.get(i)).getId());
                            mBatchRemoveList.add(mBatchRemoveRequest);
                        }
                    }
                }

                // Also reached when total is stale but nothing is actually selected; it shows the
                // same message as the zero count.
                if (mBatchRemoveList.size() <= 0 && shareRemoveList.size() <= 0) {
                    UIUtility.showToast("没有选择设备");
                } else {
                    // Used only for deleteGadgetBatch; on failure it clears the loading state and
                    // reports on the UI thread.
                    HttpCmdCallback callback = new HttpCmdCallback() {
                        @Override
                        public void onResponse(Object o, int code) {
                            if (code == 0) {
                                // The list is rebuilt by refetching instead of removing rows
                                // locally. hideLoading is called only by the gadget reload, never
                                // by the hub reload, whether that fetch succeeds or fails.
                                Commander.gadgetListAll(new GetGadgetInfoCallback(), true);
                                Commander.hubListAll(mHubListCallback, true);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isUIRunning()) {
                                            hideLoading();
                                            UIUtility.showToast("删除失败");
                                        }
                                    }
                                });
                            }
                        }
                    };
                    // Loading is shown once. When both lists are non-empty, both requests run, and
                    // each success starts its own gadget and hub refetch.
                    showLoading("加载中...");
                    if (mBatchRemoveList.size() > 0) {
                        Commander.deleteGadgetBatch(mBatchRemoveList, callback);
                    }
                    if (shareRemoveList.size() > 0) {
                        // Only GadgetInfo entries are added to shareRemoveList, so each slot gets
                        // a gadget id.
                        String[] shareRemove = new String[shareRemoveList.size()];
                        for (int i = 0; i < shareRemoveList.size(); i++) {
                            if (shareRemoveList.get(i) instanceof GadgetInfo) {
                                shareRemove[i] = ((GadgetInfo) shareRemoveList.get(i)).getId();
                            } else if (shareRemoveList.get(i) instanceof HubInfo) {
                                shareRemove[i] = ((HubInfo) shareRemoveList.get(i)).getId();
                            }
                        }
                        Commander.shareQuit(shareRemove, new HttpCmdCallback<Object>() {
                            @Override
                            public void onResponse(Object object, int code) {
                                if (code == 0) {
                                    Commander.gadgetListAll(new GetGadgetInfoCallback(), true);
                                    Commander.hubListAll(mHubListCallback, true);
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isUIRunning()) {
                                                hideLoading();
                                                UIUtility.showToast("共享设备移除失败");
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }
        } else if (v == mTvSelectAll) {
            // Select all marks every entry, recounts the title, then redraws all rows; change
            // animations are off, so rows update without a crossfade.
            for (int i = 0; mDeviceInfoList != null && i < mDeviceInfoList.size(); i++) {
                mDeviceInfoList.get(i).setSelect(true);
            }
            updateTitle();
            mDeviceRoomDataAdapter.notifyItemRangeChanged(0, mDeviceInfoList.size());
        }
    }

    /**
     * Counts isSelect flags into total and shows them in the title; for example, 3 of 5 selected
     * shows 已选中3项. Call it after any selection change so the delete check stays current.
     */
    public void updateTitle() {
        total = 0;
        for (int i = 0; mDeviceInfoList != null && i < mDeviceInfoList.size(); i++) {
            if (mDeviceInfoList.get(i).isSelect()) {
                total++;
            }
        }
        mTvTitle.setText("已选中" + total + "项");
    }

    @Override
    public void onBackPressed() {
        // Back closes without sending the order, so a drag that was not confirmed with Complete is
        // not saved.
        finish();
        this.overridePendingTransition(0, 0);
    }

    public void startDrag(RecyclerView.ViewHolder vh) {
        // Hands a row to the helper so the drag starts without a long press.
        mItemTouchHelper.startDrag(vh);
    }

    ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {

        @Override/* 网格布局允许四个方向拖动，其他布局只允许上下拖动，不支持侧滑 */
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags;
            // Swipe flags are 0 in both branches, so rows can only be dragged.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(dragFlags, 0);
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                return makeMovementFlags(dragFlags, 0);
            }
        }

        @Override/* 拖拽时交换数据并通知列表移动 */
        public boolean onMove(RecyclerView recyclerView,
                              RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();// 得到开始拖动的ViewHolder的position
            int toPosition = target.getAdapterPosition();// 得到落下ViewHolder的position
            // Adjacent swaps move one item and keep the others in order. From 1 to 3 over
            // [A,B,C,D], the swaps (1,2) and (2,3) give [A,C,D,B], which matches
            // notifyItemMoved(1, 3).
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mDeviceInfoList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(mDeviceInfoList, i, i - 1);
                }
            }
            mDeviceRoomDataAdapter.notifyItemMoved(fromPosition, toPosition);
            // Returning true tells ItemTouchHelper that the data already reflects the move.
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            //侧滑的时候，会调用到这个方法
            mDeviceRoomDataAdapter.notifyDataSetChanged();
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Marks the row being dragged; clearView replaces this colour when the gesture ends.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) { //当滑动结束的时候要做的
            super.clearView(recyclerView, viewHolder);
            // Restores the normal row background, undoing the gray set in onSelectedChanged.
            viewHolder.itemView.setBackgroundResource(R.drawable.device_homesick_bg);
        }
    };

    /**
     * Synchronized on the activity and always clears loading. For FROM_NORMAL, object must be a
     * List of DeviceInfo; the result follows that list's order and holds each current entry whose
     * id equals a remove id. A remove id listed twice adds its entry twice. For example, remove
     * ids [B, A] over [A, B, C] give [B, A]. An empty result leaves the list unchanged.
     */
    public void onRefreshUI(int from, Object object) {
        synchronized (this) {
            hideLoading();
            if (from == FROM_NORMAL && object != null) {
                mDeviceTempList = new ArrayList<>();
                List<DeviceInfo> deviceInfos = (List) object;

                for (int i = 0; i < deviceInfos.size(); i++) {
                    for (int j = 0; j < mDeviceInfoList.size(); j++) {
                        if (mDeviceInfoList.get(j) instanceof GadgetInfo) {
                            if (((GadgetInfo) mDeviceInfoList.get(j)).getId().equals(deviceInfos.get(i).getRemove_id())) {
                                mDeviceTempList.add(mDeviceInfoList.get(j));
                            }
                        } else if (mDeviceInfoList.get(j) instanceof HubInfo) {
                            if (((HubInfo) mDeviceInfoList.get(j)).getId().equals(deviceInfos.get(i).getRemove_id())) {
                                mDeviceTempList.add(mDeviceInfoList.get(j));
                            }
                        }
                    }
                }
                if (mDeviceTempList.size() > 0) {
                    mDeviceInfoList.clear();
                    mDeviceInfoList.addAll(mDeviceTempList);
                    mDeviceRoomDataAdapter.notifyDataSetChanged();
                }
            } else if (from == FROM_SHARE) {
                mDeviceTempList = new ArrayList<>();
                List deviceInfos = (List) object;

                // Keeps every hub and the gadgets whose member is "1", in their current order.
                for (int j = 0; j < mDeviceInfoList.size(); j++) {
                    if (mDeviceInfoList.get(j) instanceof GadgetInfo) {
                        if (((GadgetInfo) mDeviceInfoList.get(j)).getMember().equals("1")) {
                            mDeviceTempList.add(mDeviceInfoList.get(j));
                        }
                    } else if (mDeviceInfoList.get(j) instanceof HubInfo) {
                        mDeviceTempList.add(mDeviceInfoList.get(j));
                    }
                }

                if (mDeviceTempList.size() > 0) {
                    mDeviceInfoList.clear();
                    mDeviceInfoList.addAll(mDeviceTempList);
                    mDeviceRoomDataAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Rebuilds the list from DataPool: gadgets first, then displayable hubs, ranked by the stored
     * sort order, with only the device_id entry selected.
     */
    public void initDevice() {
        if (mDeviceInfoList != null) {
            int size = mDeviceInfoList.size();
            mDeviceInfoList.clear();
            if (mDeviceRoomDataAdapter != null) {
                // Removal is announced before the refill and insertion after it, so the adapter's
                // count matches the list at each notify.
                mDeviceRoomDataAdapter.notifyItemRangeRemoved(0, size);
            }
        }

        mAllGadgetList = DataPool.gadgetGetAll();
        mAllHubList = readDisplayHubInfo();
        mDeviceTempList = new ArrayList<>();
        for (int i = 0; mAllGadgetList != null && i < mAllGadgetList.length; i++) {
            mDeviceTempList.add(mAllGadgetList[i]);
        }
        // Gadgets come before hubs; the stable sort below keeps this order among entries with
        // equal click_times.
        mDeviceTempList.addAll(mAllHubList);

        mDeviceInfoList.addAll(mDeviceTempList);
        if (mDeviceRoomDataAdapter != null) {
            mDeviceRoomDataAdapter.notifyItemRangeInserted(0, mDeviceInfoList.size());
            // The shake layout animation is set only when the adapter already exists, that is, on
            // rebuilds after the first fill.
            int resId = R.anim.grid_layout_ani_shake;
            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(mActivity, resId);
            mRvContent.setLayoutAnimation(animation);
        }

        mDeviceSortList = DataPool.getDeviceSorts();
        // Ranks entries by their position in the stored sort list: for sorts [X, Y], X gets 1 and
        // Y gets 2. Entries whose id is absent keep the click_times they already had.
        for (int i = 0; mDeviceSortList != null && i < mDeviceSortList.size(); i++) {
            for (int j = 0; j < mDeviceInfoList.size(); j++) {
                if (mDeviceInfoList.get(j) instanceof GadgetInfo) {
                    if (TextUtils.equals(((GadgetInfo) mDeviceInfoList.get(j)).getId(), mDeviceSortList.get(i))) {
                        mDeviceInfoList.get(j).setClick_times(i + 1);
                    }
                } else if (mDeviceInfoList.get(j) instanceof HubInfo) {
                    if (TextUtils.equals(((HubInfo) mDeviceInfoList.get(j)).getId(), mDeviceSortList.get(i))) {
                        mDeviceInfoList.get(j).setClick_times(i + 1);
                    }
                }
            }
        }

        // Sorts by ascending click_times; Collections.sort is stable, so equal values keep the
        // gadget-then-hub order.
        Collections.sort(mDeviceInfoList, new CatalogueComparator());
        // Selects only the entry matching device_id and clears all others, so every rebuild after
        // a delete drops earlier selections.
        for (int i = 0; i < mDeviceInfoList.size(); i++) {
            if (mDeviceInfoList.get(i) instanceof GadgetInfo) {
                if (TextUtils.equals(((GadgetInfo) mDeviceInfoList.get(i)).getId(), device_id)) {
                    mDeviceInfoList.get(i).setSelect(true);
                } else {
                    mDeviceInfoList.get(i).setSelect(false);
                }
            } else if (mDeviceInfoList.get(i) instanceof HubInfo) {
                if (TextUtils.equals(((HubInfo) mDeviceInfoList.get(i)).getId(), device_id)) {
                    mDeviceInfoList.get(i).setSelect(true);
                } else {
                    mDeviceInfoList.get(i).setSelect(false);
                }
            }
        }
    }

    /**
     * 获取设备列表结果集
     */
    class GetGadgetInfoCallback implements HttpCmdCallback<GadgetInfo[]> {

        @Override
        public void onResponse(GadgetInfo[] object, int code) {
            // Code 20 is accepted the same as 0. Any other code leaves the list as it is and
            // shows a message.
            if (code == 0 || code == 20) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (DeviceSortActivity.this.isUIRunning()) {
                            hideLoading();
                            initDevice();
                            updateTitle();
                        }
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (DeviceSortActivity.this.isUIRunning()) {
                            hideLoading();
                            UIUtility.showToast("设备列表刷新失败");
                        }
                    }
                });
            }
        }
    }

    /**
     * Mirrors the gadget callback on success; for any other code it does nothing, so no message is
     * shown for a failed hub reload.
     */
    HttpCmdCallback<HubInfo[]> mHubListCallback = new HttpCmdCallback<HubInfo[]>() {
        @Override
        public void onResponse(HubInfo[] object, int code) {
            if (code == 0 || code == 20) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (DeviceSortActivity.this.isUIRunning()) {
                            initDevice();
                            updateTitle();
                        }
                    }
                });
            }
        }
    };

    /**
     * Orders DeviceInfo by click_times ascending; for example, 2 against 5 gives -1. The raw
     * Comparator casts, so every element must be a DeviceInfo.
     */
    public class CatalogueComparator implements Comparator {
        @Override
        public int compare(Object o, Object t1) {
            DeviceInfo bc1 = (DeviceInfo) o;
            DeviceInfo bc2 = (DeviceInfo) t1;
            return bc1.getClick_times() < bc2.getClick_times() ? (-1) : (bc1.getClick_times() > bc2
                    .getClick_times() ? 1 : 0);
        }
    }

}
