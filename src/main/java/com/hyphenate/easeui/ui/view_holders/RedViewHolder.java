/*
 * Red-envelope message row: setContent remembers the envelope id and shows the name, and a tap on
 * the card posts an event carrying that id to the default EventBus.
 */
package com.hyphenate.easeui.ui.view_holders;

import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.R;
import com.dralebex.module_entitys.EventMessage;

import org.greenrobot.eventbus.EventBus;

public class RedViewHolder extends BaseMessViewHolder implements View.OnClickListener {
    private CardView cardView;
    private ImageView iconView;
    private TextView tvStatus;
    private TextView tvName;
    /**
     * Set by setContent and null until then, so a tap before any setContent posts nothing.
     */
    private String red_id;

    public RedViewHolder(View view) {
        super(view);
        viewStub.setLayoutResource(R.layout.mess_red);
        View inflate = viewStub.inflate();
        cardView = inflate.findViewById(R.id.cardView);
        iconView = inflate.findViewById(R.id.item_icon);
        tvName = inflate.findViewById(R.id.item_name);
        tvStatus = inflate.findViewById(R.id.item_status);
    }

    public void setContent(String id, String icon, String status, String name) {
        this.red_id = id;
        tvName.setText(name);
        cardView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A null or empty id posts nothing; otherwise an EventMessage of type GRAB_TH_RED_ENVELOPE
        // with the id as payload goes out on the default bus.
        if (!TextUtils.isEmpty(red_id)) {
            EventMessage<String> messageEventBus = new EventMessage<>(EventMessage.GRAB_TH_RED_ENVELOPE, red_id);
            EventBus.getDefault().post(messageEventBus);
        }
    }
}
