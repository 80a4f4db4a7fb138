/*
 * Shows customer data on a Baidu map and lets the user narrow it with grouped filters in an
 * end-side drawer. The filter groups, their options, the salesman-group mapping and the
 * group-to-query-field names are read from the launching Intent. The map centre comes from a
 * location fix, from a city chosen in CityActivity, or from the user moving the map, and each path
 * ends in mapPresenter.reverseGeocode. The geocoder callback merges the visible bounds, zoom and
 * selected filters into queryParams and calls findMapDatabyCond. The handler then redraws one
 * marker per returned item, and tapping a marker either zooms in or opens a sales opportunity's
 * details.
 */
package com.ellelix.collaboration.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.map.loader.GeoCoderHelper;
import app.map.loader.AddressCallback;

import butterknife.ButterKnife;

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
import com.ellelix.collaboration.adapter.GroupedFilterAdapter;
import com.ellelix.collaboration.adapter.TagAdapter2;
import com.ellelix.collaboration.bean.BaseDataListBean;
import com.ellelix.collaboration.bean.CustomerMapListBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.OtherBaseVO;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 客户地图
 *
 */
public class CustomerMapActivity extends Base2Activity implements GroupedFilterAdapter.SaleGroupCheckedListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener, GeoCoderHelper.LocationListener {
    /**
     * These views are assigned by CustomerMapActivity$$ViewBinder, so they must stay non-private.
     */
    DrawerLayout drawerLayout;
    LinearLayout titleLeftlinear;
    TextView title;
    LinearLayout titlelinear;
    ImageView rightIv;
    LinearLayout right;
    TextView titleRightSure;
    MapView mapView;
    PinnedHeaderExpandableListView filterExLv;
    TextView filterReset;
    TextView filterSure;

    private BaiduMap baiduMap;

    /**
     * Filter group names in display order, replaced in initView by the Intent's list;
     * fillFilterParams walks this list to build the query.
     */
    private ArrayList<String> groups = new ArrayList<String>();
    /**
     * Options per filter group; the adapter's selected indexes point into these lists.
     */
    private HashMap<String, List<KeyValueBean>> filters = new HashMap<String, List<KeyValueBean>>();
    private GroupedFilterAdapter filterAdapter;
    // 地理编码，结果回调中按当前地图范围查询点位
    private GeoCoderHelper mapPresenter;
    private StringBuilder sb;
    private String cityName;
    // 业务员分组
    private List<KeyValueBean> saleGroups;
    // 业务员分组 -> 业务员
    private HashMap<KeyValueBean, List<KeyValueBean>> salesByGroup;
    // 筛选组名 -> 查询条件字段
    private HashMap<String, String> subMaps;
    // 业务员筛选项
    private List<KeyValueBean> selectedSalesmen;
    /**
     * Shared across every query: each request overwrites bounds, level, project and the selected
     * filter fields, and a filter field is removed only when its group's selection list is empty.
     */
    private JSONObject queryParams = new JSONObject();
    private LocationClient locationClient;
    /**
     * Records whether onPause stopped a running location client, so onResume restarts it only in
     * that case.
     */
    private boolean pausedLocating = false;

    /**
     * The geocoder callback uses baiduMap, title and filterAdapter, which are set only in
     * initView, so no geocoding may be requested before initView has run.
     */
    public CustomerMapActivity() {
        this.mapPresenter = new GeoCoderHelper(new AddressCallback() {
            @Override
            public void onAddressResolved(String province, String city, String street, String streetName,
                                  String assistantInfo, String addressName, String adCode) {
                title.setText(streetName);
                cityName = city;
                // The bounds are read from the map status when the callback runs, not from the
                // point that was geocoded, so the query covers whatever area is visible at that
                // moment.
                northeast = baiduMap.getMapStatus().bound.northeast;
                southwest = baiduMap.getMapStatus().bound.southwest;
                double minLongitude = southwest.longitude;
                double maxLongitude = northeast.longitude;
                double minLatitude = southwest.latitude;
                double maxLatitude = northeast.latitude;
                float level = baiduMap.getMapStatus().zoom;
                // The service receives a two-element array: the string "Customer" followed by
                // queryParams.
                JSONArray params = new JSONArray();
                params.put("Customer");
                // Filter fields are written before the bounds and level, and all of them share the
                // single queryParams object.
                fillFilterParams(filterAdapter.getSelectedIndexes());
                JsonHelper.putObject(queryParams, "level", level);
                JsonHelper.putString(queryParams, "minLongitude", "" + minLongitude);
                JsonHelper.putString(queryParams, "maxLongitude", "" + maxLongitude);
                JsonHelper.putString(queryParams, "minLatitude", "" + minLatitude);
                JsonHelper.putString(queryParams, "maxLatitude", "" + maxLatitude);
                params.put(queryParams);
                // The zoom picks the result bean and thus the marker kind: at zoom 15 the
                // CustomerMapListBean is used and individual opportunities are drawn; at zoom 14
                // or below the BaseDataListBean is used and name-and-count circles are drawn.
                if (baiduMap.getMapStatus().zoom > 14) {
                    ServiceRequests.invokeService(CustomerMapActivity.this, "findMapDatabyCond", params, saleOppoListBean, handler);
                } else {
                    ServiceRequests.invokeService(CustomerMapActivity.this, "findMapDatabyCond", params, otherListBean, handler);
                }
            }
        });
    }

    @Override
    protected void afterInitView() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_map;
    }

    /**
     * 业务员筛选复选框选中后的回调
     *
     * @param checkedPositions 选中的业务员分组
     */
    @Override
    public void onSaleGroupChecked(List<Integer> checkedPositions) {
        // This only acts when the adapter has a "业务员" tag group.
        if (filterAdapter.getTagAdapters().get("业务员") != null) {
            // The "业务员" tag adapter's item list is cleared and refilled in place, and then refresh
            // is called on that same adapter.
            selectedSalesmen = filterAdapter.getTagAdapters().get("业务员").getItems();
            selectedSalesmen.clear();
            // No checked group means salesmen from every group are offered. For example, groups
            // A{x,y} and B{y,z} with nothing checked yield x, y and z, with the second y skipped.
            if (checkedPositions.size() == 0) {
                for (KeyValueBean data : saleGroups) {
                    for (KeyValueBean child : salesByGroup.get(data)) {
                        // Duplicates are skipped by KeyValueBean equality.
                        if (!selectedSalesmen.contains(child)) {
                            selectedSalesmen.add(child);
                        }
                    }
                }
            } else {
                // Checked positions index into saleGroups. With the groups above, checking only
                // position 1 yields y and z.
                for (int g : checkedPositions) {
                    for (KeyValueBean child : salesByGroup.get(saleGroups.get(g))) {
                        if (!selectedSalesmen.contains(child)) {
                            selectedSalesmen.add(child);
                        }
                    }
                }
            }
            filterAdapter.getTagAdapters().get("业务员").refresh();
            // Old salesman selections are cleared because their indexes referred to the previous
            // item list.
            filterAdapter.getSelectedIndexes().get("业务员").clear();
            // Collapsing and re-expanding redraws the salesman group.
            filterExLv.collapseGroup(groups.indexOf("业务员"));
            filterExLv.expandGroup(groups.indexOf("业务员"));
        }
    }

    /**
     * Writes the project and each filter group's selection into queryParams. For a group with an
     * index list, the chosen options' keys are joined with commas under the field name from
     * subMaps; for example, indexes [0,2] over keys a, b, c give "a,c". A group whose list is
     * empty has its field removed. The "首接日期" group, when it has no index list, writes the
     * adapter's start and end dates instead.
     */
    private void fillFilterParams(Map<String, List<Integer>> params) {
        JsonHelper.putString(queryParams, "project", PrefUtils.getString(this, "projectoid", ""));
        for (String group : groups) {
            List<Integer> indexes = params.get(group);
            if (indexes != null) {
                List<KeyValueBean> p = filters.get(group);
                sb = new StringBuilder();
                for (Integer i : indexes) {
                    sb.append(p.get(i).getKey()).append(",");
                }
                // The substring drops the trailing comma left by the join loop.
                if (!TextUtils.isEmpty(sb)) {
                    JsonHelper.putString(queryParams, subMaps.get(group), sb.substring(0, sb.length() - 1));
                } else {
                    queryParams.remove(subMaps.get(group));
                }
            } else if ("首接日期".equals(group)) {
                JsonHelper.putString(queryParams, "firstDate_GTE", filterAdapter.getStartDate());
                JsonHelper.putString(queryParams, "firstDate_LTE", filterAdapter.getEndDate());
            }
        }
    }

    @Override
    protected void initView() {
        // This is a placeholder title until the geocoder callback replaces it with the street
        // name.
        title.setText("北京市");
        titleLeftlinear.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        baiduMap.setOnMapStatusChangeListener(this);
        baiduMap.setOnMarkerClickListener(this);
        // If cityName is empty, the code below turns on the my-location layer and starts locating.
        // Otherwise it zooms to 12 and forward-geocodes cityName.
        mapPresenter.setLocationListener(this);
        // 未指定城市时先定位
        if (TextUtils.isEmpty(cityName)) {
            // 1. 开启定位图层 显示当前小蓝点
            baiduMap.setMyLocationEnabled(true);
            baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
            // 2. 开启定位
            locationClient = new LocationClient(this);
            // 监听BDLocation
            locationClient.registerLocationListener(new LocationReceiver());
            LocationClientOption locationOption = new LocationClientOption();
            locationOption.setOpenGps(true);
            // bd09ll coordinates match the coordinate system of the Baidu map's LatLng values.
            locationOption.setCoorType("bd09ll");
            // A fix is requested every 1000 ms until LocationReceiver stops the client.
            locationOption.setScanSpan(1000);
            locationOption.setIsNeedAddress(true);
            locationClient.setLocOption(locationOption);
            locationClient.start();
        } else {
            baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(12));
            mapPresenter.geocodeAddress(cityName);
        }
        // filter
        groups = (ArrayList<String>) getIntent().getSerializableExtra("group");
        filters = (HashMap<String, List<KeyValueBean>>) getIntent().getSerializableExtra("filter");
        salesByGroup = (HashMap<KeyValueBean, List<KeyValueBean>>) getIntent().getSerializableExtra("sales");
        saleGroups = (List<KeyValueBean>) getIntent().getSerializableExtra("saleGroup");
        subMaps = (HashMap<String, String>) getIntent().getSerializableExtra("subMaps");
        // The pinned header mirrors the first visible group: its name, plus a down icon if that
        // group is expanded or a right icon if not.
        filterExLv.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            private FilterViewHolder holder;

            @Override
            public View getPinnedHeader() {
                View headerView = LayoutInflater.from(CustomerMapActivity.this).inflate(R.layout.shai_group, null);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;
            }

            @Override
            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                // Before the adapter exists, or when it has no groups, the header is left
                // unchanged.
                if (null == filterAdapter || filterAdapter.getGroupCount() <= 0) {
                    return;
                }
                String group = filterAdapter.getGroup(firstVisibleGroupPos);
                holder = new FilterViewHolder(headerView);
                holder.shaiGroupTo.setText(group);
                if (filterExLv.isGroupExpanded(firstVisibleGroupPos)) {
                    holder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
                } else {
                    holder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
                }
            }
        });
        // The adapter is built only after the Intent extras are read, because it takes groups and
        // filters as its data.
        filterAdapter = new GroupedFilterAdapter(groups, filters, this);
        filterAdapter.setSaleGroupListener(this);
        filterExLv.setAdapter(filterAdapter);
    }

    /**
     * center holds the last map target sent for reverse geocoding; northeast and southwest are
     * rewritten by each geocoder callback.
     */
    private LatLng center, northeast, southwest;

    /**
     * This reacts to any result Intent that carries a city extra: it resets zoom to 12, shows the
     * city as the title and forward-geocodes it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            String city = data.getStringExtra("city");
            if (city != null) {
                baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(12));
                title.setText(city);
                mapPresenter.geocodeAddress(city);
            }
        }
    }

    /**
     * 点击事件
     */
    public void onClick(View view) {
        // title opens CityActivity with request code 100, and its result returns through
        // onActivityResult. filterSure closes the drawer and reverse-geocodes the current map
        // target, which reruns the query with the new selections.
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.titlelinear:
                startActivityForResult(new Intent(CustomerMapActivity.this, CityActivity.class), 100);
                break;
            case R.id.right:
                drawerLayout.openDrawer(Gravity.END);
                break;

            case R.id.filterReset:
                // A fresh adapter discards every selection, so the salesman-group listener has to
                // be attached again.
                filterAdapter = new GroupedFilterAdapter(groups, filters, this);
                filterAdapter.setSaleGroupListener(this);
                filterExLv.setAdapter(filterAdapter);
                break;
            case R.id.filterSure:
                drawerLayout.closeDrawer(Gravity.END);
                mapPresenter.reverseGeocode(baiduMap.getMapStatus().target);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Location updates stop before the map is torn down; mapView is nulled only after its own
        // onDestroy.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        mapPresenter.destroy();
        // 关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Below zoom 9, for example at 8.5, no query is sent and the existing markers stay.
        if (mapStatus.zoom >= 9) {
            center = mapStatus.target;
            mapPresenter.reverseGeocode(center);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The extra info comes from addMarker; if the coordinates are missing, the current map
        // target is used instead.
        Bundle bundle = marker.getExtraInfo();
        MyTag tag = (MyTag) bundle.getSerializable("info");
        double longitude = bundle.getDouble("longitude", baiduMap.getMapStatus().target.longitude);
        double latitude = bundle.getDouble("latitude", baiduMap.getMapStatus().target.latitude);
        LatLng latLng = new LatLng(latitude, longitude);
        // Below zoom 11 the marker zooms to 12, and between 11 and 14 it zooms to 15. At exactly
        // 11, or at 14 and above, only a SaleOppoBean opens its detail screen. Each zoom change
        // reaches onMapStatusChangeFinish, so zooming to 15 reloads the area as individual
        // opportunities.
        if (baiduMap.getMapStatus().zoom < 11) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 12));
        } else if (baiduMap.getMapStatus().zoom > 11 && baiduMap.getMapStatus().zoom < 14) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 15));
        } else if (tag instanceof SaleOppoBean) {
            SaleOppoBean saleOpporunity = (SaleOppoBean) tag;
            LogUtil.logWarn("saleOpporunity", saleOpporunity.getName());
            Intent intent = new Intent(this, CusOppoDetailActivity.class);
            intent.putExtra("saleOpporunity", saleOpporunity);
            startActivity(intent);
        }
        // Returning true consumes the click.
        return true;
    }


    @Override
    protected void onPause() {
        mapView.onPause();
        // The client is stopped only if it is running, and that fact is remembered for onResume.
        pausedLocating = locationClient != null && locationClient.isStarted();
        if (pausedLocating)
            locationClient.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        if (pausedLocating)
            locationClient.start();
        super.onResume();
    }

    @Override
    public void result(LatLng latLng) {
        // Receives a LatLng through the listener set on mapPresenter in initView. A null value is
        // ignored; otherwise the map recentres there and a reverse geocode starts the query.
        if (latLng != null) {
            center = latLng;
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
            mapPresenter.reverseGeocode(latLng);
        }
    }

    // 存储商机列表
    private List<SaleOppoBean> saleOppoList;
    private List<OtherBaseVO> otherBaseList;
    private CustomerMapListBean saleOppoListBean = new CustomerMapListBean();
    private BaseDataListBean otherListBean = new BaseDataListBean();
    /**
     * The type of msg.obj decides which branch runs. Each branch clears all overlays before
     * drawing, so only the latest response is shown. The received bean replaces the matching
     * field, and that object is passed to the next invokeService call.
     */
    private MessageHandler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            if (msg.obj instanceof BaseDataListBean) {
                otherListBean = (BaseDataListBean) msg.obj;
                // 先清除旧的覆盖物
                baiduMap.clear();
                otherBaseList = otherListBean.getResult();
                if (otherBaseList != null) {
                    for (int i = 0; i < otherBaseList.size(); i++) {
                        addMarker(otherBaseList.get(i));
                    }
                }
            }
            if (msg.obj instanceof CustomerMapListBean) {
                saleOppoListBean = (CustomerMapListBean) msg.obj;
                // 先清除旧的覆盖物
                baiduMap.clear();
                saleOppoList = saleOppoListBean.getResult();
                // 开始添加mark
                if (saleOppoList != null) {
                    for (int i = 0; i < saleOppoList.size(); i++) {
                        addMarker(saleOppoList.get(i));
                    }
                }
            }
        }

        // Network errors are ignored, so the markers already on the map stay.
        @Override
        public void onNetworkError(Message msg) {
        }
    };

    /**
     * 将自定义view转为图片bitmap加入覆盖物
     *
     * @param bundleInfo 自定义view需要的数据
     */
    private void addMarker(MyTag bundleInfo) {
        // OtherBaseVO items draw a circle showing the name and count, with "(其他)" and "0" used
        // when those are empty. SaleOppoBean items draw the customer name. The coordinates arrive
        // as strings and are parsed with Double.valueOf.
        String latitude = null, longitude = null;
        View markerView = null;
        if (bundleInfo instanceof OtherBaseVO) {
            OtherBaseVO otherBase = (OtherBaseVO) bundleInfo;
            // 小圆圈
            markerView = LayoutInflater.from(this).inflate(R.layout.layout_circle_map, null);
            TextView nameTv = (TextView) markerView.findViewById(R.id.nameTv);
            TextView countTv = (TextView) markerView.findViewById(R.id.countTv);
            nameTv.setText(otherBase.getName());
            countTv.setText(otherBase.getCount());
            nameTv.setText(TextUtils.isEmpty(otherBase.getName()) ? "(其他)" : otherBase.getName());
            countTv.setText(TextUtils.isEmpty(otherBase.getCount()) ? "0" : otherBase.getCount());
            longitude = otherBase.getLongitude();
            latitude = otherBase.getLatitude();
        } else if (bundleInfo instanceof SaleOppoBean) {
            SaleOppoBean saleOppo = (SaleOppoBean) bundleInfo;
            markerView = LayoutInflater.from(this).inflate(R.layout.layout_marker_bg, null);
            TextView nameTv = (TextView) markerView.findViewById(R.id.nameTv);
            nameTv.setText(saleOppo.getCustomer());
            longitude = saleOppo.getCustomer$$longitude();
            latitude = saleOppo.getCustomer$$latitude();
        }
        Bundle extraInfo = new Bundle();
        extraInfo.putSerializable("info", bundleInfo);
        // fromView renders the inflated layout into the bitmap used as the marker icon.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(markerView);
        // 标记坐标
        LatLng point = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
        // The parsed coordinates are stored next to the item so onMarkerClick can centre on the
        // marker.
        extraInfo.putDouble("latitude", point.latitude);
        extraInfo.putDouble("longitude", point.longitude);
        MarkerOptions option = new MarkerOptions().position(point)
                .icon(bitmap).extraInfo(extraInfo).visible(true);
        baiduMap.addOverlay(option);
    }

    @Override
    public Handler bindHandler() {
        return handler;
    }

    /**
     * Receives fixes every second. A fix without an address string keeps the client running. The
     * first fix with an address stops the client, hides the location dot, centres the map at zoom
     * 12 and reverse-geocodes that point, which triggers the first query.
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation bdLocation) {
            LogUtil.logWarn("BDLocation HouseMap", bdLocation.getAddrStr() + "--" + bdLocation.getLatitude() + "--" + bdLocation.getLongitude() + bdLocation.getAddress().city);

            if (!TextUtils.isEmpty(bdLocation.getAddrStr())) {
                locationClient.stop();
                baiduMap.setMyLocationEnabled(false);
                center = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(center, 12));
                // 城市搜索
                mapPresenter.reverseGeocode(center);
            }
        }
    }

    /**
     * ButterKnife.bind fills both fields from the inflated header view through
     * CustomerMapActivity$FilterViewHolder$$ViewBinder.
     */
    static class FilterViewHolder {
        TextView shaiGroupTo;
        ImageView shaiGroupIcon;

        FilterViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }

}
