/*
 * Shows a two-row sex picker, puts a check icon on the row that matches the current value, and
 * saves a tap into the member record passed in the launching Intent. initView reads the current
 * value from BundleUtils and the record from the "memberUserInfo" extra. It then paints the
 * selection and attaches this activity as the click listener. A tap on either row calls saveSexNew
 * with 1 or 2, which shows a loading dialog and sends the updated record through Commander. Its
 * callback moves to the UI thread, hides the dialog, and either finishes on code 0 or shows an
 * error toast.
 */
package com.alratec.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.MemberUserInfo;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.communication.sdk.message.thirdparty.PrivildgeUserInfo;
import com.alratec.communication.utils.Logger;
import com.alratec.message.BundleUtils;
import com.alratec.utils.UIUtility;

public class SelfAccountSexSettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_nan, tv_nv;
    private ImageButton mBack;
    private String mDefaultSex;
    /**
     * Read from the launching Intent in initView; while it is null, saveSexNew returns at once, so
     * taps neither save nor close the screen.
     */
    private MemberUserInfo memberUserInfo=null;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_self_account_sex_setting);
        tv_nan = (TextView) findViewById(R.id.tv_nan);
        tv_nv = (TextView) findViewById(R.id.tv_nv);

        mBack = (ImageButton) findViewById(R.id.ib_back);
        // initSelectState calls equals on this value, so it depends on getCommonString giving back
        // a non-null string here.
        mDefaultSex = BundleUtils.getCommonString("");
        memberUserInfo = (MemberUserInfo) getIntent().getSerializableExtra("memberUserInfo");
        // Must come after the two rows and mDefaultSex are assigned, because initSelectState reads
        // all three.
        initSelectState();
        mBack.setOnClickListener(this);
        tv_nan.setOnClickListener(this);
        tv_nv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Clears both rows first, then puts the icon on the right side of the row whose literal
     * matches mDefaultSex; any other value, including an empty string, leaves both rows unmarked.
     */
    private void initSelectState() {
        tv_nan.setCompoundDrawables(null, null, null, null);
        tv_nv.setCompoundDrawables(null, null, null, null);
        Drawable icon = getResources().getDrawable(R.drawable.icon_y);
        /// 这一步必须要做,否则不会显示.
        icon.setBounds(0, 0, icon.getMinimumWidth(),
                icon.getMinimumHeight());
        if (mDefaultSex.equals("男")) {
            tv_nan.setCompoundDrawables(null, null, icon, null);
        } else if (mDefaultSex.equals("女")) {
            tv_nv.setCompoundDrawables(null, null, icon, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_nan:
                //保存修改

                PrivildgeUserInfo nanUserInfo = new PrivildgeUserInfo();
                nanUserInfo.setSex(1);

                // This row sends 1 and the other row sends 2; saveSexNew stores the value on the
                // record as the string "1" or "2".
                saveSexNew(1);
                break;
            case R.id.tv_nv:
                //保存修改

                PrivildgeUserInfo nvUserInfo = new PrivildgeUserInfo();
                nvUserInfo.setSex(2);
                saveSexNew(2);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the given record with the current ID token and logs the code. It closes the screen 500
     * ms after any response, whatever the code; the Handler is bound to the main looper, so finish
     * runs on the UI thread.
     */
    private void saveSexOld(PrivildgeUserInfo privildgeUserInfo){
        Commander.changeUserInfo(UIUtility.getLenovoIdToken(), "api.iot.example", privildgeUserInfo, new HttpCmdCallback<String>() {
            @Override
            public void onResponse(String object, int code) {
                Logger.e("PrivildgeUserInfo" + code);
                Handler handler = new Handler(getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500L);

            }
        });
    }

    /**
     * The gender is written onto the shared memberUserInfo before the request, so for sex 2 the
     * object holds "2" even if the server then rejects it. The loading dialog shown here is only
     * hidden inside the callback.
     */
    private void saveSexNew(int sex){
        if(null!=memberUserInfo){
            showLoading(UIUtility.getString(R.string.loading_text_new));
            memberUserInfo.setGender(""+sex);
            Commander.modifyMemberInfo(memberUserInfo, new HttpCmdCallback<String>() {
                @Override
                public void onResponse(final String object, final int code) {
                    // runOnUiThread makes the dialog, finish and toast calls run on the UI thread,
                    // whichever thread delivers the response.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            if (code == 0) {
                                finish();
                            }else{
                                // A non-empty response body is shown as the error text; null or
                                // empty falls back to the generic operation_error string.
                                if(!TextUtils.isEmpty(object)){
                                    UIUtility.showToast(object);
                                }else{
                                    UIUtility.showToast(UIUtility.getString(R.string.operation_error));
                                }

                            }
                        }
                    });

                }
            });
        }

    }


}
