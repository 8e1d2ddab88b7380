/*
 * Chat row for a transfer message, built like the reward row but inflating the transfer layout;
 * setContent writes the amount after a yuan sign and puts the bean's text in the status view.
 */
package com.telnebex.H5EABA2DC.chat.view_holders;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.dralebex.module_sql.infos.ContentBean;
import com.telnebex.H5EABA2DC.R;

public class TransferViewHolder extends BaseMessViewHolder {

    private CardView transferItem;
    private TextView number;
    private TextView status;

    public TransferViewHolder(View itemView) {
        super(itemView);
        viewStub.setLayoutResource(R.layout.mess_transfer);
        View view = viewStub.inflate();
        // The transfer layout uses the same view ids as the reward layout, so both holders find
        // their views the same way.
        transferItem = view.findViewById(R.id.item_transfer);
        number = view.findViewById(R.id.item_transfer_number);
        status = view.findViewById(R.id.item_transfer_status);
    }

    public void setContent(ContentBean chatBean) {
        number.setText("￥"+chatBean.getMoney());
        status.setText(chatBean.getText());
    }
}
