/*
 * Lets the user pick a point on a Baidu map and returns it with its address to the caller. The
 * start comes from intent extras: given coordinates are centred and reverse-geocoded, otherwise an
 * old address is geocoded, otherwise the location client supplies one fix. After that, each
 * finished map move, each typed search and each geocode hit sets currentLatLng and looks up its
 * address, which is shown in locTv. Confirming copies the point and the last resolved address
 * parts into the launching intent and finishes with result code 200.
 */
package com.ellelix.collaboration.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.map.loader.AddressCallback;
import app.map.loader.GeoCoderHelper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.ellelix.airport.R;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.AppUiUtils;

/**
 * Serves as the search box's TextWatcher and the forward geocoder's listener, so typing and search
 * results both arrive here.
 */
public class BaiduMapActivity extends Base2Activity implements TextWatcher, OnGetGeoCoderResultListener {

	/**
	 * Intent extra keys: ADDRESS, LONGITUDE and LATITUDE are read on entry, all nine are written
	 * on confirmation, and coordinates travel as strings.
	 */
	public final static String LATITUDE = "latitude";
	public final static String LONGITUDE = "longitude";
	public final static String ADDRESS = "address";
	public final static String PROVINCE = "province";
	public final static String CITY = "city";
	public final static String DISTRICT = "district";
	public final static String BUSINESSCIRCLE = "businessCircle";
	public final static String STREET = "street";
	public final static String STREETNUM = "streetNum";
	TextView locTv;
	private LatLng mapCenter;
	private BaiduMap baiduMap;
	/**
	 * Set true on every resume and cleared by the first accepted fix, so each resume recenters the
	 * map at most once.
	 */
	boolean needLocate = true;
	private LocationClient locationClient;
	private LocationReceiver locationListener;
	/**
	 * The point confirmation returns; set by the initial coordinates, the first location fix, each
	 * finished map move and each search hit.
	 */
	private LatLng currentLatLng;
	/**
	 * Non-null only when both coordinate extras were given; it then blocks live locating in
	 * onResume and in LocationReceiver.
	 */
	private LatLng initialLatLng;
	private String address;
	private String province;
	private String city;
	private String businessCircle;
	private String district;
	private String street;
	private String streetNum;
	MapView mapView;
	EditText searchEt;
	private GeoCoder geoCoder;
	private GeoCodeOption geoCodeOption;
	LinearLayout titleLeftlinear;
	TextView titleRight;
	LinearLayout titleRightlinear;
	TextView titleText;
	private boolean hasLocation;
	private String oldAddress;
	private String initialLongitude;
	private String initialLatitude;

	@Override
	protected void onDestroy() {
		// The map view must be used before super.onDestroy, because Base2Activity's onDestroy
		// unbinds and nulls the bound view fields.
		mapView.onDestroy();
		baiduMap.setMyLocationEnabled(false);
		if (locationClient.isStarted())
			locationClient.stop();
		if (geoCoder != null)
			geoCoder.destroy();
		addressResolver.destroy();
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		// Stops the five-second polling while paused; onResume starts it again when live locating
		// applies.
		mapView.onPause();
		if (locationClient != null && locationClient.isStarted())
			locationClient.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		needLocate = true;
		// Live locating is only started when no old address and no initial coordinates were passed
		// in. The null check covers
		// an initView that threw before initMap ran, since Base2Activity only logs that exception.
		if (TextUtils.isEmpty(oldAddress) && initialLatLng == null)
			if (locationClient != null && !locationClient.isStarted())
				locationClient.start();
		super.onResume();

	}

	/**
	 * 初始化地图
	 */
	private void initMap() {
		mapView.showZoomControls(true);
		baiduMap = mapView.getMap();

		//老地址不为空时，不显示定位功能
		if (TextUtils.isEmpty(oldAddress))
			baiduMap.setMyLocationEnabled(true);

		//设置地图放大倍数
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(15.0f);
		// Zoom 15 is set here, and the later centring only moves the position.
		baiduMap.setMapStatus(mapStatusUpdate);

		//若有老地址，显示老地址，且不启动定位功能
		if (!TextUtils.isEmpty(initialLatitude) && !TextUtils.isEmpty(initialLongitude)) {
			// Both extras must parse as decimal degrees, e.g. "31.2" and "121.5"; a value that
			// doesn't parse throws out of initMap before the location client is created.
			currentLatLng = initialLatLng = new LatLng(Double.valueOf(initialLatitude), Double.valueOf(initialLongitude));
			MapStatusUpdate mapStatusUpdate1 = MapStatusUpdateFactory.newLatLng(initialLatLng);
			baiduMap.animateMapStatus(mapStatusUpdate1);
			// Coordinates win over an old address when both were passed in.
			addressResolver.reverseGeocode(currentLatLng);
		} else if (!TextUtils.isEmpty(oldAddress))
			addressResolver.geocodeAddress(oldAddress);
		// The client is created in every case, but onResume starts it only when neither
		// coordinates nor an old address were given.
		locationClient = new LocationClient(this);
		locationListener = new LocationReceiver();
		locationClient.registerLocationListener(locationListener);

		LocationClientOption option = new LocationClientOption();
		// bd09ll returns latitude and longitude in Baidu's own map coordinates, so fixes go onto
		// the map without conversion.
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		// Asks for a fix every 5000 ms; LocationReceiver stops the client after the first fix it
		// accepts.
		option.setScanSpan(5000);
		locationClient.setLocOption(option);

		baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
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
				// When a pan or zoom finishes, the new screen centre becomes the selected point.
				MapStatus status = baiduMap.getMapStatus();
				mapCenter = status.target;
				currentLatLng = mapCenter;
				// This callback fills the same seven fields and label as addressResolver, all set
				// together from one lookup.
				new GeoCoderHelper(new AddressCallback() {
					@Override
					public void onAddressResolved(String businessCircle, String address,
							String province, String city, String district, String street, String streetNum) {
						LogUtil.logWarn("longitude:" + currentLatLng.longitude + "latitude:" + currentLatLng.latitude, "屏幕中间位置指定地址信息： " + address);
						BaiduMapActivity.this.address = address;
						BaiduMapActivity.this.province = province;
						BaiduMapActivity.this.city = city;
						BaiduMapActivity.this.district = district;
						BaiduMapActivity.this.businessCircle = businessCircle;
						BaiduMapActivity.this.street = street;
						BaiduMapActivity.this.streetNum = streetNum;
						locTv.setText(address);
						hasLocation = true;
					}
				}).reverseGeocode(currentLatLng);
			}
		});

	}

	/**
	 * 逆地理编码
	 */
	private GeoCoderHelper addressResolver = new GeoCoderHelper(new AddressCallback() {
		// Resolves the initial point, the first location fix and each search hit; every field is
		// replaced in one callback, so the confirmed address parts come from a single lookup.
		@Override
		public void onAddressResolved(String businessCircle, String address,
				String province, String city, String district, String street, String streetNum) {
			LogUtil.logWarn("longitude:" + currentLatLng.longitude + "latitude:" + currentLatLng.latitude, "屏幕中间位置指定地址信息： " + address);
			BaiduMapActivity.this.address = address;
			BaiduMapActivity.this.province = province;
			BaiduMapActivity.this.city = city;
			BaiduMapActivity.this.district = district;
			BaiduMapActivity.this.businessCircle = businessCircle;
			BaiduMapActivity.this.street = street;
			BaiduMapActivity.this.streetNum = streetNum;
			locTv.setText(address);
			hasLocation = true;
		}
	});

	@Override
	protected int getLayoutId() {
		return R.layout.activity_baidu_map;
	}

	@Override
	protected void initView() {
		// All three extras are optional; a missing one is null, which TextUtils.isEmpty treats as
		// empty.
		oldAddress = getIntent().getStringExtra(ADDRESS);
		initialLongitude = getIntent().getStringExtra(LONGITUDE);
		initialLatitude = getIntent().getStringExtra(LATITUDE);
		LogUtil.logWarn("老地址:" + oldAddress, "longitude:" + initialLongitude + "--latitude:" + initialLatitude);
		// Each edit to the search text sends a forward geocode through afterTextChanged.
		searchEt.addTextChangedListener(this);
		geoCoder = GeoCoder.newInstance();
		geoCodeOption = new GeoCodeOption();
		// The city is set once and reused; only the address changes for each search.
		geoCodeOption.city("中国");
		geoCoder.setOnGetGeoCodeResultListener(this);
		titleRight.setText("确认");
		titleText.setText("地图");
		// initMap reads the extras and the bound views prepared above, so it runs last.
		initMap();

	}

	@Override
	protected void afterInitView() {

	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_leftlinear:
				AppUiUtils.hideKeyboard(v, this);
				finish();
				break;
			case R.id.title_rightlinear: {
				// With no point yet, the tap does nothing and the screen stays open.
				if (currentLatLng == null)
					break;
				// Reuses the launching intent, so the caller's own extras come back too, with
				// these nine keys overwritten.
				Intent intent = getIntent();
				intent.putExtra(BaiduMapActivity.ADDRESS, address);
				// Coordinates return as strings, e.g. 121.5 becomes "121.5", the same form they
				// are read in on entry.
				intent.putExtra(BaiduMapActivity.LONGITUDE, currentLatLng.longitude + "");
				intent.putExtra(BaiduMapActivity.LATITUDE, currentLatLng.latitude + "");
				intent.putExtra(PROVINCE, province);
				intent.putExtra(CITY, city);
				intent.putExtra(DISTRICT, district);
				intent.putExtra(BUSINESSCIRCLE, businessCircle);
				intent.putExtra(STREET, street);
				intent.putExtra(STREETNUM, streetNum);
				// The caller must test for result code 200; RESULT_OK is -1 and will not match.
				setResult(200, intent);
				finish();
			}
			break;
		}
	}

	@Override
	public Handler bindHandler() {
		// Returning null leaves BaseActivity's pageHandler null on this screen.
		return null;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Every change, including deleting back to empty, sends a new geocode request with the
		// full current text.
		if (s != null) {
			geoCodeOption.address(s.toString());
			geoCoder.geocode(geoCodeOption);
		}
	}

	private class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			LogUtil.logWarn(location.getLatitude() + "####", location.getLongitude() + "");
			// Only the first fix after a resume is used, and only when no initial coordinates
			// exist; other fixes are just logged.
			if (needLocate && initialLatLng == null) {
				needLocate = false;
				// Stopping here keeps one fix per resume; onResume starts the client again.
				locationClient.stop();
				baiduMap.setMyLocationData(locData);
				if (initialLatLng == null) {
					mapCenter = new LatLng(location.getLatitude(), location.getLongitude());
				} else {
					mapCenter = initialLatLng;
				}
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(mapCenter);
				baiduMap.animateMapStatus(mapStatusUpdate);
				MapStatus status = baiduMap.getMapStatus();
				currentLatLng = mapCenter;
				// locTv and the address fields are filled later, when addressResolver's callback
				// runs.
				addressResolver.reverseGeocode(mapCenter);
			}
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
		String address = geoCodeResult.getAddress();
		LatLng latLng = geoCodeResult.getLocation();
		// When the search returns no location, the map and the selected point stay as they were.
		if (latLng != null) {
			currentLatLng = latLng;
			mapCenter = latLng;
			addressResolver.reverseGeocode(mapCenter);
			// Zoom 14 here is one step further out than the 15 set in initMap.
			MapStatusUpdate mapStatusUpdate1 = MapStatusUpdateFactory.newLatLngZoom(latLng, 14);
			baiduMap.setMapStatus(mapStatusUpdate1);
		}

	}

	/**
	 * Reverse lookups go through GeoCoderHelper, so this listener method is left empty.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

	}
}
