// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapView), the map renderer. It has no map
// tiles: it draws a plain grid around the centre, the markers' images at their positions, the
// own-location dot and the centre's coordinates. Dragging moves the centre; a tap on a marker goes
// to the map's marker listener; the zoom controls are a "+" and "-" in the corner.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Only one-finger drags and taps are handled here; the SDK's MapView also zooms on a pinch, which
 * this stub passes to the plain View.
 */
public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private boolean zoomControls = true;
    private float lastX, lastY, downX, downY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls = show;
        invalidate();
    }

    public void onResume() {
        invalidate();
    }

    /**
     * An empty body: the SDK's MapView pauses its rendering here, while this stub keeps drawing
     * whenever it is invalidated.
     */
    public void onPause() {
    }

    /**
     * Only drops the markers; the SDK's MapView releases the whole map here, while this stub's map
     * stays usable.
     */
    public void onDestroy() {
        map.clear();
    }

    private float screenX(LatLng point) {
        return (float) (getWidth() / 2.0 + (point.longitude - map.target.longitude) / map.degreesPerPixel());
    }

    private float screenY(LatLng point) {
        return (float) (getHeight() / 2.0 - (point.latitude - map.target.latitude) / map.degreesPerPixel());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        paint.setColor(Color.rgb(0xDD, 0xDA, 0xD3));
        float step = 64 * density;
        for (float x = getWidth() / 2f % step; x < getWidth(); x += step) canvas.drawLine(x, 0, x, getHeight(), paint);
        for (float y = getHeight() / 2f % step; y < getHeight(); y += step) canvas.drawLine(0, y, getWidth(), y, paint);
        for (Marker marker : map.markers) {
            if (!marker.options.visible || marker.options.position == null) continue;
            float x = screenX(marker.options.position), y = screenY(marker.options.position);
            Bitmap icon = marker.options.icon != null ? marker.options.icon.bitmap : null;
            if (icon != null) {
                canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(x, y, 6 * density, paint);
            }
        }
        if (map.myLocationEnabled && map.myLocationData != null) {
            LatLng me = new LatLng(map.myLocationData.latitude, map.myLocationData.longitude);
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(screenX(me), screenY(me), 7 * density, paint);
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(11 * density);
        canvas.drawText(String.format(Locale.US, "%.5f, %.5f  z%.1f", map.target.latitude, map.target.longitude, map.zoom),
                6 * density, getHeight() - 6 * density, paint);
        if (zoomControls) {
            paint.setTextSize(24 * density);
            canvas.drawText("+", getWidth() - 30 * density, getHeight() - 50 * density, paint);
            canvas.drawText("-", getWidth() - 28 * density, getHeight() - 16 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    map.startMove(BaiduMap.REASON_GESTURE);
                }
                if (dragging) {
                    map.moveBy((event.getY() - lastY) * map.degreesPerPixel(), -(event.getX() - lastX) * map.degreesPerPixel());
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) map.finishMove();
                else tap(event.getX(), event.getY());
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void tap(float x, float y) {
        if (zoomControls && x > getWidth() - 40 * density && y > getHeight() - 80 * density) {
            map.setMapStatus(MapStatusUpdateFactory.zoomTo(map.zoom + (y < getHeight() - 40 * density ? 1 : -1)));
            return;
        }
        if (map.markerListener == null) return;
        for (Marker marker : new ArrayList<>(map.markers)) {
            if (!marker.options.visible || marker.options.position == null) continue;
            float mx = screenX(marker.options.position), my = screenY(marker.options.position);
            Bitmap icon = marker.options.icon != null ? marker.options.icon.bitmap : null;
            float half = icon != null ? icon.getWidth() / 2f : 12 * density;
            float height = icon != null ? icon.getHeight() : 12 * density;
            if (x >= mx - half && x <= mx + half && y >= my - height && y <= my + 6 * density) {
                map.markerListener.onMarkerClick(marker);
                return;
            }
        }
    }
}
