/*
 * Chat row for a system notice; it extends the adapter's base holder directly, so it has no time,
 * avatar or ViewStub and sets only one text view.
 */
package com.telnebex.H5EABA2DC.chat.view_holders;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telnebex.H5EABA2DC.R;

public class SystemViewHolder extends BaseViewHolder {

    private TextView item_text;

    public SystemViewHolder(View itemView) {
        super(itemView);
        item_text = itemView.findViewById(R.id.item_text);
    }

    public void setText(String text) {
        item_text.setText(text);
    }
}
