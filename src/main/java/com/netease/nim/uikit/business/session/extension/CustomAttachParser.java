/*
 * Turns custom message JSON of the form {"type": n, "data": {...}} into a typed attachment, and
 * builds that same form for sending. parse picks a class by the number under "type", using the
 * codes in CustomAttachmentType, and hands the "data" object to that class's fromJson. packData is
 * the reverse wrapper.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 附件解析器。
 */

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        // Stays null for an unknown type or for any exception while parsing, so callers get null
        // rather than an exception.
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // A missing "type" key gives a null Integer, and unboxing it throws; the catch below
            // turns that into a null result.
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case CustomAttachmentType.ACTIVITY:
                    attachment = new ActivityAttachment();
                    break;
                case CustomAttachmentType.WISH:
                    attachment = new WishAttachment();
                    break;
                case CustomAttachmentType.DYNAMIC:
                    attachment = new DynamicAttachment();
                    break;
                case CustomAttachmentType.USER:
                    attachment = new ShareUserAttachment();
                    break;
                case CustomAttachmentType.SHARE:
                    attachment = new ShareAttachMent();
                    break;
                default:
                    break;
            }
            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {

        }
        return attachment;
    }

    /**
     * For example, packData(3, null) gives {"type":3} with no "data" key.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }

        return object.toJSONString();
    }
}
