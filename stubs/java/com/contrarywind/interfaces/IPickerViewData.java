package com.contrarywind.interfaces;

/** Replacement for the pickerview wheel's item interface: the text an option shows. */
public interface IPickerViewData {
    String getPickerViewText();
}
