package com.netease.nim.uikit.business.session.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.DensityUtils;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

import java.io.File;

/** Stand-in replacement for the NetEase IM UI kit (the real one is not available here): an image message, drawn from its file. */
public class MsgViewHolderPicture extends MsgViewHolderBase {
    private ImageView imageView;

    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setMaxWidth(DensityUtils.dp2px(context, 160));
        imageView.setMaxHeight(DensityUtils.dp2px(context, 200));
        return imageView;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        Glide.with(context).load(new File(attachment.getPath())).placeholder(R.drawable.round_white_bg_10).into(imageView);
    }
}
