/*
 * Wraps the private "config" SharedPreferences file. The server address and the session id each
 * live under one key, with many method names reading or writing the same value. The generic
 * getters read the raw map entry and convert it, so a key stored as one type can be read as
 * another without an exception. Every write uses commit, so the value is on disk when the method
 * returns.
 */
package com.ellelix.collaboration.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, in one preference file. The server address (host:port[/path] as typed in
 * SetUrlActivity) is stored once and read under every getter name the request code uses.
 */
public class PrefUtils {

    public static final String PREF_NAME = "config";
    public static final String KEY_SERVER = "serverAddress";
    public static final String KEY_SESSION = "sessionID";

    /**
     * The preferences are looked up on each call rather than cached in a field.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // ---- the server address ----

    public static void setServerUrl(Context context, String address) {
        putString(context, KEY_SERVER, address);
    }

    public static void setServerAddress(Context context, String address) {
        setServerUrl(context, address);
    }

    public static void saveUrl(Context context, String address) {
        setServerUrl(context, address);
    }

    public static String getServerPath(Context context) {
        // An address that was never saved reads as "".
        return getString(context, KEY_SERVER, "");
    }

    /**
     * All twenty getters from here to the session section return the same stored address string,
     * whatever their names suggest, so changing KEY_SERVER or the default affects every one of
     * them.
     */
    public static String getServerAddress(Context context) { return getServerPath(context); }
    public static String getServerHost(Context context) { return getServerPath(context); }
    public static String getServerUrl(Context context) { return getServerPath(context); }
    public static String getServerCode(Context context) { return getServerPath(context); }
    public static String getUrl(Context context) { return getServerPath(context); }
    public static String getUrlWorkflow(Context context) { return getServerPath(context); }
    public static String getUrlPath(Context context) { return getServerPath(context); }
    public static String getUrlSegment(Context context) { return getServerPath(context); }
    public static String getPathSegment(Context context) { return getServerPath(context); }
    public static String getPathPrefix(Context context) { return getServerPath(context); }
    public static String getCompanyCode(Context context) { return getServerPath(context); }
    public static String getPrefValue(Context context) { return getServerPath(context); }
    public static String getPrefString(Context context) { return getServerPath(context); }
    public static String getUserDir(Context context) { return getServerPath(context); }
    public static String getUserTag(Context context) { return getServerPath(context); }
    public static String getUserPhotoFolder(Context context) { return getServerPath(context); }
    public static String getStoragePath(Context context) { return getServerPath(context); }
    public static String getFilePath(Context context) { return getServerPath(context); }
    public static String getBaseDir(Context context) { return getServerPath(context); }
    public static String getRequestHeader(Context context) { return getServerPath(context); }

    // ---- the session ----

    public static void saveSessionId(Context context, String sessionId) {
        putString(context, KEY_SESSION, sessionId);
    }

    public static void saveSession(Context context, String sessionId) {
        saveSessionId(context, sessionId);
    }

    public static String getSessionId(Context context) {
        // A session that was never saved reads as "".
        return getString(context, KEY_SESSION, "");
    }

    public static String getSession(Context context) {
        return getSessionId(context);
    }

    // ---- plain values; a value is read back whatever type it was stored with ----

    public static String getString(Context context, String key, String defValue) {
        // Reading through getAll avoids the ClassCastException that SharedPreferences.getString
        // throws for a value stored as another type. An int 5 comes back as "5", and a boolean as
        // "true".
        Object v = prefs(context).getAll().get(key);
        return v == null ? defValue : String.valueOf(v);
    }

    public static int getInt(Context context, String key, int defValue) {
        Object v = prefs(context).getAll().get(key);
        // Any numeric type is narrowed by intValue, so a stored float 3.7 gives 3.
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            // Strings are trimmed before parsing, so " 42 " gives 42, while "abc" or "" gives
            // defValue.
            return v == null ? defValue : Integer.parseInt(v.toString().trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        Object v = prefs(context).getAll().get(key);
        // Non-Boolean values go through Boolean.parseBoolean, so only the text "true", in any
        // letter case, reads as true; "1", "yes" and an int 1 all read as false.
        return v == null ? defValue : (v instanceof Boolean ? (Boolean) v : Boolean.parseBoolean(v.toString()));
    }

    public static void putString(Context context, String key, String value) {
        // commit writes synchronously and blocks the calling thread until the file is saved; its
        // success result is ignored.
        prefs(context).edit().putString(key, value).commit();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    /** Stores a String, Integer or Boolean as its own type; null removes the key. */
    public static void put(Context context, String key, Object value) {
        if (value instanceof Boolean) {
            putBoolean(context, key, (Boolean) value);
        } else if (value instanceof Integer) {
            putInt(context, key, (Integer) value);
        } else {
            // Other types such as Long or Float are stored as their toString text. getInt still
            // parses a Long's text but returns defValue for a Float's text, such as "3.5".
            putString(context, key, value == null ? null : value.toString());
        }
    }

    public static void putValue(Context context, String key, Object value) { put(context, key, value); }
    public static void saveInt(Context context, String key, int value) { putInt(context, key, value); }
    /**
     * The get overloads differ only in the type of the default, which selects the string reader or
     * the int reader.
     */
    public static String get(Context context, String key, String defValue) { return getString(context, key, defValue); }
    public static int get(Context context, String key, int defValue) { return getInt(context, key, defValue); }
    public static String getPref(Context context, String key, String defValue) { return getString(context, key, defValue); }
    public static String getPrefString(Context context, String key, String defValue) { return getString(context, key, defValue); }
}
