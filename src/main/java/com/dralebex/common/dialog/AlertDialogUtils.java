/*
 * Builds Android alert dialogs from one shared AlertDialog.Builder, with fixed string resources as
 * the default title and button labels. Each show method sets title, message, buttons or a view on
 * the builder, shows it, and keeps the resulting dialog so dismiss can close it. The view-based
 * methods clear the builder's view right after showing. showCenterMenu wraps a list of strings in
 * a card and reports the tapped index through onMenuResult.
 */
package com.dralebex.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dralebex.common.R;

/**
 * One Builder is reused for every show call. Title, buttons and cancelable state from an earlier
 * call carry over unless the later call sets them again; a view is given to one dialog only.
 */
public class AlertDialogUtils {
    private AlertDialog.Builder mDialog;
    /**
     * Holds only the most recently shown dialog; earlier ones cannot be closed through dismiss.
     */
    private AlertDialog dialog;
    private Context context;

    public AlertDialogUtils(Context context) {
        this.context = context;
        mDialog = new AlertDialog.Builder(context);
        // Non-cancelable is the starting state. Any showView or showCenterMenu call switches the
        // shared builder to cancelable for every later dialog as well.
        mDialog.setCancelable(false);
    }


    public void show(CharSequence message, DialogInterface.OnClickListener onClickListener) {
        mDialog.setTitle(R.string.dialog_hint_7);
        mDialog.setMessage(message);
        // Both buttons share one listener. It tells them apart by its which argument,
        // DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
        mDialog.setPositiveButton(R.string.dialog_hint_13, onClickListener);
        mDialog.setNegativeButton(R.string.dialog_hint_6, onClickListener);
        dialog = mDialog.show();
    }

    public void show(int message, DialogInterface.OnClickListener onClickListener) {
        mDialog.setTitle(R.string.dialog_hint_7);
        mDialog.setMessage(message);
        mDialog.setPositiveButton(R.string.dialog_hint_13, onClickListener);
        mDialog.setNegativeButton(R.string.dialog_hint_6, onClickListener);
        dialog = mDialog.show();
    }

    public void show(CharSequence title, CharSequence message, DialogInterface.OnClickListener onClickListener) {
        mDialog.setTitle(title);
        mDialog.setMessage(message);
        mDialog.setPositiveButton(R.string.dialog_hint_13, onClickListener);
        mDialog.setNegativeButton(R.string.dialog_hint_6, onClickListener);
        dialog = mDialog.show();
    }
    /**
     * Only the positive button is set here. After an earlier show call, that call's negative
     * button still appears on this dialog.
     */
    public void showSure(CharSequence title, CharSequence message, DialogInterface.OnClickListener onClickListener) {
        mDialog.setTitle(title);
        mDialog.setMessage(message);
        mDialog.setPositiveButton(R.string.dialog_hint_13, onClickListener);
        dialog = mDialog.show();
    }

    public void show(CharSequence title,CharSequence message, CharSequence positiveButton, CharSequence negativeButton, DialogInterface.OnClickListener onClickListener) {
        mDialog.setTitle(title);
        mDialog.setMessage(message);
        mDialog.setPositiveButton(positiveButton, onClickListener);
        mDialog.setNegativeButton(negativeButton, onClickListener);
        dialog = mDialog.show();
    }

    /**
     * No title is set, so a title left on the builder by an earlier call is shown above the view.
     */
    public void showView(View view) {
        mDialog.setCancelable(true);
        mDialog.setView(view);
        dialog = mDialog.show();
        mDialog.setView(null);
    }

    public void showView(String title, View view) {
        mDialog.setCancelable(true);
        mDialog.setTitle(title);
        mDialog.setView(view);
        dialog = mDialog.show();
        mDialog.setView(null);
    }

    public void showView(String title, View view, DialogInterface.OnClickListener onClickListener) {
        mDialog.setCancelable(true);
        mDialog.setTitle(title);
        mDialog.setPositiveButton("确定", onClickListener);
        mDialog.setNegativeButton("取消", onClickListener);
        mDialog.setView(view);
        dialog = mDialog.show();
        mDialog.setView(null);
    }

    /**
     * The context argument, not the field, is used to build the card and list. An empty or null
     * title leaves the builder's earlier title in place.
     */
    public void showCenterMenu(Context context,String title, String[] strings, onMenuResult onMenuResult){
        mDialog.setCancelable(true);
        if (!TextUtils.isEmpty(title)) {
            mDialog.setTitle(title);
        }
        CardView cardView = new CardView(context);
        cardView.setRadius(5f);
        cardView.setCardBackgroundColor(Color.WHITE);
        ListView listView = new ListView(context);
        // Each string becomes one row of item_simple_text, with the text placed in item_text; row
        // positions match array indexes.
        listView.setAdapter(new ArrayAdapter(context,R.layout.item_simple_text,R.id.item_text,strings));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(onMenuResult!=null){
                    onMenuResult.onCallback(position);
                }
                // Closes whatever dialog the field holds at tap time, which is this menu unless
                // another show call ran meanwhile.
                dismiss();

            }
        });
        cardView.addView(listView);
        mDialog.setView(cardView);
        dialog = mDialog.show();
        mDialog.setView(null);
    }



    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface onMenuResult {
        void onCallback(int position);
    }
}
