package com.bigkoo.pickerview.view;

import android.os.Build;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Replacement for pickerview's OptionsPickerView: one level of options on the platform's
 * NumberPicker; submit reports the chosen index as options1.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker picker;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        if (Build.VERSION.SDK_INT >= 29) {
            // NumberPicker has no setTextColor below API 29, so the centre colour is lost on older
            // devices; the library's own wheel applies it on every version.
            picker.setTextColor(options.textColorCenter);
        }
        wheelLayout.addView(picker);
    }

    public void setPicker(List<T> items) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            T item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, labels.length - 1));
        picker.setDisplayedValues(labels.length == 0 ? null : labels);
        picker.setValue(Math.min(Math.max(0, options.option1), Math.max(0, labels.length - 1)));
    }

    @Override
    protected void returnData(View submitView) {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(picker.getValue(), 0, 0, submitView);
        }
    }
}
