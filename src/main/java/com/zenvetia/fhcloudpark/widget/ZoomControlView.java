/*
 * Builds two square text buttons in code, "+" stacked above "-", and handles both in one onClick.
 * That method reads the map's current status and animates to a zoom one level up or down around
 * the same centre. setMapView must be called first; until then taps do nothing.
 */
package com.zenvetia.fhcloudpark.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.TextureMapView;

/**
 * Zoom in and zoom out buttons for a map view, used in place of the map's own zoom controls.
 * Each tap moves the zoom by one level, kept within 4..21.
 */
public class ZoomControlView extends LinearLayout implements View.OnClickListener {
    private static final float MIN_ZOOM = 4f;
    private static final float MAX_ZOOM = 21f;

    private final TextView zoomIn;
    private final TextView zoomOut;
    private TextureMapView mapView;

    public ZoomControlView(Context context) {
        this(context, null);
    }

    public ZoomControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        zoomIn = button(context, "+");
        zoomOut = button(context, "-");
    }

    private TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(22);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.WHITE);
        // Turns 40 dp into pixels, for example 120 px at density 3.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        addView(view, new LayoutParams(size, size));
        view.setOnClickListener(this);
        return view;
    }

    public void setMapView(TextureMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onClick(View v) {
        if (mapView == null) {
            return;
        }
        BaiduMap map = mapView.getMap();
        MapStatus status = map.getMapStatus();
        // The clicked view is compared by identity with zoomIn; any other view counts as zoom out.
        float zoom = status.zoom + (v == zoomIn ? 1 : -1);
        // Clamps the zoom, for example 20.5 + 1 = 21.5 becomes 21 and 4.3 - 1 = 3.3 becomes 4.
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        // Passing the current target keeps the map centre where it is while only the zoom changes.
        map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(status.target, zoom));
    }
}
