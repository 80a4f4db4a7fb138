// Stand-in for the GalleryPick library (com.yancy.gallerypick): IHandlerCallBack, told how a pick
// went: onStart, then onSuccess(paths), onCancel or onError, then onFinish.
package com.yancy.gallerypick.inter;

import java.util.List;

public interface IHandlerCallBack {
    void onStart();

    void onSuccess(List<String> photoList);

    void onCancel();

    void onFinish();

    void onError();
}
