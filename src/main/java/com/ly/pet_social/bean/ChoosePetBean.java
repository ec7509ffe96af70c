/*
 * Holds the two-level variety tree. Each top ListBean has its own varietyId and a sonList of
 * SonListBean varieties, each with an id, name, avatar and pinyin. HotPetBean reuses SonListBean
 * by extending it, so changes to its fields or constructors reach that class too.
 */
package com.ly.pet_social.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 宠物品种: {"list": [{"varietyId": int, "sonList": [...]}]}, list[0] 狗, list[1] 猫.
 */
public class ChoosePetBean implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        /**
         * The group's own id. The varieties inside sonList carry their own varietyId under the
         * same key name.
         */
        private int varietyId;
        private List<SonListBean> sonList;

        public int getVarietyId() {
            return varietyId;
        }

        public void setVarietyId(int varietyId) {
            this.varietyId = varietyId;
        }

        public List<SonListBean> getSonList() {
            return sonList;
        }

        public void setSonList(List<SonListBean> sonList) {
            this.sonList = sonList;
        }

        /**
         * 一个品种
         */
        public static class SonListBean implements Serializable {
            private int varietyId;
            private String varietyName;
            private String varietyAvatar;
            private String pinyin;

            /**
             * Declaring the two-argument constructor removes Java's implicit default one. This
             * empty constructor is what keeps new SonListBean() compiling, and it is what the
             * implicit constructor of HotPetBean.ListBean calls.
             */
            public SonListBean() {
            }

            /**
             * Fills only the name and pinyin; varietyId stays 0 and varietyAvatar stays null.
             */
            public SonListBean(String varietyName, String pinyin) {
                this.varietyName = varietyName;
                this.pinyin = pinyin;
            }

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

            public String getVarietyAvatar() {
                return varietyAvatar;
            }

            public void setVarietyAvatar(String varietyAvatar) {
                this.varietyAvatar = varietyAvatar;
            }

            public String getPinyin() {
                return pinyin;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }
        }
    }
}
