/*
 * Shows each friends-circle item as a single image: the first entry of its file list, loaded
 * through GlideUtils with a file cache.
 */
package com.hyphenate.easeui.adapters;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.entitys.FriendsCircleInfo;
import com.dralebex.common.utils.GlideUtils;

import java.util.List;

public class FirendCircleAdapter extends BaseQuickAdapter<FriendsCircleInfo, BaseViewHolder> {
    public FirendCircleAdapter(@Nullable List<FriendsCircleInfo> data) {
        super(R.layout.item_friends_circle_, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendsCircleInfo item) {
        ImageView image = helper.getView(R.id.item_image);
        // Any failure, such as an empty or null file list or a first entry that is not a String,
        // is caught and ignored, leaving the image view as it was.
        try {
            GlideUtils.initImageWithFileCache(image.getContext(),(String) item.getFileList().get(0),image);
        }catch (Exception e){
        }

    }
}
