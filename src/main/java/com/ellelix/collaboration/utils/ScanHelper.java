package com.ellelix.collaboration.utils;

/**
 * Holds the listener that QrScanHelper hands the scanned text to.
 */
public class ScanHelper {

    public interface ScanResultListener {
        void onScanResult(String result);
    }
}
