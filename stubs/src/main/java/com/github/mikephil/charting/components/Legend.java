// Stand-in for MPAndroidChart (com.github.mikephil.charting), PieChart subset: the legend of a
// pie, one coloured form and label per slice, listed left of the chart.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend {

    public enum LegendPosition {
        LEFT_OF_CHART
    }

    public enum LegendDirection {
        /** Form first, then its label. */
        LEFT_TO_RIGHT
    }

    public enum LegendForm {
        SQUARE
    }

    private float formSize = 8f;
    private float xEntrySpace = 6f;
    private float yEntrySpace = 0f;
    private boolean wordWrapEnabled;
    private int textColor = Color.BLACK;

    // Each enum has the one value this legend draws, so the three setters have nothing to keep.
    public void setPosition(LegendPosition position) {
    }

    public void setDirection(LegendDirection direction) {
    }

    public void setForm(LegendForm form) {
    }

    /** Size of the coloured form, in dp. */
    public void setFormSize(float size) {
        this.formSize = size;
    }

    public float getFormSize() {
        return formSize;
    }

    /** Space between a form and its label, in dp. */
    public void setXEntrySpace(float space) {
        this.xEntrySpace = space;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    /** Space between entries, in dp. */
    public void setYEntrySpace(float space) {
        this.yEntrySpace = space;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }

    /** True breaks labels too wide for the legend over several lines. */
    public void setWordWrapEnabled(boolean enabled) {
        this.wordWrapEnabled = enabled;
    }

    public boolean isWordWrapEnabled() {
        return wordWrapEnabled;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
