/*
 * Builds grid cells for an emoji panel from EaseEmojicon items. The cell layout depends on the
 * adapter's emojicon type, and the picture comes from the item's delete marker, resource id or
 * file path, checked in that order.
 */
package com.hyphenate.easeui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseEmojicon;

import java.util.List;

public class EmojiconGridAdapter extends ArrayAdapter<EaseEmojicon> {

    private EaseEmojicon.Type emojiconType;

    public EmojiconGridAdapter(Context context, int textViewResourceId, List<EaseEmojicon> objects, EaseEmojicon.Type emojiconType) {
        super(context, textViewResourceId, objects);
        this.emojiconType = emojiconType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout is picked only when a new cell is inflated; recycled cells keep theirs, and
        // one adapter has a single type.
        if (convertView == null) {
            if (emojiconType == EaseEmojicon.Type.BIG_EXPRESSION) {
                convertView = View.inflate(getContext(), R.layout.ease_row_big_expression, null);
            } else {
                convertView = View.inflate(getContext(), R.layout.ease_row_expression, null);
            }
        }
        ImageView imageView = convertView.findViewById(R.id.iv_expression);
        TextView textView = convertView.findViewById(R.id.tv_name);
        EaseEmojicon emojicon = getItem(position);
        // The name is set only when the layout has a name view and the item has a name.
        if(textView != null && emojicon.getName() != null){
            textView.setText(emojicon.getName());
        }
        // The delete entry is recognised by its emoji text. An icon id of 0 means no resource, and
        // then a non-null path is loaded with Glide, center-cropped, with a placeholder shown
        // meanwhile; with neither, no image is set.
        if ("em_delete_delete_expression".equals(emojicon.getEmojiText())) {
            imageView.setImageResource(R.drawable.ic_emojicon_del);
        } else if (emojicon.getIcon() != 0) {
            imageView.setImageResource(emojicon.getIcon());
        } else if (emojicon.getIconPath() != null) {
            RequestOptions options = RequestOptions.centerCropTransform().placeholder(R.drawable.ic_input_biaoqing);
            Glide.with(getContext()).load(emojicon.getIconPath())
                    .apply(options).into(imageView);
        }
        return convertView;
    }
}
