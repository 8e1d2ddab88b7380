/*
 * Configures the app-wide Glide instance so that the memory cache and the disk image cache are
 * each capped at the same size, and Glide does not look for modules declared in the manifest.
 */
package com.dralebex.common.modules;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.dralebex.common.Constants;

/**
 * The type Custom glide module.
 */
@GlideModule
public final class CustomGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 20 * 1024 * 1024 = 20,971,520 bytes, and the same limit is used for both caches.
        long size = 20 * 1024 * 1024;
        builder.setMemoryCache(new LruResourceCache(size));
        builder.setDiskCache(new ExternalPreferredCacheDiskCacheFactory(context, Constants.glideCacheImagesPath, size));
    }
}
