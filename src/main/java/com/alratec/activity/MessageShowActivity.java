/*
 * Displays a single message passed in through the intent. A title is chosen from the integer
 * "messagetype" extra, and the "messagecon" text is shown with its web addresses, email addresses
 * and phone numbers turned into tappable links. The close icon finishes the screen.
 */
package com.alratec.activity;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;

public class MessageShowActivity extends BaseActivity {

    private TextView tv_contact;
    private TextView tv_title;
    private ImageView iv_close;
    private String contact;
    private String url;
    private int notifyId;
    /**
     * 设备消息
     */
    private static final int INDEX_MSG_GADGET = 2;
    /**
     * 设备联动
     */
    private static final int INDEX_MSG_LINKAGE = 3;
    /**
     * 系统通知
     */
    private static final int INDEX_MSG_SYSTEM = 4;
    /**
     * 功能介绍
     */
    private static final int INDEX_MSG_FUNCTION = 5;
    /**
     * 活动通知
     */
    private static final int INDEX_MSG_ACTIVITY = 6;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_speaker_message);

        tv_contact = (TextView) findViewById(R.id.tv_contact);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        // When the extra is missing, the type falls back to the system notice. A type outside the
        // range 2 to 6 matches no case, so the title keeps whatever the layout defines.
        notifyId = getIntent().getIntExtra("messagetype", INDEX_MSG_SYSTEM);
        contact = getIntent().getStringExtra("messagecon");
        url = getIntent().getStringExtra("messageurl");
        switch (notifyId) {
            case INDEX_MSG_ACTIVITY:
                tv_title.setText("活动通知");
                break;
            case INDEX_MSG_FUNCTION:
                tv_title.setText("功能介绍");
                break;
            case INDEX_MSG_GADGET:
                tv_title.setText("设备消息");
                break;
            case INDEX_MSG_LINKAGE:
                tv_title.setText("设备联动");
                break;
            case INDEX_MSG_SYSTEM:
                tv_title.setText("系统通知");
                break;
        }
        // Linkify.ALL covers web addresses, email addresses and phone numbers. It is set before
        // the text, and LinkMovementMethod below makes those links respond to taps.
        tv_contact.setAutoLinkMask(Linkify.ALL);
        // When the "messagecon" extra is absent, contact is null and the text view shows nothing.
        tv_contact.setText(contact);
        tv_contact.setMovementMethod(LinkMovementMethod.getInstance());
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }
}
