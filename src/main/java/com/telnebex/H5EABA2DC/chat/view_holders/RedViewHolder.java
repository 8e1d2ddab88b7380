/*
 * Chat row for a red envelope message: setContent records the envelope id, shows the name and
 * makes the card the click target. A click posts a grab-envelope EventMessage carrying that id on
 * the default EventBus for its subscribers to handle.
 */
package com.telnebex.H5EABA2DC.chat.view_holders;

import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralebex.module_entitys.EventMessage;
import com.telnebex.H5EABA2DC.R;

import org.greenrobot.eventbus.EventBus;

public class RedViewHolder extends BaseMessViewHolder implements View.OnClickListener {

    private TextView tvName;
    private TextView tvStatus;
    private ImageView iconView;
    private CardView cardView;
    /**
     * Null until setContent runs; onClick checks it, so a null or empty id posts no event.
     */
    private String red_id;

    public RedViewHolder(View itemView) {
        super(itemView);
        viewStub.setLayoutResource(R.layout.mess_red);
        View view = viewStub.inflate();
        cardView = view.findViewById(R.id.cardView);
        iconView = view.findViewById(R.id.item_icon);
        tvName = view.findViewById(R.id.item_name);
        tvStatus = view.findViewById(R.id.item_status);
    }


    public void setContent(final String id,String status,String Icon,String name) {
        red_id = id;
        tvName.setText(name);

        cardView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(red_id)) {
            EventMessage message = new EventMessage<String>(EventMessage.GRAB_TH_RED_ENVELOPE,red_id);
            EventBus.getDefault().post(message);
        }
    }
}
