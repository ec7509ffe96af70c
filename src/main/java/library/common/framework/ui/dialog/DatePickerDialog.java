/*
 * Wraps the TimePickerBuilder/TimePickerView wheel picker as a bottom sheet for choosing a date,
 * or a date and time. Each of the four constructors builds the picker with its own columns, range,
 * labels and colours, and forwards submit and cancel-button clicks to an optional
 * OnDateSelectedListener. If the picker exposes a Dialog, the constructor then stretches its
 * container to full width at the bottom and gives its window a slide animation and a light dim.
 * The built picker is kept in timePickerView, and show() displays it.
 */
package library.common.framework.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Date;

import library.common.R;

public class DatePickerDialog {
    /**
     * Built once by whichever constructor ran. show() reuses it, so one instance can be shown
     * repeatedly with the same settings.
     */
    TimePickerView timePickerView;

    /**
     * Every constructor skips these calls when the listener is null. onDateCancel is wired only to
     * the cancel button's click listener, not to closing the picker by touching outside it.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateCancel();
    }

    /**
     * Date-only picker limited to the past: the range runs from the first day of 1900 to today,
     * and the wheels open on today.
     */
    public DatePickerDialog(Activity activity, final OnDateSelectedListener listener) {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间

        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January. The end keeps the current year, month
        // and day, plus the current time of day from getInstance.
        startDate.set(1900, 0, 1);
        endDate.set(selectedDate.get(Calendar.YEAR),selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));

        // In the chain below, only the year, month and day columns are on (the setType flags run
        // year, month, day, hour, minute, second). Because today is both the range end and the
        // selected date, the wheels open at the last allowed day. The submit callback passes on
        // the chosen Date and ignores the View argument.
        timePickerView = new TimePickerBuilder(activity, (date, v) -> {
            if (listener != null) {
                listener.onDateSelected(date);
            }
        })
                .addOnCancelClickListener(view -> {
                    if (listener != null) {
                        listener.onDateCancel();
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setSubmitColor(ContextCompat.getColor(activity, R.color.com_999999))
                .setCancelColor(ContextCompat.getColor(activity, R.color.com_999999))
                .setTitleBgColor(ContextCompat.getColor(activity, R.color.com_ffffff))
                .setTitleColor(ContextCompat.getColor(activity, R.color.com_333333))
                .setBgColor(ContextCompat.getColor(activity, R.color.com_ffffff))
                .setTextColorCenter(ContextCompat.getColor(activity, R.color.com_333333))
                .setTitleSize(16)
                .setSubCalSize(14)
                .setTextColorOut(ContextCompat.getColor(activity, R.color.com_333333))
                .setDividerColor(ContextCompat.getColor(activity, R.color.com_ffffff))
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .setOutSideCancelable(true)
                .setDecorView(activity.getWindow().getDecorView().findViewById(android.R.id.content))
                .build();

        // The layout and window changes below run only when the picker returns a Dialog. Otherwise
        // the picker keeps the placement it was built with.
        Dialog dialog = timePickerView.getDialog();
        if (dialog != null) {
            // MATCH_PARENT width, zero side margins and bottom gravity make the container a
            // full-width strip along the bottom edge.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);
            // The window can also be null. In that case the container layout above still applies,
            // but the animation, gravity and dim are skipped.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
                // 0.1f darkens the content behind the window only slightly, on a scale where 0
                // means no dimming and 1 means fully black.
                window.setDimAmount(0.1f);
            }
        }
    }

    /**
     * Date-only picker whose range and opening date come from the caller unchanged. Its submit and
     * outer-text colours differ from the first constructor's.
     */
    public DatePickerDialog(Activity activity, Calendar startDate, Calendar endDate, Calendar selectedDate, final OnDateSelectedListener listener) {

        timePickerView = new TimePickerBuilder(activity, (date, v) -> {
            if (listener != null) {
                listener.onDateSelected(date);
            }
        })
                .addOnCancelClickListener(view -> {
                    if (listener != null) {
                        listener.onDateCancel();
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setSubmitColor(ContextCompat.getColor(activity, R.color.com_ededed))
                .setCancelColor(ContextCompat.getColor(activity, R.color.com_999999))
                .setTitleBgColor(ContextCompat.getColor(activity, R.color.com_ffffff))
                .setTitleColor(ContextCompat.getColor(activity, R.color.com_333333))
                .setBgColor(ContextCompat.getColor(activity, R.color.com_ffffff))
                .setTextColorCenter(ContextCompat.getColor(activity, R.color.com_333333))
                .setTitleSize(16)
                .setSubCalSize(14)
                .setTextColorOut(ContextCompat.getColor(activity, R.color.com_999999))
                .setDividerColor(ContextCompat.getColor(activity, R.color.com_ffffff))
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .setOutSideCancelable(true)
                .setDecorView(activity.getWindow().getDecorView().findViewById(android.R.id.content))
                .build();

        // The same bottom-sheet layout and window setup as in the first constructor, with the same
        // null checks.
        Dialog dialog = timePickerView.getDialog();
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
                window.setDimAmount(0.1f);
            }
        }
    }

    /**
     * Date-and-time picker (year through minute) for the future: the range runs from now to 100
     * years ahead. No setDate call is made, so the wheels open at the picker's default position.
     * cancelColor and submitColor are colour resource ids resolved through ContextCompat.getColor,
     * not ARGB values.
     */
    public DatePickerDialog(Activity activity, String title, String cancelText, int cancelColor, String submitText, int submitColor, final OnDateSelectedListener listener) {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // add moves only the year, so a start in year Y gives an end on the same month, day and
        // time in year Y+100. The exception is 29 February, which becomes 28 February when Y+100
        // is not a leap year.
        endDate.add(Calendar.YEAR, 100);

        // In the chain below, a null or empty cancelText or submitText falls back to the built-in
        // Chinese cancel and confirm labels, and a null or empty title becomes an empty string.
        timePickerView = new TimePickerBuilder(activity, (date, v) -> {
            if (listener != null) {
                listener.onDateSelected(date);
            }
        })
                .addOnCancelClickListener(view -> {
                    if (listener != null) {
                        listener.onDateCancel();
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText)
                .setSubmitText(TextUtils.isEmpty(submitText) ? "确定" : submitText)
                .setTitleText(TextUtils.isEmpty(title) ? "" : title)
                .setSubmitColor(ContextCompat.getColor(activity, submitColor))
                .setCancelColor(ContextCompat.getColor(activity, cancelColor))
                .setTitleBgColor(ContextCompat.getColor(activity, R.color.com_ffffff))
                .setTitleColor(ContextCompat.getColor(activity, R.color.com_333333))
                .setBgColor(ContextCompat.getColor(activity, R.color.com_ffffff))
                .setTextColorCenter(ContextCompat.getColor(activity, R.color.com_333333))
                .setTitleSize(16)
                .setSubCalSize(14)
                .setTextColorOut(ContextCompat.getColor(activity, R.color.com_999999))
                .setDividerColor(ContextCompat.getColor(activity, R.color.com_ffffff))
                .setOutSideCancelable(true)
                .setRangDate(startDate, endDate)
                .setDecorView(activity.getWindow().getDecorView().findViewById(android.R.id.content))
                .build();

        Dialog dialog = timePickerView.getDialog();
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
                window.setDimAmount(0.1f);
            }
        }
    }

    /**
     * Picker with caller-chosen columns: type holds the six year-to-second flags and goes straight
     * to setType. No range or opening date is set, so the picker's own defaults apply.
     */
    public DatePickerDialog(Activity activity, boolean[] type, final OnDateSelectedListener listener) {

        timePickerView = new TimePickerBuilder(activity, (date, v) -> {
            if (listener != null) {
                listener.onDateSelected(date);
            }
        })
                .addOnCancelClickListener(view -> {
                    if (listener != null) {
                        listener.onDateCancel();
                    }
                })
                .setType(type)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setSubmitColor(ContextCompat.getColor(activity, R.color.com_ededed))
                .setCancelColor(ContextCompat.getColor(activity, R.color.com_999999))
                .setTitleBgColor(ContextCompat.getColor(activity, R.color.com_ffffff))
                .setTitleColor(ContextCompat.getColor(activity, R.color.com_333333))
                .setBgColor(ContextCompat.getColor(activity, R.color.com_ffffff))
                .setTextColorCenter(ContextCompat.getColor(activity, R.color.com_333333))
                .setTitleSize(16)
                .setSubCalSize(14)
                .setTextColorOut(ContextCompat.getColor(activity, R.color.com_999999))
                .setDividerColor(ContextCompat.getColor(activity, R.color.com_ffffff))
                .setOutSideCancelable(true)
                .setDecorView(activity.getWindow().getDecorView().findViewById(android.R.id.content))
                .build();

        // The same bottom-sheet layout and window setup as in the other constructors.
        Dialog dialog = timePickerView.getDialog();
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
                window.setDimAmount(0.1f);
            }
        }
    }

    /**
     * Displays the picker built in the constructor. A submit or cancel-button press then reaches
     * the listener given there.
     */
    public void show() {
        timePickerView.show();
    }
}
