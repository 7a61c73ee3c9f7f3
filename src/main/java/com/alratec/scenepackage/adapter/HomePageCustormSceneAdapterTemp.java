/*
 * Shows a list of scenes (LinkageInfo items) in a RecyclerView, one row per item with an icon, a
 * shortened name and either a trigger button or an on/off toggle. setItems replaces the backing
 * list and redraws; onBindViewHolder fills a row and setListener wires its clicks by position. A
 * trigger or toggle click first checks through DataPool that the scene's gadget types are matched
 * and shows a reminder dialog if they are not. Otherwise it sends a Commander request whose
 * callback shows a toast; for the toggle it also updates the item and redraws on the UI thread. A
 * row click loads the scene into shared Constance state and opens an editing activity.
 */
package com.alratec.scenepackage.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.octopus.R;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.WebSocketCmdCallBack;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.scenepackage.activity.CreateSceneActivity;
import com.alratec.scenepackage.activity.RecommendSceneOldActivity;
import com.alratec.utils.AnalyticsUtils;
import com.alratec.utils.Constance;
import com.alratec.utils.UIUtility;
import com.alratec.utils.UIUtils;
import com.alratec.views.DialogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomePageCustormSceneAdapterTemp extends RecyclerView.Adapter {

    private static final String TAG = HomePageCustormSceneAdapterTemp.class.getSimpleName();

    /**
     * Host activity, used to inflate views, start activities, build dialogs and post work to the
     * UI thread through runOnUiThread.
     */
    private Activity mContext;
    /**
     * Backing list owned by the adapter; setItems copies entries into it, so later changes to the
     * caller's list do not show here until setItems is called again.
     */
    private List<LinkageInfo> mLinkageInfos = new ArrayList<>();

    private static final int COUNT_PRE_MY_HEADER = 1;

    private SmartRefreshLayout mRefreshLayout;

    public HomePageCustormSceneAdapterTemp(Activity context) {
        mContext = context;
    }

    public boolean isEmpty() {
        return mLinkageInfos.isEmpty();
    }

    /**
     * Clears the list, copies in every entry of linkageInfos and redraws all rows; an empty
     * argument leaves the adapter empty.
     */
    public void setItems(List<LinkageInfo> linkageInfos) {
        mLinkageInfos.clear();
        mLinkageInfos.addAll(linkageInfos);
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mLinkageInfos != null) {
            mLinkageInfos.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_model_rcy_temp, parent, false);
        return new SceneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final SceneViewHolder sceneViewHolder = (SceneViewHolder) holder;
        // position indexes straight into mLinkageInfos, so the row count equals the list size with
        // no header offset.
        final LinkageInfo linkageInfo = mLinkageInfos.get(position);

        // A null entry leaves the recycled row's old views and listeners as they were.
        if (linkageInfo != null) {

            if (linkageInfo.getIcon() != null) {
                sceneViewHolder.icon.setImageResource(UIUtility.getSceneIcon(linkageInfo.getIcon()));
            }
            if (linkageInfo.getName() != null) {
                String name = linkageInfo.getName();
                // Names longer than seven characters are cut to their first seven, e.g. a
                // ten-character name shows only its first seven characters.
                if (name.length() > 7) {
                    name = name.substring(0, 7);
                }
                sceneViewHolder.tvName.setText(name);
            }


            String linkageExecuteType = linkageInfo.getLinkageExecuteType();

            // Rows are recycled, so both controls are hidden first and only the one this item
            // needs is shown again; otherwise a row could show both.
            initViewGone(sceneViewHolder);

            // Execute type "1" shows the trigger button; any other non-null value shows the
            // toggle, drawn from getValid; null leaves both hidden.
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

            // Listeners are set again on every bind so that a recycled row's handlers capture the
            // current position and item.
            setListener(sceneViewHolder, position, linkageInfo);
        }
    }

    /**
     * add listener
     *
     * @param sceneViewHolder sceneViewHolder
     * @param position        position
     * @param linkageInfo     linkageInfo
     */
    private void setListener(final SceneViewHolder sceneViewHolder, final int position, final LinkageInfo linkageInfo) {
        if (sceneViewHolder != null) {

            /*button listener*/
            sceneViewHolder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doImplementScene(position);
                }
            });

            /*toggleButton listener*/
            sceneViewHolder.toggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The valid flag is read at click time, so it reflects any change an earlier
                    // toggle response made to the item.
                    boolean on = linkageInfo.getValid();
                    doToggleButtonStateChage(sceneViewHolder, position, on);
                }
            });

            /*item listener*/
            sceneViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LinkageInfo linkageInfo = mLinkageInfos.get(position);
                    Constance.setLinkageInfo(linkageInfo);
                    Constance.setIsEditScene(true); //here we can edit the scene

                    // The activity opens only when both arrays are non-null; recommended scenes go
                    // to RecommendSceneOldActivity, all others to CreateSceneActivity with request
                    // code 5.
                    if (linkageInfo.getConditions() != null && linkageInfo.getActions() != null) {
                        // addAll appends to Constance's condition and action lists, so entries
                        // already in them stay ahead of this scene's entries.
                        Constance.getmLinkageCondition().addAll(Arrays.asList(linkageInfo.getConditions()));
                        Constance.getmLinkageAction().addAll(Arrays.asList(linkageInfo.getActions()));

                        if (linkageInfo.isRecommendScene) {
                            UIUtils.gotoActivity(mContext, null, RecommendSceneOldActivity.class, false, false);
                        } else {
                            UIUtils.gotoActivityForResult(mContext, null, CreateSceneActivity.class, 5);
                        }
                    }

                    // The analytics event fires for recommended scenes even when no activity was
                    // opened.
                    if (linkageInfo.isRecommendScene) {
                        AnalyticsUtils.getInstance().Analytics("LINKAGE_DEFAULT");
                    }
                }
            });

            sceneViewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returns false for every action, so the touch is not consumed and the click
                    // listener still receives it.
                    switch (MotionEventCompat.getActionMasked(event)) {
                        default:
                            return false;
                    }
                }
            });

        }

    }

    /**
     * initViewGone btn and toggle button
     *
     * @param viewHolder viewHolder
     */
    private void initViewGone(final SceneViewHolder viewHolder) {
        if (viewHolder != null) {
            viewHolder.btn.setVisibility(View.GONE);
            viewHolder.toggleButton.setVisibility(View.GONE);
        }
    }

    /**
     * Flips the scene's enabled flag through Commander, then mirrors the new state on the local
     * item.
     */
    private void doToggleButtonStateChage(final SceneViewHolder viewHolder, final int position, final boolean on) {

        final LinkageInfo linkageInfo = mLinkageInfos.get(position);
        // Hands a copy of the scene's gadget type ids to DataPool.gadgetTypeMatch; a non-empty
        // result blocks the request and shows the reminder dialog instead.
        List<String> gadgetTypeIds = new ArrayList<>(linkageInfo.getGadgetTypeIdsAll());
        List<String> noGadgetTypeIds = DataPool.gadgetTypeMatch(gadgetTypeIds);

        if (noGadgetTypeIds.size() > 0) {
            showRemindDialog();
        } else {
            // Sends the inverse of the item's current valid flag.
            Commander.linkageSetValid(linkageInfo.getId(), !linkageInfo.getValid(), new HttpCmdCallback<Integer>() {
                @Override
                public void onResponse(Integer object, int code) {
                    if (code == 0) {
                        mToastToggle(true);
                        // On code 0 the local flag becomes the opposite of the click-time state,
                        // e.g. on=true stores false; any other code leaves it unchanged and shows
                        // the failure toast.
                        linkageInfo.setValid(on ? false : true);
                        // The redraw is posted to the UI thread whichever thread the callback runs
                        // on, since adapter notifications touch views.
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "linkageSetValid on" + on);
                                notifyDataSetChanged();
                            }
                        });
                    } else {
                        mToastToggle(false);
                    }
                }
            });
        }

    }

    /**
     * do implement scene
     *
     * @param position position
     */
    private void doImplementScene(int position) {

        // Same gadget-type check as the toggle path; the scene is executed only when the check
        // returns no ids.
        final LinkageInfo linkageInfo = mLinkageInfos.get(position);
        List<String> gadgetTypeIds = new ArrayList<>(linkageInfo.getGadgetTypeIdsAll());
        List<String> noGadgetTypeIds = DataPool.gadgetTypeMatch(gadgetTypeIds);

        if (noGadgetTypeIds.size() > 0) {
            showRemindDialog();
        } else {
            Commander.directExecuteRule(linkageInfo.getId(), new WebSocketCmdCallBack() {
                @Override
                public void onResponse(int code, Object object) {
                    Log.e(TAG, "code:" + code + ",object:" + object);
                    // Only code 0 shows a toast; other codes are logged and otherwise ignored.
                    if (code == 0) {
                        mToast(true);
                    }
                }
            });
        }
    }

    /**
     * Posts a success or failure toast built from string resources to the UI thread, so it can be
     * called from network callbacks.
     */
    private void mToast(final boolean isOk) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (isOk) {
                    Toast.makeText(mContext, UIUtility.getString(R.string.implement_success), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, UIUtility.getString(R.string.implement_failed), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Same as mToast, but with fixed texts for the toggle result.
     */
    private void mToastToggle(final boolean isOk) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (isOk) {
                    Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * show RemindDialog
     */
    private void showRemindDialog() {
        // Inflated without a parent because DialogUtils.reminderAddDevice receives the view as the
        // dialog's content.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_implementscene_nodevice, null, false);
        final Dialog dialog = DialogUtils.reminderAddDevice(mContext, view);
        // Outside taps do not close the dialog; the shown way out is the tv_know button.
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // The text views come from the already inflated layout, so they are filled after show()
        // and still appear in the open dialog.
        TextView tv_remindFirst = (TextView) view.findViewById(R.id.tv_implement_scene_remind_first);
        TextView tv_remindSecond = (TextView) view.findViewById(R.id.tv_implement_scene_remind_second);
        TextView tvIKnow = (TextView) view.findViewById(R.id.tv_know);
        tv_remindFirst.setText(UIUtility.getString(R.string.implementscene_nodevice_remind_first));
        tv_remindSecond.setText(UIUtility.getString(R.string.implementscene_nodevice_remind_second));
        tvIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLinkageInfos == null ? 0 : mLinkageInfos.size();
    }

    /**
     * Holds the four child views of a row so that binding does not repeat findViewById.
     */
    class SceneViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView tvName;
        private ImageView toggleButton;
        private TextView btn;

        public SceneViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon_model);
            tvName = (TextView) itemView.findViewById(R.id.tv_name_model);
            toggleButton = (ImageView) itemView.findViewById(R.id.togglebutton_model);
            btn = (TextView) itemView.findViewById(R.id.btn_trigger_model);

        }

    }
}
