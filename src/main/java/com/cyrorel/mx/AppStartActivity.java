/*
 * Splash screen that finds the device's city before opening the main screen. initData sets up a
 * reverse geocoder and starts a location client that asks for a fix every second. The first
 * non-null fix stops the client, is stored in latlng and is sent to reverse geocoding. The
 * geocoding callback writes AppConfig.city, starts MainActivity and finishes this screen. initView
 * registers a receiver for two SDK error broadcasts that only show toasts, and onDestroy releases
 * the client, the geocoder and the receiver.
 */
package com.cyrorel.mx;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyrorel.mx.activity.MainActivity;
import com.cyrorel.mx.base.BaseOtherActivity;
import com.cyrorel.mx.model.Version;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AppStartActivity extends BaseOtherActivity {
    AppStartActivity instance = this;
    LocationClient mLocClient;
    /**
     * Only the first fix triggers geocoding. onReceiveLocation clears the flag before doing any
     * work.
     */
    boolean isFirstLoc = true; // 是否首次定位
    MyLocationListenner myListener = new MyLocationListenner();
    GeoCoder mSearch = null;
    /**
     * Set from the first location fix or by the forward-geocode callback. reverseGeoCode does
     * nothing while it is null.
     */
    LatLng latlng;
    private SDKReceiver mReceiver;

    @Override
    public void initView() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mReceiver = new SDKReceiver();
        registerReceiver(mReceiver, iFilter);
    }

    @Override
    public void initData() {
        // 初始化搜索模块，注册事件监听
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // Forward-geocode result: only stores the point and does not navigate anywhere.
                latlng = geoCodeResult.getLocation();
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                ReverseGeoCodeResult.AddressComponent cp = reverseGeoCodeResult.getAddressDetail();
                // A missing address detail falls back to a fixed city name, so the app still moves
                // on to MainActivity.
                if (cp == null)
                    AppConfig.city = "郑州";
                else {
                    // replace removes every occurrence of the character, not just a trailing one,
                    // e.g. "X市" becomes "X".
                    AppConfig.city = cp.city.replace("市", "");
                }
                instance.startActivity(new Intent(instance, MainActivity.class));
                instance.finish();
            }
        });
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // Asks for a fix every 1000 ms; polling continues until the listener stops the client
        // after the first fix.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_start;
    }

    @Override
    public boolean hasActionBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Stops the client in case no fix ever arrived. Unregistering pairs with the registration
        // done in initView.
        if (mLocClient != null)
            mLocClient.stop();
        mSearch.destroy();
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * A second route to MainActivity, driven by a server response: on code 200 it parses the
     * version and takes the city from result instead of geocoding. Other codes and JSON errors
     * leave this screen open.
     */
    JsonHttpResponseHandler base = new JsonHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            try {
                if (200 == response.getInt("code")) {
                    JSONObject result = response.getJSONObject("result");
                    Gson gson = new Gson();
                    Version v = gson.fromJson(result.getString("version"), Version.class);
                    AppConfig.city = result.getString("city");
                    instance.startActivity(new Intent(instance, MainActivity.class));
                    instance.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public ProgressDialog showWaitDialog(int message) {
        // No dialog is built for this screen, so callers receive null.
        return null;
    }

    private void reverseGeoCode() {
        if (latlng != null) {
            mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(latlng));
        }
    }

    /**
     * Handles the two actions registered in initView; any other action is ignored.
     */
    public class SDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            if (s.equals("permission check error")) {
                showToast("key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置");
            } else if (s
                    .equals("network error")) {
                showToast("网络出错");
            }
        }
    }

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null)
                return;
            if (isFirstLoc) {
                isFirstLoc = false;
                // Stops polling right away, so the 1000 ms scan does not keep delivering fixes.
                mLocClient.stop();

                latlng = new LatLng(location.getLatitude(), location.getLongitude());
                reverseGeoCode();
            }
        }

        /**
         * Does nothing with POI results.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
}
