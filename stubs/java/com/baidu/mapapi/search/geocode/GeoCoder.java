// Stand-in for Baidu's search SDK (com.baidu.mapapi.search.geocode.GeoCoder), which asks Baidu's
// servers. reverseGeoCode answers on the main thread with the nearest place of the gazetteer
// <stubs.dir>/data/gazetteer.tsv (stubs.dir defaults to "stubs"; tab-separated lat, lng, city,
// district, street, streetNumber; '#' starts a comment line).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Releases the search: an answer still on its way reaches no listener.
     */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng point = option.location;
        if (point == null)
            return false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                ReverseGeoCodeResult result = new ReverseGeoCodeResult();
                result.address = nearest(point);
                if (listener != null)
                    listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    private static ReverseGeoCodeResult.AddressComponent nearest(LatLng point) {
        File file = new File(System.getProperty("stubs.dir", "stubs"), "data/gazetteer.tsv");
        ReverseGeoCodeResult.AddressComponent best = null;
        double bestDistance = Double.MAX_VALUE;
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String[] cols = line.split("\t");
                if (line.startsWith("#") || cols.length < 6)
                    continue;
                // Degrees of longitude shrink with cos(latitude); near enough for nearest-place.
                double dLat = Double.parseDouble(cols[0]) - point.latitude;
                double dLng = (Double.parseDouble(cols[1]) - point.longitude) * Math.cos(Math.toRadians(point.latitude));
                double distance = dLat * dLat + dLng * dLng;
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new ReverseGeoCodeResult.AddressComponent();
                    best.city = cols[2];
                    best.district = cols[3];
                    best.street = cols[4];
                    best.streetNumber = cols[5];
                }
            }
        } catch (IOException | NumberFormatException e) {
            return null;
        }
        return best;
    }
}
