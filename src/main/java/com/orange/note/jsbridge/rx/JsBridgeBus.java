package com.orange.note.jsbridge.rx;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Carries events from native screens to the web bridge handlers, each handler seeing only the
 * events posted under its own event id.
 */
public final class JsBridgeBus {
    private static final JsBridgeBus INSTANCE = new JsBridgeBus();

    private final Subject<JsBridgeEvent, JsBridgeEvent> bus = new SerializedSubject<>(PublishSubject.<JsBridgeEvent>create());

    public static JsBridgeBus getInstance() {
        return INSTANCE;
    }

    public void post(JsBridgeEvent event) {
        bus.onNext(event);
    }

    /** The events of the type posted under the id from now on. */
    public <T extends JsBridgeEvent> Observable<T> observe(final String eventId, Class<T> type) {
        return bus.filter(new Func1<JsBridgeEvent, Boolean>() {
            @Override
            public Boolean call(JsBridgeEvent event) {
                return eventId != null && eventId.equals(event.eventId);
            }
        }).ofType(type);
    }
}
