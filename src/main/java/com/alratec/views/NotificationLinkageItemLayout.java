/*
 * Renders one linkage row: a name, an icon view, a push-message toggle and a shadow overlay.
 * loadData sets the name, installs the toggle listener and then sets the toggle to the stored
 * flag. On a user toggle, the listener mirrors the new state on the main thread, writes it into
 * the shared LinkageInfo at once and sends it with Commander.linkageChangePushFlag. If the call
 * returns nonzero, or the callback later reports a nonzero status, rollBack restores both the flag
 * and the toggle.
 */
package com.alratec.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.octopus.utility.R;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.LinkageInfo;
import com.alratec.utils.MyConstance;
import com.alratec.utils.UIUtils;

public class NotificationLinkageItemLayout extends FrameLayout{

    private ToggleButton mToggleButton;

    private TextView mModelName;

    private ImageView mModelIcon;

    private View mShadow;

    private Context context;

    public NotificationLinkageItemLayout(Context context) {
        super(context);
        this.context = context;

        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notification_linkage, this, true);
        mModelName = (TextView) view.findViewById(R.id.model_name);
        mModelIcon = (ImageView) view.findViewById(R.id.iv_model);
        // With attachToRoot set to true, inflate returns this layout, so view.findViewById and
        // findViewById search the same tree.
        mToggleButton = (ToggleButton) findViewById(R.id.togglebutton);

        mShadow = view.findViewById(R.id.shadow);
    }

    public void setButtonEnable(boolean isShow) {
        // INVISIBLE hides the overlay but keeps its space, so the row's layout does not shift when
        // the state changes.
        mShadow.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
    }

    public void loadData(String name, boolean enable, final LinkageInfo linkageInfo) {
        mModelName.setText(name);

        mToggleButton.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(final boolean toggleState) {
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if(toggleState) {
                            mToggleButton.setToggleOn();
                        } else {
                            mToggleButton.setToggleOff();
                        }
                    }
                });

                // The local LinkageInfo is updated before the server replies and is rolled
                // back if the request fails.
                linkageInfo.setPushMsgFlag(toggleState);

                // ret is the immediate result of issuing the request, while status arrives later
                // in the callback; each is checked on its own.
                int ret = Commander.linkageChangePushFlag(linkageInfo, toggleState, new HttpCmdCallback<Integer>() {
                    @Override
                    public void onResponse(Integer result, int status) {
                        // The failure message is shown first, then the optimistic change is
                        // undone.
                        linkageModifyCallBack.onResponse(result, status);
                        if (status != 0)
                            rollBack(linkageInfo, toggleState);
                    }
                });

                MyConstance.showResultByResultCode(ret);
                if (ret != 0)
                    rollBack(linkageInfo, toggleState);
            }
        });

        if(enable) {
            mToggleButton.setToggleOn();
        } else {
            mToggleButton.setToggleOff();
        }

    }
    /**
     * This restores the opposite of the attempted state. For example, if the user switches on
     * (true) and the request fails, the flag becomes false and the toggle is set off on the main
     * thread.
     */
    private void rollBack(final LinkageInfo linkageInfo, final boolean toggleState) {
        linkageInfo.setPushMsgFlag(!toggleState);
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                if (toggleState) {
                    mToggleButton.setToggleOff();
                } else {
                    mToggleButton.setToggleOn();
                }
            }
        });
    }

    /**
     * On a nonzero status, the result is reported under the row's trimmed display name. Status 0
     * shows nothing.
     */
    HttpCmdCallback<Integer> linkageModifyCallBack = new HttpCmdCallback<Integer>() {
        @Override
        public void onResponse(Integer ret, int status) {
            if (status != 0)
                MyConstance.showResultByResponseCode(mModelName.getText().toString().trim(), status);
        }
    };
}
