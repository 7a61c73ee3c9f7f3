// Stand-in for the Evnenex BLE SDK's timer service: ticks its observers once a second on the main
// thread while any are registered.
package com.evnenex.business;

import android.os.Handler;
import android.os.Looper;

import com.evnenex.business.observer.TimerObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TimerServer {
    private static final TimerServer INSTANCE = new TimerServer();
    private final List<TimerObserver> observers = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            for (TimerObserver o : observers) {
                o.timeChange(now);
            }
            if (!observers.isEmpty()) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static TimerServer getInstance() {
        return INSTANCE;
    }

    public void registerObserver(TimerObserver observer) {
        boolean start = observers.isEmpty();
        observers.add(observer);
        if (start) {
            handler.postDelayed(tick, 1000);
        }
    }

    public void removeObserver(TimerObserver observer) {
        observers.remove(observer);
        if (observers.isEmpty()) {
            handler.removeCallbacks(tick);
        }
    }
}
