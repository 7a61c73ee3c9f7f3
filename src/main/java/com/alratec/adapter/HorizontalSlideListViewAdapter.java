/*
 * Shows a list of rooms in which each row can be swiped left to reveal a delete button, and sends
 * the delete request for the confirmed room. Each row is a HorizontalScrollView that holds a
 * screen-wide name label, so the delete button sits off-screen until the row is paged right. At
 * most one row is tracked as open, in mScrollView. The next touch-down closes that row and sets
 * mLockOnTouch, which the owner reads through getLockOnTouch and resets with clearLockOnTouch. The
 * delete button opens a confirm dialog, and confirming calls Commander.removeItem. The result
 * comes back through mCallbackDelete, which messages the handler given to the constructor.
 */
package com.alratec.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.RoomInfo;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.ConstantDef;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.utils.UIUtility;
import com.alratec.views.DialogUtils;

import java.util.ArrayList;

/**
 * 功能描述: 侧滑删除item Adapter
 */

public class HorizontalSlideListViewAdapter extends BaseAdapter {
    private static final String TAG = HorizontalSlideListViewAdapter.class.getSimpleName();
    private Context mContext;
    private ArrayList<String> list;
    /**
     * Set to true when a touch-down did nothing but close the open row; only clearLockOnTouch sets
     * it back to false.
     */
    private boolean mLockOnTouch = false;
    /**
     * One layout object shared by every row: screen width by match-parent height. It makes the
     * label fill the viewport and pushes the delete button past the right edge.
     */
    private RelativeLayout.LayoutParams mRelParams;
    /**
     * The row that is currently slid open, or null when every row is closed. Touch handling, the
     * dialog buttons and the owner through clearHorizontalScrollView all read or clear it.
     */
    private HorizontalScrollView mScrollView;
    private int mScreenWidth;
    /**
     * Hold the buttons of the most recently built dialog. startDialog overwrites them on each
     * delete click.
     */
    private TextView mTvCancelGoback, mTvSureGoback;
    /**
     * The constructor swaps in the caller's list object, so rooms the caller adds or removes show
     * up after notifyDataSetChanged.
     */
    private ArrayList<RoomInfo> roomInfoArrayList = new ArrayList<RoomInfo>();
    private OnClickListenerImpl mDelOnclickImpl;
    private OnTouchListenerImpl mScrollImpl;
    private Handler mHandler;

    public HorizontalSlideListViewAdapter(Context context, ArrayList<RoomInfo> data, Handler handler) {
        this.mContext = context;
        this.roomInfoArrayList = data;
        this.mHandler = handler;
        // The context is cast to Activity to reach its window manager, so only an Activity can be
        // passed here.
        WindowManager wm = ((Activity) context).getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        mScreenWidth = outMetrics.widthPixels;
        mRelParams = new RelativeLayout.LayoutParams(mScreenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        // A single click listener and a single touch listener serve every row. Each works out its
        // row from the view it receives and that view's tag.
        mDelOnclickImpl = new OnClickListenerImpl();
        mScrollImpl = new OnTouchListenerImpl();
    }

    /**
     * 返回当前滚动的view
     */
    public HorizontalScrollView getHorizontalScrollView() {
        return mScrollView;
    }

    /**
     * 清除view
     */
    public void clearHorizontalScrollView() {
        mScrollView = null;
    }

    /**
     * 是否解锁touch事件
     */
    public boolean getLockOnTouch() {
        return mLockOnTouch;
    }

    /**
     * touch事件被消费，解锁touch
     */
    public void clearLockOnTouch() {
        mLockOnTouch = false;
    }

    @Override
    public int getCount() {
        return roomInfoArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return roomInfoArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The inflated root must be the HorizontalScrollView itself, because the next line
            // casts convertView to it.
            convertView = View.inflate(mContext, R.layout.item_horizontal_slide_listview, null);
            holder.scrollView = (HorizontalScrollView) convertView;
            holder.scrollView.setOnTouchListener(mScrollImpl);
            holder.infoTextView = (TextView) convertView.findViewById(R.id.item_text);
            holder.infoTextView.setLayoutParams(mRelParams);
            holder.deleteButton = (ImageButton) convertView.findViewById(R.id.item_delete);
            holder.deleteButton.setOnClickListener(mDelOnclickImpl);
            holder.mIvMemoIcon = (ImageView) convertView.findViewById(R.id.iv_memo_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Tagging the button with its holder lets the shared click listener find the holder and
        // the itemId most recently bound to it.
        holder.deleteButton.setTag(holder);
        // A recycled row may still be slid open from its last position, so each bind scrolls it
        // back to the closed state.
        holder.scrollView.scrollTo(0, 0);
        holder.infoTextView.setText(roomInfoArrayList.get(position).getName());
        setRoomIcon(roomInfoArrayList.get(position).getIcon(), holder.mIvMemoIcon);
        // The room id is stored on the holder, so the delete request uses whichever room this row
        // shows now rather than the row's position.
        holder.itemId = roomInfoArrayList.get(position).getId();
        return convertView;
    }

    static class ViewHolder {
        private HorizontalScrollView scrollView;
        private TextView infoTextView;
        private ImageButton deleteButton;
        private ImageView mIvMemoIcon;
        private String itemId;
    }

    /**
     * Maps the room's icon code string to a drawable. Codes "1" to "15" each have their own image,
     * and any other string, including an empty one, gets the home_btn_all_normal image.
     */
    private void setRoomIcon(String icon, ImageView iv) {
        switch (icon) {
            case "1"://客厅
                iv.setImageResource(R.drawable.smart_home_page_icon_normal_living_room);
                break;
            case "2"://卧室
                iv.setImageResource(R.drawable.smart_home_page_icon_normal_bedroom);
                break;
            case "3"://厨房
                iv.setImageResource(R.drawable.smart_home_page_icon_normal_kitchen);
                break;
            case "4"://浴室
                iv.setImageResource(R.drawable.smart_home_page_icon_normal_shower_room);
                break;
            case "5"://办公室
                iv.setImageResource(R.drawable.smart_home_page_icon_normal_office);
                break;
            case "6"://书房
                iv.setImageResource(R.drawable.smart_home_page_icon_normal_study);
                break;
            case "7"://餐厅
                iv.setImageResource(R.drawable.smart_home_page_icon_normal_restaurant);
                break;
            case "8"://衣帽间
                iv.setImageResource(R.drawable.smart_home_page_icon_normal_cloakroom);
                break;
            case "9"://阳台
                iv.setImageResource(R.drawable.smart_home_page_icon_normal_balcony);
                break;
            case "10"://婴儿房
                iv.setImageResource(R.drawable.smart_home_page_icon_normal_baby_room);
                break;
            case "11"://影音室
                iv.setImageResource(R.drawable.smart_home_page_icon_normal_media_room);
                break;
            case "12"://游戏室
                iv.setImageResource(R.drawable.smart_home_page_icon_normal_game_room);
                break;
            case "13"://儿童房
                iv.setImageResource(R.drawable.smart_home_page_icon_normal_children_room);
                break;
            case "14"://工作室
                iv.setImageResource(R.drawable.smart_home_page_icon_normal_studio);
                break;
            case "15"://萌宠
                iv.setImageResource(R.drawable.smart_homepage_icon_normal_mengt);
                break;
            default://全部
                iv.setImageResource(R.drawable.home_btn_all_normal);
                break;
        }
    }

    private class OnClickListenerImpl implements View.OnClickListener {
        private TextView mTvContent;
        /**
         * Replaced on every delete click, so the cancel and confirm handlers dismiss the dialog
         * that was built for their own click.
         */
        private AlertDialog mGobackDialog;

        @Override
        public void onClick(View v) {
            ViewHolder holder = (ViewHolder) v.getTag();
            holder.deleteButton.setClickable(true);
            startDialog(holder); // 显示对话框
        }

        /**
         * 删除房间对话框
         */
        private void startDialog(final ViewHolder holder) {
            // A new layout and dialog are built on every delete click; no dialog is reused.
            View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_goback_reminder, null, false);
            mGobackDialog = DialogUtils.reminderSaveScene(mContext, layout);
            mTvCancelGoback = (TextView) layout.findViewById(R.id.tv_cancel_goback); // 取消
            mTvSureGoback = (TextView) layout.findViewById(R.id.tv_sure_goback); // 确定
            mTvContent = (TextView) layout.findViewById(R.id.tv_content);
            mTvContent.setText(UIUtility.getString(R.string.roomdelete_dialog_msg));
            // The dialog is shown only if DialogUtils returned one that is not already visible.
            if (mGobackDialog != null && !mGobackDialog.isShowing()) {
                mGobackDialog.show();
            }
            mTvCancelGoback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.deleteButton.setClickable(true);
                    mGobackDialog.dismiss(); // 关闭dialog
                    // Closes whichever row is recorded as open, which is normally the row whose
                    // delete button was pressed.
                    scrollView(mScrollView, View.FOCUS_LEFT);//关闭菜单
                }
            });
            mTvSureGoback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The open-row record is cleared first so the redraw starts with no row open;
                    // getView's scrollTo(0, 0) then shows every row closed.
                    mScrollView = null;
                    holder.deleteButton.setClickable(true);
                    notifyDataSetChanged();
                    mGobackDialog.dismiss(); // 关闭dialog
                    // A negative return is treated as an immediate failure. Otherwise the outcome
                    // arrives later in mCallbackDelete, and the room stays in the list until the
                    // owner changes the data.
                    int mRecode = Commander.removeItem(ConstantDef.ITEM_TYPE.ITEM_TYPE_ROOM, holder.itemId, mCallbackDelete);
                    if (mRecode < 0) {
                        UIUtility.showNotify(UIUtility.getString(R.string.del_fail));
                    }
                }
            });
        }
    }

    /**
     * 删除房间回调
     */
    HttpCmdCallback<Object> mCallbackDelete = new HttpCmdCallback<Object>() {
        // Code 0 counts as success and any other code as failure. Both branches post to the main
        // thread because they touch the handler and the list views.
        @Override
        public void onResponse(final Object object, final int code) {
            if (code == 0) {
                UIUtility.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Message message = mHandler.obtainMessage();
                        // Signals the handler with what = 1. The adapter does not remove the room
                        // from roomInfoArrayList itself.
                        message.what = 1;
                        mHandler.sendMessage(message);
                        notifyDataSetChanged();
                    }
                });
            } else {
                UIUtility.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is redrawn on failure too, which brings the rows back to their
                        // closed state.
                        UIUtility.showNotify(UIUtility.getString(R.string.del_fail));
                        notifyDataSetChanged();
                    }
                });
            }
        }
    };

    /**
     * Posting to the view runs the scroll after any pending layout. pageScroll moves by one
     * viewport width, so FOCUS_RIGHT shows the delete button and FOCUS_LEFT hides it again.
     */
    public void scrollView(final HorizontalScrollView view, final int parameter) {
        view.post(new Runnable() {
            public void run() {
                view.pageScroll(parameter);
            }
        });
    }

    private class OnTouchListenerImpl implements View.OnTouchListener {
        /**
         * X position of the finger at the last touch-down that started a swipe.
         */
        private float startX = 0;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.e(TAG, "action_down start startX:" + startX + "," + event.getX());
                    // If a row is open, this touch-down only closes it, consumes the event and
                    // locks touch, so the tap does not also act on the row under the finger.
                    if (mScrollView != null) {
                        scrollView(mScrollView, View.FOCUS_LEFT);
                        mScrollView = null;
                        mLockOnTouch = true;
                        return true;
                    }
                    startX = event.getX();
                    Log.e(TAG, "action_down end startX:" + startX);
                    break;
                case MotionEvent.ACTION_UP:
                    HorizontalScrollView currView = (HorizontalScrollView) v;
                    Log.e(TAG, "action up startX:" + startX + ",event.getX():" + event.getX());
                    // A swipe counts only when the finger ends more than 50 px left of where it
                    // started. For example, with startX = 300, lifting at 240 pages the row open
                    // (250 > 240), while lifting at 260 closes it.
                    if ((startX - 50) > event.getX()) {
                        // Resetting startX means a later up event without its own touch-down
                        // cannot reopen the row.
                        startX = 0;
                        scrollView(currView, View.FOCUS_RIGHT);
                        mScrollView = currView;
                    } else {
                        scrollView(currView, View.FOCUS_LEFT);
                    }
                    break;
            }
            // Returning false lets the HorizontalScrollView go on handling drags and flings itself
            // between down and up.
            return false;
        }

    }
}
