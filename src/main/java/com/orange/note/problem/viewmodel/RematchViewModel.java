package com.orange.note.problem.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.orange.note.common.arch.BaseVM;
import com.orange.note.common.arch.LiveResult;
import com.orange.note.net.NetService;
import com.orange.note.net.rx.NetResponseTransformer;
import com.orange.note.problem.http.api.ProblemService;
import com.orange.note.problem.http.model.RematchModel;

import rx.Subscriber;

/**
 * Matches an edited problem again through the notes service; the outcome goes to
 * getRematchResult.
 */
public class RematchViewModel extends BaseVM {
    public static final String SERVICE_REMATCH = "com.orange.note.problem.rematch";

    private final MutableLiveData<LiveResult<RematchModel>> rematchResult = new MutableLiveData<>();

    public LiveData<LiveResult<RematchModel>> getRematchResult() {
        return rematchResult;
    }

    public void rematch(String problemId, String matchId, boolean isAnswer) {
        composite(NetService.create(ProblemService.class)
                .rematch(problemId, matchId, isAnswer, SERVICE_REMATCH)
                .compose(new NetResponseTransformer<RematchModel>())
                .subscribe(new Subscriber<RematchModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        rematchResult.postValue(LiveResult.<RematchModel>error(e));
                    }

                    @Override
                    public void onNext(RematchModel model) {
                        rematchResult.postValue(LiveResult.success(model));
                    }
                }));
    }
}
