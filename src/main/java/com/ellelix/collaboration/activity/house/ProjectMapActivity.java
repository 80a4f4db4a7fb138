/*
 * Shows housing projects as labeled markers on a Baidu map and lets the user open one. The
 * starting point comes from a device location fix or, when cityCode is set, from passing that city
 * to projectSearcher.geocodeAddress; a city picked in CityActivity is handled the same way. Each
 * settled camera move at zoom 9 or above reverse-geocodes the map centre, and the resolved address
 * triggers a findMapDatabyCond request for the visible bounds and zoom; the response replaces all
 * markers. Tapping a marker stores the project in preferences and opens HouseDataActivity. The
 * location client is stopped in onPause and restarted in onResume only if it was running.
 */
package com.ellelix.collaboration.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.map.loader.AddressCallback;
import app.map.loader.GeoCoderHelper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.CityActivity;
import com.ellelix.collaboration.bean.HouseProjectBean;
import com.ellelix.collaboration.bean.ProjectMapListBean;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProjectMapActivity extends Base2Activity
        implements BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener, GeoCoderHelper.LocationListener {

    LinearLayout titleLeftlinear;
    ImageView titleLeft;
    TextView title;
    LinearLayout titlelinear;
    LinearLayout right;
    TextView titleRightSure;
    View titleLine;
    MapView mapView;
    private BaiduMap baiduMap;
    /**
     * Corners of the visible area, refreshed from the map status each time an address resolves and
     * sent as the query's longitude and latitude range.
     */
    private LatLng northEast, southWest;
    /**
     * Passed to invokeService as the expected response type; handleSuccess replaces it with the
     * received bean.
     */
    private ProjectMapListBean mapData = new ProjectMapListBean();
    private LocationClient locationClient;
    /**
     * True only when onPause stopped a running location client, so onResume restarts exactly what
     * was running before.
     */
    private boolean pausedLocating = false;
    private List<HouseProjectBean> projects;
    private LatLng center;
    /**
     * Assigned only in the address callback, from the city part of the resolved address.
     */
    private String cityCode;
    /**
     * Each resolved address starts a project query. The callback reads the current map bounds and
     * zoom rather than the resolved point, so the request covers whatever is on screen when the
     * geocode returns.
     */
    private GeoCoderHelper projectSearcher = new GeoCoderHelper(new AddressCallback() {
        @Override
        public void onAddressResolved(String street, String city, String streetNumber, String district,
                                String latitude, String longitude, String point) {
            cityCode = city;
            northEast = baiduMap.getMapStatus().bound.northeast;
            southWest = baiduMap.getMapStatus().bound.southwest;
            double minLongitude = southWest.longitude;
            double maxLongitude = northEast.longitude;
            double minLatitude = southWest.latitude;
            double maxLatitude = northEast.latitude;
            float level = baiduMap.getMapStatus().zoom;
            // The request body is a two-element array: the entity name "Project" followed by the
            // filter object. Coordinates are turned into strings by concatenation, so 116.3
            // becomes "116.3", while level stays a number.
            JSONArray arrayJson = new JSONArray();
            arrayJson.put("Project");
            JSONObject json = new JSONObject();
            JsonHelper.putObject(json, "level", level);
            JsonHelper.putString(json, "minLongitude", "" + minLongitude);
            JsonHelper.putString(json, "maxLongitude", "" + maxLongitude);
            JsonHelper.putString(json, "minLatitude", "" + minLatitude);
            JsonHelper.putString(json, "maxLatitude", "" + maxLatitude);
            arrayJson.put(json);
            ServiceRequests.invokeService(ProjectMapActivity.this, "findMapDatabyCond", arrayJson,
                    mapData, messageHandler);
        }
    });
    /**
     * onNetworkError does nothing, so a failed query leaves the previous markers in place.
     */
    private MessageHandler messageHandler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
        }

        @Override
        public void handleSuccess(Message msg) {
            Object result = msg.obj;
            if (result instanceof ProjectMapListBean) {
                mapData = (ProjectMapListBean) result;
                projects = mapData.getResult();
                // A null list leaves the map untouched. A non-null list, even an empty one, clears
                // all overlays first, so markers never pile up across queries.
                if (projects != null) {
                    baiduMap.clear();
                    for (int i = 0; i < projects.size(); i++) {
                        addMarker(projects.get(i));
                    }
                }

            }
        }
    };

    @Override
    public Handler bindHandler() {
        return messageHandler;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_map;
    }

    @Override
    protected void initView() {

        // Default title, shown until the user picks a city.
        title.setText("北京市");
        titleLeftlinear.setVisibility(View.VISIBLE);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        baiduMap.setOnMapStatusChangeListener(this);
        baiduMap.setOnMarkerClickListener(this);
        projectSearcher.setLocationListener(this);
        // cityCode is set only in the address callback, so on first setup it is normally empty and
        // the location branch runs.
        if (TextUtils.isEmpty(cityCode)) {
            // 开启定位图层
            baiduMap.setMyLocationEnabled(true);
            // NORMAL mode shows the device location without moving the camera; direction is
            // enabled and the default icon is used.
            baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
            // 定位初始化
            locationClient = new LocationClient(this);
            locationClient.registerLocationListener(new MyLocationListener());
            LocationClientOption option = new LocationClientOption();
            // 打开gps
            option.setOpenGps(true);
            // 设置坐标类型
            option.setCoorType("bd09ll");
            // A fix is requested every 1000 ms, but the listener stops the client after the first
            // fix that carries an address, so locating happens once in practice.
            option.setScanSpan(1000);
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);
            // 开始定位
            locationClient.start();
        } else {
            // Zoom 12 is above the threshold of 9 that onMapStatusChangeFinish requires, so later
            // moves keep triggering queries.
            baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(12));
            projectSearcher.geocodeAddress(cityCode);
        }
    }

    @Override
    protected void afterInitView() {
    }

    /**
     * Called from the view binder for both title containers. The back container closes the screen;
     * the title container opens the city picker with request code 100.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.titlelinear://选择城市
                startActivityForResult(new Intent(this, CityActivity.class), 100);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked, so any returned Intent with a non-null
        // "city" extra counts as a city choice.
        if (data != null) {
            String cityname = data.getStringExtra("city");
            if (cityname != null) {
                baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(12));
                title.setText(cityname);
                projectSearcher.geocodeAddress(cityname);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Only a started client is stopped; locationClient is null when setup took the city
        // branch.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        projectSearcher.destroy();
        // 关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status, int i) {
    }

    /**
     * Only finished moves at zoom 9 or above trigger a refresh; a move ending at zoom 8.5 is
     * ignored, so zooming far out issues no query. A qualifying move reverse-geocodes the new
     * centre, which in turn starts the project query.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        if (status.zoom >= 9) {
            center = status.target;
            projectSearcher.reverseGeocode(center);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers added by addMarker carry their project under "info".
        HouseProjectBean rentOut = (HouseProjectBean) marker.getExtraInfo().getSerializable("info");
        PrefUtils.putString(this, "projectoid", rentOut.getOid());
        PrefUtils.putString(this, "projectName", rentOut.getName());
        // marketing is true when the flag is missing or "1"; tenantry is true only for exactly
        // "1". A project with both flags "0" stores false for both.
        PrefUtils.putBoolean(this, "marketing", rentOut.getMarketing() == null || "1".equals(rentOut.getMarketing()));
        PrefUtils.putBoolean(this, "tenantry", "1".equals(rentOut.getTenantry()));
        startActivity(new Intent(this, HouseDataActivity.class));
        // Returning true consumes the tap.
        return true;
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        // Records whether the client was running, so it can be resumed later.
        pausedLocating = locationClient != null && locationClient.isStarted();
        if (pausedLocating)
            locationClient.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        // locationClient is non-null whenever pausedLocating is true, because onPause sets the
        // flag only after a null check.
        if (pausedLocating)
            locationClient.start();
        super.onResume();
    }

    @Override
    public void result(LatLng location) {
        if (location != null) {
            center = location;
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(center));
            projectSearcher.reverseGeocode(center);
        }
    }

    /**
     * 定位成功后移动地图到当前位置并查询附近项目
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            LogUtil.logWarn("BDLocation HouseMap", bdLocation.getAddrStr() + "--" + bdLocation.getLatitude() + "--" + bdLocation.getLongitude() + bdLocation
                    .getAddress().city);
            if (!TextUtils.isEmpty(bdLocation.getAddrStr())) {
                locationClient.stop();//定位一次

                // The my-location layer is turned off after the first usable fix.
                baiduMap.setMyLocationEnabled(false);
                center = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                // Centres and zooms to 12 in one update, above the threshold of 9, so the
                // follow-up query is not skipped.
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(center, 12));
                projectSearcher.reverseGeocode(center);
            }
        }
    }


    /**
     * Builds a marker whose icon is a rendered label. The background is green when marketing is
     * "1" and blue otherwise, including null. The text is "(其他)" when the name is empty.
     */
    private void addMarker(HouseProjectBean info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        View mark = LayoutInflater.from(this).inflate(R.layout.layout_marker_bg, null);
        TextView nameTv = (TextView) mark.findViewById(R.id.nameTv);
        if ("1".equals(info.getMarketing())) {
            nameTv.setBackgroundResource(R.drawable.green);
        } else {
            nameTv.setBackgroundResource(R.drawable.blue);
        }
        String name = TextUtils.isEmpty(info.getName()) ? "(其他)" : info.getName();
        nameTv.setText(name);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromView(mark);

        // Coordinates arrive as strings. A project whose value is missing or not a number is
        // skipped here.
        LatLng loc;
        try {
            loc = new LatLng(Double.valueOf(info.getLatitude()), Double.valueOf(info.getLongitude()));
        } catch (NumberFormatException | NullPointerException e) {
            return;
        }
        // The bundle carries the bean so onMarkerClick can recover it from the tapped marker.
        MarkerOptions options = new MarkerOptions()
                .position(loc)
                .icon(bitmap)
                .extraInfo(bundle).visible(true);
        baiduMap.addOverlay(options);
    }
}
