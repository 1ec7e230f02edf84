// Stands in for Baidu's TextureMapView (map SDK) as a plain renderer: draws its BaiduMap's markers and my location
// on a blank ground, holds the info window as a child view, pans on drag and reports taps. Draws no zoom or scale controls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class TextureMapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint myLocationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private InfoWindow infoWindow;
    private View infoView;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        myLocationPaint.setColor(Color.BLUE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Does nothing in this stub, unlike Baidu's view, whose onResume and onPause resume and pause
     * its map rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    public void showZoomControls(boolean show) {
    }

    public void showScaleControl(boolean show) {
    }

    public void setScaleControlPosition(Point position) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(map::loaded);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeInfoWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        for (Marker marker : map.markers) {
            if (!marker.isVisible() || marker.getPosition() == null || marker.icon == null) continue;
            Point p = projection.toScreenLocation(marker.getPosition());
            Drawable icon = marker.icon.drawable(getContext());
            icon.setBounds(p.x - icon.getIntrinsicWidth() / 2, p.y - icon.getIntrinsicHeight(), p.x + icon.getIntrinsicWidth() / 2, p.y);
            icon.draw(canvas);
        }
        MyLocationData me = map.myLocationData;
        // Only the position is drawn. The accuracy and the direction in MyLocationData are
        // ignored, unlike Baidu's layer, which draws an accuracy circle and turns the icon to the
        // direction when enableDirection is set.
        if (map.myLocationEnabled && me != null) {
            Point p = projection.toScreenLocation(new LatLng(me.latitude, me.longitude));
            MyLocationConfiguration config = map.myLocationConfiguration;
            if (config != null && config.customMarker != null) {
                Drawable icon = config.customMarker.drawable(getContext());
                int w = icon.getIntrinsicWidth() / 2, h = icon.getIntrinsicHeight() / 2;
                icon.setBounds(p.x - w, p.y - h, p.x + w, p.y + h);
                icon.draw(canvas);
            } else {
                canvas.drawCircle(p.x, p.y, 8 * getResources().getDisplayMetrics().density, myLocationPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.touched(event);
        // Only one-finger drags and taps are handled. Baidu's view also zooms on a pinch or a
        // double tap, and this stub never does.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                boolean first = !dragging;
                dragging |= Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop;
                if (dragging) {
                    map.panBy(event.getX() - lastX, event.getY() - lastY, first);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.panFinished();
                } else {
                    map.tap(Math.round(event.getX()), Math.round(event.getY()), getResources().getDisplayMetrics().density);
                }
                break;
            default:
                break;
        }
        return true;
    }

    void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        if (window.view != null) {
            infoView = window.view;
        } else {
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(window.icon.drawable(getContext()));
            if (window.listener != null) icon.setOnClickListener(v -> window.listener.onInfoWindowClick());
            infoView = icon;
        }
        if (infoView.getParent() != null) ((ViewGroup) infoView.getParent()).removeView(infoView);
        addView(infoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void hideInfoWindow() {
        if (infoView != null) removeView(infoView);
        infoView = null;
        infoWindow = null;
    }

    /** Puts the info window's bottom centre yOffset pixels below its point (negative: above). */
    void placeInfoWindow() {
        if (infoView == null || infoWindow.position == null) return;
        Point p = map.getProjection().toScreenLocation(infoWindow.position);
        infoView.setTranslationX(p.x - infoView.getWidth() / 2f - infoView.getLeft());
        infoView.setTranslationY(p.y + infoWindow.yOffset - infoView.getHeight() - infoView.getTop());
    }
}
