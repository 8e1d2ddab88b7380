/*
 * Sixty-second countdown that ticks once per second and updates a TextView. While it counts, the
 * view cannot be clicked, is dimmed and shows the seconds left followed by the prompt. At the end
 * the view is restored and shows endHint, or the default button string when endHint is empty.
 * setTimeCount must be called before start(), or text is null when the first tick arrives.
 */
package com.dralebex.common.widgets;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.dralebex.common.R;

/**
 * 自定义60秒倒计时
 */
public class TimeCount extends CountDownTimer {

    private TextView text;
    private String prompt;
    private String endHint;

    public void setTimeCount(TextView text, String prompt) {
        this.text = text;
        this.prompt = prompt;
    }

    public void setTimeCount(TextView text, String prompt, String endHint) {
        this.text = text;
        this.prompt = prompt;
        this.endHint = endHint;
    }

    public TimeCount() {
        super(60000, 1000);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        text.setClickable(false);
        text.setAlpha(0.5f);
        // Integer division floors the value, so 59998 ms left shows as "59" followed by the
        // prompt.
        text.setText(String.format("%d%s", millisUntilFinished / 1000, prompt));
    }

    @Override
    public void onFinish() {
        text.setClickable(true);
        text.setEnabled(true);
        text.setAlpha(1.0f);
        if (TextUtils.isEmpty(endHint)) {
            text.setText(text.getResources().getString(R.string.btn_agin));
        } else {
            text.setText(endHint);
        }
    }

    public void onStop() {
        this.cancel();
    }

}
