/*
 * Shows a chat message carrying a WishAttachment as a card with a cover image, the sender's
 * avatar, nickname and description, and opens a wish detail route when the card is tapped.
 * inflateContentView stores the child views in fields, and bindContentView needs those fields to
 * be set before it fills them from the current message.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.extension.WishAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.DensityUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MsgViewHolderWish extends MsgViewHolderBase {

    ImageView mWishCoverIv;
    ImageView mUserIv;
    TextView mUserNameTv;
    TextView mDescTv;
    ConstraintLayout container;

    public MsgViewHolderWish(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_msg_wish_item;
    }

    @Override
    protected void inflateContentView() {
        mWishCoverIv = view.findViewById(R.id.wish_cover_iv);
        mUserIv = view.findViewById(R.id.user_iv);
        mUserNameTv = view.findViewById(R.id.user_name);
        mDescTv = view.findViewById(R.id.desc);
        container = view.findViewById(R.id.container);
    }

    @Override
    protected void bindContentView() {

        // The cast assumes every message bound here carries a WishAttachment; any other attachment
        // type throws ClassCastException.
        final WishAttachment attachment =(WishAttachment)message.getAttachment();

        mUserNameTv.setText(attachment.getNickName());

        mDescTv.setText(attachment.getDesc());

        // The cover is center-cropped first, then given 8dp rounded corners on all four sides with
        // no margin, so the corners are cut from the cropped image.
        RequestOptions coverMultiTransform = RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(context, 8), 0, RoundedCornersTransformation.CornerType.ALL)));
        coverMultiTransform.placeholder(R.drawable.round_white_bg_10);

        Glide.with(context)
                .asBitmap()
                .load(attachment.getCoverUrl())
                .apply(coverMultiTransform)
                .into(mWishCoverIv);

        // The avatar is circle-cropped, and it uses the same default icon as the placeholder and
        // the error image, so a failed load still shows that icon.
        RequestOptions multiTransform = new RequestOptions().centerCrop().circleCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        multiTransform.placeholder(R.drawable.user_default_icon);
        multiTransform.error(R.drawable.user_default_icon);

        Glide.with(context)
                .load(attachment.getHeadUrl())
                .apply(multiTransform)
                .into(mUserIv);
        // The listener is set again on each bind and captures this bind's attachment, so a
        // recycled row opens the wish of the message it now shows.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route gets the fixed type "1" and the attachment id as wishId.
                ARouter.getInstance().build("/com/wishDetailActivity")
                        .withString("type", "1")
                        .withString("wishId", attachment.getId())
                        .navigation();
            }
        });

    }

}
