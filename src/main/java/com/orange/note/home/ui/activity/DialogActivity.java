/*
 * Shows a dialog-style screen at route /home/dialog with a title, a message, and confirm and
 * cancel buttons. onCreate sets the layout, has ARouter fill title and message from the Intent,
 * then binds the views. Cancel only closes the screen. Confirm first passes this activity to the
 * SDK business listener's needVip, if a listener is registered, and then closes.
 */
package com.orange.note.home.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orange.note.home.R;
import com.orange.note.sdk.OrangeSDK;
import com.orange.note.sdk.OrangeSDKImpl;

@Route(path = "/home/dialog")
public class DialogActivity extends Activity implements View.OnClickListener {
    @Autowired(name = "title")
    public String title;

    @Autowired(name = "message")
    public String message;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_dialog);
        // Injection has to come before initViews, or title and message would still be null when
        // they are copied into the views.
        ARouter.getInstance().inject(this);
        initViews();
    }

    public final void initViews() {
        TextView titleEdit = findViewById(R.id.title);
        TextView messageEdit = findViewById(R.id.message);
        TextView okBtn = findViewById(R.id.confirm);
        TextView cancelBtn = findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        // The message is set even when null. The title is set only when non-empty, so otherwise
        // the layout's own title text stays.
        messageEdit.setText(message);
        if (!TextUtils.isEmpty(title)) {
            titleEdit.setText(title);
        }
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.cancel) {
            finish();
        } else if (id == R.id.confirm) {
            // With no registered listener the needVip step is skipped. The callback passed in does
            // nothing with its result.
            OrangeSDKImpl.SimpleOrangeBizListener bizListener = OrangeSDKImpl.getBizListener();
            if (bizListener != null) {
                bizListener.needVip(this, new OrangeSDK.Callback<Boolean, Void>() {
                    @Override
                    public void callback(Boolean aBoolean) {

                    }
                });
            }
            // This runs whether or not a listener exists, and it does not wait for the callback.
            finish();
        }
    }
}
