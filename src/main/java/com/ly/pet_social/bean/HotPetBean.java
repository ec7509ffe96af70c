/*
 * Holds the hot varieties, whose entries reuse the variety fields of ChoosePetBean.
 */
package com.ly.pet_social.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 热门品种: {"list": [{"varietyId", "varietyName", "varietyAvatar", "pinyin"}]}
 */
public class HotPetBean implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Adds nothing of its own. It inherits all four variety fields and, through its implicit
     * constructor, calls SonListBean's no-argument one.
     */
    public static class ListBean extends ChoosePetBean.ListBean.SonListBean {
    }
}
