/*
 * Lets the user edit their phone number. The screen opens with the number that the settings screen
 * placed in BundleUtils' shared string. On submit it checks the trimmed text with isMobile and
 * sends it with Commander.changeUserInfo. A failed save shows a toast and keeps the screen open,
 * and a saved number closes it after a short delay. A rejected number only reveals the error
 * label, which any click hides again.
 */
package com.alratec.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.thirdparty.PrivildgeUserInfo;
import com.alratec.communication.utils.Logger;
import com.alratec.message.BundleUtils;
import com.alratec.utils.UIUtility;

public class SelfAccountPhoneSettingActivity extends BaseActivity implements View.OnClickListener{
    private String defPhone="";
    private EditText et_phone;
    private ImageButton mBack;
    private TextView tv_sumbit;
    private TextView err_phone;
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_self_account_phone_setting);
        // SelfAccountSettingActivity stores the displayed number with setCommonString just before
        // starting this screen, and it is read back here as the starting text.
        defPhone = BundleUtils.getCommonString("");
        et_phone = (EditText)findViewById(R.id.et_phone);
        mBack = (ImageButton) findViewById(R.id.ib_back);
        err_phone = (TextView) findViewById(R.id.err_phone);
        tv_sumbit = (TextView)findViewById(R.id.tx_submit);
        tv_sumbit.setOnClickListener(this);
        et_phone.setText(defPhone);
        // Focuses the field with the prefilled number and puts the cursor at its end, so the user
        // can edit straight away.
        setEditTextCursor(et_phone);
        mBack.setOnClickListener(this);
        mBack.setOnClickListener(this);
        err_phone.setVisibility(View.GONE);
    }


    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setEditTextCursor(EditText editText) {
        if (editText != null) {
            editText.requestFocus();
            // The cursor index is the trimmed length, so a prefilled "13912345678" puts it at 11,
            // the end of the text.
            editText.setSelection(editText.getText().toString().trim().length());
        }
    }


    /**
     * Null or empty input returns true. Otherwise the whole string must match: a 1, then one of 3,
     * 4, 5, 7 or 8, then nine digits, eleven characters in all. For example "13912345678" passes,
     * "12912345678" fails on the second digit, and "1391234567" fails with only ten digits.
     */
    public static boolean isMobile(String number) {
        String num = "[1][34578]\\d{9}";//"[1]"代表第1位为数字1，"[34578]"代表第二位可以为3、4、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        if (TextUtils.isEmpty(number)) {
            return true;
        } else {
            return number.matches(num);
        }
    }

    @Override
    public void onClick(View v) {
        // Hides the error on every click; the invalid-number branch below shows it again.
        err_phone.setVisibility(View.GONE);

        switch (v.getId()){

            case R.id.tx_submit:
                String phoneNum = et_phone.getText().toString().trim();

                if(isMobile(phoneNum)){
                    //保存修改后到手机号
                    PrivildgeUserInfo privildgeUserInfo = new PrivildgeUserInfo();
                    privildgeUserInfo.setTelephone(phoneNum );
                    // Only the telephone is set on a new PrivildgeUserInfo. A cleared field is
                    // sent as an empty string, because isMobile accepts empty input.
                    Commander. changeUserInfo(UIUtility.getLenovoIdToken(), "api.iot.example", privildgeUserInfo, new HttpCmdCallback<String>() {
                        @Override
                        public void onResponse(String object, int code) {
                            Logger.e("PrivildgeUserInfo"+code);
                            if (code != Commander.CODE_OK) {
                                // Not saved: the user is told, and the screen stays open.
                                UIUtility.showToast(getString(R.string.fail));
                                return;
                            }
                            // The screen closes half a second after the number is saved.
                            new Handler(getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            },500);

                        }
                    });
                }else{
                    err_phone.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.ib_back:
                // Back leaves without sending anything, so an edited but unsubmitted number is
                // dropped.
                this.finish();
                break;
            default:break;
        }
    }
}
