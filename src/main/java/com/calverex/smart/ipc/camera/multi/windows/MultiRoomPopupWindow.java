/*
 * Shows a full-screen popup with a room list that slides down from above, over a background whose
 * opacity follows the slide. The constructor fixes the list height from the room count, inflates
 * the layout and wires the nested adapter. show() marks the current room, displays the window,
 * animates the list in and scrolls it. dismiss() animates the list back up and closes the window
 * only when that animation ends, while destroy() closes it at once. The adapter puts an
 * all-cameras row before the rooms and reports each tap to the shared OnItemClickListener, passing
 * null for that row.
 */
package com.calverex.smart.ipc.camera.multi.windows;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class MultiRoomPopupWindow extends PopupWindow {

    private static final String TAG = MultiRoomPopupWindow.class.getSimpleName();

    private View viewBg;
    private RecyclerView rvMain;

    private List<RoomBean> mRooms;

    /**
     * Height of the list, and also the distance it slides; the background alpha is computed as a
     * fraction of it.
     */
    private int rvHeight;
    private int itemHeight;

    public static final int PAGE_MIN_SIZE = 3;
    public static final int PAGE_MAX_SIZE = 6;

    public static final int ANIM_TIME = 300;

    private ValueAnimator mValueAnimator;

    private RoomItemAdapter mRoomItemAdapter;

    private OnItemClickListener onItemClickListener;

    public MultiRoomPopupWindow(Context mContext, List<RoomBean> rooms,
                                OnItemClickListener onItemClickListener) {
        this.mRooms = rooms;
        this.onItemClickListener = onItemClickListener;
        itemHeight = (int) mContext.getResources().getDimension(R.dimen.thing_dp_54);
        // Visible rows are the room count clamped to 3..6, so a null list or one room still gets
        // three rows and ten rooms get six. With an itemHeight of 150px and ten rooms, rvHeight is
        // 900px; longer lists scroll inside that height.
        int showItemNum = rooms == null ? 0 : rooms.size();
        showItemNum = Math.max(showItemNum, PAGE_MIN_SIZE);
        showItemNum = Math.min(showItemNum, PAGE_MAX_SIZE);
        rvHeight = showItemNum * itemHeight;
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.multi_room_popup_window,
                null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(rootView);
        findView(rootView);
        initView(mContext);
    }

    private void doAnim(boolean isShow) {
        // Cancelling a running animation and starting from the current translation lets a show or
        // hide begin from wherever the previous one stopped, instead of jumping.
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
        mValueAnimator = ValueAnimator.ofInt((int) rvMain.getTranslationY(),
                isShow ? 0 : -rvHeight);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                rvMain.setTranslationY(value);
                // Maps a translation of -rvHeight..0 to an alpha of 0..1. With rvHeight 300, a
                // value of -150 gives 0.5, so the background is fully opaque only when the list is
                // at rest.
                float alpha = (value + rvHeight) * 1.0f / rvHeight;
                L.d(TAG, "onAnimationUpdate: value: " + value + " alpha: " + alpha);
                viewBg.setAlpha(alpha);
            }
        });
        // Only the hide animation closes the window. It calls PopupWindow's own dismiss because
        // this class's dismiss() would start another hide animation.
        if (!isShow) {
            mValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    MultiRoomPopupWindow.super.dismiss();
                }
            });
        }
        mValueAnimator.setDuration(ANIM_TIME);
        mValueAnimator.start();
    }

    private void findView(View rootView) {
        viewBg = rootView.findViewById(R.id.view_bg);
        rvMain = rootView.findViewById(R.id.rv_main);
    }

    private void initView(Context mContext) {
        mRoomItemAdapter = new RoomItemAdapter(mContext, mRooms, onItemClickListener);
        rvMain.setLayoutManager(new LinearLayoutManager(mContext));
        rvMain.setAdapter(mRoomItemAdapter);
        // The list starts fully above its resting place, so the first show animation slides it in
        // from -rvHeight.
        rvMain.setTranslationY(-rvHeight);
        // Tapping the background outside the list goes through the animated dismiss().
        viewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Fixing the list height here makes it match the height used for the slide distance and
        // the alpha math.
        ViewGroup.LayoutParams layoutParams = rvMain.getLayoutParams();
        layoutParams.height = rvHeight;
        rvMain.setLayoutParams(layoutParams);
    }

    /**
     * Closes the window immediately, skipping the hide animation.
     */
    public void destroy() {
        super.dismiss();
    }

    @Override
    public void dismiss() {
        doAnim(false);
    }

    public void show(RoomBean curRoomBean, View anchorView) {
        // The selection is set before the window appears so rows bind with the right check mark.
        mRoomItemAdapter.show(curRoomBean);
        showAtLocation(anchorView, 0, 0, 0);
        doAnim(true);
        // A room not found in the list yields -1 and skips the scroll.
        int index = mRooms == null ? -1 : mRooms.indexOf(curRoomBean);
        if (index != -1) {
            // Posted so the scroll runs after the list has been laid out. The target is index + 5,
            // capped at mRooms.size(), which is the last adapter position because of the leading
            // all-cameras row. For example, with ten rooms, index 2 scrolls to position 7 and
            // index 8 to position 10.
            rvMain.post(new Runnable() {
                @Override
                public void run() {
                    int scrollIndex = Math.min(index + PAGE_MAX_SIZE - 1, mRooms.size());
                    rvMain.scrollToPosition(scrollIndex);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RoomBean item);
    }

    /**
     * Row 0 is the all-cameras entry and row n shows room n-1, so the count is one more than the
     * room list, or 1 when the list is null.
     */
    public static class RoomItemAdapter
            extends RecyclerView.Adapter<RoomItemAdapter.ViewHolder> {

        private final List<RoomBean> mRooms;

        private final Context mContext;

        private final OnItemClickListener onItemClickListener;

        /**
         * Current selection; null means the all-cameras row is checked.
         */
        private RoomBean curRoomBean;

        public RoomItemAdapter(Context mContext, List<RoomBean> rooms,
                               OnItemClickListener onItemClickListener) {
            this.mContext = mContext;
            this.mRooms = rooms;
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            return mRooms == null ? 1 : (mRooms.size() + 1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                             int viewType) {
            View itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.multi_room_item_layout, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            RoomBean roomBean = null;
            if (position == 0) {
                holder.ivChecked.setVisibility(curRoomBean != null ? View.INVISIBLE : View.VISIBLE);
                holder.tvName.setText(mContext.getString(R.string.ipc_multi_view_all_cam));
            } else {
                roomBean = mRooms.get(position - 1);
                // Compared by reference, so only the same RoomBean instance passed to show() or
                // taken from a click gets the check mark.
                holder.ivChecked.setVisibility(roomBean != curRoomBean ? View.INVISIBLE : View.VISIBLE);
                holder.tvName.setText(roomBean.getName());
            }
            RoomBean finalRoomBean = roomBean;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(finalRoomBean);
                    }
                    // The check mark moves locally right after the listener is told, and the whole
                    // list is rebound to clear the old one.
                    curRoomBean = finalRoomBean;
                    notifyDataSetChanged();
                }
            });
        }

        public void show(RoomBean curRoomBean) {
            this.curRoomBean = curRoomBean;
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivChecked;
            TextView tvName;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ivChecked = itemView.findViewById(R.id.iv_checked);
                tvName = itemView.findViewById(R.id.tv_name);
            }
        }

    }

}
