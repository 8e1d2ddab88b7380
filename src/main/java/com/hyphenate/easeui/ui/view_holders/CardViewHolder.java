/*
 * Message row whose body is the card layout; the constructor inflates it into the inherited stub
 * and keeps the card's avatar and name views.
 */
package com.hyphenate.easeui.ui.view_holders;

import android.view.View;
import android.widget.TextView;

import com.hyphenate.easeui.R;
import com.dralebex.common.widgets.UserHeadPicView;

public class CardViewHolder extends BaseMessViewHolder {
    private UserHeadPicView cardHeadPic;
    private TextView cardName;
    public CardViewHolder(View view) {
        super(view);
        // The layout must be set before inflate, and a ViewStub can be inflated only once, so each
        // holder instance keeps one body layout for its whole life.
        viewStub.setLayoutResource(R.layout.mess_card);
        View inflate = viewStub.inflate();
        cardHeadPic = inflate.findViewById(R.id.item_card_view);
        cardName = inflate.findViewById(R.id.item_card_text);
    }

}
