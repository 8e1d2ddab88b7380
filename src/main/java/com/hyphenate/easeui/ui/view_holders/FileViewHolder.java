/*
 * Message row whose body is the file layout; it keeps the file-name and file-size views from the
 * inflated stub.
 */
package com.hyphenate.easeui.ui.view_holders;

import android.view.View;
import android.widget.TextView;

import com.hyphenate.easeui.R;

public class FileViewHolder extends BaseMessViewHolder {
    private TextView fileName;
    private TextView fileSize;

    public FileViewHolder(View view) {
        super(view);
        viewStub.setLayoutResource(R.layout.mess_file);
        View inflate = viewStub.inflate();
        fileName = inflate.findViewById(R.id.item_file_name);
        fileSize = inflate.findViewById(R.id.item_file_size);
    }

}
