package app.map.loader;

/** Receives one reverse-geocoded address from GeoCoderHelper. */
public interface AddressCallback {
    void onAddressResolved(String businessCircle, String address, String province, String city, String district,
                           String street, String streetNumber);
}
