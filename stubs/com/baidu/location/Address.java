// Stand-in for the Baidu location SDK (com.baidu.location): Address, the parts of a fix's address.
package com.baidu.location;

/**
 * Keeps five parts; the SDK's Address also carries country and city code.
 */
public class Address {
    public final String province;
    public final String city;
    public final String district;
    public final String street;
    public final String streetNumber;
    public final String address;

    Address(String[] fields) {
        province = fields[0] != null ? fields[0].trim() : null;
        city = fields[1] != null ? fields[1].trim() : null;
        district = fields[2] != null ? fields[2].trim() : null;
        street = fields[3] != null ? fields[3].trim() : null;
        streetNumber = fields[4] != null ? fields[4].trim() : null;
        address = province != null ? province + city + district + street + streetNumber : null;
    }
}
