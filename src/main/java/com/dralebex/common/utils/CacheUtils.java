/*
 * Creates the app's cache folder tree on disk, one directory for each path constant, so that later
 * writers of images, compressed files, map data, sounds and voice recordings find their folders in
 * place. Run init before those writers. Repeated calls leave existing folders alone.
 */
package com.dralebex.common.utils;

import com.dralebex.common.Constants;

import java.io.File;

/**
 * The type Cache utils.
 */
public class CacheUtils {

    /**
     * Get instance.
     *
     * @return the cache utils
     */
    public static CacheUtils getInstance() {
        // Returns the single instance that the JVM builds when the nested Helper class is first
        // loaded.
        return Helper.helper;
    }

    private static class Helper {
        private static final CacheUtils helper = new CacheUtils();
    }


    /**
     * Init.
     */
    public void init() {
        File file = new File(Constants.cachePath);
        if (!file.exists()) {
            // mkdirs also creates any missing parent directories, so each path works even when the
            // folder above it does not exist yet.
            file.mkdirs();
        }
        File cacheImagesPath = new File(Constants.cacheImagesPath);
        if (!cacheImagesPath.exists()) {
            cacheImagesPath.mkdirs();
        }

        File glideCacheImagesPath = new File(Constants.glideCacheImagesPath);
        if (!glideCacheImagesPath.exists()) {
            glideCacheImagesPath.mkdirs();
        }

        File cacheCompressPath = new File(Constants.cacheCompressPath);
        if (!cacheCompressPath.exists()) {
            cacheCompressPath.mkdirs();
        }

        File cacheMapPath = new File(Constants.cacheMapPath);
        if (!cacheMapPath.exists()) {
            cacheMapPath.mkdirs();
        }

        File issue_sounds = new File(Constants.sounds_issue_Path);
        if (!issue_sounds.exists()) {

            issue_sounds.mkdirs();
        }

        File sounds_download = new File(Constants.sounds_download_Path);
        if (!sounds_download.exists()) {
            sounds_download.mkdirs();
        }

        File voice = new File(Constants.voicePath);
        if (!voice.exists()) {
            voice.mkdirs();
        }
    }

}
