// Stands in for Baidu's map controller (map SDK): holds the markers, camera, my-location data and info window
// that its TextureMapView draws, and reports load, camera changes, touches and taps to the listeners. The map
// loads once its view is attached and a load callback is set, as a real map's tiles come after the screen's set-up.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMyLocationClickListener {
        boolean onMyLocationClick();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final TextureMapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private volatile MapStatus status = new MapStatus(new LatLng(39.915, 116.404), null, 12);
    volatile MyLocationData myLocationData;
    volatile MyLocationConfiguration myLocationConfiguration;
    volatile boolean myLocationEnabled;
    private boolean trafficEnabled, buildingsEnabled = true, loaded;

    private OnMapClickListener mapClickListener;
    private OnMapLoadedCallback loadedCallback;
    private OnMapStatusChangeListener statusListener;
    private OnMapTouchListener touchListener;
    private OnMyLocationClickListener myLocationClickListener;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(TextureMapView view) {
        this.view = view;
    }

    public void setOnMapClickListener(OnMapClickListener l) { mapClickListener = l; }
    public void setOnMapLoadedCallback(OnMapLoadedCallback l) {
        loadedCallback = l;
        if (view.isAttachedToWindow()) main.post(this::loaded);
    }
    public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) { statusListener = l; }
    public void setOnMapTouchListener(OnMapTouchListener l) { touchListener = l; }
    public void setOnMyLocationClickListener(OnMyLocationClickListener l) { myLocationClickListener = l; }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }

    public UiSettings getUiSettings() { return uiSettings; }
    public Projection getProjection() { return projection; }
    /**
     * Only stored here: nothing draws a traffic or buildings layer, unlike Baidu's map, which
     * shows these layers when they are enabled.
     */
    public void setTrafficEnabled(boolean enabled) { trafficEnabled = enabled; }
    public void setBuildingsEnabled(boolean enabled) { buildingsEnabled = enabled; }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        changed();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        changed();
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        changed();
    }

    /** The camera; with no targetScreen set, the centre sits in the middle of the view. */
    public MapStatus getMapStatus() {
        MapStatus s = status;
        return s.targetScreen != null ? s : new MapStatus(s.target, new Point(view.getWidth() / 2, view.getHeight() / 2), s.zoom);
    }

    public void setMapStatus(MapStatusUpdate update) {
        animateMapStatus(update);
    }

    /** Moves the camera at once; the listener hears start, change and finish afterwards on the main thread. */
    public void animateMapStatus(MapStatusUpdate update) {
        // No animation happens in this stub, so listeners get a single change call; Baidu's
        // animateMapStatus moves the camera gradually and reports changes along the way.
        status = update.applyTo(status);
        changed();
        main.post(() -> {
            if (statusListener == null) return;
            statusListener.onMapStatusChangeStart(getMapStatus());
            statusListener.onMapStatusChange(getMapStatus());
            statusListener.onMapStatusChangeFinish(getMapStatus());
        });
    }

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        changed();
        return marker;
    }

    public void showInfoWindow(InfoWindow window) {
        main.post(() -> view.showInfoWindow(window));
    }

    public void hideInfoWindow() {
        main.post(view::hideInfoWindow);
    }

    void toTop(Marker marker) {
        if (markers.remove(marker)) markers.add(marker);
        changed();
    }

    void remove(Marker marker) {
        markers.remove(marker);
        changed();
    }

    void changed() {
        view.postInvalidate();
        main.post(view::placeInfoWindow);
    }

    void clear() {
        markers.clear();
        main.post(view::hideInfoWindow);
    }

    void loaded() {
        if (loaded || loadedCallback == null) return;
        loaded = true;
        loadedCallback.onMapLoaded();
    }

    void touched(MotionEvent event) {
        if (touchListener != null) touchListener.onTouch(event);
    }

    /** A drag: the point under the finger follows it. */
    void panBy(float dx, float dy, boolean first) {
        if (!uiSettings.scrollGestures) return;
        MapStatus s = getMapStatus();
        LatLng target = projection.fromScreenLocation(new Point(Math.round(s.targetScreen.x - dx), Math.round(s.targetScreen.y - dy)));
        status = new MapStatus(target, status.targetScreen, s.zoom);
        changed();
        if (statusListener == null) return;
        if (first) statusListener.onMapStatusChangeStart(getMapStatus());
        statusListener.onMapStatusChange(getMapStatus());
    }

    void panFinished() {
        if (uiSettings.scrollGestures && statusListener != null) statusListener.onMapStatusChangeFinish(getMapStatus());
    }

    /** A tap: the topmost visible marker under it (its icon sits above its point), my location, else the map. */
    void tap(int x, int y, float density) {
        float half = 24 * density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.isVisible() || marker.getPosition() == null) continue;
            Point p = projection.toScreenLocation(marker.getPosition());
            if (Math.abs(x - p.x) <= half && y <= p.y && y >= p.y - 2 * half) {
                if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
                break;
            }
        }
        MyLocationData me = myLocationData;
        if (myLocationEnabled && me != null && myLocationClickListener != null) {
            Point p = projection.toScreenLocation(new LatLng(me.latitude, me.longitude));
            if (Math.abs(x - p.x) <= half && Math.abs(y - p.y) <= half && myLocationClickListener.onMyLocationClick()) return;
        }
        if (mapClickListener != null) mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
    }
}
