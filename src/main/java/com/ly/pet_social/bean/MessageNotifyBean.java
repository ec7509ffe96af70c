/*
 * A list item for a multi-type adapter: getItemType returns the type passed to the constructor,
 * which the adapter uses to choose the item layout. The item carries a NotifyMessage and a
 * NotifyCommentMessage, and both stay null until they are set.
 */
package com.ly.pet_social.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MessageNotifyBean implements MultiItemEntity {
    /**
     * The four item types are 0 to 3.
     */
    public static final int RELEATE_ME = 0;
    public static final int LIKE = 1;
    public static final int NOTIFY = 2;
    public static final int DYNAMIC = 3;

    /**
     * Fixed at construction and has no setter, so an item keeps its layout type.
     */
    private int fieldType;//用来区分item

    private NotifyMessage mNotifyMessage;
    private NotifyCommentMessage mNotifyCommentMessage;

    public NotifyMessage getNotifyMessage() {
        return mNotifyMessage;
    }

    public void setNotifyMessage(NotifyMessage mNotifyMessage) {
        this.mNotifyMessage = mNotifyMessage;
    }

    public NotifyCommentMessage getNotifyCommentMessage() {
        return mNotifyCommentMessage;
    }

    public void setNotifyCommentMessage(NotifyCommentMessage mNotifyCommentMessage) {
        this.mNotifyCommentMessage = mNotifyCommentMessage;
    }

    public MessageNotifyBean(int type) {
        this.fieldType = type;
    }

    @Override
    public int getItemType() {
        return fieldType;
    }
}
