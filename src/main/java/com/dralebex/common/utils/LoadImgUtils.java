/*
 * Loads images into ImageViews through Glide with center cropping, showing an error drawable if
 * loading fails. Each request is bound to the view's own context.
 */
package com.dralebex.common.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class LoadImgUtils {

    private static LoadImgUtils loadImgUtils;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static LoadImgUtils getInstance() {
        if (loadImgUtils == null) {
            loadImgUtils = new LoadImgUtils();
        }
        return loadImgUtils;
    }

    public void loadUrl(ImageView imageView, int mipmap, int failId) {
        RequestOptions requestOptions = RequestOptions.centerCropTransform().error(failId);
        Glide.with(imageView.getContext()).load(mipmap).apply(requestOptions).into(imageView);
    }

    public void loadUrl(ImageView imageView, String url, int failId) {
        RequestOptions requestOptions = RequestOptions.centerCropTransform().error(failId);
        Glide.with(imageView.getContext()).load(url).apply(requestOptions).into(imageView);
    }

    public void loadHead(ImageView imageView,String url,int failId){
        // Unlike the loadUrl methods, this one also sets DiskCacheStrategy.ALL, so Glide caches
        // both the original data and the transformed result on disk.
        RequestOptions requestOptions = RequestOptions.centerCropTransform().error(failId).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(imageView.getContext()).load(url).apply(requestOptions).into(imageView);
    }

}
