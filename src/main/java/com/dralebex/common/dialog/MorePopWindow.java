/*
 * Builds a small drop-down menu from a caller-supplied layout, sized to its content, that closes
 * on a touch outside it. Each of the two buttons first dismisses the menu and then calls its
 * method on the listener, so the menu is already gone when the caller reacts. showPopupWindow
 * toggles the menu from a single anchor view.
 */
package com.dralebex.common.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dralebex.common.R;

/**
 * Drop-down menu under the title bar's "+": add friend, join group. The layout must hold
 * btn_add_friend and btn_create_group.
 */
public class MorePopWindow extends PopupWindow {

    public MorePopWindow(Activity context, int layoutId, final OnPopWindowItemClickListener listener) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set, even a transparent one, so outside touches and the back
        // key can reach the window and close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view.findViewById(R.id.btn_add_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onAddFriendClick();
            }
        });
        view.findViewById(R.id.btn_create_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCreateGroupClick();
            }
        });
    }

    /**
     * Shows below parent, or closes the menu if it is already open.
     */
    public void showPopupWindow(View parent) {
        // Calling it twice in a row on the same anchor opens and then closes the menu.
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(parent);
        }
    }

    public interface OnPopWindowItemClickListener {
        void onScanClick();

        void onAddFriendClick();

        void onCreateGroupClick();

        void onStartChartClick();
    }
}
