/*
 * Chat row for a card message: the constructor inflates the card layout into the base ViewStub and
 * keeps the avatar and name views found inside it. A ViewStub inflates only once, so this setup
 * runs once per holder.
 */
package com.telnebex.H5EABA2DC.chat.view_holders;

import android.view.View;
import android.widget.TextView;

import com.dralebex.common.widgets.UserHeadPicView;
import com.telnebex.H5EABA2DC.R;

public class CardViewHolder extends BaseMessViewHolder {

    private UserHeadPicView cardHeadPic;
    private TextView cardName;

    public CardViewHolder(View itemView) {
        super(itemView);
        viewStub.setLayoutResource(R.layout.mess_card);
        View view = viewStub.inflate();
        cardHeadPic = view.findViewById(R.id.item_card_view);
        cardName = view.findViewById(R.id.item_card_text);
    }
}
