/*
 * Draws an ActivityAttachment message as a card with a title, a description and a rounded image. A
 * tap opens an ARouter route with the attachment id passed as "activityId". getContentResId names
 * the layout, inflateContentView looks up its views into fields, and bindContentView fills them
 * from the current message. The fields must therefore be set before any bind.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.extension.ActivityAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.DensityUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MsgViewHolderActivity extends MsgViewHolderBase {

    private ImageView mActivityIv;
    private TextView mActivityNameTv;
    private TextView mActivityContentTv;
    private LinearLayout container;

    public MsgViewHolderActivity(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_msg_activity_item;
    }

    @Override
    protected void inflateContentView() {
        mActivityIv = view.findViewById(R.id.activity_iv);
        mActivityNameTv = view.findViewById(R.id.activity_name_tv);
        mActivityContentTv = view.findViewById(R.id.activity_content_tv);
        container = view.findViewById(R.id.container);
    }

    @Override
    protected void bindContentView() {
        // The cast holds because SessionHelper registers this holder for ActivityAttachment only.
        final ActivityAttachment attachment = (ActivityAttachment) message.getAttachment();
        mActivityNameTv.setText(attachment.getTitle());
        mActivityContentTv.setText(attachment.getDesc());
        // Center-crops the image and rounds all four corners with an 8 dp radius converted to
        // pixels for the screen; at density 2.0 that is 16 px.
        MultiTransformation<Bitmap> transformationR = new MultiTransformation<>(new CenterCrop(),
                new RoundedCornersTransformation(DensityUtils.dp2px(context, 8), 0, RoundedCornersTransformation.CornerType.ALL));
        RequestOptions requestOptionsUserR = RequestOptions.bitmapTransform(transformationR);
        // The rounded white drawable shows while the image loads.
        requestOptionsUserR.placeholder(R.drawable.round_white_bg_10);
        Glide.with(context).asBitmap().load(attachment.getUrl()).apply(requestOptionsUserR).into(mActivityIv);
        // A new listener is set on each bind, so a recycled card opens the attachment of the
        // message it now shows.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/com/ActivityDetialActivity")
                        .withString("activityId",attachment.getId())
                        .navigation();
            }
        });
    }

}
