package com.ly.pet_social.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键字高亮：找出关键字在文本中每次出现的起始位置。
 */
public class SearchKeywordsUtils {

    public static List<Integer> search(String text, String keyword) {
        List<Integer> indexes = new ArrayList<>();
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return indexes;
        }
        int index = text.indexOf(keyword);
        while (index >= 0) {
            indexes.add(index);
            index = text.indexOf(keyword, index + keyword.length());
        }
        return indexes;
    }
}
