/*
 * Chat row for a video message: loadUrl shows the thumbnail through Glide without cache and makes
 * a tap open the video screen through ARouter, passing the thumbnail as url and the video file as
 * DATA.
 */
package com.telnebex.H5EABA2DC.chat.view_holders;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralebex.common.utils.GlideUtils;
import com.telnebex.H5EABA2DC.R;

public class VideoViewHolder extends BaseMessViewHolder {

    private ImageView imageView;

    public VideoViewHolder(View itemView) {
        super(itemView);
        viewStub.setLayoutResource(R.layout.mess_video);
        View view = viewStub.inflate();
        imageView = view.findViewById(R.id.item_image);
    }

    public void loadUrl(final String imageUrl,final String fileUrl) {
        GlideUtils.initImageNoCache(imageView.getContext(),imageUrl,imageView);
        // Set on each load, so a recycled row opens the video of its current message.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/app_circle_friends/VideoActivity")
                        .withString("url",imageUrl)
                        .withString("DATA",fileUrl)
                        .navigation();
            }
        });
    }
}
