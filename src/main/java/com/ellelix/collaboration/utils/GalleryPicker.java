package com.ellelix.collaboration.utils;

import android.app.Activity;

import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.GalleryPick;

import java.util.ArrayList;
import java.util.List;

import app.api.ImagePickCallback;

/**
 * Picks images, photos and files through the gallery picker; the picked paths reach the callback.
 */
public class GalleryPicker {

    private static GalleryConfig.Builder builder(ImagePickCallback callback, boolean multi) {
        return new GalleryConfig.Builder()
                .iHandlerCallBack(callback)
                .multiSelect(multi)
                .pathList(new ArrayList<String>());
    }

    /** One image, from the gallery or the camera. */
    public static GalleryConfig buildSingleConfig(ImagePickCallback callback) {
        return builder(callback, false).build();
    }

    public static GalleryConfig buildOptions(ImagePickCallback callback) {
        return buildSingleConfig(callback);
    }

    public static GalleryConfig wrapCallback(ImagePickCallback callback) {
        return buildSingleConfig(callback);
    }

    /** Several images; selected are the paths already picked. showCamera (a camera tile) has no effect: the picker has none. */
    public static GalleryConfig buildMultiConfig(boolean showCamera, List<String> selected, ImagePickCallback callback) {
        return builder(callback, true).pathList(selected).build();
    }

    public static void startGallery(Activity activity, GalleryConfig config) {
        GalleryPick.getInstance().setGalleryConfig(config).open(activity);
    }

    public static void openGallery(Activity activity, GalleryConfig config) {
        startGallery(activity, config);
    }

    /** Takes a photo: one image from the picker, which also stands for the camera. */
    public static void openGallery(ImagePickCallback callback, Activity activity) {
        startGallery(activity, buildSingleConfig(callback));
    }

    public static void pickFile(Activity activity, GalleryConfig config) {
        startGallery(activity, config);
    }

    public static void pickFile(Activity activity, ImagePickCallback callback) {
        startGallery(activity, buildSingleConfig(callback));
    }

    /** Attachments: several files when multi. */
    public static void showPickDialog(Activity activity, boolean multi, ImagePickCallback callback) {
        startGallery(activity, builder(callback, multi).build());
    }
}
