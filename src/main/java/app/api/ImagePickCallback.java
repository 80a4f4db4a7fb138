/*
 * Adapts the gallery picker's callback interface. Start, finish, cancel and error events are only
 * logged, and a successful pick is forwarded to onImagesPicked, which subclasses override to use
 * the chosen image paths.
 */
package app.api;

import java.util.List;

import com.ellelix.collaboration.utils.LogUtil;
import com.yancy.gallerypick.inter.IHandlerCallBack;

public abstract class ImagePickCallback implements IHandlerCallBack {
    @Override
    public void onError() {
        LogUtil.logWarn("图片选择", "onError");
    }

    @Override
    public void onCancel() {
        LogUtil.logWarn("图片选择", "onCancel");
    }

    @Override
    public void onFinish() {
        LogUtil.logWarn("图片选择", "onFinish");

    }

    @Override
    public void onStart() {
        LogUtil.logWarn("图片选择", "onStart");
    }

    @Override
    public void onSuccess(List<String> photoList) {
        onImagesPicked(photoList);
    }

    /**
     * Default handling does nothing for an empty list and otherwise only logs the paths.
     */
    public void onImagesPicked(List<String> photoList) {
        if(photoList.size() <= 0) return;
        LogUtil.logWarn("图片选择", "onSuccess" + photoList.toString());
    }
}
