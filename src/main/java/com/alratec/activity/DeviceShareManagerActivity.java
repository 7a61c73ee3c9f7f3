/*
 * Shows the users a device is shared with and lets the owner remove any row except the first by
 * swiping it and confirming in a dialog. initView reads the intent extras and, if the gadget id is
 * present, loadData sets up the adapter and swipe menu, requests the user list through
 * Commander.shareGetUserList and registers mEventListener, which onDestroy removes. The list
 * response is stored in mUserInfos, then onResult rebuilds sharers on the UI thread and refreshes
 * MyAdapter. Share events for module 7 refetch the list, and a module 2 reset or update that
 * leaves the gadget missing from DataPool shows a device-deleted dialog. The back button and the
 * system back key both return to the page named by backPageId.
 */
package com.alratec.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baoyz.swipemenulistview.BaseSwipListAdapter;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.lenovo.plugin.smarthome.aidl.UserInfo;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.BroadcastListener;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareManagerActivity extends BaseActivity {
    private ImageButton backBtn;
    private TextView titleTv;
    private SwipeMenuListView swipeMenuListView;
    /**
     * Backs MyAdapter directly. It is rebuilt in onResult and shrunk in the delete handler, and
     * index 0 is always rendered as the administrator row.
     */
    private List<Sharer> sharers = new ArrayList<>();
    MyAdapter myAdapter;
    private String gadgetId;    //设备id
    /**
     * Only "setting" and "device_share" pick a page to return to; any other value, including null,
     * just finishes this screen.
     */
    private String backPageId;
    /**
     * Static, so it is shared by every instance of this screen; it receives an empty message with
     * what 0 when the device-deleted dialog is confirmed.
     */
    private static Handler handler;
    private boolean isMyDevice;//是否是我的设备  true 是  false 不是
    private AlertDialog deleteDialog;   //删除共享者Dialog

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_share_manager);
        backBtn = (ImageButton) findViewById(R.id.ib_back);
        backBtn.setOnClickListener(onClickListener);
        titleTv = (TextView) findViewById(R.id.tx_common_title_bar_title);
        titleTv.setText(R.string.permissions);
        swipeMenuListView = (SwipeMenuListView) findViewById(R.id.lv_activity_device_share_manager);

        Bundle bundle = getIntent().getExtras();
        gadgetId = bundle.getString("gadgetid");
        backPageId = bundle.getString("backPageId");
        // A missing extra counts as the user's own device, which enables swipe-delete on every row
        // but the first.
        isMyDevice = bundle.getBoolean("isMyDevice", true);
        // A blank id finishes the screen before loadData, so no request is sent and no event
        // listener is registered.
        if (StringUtils.isBlank(gadgetId)) {
            finish();
        } else{
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Commander.removeListener(mEventListener);
    }

    /**
     * Order matters: the adapter and swipe callbacks are wired before the request goes out, so a
     * response that arrives early can already refresh the list.
     */
    public  void loadData(){
        myAdapter = new MyAdapter();
        swipeMenuListView.setAdapter(myAdapter);
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item width
                deleteItem.setWidth(dp2px(82));
                // set a icon
                deleteItem.setIcon(R.drawable.delete164);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        swipeMenuListView.setSwipeDirection(1);
        swipeMenuListView.setMenuCreator(creator);

        // listener item click event
        swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The creator adds a single item, so index 0 is the only value that can arrive
                // here.
                switch (index) {
                    case 0:
                        // delete
                        showDelDialog(position);
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });

        // set SwipeListener
        swipeMenuListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });

        swipeMenuListView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {
            }

            @Override
            public void onMenuClose(int position) {
            }
        });
        // The response comes back through callback, and that callback is also reused by every
        // refetch in this class.
        Commander.shareGetUserList(gadgetId, callback);
        Commander.addListener(mEventListener);
    }



    /**
     * Applies the same back routing as onBackPressed and passes gadgetid on, so the page it
     * returns to knows which device to show.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.ib_back:
                    Bundle bundle = new Bundle();
                    bundle.putString("gadgetid", gadgetId);
                    if ("setting".equals(backPageId)){
                        gotoActivityAndFinishMe(SettingManageActivity.class, bundle, true);
                    }else if ("device_share".equals(backPageId)){
                        gotoActivityAndFinishMe(DeviceShareActivity.class, bundle, true);
                    }else{
                        finish();
                    }
                    break;
            }
        }
    };

    /**
     * Appends twenty rows without clearing the list first, with ids "0" to "19", names "name0" to
     * "name19" and an empty photo, so each row falls back to the default icon.
     */
    public void makeTestData(){
        for(int i = 0; i < 20; i++){
            Sharer sharer = new Sharer();
            sharer.setShareID(i + "");
            sharer.setShareName("name" + i);
            sharer.setSharePhoto("");
            sharers.add(sharer);
        }
    }


    /**
     * getCount reads sharers.size() live, so any change to sharers must be followed by
     * notifyDataSetChanged before the list view next lays out.
     */
    class MyAdapter extends BaseSwipListAdapter {

        @Override
        public int getCount() {
            return sharers.size();
        }

        @Override
        public Sharer getItem(int position) {
            return sharers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across refreshes or deletions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The ViewHolder constructor stores itself as the view's tag, which is why getTag
            // below works for both new and recycled rows.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(),
                        R.layout.item_dev_share_manager_list, null);
                new ViewHolder(convertView);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final Sharer item = getItem(position);
            // The first row is treated as the administrator purely by its position in list order,
            // not by any field of Sharer.
            if (position == 0) {//管理员
                if(StringUtils.isBlank(item.getSharePhoto())){
                    holder.iv_icon.setImageResource(R.drawable.share_master);
                }else{
                    holder.iv_icon.setImageURI(item.getSharePhoto());
                }
                // Example: a user named "Ann" in row 0 shows as "Ann" followed by the admin suffix
                // string, while the same name in row 3 shows as plain "Ann".
                holder.tv_name.setText(item.getShareName() + getString(R.string.tv_surfix_admin));
            } else {//被管理员
                if(StringUtils.isBlank(item.getSharePhoto())){
                    holder.iv_icon.setImageResource(R.drawable.share_slave);
                }else{
                    holder.iv_icon.setImageURI(item.getSharePhoto());
                }
                holder.tv_name.setText(item.getShareName());
            }
            // Setting a click listener makes the icon and the name clickable, even though these
            // handlers do nothing.
            holder.iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            return convertView;
        }

        @Override
        public boolean getSwipEnableByPosition(int position) {
            // 第一项不能滑动删除，且只有我的设备可以滑动删除
            return isMyDevice && (position != 0);
        }

        class ViewHolder{
            SimpleDraweeView iv_icon;
            TextView tv_name;
            public ViewHolder(View view){
                iv_icon = (SimpleDraweeView) view.findViewById(R.id.iv_item_dev_share_manager_list);
                tv_name = (TextView) view.findViewById(R.id.tv_item_dev_share_manager_list);
                view.setTag(this);
            }
        }
    }

    @Override
    public void onBackPressed() {

        Bundle bundle = new Bundle();
        bundle.putString("gadgetid", gadgetId);
        if ("setting".equals(backPageId)){
            gotoActivityAndFinishMe(SettingManageActivity.class, bundle, true);
        }else if ("device_share".equals(backPageId)){
            gotoActivityAndFinishMe(DeviceShareActivity.class, bundle, true);
        }else{
            finish();
        }
    }
    /**
     * The cast truncates toward zero, so a result of 40.5 px becomes 40.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }


    /**
     * Equality and hashCode use shareID only, and two null ids compare equal. The delete handler
     * relies on this: indexOf can find a user in a refreshed list made of new Sharer objects.
     */
    private class Sharer{
        private String shareID;
        private String shareName;
        private String sharePhoto;

        public String getShareID() {
            return shareID;
        }

        public void setShareID(String shareID) {
            this.shareID = shareID;
        }

        public String getShareName() {
            return shareName;
        }

        public void setShareName(String shareName) {
            this.shareName = shareName;
        }

        public String getSharePhoto() {
            return sharePhoto;
        }

        public void setSharePhoto(String sharePhoto) {
            this.sharePhoto = sharePhoto;
        }


        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Sharer sharer = (Sharer) o;

            return shareID != null ? shareID.equals(sharer.shareID) : sharer.shareID == null;

        }

        @Override
        public int hashCode() {
            return shareID != null ? shareID.hashCode() : 0;
        }
    }


    /**
     * Holds the last non-empty response. A successful response that is null or empty leaves the
     * previous array in place, so onResult then rebuilds the rows from the old data.
     */
    private UserInfo[] mUserInfos;
    HttpCmdCallback<UserInfo[]> callback = new HttpCmdCallback<UserInfo[]>() {

        @Override
        public void onResponse(UserInfo[] object, int code) {
            // Code 0 is the only value treated as success; any other code leads to the failure
            // toast.
            if (code == 0 ) {
                if(object != null && object.length > 0){
                    mUserInfos =  object;
                }

                onResult(true);
            } else {
                onResult(false);

            }

        }
    };

    /**
     * The work is posted to the UI thread because it changes sharers and the adapter, and
     * isUIRunning skips it once the screen is no longer active.
     */
    private void onResult(final boolean isSuccess) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (isUIRunning()) {
                    if (isSuccess) {
                        // Before the first non-empty response this stays null, so the list is left
                        // as it is but the adapter is still notified.
                        if(mUserInfos != null){
                            sharers.clear();
                            for(UserInfo u : mUserInfos){
                                Sharer sharer = new Sharer();
                                sharer.setShareID(u.getUserId());
                                String nickName = u.getNick_name();
                                // A blank nickname falls back to the user name, so a user with no
                                // nickname but the user name "bob" is listed as "bob".
                                if(StringUtils.isBlank(nickName)){
                                    sharer.setShareName(u.getUserName());
                                }else{
                                    sharer.setShareName(nickName);
                                }
                                sharer.setSharePhoto(u.getImg_url());
                                sharers.add(sharer);
                            }

                        }

                        myAdapter.notifyDataSetChanged();

                    } else {
                        UIUtility
                                .showToast(getString(R.string.toast_dev_share_slave_fail));
                    }

                }

            }
        });
    }
    /**
     * Only reports the outcome of a delete; any refetch after a failure is started by delCallback.
     */
    private void onDelResultShowToast(final boolean isSuccess) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (isUIRunning()) {
                        UIUtility
                                .showToast(isSuccess? getString(R.string.del_success) : getString(R.string.del_fail));
                    }
                }

        });
    }

    /**
     * Only onDataComing acts. The network and hub callbacks are empty.
     */
    BroadcastListener mEventListener = new BroadcastListener() {

        @Override
        public void onNetworkChanged(ConstantDef.NETWORK_STATE state,
                                     ConstantDef.NETWORK_TYPE type) {
        }

        @Override
        public void onHubFound(String hostSerialNum, int hubState) {
        }

        @Override
        public void onDataComing(short module, ConstantDef.DATA_METHOD method,
                                 String targetID, Object data) {

            switch (module){
                // Accepting a share, leaving a share and deleting a member all trigger the same
                // full refetch, with no change made to sharers locally.
                case 7:

                    if(method == ConstantDef.DATA_METHOD.METHOD_ACCEPTED){
                        //接受授权成功，重新获取管理员
                        Commander.shareGetUserList(gadgetId, callback);
                    }

                    if(method == ConstantDef.DATA_METHOD.METHOD_QUIT_SHARE){//退出共享
                        //重新获取管理员
                        Commander.shareGetUserList(gadgetId, callback);
                    }


                    if(method == ConstantDef.DATA_METHOD.METHOD_DELETED_MEMBER){
                        //删除共享成员，重新获取管理员
                        Commander.shareGetUserList(gadgetId, callback);
                    }

                    break;
                default:
                    break;
            }

            // A reset or update of module 2 is the only point where the device is checked against
            // DataPool. If it is still there, nothing happens.
            if (module == 2
                    && (method == ConstantDef.DATA_METHOD.METHOD_RESET || method == ConstantDef.DATA_METHOD.METHOD_UPDATE)) {


                GadgetInfo gadgetExist = DataPool.gadgetInfoById(gadgetId);

                if (gadgetExist == null) {//如果从数据库中找不到了，则显示设备删除
                    // The dialog has only the "deleted" button visible and cannot be cancelled, so
                    // that button is its only exit; it closes the screen and signals the static
                    // handler.
                    UIUtility.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isUIRunning()) {

                                AlertDialog.Builder adb = new AlertDialog.Builder(DeviceShareManagerActivity.this);
                                final AlertDialog successDialog = adb.create();
                                View deleteView = UIUtility.inflate(R.layout.dialog_delete);
                                TextView describe = (TextView) deleteView.findViewById(R.id.tv_describe);
                                describe.setText(UIUtility.getString(R.string.device_delete));
                                TextView success = (TextView) deleteView.findViewById(R.id.deleted);
                                success.setVisibility(View.VISIBLE);
                                TextView delete = (TextView) deleteView.findViewById(R.id.delete);
                                delete.setVisibility(View.GONE);
                                TextView cancel = (TextView) deleteView.findViewById(R.id.cancel);
                                cancel.setVisibility(View.GONE);
                                success.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        successDialog.dismiss();
                                        finish();
                                        if (handler != null){
                                            handler.sendEmptyMessage(0);
                                        }
                                    }
                                });
                                successDialog.setView(deleteView, 0, 0, 0, 0);
                                successDialog.setCancelable(false);

                                successDialog.show();
                            }
                        }
                    });
                }

            }
        }

    };
    /**
     * Whatever is set here stays in the static field across instances until it is replaced.
     */
    public static void setBackHandler(Handler h){
        handler = h;
    }
    /**
     * 显示删除共享者对话框
     * @param position
     */
    private void showDelDialog(final int position) {
        // A dialog that is still open is cancelled before the field is pointed at the new one, so
        // at most one delete dialog is shown at a time.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.cancel();
        }
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        deleteDialog = adb.create();
        View deleteView = UIUtility.inflate(R.layout.dialog_delete);
        TextView describe = (TextView) deleteView.findViewById(R.id.tv_describe);
        describe.setText(UIUtility.getString(R.string.dialog_desc_del_sharer));
        TextView delete = (TextView) deleteView.findViewById(R.id.delete);
        delete.setText(UIUtility.getString(R.string.go_on));
        TextView cancel = (TextView) deleteView.findViewById(R.id.cancel);
        // If the position is out of range, target is null, idx becomes -1 and the confirm button
        // only closes the dialog.
        final Sharer target = position < sharers.size() ? sharers.get(position) : null;
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
				// The sharer was captured when the dialog opened. A refresh since then can
				// reorder or shrink the list, so it is looked up again here.
				int idx = target == null ? -1 : sharers.indexOf(target);
				if (idx >= 0){
					Commander.shareDeleteUser(sharers.get(idx).getShareID(), new String[]{gadgetId}, delCallback);
					// The row is removed locally right away, without waiting for delCallback. A
					// failure shows a toast and refetches the list, which restores the row.
					sharers.remove(idx);
					myAdapter.notifyDataSetChanged();
				}
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.setView(deleteView, 0, 0, 0, 0);
        deleteDialog.show();
    }
    /**
     * Reports success or failure by toast. On failure the list is refetched.
     */
    HttpCmdCallback<Integer> delCallback = new HttpCmdCallback<Integer>() {

        @Override
        public void onResponse(Integer object, int code) {
            if (code == 0 ) {
                onDelResultShowToast(true);
            } else {
                onDelResultShowToast(false);
                Commander.shareGetUserList(gadgetId, callback);
            }
        }
    };
}
