/*
 * Shows one fixed address on a Baidu map. initView reads latitude, longitude and text from the
 * launching Intent, shows the text, and registers a receiver for SDK key and network broadcasts.
 * initData then turns on the location layer and, when both coordinates are positive, places the
 * location marker there and zooms in. The receiver registered in initView is released in
 * onDestroy, and initData draws the point that initView read, so initView must run first.
 */
package com.cyrorel.mx.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import butterknife.InjectView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.cyrorel.mx.R;
import com.cyrorel.mx.base.BaseActivity;

public class AddressMapActivity extends BaseActivity {

    AddressMapActivity instance = this;
    @InjectView(R.id.map)
    MapView mapView;
    @InjectView(R.id.detail)
    TextView detailView;
    BaiduMap baiduMap;
    LatLng latlng;
    String detail;
    private SDKReceiver mReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_map;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // Missing extras fall back to 0, which initData takes as no position and leaves the map
        // uncentered.
        double lat = intent.getDoubleExtra("lat", 0);
        double lng = intent.getDoubleExtra("lng", 0);
        latlng = new LatLng(lat, lng);
        detail = intent.getStringExtra("detail");
        detailView.setText(detail);

        setActionBarTitle("详细地址");
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mReceiver = new SDKReceiver();
        // Must stay paired with unregisterReceiver in onDestroy; unregistering a receiver that was
        // never registered throws.
        registerReceiver(mReceiver, iFilter);

        baiduMap = mapView.getMap();

    }

    @Override
    public void initData() {
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true,
                null));
        // Any coordinate at or below zero stops here, the 0 default included; lat 31.2 with lng
        // 121.5 is drawn, while a negative longitude is not.
        if (latlng.latitude <= 0 || latlng.longitude <= 0) {
            return;
        }
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(10)
                . // 此处设置开发者获取到的方向信息，顺时针0-360
                        direction(100).latitude(latlng.latitude).longitude(latlng.longitude).build();
        baiduMap.setMyLocationData(locData);
        // Centers on the point at zoom level 19.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(latlng, 19.0f);
        baiduMap.animateMapStatus(u);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return null;
    }


    /**
     * 构造广播监听类，监听 SDK key 验证以及网络异常广播
     */
    public class SDKReceiver extends BroadcastReceiver {
        /**
         * Only the two actions added in initView arrive here; each shows its own toast.
         */
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            if (s.equals("permission check error")) {
                showToast("key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置");
            } else if (s.equals("network error")) {
                showToast("网络出错");
            }
        }
    }
}
