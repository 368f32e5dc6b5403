/*
 * Lets the user mark a position on a Baidu map and save it with its street address. initData
 * either restores the point and text saved on AppConfig.user or starts the location client, whose
 * first fix sets the point. Dragging the map keeps the point at the view center, and lifting the
 * finger reverse-geocodes it into the detail text. The menu action sends the text and coordinates
 * to the server and, on code 200, copies them onto AppConfig.user and finishes with RESULT_OK. All
 * of these paths read and write the shared latlng field.
 */
package com.cyrorel.mx.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.TextView;

import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.cyrorel.mx.AppConfig;
import com.cyrorel.mx.R;
import com.cyrorel.mx.api.MxApi;
import com.cyrorel.mx.base.BaseActivity;
import com.cyrorel.mx.util.StringUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MapActivity extends BaseActivity {

    /**
     * Lets the response handler finish this activity from inside its anonymous class.
     */
    MapActivity instance = this;
    @InjectView(R.id.map)
    MapView mapView;

    BaiduMap baiduMap;
    @InjectView(R.id.detail)
    TextView mDetail;
    /**
     * 是否第一次定位
     */
    boolean isFirstLoc = true;

    /**
     * 定位SDK客户端
     */
    LocationClient mLocClient;
    /**
     * 定位监听器
     */
    MyLocationListenner myListener = new MyLocationListenner();

    @Override
    public int getLayoutId() {
        return R.layout.activity_map;
    }

    /**
     * Created in initData and destroyed in onDestroy, so initData must have run before the
     * activity is destroyed.
     */
    GeoCoder mSearch = null;
    /**
     * The selected point: set from the saved profile, the first location fix, a map drag or a
     * geocode result, and read when drawing, reverse-geocoding and saving. Null until one of those
     * runs.
     */
    LatLng latlng;
    private SDKReceiver mReceiver;

    @Override
    public void initView() {
        setActionBarTitle("详细地址");
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mReceiver = new SDKReceiver();
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mReceiver, iFilter);

        baiduMap = mapView.getMap();
    }

    @Override
    public void initData() {
        // 初始化搜索模块
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // A forward geocode result replaces the selected point and recenters the map at
                // zoom 19, as updateMapState does.
                latlng = geoCodeResult.getLocation();
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(10)
                        . // 此处设置开发者获取到的方向信息，顺时针0-360
                                direction(100).latitude(latlng.latitude).longitude(latlng.longitude).build();
                baiduMap.setMyLocationData(locData);
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(latlng, 19.0f);
                baiduMap.animateMapStatus(u);
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                ReverseGeoCodeResult.AddressComponent component = reverseGeoCodeResult.getAddressDetail();
                // Nothing found at the point: the detail text stays as it was.
                if (component == null)
                    return;
                // Street and number are joined with no separator; street Main St with number 12
                // gives Main St12.
                String detail = component.street + component.streetNumber;
                mDetail.setText(detail);
            }
        });



        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true,
                null));
        // 增加触摸监听
        baiduMap.setOnMapTouchListener(touchListner);
        // Sets zoom 19 before any point is known, so later centering keeps the same level.
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(19);
        baiduMap.animateMapStatus(u);
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a fix about every 1000 ms; the listener stops the client after the first one.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        // A saved non-empty detail means the stored coordinates are reused and the location client
        // is never started.
        if (!TextUtils.isEmpty(AppConfig.user.getDetail())) {
            latlng = new LatLng(AppConfig.user.getLat(), AppConfig.user.getLng());
            mDetail.setText(AppConfig.user.getDetail());
            updateMapState();
        } else {
            mLocClient.start();
        }
    }

    /**
     * Moves the location marker to latlng with fixed accuracy 10 and direction 100, then animates
     * the camera there at zoom 19; latlng must be non-null.
     */
    private void updateMapState() {
        // 设定中心点坐标
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(10)
                . // 此处设置开发者获取到的方向信息，顺时针0-360
                        direction(100).latitude(latlng.latitude).longitude(latlng.longitude).build();
        baiduMap.setMyLocationData(locData);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(latlng, 19.0f);
        baiduMap.animateMapStatus(u);
    }

    private void reverseGeoCode() {
        // Skips the lookup when no point is known yet, such as a touch before the first fix; the
        // answer arrives in onGetReverseGeoCodeResult and overwrites the detail text.
        if (latlng != null) {
            // 发起地址反查的请求
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latlng));
        }
    }

    BaiduMap.OnMapTouchListener touchListner = new BaiduMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {
            // Each move event re-reads the point under the view center so the marker follows it;
            // the address is looked up only once the finger lifts, not on every move.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                    reverseGeoCode();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Integer halves of the view size; a 1080 by 1920 view gives pixel (540, 960).
                    int x = mapView.getWidth() / 2;
                    int y = mapView.getHeight() / 2;
                    latlng = baiduMap.getProjection().fromScreenLocation(new Point(x, y));
                    updateMapState();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Stops location updates and the location layer before tearing down the map view and geocoder,
     * then releases the receiver registered in initView.
     */
    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mSearch.destroy();
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Keeps the MapView in step with the activity lifecycle.
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_map, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Saving needs an address text; an empty one only shows a prompt to mark the position.
            if (StringUtils.isEmpty(mDetail.getText().toString())) {
                showToast("请标记位置");
            } else {
                showWaitDialog();
                // Sends the displayed text with the current point; baseHandler closes the dialog
                // and handles the reply.
                MxApi.setLocation(AppConfig.user.getId(), AppConfig.TOKEN, mDetail.getText().toString(), latlng.latitude, latlng.longitude, baseHandler);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return null;
    }

    /**
     * 构造广播监听类，监听 SDK key 验证以及网络异常广播
     */
    public class SDKReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            if (s.equals("permission check error")) {
                showToast("key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置");
            } else if (s.equals("network error")) {
                showToast("网络出错");
            }
        }
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mapView == null)
                return;
            // Only the first fix is used: the client is stopped at once and the flag never resets,
            // so later fixes cannot move a point the user is already dragging.
            if (isFirstLoc) {
                isFirstLoc = false;
                mLocClient.stop();
                latlng = new LatLng(location.getLatitude(), location.getLongitude());
                updateMapState();
                // Fills the detail text for the fixed position.
                reverseGeoCode();
            }

        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }


    JsonHttpResponseHandler baseHandler = new JsonHttpResponseHandler() {

        // Closes the wait dialog after both success and failure.
        public void onFinish() {
            super.onFinish();
            hideWaitDialog();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            try {
                if (response.getInt("code") == 200) {
                    // Stores the current text and point on the in-memory user, so the next opening
                    // of this screen takes the saved-profile branch in initData.
                    AppConfig.user.setDetail(mDetail.getText().toString());
                    AppConfig.user.setLat(latlng.latitude);
                    AppConfig.user.setLng(latlng.longitude);
                    setResult(RESULT_OK);
                    instance.finish();
                } else {
                    // Other codes show the server's message; a missing field or code is caught and
                    // only logged.
                    showToast(response.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            showToast("网络错误");
        }
    };
}
