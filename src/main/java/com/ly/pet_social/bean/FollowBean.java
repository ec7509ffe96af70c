/*
 * Holds one boolean flag, read with isIsExit and written with setIsExit.
 */
package com.ly.pet_social.bean;

import java.io.Serializable;

public class FollowBean implements Serializable {

    private boolean isExit;

    public boolean isIsExit() {
        return isExit;
    }

    public void setIsExit(boolean exit) {
        isExit = exit;
    }
}
