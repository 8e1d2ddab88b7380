// Replacement for PictureSelector 2.x: only the members this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One picker request. The system picker has no grid or crop frame, so imageSpanCount and
 * freeStyleCropEnabled change nothing; crop (centre crop to the aspect ratio, scaled to cropWH) and
 * compress (JPEG into compressSavePath) are done on the picked image when the result is read.
 * The camera writes into a new MediaStore image (a file Uri may not leave the app).
 */
public class PictureSelectionModel {
    /** The request whose answer obtainMultipleResult reads. */
    static PictureSelectionModel lastRequest;

    private final Activity activity;
    private final Context context;
    private final int mimeType;
    private final boolean camera;
    private int selectionMode = 2; // several items
    private boolean compress;
    private String compressSavePath;
    private boolean enableCrop;
    private int cropWidth;
    private int cropHeight;
    private int aspectRatioX;
    private int aspectRatioY;
    Uri cameraUri;

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel compressSavePath(String path) {
        this.compressSavePath = path;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    public PictureSelectionModel cropWH(int cropWidth, int cropHeight) {
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        return this;
    }

    /**
     * Opens the picker or camera; the answer comes to the activity's onActivityResult.
     */
    public void forResult(int requestCode) {
        lastRequest = this;
        Intent intent;
        if (camera) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            cameraUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType(mimeType == PictureMimeType.ofVideo() ? "video/*" : "image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode != PictureConfig.SINGLE);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * A file Uri keeps its path; other Uris are copied into the cache folder. Null when unreadable.
     */
    LocalMedia toLocalMedia(Uri uri) {
        try {
            String path;
            if ("file".equals(uri.getScheme())) {
                path = uri.getPath();
            } else {
                String extension = mimeType == PictureMimeType.ofVideo() ? ".mp4" : ".jpg";
                File file = File.createTempFile("picture_", extension, context.getCacheDir());
                try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                }
                path = file.getPath();
            }
            String cutPath = null, compressPath = null;
            if (mimeType == PictureMimeType.ofImage() && enableCrop) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) cutPath = saveJpeg(crop(bitmap), context.getCacheDir().getPath(), "crop_", 100);
            }
            if (mimeType == PictureMimeType.ofImage() && compress) {
                Bitmap bitmap = BitmapFactory.decodeFile(cutPath != null ? cutPath : path);
                String dir = compressSavePath != null ? compressSavePath : context.getCacheDir().getPath();
                if (bitmap != null) compressPath = saveJpeg(bitmap, dir, "compress_", 60);
            }
            return new LocalMedia(path, cutPath, compressPath);
        } catch (IOException | RuntimeException e) {
            Log.e("PictureSelector", "read " + uri, e);
            return null;
        }
    }

    private Bitmap crop(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        if (aspectRatioX > 0 && aspectRatioY > 0) {
            if ((long) width * aspectRatioY > (long) height * aspectRatioX) {
                width = height * aspectRatioX / aspectRatioY;
            } else {
                height = width * aspectRatioY / aspectRatioX;
            }
        }
        // The library lets the user move a crop frame, but here the cut is always centred: a
        // 4000×3000 image with ratio 1:1 keeps width 3000, so x starts at (4000−3000)/2 = 500 and
        // y at 0.
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        return cropWidth > 0 && cropHeight > 0 ? Bitmap.createScaledBitmap(cropped, cropWidth, cropHeight, true) : cropped;
    }

    private static String saveJpeg(Bitmap bitmap, String dir, String prefix, int quality) throws IOException {
        File folder = new File(dir);
        folder.mkdirs();
        File file = File.createTempFile(prefix, ".jpg", folder);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return file.getPath();
    }
}
