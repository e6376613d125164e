// Stand-in for MPAndroidChart (com.github.mikephil.charting), PieChart subset: draws the slices of
// its PieData clockwise from the rotation angle in the data set's colours, with the legend left of
// the chart, optional values (as percent of the total when set) and labels, an optional hole, a
// tap highlight and the grow-in animation. The chart is never turned by touch and has no
// centre text.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Most setters store one field and call invalidate, and onDraw does the real work: the legend is
 * laid out first, the pie is centred in the width left to its right, and the centre and radius
 * found there are reused by onTouchEvent to find the tapped slice, so taps only match slices after
 * a draw. animateY drives phaseY from 0 to 1, which scales the sweeps that are drawn. Unlike
 * MPAndroidChart, whose charts extend ViewGroup through its Chart base class, this stub is a plain
 * View.
 */
public class PieChart extends View {

    private final Legend legend = new Legend();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;

    private PieData data;
    private final List<PieEntry> highlighted = new ArrayList<>();
    private String description;
    private String noDataText = "No chart data available.";
    private float[] extraOffsets = new float[4];
    private boolean drawSliceText = true;
    private boolean drawHole = true;
    private boolean usePercentValues;
    private boolean highlightPerTap = true;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private float rotationAngle = 270f;
    private float phaseY = 1f;

    // Laid out in onDraw, used by the tap highlight.
    private float centerX;
    private float centerY;
    private float radius;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics()));
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted.clear();
        invalidate();
    }

    /** Removes the data; the no-data text shows. */
    public void clear() {
        data = null;
        highlighted.clear();
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    /** Text drawn at the bottom right; null for none. */
    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
        invalidate();
    }

    /** Extra space around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    /** Whether the slice labels are drawn on the chart (they are always in the legend). */
    public void setDrawSliceText(boolean enabled) {
        this.drawSliceText = enabled;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
        invalidate();
    }

    /** The hole is always drawn opaque (white), so slices under it or not look the same. */
    public void setDrawSlicesUnderHole(boolean enabled) {
    }

    /** Turning the chart by touch is not offered; it stays at its rotation angle. */
    public void setRotationEnabled(boolean enabled) {
    }

    /** True shows each value as its percent of the total. */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
        invalidate();
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
        invalidate();
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
        invalidate();
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        this.holeRadiusPercent = percent;
        invalidate();
    }

    /** No centre text is offered, so there is nothing to switch. */
    public void setDrawCenterText(boolean enabled) {
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        this.rotationAngle = angle % 360f;
        invalidate();
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTap = enabled;
    }

    /** Highlights the given slices; null clears the highlight. */
    public void highlightValues(PieEntry[] entries) {
        highlighted.clear();
        if (entries != null) {
            highlighted.addAll(Arrays.asList(entries));
        }
        invalidate();
    }

    /** Grows the slices from nothing to their full size. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(Easing.getEasingFunctionFromOption(easing));
        animator.addUpdateListener(a -> {
            phaseY = (Float) a.getAnimatedValue();
            invalidate();
        });
        phaseY = 0f;
        animator.start();
    }

    private float dp(float value) {
        return value * density;
    }

    private boolean hasData() {
        return data != null && data.getDataSet() != null && !data.getDataSet().getEntries().isEmpty()
                && data.getYValueSum() > 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + dp(extraOffsets[0]);
        float top = getPaddingTop() + dp(extraOffsets[1]);
        float right = getWidth() - getPaddingRight() - dp(extraOffsets[2]);
        float bottom = getHeight() - getPaddingBottom() - dp(extraOffsets[3]);

        if (!hasData()) {
            if (noDataText != null && noDataText.trim().length() > 0) {
                textPaint.setColor(Color.rgb(247, 189, 51));
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();

        float legendRight = drawLegend(canvas, set, left, top, right, bottom);

        float shift = dp(set.getSelectionShift());
        centerX = (legendRight + right) / 2f;
        centerY = (top + bottom) / 2f;
        radius = Math.max(0f, Math.min(right - legendRight, bottom - top) / 2f - shift);
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        float total = data.getYValueSum();
        float spaceAngle = entries.size() > 1 && radius > 0f
                ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0f;
        float holeRadius = drawHole ? radius * holeRadiusPercent / 100f : 0f;
        float angle = rotationAngle;
        slicePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = Math.abs(entry.getValue()) / total * 360f * phaseY;
            float drawn = Math.max(0f, sweep - spaceAngle);
            if (drawn > 0f) {
                slicePaint.setColor(set.getColor(i));
                float mid = (float) Math.toRadians(angle + sweep / 2f);
                float dx = 0f;
                float dy = 0f;
                // This stub moves a highlighted slice outward along its middle angle by the
                // selection shift. MPAndroidChart instead redraws the highlighted slice with its
                // radius grown by that shift.
                if (highlighted.contains(entry)) {
                    dx = (float) Math.cos(mid) * shift;
                    dy = (float) Math.sin(mid) * shift;
                }
                canvas.save();
                canvas.translate(dx, dy);
                canvas.drawArc(oval, angle + spaceAngle / 2f, drawn, true, slicePaint);
                canvas.restore();
            }
            angle += sweep;
        }

        if (drawHole) {
            drawHole(canvas, holeRadius);
        }
        drawValuesAndLabels(canvas, set, total, holeRadius);

        if (description != null && description.length() > 0) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight() - dp(8),
                    getHeight() - getPaddingBottom() - dp(8), textPaint);
        }
    }

    private void drawHole(Canvas canvas, float holeRadius) {
        float transparentRadius = radius * transparentCircleRadiusPercent / 100f;
        if (transparentRadius > holeRadius) {
            slicePaint.setColor(transparentCircleColor);
            slicePaint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(centerX, centerY, transparentRadius, slicePaint);
        }
        slicePaint.setColor(Color.WHITE);
        canvas.drawCircle(centerX, centerY, holeRadius, slicePaint);
    }

    private void drawValuesAndLabels(Canvas canvas, PieDataSet set, float total, float holeRadius) {
        boolean values = data.isDrawValuesEnabled();
        if (!values && !drawSliceText) {
            return;
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        List<PieEntry> entries = set.getEntries();
        float angle = rotationAngle;
        float insideRadius = drawHole ? (radius + holeRadius) / 2f : radius * 0.6f;
        float outsideRadius = radius + dp(12);
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = Math.abs(entry.getValue()) / total * 360f * phaseY;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            String valueText = null;
            if (values) {
                float value = usePercentValues ? Math.abs(entry.getValue()) / total * 100f : entry.getValue();
                valueText = data.getValueFormatter() != null
                        ? data.getValueFormatter().getFormattedValue(value) : String.valueOf(value);
            }
            String labelText = drawSliceText ? entry.getLabel() : null;
            if (valueText != null) {
                float r = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE ? outsideRadius : insideRadius;
                textPaint.setColor(r > radius ? set.getColor(i) : Color.WHITE);
                canvas.drawText(valueText, centerX + (float) Math.cos(mid) * r,
                        centerY + (float) Math.sin(mid) * r, textPaint);
            }
            if (labelText != null) {
                float r = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE ? outsideRadius : insideRadius;
                float lineOffset = valueText != null ? textPaint.getTextSize() * 1.2f : 0f;
                textPaint.setColor(r > radius ? set.getColor(i) : Color.WHITE);
                canvas.drawText(labelText, centerX + (float) Math.cos(mid) * r,
                        centerY + (float) Math.sin(mid) * r + lineOffset, textPaint);
            }
        }
    }

    /**
     * Draws the legend at the left, vertically centred; returns where the chart area starts.
     */
    private float drawLegend(Canvas canvas, PieDataSet set, float left, float top, float right, float bottom) {
        List<PieEntry> entries = set.getEntries();
        float formSize = dp(legend.getFormSize());
        float formToText = dp(legend.getXEntrySpace());
        float entrySpace = dp(legend.getYEntrySpace());
        textPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;

        float maxTextWidth = (right - left) * 0.5f - formSize - formToText;
        float widest = 0f;
        List<List<String>> lines = new ArrayList<>();
        for (PieEntry entry : entries) {
            List<String> entryLines = wrap(entry.getLabel() == null ? "" : entry.getLabel(), maxTextWidth);
            for (String line : entryLines) {
                widest = Math.max(widest, textPaint.measureText(line));
            }
            lines.add(entryLines);
        }
        float height = 0f;
        for (int i = 0; i < lines.size(); i++) {
            height += Math.max(formSize, lines.get(i).size() * lineHeight) + (i > 0 ? entrySpace : 0f);
        }
        float y = top + Math.max(0f, (bottom - top - height) / 2f);
        textPaint.setColor(legend.getTextColor());
        slicePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < lines.size(); i++) {
            List<String> entryLines = lines.get(i);
            float entryHeight = Math.max(formSize, entryLines.size() * lineHeight);
            slicePaint.setColor(set.getColor(i));
            float formTop = y + (Math.min(entryHeight, lineHeight) - formSize) / 2f;
            canvas.drawRect(left, formTop, left + formSize, formTop + formSize, slicePaint);
            float textY = y - fm.ascent;
            for (String line : entryLines) {
                canvas.drawText(line, left + formSize + formToText, textY, textPaint);
                textY += lineHeight;
            }
            y += entryHeight + entrySpace;
        }
        return left + formSize + formToText + widest + dp(5);
    }

    /** Breaks a label into lines no wider than maxWidth when word wrap is on. */
    private List<String> wrap(String text, float maxWidth) {
        List<String> result = new ArrayList<>();
        if (!legend.isWordWrapEnabled() || maxWidth <= 0f || textPaint.measureText(text) <= maxWidth) {
            result.add(text);
            return result;
        }
        String rest = text;
        while (rest.length() > 0) {
            int count = textPaint.breakText(rest, true, maxWidth, null);
            if (count <= 0) {
                count = 1;
            }
            result.add(rest.substring(0, count));
            rest = rest.substring(count);
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!highlightPerTap || !hasData()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - centerX;
            float dy = event.getY() - centerY;
            PieEntry hit = null;
            if (Math.sqrt(dx * dx + dy * dy) <= radius) {
                float touchAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
                float relative = ((touchAngle - rotationAngle) % 360f + 360f) % 360f;
                float total = data.getYValueSum();
                float angle = 0f;
                for (PieEntry entry : data.getDataSet().getEntries()) {
                    angle += Math.abs(entry.getValue()) / total * 360f;
                    if (relative < angle) {
                        hit = entry;
                        break;
                    }
                }
            }
            // A tap on the highlighted slice or outside the pie clears the highlight.
            boolean same = hit != null && highlighted.size() == 1 && highlighted.get(0) == hit;
            highlightValues(hit == null || same ? null : new PieEntry[]{hit});
            performClick();
            return true;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
