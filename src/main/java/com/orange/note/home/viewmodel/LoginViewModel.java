package com.orange.note.home.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.orange.note.common.arch.BaseVM;
import com.orange.note.common.arch.LiveResult;
import com.orange.note.home.http.api.LoginService;
import com.orange.note.home.http.model.LoginModel;
import com.orange.note.net.NetService;
import com.orange.note.net.rx.NetResponseTransformer;

import rx.Subscriber;

/**
 * Signs in to the notes service with the host app's token; the outcome goes to
 * pandaLoginResult.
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
                        pandaLoginResult.postValue(LiveResult.success(loginModel));
                    }
                }));
    }
}
