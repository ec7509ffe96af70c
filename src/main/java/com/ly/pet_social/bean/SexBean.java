/*
 * Pairs a submitted sex value with its label for the picker; both are set once in the constructor
 * and have no setters.
 */
package com.ly.pet_social.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 选择器里的宠物性别: type 为提交的值, name 为显示的文字.
 */
public class SexBean implements IPickerViewData {

    private String type;
    private String name;

    public SexBean(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * The picker shows name, so type is never displayed.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
