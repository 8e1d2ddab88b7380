/*
 * A process-wide singleton, created lazily by the holder-class idiom on the first getInstance
 * call. It keeps the Context given to init and uses it to show a toast when text is empty or an
 * image file is null or missing, so init must run first.
 */
package com.hyphenate.easeui.manager;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.easeui.R;
import com.dralebex.common.utils.ToastUtils;

import java.io.File;

public class IMChatManager {
    private Context context;

    public static IMChatManager getInstance() {
        return Helper.manager;
    }

    private static class Helper {
        private static final IMChatManager manager = new IMChatManager();
    }

    public void init(Context context) {
        this.context = context;
    }

    public void sendTextMessage(String txt) {
        if (TextUtils.isEmpty(txt)) {
            ToastUtils.shortToast(context, R.string.exception_text_1);
            return;
        }
    }

    public void sendImgMessage(File file) {
        if (file == null || !file.exists()) {
            ToastUtils.shortToast(context, R.string.exception_text_2);
            return;
        }
    }
}
