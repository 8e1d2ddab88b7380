/*
 * Chat row for other message types; it only inflates a fixed layout into the base ViewStub.
 */
package com.telnebex.H5EABA2DC.chat.view_holders;

import android.view.View;

import com.telnebex.H5EABA2DC.R;

public class OtherViewHolder extends BaseMessViewHolder {

    public OtherViewHolder(View itemView) {
        super(itemView);
        viewStub.setLayoutResource(R.layout.mess_other);
        viewStub.inflate();
    }
}
