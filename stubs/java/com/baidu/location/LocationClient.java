// Stand-in for Baidu's location SDK (com.baidu.location.LocationClient): this machine's "device".
// start() posts one fix to the listeners on the main thread. The fix is the system property
// stubs.location ("lat,lng") if set, else the keys lat and lng of <stubs.dir>/data/location.properties
// (stubs.dir defaults to "stubs", relative to the working directory). No setting: no fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                BDLocation fix = started ? readFix() : null;
                if (fix == null)
                    return;
                for (BDLocationListener listener : new ArrayList<>(listeners))
                    listener.onReceiveLocation(fix);
            }
        });
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    private static BDLocation readFix() {
        String setting = System.getProperty("stubs.location");
        if (setting == null) {
            Properties props = new Properties();
            File file = new File(System.getProperty("stubs.dir", "stubs"), "data/location.properties");
            try (InputStream in = new FileInputStream(file)) {
                props.load(in);
            } catch (IOException e) {
                return null;
            }
            setting = props.getProperty("lat") + "," + props.getProperty("lng");
        }
        String[] parts = setting.split(",");
        try {
            return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
