/*
 * Checks a fixed list of dangerous permissions against the activity and requests, in one system
 * prompt, only those not yet granted.
 */
package com.ellelix.collaboration.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the run-time permissions the manifest declares (storage, camera, microphone, phone and
 * call log, location) that are not granted yet.
 */
public class PermissionHelper {

    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.ACCESS_FINE_LOCATION};

    public static void requestPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String p : PERMISSIONS) {
            // Collecting only the missing permissions means an already granted one is never asked
            // for again.
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        // When everything is already granted, no request is made, so the activity gets no result
        // callback at all.
        if (!missing.isEmpty()) {
            // The user's answer arrives in the activity's onRequestPermissionsResult with request
            // code 1.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
        }
    }
}
