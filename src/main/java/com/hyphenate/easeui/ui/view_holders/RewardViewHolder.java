/*
 * Reward message row with the mess_reward layout; setContent shows an amount and a status text
 * taken from a ContentBean.
 */
package com.hyphenate.easeui.ui.view_holders;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.easeui.R;
import com.dralebex.module_sql.infos.ContentBean;

public class RewardViewHolder extends BaseMessViewHolder {
    private CardView transferItem;
    private TextView number;
    private TextView status;

    public RewardViewHolder(View view) {
        super(view);
        viewStub.setLayoutResource(R.layout.mess_reward);
        View inflate = viewStub.inflate();
        transferItem = inflate.findViewById(R.id.item_transfer);
        number = inflate.findViewById(R.id.item_transfer_number);
        status = inflate.findViewById(R.id.item_transfer_status);
    }

    public void setContent(ContentBean bean) {
        // The amount is prefixed with the yuan sign, so a money value of 20 shows as ￥20; the bean
        // must be non-null because it is dereferenced directly.
        number.setText("￥" + bean.getMoney());
        status.setText(bean.getText());
    }
}
