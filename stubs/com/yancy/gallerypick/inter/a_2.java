// Stand-in for the GalleryPick library (com.yancy.gallerypick): IHandlerCallBack under its obfuscated
// name `a_2`, told how a pick went: onStart, then a(paths) (onSuccess), onCancel or a() (onError),
// then onFinish.
package com.yancy.gallerypick.inter;

import java.util.List;

public interface a_2 {
    void onStart();

    /** onSuccess */
    void a(List<String> photoList);

    void onCancel();

    void onFinish();

    /** onError */
    void a();
}
