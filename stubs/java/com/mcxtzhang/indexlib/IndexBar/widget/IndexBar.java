// Replacement for IndexLib (SuspensionIndexBar): only the members this app calls.
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Vertical letter bar. setmSourceDatas fills each bean's pinyin and tag and sorts the list (A-Z,
 * "#" last); touching a letter shows it in the hint view and scrolls the list to its first row.
 */
public class IndexBar extends View {
    private static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private List<String> mIndexDatas = Arrays.asList(INDEX_STRING);
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private boolean isNeedRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private int mHeaderViewCount;
    private Paint mPaint;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unlike IndexLib, which reads the bar's text size and pressed background from its XML
     * attributes, attrs reach only View: the text is always 12sp gray and the pressed background
     * fixed.
     */
    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public IndexBar setmPressedShowTextView(TextView mPressedShowTextView) {
        this.mPressedShowTextView = mPressedShowTextView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
        return this;
    }

    public IndexBar setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> mSourceDatas) {
        this.mSourceDatas = mSourceDatas;
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // IndexLib returns early on a null or empty list; here a null list throws, and an empty
        // one with isNeedRealIndex leaves the bar with no letters, so touches do nothing.
        for (BaseIndexPinyinBean bean : mSourceDatas) {
            String target = bean.getTarget() == null ? "" : bean.getTarget().trim();
            StringBuilder pinyin = new StringBuilder();
            for (char c : target.toCharArray()) {
                String[] pinyins = null;
                try {
                    pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                }
                pinyin.append(pinyins != null && pinyins.length > 0 ? pinyins[0] : String.valueOf(c).toUpperCase());
            }
            bean.setBaseIndexPinyin(pinyin.toString());
            String tag = pinyin.length() > 0 ? pinyin.substring(0, 1) : "#";
            bean.setBaseIndexTag(tag.matches("[A-Z]") ? tag : "#");
        }
        Collections.sort(mSourceDatas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean l, BaseIndexPinyinBean r) {
                boolean lOther = l.getBaseIndexTag().equals("#"), rOther = r.getBaseIndexTag().equals("#");
                if (lOther != rOther) return lOther ? 1 : -1;
                return l.getBaseIndexPinyin().compareTo(r.getBaseIndexPinyin());
            }
        });
        if (isNeedRealIndex) {
            mIndexDatas = new ArrayList<>();
            for (BaseIndexPinyinBean bean : mSourceDatas) {
                if (!mIndexDatas.contains(bean.getBaseIndexTag())) mIndexDatas.add(bean.getBaseIndexTag());
            }
        }
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : (int) mPaint.measureText("W") * 2 + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    private float gapHeight() {
        return (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / Math.max(1, mIndexDatas.size());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float gap = gapHeight();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            float baseline = getPaddingTop() + gap * i + gap / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mIndexDatas.get(i), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundColor(0x39000000);
            case MotionEvent.ACTION_MOVE:
                if (mIndexDatas.isEmpty()) break;
                int index = (int) ((event.getY() - getPaddingTop()) / gapHeight());
                String letter = mIndexDatas.get(Math.max(0, Math.min(index, mIndexDatas.size() - 1)));
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.VISIBLE);
                    mPressedShowTextView.setText(letter);
                }
                if (mLayoutManager != null && mSourceDatas != null) {
                    for (int i = 0; i < mSourceDatas.size(); i++) {
                        if (letter.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                            mLayoutManager.scrollToPositionWithOffset(i + mHeaderViewCount, 0);
                            break;
                        }
                    }
                }
                break;
            default:
                setBackgroundColor(Color.TRANSPARENT);
                if (mPressedShowTextView != null) mPressedShowTextView.setVisibility(View.GONE);
                break;
        }
        return true;
    }
}
