// Stand-in for the Android-PickerView library (com.bigkoo.pickerview): a dialog at the bottom of
// the screen holding one wheel (NumberPicker) per chosen field of year, month, day, hours,
// minutes, seconds; the picked date and time are kept within the builder's range and handed to
// the OnTimeSelectListener by returnData().
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.Locale;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder builder;
    private final Calendar current = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Dialog dialog;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        Context context = builder.context;
        if (builder.date != null) {
            current.setTimeInMillis(builder.date.getTimeInMillis());
        }
        clamp();

        View root = builder.layoutRes != 0
                ? LayoutInflater.from(context).inflate(builder.layoutRes, null)
                : new LinearLayout(context);
        int containerId = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
        View found = containerId != 0 ? root.findViewById(containerId) : null;
        ViewGroup container;
        if (found instanceof ViewGroup) {
            container = (ViewGroup) found;
        } else if (root instanceof ViewGroup) {
            container = (ViewGroup) root;
        } else {
            LinearLayout wrapper = new LinearLayout(context);
            wrapper.setOrientation(LinearLayout.VERTICAL);
            wrapper.addView(root);
            root = wrapper;
            container = wrapper;
        }
        container.addView(buildWheelRow(context), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        syncWheels();
        if (builder.customListener != null) {
            builder.customListener.customLayout(root);
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Hands the picked date and time to the OnTimeSelectListener. */
    public void returnData() {
        if (builder.timeSelectListener != null) {
            // In this stub, the listener always gets null as its view. Android-PickerView instead
            // passes the view last given to show(View).
            builder.timeSelectListener.onTimeSelect(current.getTime(), null);
        }
    }

    private View buildWheelRow(Context context) {
        final Paint dividerPaint = new Paint();
        dividerPaint.setColor(builder.dividerColor);
        dividerPaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        LinearLayout row = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                // Lines above and below the middle (selected) row of the three shown.
                float top = getHeight() / 3f;
                float bottom = getHeight() * 2f / 3f;
                canvas.drawLine(0, top, getWidth(), top, dividerPaint);
                canvas.drawLine(0, bottom, getWidth(), bottom, dividerPaint);
            }
        };
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        row.setWillNotDraw(false);

        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize,
                context.getResources().getDisplayMetrics());
        // Each of the three rows shown is the text height times (1 + line spacing multiplier).
        int wheelHeight = (int) (3 * textPx * (1f + builder.lineSpacingMultiplier));
        for (int i = 0; i < 6; i++) {
            if (builder.type == null || i >= builder.type.length || !builder.type[i]) {
                continue;
            }
            final int index = i;
            final String label = builder.labels[i] == null ? "" : builder.labels[i];
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(i >= 3);
            if (!builder.centerLabel) {
                wheel.setFormatter(value -> String.format(Locale.US, "%02d", value) + label);
            } else {
                wheel.setFormatter(value -> String.format(Locale.US, "%02d", value));
            }
            // Here the text colour, text size and hidden selection divider reach the wheels only
            // on Android 10 (Q) and later, because NumberPicker has no setters for them before
            // that. The library's own wheel views apply the colour and size on every Android
            // version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                wheel.setTextColor(builder.textColorCenter);
                wheel.setTextSize(textPx);
                wheel.setSelectionDividerHeight(0);
            }
            wheel.setTranslationX(builder.xOffsets[i]);
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                setField(index, newVal);
                syncWheels();
            });
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, wheelHeight, 1f));
            if (builder.centerLabel && label.length() > 0) {
                TextView labelView = new TextView(context);
                labelView.setText(label);
                labelView.setTextColor(builder.textColorCenter);
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPx * 0.8f);
                labelView.setTranslationX(builder.xOffsets[i]);
                row.addView(labelView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        return row;
    }

    /** Wheel value (months shown 1..12) into the picked date, keeping the day valid. */
    private void setField(int index, int value) {
        int field = FIELDS[index];
        if (field == Calendar.MONTH) {
            value -= 1;
        }
        if (field == Calendar.DAY_OF_MONTH) {
            current.set(field, value);
        } else {
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(field, value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clamp();
    }

    private void clamp() {
        if (builder.startDate != null && current.before(builder.startDate)) {
            current.setTimeInMillis(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null && current.after(builder.endDate)) {
            current.setTimeInMillis(builder.endDate.getTimeInMillis());
        }
    }

    private void syncWheels() {
        int startYear = builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900;
        int endYear = builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100;
        int[] min = {startYear, 1, 1, 0, 0, 0};
        int[] max = {endYear, 12, current.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            int value = current.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            // Widen the bounds so the value can be set, then narrow them to the current range.
            wheel.setMinValue(Math.min(min[i], wheel.getMinValue()));
            wheel.setMaxValue(Math.max(max[i], wheel.getMaxValue()));
            wheel.setValue(value);
            wheel.setMinValue(min[i]);
            wheel.setMaxValue(max[i]);
        }
    }
}
