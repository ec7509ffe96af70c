/*
 * Describes one chat group by id, name, avatar, member count, city and intro; Gson matches each
 * JSON key to the field of the same name, since no key is annotated. The class is Serializable, so
 * a group can be handed between screens as one object.
 */
package com.ly.pet_social.bean;

import java.io.Serializable;

/**
 * 群(云信 team): tid 为云信群 id, count 为群人数.
 */
public class LocationPetGroup implements Serializable {

    /**
     * A String id, so compare it with equals, not ==.
     */
    private String tid;
    private String tname;
    private String avatar;
    /**
     * A plain int: a missing key reads as 0, not null, so 0 cannot be told apart from an absent
     * count.
     */
    private int count;
    private String cityName;
    private String intro;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
