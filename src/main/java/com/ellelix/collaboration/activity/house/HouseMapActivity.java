/*
 * Shows houses on a Baidu map, loading markers for the visible area as narrowed by a filter
 * drawer. At start-up, with no city known, a LocationClient finds the device; otherwise the city
 * is geocoded. Location fixes, map moves at zoom 9 or more, geocode results, filter confirmation
 * and the sale/rent toggle all call geoHelper.reverseGeocode. Its callback builds a request from
 * buildRequestParams plus the current bounds, zoom and rental type and calls findMapDatabyCond.
 * resultHandler then replaces all overlays with markers from the reply, and onMarkerClick either
 * zooms in one step or opens the list or room screen.
 */
package com.ellelix.collaboration.activity.house;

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
import com.ellelix.collaboration.adapter.FilterExpandableAdapter;
import com.ellelix.collaboration.bean.BaseDataListBean;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.BuildingBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.OtherBaseVO;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.RoomFilterInfoBean;
import com.ellelix.collaboration.bean.RoomMapListBean;
import com.ellelix.collaboration.bean.RoomModelBean;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 房源地图页面
 */
public class HouseMapActivity extends Base2Activity implements PinnedHeaderExpandableListView.OnHeaderUpdateListener,
        BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener, GeoCoderHelper.LocationListener {
    /**
     * These view fields are assigned by HouseMapActivity$$ViewBinder and nulled on unbind;
     * initView and the listeners assume they are set.
     */
    ImageView titleLeft;
    LinearLayout titleLeftlinear;
    TextView title;
    LinearLayout titlelinear;
    ImageView rightIv;
    LinearLayout right;
    MapView mapView;
    ImageView rentalTypeIv;
    PinnedHeaderExpandableListView filterExLv;
    TextView filterReset;
    TextView filterSure;
    DrawerLayout drawerLayout;

    private BaiduMap baiduMap;
    /**
     * Centre of the most recent request area, written by location fixes, map moves and geocode
     * results.
     */
    private LatLng lastCenter = null;
    private RoomFilterInfoBean filterInfo;
    private LocationClient locationClient = null;//百度定位客户端
    /**
     * True only when onPause actually stopped a running client, so onResume restarts location only
     * in that case.
     */
    private boolean pausedLocating = false;
    private FilterExpandableAdapter filterAdapter;// 筛选数据适配器
    private ViewHolder pinnedHolder;// 筛选页面组标题item视图缓存类

    private boolean marketing = false; // 销售功能是否开启
    private List<RoomBean> roomList;// 房间打点列表
    private LatLng northEast, southWest; //东北、西南坐标
    private JSONObject mapFilter; //地图取数条件
    private List<OtherBaseVO> otherList;// 地图打点信息

    private boolean tenantry = false; //租赁功能是否开启
    private boolean sporadic = false; // 零星散户功能是否开启
    /**
     * Empty at start-up, which selects the device-location path in initView; the address callback
     * later stores the resolved city name here.
     */
    private String cityOid; // 当前城市

    // 筛选页面各组选项标题
    private String[] filterTitles = new String[]{"楼座", "户型", "朝向", "销售阶段", "面积", "单价"};

    /**
     * Paired with filterTitles by index in initFilterData; area and price have empty keys here and
     * are sent by buildRequestParams as separate _GTE and _LTE range fields.
     */
    private String[] filterKeys = {"building", "roomModel", "orientation", "roomStatus", "", ""};// 筛选页面筛选条件key值
    private HashMap<String, String> filterKeyMap = new HashMap<>();// 筛选各组名称请求key映射
    private ArrayList<String> filterTitleList = new ArrayList<>();// 筛选页面各组选项标题集合
    private HashMap<String, List<KeyValueBean>> filterOptionMap = new HashMap<>();// 筛选各组名称选项映射
    private List<KeyValueBean> buildingOptions = new ArrayList<>();// 楼座筛选选项
    private List<KeyValueBean> roomModelOptions = new ArrayList<>();// 户型筛选选项
    private List<KeyValueBean> orientationOptions = new ArrayList<>();// 朝向筛选选项
    private List<KeyValueBean> stateOptions = new ArrayList<>();// 销售阶段筛选选项
    /**
     * Scratch state used only by buildRequestParams, reassigned on each pass of its loop.
     */
    private List<Integer> selectedIndexes;
    private StringBuilder filterBuilder;

    /**
     * Reads the filter options passed by the caller and sets the rental toggle from the feature
     * flags. It then starts either device location or geocoding of cityOid. initFilterData runs
     * last and must have run before any address callback builds a request, because
     * buildRequestParams reads filterAdapter.
     */
    @Override
    protected void initView() {
        filterInfo = (RoomFilterInfoBean) getIntent().getSerializableExtra("filterInfo");
        title.setText("北京市");
        // The icon's tag holds the current mode and is read by the address callback. With both
        // flags off the icon stays untagged, and requests then use rental type 2.
        if (marketing) {
            rentalTypeIv.setTag("销售");
            if (tenantry) {
                // 销售和租赁都开启时显示切换按钮，默认显示销售，点击后在租赁、销售之间切换
                rentalTypeIv.setVisibility(View.VISIBLE);
            }
        } else {
            // 只开启租赁时，显示租赁图标
            if (tenantry) {
                rentalTypeIv.setTag("租赁");
                rentalTypeIv.setImageResource(R.mipmap.icon_map_rent);
            }
        }
        titleLeftlinear.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        mapView.showZoomControls(false);//不显示缩放控件
        baiduMap = mapView.getMap();
        baiduMap.setOnMapStatusChangeListener(this);
        baiduMap.setOnMarkerClickListener(this);
        geoHelper.setLocationListener(this);
        if (TextUtils.isEmpty(cityOid)) {
            // 显示我的位置
            baiduMap.setMyLocationEnabled(true);
            MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
            baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));

            locationClient = new LocationClient(this);
            locationClient.registerLocationListener(new LocationListener());
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            option.setCoorType("bd09ll"); // 设置坐标类型
            // Asks for a fix every 1000 ms until the listener receives one with an address and
            // stops the client.
            option.setScanSpan(1000);
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);
            // 启动百度定位
            locationClient.start();
        } else {
            // Zoom 12 is below 16, so the first request for this area asks for aggregated point
            // data rather than rooms.
            baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(12));
            geoHelper.geocodeAddress(cityOid);
        }
        initFilterData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result carrying a city extra is accepted whatever the requestCode or resultCode; the
        // map resets to zoom 12 and the new city is geocoded.
        if (data != null) {
            String city = data.getStringExtra("city");
            if (city != null) {
                baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(12));
                title.setText(city);
                geoHelper.geocodeAddress(city);
            }
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftlinear://返回
                finish();
                break;
            case R.id.titlelinear://选择城市
                Intent cityIntent = new Intent(HouseMapActivity.this, CityActivity.class);
                startActivityForResult(cityIntent, 100);
                break;
            case R.id.right://筛选
                drawerLayout.openDrawer(Gravity.END);// 打开筛选抽屉
                break;
            // Replaces the adapter with a fresh one built from filterInfo; no request is sent
            // until the user confirms.
            case R.id.filterReset://重置
                initFilterData();
                break;
            case R.id.filterSure://确定
                drawerLayout.closeDrawer(Gravity.END);// 关闭筛选抽屉
                // Re-requests data for the current map centre so the new filter conditions take
                // effect.
                geoHelper.reverseGeocode(baiduMap.getMapStatus().target);
                break;
            case R.id.rentalTypeIv://销售、租赁切换
                // The tag flips between the two modes. An untagged icon (neither flag set) keeps
                // its tag but still triggers a re-request.
                String filterType = (String) v.getTag();
                if ("销售".equals(filterType)) {
                    v.setTag("租赁");
                    rentalTypeIv.setImageResource(R.mipmap.icon_map_rent);
                } else if ("租赁".equals(filterType)) {
                    v.setTag("销售");
                    rentalTypeIv.setImageResource(R.mipmap.icon_map_sale);
                }
                geoHelper.reverseGeocode(baiduMap.getMapStatus().target);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Teardown is wrapped so that a failing SDK call still lets super.onDestroy run; steps
        // after the failing one are skipped.
        try {
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.stop();
            }
            baiduMap.setMyLocationEnabled(false);
            geoHelper.destroy();
            mapView.onDestroy();
            mapView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Receives periodic fixes. The first fix with a non-empty address stops locating, centres the
     * map there at zoom 12 and requests data; fixes without an address are only logged.
     */
    public class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            LogUtil.logWarn("BDLocation HouseMap", bdLocation.getAddrStr() + "--" + bdLocation.getLatitude() + "--" +
                    bdLocation.getLongitude() + bdLocation.getAddress().city);
            if (!TextUtils.isEmpty(bdLocation.getAddrStr())) {
                locationClient.stop();
                baiduMap.setMyLocationEnabled(false);
                lastCenter = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(lastCenter, 12));
                geoHelper.reverseGeocode(lastCenter);
            }
        }
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        // Remembers whether a running client was stopped here, so onResume does not start location
        // that was never running or had already finished.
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
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // 当前地图被拖拽或缩放后最新的中心点
        if (mapStatus.zoom >= 9) {
            lastCenter = mapStatus.target;
            geoHelper.reverseGeocode(lastCenter);
        }
    }

    @Override
    public Handler bindHandler() {
        return resultHandler;
    }

    /**
     * marker的点击事件监听
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle bundle = marker.getExtraInfo();// 获取marker中的信息
        MyTag info = (MyTag) bundle.getSerializable("info");
        // Falls back to the current map centre when the marker's bundle carries no coordinates.
        double longitude = bundle.getDouble("longitude", baiduMap.getMapStatus().target.longitude);
        double latitude = bundle.getDouble("latitude", baiduMap.getMapStatus().target.latitude);
        LatLng position = new LatLng(latitude, longitude);
        float zoom = baiduMap.getMapStatus().zoom;
        if (zoom < 11) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(position, 11));
        } else if (11 <= zoom && zoom < 13.5) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(position, 13.5f));
        } else if (13.5 <= zoom && zoom < 14.5) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(position, 14.5f));
        } else if (14.5 <= zoom && zoom < 16) {
            LogUtil.logWarn("isSporadic", "零星" + sporadic);
            if (sporadic) {// 是否启用零星功能
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(position, 16));
            } else {
                Intent intent = new Intent(HouseMapActivity.this, HouseDataActivity.class);
                BaseVO baseVO = (BaseVO) info;
                // mapFilter is the object last sent by the address callback; adding street here
                // changes that same object before it is passed on as a string.
                JsonHelper.putString(mapFilter, "street", baseVO.getName());
                intent.putExtra("mapFilter", mapFilter.toString());
                startActivity(intent);
            }
        } else if (info instanceof RoomBean) {
            RoomBean roomBean = (RoomBean) info;// 返回的对象
            Intent intent = new Intent(HouseMapActivity.this, HouseDetailActivity.class);
            intent.putExtra("room", roomBean);
            startActivity(intent);
        }
        return true;
    }

    /**
     * Runs after each reverse geocode: it shows the street as the title, records the city and
     * sends findMapDatabyCond for the visible bounds. Both calls send the same params; the result
     * bean passed in decides how resultHandler treats the reply. At zoom 16 or more, rooms are
     * requested only when sporadic is on; otherwise nothing is sent and the old markers stay.
     */
    private GeoCoderHelper geoHelper = new GeoCoderHelper(new AddressCallback() {
        @Override
        public void onAddressResolved(String country, String city, String district, String street, String lines, String
                streetNum, String cityOid) {
            title.setText(street);
            HouseMapActivity.this.cityOid = city;
            northEast = baiduMap.getMapStatus().bound.northeast;// 东北
            southWest = baiduMap.getMapStatus().bound.southwest;
            double minLongitude = southWest.longitude;
            double maxLongitude = northEast.longitude;
            double minLatitude = southWest.latitude;
            double maxLatitude = northEast.latitude;
            float zoom = baiduMap.getMapStatus().zoom;

            JSONArray params = new JSONArray();
            params.put("Room");
            JSONObject filter = buildRequestParams();
            JsonHelper.putObject(filter, "level", zoom);
            JsonHelper.putString(filter, "minLongitude", minLongitude + "");
            JsonHelper.putString(filter, "maxLongitude", maxLongitude + "");
            JsonHelper.putString(filter, "minLatitude", minLatitude + "");
            JsonHelper.putString(filter, "maxLatitude", maxLatitude + "");
            // A tag of 销售 gives "1"; a tag of 租赁, or no tag at all, gives "2".
            JsonHelper.putString(filter, "rentalType", "销售".equals(rentalTypeIv.getTag()) ? "1" : "2");
            params.put(filter);
            // Kept so onMarkerClick can pass these exact conditions to the list screen.
            mapFilter = filter;
            if (zoom < 16) {
                // 请求地图打点接口
                ServiceRequests.invokeService(HouseMapActivity.this, "findMapDatabyCond", params,
                        baseDataResult, resultHandler);
            } else {
                if (sporadic) {// 是否启用零星功能
                    // 请求房间数据接口
                    ServiceRequests.invokeService(HouseMapActivity.this, "findMapDatabyCond", params,
                            roomMapResult, resultHandler);
                }
            }
        }
    });

    /**
     * 地图上打标
     */
    private void addMarker(MyTag bean) {
        // Both marker kinds store the bean and its coordinates in the marker's extra bundle, which
        // onMarkerClick reads back. Coordinates arrive as strings and must parse as doubles, since
        // Double.valueOf throws otherwise.
        String longitude = null;
        String latitude = null;
        View markerBg = null;
        if (bean instanceof OtherBaseVO) {
            OtherBaseVO other = (OtherBaseVO) bean;
            markerBg = LayoutInflater.from(HouseMapActivity.this).inflate(R.layout.layout_circle_map, null);
            View itemLinear = markerBg.findViewById(R.id.itemLinear);
            if (marketing) {
                itemLinear.setBackgroundResource(R.drawable.shape_map_green);
            } else {
                itemLinear.setBackgroundResource(R.drawable.shape_map_blue);
            }
            TextView nameTv = (TextView) markerBg.findViewById(R.id.nameTv);
            TextView countTv = (TextView) markerBg.findViewById(R.id.countTv);
            nameTv.setText(other.getName());
            countTv.setText(other.getCount());
            nameTv.setText(TextUtils.isEmpty(other.getName()) ? "(其他)" : other.getName());
            countTv.setText(TextUtils.isEmpty(other.getCount()) ? "0" : other.getCount());
            longitude = other.getLongitude();
            latitude = other.getLatitude();
        } else if (bean instanceof RoomBean) {
            RoomBean room = (RoomBean) bean;
            markerBg = LayoutInflater.from(HouseMapActivity.this).inflate(R.layout.layout_marker_bg, null);
            TextView nameTv = (TextView) markerBg.findViewById(R.id.nameTv);
            if (marketing) {
                nameTv.setBackgroundResource(R.drawable.green);
            } else {
                nameTv.setBackgroundResource(R.drawable.blue);
            }
            nameTv.setText(room.getName());
            longitude = room.getLongitude();
            latitude = room.getLatitude();
        }

        Bundle bundle = new Bundle();// 创建marker上用于存储信息的bundle
        bundle.putSerializable("info", bean);
        // fromView renders the inflated layout into a bitmap, so the marker shows a snapshot;
        // later changes to markerBg do not reach it.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(markerBg);// 创建新的添加到地图的图层
        LatLng point = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
        bundle.putDouble("latitude", point.latitude);
        bundle.putDouble("longitude", point.longitude);
        MarkerOptions option = new MarkerOptions().position(point).icon(bitmap).extraInfo(bundle).visible(true);
        baiduMap.addOverlay(option);
    }

    private RoomMapListBean roomMapResult = new RoomMapListBean();// 房源地图检索结果
    private BaseDataListBean baseDataResult = new BaseDataListBean();// 地图打点检索结果
    /**
     * Each successful reply clears every overlay before drawing its markers, so only the latest
     * area's results are shown; a null result list leaves the map empty. Network errors are
     * ignored, so the previous markers stay.
     */
    private MessageHandler resultHandler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
        }

        @Override
        public void handleSuccess(Message msg) {
            if (msg.obj instanceof BaseDataListBean) {
                baseDataResult = (BaseDataListBean) msg.obj;
                baiduMap.clear();
                otherList = baseDataResult.getResult();
                if (otherList != null) {
                    for (int i = 0; i < otherList.size(); i++) {
                        addMarker(otherList.get(i));
                    }
                }
            }
            if (msg.obj instanceof RoomMapListBean) {
                roomMapResult = (RoomMapListBean) msg.obj;
                baiduMap.clear();
                roomList = roomMapResult.getResult();
                if (roomList != null) {
                    for (int i = 0; i < roomList.size(); i++) {
                        addMarker(roomList.get(i));
                    }
                }
            }
        }
    };


    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    /**
     * Called by geoHelper with a geocoded position. A null result changes nothing; otherwise the
     * map recentres at its current zoom and data is requested there.
     */
    @Override
    public void result(LatLng latLng) {
        if (latLng != null) {
            lastCenter = latLng;
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
            geoHelper.reverseGeocode(lastCenter);
        }
    }

    @Override
    protected void afterInitView() {
    }

    /**
     * Also loads the three feature flags, with marketing defaulting to on and the other two to
     * off. initView reads these values, so this must run before it.
     */
    @Override
    protected int getLayoutId() {
        // 是否开启销售功能
        marketing = PrefUtils.getBoolean(this, "marketing", true);
        tenantry = PrefUtils.getBoolean(this, "tenantry", false);
        sporadic = PrefUtils.getBoolean(this, "spradic", false);
        return R.layout.activity_house_map;
    }

    @Override
    public View getPinnedHeader() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.shai_group, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    /**
     * Shows the first visible group's title in the pinned header, with a down icon if that group
     * is expanded and a right icon if not. A new ViewHolder binds the header's views on each call.
     */
    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        String firstVisibleGroup = filterAdapter.getGroup(firstVisibleGroupPos);
        pinnedHolder = new ViewHolder(headerView);
        pinnedHolder.shaiGroupTo.setText(firstVisibleGroup);
        if (filterExLv.isGroupExpanded(firstVisibleGroupPos)) {
            pinnedHolder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
        } else {
            pinnedHolder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
        }
    }

    static class ViewHolder {
        TextView shaiGroupTo;
        ImageView shaiGroupIcon;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 获取地图取数api动态参数
     *
     * @return JSONObject 键值对集合
     */
    private JSONObject buildRequestParams() {
        JSONObject params = new JSONObject();
        JsonHelper.putString(params, "project", PrefUtils.getString(this, "projectoid", ""));
        Map<String, List<Integer>> selectedMap = filterAdapter.getSelectedMap();
        for (String title : filterTitleList) {
            selectedIndexes = selectedMap.get(title);
            if (selectedIndexes != null) {
                List<KeyValueBean> options = filterOptionMap.get(title);
                filterBuilder = new StringBuilder();
                for (int i : selectedIndexes) {
                    filterBuilder.append(options.get(i).getKey()).append(",");
                }
                if (!TextUtils.isEmpty(filterBuilder)) {
                    String key = filterKeyMap.get(title);
                    JsonHelper.putString(params, key, filterBuilder.substring(0, filterBuilder.length() - 1));
                } else {
                    // An empty selection list leaves the builder empty, so the group's key is
                    // removed instead of being sent blank.
                    params.remove(filterKeyMap.get(title));
                }
            }
        }
        if (!TextUtils.isEmpty(filterAdapter.getPriceLowText())) {
            JsonHelper.putString(params, "buildPrice_GTE", filterAdapter.getPriceLowText());
        }
        if (!TextUtils.isEmpty(filterAdapter.getPriceHighText())) {
            JsonHelper.putString(params, "buildPrice_LTE", filterAdapter.getPriceHighText());
        }
        if (!TextUtils.isEmpty(filterAdapter.getAreaLowText())) {
            JsonHelper.putString(params, "buildArea_GTE", filterAdapter.getAreaLowText());
        }
        if (!TextUtils.isEmpty(filterAdapter.getAreaHighText())) {
            JsonHelper.putString(params, "buildArea_LTE", filterAdapter.getAreaHighText());
        }
        return params;
    }

    /**
     * 初始化筛选数据
     */
    private void initFilterData() {
        filterTitleList.clear();
        filterKeyMap.clear();
        filterOptionMap.clear();
        // 楼座筛选数据添加
        List<BuildingBean> buildings = filterInfo.getResult().getBuilding();
        buildingOptions.clear();
        if (buildings != null) {
            for (BuildingBean building : buildings) {
                buildingOptions.add(new KeyValueBean(building.getOid(), building.getName()));
            }
        }
        // 户型筛选数据添加
        List<RoomModelBean> roomModels = filterInfo.getResult().getRoomModel();
        roomModelOptions.clear();
        if (roomModels != null) {
            for (RoomModelBean roomModel : roomModels) {
                roomModelOptions.add(new KeyValueBean(roomModel.getOid(), roomModel.getName()));
            }
        }
        // 朝向筛选数据添加
        List<BaseVO> orientations = filterInfo.getResult().getOrientation();
        orientationOptions.clear();
        if (orientations != null) {
            for (BaseVO orientation : orientations) {
                orientationOptions.add(new KeyValueBean(orientation.getOid(), orientation.getName()));
            }
        }
        // 销售阶段筛选数据添加
        List<BaseVO> states = filterInfo.getResult().getState();
        stateOptions.clear();
        if (states != null) {
            for (BaseVO state : states) {
                stateOptions.add(new KeyValueBean(state.getOid(), state.getName()));
            }
        }

        // Area and price get a title and key here but no entry in filterOptionMap.
        for (int i = 0; i < filterTitles.length; i++) {
            filterTitleList.add(filterTitles[i]);
            filterKeyMap.put(filterTitles[i], filterKeys[i]);
        }

        filterOptionMap.put("楼座", buildingOptions);
        filterOptionMap.put("户型", roomModelOptions);
        filterOptionMap.put("朝向", orientationOptions);
        filterOptionMap.put("销售阶段", stateOptions);
        filterAdapter = new FilterExpandableAdapter(filterTitleList, filterOptionMap, HouseMapActivity.this);
        filterExLv.setAdapter(filterAdapter);
        // Registered again because the adapter was replaced; the pinned header reads group data
        // from the current filterAdapter.
        filterExLv.setOnHeaderUpdateListener(this);
    }
}
