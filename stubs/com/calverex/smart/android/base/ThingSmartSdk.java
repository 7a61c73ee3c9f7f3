package com.calverex.smart.android.base;


/** Stand-in for the IoT platform SDK's entry: its event bus. */
public final class ThingSmartSdk {
    private static final SdkEventBus BUS = new SdkEventBus();

    private ThingSmartSdk() {
    }

    public static SdkEventBus getEventBus() {
        return BUS;
    }

    /** The SDK's bus calls a subscriber's public onEvent(X) for each posted X. */
    public static final class SdkEventBus {
        private final java.util.List<Object> subscribers = new java.util.concurrent.CopyOnWriteArrayList<>();

        public void register(Object subscriber) {
            if (!subscribers.contains(subscriber)) subscribers.add(subscriber);
        }

        public void unregister(Object subscriber) {
            subscribers.remove(subscriber);
        }

        public void post(Object event) {
            for (Object subscriber : subscribers) {
                for (java.lang.reflect.Method m : subscriber.getClass().getMethods()) {
                    if (m.getName().equals("onEvent") && m.getParameterTypes().length == 1
                            && m.getParameterTypes()[0].isInstance(event)) {
                        try {
                            m.invoke(subscriber, event);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        }
    }
}
