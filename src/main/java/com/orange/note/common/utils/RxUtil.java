package com.orange.note.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Threads of the notes module's RxJava 1 work: the work on the I/O threads, the results on the
 * main thread.
 */
public final class RxUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            MAIN.post(command);
        }
    });

    private RxUtil() {
    }

    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }

    public static <T> Observable.Transformer<T, T> applySchedulersV1() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(MAIN_THREAD);
            }
        };
    }
}
