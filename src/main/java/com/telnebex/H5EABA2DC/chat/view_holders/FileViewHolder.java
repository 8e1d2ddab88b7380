/*
 * Chat row for a file message: the constructor swaps the base ViewStub for the file layout and
 * looks up the file name and size text views in the inflated view.
 */
package com.telnebex.H5EABA2DC.chat.view_holders;

import android.view.View;
import android.widget.TextView;

import com.telnebex.H5EABA2DC.R;

public class FileViewHolder extends BaseMessViewHolder {

    private TextView fileName;
    private TextView fileSize;

    public FileViewHolder(View itemView) {
        super(itemView);
        viewStub.setLayoutResource(R.layout.mess_file);
        View view = viewStub.inflate();
        fileName = view.findViewById(R.id.item_file_name);
        fileSize = view.findViewById(R.id.item_file_size);
    }
}
