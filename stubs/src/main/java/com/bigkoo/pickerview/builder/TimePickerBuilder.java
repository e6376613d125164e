// Stand-in for the Android-PickerView library (com.bigkoo.pickerview): collects the options of a
// TimePickerView and builds it.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    public final Context context;
    public final OnTimeSelectListener timeSelectListener;
    /** Which of year, month, day, hours, minutes, seconds get a wheel. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public int layoutRes;
    public CustomListener customListener;
    public String[] labels = new String[6];
    public int[] xOffsets = new int[6];
    public int textColorCenter = 0xFF2A2A2A;
    public int dividerColor = 0xFFD5D5D5;
    public int contentTextSize = 18;
    public float lineSpacingMultiplier = 1.6f;
    public boolean centerLabel = true;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    /** The date and time shown first. */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /** The earliest and latest date and time that can be picked. */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /**
     * The picker's own layout; the wheels go into its view with id "timepicker" (or at the end of
     * its root when it has none), and the listener wires its buttons.
     */
    public TimePickerBuilder setLayoutRes(int res, CustomListener listener) {
        this.layoutRes = res;
        this.customListener = listener;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String minutes,
                                      String seconds) {
        this.labels = new String[]{year, month, day, hours, minutes, seconds};
        return this;
    }

    /** Horizontal shift of each wheel, in pixels. */
    public TimePickerBuilder setTextXOffset(int year, int month, int day, int hours, int minutes, int seconds) {
        this.xOffsets = new int[]{year, month, day, hours, minutes, seconds};
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int color) {
        this.textColorCenter = color;
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        this.dividerColor = color;
        return this;
    }

    /** Text size of the wheels, in sp. */
    public TimePickerBuilder setContentTextSize(int size) {
        this.contentTextSize = size;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        this.lineSpacingMultiplier = multiplier;
        return this;
    }

    /** True shows each label once beside its wheel's centre; false shows it after every item. */
    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
