package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.DensityUtils;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Stand-in replacement for the NetEase IM UI kit (the real one is not available here): one message row of the chat list: the sender's name over a bubble (left for others, right
 * for the user) holding the subclass's content view, inflated from getContentResId().
 */
public abstract class MsgViewHolderBase {

    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected View view;
    protected IMMessage message;
    private LinearLayout row;
    private TextView nameText;
    private FrameLayout bubble;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected int leftBackground() {
        return R.drawable.nim_stub_bubble_left;
    }

    protected int rightBackground() {
        return R.drawable.nim_stub_bubble_right;
    }

    /** The content view inside the bubble; the kit's own text and picture holders build theirs in code. */
    protected View createContentView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(getContentResId(), parent, false);
    }

    public View create(ViewGroup parent) {
        context = parent.getContext();
        int pad = DensityUtils.dp2px(context, 8);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        nameText = new TextView(context);
        nameText.setTextSize(12);
        row.addView(nameText);
        bubble = new FrameLayout(context);
        bubble.setPadding(pad, pad, pad, pad);
        row.addView(bubble, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view = createContentView(bubble);
        bubble.addView(view);
        inflateContentView();
        return row;
    }

    public void bind(IMMessage message) {
        this.message = message;
        boolean mine = message.getFromAccount().equals(NimUIKit.getAccount());
        row.setGravity(mine ? Gravity.END : Gravity.START);
        nameText.setText(UserInfoHelper.getUserDisplayNameEx(message.getFromAccount(), "我"));
        bubble.setBackgroundResource(mine ? rightBackground() : leftBackground());
        bindContentView();
    }
}
