// Stand-in for the IndexBar library (com.mcxtzhang.indexlib): the letter index beside a list.
// setmSourceDatas gives each item its letter (the first letter of getTarget(), Chinese by its
// pinyin, else "#") and sorts the list by it in place; touching a letter shows it in the hint
// TextView and scrolls the list to the first item of that letter.
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class IndexBar extends View {

    private static final String OTHER = "#";
    private static final List<String> DEFAULT_INDEX = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", OTHER);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int pressedBackground = 0x39000000;
    private List<String> indexDatas = new ArrayList<>(DEFAULT_INDEX);
    private boolean needRealIndex;
    private List<? extends BaseIndexPinyinBean> sourceDatas;
    private TextView pressedShowTextView;
    private LinearLayoutManager layoutManager;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This stub paints the letters in a fixed grey at 16sp and uses a fixed pressed
        // background, ignoring any IndexBar attributes in the layout XML; the library reads its
        // text size, colour and pressed background from those attributes.
        paint.setColor(Color.parseColor("#FF565656"));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The view that shows the letter being touched (hidden when not touched). */
    public IndexBar setmPressedShowTextView(TextView textView) {
        this.pressedShowTextView = textView;
        return this;
    }

    /** True lists only the letters the data has; false lists A-Z and #. */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        rebuildIndex();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** Tags and sorts the list in place (lists sharing it see the new order). */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        this.sourceDatas = datas;
        if (datas != null) {
            for (BaseIndexPinyinBean bean : datas) {
                String pinyin = toPinyin(bean.getTarget());
                bean.setBaseIndexPinyin(pinyin);
                String first = pinyin.isEmpty() ? "" : pinyin.substring(0, 1).toUpperCase(Locale.US);
                bean.setBaseIndexTag(first.length() == 1 && first.charAt(0) >= 'A' && first.charAt(0) <= 'Z'
                        ? first : OTHER);
            }
            Collections.sort(datas, (a, b) -> {
                String ta = a.getBaseIndexTag();
                String tb = b.getBaseIndexTag();
                if (!ta.equals(tb)) {
                    return OTHER.equals(ta) ? 1 : OTHER.equals(tb) ? -1 : ta.compareTo(tb);
                }
                return a.getBaseIndexPinyin().compareToIgnoreCase(b.getBaseIndexPinyin());
            });
        }
        rebuildIndex();
        return this;
    }

    private void rebuildIndex() {
        if (needRealIndex && sourceDatas != null) {
            List<String> real = new ArrayList<>();
            for (BaseIndexPinyinBean bean : sourceDatas) {
                if (!real.contains(bean.getBaseIndexTag())) {
                    real.add(bean.getBaseIndexTag());
                }
            }
            indexDatas = real;
        } else if (!needRealIndex) {
            indexDatas = new ArrayList<>(DEFAULT_INDEX);
        }
        requestLayout();
        invalidate();
    }

    private static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        // Below Android 10, or when the ICU transliterator throws, this stub keeps the text as
        // typed, so Chinese text gets the tag "#". The library converts Chinese to pinyin with its
        // own converter on every Android version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                return android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(text).trim();
            } catch (Throwable ignored) {
                // No transliteration data: index by the text as it is.
            }
        }
        return text.trim();
    }

    private float slotHeight() {
        int count = Math.max(1, indexDatas.size());
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int wantedWidth = (int) (paint.getTextSize() * 1.5f) + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) ((fm.descent - fm.ascent) * indexDatas.size()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = slotHeight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < indexDatas.size(); i++) {
            float centerY = getPaddingTop() + slot * i + slot / 2f;
            canvas.drawText(indexDatas.get(i), x, centerY - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexDatas.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(pressedBackground);
                int index = (int) ((event.getY() - getPaddingTop()) / slotHeight());
                index = Math.max(0, Math.min(indexDatas.size() - 1, index));
                onIndexPressed(indexDatas.get(index));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
                setBackgroundColor(Color.TRANSPARENT);
                if (pressedShowTextView != null) {
                    pressedShowTextView.setVisibility(View.GONE);
                }
                return true;
        }
    }

    private void onIndexPressed(String tag) {
        if (pressedShowTextView != null) {
            pressedShowTextView.setVisibility(View.VISIBLE);
            pressedShowTextView.setText(tag);
        }
        if (layoutManager == null || sourceDatas == null) {
            return;
        }
        for (int i = 0; i < sourceDatas.size(); i++) {
            if (tag.equals(sourceDatas.get(i).getBaseIndexTag())) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
