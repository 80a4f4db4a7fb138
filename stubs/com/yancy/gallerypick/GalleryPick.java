// Stand-in for the GalleryPick library (com.yancy.gallerypick.GalleryPick), the phone's gallery and
// camera picker. There is no gallery here: open() hands the callback the image paths a run or test
// sets in the system property "gallerypick.paths" (comma-separated; only the first unless the
// config is multi-select), or reports a cancel when none is set.
package com.yancy.gallerypick;

import android.app.Activity;
import android.text.TextUtils;

import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.ArrayList;
import java.util.List;

public class GalleryPick {
    private static final GalleryPick INSTANCE = new GalleryPick();
    private GalleryConfig config;

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig config) {
        this.config = config;
        return this;
    }

    public void open(Activity activity) {
        IHandlerCallBack callback = config.getIHandlerCallBack();
        if (callback == null) return;
        callback.onStart();
        List<String> picked = new ArrayList<>();
        String paths = System.getProperty("gallerypick.paths");
        if (!TextUtils.isEmpty(paths)) {
            for (String path : paths.split(",")) {
                if (!path.trim().isEmpty() && (config.isMultiSelect() || picked.isEmpty())) picked.add(path.trim());
            }
        }
        if (picked.isEmpty()) callback.onCancel();
        else callback.onSuccess(picked);
        callback.onFinish();
    }
}
