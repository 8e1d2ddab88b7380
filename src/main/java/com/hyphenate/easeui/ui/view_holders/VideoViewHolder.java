package com.hyphenate.easeui.ui.view_holders;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hyphenate.easeui.R;
import com.dralebex.common.utils.GlideUtils;

/**
 * Video message row whose body is the mess_video layout; loadUrl shows the image at imageUrl and
 * makes it open a video screen.
 */
public class VideoViewHolder extends BaseMessViewHolder {
    private ImageView imageView;

    public VideoViewHolder(View view) {
        super(view);
        viewStub.setLayoutResource(R.layout.mess_video);
        View viewRoot = viewStub.inflate();
        imageView = viewRoot.findViewById(R.id.item_image);
    }

    /**
     * The image goes through GlideUtils.initImageNoCache. A tap routes to the VideoActivity path
     * with imageUrl under the key url and fileUrl under DATA, replacing any listener from an
     * earlier bind.
     */
    public void loadUrl(final String imageUrl, final String fileUrl) {
        GlideUtils.initImageNoCache(imageView.getContext(), imageUrl, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/app_circle_friends/VideoActivity").withString("url", imageUrl).withString("DATA", fileUrl).navigation();
            }
        });
    }
}
