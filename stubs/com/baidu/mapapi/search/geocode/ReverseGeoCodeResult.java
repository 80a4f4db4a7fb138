// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): ReverseGeoCodeResult, the address found for a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;
    }

    private final LatLng location;
    private final AddressComponent addressDetail;
    private final String businessCircle;

    ReverseGeoCodeResult(LatLng location, AddressComponent addressDetail, String businessCircle) {
        this.location = location;
        this.addressDetail = addressDetail;
        this.businessCircle = businessCircle;
        if (addressDetail == null) error = ERRORNO.RESULT_NOT_FOUND;
    }

    public LatLng getLocation() {
        return location;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    /**
     * In this stub the address is the five parts joined with no separator; Baidu's result returns
     * the address text the service sent.
     */
    public String getAddress() {
        return addressDetail == null ? null : addressDetail.province + addressDetail.city + addressDetail.district
                + addressDetail.street + addressDetail.streetNumber;
    }

    public String getBusinessCircle() {
        return businessCircle;
    }
}
