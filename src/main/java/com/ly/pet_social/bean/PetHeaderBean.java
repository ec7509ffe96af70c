/*
 * Index-bar header entry that groups a list of ChoosePetBean.ListBean.SonListBean items under one
 * suspension tag. It builds on BaseIndexPinyinBean and overrides its hooks so the entry supplies
 * its own tag and skips pinyin conversion.
 */
package com.ly.pet_social.bean;

import java.util.List;

import library.common.framework.IndexBar.bean.BaseIndexPinyinBean;

public class PetHeaderBean extends BaseIndexPinyinBean {
    /**
     * Holds ChoosePetBean.ListBean.SonListBean items; null until set through the constructor or
     * setter.
     */
    private List<ChoosePetBean.ListBean.SonListBean> cityList;//所在城市的集合
    private String suspensionTag;

    public PetHeaderBean() {
    }

    public PetHeaderBean(List<ChoosePetBean.ListBean.SonListBean> cityList, String suspensionTag, String name) {
        this.cityList = cityList;
        this.suspensionTag = suspensionTag;
        // The name is stored by the base class as its index tag, not in a field of this class.
        this.setBaseIndexTag(name);
    }

    public List<ChoosePetBean.ListBean.SonListBean> getCityList() {
        return cityList;
    }

    /**
     * Setters return this so a header can be built in one chained call.
     */
    public PetHeaderBean setCityList(List<ChoosePetBean.ListBean.SonListBean> cityList) {
        this.cityList = cityList;
        return this;
    }

    public PetHeaderBean setSuspensionTag(String suspensionTag) {
        this.suspensionTag = suspensionTag;
        return this;
    }

    @Override
    public String getSuspensionTag() {
        return suspensionTag;
    }

    /**
     * No target text and no pinyin conversion, so the index tag passed in is used as given.
     */
    @Override
    public String getTarget() {
        return null;
    }

    @Override
    public boolean isNeedToPinyin() {
        return false;
    }
}
