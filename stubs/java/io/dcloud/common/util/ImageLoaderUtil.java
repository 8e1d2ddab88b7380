// Stand-in for the DCloud runtime (a host program): only the members this app calls.
package io.dcloud.common.util;

import android.content.Context;

public class ImageLoaderUtil {
    /** The runtime's image loader serves web pages; the stand-in has none to set up. */
    public static void initImageLoaderL(Context context) {
    }
}
