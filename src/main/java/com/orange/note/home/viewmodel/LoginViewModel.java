package com.orange.note.home.viewmodel;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.orange.note.common.GlobalSettings;
import com.orange.note.common.RxBus;

import com.orange.note.common.arch.BaseVM;
import com.orange.note.common.arch.LiveResult;
import com.orange.note.home.http.api.LoginService;
import com.orange.note.home.http.model.LoginModel;
import com.orange.note.net.NetService;
import com.orange.note.net.rx.NetResponseTransformer;

import rx.Subscriber;

/**
 * Signs in to the notes service with the host app's token; the outcome goes to
 * pandaLoginResult. A session's token is kept as LOGIN_TOKEN and LOGIN_SUCCESS is sent to the
 * screens waiting for it.
 */
public class LoginViewModel extends BaseVM {
    public static final String SERVICE_LOGIN = "com.orange.note.panda.login";

    public final MutableLiveData<LiveResult<LoginModel>> pandaLoginResult = new MutableLiveData<>();

    public void loginPanda(String tokenCode) {
        composite(NetService.create(LoginService.class)
                .loginPanda(tokenCode, SERVICE_LOGIN)
                .compose(new NetResponseTransformer<LoginModel>())
                .subscribe(new Subscriber<LoginModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        pandaLoginResult.postValue(LiveResult.<LoginModel>error(e));
                    }

                    @Override
                    public void onNext(LoginModel loginModel) {
                        GlobalSettings.putString("LOGIN_TOKEN", loginModel.token);
                        RxBus.get().post(new Intent("LOGIN_SUCCESS"));
                        pandaLoginResult.postValue(LiveResult.success(loginModel));
                    }
                }));
    }
}
