/*
 * Shows one fixed list that setMessages replaces and redraws as a whole; there is no fetching of
 * older or loading of newer messages, unlike the kit's adapter, which offers fetch-more and
 * load-more listeners.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderPicture;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in replacement for the NetEase IM UI kit (the real one is not available here): the chat screen's message list. Each message gets the view holder registered for its
 * attachment class (NimUIKit.registerMsgItemViewHolder), the picture holder for images, the text
 * holder otherwise; holders are built through their (BaseMultiItemFetchLoadAdapter) constructor.
 */
public class BaseMultiItemFetchLoadAdapter extends RecyclerView.Adapter<BaseMultiItemFetchLoadAdapter.Holder> {

    public static class Holder extends RecyclerView.ViewHolder {
        final MsgViewHolderBase msgHolder;

        Holder(MsgViewHolderBase msgHolder, ViewGroup parent) {
            super(msgHolder.create(parent));
            this.msgHolder = msgHolder;
        }
    }

    private final List<IMMessage> messages = new ArrayList<>();
    private final List<Class<? extends MsgViewHolderBase>> viewTypes = new ArrayList<>();

    public void setMessages(List<IMMessage> list) {
        messages.clear();
        messages.addAll(list);
        notifyDataSetChanged();
    }

    private static Class<? extends MsgViewHolderBase> holderClass(IMMessage message) {
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof ImageAttachment) {
            return MsgViewHolderPicture.class;
        }
        Class<? extends MsgViewHolderBase> registered = attachment == null ? null : NimUIKit.getMsgItemViewHolder(attachment.getClass());
        return registered != null ? registered : MsgViewHolderText.class;
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> c = holderClass(messages.get(position));
        if (!viewTypes.contains(c)) {
            viewTypes.add(c);
        }
        return viewTypes.indexOf(c);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            return new Holder(viewTypes.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this), parent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.msgHolder.bind(messages.get(position));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
