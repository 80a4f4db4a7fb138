// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.geocode.GeoCoder), the geocoding
// service. It answers from what a run or test sets as system properties: reverse geocoding finds
// the address "baidu.address" = "province,city,district,street,streetNumber" (and the business
// circles "baidu.businessCircle", comma-separated); forward geocoding finds the point
// "baidu.geocode" = "latitude,longitude". Unset means not found. Results arrive on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public boolean geocode(final GeoCodeOption option) {
        String point = System.getProperty("baidu.geocode");
        final LatLng location = point != null && point.contains(",")
                ? new LatLng(Double.parseDouble(point.split(",")[0].trim()), Double.parseDouble(point.split(",")[1].trim())) : null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetGeoCodeResult(new GeoCodeResult(option.address, location));
            }
        });
        return true;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        String value = System.getProperty("baidu.address");
        ReverseGeoCodeResult.AddressComponent address = null;
        if (value != null && !value.trim().isEmpty()) {
            String[] parts = (value + ",,,,").split(",", -1);
            address = new ReverseGeoCodeResult.AddressComponent();
            address.province = parts[0].trim();
            address.city = parts[1].trim();
            address.district = parts[2].trim();
            address.street = parts[3].trim();
            address.streetNumber = parts[4].trim();
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location, address, System.getProperty("baidu.businessCircle"));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }
}
