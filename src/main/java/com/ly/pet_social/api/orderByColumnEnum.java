/*
 * Pairs named list queries with a sort expression and a Chinese label; getColumnType exposes only
 * the expression.
 */
package com.ly.pet_social.api;

public enum orderByColumnEnum {

   searchUserList("u.create_time","搜索用户") ,
    Quick_Password("f1.create_time","关注,粉丝列表"),
    /**
     * rand() is a SQL function, so this entry and getRecommendAttention order rows randomly rather
     * than by a column.
     */
    getDynamicListByHome("rand()","首页推荐动态"),
    getDynamicListBySearch("dynamic.create_time","首页搜索动态"),
    getDynamicListByFollow("dynamic.create_time","关注用户的动态"),
    getDynamicListById("dcomment.create_time","首页搜索动态"),
    getDynamicListByNearby("juli","同城附近动态"),
    getRecommendAttention("rand()","获取推荐关注");


    private String ColumnType;
    private String desc;


    orderByColumnEnum(String columnType, String desc) {
        ColumnType = columnType;
        this.desc = desc;
    }

    public String getColumnType() {
        return ColumnType;
    }
}
