// Stands in for Baidu's LocationClient (location SDK) as a device: a started client reports the last fix given
// through setLocation to its listeners, on the main thread, when started, on requestLocation and on each new fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static volatile BDLocation lastLocation;
    private static final List<LocationClient> started = new CopyOnWriteArrayList<>();

    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private boolean reportPending;

    public LocationClient(Context context) {
    }

    /** The device's current fix (null: none yet); every started client reports it. */
    public static void setLocation(BDLocation location) {
        lastLocation = location;
        for (LocationClient client : started) {
            client.report();
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started.contains(this)) {
            started.add(this);
            report();
        }
    }

    public void stop() {
        started.remove(this);
    }

    public boolean isStarted() {
        return started.contains(this);
    }

    public void requestLocation() {
        if (isStarted()) {
            report();
        }
    }

    private synchronized void report() {
        if (lastLocation == null || reportPending) return;
        reportPending = true;
        main.post(() -> {
            synchronized (this) {
                reportPending = false;
            }
            BDLocation location = lastLocation;
            for (BDAbstractLocationListener listener : listeners) {
                if (isStarted() && location != null) listener.onReceiveLocation(location);
            }
        });
    }
}
