/*
 * Transfer message row, wired like the reward row except for the mess_transfer layout; setContent
 * shows the amount and status text from a ContentBean.
 */
package com.hyphenate.easeui.ui.view_holders;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.easeui.R;
import com.dralebex.module_sql.infos.ContentBean;

public class TransferViewHolder extends BaseMessViewHolder {
    private CardView transferItem;
    private TextView number;
    private TextView status;

    public TransferViewHolder(View view) {
        super(view);
        viewStub.setLayoutResource(R.layout.mess_transfer);
        View inflate = viewStub.inflate();
        transferItem = inflate.findViewById(R.id.item_transfer);
        number = inflate.findViewById(R.id.item_transfer_number);
        status = inflate.findViewById(R.id.item_transfer_status);
    }

    public void setContent(ContentBean bean) {
        // The amount follows a yuan sign, so 100 renders as ￥100; the bean's text fills the status
        // line.
        number.setText("￥" + bean.getMoney());
        status.setText(bean.getText());
    }
}
