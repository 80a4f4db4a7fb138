package com.ellelix.collaboration.utils;

import android.text.TextUtils;

public class PhoneUtil {

    /** A mainland mobile number: 11 digits starting with 1[3-9]. */
    public static boolean isMobileNumber(String number) {
        return !TextUtils.isEmpty(number) && number.trim().matches("1[3-9]\\d{9}");
    }
}
