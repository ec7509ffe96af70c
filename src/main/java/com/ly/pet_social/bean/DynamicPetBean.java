/*
 * Links a dynamic to a pet and carries the pet's details in the nested PetInfoBean, which in turn
 * holds a PetVarietyBean. Each level is Serializable so the whole graph can be serialized. Any
 * value placed in the Object fields must also be serializable, or writing the object throws
 * NotSerializableException. Most fields are typed Object, so callers must check the runtime type
 * before casting. Only the pet's id and age are ints and only the variety name is a String.
 */
package com.ly.pet_social.bean;

import java.io.Serializable;

public class DynamicPetBean implements Serializable {

    /**
     * The three ids are Objects, so compare them with equals rather than ==.
     */
    private Object id;
    private Object dynamicId;
    private Object petId;
    /**
     * Null until it is set; callers reading pet details must check it first.
     */
    private PetInfoBean petInfo;

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public Object getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(Object dynamicId) {
        this.dynamicId = dynamicId;
    }

    public Object getPetId() {
        return petId;
    }

    public void setPetId(Object petId) {
        this.petId = petId;
    }

    public PetInfoBean getPetInfo() {
        return petInfo;
    }

    public void setPetInfo(PetInfoBean petInfo) {
        this.petInfo = petInfo;
    }

    /**
     * The pet's own details; all of its fields are independent and none is derived from another
     * here.
     */
    public static class PetInfoBean implements Serializable {

        /**
         * An int id reads 0 when it was never set, unlike the Object fields, which read null.
         */
        private int id;
        /**
         * An Object, so showing it as text needs a type check or String.valueOf.
         */
        private Object name;
        private Object avatar;
        private Object sex;
        private Object birthday;
        private Object isSterilization;
        private Object varietyId;
        private Object appUserId;
        private Object hasDelete;
        /**
         * The nested variety record; null until it is set.
         */
        private PetVarietyBean petVariety;
        /**
         * An Object rather than a typed list, so its element type is not fixed by this class.
         */
        private Object dynamicList;
        /**
         * Stored as given; it is not worked out from birthday anywhere in this class.
         */
        private int age;
        private Object parentName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getName() {
            return name;
        }

        public void setName(Object name) {
            this.name = name;
        }

        public Object getAvatar() {
            return avatar;
        }

        public void setAvatar(Object avatar) {
            this.avatar = avatar;
        }

        public Object getSex() {
            return sex;
        }

        public void setSex(Object sex) {
            this.sex = sex;
        }

        public Object getBirthday() {
            return birthday;
        }

        public void setBirthday(Object birthday) {
            this.birthday = birthday;
        }

        public Object getIsSterilization() {
            return isSterilization;
        }

        public void setIsSterilization(Object isSterilization) {
            this.isSterilization = isSterilization;
        }

        public Object getVarietyId() {
            return varietyId;
        }

        public void setVarietyId(Object varietyId) {
            this.varietyId = varietyId;
        }

        public Object getAppUserId() {
            return appUserId;
        }

        public void setAppUserId(Object appUserId) {
            this.appUserId = appUserId;
        }

        public Object getHasDelete() {
            return hasDelete;
        }

        public void setHasDelete(Object hasDelete) {
            this.hasDelete = hasDelete;
        }

        public PetVarietyBean getPetVariety() {
            return petVariety;
        }

        public void setPetVariety(PetVarietyBean petVariety) {
            this.petVariety = petVariety;
        }

        public Object getDynamicList() {
            return dynamicList;
        }

        public void setDynamicList(Object dynamicList) {
            this.dynamicList = dynamicList;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public Object getParentName() {
            return parentName;
        }

        public void setParentName(Object parentName) {
            this.parentName = parentName;
        }

        /**
         * The pet's variety; varietyName is its only field with a fixed type.
         */
        public static class PetVarietyBean implements Serializable {
            private Object varietyId;
            /**
             * The only String here, so it can be shown without a cast.
             */
            private String varietyName;
            private Object pinyin;
            private Object isHot;
            private Object parentId;
            private Object varietyAvatar;
            private Object sort;
            private Object isDelete;
            private Object parentName;
            /**
             * An Object rather than a typed list of child varieties.
             */
            private Object sonList;
            private Object parentIds;

            public Object getVarietyId() {
                return varietyId;
            }

            public void setVarietyId(Object varietyId) {
                this.varietyId = varietyId;
            }

            public String getVarietyName() {
                return varietyName;
            }

            public void setVarietyName(String varietyName) {
                this.varietyName = varietyName;
            }

            public Object getPinyin() {
                return pinyin;
            }

            public void setPinyin(Object pinyin) {
                this.pinyin = pinyin;
            }

            public Object getIsHot() {
                return isHot;
            }

            public void setIsHot(Object isHot) {
                this.isHot = isHot;
            }

            public Object getParentId() {
                return parentId;
            }

            public void setParentId(Object parentId) {
                this.parentId = parentId;
            }

            public Object getVarietyAvatar() {
                return varietyAvatar;
            }

            public void setVarietyAvatar(Object varietyAvatar) {
                this.varietyAvatar = varietyAvatar;
            }

            public Object getSort() {
                return sort;
            }

            public void setSort(Object sort) {
                this.sort = sort;
            }

            public Object getIsDelete() {
                return isDelete;
            }

            public void setIsDelete(Object isDelete) {
                this.isDelete = isDelete;
            }

            public Object getParentName() {
                return parentName;
            }

            public void setParentName(Object parentName) {
                this.parentName = parentName;
            }

            public Object getSonList() {
                return sonList;
            }

            public void setSonList(Object sonList) {
                this.sonList = sonList;
            }

            public Object getParentIds() {
                return parentIds;
            }

            public void setParentIds(Object parentIds) {
                this.parentIds = parentIds;
            }
        }
    }
}
