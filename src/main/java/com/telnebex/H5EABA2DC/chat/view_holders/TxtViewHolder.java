/*
 * Chat row for a text message: the constructor picks the receive or send layout by view type, and
 * setText turns each run of six or more digits into a blue clickable span before emoji are
 * applied. Tapping a span opens a centered menu to dial or copy that number, using one dialog
 * helper that the first span creates and later spans share.
 */
package com.telnebex.H5EABA2DC.chat.view_holders;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.dralebex.common.Constants;
import com.dralebex.common.dialog.AlertDialogUtils;
import com.dralebex.common.utils.ToastUtils;
import com.telnebex.H5EABA2DC.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TxtViewHolder extends BaseMessViewHolder {

    private TextView textView;
    private int viewType = 0;
    private AlertDialogUtils utils;
    private Context context;

    public TxtViewHolder(View view,int viewType) {
        super(view);
        this.viewType = viewType;
        // Only the receive-text type gets the receive layout; any other type gets the send layout.
        if (viewType == Constants.MESSAGE_TYPE_RECV_TXT) {
            viewStub.setLayoutResource(R.layout.mess_receive_text);
        }else {
            viewStub.setLayoutResource(R.layout.mess_send_text);
        }

        View view1 = viewStub.inflate();
        textView = view1.findViewById(R.id.mess_text);
        context = view.getContext();
    }

    public void setText(String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);

        // The match is greedy, so a 12-digit run becomes one span rather than two, and a 5-digit
        // run gets none.
        Pattern p = Pattern.compile("\\d{6,}");//6 位及以上的连续数字识别为可点击的号码
        Matcher m = p.matcher(content);
        while (m.find()) {
            String s = m.group();
            int i = m.start();
            // The end offset is exclusive: an 8-digit match starting at 3 gives l = 11, so both
            // spans cover offsets 3 through 10.
            int l = s.length() + i;
            builder.setSpan(new ForegroundColorSpan(Color.BLUE), i, l,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // ClickableSpan receives taps only with LinkMovementMethod set; it is set only when a
            // number is found and stays set for later binds of this holder.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            builder.setSpan(new TextClick(s), i, l,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Spannable span = EaseSmileUtils.getSmiledText(textView.getContext(), builder);
        textView.setText(span, TextView.BufferType.SPANNABLE);
    }

    private class TextClick extends ClickableSpan {
        String phone = "";
        public TextClick(String str) {
            // Created once per holder from the text view's context and reused by every span.
            if (utils == null) {
                utils = new AlertDialogUtils(textView.getContext());
            }
            phone = str;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Keeps the link color but removes the underline that ClickableSpan draws by default.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View view) {
            //弹出拨打 / 复制菜单
            String[] str = new String[]{String.format("拨打%s",phone),"复制","取消"};
            utils.showCenterMenu(textView.getContext(), "", str, new AlertDialogUtils.onMenuResult() {
                @Override
                public void onCallback(int i) {
                    // Index 0 dials and 1 copies; any other index, such as the cancel entry at 2,
                    // does nothing here.
                    if (i == 0) {
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // permission is needed.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + phone));
                        context.startActivity(callIntent);
                    }else if (i == 1) {
                        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("Label",phone);
                        clipboardManager.setPrimaryClip(clipData);
                        ToastUtils.shortToast(context,"复制成功");
                    }
                }
            });
        }
    }
}
