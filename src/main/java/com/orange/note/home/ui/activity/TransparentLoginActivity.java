/*
 * Logs in without a screen of its own. On creation it asks the SDK business listener for a token,
 * shows progress and passes the token to loginPanda. When pandaLoginResult arrives, the progress
 * is dismissed. A failure shows the error. A success sets IS_LOGIN, and new_reg when the server
 * reports a new registration, in GlobalSettings. Either outcome finishes the activity.
 */
package com.orange.note.home.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.orange.note.common.GlobalSettings;
import com.orange.note.common.arch.LiveResult;
import com.orange.note.common.base.BaseActivity;
import com.orange.note.common.utils.ToastUtil;
import com.orange.note.home.R;
import com.orange.note.home.viewmodel.LoginViewModel;
import com.orange.note.home.http.model.LoginModel;
import com.orange.note.sdk.OrangeSDK;
import com.orange.note.sdk.OrangeSDKImpl;

import org.jetbrains.annotations.Nullable;

@Route(path = "/home/transparent_login")
public class TransparentLoginActivity extends BaseActivity {

    public LoginViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // The observer is attached before the token request, so handleLoginResult sees the result
        // of the loginPanda call made in the callback.
        viewModel.pandaLoginResult.observe(this, liveResult -> handleLoginResult(liveResult));

        OrangeSDK.OrangeBizListener bizListener = OrangeSDKImpl.getBizListener();
        // With no registered listener no login starts, and nothing here finishes the activity.
        if (bizListener != null) {
            bizListener.getToken(this, new OrangeSDK.Callback<String, Void>() {
                @Override
                public void callback(String tokenCode) {
                    showProgress();
                    viewModel.loginPanda(tokenCode);
                }
            });
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.home_activity_transparent_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    private void handleLoginResult(LiveResult result) {
        dismissProgress();
        if (result == null) {
            return;
        }

        Throwable error = result.getError();
        if (error != null) {
            ToastUtil.showToast(this, error.getMessage());
            finish();
            return;
        }

        // The cast expects the result data to be a LoginModel. new_reg is only ever set to true
        // here.
        LoginModel data = (LoginModel) result.getData();
        GlobalSettings.putBoolean("IS_LOGIN", true);
        if (data.newReg) {
            GlobalSettings.putBoolean("new_reg", true);
        }
        finish();
    }
}
