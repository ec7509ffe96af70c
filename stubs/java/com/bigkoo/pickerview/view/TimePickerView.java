package com.bigkoo.pickerview.view;

import android.os.Build;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Replacement for pickerview's TimePickerView: one platform NumberPicker per field the type flags
 * turn on (year, month, day, hour, minute, second), kept within the range (1900 to 2100 when none
 * is set) and starting at the given date (now when none); submit reports the chosen Date.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    /** Shown value = calendar value + offset (months are zero-based in Calendar). */
    private static final int[] OFFSET = {0, 1, 0, 0, 0, 0};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final Calendar current = Calendar.getInstance();
    private final Calendar start;
    private final Calendar end;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];

    public TimePickerView(PickerOptions options) {
        super(options);
        if (options.startDate != null) {
            start = (Calendar) options.startDate.clone();
        } else {
            start = Calendar.getInstance();
            start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        }
        if (options.endDate != null) {
            end = (Calendar) options.endDate.clone();
        } else {
            end = Calendar.getInstance();
            end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        if (options.date != null) {
            current.setTimeInMillis(options.date.getTimeInMillis());
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type == null || i >= options.type.length || !options.type[i]) {
                continue;
            }
            final int index = i;
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(false);
            if (Build.VERSION.SDK_INT >= 29) {
                // As with the options picker, the centre colour reaches the wheel only from API
                // 29, unlike the library's wheel, which applies it on every version.
                picker.setTextColor(options.textColorCenter);
            }
            picker.setOnValueChangedListener((p, oldVal, newVal) -> {
                // Day 1 while the field changes, so a shorter month does not roll over.
                int day = current.get(Calendar.DAY_OF_MONTH);
                current.set(Calendar.DAY_OF_MONTH, 1);
                current.set(FIELDS[index], newVal - OFFSET[index]);
                if (FIELDS[index] != Calendar.DAY_OF_MONTH) {
                    current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
                }
                refresh();
            });
            pickers[i] = picker;
            wheelLayout.addView(picker);
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            label.setTextColor(options.textColorCenter);
            label.setPadding(dp(2), 0, dp(8), 0);
            wheelLayout.addView(label);
        }
        refresh();
    }

    /** Clamps the chosen time into the range and gives each wheel the values still possible. */
    private void refresh() {
        if (current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        }
        if (current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = atStart ? start.get(field) : current.getActualMinimum(field);
            int max = atEnd ? end.get(field) : current.getActualMaximum(field);
            NumberPicker picker = pickers[i];
            if (picker != null) {
                picker.setMinValue(0);
                picker.setMaxValue(max + OFFSET[i]);
                picker.setMinValue(min + OFFSET[i]);
                picker.setValue(current.get(field) + OFFSET[i]);
            }
            atStart = atStart && current.get(field) == start.get(field);
            atEnd = atEnd && current.get(field) == end.get(field);
        }
    }

    @Override
    protected void returnData(View submitView) {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(current.getTime(), submitView);
        }
    }
}
