/*
 * Message row showing an image in the mess_img layout; loadUrl both displays the image and makes
 * it open a picture screen.
 */
package com.hyphenate.easeui.ui.view_holders;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hyphenate.easeui.R;
import com.dralebex.common.utils.GlideUtils;

public class ImgViewHolder extends BaseMessViewHolder {
    private ImageView imageView;

    public ImgViewHolder(View view) {
        super(view);
        viewStub.setLayoutResource(R.layout.mess_img);
        View inflate = viewStub.inflate();
        imageView = inflate.findViewById(R.id.item_image);
    }

    /**
     * Loads through GlideUtils.initImageNoCache, then replaces any earlier click listener so that
     * a tap routes to the PicActivity path, passing the same url under the key url.
     */
    public void loadUrl(String url) {
        GlideUtils.initImageNoCache(imageView.getContext(), url, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/app_chat_ui/PicActivity").withString("url", url).navigation();
            }
        });
    }
}
