/*
 * Chat row for an image message: the constructor inflates the image layout into the base ViewStub,
 * and loadUrl both shows the picture through Glide without cache and makes a tap open the picture
 * screen through ARouter with the same URL.
 */
package com.telnebex.H5EABA2DC.chat.view_holders;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralebex.common.utils.GlideUtils;
import com.telnebex.H5EABA2DC.R;

public class ImgViewHolder extends BaseMessViewHolder {

    private ImageView imageView;

    public ImgViewHolder(View itemView) {
        super(itemView);
        viewStub.setLayoutResource(R.layout.mess_img);
        View view = viewStub.inflate();
        imageView = view.findViewById(R.id.item_image);
    }

    public void loadUrl(final String url) {
        GlideUtils.initImageNoCache(imageView.getContext(),url,imageView);
        // A new listener replaces the one from any earlier bind, so a recycled row opens its
        // current URL.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/app_chat_ui/PicActivity").withString("url",url).navigation();
            }
        });
    }
}
