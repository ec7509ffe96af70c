/*
 * Holds the reply to publishing a dynamic: the new dynamic's id and its picture and video URLs,
 * wrapped under a dynamic key.
 */
package com.ly.pet_social.bean;

import java.io.Serializable;

/**
 * 发布动态返回: {"dynamic": {"id": int, "picture": str, "video": str}}
 */
public class AddDynamicBean implements Serializable {

    private DynamicBean dynamic;

    public DynamicBean getDynamic() {
        return dynamic;
    }

    public void setDynamic(DynamicBean dynamic) {
        this.dynamic = dynamic;
    }

    /**
     * Inside this file, this nested DynamicBean hides the top-level DynamicBean of the same
     * package. The dynamic field therefore has this three-field type.
     */
    public static class DynamicBean implements Serializable {
        private int id;
        private String picture;
        private String video;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }
}
