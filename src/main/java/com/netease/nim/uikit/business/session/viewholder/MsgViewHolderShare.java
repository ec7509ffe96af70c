/*
 * Draws a ShareAttachMent message as a card with a title, a rounded cover image, a play icon when
 * isIsvideo is true, and a text label for the kind of content. A tap goes to an ARouter route
 * chosen by the same kind. The single getType value drives both the label and the route, through
 * the numbers 1, 2 and 4.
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.extension.ShareAttachMent;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.DensityUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MsgViewHolderShare extends MsgViewHolderBase {

    private ConstraintLayout contentRl;
    private TextView mTitle; //标题
    private ImageView mCoverUrl;//封面图片
    private TextView mShareType;
    private ImageView mPlayIv;

    public MsgViewHolderShare(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_msg_share_item;
    }

    @Override
    protected void inflateContentView() {
        mTitle = view.findViewById(R.id.title);
        mCoverUrl = view.findViewById(R.id.cover_url);
        mShareType = view.findViewById(R.id.share_type);
        contentRl = view.findViewById(R.id.content);
        mPlayIv =  view.findViewById(R.id.play_iv);
    }

    @Override
    protected void bindContentView() {
        final ShareAttachMent attachment = (ShareAttachMent) message.getAttachment();
        // With a null attachment nothing is bound and no click listener is set.
        if (attachment != null) {
            mTitle.setText(attachment.getTitle());
            // 8 dp rounded, center-cropped cover with a white placeholder, as on the activity
            // card.
            MultiTransformation<Bitmap> transformationR = new MultiTransformation<>(new CenterCrop(),
                    new RoundedCornersTransformation(DensityUtils.dp2px(context, 8), 0, RoundedCornersTransformation.CornerType.ALL));
            RequestOptions requestOptionsUserR = RequestOptions.bitmapTransform(transformationR);
            requestOptionsUserR.placeholder(R.drawable.round_white_bg_10);
            Glide.with(context).asBitmap().load(attachment.getCoverUrl()).apply(requestOptionsUserR).into(mCoverUrl);
            // Both branches set visibility, so a reused card never keeps a play icon from an
            // earlier video message.
            if(attachment.isIsvideo()){
                mPlayIv.setVisibility(View.VISIBLE);
            }else{
                mPlayIv.setVisibility(View.GONE);
            }
            // 1 labels the card as 动态, 2 as 话题 and 4 as 活动. Any other value sets no text, so the
            // label keeps whatever it already held.
            if(attachment.getType()==1){
                mShareType.setText("动态");
            }else if(attachment.getType()==2) {
                mShareType.setText("话题");
            }else if(attachment.getType()==4){
                mShareType.setText("活动");
            }
            // Reads getType again when tapped. For example, a type of 2 builds the topic route
            // with the id under "topicId", while a value outside 1, 2 and 4 makes the tap do
            // nothing.
            contentRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (attachment.getType() == 1) {
                        ARouter.getInstance().build("/com/DynamicDetailPicsActivity")
                                .withString("dynamicId", attachment.getId())
                                .navigation();
                    } else if (attachment.getType() == 2) {
                        ARouter.getInstance().build("/com/TopicDetailActivity")
                                .withString("topicId", attachment.getId())
                                .navigation();
                    } else if (attachment.getType() == 4) {
                        ARouter.getInstance().build("/com/ActivityDetailActivity")
                                .withString("activityId", attachment.getId())
                                .navigation();
                    }
                }
            });
        }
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
