package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Base of the chat cards. The envelope type (a CustomAttachmentType value) is what
 * CustomAttachParser switches on; a card's own fields travel under "data", written by packData and
 * read back by parseData.
 */
public abstract class CustomAttachment implements MsgAttachment {

    // 信封类型，与卡片自身的 type 字段无关
    private final int customType;

    protected CustomAttachment(int customType) {
        this.customType = customType;
    }

    /**
     * An envelope without "data" leaves every field unset.
     */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(customType, packData());
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
