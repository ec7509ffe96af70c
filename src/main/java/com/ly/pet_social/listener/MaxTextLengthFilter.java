/*
 * Caps the text length by trimming each insertion to the room left and showing a toast whenever
 * input is cut.
 */
package com.ly.pet_social.listener;

import android.text.InputFilter;
import android.text.Spanned;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 限制输入的最大字数，超出时截断并提示。
 */
public class MaxTextLengthFilter implements InputFilter {
    private final int mMaxLength;

    public MaxTextLengthFilter(int maxLength) {
        mMaxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The room left once the replaced range is gone. With a max of 10, 8 chars present and 1
        // char replaced by a 3-char paste, keep is 10 - 7 = 3, so the paste fits.
        int keep = mMaxLength - (dest.length() - (dend - dstart));
        if (keep < end - start) {
            ToastUtils.showShort("最多只能输入" + mMaxLength + "个字");
        }
        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            return null;
        } else {
            keep += start;
            // Steps back when the cut would split a surrogate pair, so half an emoji is never
            // inserted.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }
}
