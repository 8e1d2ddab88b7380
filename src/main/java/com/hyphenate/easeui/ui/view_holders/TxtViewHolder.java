/*
 * Text message row that turns every run of six or more digits into a clickable span and then
 * passes the result through EaseSmileUtils.getSmiledText. The constructor's type argument chooses
 * the receive or the send bubble layout. Tapping a digit run opens a centered menu from one
 * AlertDialogUtils shared by all spans of this holder. The menu offers to open the dialer with
 * that number or to copy it to the clipboard.
 */
package com.hyphenate.easeui.ui.view_holders;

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

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.dralebex.common.Constants;
import com.dralebex.common.dialog.AlertDialogUtils;
import com.dralebex.common.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TxtViewHolder extends BaseMessViewHolder {
    private TextView textView;
    private AlertDialogUtils utils;
    private int viewType;
    /**
     * Context of the row view, used to start the dialer and to reach the clipboard service.
     */
    private Context context;

    /**
     * Only MESSAGE_TYPE_RECV_TXT selects the receive layout; any other type value gets the send
     * layout.
     */
    public TxtViewHolder(View view, int type) {
        super(view);
        this.viewType = type;
        if (type == Constants.MESSAGE_TYPE_RECV_TXT) {
            viewStub.setLayoutResource(R.layout.mess_receive_text);
        } else {
            viewStub.setLayoutResource(R.layout.mess_send_text);
        }
        View inflate = viewStub.inflate();
        textView = inflate.findViewById(R.id.mess_text);
        context = view.getContext();
    }

    /**
     * The builder wraps the same text the matcher scans, so match indexes apply to it directly.
     * For "call 1234567 now", the match 1234567 starts at 5 and ends at 12, and that range gets a
     * blue colour span and a click span. A five-digit run such as 12345 is not matched, and eleven
     * digits in a row form one match, not two.
     */
    public void setText(String text) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        //对特殊的字符串进行处理
        String rex = "\\d{6,}";
        Pattern p = Pattern.compile(rex);
        Matcher m = p.matcher(text);
        while (m.find()) {
            String group = m.group();
            int start = m.start();
            int end = start + group.length();
            style.setSpan(new ForegroundColorSpan(Color.BLUE), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Runs only when at least one match exists; text with no six-digit run leaves the
            // movement method as it already was on this view.
            textView.setMovementMethod(LinkMovementMethod.getInstance()); // 不加 click 没反应
            style.setSpan(new TextClick(group), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//不包含开始字符，不包含结束字符
        }
        // The spans set above live in style, which is handed to getSmiledText; the returned
        // Spannable is shown with the SPANNABLE buffer type.
        Spannable spanText = EaseSmileUtils.getSmiledText(textView.getContext(), style);
        textView.setText(spanText, TextView.BufferType.SPANNABLE);
    }

    /**
     * Click span for one matched digit run. The first instance creates the holder's shared dialog
     * helper, and later spans reuse it.
     */
    private class TextClick extends ClickableSpan {
        String phone = null;

        public TextClick(String str) {
            if (utils == null) {
                utils = new AlertDialogUtils(textView.getContext());
            }
            phone = str;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the span in the paint's link colour and removes the underline that
            // ClickableSpan draws by default.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View view) {
            // Menu index 0 dials and 1 copies; any other choice, such as cancel at index 2, does
            // nothing.
            final String[] menus = {String.format("拨打%s", phone), "复制", "取消"};
            utils.showCenterMenu(textView.getContext(), "", menus, new AlertDialogUtils.onMenuResult() {
                @Override
                public void onCallback(int which) {
                    if(which==0){
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call by itself.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + phone));//设置拨打的号码
                        context.startActivity(intent);//把数据跳转到手机的电话界面
                    }else if(which ==1){
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the matched digits as plain text under the label Label, then
                        // shows a short confirmation toast.
                        cm.setPrimaryClip(ClipData.newPlainText("Label",phone));
                        ToastUtils.shortToast(context, "复制成功");
                    }
                }
            });
        }
    }
}
