package com.ellelix.collaboration.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Scans a QR code. The scanner is a device: the scanned text is what a run or a test gives, either
 * {@link #nextResult} or the system property "qrscan.result". Without one, the scan is cancelled.
 */
public class QrScanHelper {

    public static String nextResult;

    public static void scanQrCode(Context context, ScanHelper.ScanResultListener listener) {
        String result = nextResult != null ? nextResult : System.getProperty("qrscan.result");
        nextResult = null;
        if (TextUtils.isEmpty(result)) {
            AppUiUtils.showToast("未扫描到二维码", context);
            return;
        }
        listener.onScanResult(result);
    }
}
