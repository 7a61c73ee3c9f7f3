/*
 * Lists linkage scenes as cards, each with a run button. Tapping a card passes its position to the
 * listener set through setOnItemClickListener. The button first checks whether the account owns
 * every gadget type the scene needs: if not, it shows a reminder dialog, and otherwise it asks
 * Commander to run the rule and shows a toast on success. The first card is tinted while the
 * application's data collection flag 0 equals 1, and pressing its button clears that flag and the
 * tint.
 */
package com.alratec.scenepackage.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.octopus.R;
import com.alratec.base.BaseApplication;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.WebSocketCmdCallBack;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.communication.utils.Logger;
import com.alratec.utils.UIUtility;
import com.alratec.views.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendSceneRcyAdapter extends RecyclerView.Adapter {
    private static final String TAG = RecommendSceneRcyAdapter.class.getSimpleName();
    /**
     * Held by reference, so the row count follows whatever the caller's list holds.
     */
    private List<LinkageInfo> mLinkageInfos;
    private Activity mContext;
    /**
     * Set through setOnItemClickListener; the card click calls it without checking for null.
     */
    private OnItemClickLisenter mClickListener;

    public RecommendSceneRcyAdapter(List<LinkageInfo> linkageInfos, Activity context) {
        mLinkageInfos = linkageInfos;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_model_rcy, parent, false);
        return new ModelViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ModelViewHolder modelViewHolder = (ModelViewHolder) holder;
        LinkageInfo linkageInfo = mLinkageInfos.get(position);
        if (linkageInfo != null) {
            String icon = linkageInfo.getIcon();
            // A null or empty icon clears the image so that a recycled holder does not keep
            // another scene's icon.
            if (icon != null && !icon.equals("")) {
                modelViewHolder.icon.setImageResource(UIUtility.getSceneIcon(icon));
            } else {
                modelViewHolder.icon.setImageDrawable(null);
            }
            String name = linkageInfo.getName();
            if (name != null) {
                modelViewHolder.tvName.setText(name);
            }
            // The default background is restored on every bind, so the blue tint can only stay on
            // the card at position 0.
            modelViewHolder.mainView.setBackgroundResource(R.drawable.scene_background);
            //判断第一个scene的收集数据的控制是否打开,如果打开则改变背景颜色,
            if (position == 0) {
                if (BaseApplication.getInstance().getDataCollectionFlag(0) == 1) {
                    // The background is reset on every rebind before this highlight is applied.
                    modelViewHolder.mainView.setBackgroundColor(Color.BLUE);
                }
            }
            setListener(modelViewHolder, position, linkageInfo);


        }
    }

    private void setListener(final ModelViewHolder holder, final int position, final LinkageInfo linkageInfo) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is reported; the listener must look up the scene itself.
                mClickListener.onClick(position);
            }
        });
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击后运行
                List<String> gadgetTypeIdsList = new ArrayList<String>(linkageInfo.getGadgetTypeIdsAll());
                List<String> missingGadgets = DataPool.gadgetTypeMatch(gadgetTypeIdsList);
                // A non-empty result means at least one needed type has no device, so the rule is
                // not sent.
                if (missingGadgets.size() > 0) {
                    showRemindDialog();
                } else {
                    // The toast is posted through runOnUiThread so that it shows on the UI thread
                    // whatever thread delivers the response.
                    Commander.directExecuteRule(linkageInfo.getId(), new WebSocketCmdCallBack() {

                        @Override
                        public void onResponse(int code, Object object) {
                            Logger.e("AutomationHome---code:" + code + "object:" + object);
                            // Only code 0 counts as success; any other code is just logged.
                            if (code == 0) {
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(mContext, "Run Success", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }


                        }
                    });

                }

                //第一个scene被点击后恢复背景并关闭收集数据的标志
                if (position == 0) {
                    // Runs on every press of the first card's button, whether the rule was sent or
                    // the reminder was shown.
                    holder.mainView.setBackgroundResource(R.drawable.scene_background);
                    BaseApplication.getInstance().setDataCollectionFlag(0, 0);
                }
            }
        });
    }

    //弹出提示框
    private void showRemindDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_implementscene_nodevice, null, false);
        // Touches outside do not close the dialog, so it closes only through the know button.
        final Dialog dialog = DialogUtils.reminderAddDevice(mContext, view);
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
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
        // A null list gives zero rows.
        return mLinkageInfos == null ? 0 : mLinkageInfos.size();
    }

    public void setOnItemClickListener(OnItemClickLisenter listener) {
        mClickListener = listener;
    }

    public interface OnItemClickLisenter {
        void onClick(int position);
    }

    /**
     * mainView is the item root, so background changes tint the whole card.
     */
    class ModelViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView tvName;
        private ImageView ivMenu;
        private ImageView toggleButton;
        private Button btn;
        private View mainView;

        public ModelViewHolder(View itemView) {
            super(itemView);
            mainView = itemView;
            icon = (ImageView) itemView.findViewById(R.id.icon_model);
            tvName = (TextView) itemView.findViewById(R.id.tv_name_model);
            ivMenu = (ImageView) itemView.findViewById(R.id.iv_menu_model);
            toggleButton = (ImageView) itemView.findViewById(R.id.togglebutton_model);
            btn = (Button) itemView.findViewById(R.id.btn_trigger_model);

        }
    }
}
