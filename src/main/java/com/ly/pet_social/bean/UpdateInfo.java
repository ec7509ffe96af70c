/*
 * Describes the newest app version: code holds a version name as a string, description the release
 * text, and forceUpdate whether the update is mandatory. Serializable, so it can be put in an
 * Intent or Bundle.
 */
package com.ly.pet_social.bean;

import java.io.Serializable;

/**
 * 最新版本: code 为版本名, forceUpdate 强制升级.
 */
public class UpdateInfo implements Serializable {

    private String code;
    private String description;
    /**
     * False when the response leaves it out.
     */
    private boolean forceUpdate;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
