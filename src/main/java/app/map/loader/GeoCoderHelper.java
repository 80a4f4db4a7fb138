/*
 * Wraps one GeoCoder for both directions of lookup. reverseGeocode sends coordinates, and the
 * answer is split into address parts for the AddressCallback. geocodeAddress sends an address
 * text, and the resulting coordinates go to an optional LocationListener. Results arrive
 * asynchronously through this object's listener methods, and destroy releases the GeoCoder.
 */
package app.map.loader;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.ellelix.collaboration.utils.LogUtil;

/**
 * 根据经纬度查询当前位置信息
 */

public class GeoCoderHelper implements OnGetGeoCoderResultListener {

    GeoCoder geoCoder = null;
    AddressCallback callback;
    /**
     * Comma-separated business circle names from the latest reverse lookup; cleared on each
     * successful result.
     */
    String[] businessCircles = null;
    private LocationListener listener;

    public GeoCoderHelper(AddressCallback addressCallback) {

        callback = addressCallback;
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
    }

    public interface LocationListener {
        public void result(LatLng latLng);
    }

    /**
     * 坐标转地址
     *
     * @param latlng
     */
    public void reverseGeocode(LatLng latlng) {
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(latlng));
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // Forward results are dropped when no LocationListener is set.
        if (listener != null) {
            listener.result(geoCodeResult.getLocation());
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
        // Missing or failed reverse results are ignored, and the callback is not invoked for them.
        if (arg0 == null || arg0.error != SearchResult.ERRORNO.NO_ERROR) {
            // 详情见SearchResult类的ERRORNO定义

        } else {
            ReverseGeoCodeResult.AddressComponent address = arg0.getAddressDetail();
            LogUtil.logWarn(arg0.getBusinessCircle() + "详细的地址:",
                    address.province + "-" + address.city + "-" + address.district + "-" + address.street + "-" + address.streetNumber);

            businessCircles = null;
            if(!TextUtils.isEmpty(arg0.getBusinessCircle())) {
                businessCircles = arg0.getBusinessCircle().split(",");
            }
            // Fallbacks: the circle argument is the first business circle, or else the district
            // plus "商圈". The street argument is the street, or else the first circle plus "街道", or
            // else the district plus "街道". For example, circles "A,B" with an empty street give
            // "A" and "A街道". Exceptions thrown by the callback are caught and printed.
            try {
                callback.onAddressResolved((businessCircles != null ? businessCircles[0] : (address.district + "商圈")), arg0.getAddress(), address.province, address.city, address.district, (!TextUtils.isEmpty(address.street) ? address.street : (businessCircles != null ? (businessCircles[0] + "街道") : (address.district + "街道"))), address.streetNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void geocodeAddress(String address) {
        GeoCodeOption option = new GeoCodeOption();
        option.city("中国");
        option.address(address);
        geoCoder.geocode(option);
    }


    public void setLocationListener(LocationListener l) {
        this.listener = l;
    }

    public void destroy() {
        geoCoder.destroy();
    }
}
