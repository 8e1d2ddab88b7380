/*
 * Wraps a primary input row and an extend-menu grid in a vertical layout and turns their clicks
 * into listener calls. Nothing is wired until init runs, because init attaches every handler to
 * the primary menu's views. The text watcher swaps the send and "+" buttons by whether the field
 * has text, while the "+", voice-toggle and field clicks move the menu between the text, extend
 * and voice states. Each state change goes through updateState, which reaches the listener only
 * when one is set. Whether the grid is open is read from the extend menu's visibility alone, with
 * no separate flag.
 */
package com.hyphenate.easeui.weigets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseEmojicon;

import java.util.List;

/**
 * Chat input: the primary menu row above the extend menu grid, which "+" opens and closes.
 */
public class EaseChatInputMenu extends LinearLayout {
    /**
     * States reported through ChatInputMenuListener.onUpdateState.
     */
    public static final int STATE_TEXT = 0;
    /**
     * Reported when "+" opens the grid; STATE_TEXT follows when the grid closes through
     * hideExtendMenuContainer.
     */
    public static final int STATE_EXTEND = 1;
    /**
     * Reported when the voice toggle switches the row to press-to-speak; toggling back reports
     * STATE_TEXT.
     */
    public static final int STATE_VOICE = 2;

    private EaseChatPrimaryMenuBase primaryMenu;
    private EaseChatExtendMenu extendMenu;
    /**
     * May stay null; every call site checks it, so the menu still works without callbacks.
     */
    private ChatInputMenuListener listener;

    public EaseChatInputMenu(Context context) {
        this(context, null);
    }

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with this as the root attaches the layout's children, which the two lookups
        // below then find by id.
        LayoutInflater.from(context).inflate(R.layout.ease_widget_chat_input_menu, this);
        primaryMenu = findViewById(R.id.primary_menu);
        extendMenu = findViewById(R.id.extend_menu);
    }

    /**
     * Wires the primary menu. There is no emoji panel, so the emojicon list (callers pass null) is
     * not shown.
     */
    public void init(List<EaseEmojicon> emojiconList) {
        // Final so the send button's anonymous handler can read the same field.
        final EditText editText = primaryMenu.getEditText();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing "a" gives length 1, so send shows and "+" hides; deleting back to empty
                // reverses it. This also runs for the setText("") in the send handler, which swaps
                // the buttons back.
                primaryMenu.buttonSend.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                primaryMenu.buttonMore.setVisibility(s.length() > 0 ? GONE : VISIBLE);
                if (listener != null)
                    listener.onTyping(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A tap on the field closes an open grid; when the grid is already closed nothing happens
        // and no state is reported.
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideExtendMenuContainer();
            }
        });
        primaryMenu.buttonSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                // Only an empty field is ignored; whitespace such as " " has length 1 and is sent.
                if (text.length() == 0)
                    return;
                // The field is cleared before the listener sees the text, so the callback gets the
                // content even though the field is already empty.
                editText.setText("");
                if (listener != null)
                    listener.onSendMessage(text);
            }
        });
        primaryMenu.buttonMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // "+" toggles: a second press closes the grid and reports STATE_TEXT.
                if (extendMenu.getVisibility() == VISIBLE) {
                    hideExtendMenuContainer();
                } else {
                    // The keyboard is hidden before the grid shows, then STATE_EXTEND is reported.
                    hideKeyboard();
                    extendMenu.setVisibility(VISIBLE);
                    updateState(STATE_EXTEND);
                }
            }
        });
        primaryMenu.buttonSetModeVoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new mode is the opposite of what the press-to-speak button's visibility
                // shows now, so repeated presses alternate.
                boolean voice = !primaryMenu.isVoiceMode();
                hideKeyboard();
                // The grid is closed directly rather than through hideExtendMenuContainer, so only
                // one state, the new mode, is reported.
                extendMenu.setVisibility(GONE);
                primaryMenu.setVoiceMode(voice);
                updateState(voice ? STATE_VOICE : STATE_TEXT);
            }
        });
        primaryMenu.buttonPressToSpeak.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Without a listener the touch returns false and is not consumed.
                return listener != null && listener.onPressToSpeakBtnTouch(v, event);
            }
        });
    }

    /**
     * Adds an item to the extend menu; its grid is rebuilt so the new item shows.
     */
    public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId, EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener) {
        extendMenu.registerMenuItem(nameRes, drawableRes, itemId, listener);
        // The grid is rebuilt after each registration, so registering several items rebuilds it
        // once per item.
        extendMenu.init();
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    public EaseChatPrimaryMenuBase getPrimaryMenu() {
        return primaryMenu;
    }

    /**
     * Inserts at the cursor of the text field.
     */
    public void insertText(String text) {
        EditText editText = primaryMenu.getEditText();
        // getSelectionStart gives -1 when the field has no cursor, and Math.max turns that into 0.
        // With "hello" and the cursor at 3, inserting "X" gives "helXlo".
        editText.getText().insert(Math.max(editText.getSelectionStart(), 0), text);
    }

    public void hideExtendMenuContainer() {
        // The guard keeps STATE_TEXT from being reported when the grid was already closed.
        if (extendMenu.getVisibility() == VISIBLE) {
            extendMenu.setVisibility(GONE);
            updateState(STATE_TEXT);
        }
    }

    /**
     * Closes an open extend menu and returns false; returns true when nothing was open, so the
     * caller may finish.
     */
    public boolean onBackPressed() {
        // Back first closes the grid; only a second press, with the grid closed, returns true.
        if (extendMenu.getVisibility() == VISIBLE) {
            hideExtendMenuContainer();
            return false;
        }
        return true;
    }

    private void updateState(int state) {
        if (listener != null)
            listener.onUpdateState(state);
    }

    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and then the keyboard is left as it is.
        if (manager != null)
            manager.hideSoftInputFromWindow(primaryMenu.getEditText().getWindowToken(), 0);
    }

    public interface ChatInputMenuListener {
        void onSendMessage(String content);

        void onBigExpressionClicked(EaseEmojicon emojicon);

        void onTyping(CharSequence s, int start, int before, int count);

        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);

        void onUpdateState(int state);
    }
}
