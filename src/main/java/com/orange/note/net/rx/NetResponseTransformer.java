package com.orange.note.net.rx;

import com.orange.note.net.response.NetResponse;

import rx.Observable;
import rx.functions.Func1;

/**
 * Turns replies of the notes service into their data, and failed replies into errors carrying
 * the service's message.
 */
public class NetResponseTransformer<T> implements Observable.Transformer<NetResponse<T>, T> {
    @Override
    public Observable<T> call(Observable<NetResponse<T>> observable) {
        return observable.flatMap(new Func1<NetResponse<T>, Observable<T>>() {
            @Override
            public Observable<T> call(NetResponse<T> response) {
                if (response == null) {
                    return Observable.error(new IllegalStateException("empty reply"));
                }
                if (!response.isSuccess()) {
                    return Observable.error(new NetException(response.code, response.message));
                }
                return Observable.just(response.data);
            }
        });
    }

    /** A reply of the notes service that was not a success. */
    public static class NetException extends RuntimeException {
        public final int code;

        public NetException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
