package com.dralebex.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dralebex.common.modules.GlideApp;

/**
 * The type Glide utils.
 */
public class GlideUtils {

    /**
     * Init image with file cache.
     *
     * @param context   the context
     * @param url       the url
     * @param imageView the image view
     */
    public static void initImageWithFileCache(Context context, String url, ImageView imageView) {
        // DiskCacheStrategy.ALL stores both the original and the transformed image. dontAnimate
        // turns off the fade-in.
        GlideApp.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .centerCrop()
                .into(imageView);

    }

    public static void initImageWithFileCache(Context context, String url, ImageView imageView, int placeholder) {
        // The placeholder is shown while loading. Centre crop comes from the options and is also
        // set on the builder.
        RequestOptions requestOptions = RequestOptions.centerCropTransform().placeholder(placeholder);
        GlideApp.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(requestOptions)
                .dontAnimate()
                .centerCrop()
                .into(imageView);
    }

    /**
     * Init image no cache.
     *
     * @param context   the context
     * @param url       the url
     * @param imageView the image view
     */
    public static void initImageNoCache(Context context, String url, ImageView imageView) {
        // Only the memory cache is skipped; the default disk caching still applies.
        GlideApp.with(context)
                .load(url)
                .skipMemoryCache(true)
                .dontAnimate()
                .centerCrop()
                .into(imageView);
    }

    /**
     * 清空上下文内存缓存
     *
     * @param context the context
     */
    public static void clearMemoryCache(Context context) {
        // Glide requires clearMemory to run on the main thread.
        GlideApp.get(context).clearMemory();
    }

    /**
     * 清空文件缓存
     *
     * @param context the context
     */
    public static void clearFileCache(Context context) {

        // Glide rejects clearDiskCache on the main thread, so it runs on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GlideApp.get(context).clearDiskCache();
            }
        }).start();

    }

    /**
     * 加载圆型图片,使用缓存
     *
     * @param context   the context
     * @param url       the url
     * @param imageView the image view
     */
    public static void loadCircleFileCache(Context context, String url, ImageView imageView) {
        // The circle crop comes from the options.
        RequestOptions requestOptions = RequestOptions.circleCropTransform();
        GlideApp.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(requestOptions)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 加载圆型图片,使用缓存
     *
     * @param context       the context
     * @param url           the url
     * @param imageView     the image view
     * @param PlaceHolderId the place holder id
     */
    public static void loadCircleFileCache(Context context, String url, ImageView imageView, int PlaceHolderId) {
        // Unlike the three-argument overload, this one applies no extra centerCrop after the
        // circle options.
        RequestOptions requestOptions = RequestOptions.circleCropTransform().placeholder(PlaceHolderId);
        GlideApp.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(requestOptions)
                .dontAnimate()
                .into(imageView);
    }
}
