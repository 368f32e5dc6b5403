// Stand-in for Baidu's map SDK (com.baidu.mapapi.map.MapView), whose real one is a native map
// renderer: a plain View that draws a blank background and a dot at the location data, and whose
// drags pan its BaiduMap's camera before each touch goes to the map's touch listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    // The real view pauses and frees its native renderer here; this one holds nothing to free.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE)
            map.panBy(event.getX() - lastX, event.getY() - lastY);
        lastX = event.getX();
        lastY = event.getY();
        map.touched(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFEDEAE2);
        MyLocationData data = map.getLocationData();
        if (map.myLocationEnabled && data != null) {
            Point p = map.getProjection().toScreenLocation(new LatLng(data.latitude, data.longitude));
            paint.setColor(0xFF3385FF);
            canvas.drawCircle(p.x, p.y, 8 * getResources().getDisplayMetrics().density, paint);
        }
    }
}
