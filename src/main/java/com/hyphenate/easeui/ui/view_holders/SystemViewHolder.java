/*
 * Row holding a single text view. It extends BaseViewHolder directly, so it has no time label,
 * avatar or stub, and it reads item_text from the row view itself.
 */
package com.hyphenate.easeui.ui.view_holders;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.R;

public class SystemViewHolder extends BaseViewHolder {
    private TextView item_text;

    public SystemViewHolder(View view) {
        super(view);
        item_text = view.findViewById(R.id.item_text);
    }

    public void setText(String text) {
        item_text.setText(text);
    }

}
