// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BaiduMap), the map renderer's controller: it
// keeps the centre and zoom level, the markers and the own-location dot that its MapView draws, and
// tells its listeners when the map moves (by a status update or by dragging) and when a marker is
// tapped. The map starts at the SDK's default centre (Beijing) at zoom 12. The misspelt
// setMyLocationConfigeration is the old SDK's own name.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    static final int REASON_GESTURE = 1;
    static final int REASON_API = 3;

    private final MapView view;
    final List<Marker> markers = new ArrayList<>();
    LatLng target = new LatLng(39.915, 116.404);
    float zoom = 12f;
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private OnMapStatusChangeListener statusListener;
    OnMarkerClickListener markerListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    /** Degrees per pixel at the current zoom level (256-pixel tiles). */
    double degreesPerPixel() {
        return 360.0 / (256 * Math.pow(2, zoom)) / view.getResources().getDisplayMetrics().density;
    }

    public MapStatus getMapStatus() {
        double dx = view.getWidth() / 2.0 * degreesPerPixel(), dy = view.getHeight() / 2.0 * degreesPerPixel();
        LatLngBounds bound = new LatLngBounds(new LatLng(target.latitude + dy, target.longitude + dx),
                new LatLng(target.latitude - dy, target.longitude - dx));
        return new MapStatus(target, zoom, bound);
    }

    public void setMapStatus(MapStatusUpdate update) {
        startMove(REASON_API);
        if (update.target != null) target = update.target;
        if (update.zoom != null) zoom = Math.max(3f, Math.min(21f, update.zoom));
        finishMove();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    void startMove(int reason) {
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(getMapStatus());
            statusListener.onMapStatusChangeStart(getMapStatus(), reason);
        }
    }

    void moveBy(double dLat, double dLng) {
        target = new LatLng(target.latitude + dLat, target.longitude + dLng);
        view.invalidate();
        if (statusListener != null) statusListener.onMapStatusChange(getMapStatus());
    }

    void finishMove() {
        view.invalidate();
        if (statusListener != null) statusListener.onMapStatusChangeFinish(getMapStatus());
    }

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.invalidate();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }
}
