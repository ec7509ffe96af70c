/*
 * Draws a DynamicAttachment message as a card with the author's round avatar and nickname, an
 * optional description and an optional rounded cover image. A tap opens an ARouter route with the
 * attachment id. inflateContentView finds the views and bindContentView fills them. The two
 * background overrides give the drawables used behind this card type.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.extension.DynamicAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.DensityUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MsgViewHolderDynamic extends MsgViewHolderBase {

    ImageView mUserIv;
    TextView mUserNameTv;
    ImageView mActivityIv;
    TextView mActivityContentTv;
    private LinearLayout container;
    public MsgViewHolderDynamic(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_msg_dynamic_item;
    }

    @Override
    protected void inflateContentView() {
        mUserIv = view.findViewById(R.id.user_iv);
        mUserNameTv = view.findViewById(R.id.user_tv);
        mActivityIv = view.findViewById(R.id.activity_iv);
        mActivityContentTv = view.findViewById(R.id.activity_content_tv);
        container = view.findViewById(R.id.container);
    }

    @Override
    protected void bindContentView() {
        final DynamicAttachment attachment= (DynamicAttachment) message.getAttachment();
        // An empty or null description hides the text with INVISIBLE, so the text view still keeps
        // its space in the layout.
        if (TextUtils.isEmpty(attachment.getDesc())){
            mActivityContentTv.setVisibility(View.INVISIBLE);
        }else {
            mActivityContentTv.setVisibility(View.VISIBLE);
            mActivityContentTv.setText(attachment.getDesc());
        }
        // With no cover URL the image uses GONE and takes no space. Each branch sets visibility
        // both ways because the view may be reused from another message.
        if (TextUtils.isEmpty(attachment.getCoverUrl())){
            mActivityIv.setVisibility(View.GONE);
        }else{
            mActivityIv.setVisibility(View.VISIBLE);
            // Same 8 dp center-crop rounded corners as the activity card, with a white placeholder
            // while loading.
            MultiTransformation<Bitmap> transformationR = new MultiTransformation<>(new CenterCrop(),
                    new RoundedCornersTransformation(DensityUtils.dp2px(context, 8), 0, RoundedCornersTransformation.CornerType.ALL));
            RequestOptions requestOptionsUserR = RequestOptions.bitmapTransform(transformationR);
            requestOptionsUserR.placeholder(R.drawable.round_white_bg_10);
            Glide.with(context).asBitmap().load(attachment.getCoverUrl()).apply(requestOptionsUserR).into(mActivityIv);
        }
        // The avatar is cropped to a circle and cached with Glide's automatic disk strategy. The
        // default user icon shows while loading and also when the load fails.
        RequestOptions requestOptionsUser = new RequestOptions()
                .centerCrop()
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        requestOptionsUser.placeholder(R.drawable.user_default_icon);
        requestOptionsUser.error(R.drawable.user_default_icon);
        Glide.with(context).load(attachment.getHeadUrl()).apply(requestOptionsUser).into(mUserIv);
        mUserNameTv.setText(attachment.getNickName());
        // The route gets the attachment id under "dynamicId". The listener is replaced on each
        // bind, so it always matches the current message.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/com/DynamicDetailPicsActivity")
                        .withString("dynamicId", attachment.getId())
                        .navigation();
            }
        });
    }

    @Override
    protected int leftBackground() {
        return R.drawable.my_message_left_bg;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.my_message_right_white_bg;
    }

}
