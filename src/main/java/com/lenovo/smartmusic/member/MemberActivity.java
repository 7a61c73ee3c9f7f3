package com.lenovo.smartmusic.member;

import android.content.DialogInterface;
import android.view.View;

import com.lenovo.smartmusic.R;
import com.lenovo.smartmusic.api.mode.request_net.RxReceive;
import com.lenovo.smartmusic.api.utils.Constants;
import com.lenovo.smartmusic.fm.activity.FastSCallback;
import com.lenovo.smartmusic.music.base.TextPageActivity;
import com.lenovo.smartmusic.niu.bean.CheckIndexVIPBean;
import com.lenovo.smartspeaker.index.activity.IndexActivity;
import com.lenovo.smartspeaker.index.dialog.IndexCheckVIPDialog;

/**
 * The music membership (VIP) page: whether the speaker's member gift was received; while it
 * waits, a tap on the text offers it.
 */
public class MemberActivity extends TextPageActivity {
    private String mGiftCode;

    @Override
    public String pageTitle() {
        return "会员中心";
    }

    @Override
    public void initView() {
        super.initView();
        click(findView(R.id.music_page_text));
    }

    @Override
    public void requestData(boolean refresh) {
        String url = "?spDeviceType=" + IndexActivity.getGadgetTypeId() + "&spDeviceId=" + IndexActivity.getGid();
        new RxReceive<>().submitGet(Constants.INDEX_CHECK_VIP_RCV + url, CheckIndexVIPBean.class, 0)
                .result(new FastSCallback<CheckIndexVIPBean>() {
                    @Override
                    public void result(CheckIndexVIPBean bean) {
                        removeLoadingView();
                        boolean answered = bean != null && "Y".equals(bean.getStatus()) && bean.getData() != null;
                        mGiftCode = answered && "Y".equals(bean.getData().getGiftValid()) ? bean.getData().getGiftCode() : null;
                        setPageText(!answered ? (bean == null ? "" : bean.getMessage())
                                : mGiftCode == null ? "音箱会员礼包已领取" : "音箱会员礼包待领取，点击领取");
                    }

                    @Override
                    public void error(String msg) {
                        super.error(msg);
                        failed(msg);
                    }
                });
    }

    @Override
    public void clickListener(View view) {
        super.clickListener(view);
        if (view.getId() == R.id.music_page_text && mGiftCode != null) {
            IndexCheckVIPDialog dlg = new IndexCheckVIPDialog(this);
            dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    requestData(false);
                }
            });
            dlg.show(mGiftCode);
        }
    }
}
