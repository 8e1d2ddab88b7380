/*
 * Checks that LoadImgUtils and GlideUtils start Glide requests that complete into ImageViews, and
 * that the two-argument circle loader applies CircleCrop. It also checks that GlideUtils' memory
 * and file cache clearing empties the disk cache. Completion is read from the Request that Glide
 * keeps as the view's tag, and TestEnv.waitFor polls until the async loads and cache writes
 * finish.
 */
package com.dralebex.common.utils;

import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.Request;
import com.dralebex.common.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import testsupport.TestEnv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** LoadImgUtils and GlideUtils load into an ImageView; GlideUtils clears both caches. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoadTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // Tearing Glide down before and after each test gives every test a fresh Glide singleton
        // and caches.
        Glide.tearDown();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private ImageView imageView() {
        ImageView view = new ImageView(activity);
        // Fixed 40x40 layout params give Glide a target size without a layout pass.
        view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
        return view;
    }

    /**
     * Writes a real 80x80 PNG so file loads have something to decode.
     */
    private File picture() throws Exception {
        File file = new File(activity.getFilesDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * A load counts as done only when the tag is a Request that reports complete.
     */
    private static boolean loaded(ImageView view) {
        return view.getTag() instanceof Request && ((Request) view.getTag()).isComplete();
    }

    /**
     * Counts files ending in ".0" recursively as disk cache entries. A missing or unreadable
     * directory counts 0.
     */
    private static int cacheEntries(File dir) {
        int n = 0;
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return 0;
        for (File f : files) n += f.isDirectory() ? cacheEntries(f) : f.getName().endsWith(".0") ? 1 : 0;
        return n;
    }

    @Test
    public void loadsResourcesAndUrlsIntoImageViews() throws Exception {
        ImageView resource = imageView();
        LoadImgUtils.getInstance().loadUrl(resource, R.mipmap.ic_default_private, R.mipmap.ic_default_group);
        String picture = picture().getPath();
        ImageView head = imageView();
        LoadImgUtils.getInstance().loadHead(head, picture, R.mipmap.ic_default_group);
        ImageView circle = imageView();
        GlideUtils.loadCircleFileCache(activity, picture, circle, R.mipmap.ic_default_private);
        ImageView round = imageView();
        GlideUtils.loadCircleFileCache(activity, picture, round);

        // Polls until all four requests have completed.
        TestEnv.waitFor(() -> loaded(resource) && loaded(head) && loaded(circle) && loaded(round));
        assertNotNull(circle.getDrawable());
        // Reads the request's private requestOptions field to check that the two-argument overload
        // applies CircleCrop to bitmaps.
        Field options = round.getTag().getClass().getDeclaredField("requestOptions");
        options.setAccessible(true);
        assertTrue(((BaseRequestOptions<?>) options.get(round.getTag())).getTransformations().get(Bitmap.class) instanceof CircleCrop);
    }

    @Test
    public void clearsTheFileCache() throws Exception {
        ImageView view = imageView();
        GlideUtils.initImageWithFileCache(activity, picture().getPath(), view);
        // Waits until an entry appears in either the internal or external cache directory.
        TestEnv.waitFor(() -> cacheEntries(activity.getCacheDir()) + cacheEntries(activity.getExternalCacheDir()) > 0);

        GlideUtils.clearMemoryCache(activity);
        GlideUtils.clearFileCache(activity);
        // Polls for zero rather than asserting at once, since the file cache empties only once
        // clearing has finished.
        TestEnv.waitFor(() -> cacheEntries(activity.getCacheDir()) + cacheEntries(activity.getExternalCacheDir()) == 0);
        assertEquals(0, cacheEntries(activity.getCacheDir()));
    }
}
