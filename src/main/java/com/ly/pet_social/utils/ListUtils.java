package com.ly.pet_social.utils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 列表工具
 */
public class ListUtils {

    /**
     * 原地去重（保留第一次出现的顺序），返回同一个列表。
     */
    public static <T> List<T> getSingle(List<T> list) {
        List<T> single = new ArrayList<>(new LinkedHashSet<>(list));
        list.clear();
        list.addAll(single);
        return list;
    }
}
