// Stand-in for MPAndroidChart (com.github.mikephil.charting), PieChart subset: the slices of a pie
// with their colours (reused in turn when there are more slices than colours), the gap between
// slices, how far a highlighted slice moves out, and where labels and values are drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    /** Where a slice's label or value is drawn; unset means inside the slice. */
    public enum ValuePosition {
        OUTSIDE_SLICE
    }

    private final List<PieEntry> entries;
    private int[] colors = {Color.rgb(140, 234, 255)};
    private float sliceSpace;
    private float selectionShift = 18f;
    private ValuePosition xValuePosition;
    private ValuePosition yValuePosition;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<PieEntry>() : entries;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public void setColors(int... colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors;
        }
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }

    /** Gap between slices, in dp. */
    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = Math.max(0f, Math.min(20f, sliceSpace));
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /** How far a highlighted slice moves out, in dp. */
    public void setSelectionShift(float selectionShift) {
        this.selectionShift = selectionShift;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    /** Where the slice labels go. */
    public void setXValuePosition(ValuePosition position) {
        this.xValuePosition = position;
    }

    public ValuePosition getXValuePosition() {
        return xValuePosition;
    }

    /** Where the slice values go. */
    public void setYValuePosition(ValuePosition position) {
        this.yValuePosition = position;
    }

    public ValuePosition getYValuePosition() {
        return yValuePosition;
    }
}
