// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient), the phone's GPS. Once
// started it hands its listeners the fix a run or test sets in the system property
// "baidu.location" = "latitude,longitude", with, when the option asks for it, the address set in
// "baidu.address" = "province,city,district,street,streetNumber"; again every scan span until
// stopped. With no fix set, no fix arrives.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            String fix = System.getProperty("baidu.location");
            if (fix != null && fix.contains(",")) {
                String address = option.needAddress ? System.getProperty("baidu.address") : null;
                BDLocation location = new BDLocation(Double.parseDouble(fix.split(",")[0].trim()), Double.parseDouble(fix.split(",")[1].trim()),
                        10f, address != null && !address.trim().isEmpty() ? new Address((address + ",,,,").split(",", -1)) : null);
                for (BDLocationListener listener : new ArrayList<>(listeners)) listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(locate);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public boolean isStarted() {
        return started;
    }
}
