/*
 * Returns the current Wi-Fi connection info and logs its SSID, BSSID and MAC address at warn
 * level. Returns null when Wi-Fi is turned off, so callers must check before use.
 */
package com.ellelix.collaboration.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiUtil {

    public static WifiInfo getWifiInfo(Context context){
        WifiManager wifiManager = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
        final boolean wifiEnabled = wifiManager.isWifiEnabled();
        if (wifiEnabled) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            LogUtil.logWarn("netName:"+wifiInfo.getSSID()+" netMac:"+wifiInfo.getBSSID()+" lyMac:"+wifiInfo.getMacAddress(), " wifi:"+wifiInfo.toString());
            return wifiInfo;
        }
        return null;
    }
}
