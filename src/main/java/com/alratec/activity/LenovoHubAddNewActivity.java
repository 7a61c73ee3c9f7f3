/*
 * Lets the user pick the Wi-Fi network and password that a hub will be set up with, then passes
 * them on to SmartConfigConfigurationActivity. initView prefills the name from the current
 * connection and the password from saved preferences. It also restores the remember checkbox and
 * logs the matching scan result. On the start button, checkNeedToSaveSSIDPWD writes or clears
 * those same preference keys before the bundle is forwarded. The device extras read at startup are
 * passed along unchanged. dispatchTouchEvent and isShouldHideInput close the soft keyboard when a
 * tap lands outside the focused text field.
 */
package com.alratec.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.utils.SecurityTool;
import com.alratec.utils.DebugLog;
import com.alratec.utils.SharedPreferencesUtils;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;
import com.alratec.utils.WifiAdmin;

import java.util.List;

public class LenovoHubAddNewActivity extends BaseActivity implements View.OnClickListener {

    private PopupWindow mPopupWindow;
    private ImageButton mIbBack;
    private AutoCompleteTextView mActInputWifiNameTextView;
    private EditText mWifiPwd;
    private CheckBox mEye;
    private CheckBox mRemberPwd;
    private Button mStartConfig;
    /**
     * These three preference keys are written only by checkNeedToSaveSSIDPWD. They are read back
     * by initWifiPwd and initCheckBoxStatus on the next start of this screen.
     */
    private static final String WIFINAMEKEY = "wifiName_encrypt";
    private static final String WIFIPSWKEY = "wifipsw_encrypt";
    private static final String CBREMKEY = "wifirem";

    /**
     * Filled from the launching intent's extras and forwarded unchanged when configuration starts.
     * All four stay null if the intent carried no extras.
     */
    private String mClassId;
    private String mGadgetTypeid;
    private String mGadgetVendor;
    private String mHubName;
    /**
     * Cached by dispatchTouchEvent the first time the keyboard has to be hidden.
     */
    private InputMethodManager inputManager;
    /**
     * Set to true by getWifiName when the current link runs above 5000 MHz.
     */
    private boolean is5GNet = false;


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_lenovo_nub_wifi);

        mIbBack = (ImageButton) findViewById(R.id.ib_add_device_wifi_back);
        mActInputWifiNameTextView = (AutoCompleteTextView) findViewById(R.id.et_wifi_name);
        mWifiPwd = (EditText) findViewById(R.id.et_wifi_psw);
        mRemberPwd = (CheckBox) findViewById(R.id.cb_rember_pwd);
        mEye = (CheckBox) findViewById(R.id.cb_eye);
        mStartConfig = (Button) findViewById(R.id.bt_start_config);
        mIbBack.setOnClickListener(this);
        mStartConfig.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mClassId = bundle.getString("classId");
            mGadgetTypeid = bundle.getString("gadgettypeid");
            mHubName = bundle.getString("gadgettypename");
            mGadgetVendor = bundle.getString("vendor");
        }
        // Reset before getWifiName, which is the only place that can set it back to true.
        is5GNet = false;
        // The result is an empty string when there is no connection info or the reported SSID is
        // not wrapped in quotes. The same call may also pop up the 5 GHz warning dialog.
        String ssid = getWifiName();
        mActInputWifiNameTextView.setText(ssid);
        initWifiPwd(ssid);
        initCheckBoxStatus();
        mEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //如果选中，显示密码
                    mWifiPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Moves the caret to the end of the text so that further typing continues
                    // after the existing password in both modes.
                    mWifiPwd.setSelection(mWifiPwd.getText().length());
                } else {
                    //否则隐藏密码
                    mWifiPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mWifiPwd.setSelection(mWifiPwd.getText().length());
                }
            }
        });

        mActInputWifiNameTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Accepts Done, Go or Next from the soft keyboard, or a hardware Enter key.
                // Returning true marks the action as consumed, so the editor does not also run its
                // default behaviour.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mActInputWifiNameTextView.getWindowToken(), 0);//强制隐藏键盘
                    String inputssid = mActInputWifiNameTextView.getText().toString();
                    mActInputWifiNameTextView.setText(inputssid);
                    handled = true;
                }
                return handled;
            }
        });


        WifiAdmin.getInstance(this).startScan();
        List<ScanResult> srs = WifiAdmin.getInstance(this).getWifiList();
        String log;
        // Logs only the first scan result whose SSID contains the current name, then stops. For
        // example, a current name of "Home" also matches "Home_5G". An empty name matches the very
        // first result.
        for (ScanResult sr : srs) {
            if (sr.SSID.contains(ssid)) {
                // Newer releases log the Passpoint and venue fields. Older ones fall back to
                // describeContents.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    log = "---the user ap  name---" + sr.SSID + "---softap MAC---" + sr.BSSID + "---softap capabilities---" + sr.capabilities + "---softap level---" + sr.level + "-venueName-" + sr.venueName + "--" + sr.operatorFriendlyName.toString() + "-isPasspointNetwork-" + sr.isPasspointNetwork() + "-is80211mcResponder-" + sr.is80211mcResponder();
                    DebugLog.d2fileSuper(log);
                    Commander.saveExceptionLog(log);
                } else {
                    log = "---the user ap  name---" + sr.SSID + "---softap MAC---" + sr.BSSID + "---softap capabilities---" + sr.capabilities + "---softap level---" + sr.level + "-describeContents-" + sr.describeContents();
                    DebugLog.d2fileSuper(log);
                    Commander.saveExceptionLog(log);
                }
                break;
            }
        }
    }

    /**
     * The field is cleared first, so it stays empty unless every check passes. Both stored values
     * and the given ssid must be non-blank, and the decoded stored name must equal ssid. For
     * example, a password saved for "Home" is not filled in while connected to "Office".
     */
    private void initWifiPwd(String ssid) {
        mWifiPwd.setText("");
        String wifiValue = (String) SharedPreferencesUtils.getParam(this, WIFIPSWKEY, "");
        String wifiName = (String) SharedPreferencesUtils.getParam(this, WIFINAMEKEY, "");
        if (StringUtils.isBlank(wifiValue) || StringUtils.isBlank(wifiName) || StringUtils.isBlank(ssid)) {
            return;
        }
        if (ssid.equals(SecurityTool.fromHex(wifiName))) {
            if (SecurityTool.fromHex(wifiValue) != null) {
                mWifiPwd.setText(SecurityTool.fromHex(wifiValue));
            }
        }
    }

    /**
     * WifiInfo reports a named network as its name inside double quotes. For example, "\"Home\""
     * becomes "Home". Any value that is not quoted, such as an unknown SSID, yields an empty
     * string instead.
     */
    private String getWifiName() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String getWifiName = "";
        if (wifiInfo != null) {
            String wifissid = wifiInfo.getSSID();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Frequencies above 5000 MHz are in the 5 GHz band, and the user is warned about
                // it with a dialog. A 2.4 GHz link, for example at 2437 MHz, passes silently.
                if (wifiInfo.getFrequency() > 5000) {
                    setDialog(UIUtility.getString(R.string.smartconfig_desc_5g_support));
                    is5GNet = true;
                }
                Commander.saveExceptionLog("-wifissid-" + wifissid + "-getIpAddress-" + wifiInfo.getIpAddress() + "-getMacAddress--" + wifiInfo.getMacAddress() + "-getFrequency-" + wifiInfo.getFrequency() + "-getLinkSpeed-" + wifiInfo.getLinkSpeed() + "-getRssi-" + wifiInfo.getRssi());
            } else {
                Commander.saveExceptionLog("-wifissid-" + wifissid + "-getIpAddress-" + wifiInfo.getIpAddress() + "-getMacAddress--" + wifiInfo.getMacAddress() + "-getLinkSpeed-" + wifiInfo.getLinkSpeed() + "-getRssi-" + wifiInfo.getRssi());
            }
            // The length > 1 test guards the substring call. A lone quote character both starts
            // and ends with a quote, and without this test it would become substring(1, 0) and
            // throw.
            if (!(StringUtils.isBlank(wifissid)) && wifissid.length() > 1
                    && wifissid.startsWith("\"") && wifissid.endsWith("\"")) {
                getWifiName = wifissid.substring(1, wifissid.length() - 1);
            }
        }
        return getWifiName;
    }

    /**
     * The checkbox defaults to unchecked when the remember flag has never been saved.
     */
    private void initCheckBoxStatus() {
        Boolean mIsRem = (Boolean) SharedPreferencesUtils.getParam(this, CBREMKEY, false);
        if (mIsRem) {
            mRemberPwd.setChecked(true);
        } else {
            mRemberPwd.setChecked(false);
        }
    }

    /**
     * Closes the screen directly and passes back the same way the back button in the layout does.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_add_device_wifi_back:
                finish();
                break;
            // The name is checked before the password. Either failure shows a dialog and leaves
            // the start button enabled so the user can retry.
            case R.id.bt_start_config:
                String wifiPsw = mWifiPwd.getText().toString();
                String wifiName = mActInputWifiNameTextView.getText().toString();
                if (StringUtils.isBlank(wifiName)) {
                    setDialog(UIUtility.getString(R.string.no_name));
                    break;
                }
                if (StringUtils.isBlank(wifiPsw)) {
                    setDialog(UIUtility.getString(R.string.no_pwd));
                    break;
                }
                // The button is disabled so that a second tap cannot launch the configuration
                // screen twice.
                mStartConfig.setEnabled(false);
                // Preferences are updated before navigating, so the next visit sees the values
                // that were just used.
                checkNeedToSaveSSIDPWD(wifiName, wifiPsw);
                Bundle mbundle = new Bundle();
                mbundle.putString("inputWifiPwd", wifiPsw);
                mbundle.putString("wifiName", wifiName);
                mbundle.putString("classId", mClassId);
                mbundle.putString("gadgettypeid", mGadgetTypeid);
                mbundle.putString("vendor", mGadgetVendor);
                mbundle.putString("gadgettypename", mHubName);
                gotoActivityAndFinishMe(SmartConfigConfigurationActivity.class, mbundle, false);
                break;
        }
    }

    /**
     * Reuses the delete dialog layout as a one-button message box. The "deleted" view becomes the
     * confirm button, and the delete and cancel views are hidden. Touches outside the dialog do
     * not close it, so only that button dismisses it. The view is set with zero padding so the
     * layout fills the dialog.
     */
    private void setDialog(String describes) {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        final AlertDialog successDialog = adb.create();
        View deleteView = UIUtility.inflate(R.layout.dialog_delete);
        TextView describe = (TextView) deleteView.findViewById(R.id.tv_describe);
        describe.setText(describes);
        TextView success = (TextView) deleteView.findViewById(R.id.deleted);
        success.setVisibility(View.VISIBLE);
        TextView delete = (TextView) deleteView.findViewById(R.id.delete);
        delete.setVisibility(View.GONE);
        TextView cancel = (TextView) deleteView.findViewById(R.id.cancel);
        cancel.setVisibility(View.GONE);
        success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.dismiss();
            }
        });
        successDialog.setCanceledOnTouchOutside(false);
        successDialog.setView(deleteView, 0, 0, 0, 0);
        successDialog.show();
    }


    /**
     * When remember is checked, the flag is set and both values are overwritten in the form
     * produced by SecurityTool.toHex. When it is unchecked, the flag is cleared and both values
     * are blanked, so initWifiPwd returns early on the next start.
     */
    private void checkNeedToSaveSSIDPWD(String wifiName, String wifiPsw) {
        if (mRemberPwd.isChecked()) {
            SharedPreferencesUtils.setParam(this, CBREMKEY, true);
            if (wifiPsw != null && wifiName != null) {
                SharedPreferencesUtils.setParam(this, WIFINAMEKEY, SecurityTool.toHex(wifiName));
                SharedPreferencesUtils.setParam(this, WIFIPSWKEY, SecurityTool.toHex(wifiPsw));
            }
        } else {
            SharedPreferencesUtils.setParam(this, CBREMKEY, false);
            SharedPreferencesUtils.setParam(this, WIFINAMEKEY, "");
            SharedPreferencesUtils.setParam(this, WIFIPSWKEY, "");
        }
    }

    /**
     * On each finger-down, the keyboard is hidden if the focused view is an EditText and the touch
     * falls outside it. The event is then dispatched as usual, so the tapped widget still receives
     * it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                inputManager = (InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the view's bounds in window coordinates. The inequalities are
     * strict, so the edge pixels count as outside. For example, with a field at (40, 200)
     * measuring 300×60, a touch at (100, 230) returns false, while (100, 300) returns true. A null
     * or non-EditText view always returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
