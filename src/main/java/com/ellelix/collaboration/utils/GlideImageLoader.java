/*
 * Adapts Glide to the gallery picker's ImageLoader interface: each path is loaded through Glide
 * for the given context, center-cropped into the gallery view, with R.mipmap.tp shown while the
 * image loads. The builder is configured step by step before into() starts the request.
 */
package com.ellelix.collaboration.utils;

import android.app.Activity;
import android.content.Context;

import com.ellelix.airport.R;
import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;

/**
 * 描述：glide 图像处理
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView, int width, int height) {
        com.bumptech.glide.DrawableTypeRequest<String> requestBuilder = com.bumptech.glide.Glide.with(context).load(path);
        requestBuilder.placeholder(R.mipmap.tp);
        requestBuilder.centerCrop();
        requestBuilder.into(galleryImageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
