/*
 * Wraps one pet's detail in a single petInfo object, so callers read getPetInfo() first and then
 * its fields. The nested types describe the pet's variety and the posts tied to it. The posts
 * reuse the feed's RowsBean, and the variety type is shared with PetBean's list items, so a change
 * to either shape spreads beyond this class.
 */
package com.ly.pet_social.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 宠物详情: {"petInfo": {...}}
 */
public class MyPetInfoBean implements Serializable {

    /**
     * Null if the response has no petInfo object; every other read goes through it.
     */
    private PetInfoBeanX petInfo;

    public PetInfoBeanX getPetInfo() {
        return petInfo;
    }

    public void setPetInfo(PetInfoBeanX petInfo) {
        this.petInfo = petInfo;
    }

    /**
     * sex / isSterilization 为 "0" "1" "2"; age 为月数.
     */
    public static class PetInfoBeanX implements Serializable {
        private int id;
        private String name;
        private String avatar;
        /**
         * Kept as a String, so compare with equals("1"), not with an int.
         */
        private String sex;
        private String birthday;
        private String isSterilization;
        /**
         * An int count of months: a 14-month-old pet reads 14, and a missing value reads 0.
         */
        private int age;
        /**
         * Also the variety type used by PetBean.PetInfoListBean, so both lists share one shape.
         */
        private PetVarietyBean petVariety;
        /**
         * Null when absent; each entry has the full feed-post fields through its superclass.
         */
        private List<DynamicListBean> dynamicList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getIsSterilization() {
            return isSterilization;
        }

        public void setIsSterilization(String isSterilization) {
            this.isSterilization = isSterilization;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public PetVarietyBean getPetVariety() {
            return petVariety;
        }

        public void setPetVariety(PetVarietyBean petVariety) {
            this.petVariety = petVariety;
        }

        public List<DynamicListBean> getDynamicList() {
            return dynamicList;
        }

        public void setDynamicList(List<DynamicListBean> dynamicList) {
            this.dynamicList = dynamicList;
        }

        /**
         * Pairs the variety's numeric id with its display name; varietyId is 0 when the key is
         * missing.
         */
        public static class PetVarietyBean implements Serializable {
            private int varietyId;
            private String varietyName;

            public int getVarietyId() {
                return varietyId;
            }

            public void setVarietyId(int varietyId) {
                this.varietyId = varietyId;
            }

            public String getVarietyName() {
                return varietyName;
            }

            public void setVarietyName(String varietyName) {
                this.varietyName = varietyName;
            }
        }

        /**
         * 与该宠物相关的动态, 字段同动态列表.
         */
        public static class DynamicListBean extends SearchNaynmicBean.ListBean.RowsBean {
        }
    }
}
