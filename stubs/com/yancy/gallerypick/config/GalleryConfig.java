// Stand-in for the GalleryPick library (com.yancy.gallerypick): GalleryConfig, what a pick is for
// (the callback, single or multiple choice, and the paths already chosen, which the
// stand-in picker keeps but does not show).
package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.ArrayList;
import java.util.List;

public class GalleryConfig {
    private IHandlerCallBack callback;
    private boolean multiSelect;
    private List<String> pathList = new ArrayList<>();

    public IHandlerCallBack getIHandlerCallBack() {
        return callback;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public static class Builder {
        private final GalleryConfig config = new GalleryConfig();

        public Builder iHandlerCallBack(IHandlerCallBack callback) {
            config.callback = callback;
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            config.multiSelect = multiSelect;
            return this;
        }

        public Builder pathList(List<String> pathList) {
            config.pathList = pathList != null ? pathList : new ArrayList<String>();
            return this;
        }

        public GalleryConfig build() {
            return config;
        }
    }
}
