package com.ly.pet_social.utils;

import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

/**
 * 输入框里的 @好友：插入的 "@昵称" 带颜色，删除时整段一起删掉；手动输入 "@" 时回调 AtListener。
 */
public class ImpeccableAtTextWatcher implements TextWatcher {

    private final EditText editText;
    private final int atColor;
    private final AtListener listener;
    /**
     * 正在被退格删除的 @ 段
     */
    private AtSpan deletingSpan;

    public ImpeccableAtTextWatcher(EditText editText, int atColor, AtListener listener) {
        this.editText = editText;
        this.atColor = atColor;
        this.listener = listener;
    }

    /**
     * 在光标处插入 "@name "，光标前刚输入的 "@" 会被替换掉（用户 id 由调用方自己收集）
     */
    public void insertTextForAtIndex(String name, Long uid) {
        Editable editable = editText.getText();
        int index = Math.max(editText.getSelectionStart(), 0);
        if (index > 0 && editable.charAt(index - 1) == '@') {
            index--;
            editable.delete(index, index + 1);
        }
        String at = "@" + name;
        editable.insert(index, at + " ");
        editable.setSpan(new AtSpan(atColor), index, index + at.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setSelection(index + at.length() + 1);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        deletingSpan = null;
        if (count == 1 && after == 0 && s instanceof Spanned) {
            AtSpan[] spans = ((Spanned) s).getSpans(start, start + 1, AtSpan.class);
            for (AtSpan span : spans) {
                int spanStart = ((Spanned) s).getSpanStart(span);
                int spanEnd = ((Spanned) s).getSpanEnd(span);
                if (start >= spanStart && start < spanEnd) {
                    deletingSpan = span;
                }
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (count == 1 && before == 0 && s.charAt(start) == '@' && listener != null) {
            listener.onAt();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (deletingSpan != null) {
            AtSpan span = deletingSpan;
            deletingSpan = null;
            int spanStart = s.getSpanStart(span);
            int spanEnd = s.getSpanEnd(span);
            s.removeSpan(span);
            if (spanStart >= 0 && spanEnd > spanStart) {
                s.delete(spanStart, spanEnd);
            }
        }
    }

    /**
     * 输入 "@" 时回调
     */
    public interface AtListener {
        void onAt();
    }

    /**
     * @ 高亮段
     */
    private static class AtSpan extends ForegroundColorSpan {
        AtSpan(int color) {
            super(color);
        }
    }
}
