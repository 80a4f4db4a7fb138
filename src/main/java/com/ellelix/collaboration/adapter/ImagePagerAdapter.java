/*
 * Pages through a list of images and videos, building each page from one inflated layout that
 * holds both a zoomable photo view and a video player. instantiateItem hides both and then shows
 * the one that fits the item. Local files are sorted by their path and remote ones by their image
 * name, and remote paths are resolved against the server base URL. When editable is set, each page
 * also shows a name field whose edits are written back into the item bean, and enabledEdit decides
 * whether that field takes input. Each page is returned as its own view, which destroyItem and
 * isViewFromObject depend on.
 */
package com.ellelix.collaboration.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import app.api.DatePicker;

import com.bm.library.PhotoView;
import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.FileOpener;
import com.ellelix.collaboration.utils.FileUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.PrefUtils;

import java.util.List;
import java.util.Locale;

import app.api.ServerConfig;

public class ImagePagerAdapter extends PagerAdapter {

    /**
     * Backing list, read by position; a null list counts as zero pages.
     */
    private List<RecyclerImageBean> images;
    private Activity activity;
    private boolean editable=false;
    private boolean enabledEdit=false;
    public ImagePagerAdapter(List<RecyclerImageBean> images, Activity activity, boolean editable, boolean enabledEdit) {
        this.images = images;
        this.activity = activity;
        this.editable = editable;
        this.enabledEdit = enabledEdit;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view that instantiateItem returned, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.videolinear, null);
        final JZVideoPlayerStandard mJzVideoPlayerStandard = (JZVideoPlayerStandard) view.findViewById(R.id.video);
        TextView nameTv = (TextView) view.findViewById(R.id.renameEt);
        // The name field starts hidden and is shown again only in editable mode.
        nameTv.setVisibility(View.GONE);

       final PhotoView imageView = (PhotoView) view.findViewById(com.ellelix.airport.R.id.image);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.enable();
        // Both media views start hidden so that the branches below show just the one that fits.
        mJzVideoPlayerStandard.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        RecyclerImageBean item = images.get(position);
        LogUtil.logWarn("editable="+editable,item+"");

        if (editable){
            nameTv.setVisibility(View.VISIBLE);
            nameTv.setTag(R.id.renameEt,item);
            // Shows the image content if it is non-empty; otherwise it shows empty text when the
            // name is null or enabledEdit is set, and the image name when neither holds. So a
            // read-only item with no content but a name shows that name.
            nameTv.setText(TextUtils.isEmpty(item.getImgContent()) ? (item.getImgName()==null||enabledEdit) ? "" : item.getImgName() : item.getImgContent());
            /*修改的文本改变监听*/
            nameTv.addTextChangedListener(new DatePicker(nameTv, new DatePicker.TextChangeListener() {
                @Override
                public void onTextChanged(TextView view, String text) {
                    RecyclerImageBean item = (RecyclerImageBean) view.getTag(R.id.renameEt);
                    String name = item.getPathStr();
                    // The extension is taken from the last "." of the path and lowercased. For
                    // example, "IMG.JPG" with text "door" gives the name "door.jpg". A path
                    // without a "." gives an empty extension.
                    int dot = name.lastIndexOf(".");
                    String houzhui = dot < 0 ? "" : name.substring(dot, name.length()).toLowerCase(Locale.getDefault());
                    LogUtil.logWarn("名称",text+houzhui);
                    item.setRename(text + houzhui);
                    item.setImgName(text+houzhui);
                    item.setImgContent(text);
                }
            }));
        }
        nameTv.setEnabled(true);
        // The field can be visible yet disabled when editable is true and enabledEdit is false.
        if (!enabledEdit){//不可编辑时禁用输入
            nameTv.setEnabled(false);
        }

        String path = images.get(position).getImgFullName();
        if (images.get(position).isFile() ) {//本地文件
            if (FileOpener.isImageFile(path)){
                FileUtils.setScaledImage(activity,path,imageView);
                imageView.setVisibility(View.VISIBLE);
            }else {//视频
                LogUtil.logWarn("file:",path);
                mJzVideoPlayerStandard.setUp("file://"+path
                        , 1, "");

                com.bumptech.glide.DrawableTypeRequest<String> requestCreator = com.bumptech.glide.Glide.with(activity).load(path);
                requestCreator.placeholder(R.mipmap.tp);
                requestCreator.centerCrop();
                requestCreator.into(mJzVideoPlayerStandard.thumbImageView);
                mJzVideoPlayerStandard.batteryTimeLayout.setVisibility(View.GONE);
                mJzVideoPlayerStandard.titleTextView.setVisibility(View.GONE);
                mJzVideoPlayerStandard.setVisibility(View.VISIBLE);
            }
        }else {//网络文件
            // Remote items choose by image name, while the URL is built from the full name: base
            // URL, then server path, a slash, then the path.
            if (FileOpener.isImageFile(images.get(position).getImgName())){
                FileUtils.loadImageInto(ServerConfig.baseUrl+ PrefUtils.getServerPath(activity)+"/"+path, activity, imageView,true);
                imageView.setVisibility(View.VISIBLE);
            }else {//网络视频
                // Remote videos play from the location that FileUtils.resolveLocalPath returns for
                // the path and name, and the same location feeds the thumbnail.
                String url = FileUtils.resolveLocalPath(path, images.get(position).getImgName(), activity);
                LogUtil.logWarn("path:" + path, "url:" + url);

                mJzVideoPlayerStandard.setUp(url, 2, "");
                mJzVideoPlayerStandard.batteryTimeLayout.setVisibility(View.GONE);
                mJzVideoPlayerStandard.titleTextView.setVisibility(View.GONE);
                com.bumptech.glide.DrawableTypeRequest<String> requestCreator = com.bumptech.glide.Glide.with(activity).load(url);
                requestCreator.placeholder(R.mipmap.tp);
                requestCreator.centerCrop();
                requestCreator.into(mJzVideoPlayerStandard.thumbImageView);
                mJzVideoPlayerStandard.setVisibility(View.VISIBLE);
            }
        }

        // The view is added to the container and also returned, so the pager can later match it as
        // the page object.
        container.addView(view);
        return view;
    }

    public void setClickListener(View.OnClickListener listener) {

    }
}
