/*
 * Shows a dialog where the user claims a gift, and the claim button works only while a checkbox is
 * ticked. Pressing the action image posts the stored gift code with the current device type and
 * device id. It then shows a toast with the outcome and closes. The code must be given through
 * show(String), because getGift reads the mCode field only when the request is built.
 */
package com.lenovo.smartspeaker.index.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lenovo.smartmusic.api.mode.request_net.RxReceive;
import com.lenovo.smartmusic.api.utils.Constants;
import com.lenovo.smartmusic.fm.activity.FastSCallback;
import com.lenovo.smartmusic.niu.bean.VIPReceiveReqBean;
import com.lenovo.smartmusic.util.ToastUtils;
import com.lenovo.smartspeaker.R;
import com.lenovo.smartspeaker.index.activity.IndexActivity;

import java.util.HashMap;
import java.util.Map;

public class IndexCheckVIPDialog extends Dialog {

    private ImageView mImgClose, mImgAction;
    private CheckBox mCb;
    /**
     * Gift code sent as "giftCode". It stays an empty string until show(String) assigns it, so
     * opening the dialog with the inherited show() sends an empty code.
     */
    private String mCode = "";

    public IndexCheckVIPDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_index_vip_rcv);
        mImgClose = findViewById(R.id.img_index_d_vip_close);
        mImgAction = findViewById(R.id.img_index_d_vip_action);
        mCb = findViewById(R.id.cb_index_d_vip_checker);
        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IndexCheckVIPDialog.this.dismiss();
            }
        });
        // Keeps the action image in step with the checkbox. Checked swaps in the active drawable
        // and enables the image, while unchecked shows the unused drawable and disables it.
        mCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mImgAction.setImageResource(b ? R.drawable.index_dialog_vip_rcv : R.drawable.index_dialog_vip_rcv_unused);
                mImgAction.setEnabled(b);
            }
        });
        mImgAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tests the checkbox again at click time, so a request goes out only while the box
                // is ticked, whatever the image's enabled state is.
                if (mCb.isChecked()) {
                    getGift();
                }
            }
        });
        // Sets the checkbox to unchecked at construction, so claiming requires an explicit tick
        // first.
        mCb.setChecked(false);
    }

    private void getGift() {
        Map<String, Object> param = new HashMap<>();
        param.put("spDeviceType", IndexActivity.getGadgetTypeId());
        param.put("spDeviceId", IndexActivity.getGid());
        param.put("giftCode", mCode);
        // The request succeeds only when the bean, its data and a received value of exactly "Y"
        // are all present. Any other answer, including a null bean, goes to error() with the
        // bean's message, or with "" when the bean is null. An empty message dismisses the dialog
        // without a toast, so it closes on every outcome.
        new RxReceive<>().submitPost(Constants.INDEX_RCV_VIP, param, 0, VIPReceiveReqBean.class).
                result(new FastSCallback<VIPReceiveReqBean>() {
                    @Override
                    public void result(VIPReceiveReqBean bean) {
                        if (bean != null && bean.getData() != null && "Y".equals(bean.getData().getReceived())) {
                            ToastUtils.showToast(getContext(), "领取成功");
                            dismiss();
                        } else {
                            error(bean == null ? "" : bean.getMessage());
                        }
                    }

                    @Override
                    public void error(String err) {
                        super.error(err);
                        if (!TextUtils.isEmpty(err)) {
                            ToastUtils.showToast(getContext(), err);
                        }
                        dismiss();
                    }
                });
    }

    /**
     * Stores the code before showing so getGift picks it up. It also turns off
     * cancel-on-outside-touch, so only the close image or a finished request dismisses the dialog.
     */
    public void show(String code) {
        setCanceledOnTouchOutside(false);
        mCode = code;
        show();
    }
}
