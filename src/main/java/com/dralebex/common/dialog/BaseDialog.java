/*
 * Wraps a non-cancelable Dialog that shows one line of hint text from http_dialog and has its own
 * close button. The message can be replaced while the dialog is open. setCallback registers a
 * listener that the close button notifies just before it dismisses the dialog. Only that button or
 * dismiss() can close it.
 */
package com.dralebex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dralebex.common.R;

public class BaseDialog {
    private Dialog dialog;
    private TextView tv_hint;
    private BaseDialog.Callback callback;

    public BaseDialog(Context context) {
        // With a null context no dialog or text view is built. dismiss then does nothing, but
        // show, setText, setMess and isShow need a non-null context.
        if (context == null) {
            return;
        }
        View v = LayoutInflater.from(context).inflate(R.layout.http_dialog, null);
        tv_hint = v.findViewById(R.id.tv_hint);
        dialog = new Dialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(v);
        dialog.setCancelable(false);
        v.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismissal, so it sees the dialog still showing. It
                // fires only for this button, not for dismiss().
                if (callback != null) {
                    callback.close();
                }
                dialog.dismiss();
            }
        });
    }


    public void show(String message) {
        tv_hint.setText(message);
        dialog.show();
    }

    public void show(int messageRes) {
        tv_hint.setText(messageRes);
        dialog.show();
    }

    /**
     * Changes the text without showing the dialog, so a message can be updated while it is open.
     */
    public void setText(String text) {
        tv_hint.setText(text);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShow() {
        return dialog.isShowing();
    }

    public void setMess(String text) {
        tv_hint.setText(text);
    }

    public void setCallback(BaseDialog.Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void close();
    }

}
