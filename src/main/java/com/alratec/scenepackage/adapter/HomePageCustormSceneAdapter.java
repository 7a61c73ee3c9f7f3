/*
 * Shows the user's scenes (LinkageInfo) on the home page. Each row has an icon, a name and one
 * control, chosen by the shared HomePageSceneFragment clickability flag and the scene's execute
 * type. When items can't be clicked (edit mode) the row shows a menu icon; otherwise execute type
 * "1" shows a trigger button and other types show an on/off switch drawn from getValid(). Before
 * sending a command through Commander, the trigger button and the switch pass the scene's gadget
 * type ids to DataPool.gadgetTypeMatch, and a non-empty result shows a reminder dialog instead.
 * Command callbacks post toasts and redraws through runOnUiThread. hideShowTitleTextView switches
 * edit mode by setting the shared flag, the refresh layout and the title views taken from
 * HomePageDeviceAndProfiles; rows can also be reordered through onItemMove.
 */
package com.alratec.scenepackage.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.octopus.R;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.WebSocketCmdCallBack;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.fragment.HomePageDeviceAndProfiles;
import com.alratec.scenepackage.HomePageSceneFragment;
import com.alratec.scenepackage.activity.CreateSceneActivity;
import com.alratec.scenepackage.helper.OnItemMoveListener;
import com.alratec.utils.Constance;
import com.alratec.utils.UIUtility;
import com.alratec.utils.UIUtils;
import com.alratec.views.DialogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * Project:Octopus
 * <p>
 * Package:com.alratec.scenepackage.adapter.HomePageCustormSceneAdapter
 * <p>
 * Description:主页碎片 定制模式 适配器
 **/

public class HomePageCustormSceneAdapter extends RecyclerView.Adapter implements View.OnClickListener, OnItemMoveListener {

    private static final String TAG = HomePageCustormSceneAdapter.class.getSimpleName();
    /**
     * Bundle key set to true when a row tap opens CreateSceneActivity.
     */
    public static final String IS_DESTROY_AFTER_LEAVING = "IS_DESTROY_AFTER_LEAVING";
    /**
     * 定制模式
     * 定义主页TitleView中的子控件
     */
    private TextView mTvCancel;
    /**
     * The title views are copied once in the constructor from HomePageDeviceAndProfiles and may be
     * null. Code that uses them checks mTvCancel and mTvComplete first.
     */
    private TextView mTvComplete;
    private ImageButton mIBtnAdd;

    private Activity mContext;
    /**
     * Written by hideShowTitleTextView and onClick; read only by the row touch listener.
     */
    private boolean isEditMode;

    private boolean isCanItemClick = true;
    private static final int COUNT_PRE_MY_HEADER = 1;// 每个版块 的头部所占用的RecyclerView的item的数量

    private List<LinkageInfo> mLinkageInfos;
    private SmartRefreshLayout mRefreshLayout;

    /**
     * The list is kept by reference, not copied, so clearData and onItemMove change the caller's
     * list.
     */
    public HomePageCustormSceneAdapter(List<LinkageInfo> linkageInfos, Activity context, SmartRefreshLayout refreshLayout) {
        mLinkageInfos = linkageInfos;
        mContext = context;
        mRefreshLayout = refreshLayout;

        mTvCancel = HomePageDeviceAndProfiles.getmTvCancel();
        mTvComplete = HomePageDeviceAndProfiles.getmTvComplete();
        mIBtnAdd = HomePageDeviceAndProfiles.getmIBtnAdd();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_model_rcy, parent, false);
        SceneViewHolder modelViewHolder = new SceneViewHolder(itemView);

        return modelViewHolder;
    }

    /**
     * Empties the caller's own list, then redraws so that no rows remain. A null list is left
     * alone.
     */
    public void clearData() {
        if (mLinkageInfos != null) {
            mLinkageInfos.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SceneViewHolder sceneViewHolder = (SceneViewHolder) holder;

        final LinkageInfo linkageInfo = mLinkageInfos.get(position);

        if (linkageInfo != null) {
            if (linkageInfo.getIcon() != null) {
                sceneViewHolder.icon.setImageResource(UIUtility.getSceneIcon(linkageInfo.getIcon()));
            }
            if (linkageInfo.getName() != null) {
                sceneViewHolder.tvName.setText(linkageInfo.getName());
            }
            String linkageExecuteType = linkageInfo.getLinkageExecuteType();
            // All three controls are hidden first, so a recycled row shows only the one chosen
            // below.
            initViewGone(sceneViewHolder);
            //初始化时候
            sceneViewHolder.ivMenu.setImageResource(R.drawable.model_menu_icon);
            // While items can't be clicked, only the menu icon shows, whatever the type or
            // validity. Otherwise type "1" shows the trigger button, and any other non-null type
            // shows the switch: switch_active when getValid() is true, switch_inactive when false.
            // A null type shows no control.
            if (HomePageSceneFragment.isItemCanClick() == false) {
                sceneViewHolder.ivMenu.setVisibility(View.VISIBLE);
            } else {
                if (linkageExecuteType != null) {
                    if (linkageExecuteType.equals("1")) {
                        sceneViewHolder.btn.setVisibility(View.VISIBLE);
                    } else {
                        if (linkageInfo.getValid()) {
                            sceneViewHolder.toggleButton.setImageResource(R.drawable.switch_active);


                        } else {
                            sceneViewHolder.toggleButton.setImageResource(R.drawable.switch_inactive);

                        }
                        sceneViewHolder.toggleButton.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Listeners are attached again on each bind and capture this bind's position and
            // scene.
            setListener(sceneViewHolder, position, linkageInfo);
        }
    }

    private void setListener(final SceneViewHolder sceneViewHolder, final int position, final LinkageInfo linkageInfo) {
        if (sceneViewHolder != null) {
            // Every bind sets this adapter as the click listener of Cancel and Complete. Repeating
            // this is harmless, because each call replaces the previous listener.
            if (mTvCancel != null && mTvComplete != null) {
                mTvCancel.setOnClickListener(this);
                mTvComplete.setOnClickListener(this);
            }
            // 实现

            sceneViewHolder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doImplementScene(position);
                }
            });
            //开启关闭
            sceneViewHolder.toggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "linkageInfo.getValid()=" + linkageInfo.getValid());
                    // The validity at tap time is passed on so that the callback can store its
                    // inverse.
                    boolean isOpen = linkageInfo.getValid();
                    doToggleButtonStateChage(sceneViewHolder, position, isOpen);
                }
            });

            sceneViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //如果点击上方的跳转是可以的
                    if (HomePageSceneFragment.isItemCanClick()) {
                        LinkageInfo linkageInfo = mLinkageInfos.get(position);

                        // Constance receives the scene and the edit flag before the null check
                        // below. So when conditions or actions are null, Constance is still
                        // updated but no screen opens.
                        Constance.setLinkageInfo(linkageInfo);
                        Constance.setIsEditScene(true);
                        if (linkageInfo.getConditions() != null && linkageInfo.getActions() != null) {//场景 创建成功后 且再点击编辑  可以查看到设备的名称,状态
                            // The conditions and actions are added to the collections that
                            // Constance holds, which CreateSceneActivity is opened to show.
                            Constance.getmLinkageCondition().addAll(Arrays.asList(linkageInfo.getConditions()));
                            Constance.getmLinkageAction().addAll(Arrays.asList(linkageInfo.getActions()));
                            Bundle bound = new Bundle();
                            bound.putBoolean(IS_DESTROY_AFTER_LEAVING, true);
                            UIUtils.gotoActivity(mContext, bound, CreateSceneActivity.class, false, false);
                        }
                    }
                }
            });


            sceneViewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (isEditMode) {
                        switch (MotionEventCompat.getActionMasked(event)) {
                            default:
                                break;
                        }
                    }

                    // Returns false in every case, so the touch is never consumed here and the
                    // click listener above still receives taps.
                    return false;
                }
            });
        }
    }


    private void initViewGone(SceneViewHolder holder) {
        if (holder != null) {
            holder.btn.setVisibility(View.GONE);
            holder.ivMenu.setVisibility(View.GONE);
            holder.toggleButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the opposite of the scene's current validity for its id. For example, if getValid() is
     * true, false is sent. Only response code 0 updates the local state and redraws the list; any
     * other code shows a failure toast and leaves the switch as it was.
     */
    private void doToggleButtonStateChage(final SceneViewHolder holder, final int position, final boolean isOpen) {
        final LinkageInfo linkageInfo = mLinkageInfos.get(position);

        // DataPool receives a new list copied from the scene's gadget type ids.
        List<String> gadgetTypeIdsAll = new ArrayList<>(linkageInfo.getGadgetTypeIdsAll());
        //判断是否存在空设备
        List<String> isExDeviceList = DataPool.gadgetTypeMatch(gadgetTypeIdsAll);

        // A single returned entry is enough to show the reminder and skip the command.
        if (isExDeviceList.size() > 0) {
            showRemindDialog();
            return;
        }

        Commander.linkageSetValid(linkageInfo.getId(), !linkageInfo.getValid(), new HttpCmdCallback<Integer>() {
            @Override
            public void onResponse(Integer object, int code) {
                if (code == 0) {

                    // The response may not arrive on the main thread, so the toast helper and the
                    // redraw below go through runOnUiThread.
                    mToastToggle(true);


                    // Stores the inverse of the validity read at tap time. This matches the value
                    // that was sent, provided nothing else changed the scene in between.
                    linkageInfo.setValid(isOpen ? false : true);

                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "linkageSetValid on" + isOpen);


                            // A full redraw rebinds the row, so the switch picks the image for the
                            // new validity.
                            notifyDataSetChanged();

                        }
                    });


                } else {

                    mToastToggle(false);

                }
            }
        });
    }

    /**
     * Uses the same gadget check as the switch, then asks Commander to run the scene by its id.
     * Only code 0 gives a toast; any other code is only logged.
     */
    private void doImplementScene(final int position) {
        LinkageInfo linkageInfo = mLinkageInfos.get(position);
        List<String> gadgetTypeIdsAll = new ArrayList<>(linkageInfo.getGadgetTypeIdsAll());
        //判断是否存在空设备
        List<String> isExDeviceList = DataPool.gadgetTypeMatch(gadgetTypeIdsAll);
        if (isExDeviceList.size() > 0) {
            showRemindDialog();
            return;
        }
        Commander.directExecuteRule(linkageInfo.getId(), new WebSocketCmdCallBack() {
            @Override
            public void onResponse(int code, Object object) {

                Log.e(TAG, "code:" + code + ",object:" + object);
                if (code == 0) {//实现 成功
                    mToast(true);
                }
            }
        });

    }

    /**
     * Posts a short toast to the UI thread, using the success or failure string resource chosen by
     * isOK.
     */
    private void mToast(final boolean isOK) {
        //显示成功 和失败
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (isOK) {
                    Toast.makeText(mContext, UIUtility.getString(R.string.implement_success), Toast.LENGTH_SHORT).show();
                } else {

                    Toast.makeText(mContext, UIUtility.getString(R.string.implement_failed), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Same as mToast, but for switch results and with fixed text instead of string resources.
     */
    private void mToastToggle(final boolean isOK) {
        //显示成功 和失败
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (isOK) {
                    Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
                } else {

                    Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * Description:
     * <p>隐藏 或显示 主页title中的标题</p>
     */
    public void hideShowTitleTextView(boolean isEditMode, int mIBtnAddVisibility, int mTvCancelCompleteVisiblity,
                                      boolean isAddMode, boolean isCanItemClick) {
        // Pull-to-refresh follows the clickability flag: it is disabled while items can't be
        // clicked (edit mode) and enabled otherwise.
        this.isEditMode = isEditMode;

        //说明在编辑模式下
        //下拉刷新控件禁掉下拉刷新
        if (isCanItemClick) {
            mRefreshLayout.setEnableRefresh(true);
        } else {
            mRefreshLayout.setEnableRefresh(false);
        }
        //RecyclerView的Item在编辑模式下,无法进行点击
        //在非编辑模式下:RecyclerView的Item可以点击
        HomePageSceneFragment.setItemCanClick(isCanItemClick);
        // Every row rebinds using the flag set just above, so each row switches between the menu
        // icon and its normal control.
        notifyDataSetChanged();
        // The add button is used without its own null check; it is set only when the Cancel and
        // Complete views are present.
        if (mTvCancel != null && mTvComplete != null) {
            //在非编辑模式下:显示mIBtnAdd,隐藏
            mIBtnAdd.setVisibility(mIBtnAddVisibility);
            //在编辑模式下:取消键 和完成键显示、隐藏
            mTvCancel.setVisibility(mTvCancelCompleteVisiblity);
            mTvComplete.setVisibility(mTvCancelCompleteVisiblity);

        }
    }

    private void showRemindDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_implementscene_nodevice, null, false);

        Dialog reminderAddDevice = DialogUtils.reminderAddDevice(mContext, view);
        reminderAddDevice.setCanceledOnTouchOutside(false);
        // Checked before show(), although the dialog has just been created.
        if (!reminderAddDevice.isShowing()) {
            reminderAddDevice.show();
        }

        //获取控件
        TextView tv_remindFirst = (TextView) view.findViewById(R.id.tv_implement_scene_remind_first);
        TextView tv_remindSecond = (TextView) view.findViewById(R.id.tv_implement_scene_remind_second);
        TextView tvIKnow = (TextView) view.findViewById(R.id.tv_know);

        tv_remindFirst.setText(UIUtility.getString(R.string.implementscene_nodevice_remind_first));
        tv_remindSecond.setText(UIUtility.getString(R.string.implementscene_nodevice_remind_second));

        tvIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //隐藏 或取消
                if (reminderAddDevice.isShowing()) {
                    reminderAddDevice.cancel();
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mLinkageInfos == null ? 0 : mLinkageInfos.size();
    }

    @Override
    public void onClick(View v) {
        // Cancel and Complete do the same thing: leave edit mode, show the add button, hide both
        // title views and make items clickable again. Neither one saves or restores anything, so
        // an order changed through onItemMove stays in the list.
        if (v == mTvCancel) {
            isEditMode = false;
            /**
             * 需要刷新
             */
            hideShowTitleTextView(false, View.VISIBLE, View.GONE, false, true);
        } else if (v == mTvComplete) {
            isEditMode = false;
            /**
             * 需要刷新
             */
            hideShowTitleTextView(false, View.VISIBLE, View.GONE, false, true);
        }
    }


    /**
     * Removes the item first and then inserts it at toPosition in the shortened list. For example,
     * moving from 0 to 2 turns [A,B,C,D] into [B,C,D] and then into [B,C,A,D]. notifyItemMoved
     * animates the change without redrawing the whole list.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        LinkageInfo linkageInfoMove = mLinkageInfos.get(fromPosition);
        mLinkageInfos.remove(fromPosition);
        mLinkageInfos.add(toPosition, linkageInfoMove);

        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Looks up the row's icon, name, menu icon, switch and trigger button once per inflated row.
     */
    class SceneViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView tvName;
        private ImageView ivMenu;
        private ImageView toggleButton;
        private Button btn;

        public SceneViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon_model);
            tvName = (TextView) itemView.findViewById(R.id.tv_name_model);
            ivMenu = (ImageView) itemView.findViewById(R.id.iv_menu_model);
            toggleButton = (ImageView) itemView.findViewById(R.id.togglebutton_model);
            btn = (Button) itemView.findViewById(R.id.btn_trigger_model);
        }
    }
}
