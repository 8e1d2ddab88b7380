/*
 * Chat row for a reward message: the constructor inflates the reward layout into the base
 * ViewStub, and setContent shows the bean's money after a yuan sign and its text as the status.
 */
package com.telnebex.H5EABA2DC.chat.view_holders;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.dralebex.module_sql.infos.ContentBean;
import com.telnebex.H5EABA2DC.R;

public class RewardViewHolder extends BaseMessViewHolder {

    private CardView transferItem;
    private TextView number;
    private TextView status;

    public RewardViewHolder(View itemView) {
        super(itemView);
        viewStub.setLayoutResource(R.layout.mess_reward);
        View view = viewStub.inflate();
        transferItem = view.findViewById(R.id.item_transfer);
        number = view.findViewById(R.id.item_transfer_number);
        status = view.findViewById(R.id.item_transfer_status);
    }

    /**
     * chatBean must be non-null; it is dereferenced without a check.
     */
    public void setContent(ContentBean chatBean) {
        number.setText("￥"+chatBean.getMoney());
        status.setText(chatBean.getText());
    }
}
