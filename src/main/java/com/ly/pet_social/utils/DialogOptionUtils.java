/*
 * Wraps the options picker of the pickerview library: the constructor builds a styled picker
 * attached to the activity's content view, loads the item list and preselects an index, and show()
 * displays it. Each confirmed selection is passed straight to the caller's listener with the three
 * option indices and the view. The constructor must finish before show(), which uses the built
 * pickerView.
 */
package com.ly.pet_social.utils;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.interfaces.IPickerViewData;
import com.ly.pet_social.R;

import java.util.List;

public class DialogOptionUtils {


    OptionsPickerView pickerView;

    /**
     * Each item supplies its display text through IPickerViewData; selectOption is the index
     * highlighted when the picker opens.
     */
    public DialogOptionUtils(Activity activity,List<? extends IPickerViewData> dataList,int selectOption, OnOptionsSelectListener optionsSelectListener) {
        pickerView = new OptionsPickerBuilder(activity, (options1, options2, options3, v) -> {
            optionsSelectListener.onOptionsSelect(options1,options2,options3,v);
        })
                .setSubmitText(activity.getString(R.string.common_confirm))//确定按钮文字
                .setCancelText(activity.getString(R.string.common_cancel))//取消按钮文字
                .setSubmitColor(ContextCompat.getColor(activity, R.color.c_primary_color))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(activity, R.color.color_999999))//取消按钮文字颜色
                .setTitleBgColor(ContextCompat.getColor(activity, R.color.color_FFFFFF))//标题背景颜色
                .setTitleColor(ContextCompat.getColor(activity, R.color.com_101010))//标题文字颜色
                .setBgColor(ContextCompat.getColor(activity, R.color.color_FFFFFF))//滚轮背景颜色
                .setTextColorCenter(ContextCompat.getColor(activity, R.color.com_101010))//中间文字颜色
                .setTitleSize(16)
                .setSubCalSize(14)//确定取消按钮文字大小
                .setTextColorOut(ContextCompat.getColor(activity, R.color.color_999999))//外侧文字颜色
                .setDividerColor(ContextCompat.getColor(activity, R.color.color_FFFFFF))//设置分割线的颜色
                .setOutSideCancelable(true)
                .setSelectOptions(selectOption)
                .setDecorView(activity.getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        // Only one list level is supplied, so the picker shows a single wheel.
        pickerView.setPicker(dataList);
    }




    public void show() {
        pickerView.show();
    }

}
