/*
 * Reuses every card field of RecommendUser.ListBean, so changes there reach these items too; only
 * juli is added.
 */
package com.ly.pet_social.bean;

/**
 * 附近的宠物主人(用户卡片字段同推荐用户); juli 为距离(米).
 */
public class LocationPetBean extends RecommendUser.ListBean {

    private int juli;

    public int getJuli() {
        return juli;
    }

    public void setJuli(int juli) {
        this.juli = juli;
    }
}
