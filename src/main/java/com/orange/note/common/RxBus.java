package com.orange.note.common;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * In-process event bus of the notes module: what is posted reaches every current subscriber of
 * its type (for example an Intent whose action is LOGIN_SUCCESS).
 */
public final class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus get() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /** The events of the type posted from now on. */
    public <T> Observable<T> broadcast(Class<T> type) {
        return bus.ofType(type);
    }
}
