// Replacement for Banner 1.x: only the members this app calls.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    /**
     * A null result makes the banner use a plain ImageView.
     */
    T createImageView(Context context);
}
