/*
 * Builds a full-width payment sheet whose header shows the payee image, name, amount after a yuan
 * sign, and description, and whose password field closes the sheet and reports the password once
 * six characters are typed. A close button dismisses it without any callback. The caller must show
 * the window after construction.
 */
package com.dralebex.common.widgets.pay;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralebex.common.R;
import com.dralebex.common.widgets.UserHeadPicView;

/**
 * Bottom sheet asking for the 6-digit pay password; the sixth digit closes it and hands the
 * password to OnPasswordInputFinish.
 */
public class PopEnterPassword extends PopupWindow {
    private static final int PASSWORD_LENGTH = 6;

    public PopEnterPassword(Activity context, String headImg, String name, String money, String desc, final OnPasswordInputFinish passwordInputFinish) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_enter_password, null);
        ((UserHeadPicView) view.findViewById(R.id.pay_head_view)).loadUrl(headImg);
        ((TextView) view.findViewById(R.id.tv_pay_name)).setText(name);
        ((TextView) view.findViewById(R.id.tv_pay_money)).setText(String.format("￥%s", money));
        ((TextView) view.findViewById(R.id.tv_pay_desc)).setText(desc);
        EditText editPassword = view.findViewById(R.id.edit_pay_password);
        editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check is on equality, so the callback fires when the text reaches exactly
                // six characters; shorter input just waits.
                if (s.length() == PASSWORD_LENGTH) {
                    // Dismissing before the callback means the sheet is already closing when the
                    // caller starts its payment work.
                    dismiss();
                    passwordInputFinish.inputFinish(s.toString());
                }
            }
        });
        view.findViewById(R.id.btn_pay_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // An opaque white background makes the sheet cover what lies behind it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Adjust-resize lays the window out above the soft keyboard instead of leaving it under
        // it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
