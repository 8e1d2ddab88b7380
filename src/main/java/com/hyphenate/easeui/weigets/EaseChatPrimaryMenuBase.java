/*
 * Inflates the input row and exposes its five views as package-private fields, which
 * EaseChatInputMenu reads directly to attach its handlers. Voice mode has no flag of its own:
 * setVoiceMode sets the views' visibility and isVoiceMode reads it back, so the press-to-speak
 * button's visibility is the mode.
 */
package com.hyphenate.easeui.weigets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;

/**
 * The input row of the chat menu: voice/keyboard toggle, text field or press-to-speak button,
 * "+" for the extend menu and the send button. EaseChatInputMenu wires the clicks.
 */
public class EaseChatPrimaryMenuBase extends LinearLayout {
    /**
     * Package-private so the input menu in this package can set listeners on these views; they are
     * null if the layout lacks an id.
     */
    Button buttonSetModeVoice;
    EditText editText;
    TextView buttonPressToSpeak;
    Button buttonMore;
    Button buttonSend;

    public EaseChatPrimaryMenuBase(Context context) {
        this(context, null);
    }

    public EaseChatPrimaryMenuBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_chat_primary_menu, this);
        buttonSetModeVoice = findViewById(R.id.btn_set_mode_voice);
        editText = findViewById(R.id.et_sendmessage);
        buttonPressToSpeak = findViewById(R.id.btn_press_to_speak);
        buttonMore = findViewById(R.id.btn_more);
        buttonSend = findViewById(R.id.btn_send);
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Voice mode shows the press-to-speak button in place of the text field.
     */
    void setVoiceMode(boolean voice) {
        editText.setVisibility(voice ? View.GONE : View.VISIBLE);
        buttonPressToSpeak.setVisibility(voice ? View.VISIBLE : View.GONE);
        // The label names the mode a press would switch to, so voice mode shows the keyboard text.
        buttonSetModeVoice.setText(voice ? R.string.ease_keyboard : R.string.ease_voice);
        // Text typed before entering voice mode stays in the hidden field. With "hi" typed, voice
        // mode shows "+" and hides send; leaving voice mode shows send again.
        boolean hasText = !voice && editText.getText().length() > 0;
        buttonSend.setVisibility(hasText ? View.VISIBLE : View.GONE);
        buttonMore.setVisibility(hasText ? View.GONE : View.VISIBLE);
    }

    boolean isVoiceMode() {
        // Reads the visibility that setVoiceMode set, so the two cannot disagree.
        return buttonPressToSpeak.getVisibility() == View.VISIBLE;
    }
}
