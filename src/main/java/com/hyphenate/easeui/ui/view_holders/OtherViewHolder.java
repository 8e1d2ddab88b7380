/*
 * Message row that inflates the mess_other layout into the stub and keeps no references to its
 * views.
 */
package com.hyphenate.easeui.ui.view_holders;

import android.view.View;

import com.hyphenate.easeui.R;

public class OtherViewHolder extends  BaseMessViewHolder {
    public OtherViewHolder(View view) {
        super(view);
        viewStub.setLayoutResource(R.layout.mess_other);
        viewStub.inflate();

    }
}
