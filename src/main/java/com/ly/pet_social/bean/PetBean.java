/*
 * Wraps the user's pet list under a single petInfoList key. Each item carries display fields, a
 * variety shared with MyPetInfoBean, and an isfoot marker that list code can set to put an extra
 * item in the same list.
 */
package com.ly.pet_social.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户的宠物列表: {"petInfoList": [...]}
 */
public class PetBean implements Serializable {

    /**
     * Null when the key is missing, so a screen that appends its own item needs a list to add to
     * first.
     */
    private List<PetInfoListBean> petInfoList;

    public List<PetInfoListBean> getPetInfoList() {
        return petInfoList;
    }

    public void setPetInfoList(List<PetInfoListBean> petInfoList) {
        this.petInfoList = petInfoList;
    }

    /**
     * One pet as shown in a list; Gson fills it by field name, and isfoot stays 0 unless set.
     */
    public static class PetInfoListBean implements Serializable {
        private int id;
        private String name;
        private String avatar;
        /**
         * A String like the sex field of MyPetInfoBean.PetInfoBeanX, so compare with equals.
         */
        private String sex;
        private String parentName;//狗/猫
        /**
         * The same nested type MyPetInfoBean uses, so a variety read here matches the detail view.
         */
        private MyPetInfoBean.PetInfoBeanX.PetVarietyBean petVariety;
        private int isfoot;//本地: 1 为列表末尾的"添加"项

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

        public String getParentName() {
            return parentName;
        }

        public void setParentName(String parentName) {
            this.parentName = parentName;
        }

        public MyPetInfoBean.PetInfoBeanX.PetVarietyBean getPetVariety() {
            return petVariety;
        }

        public void setPetVariety(MyPetInfoBean.PetInfoBeanX.PetVarietyBean petVariety) {
            this.petVariety = petVariety;
        }

        /**
         * Checking getIsfoot() == 1 picks out the add item; any other value, including the default
         * 0, is a real pet.
         */
        public int getIsfoot() {
            return isfoot;
        }

        public void setIsfoot(int isfoot) {
            this.isfoot = isfoot;
        }
    }
}
