/*
 * Draws a ShareUserAttachment message as a card with a circular avatar and a name. The name comes
 * from getTitle and the avatar from getCoverUrl. A tap opens an ARouter route with the attachment
 * id passed as "accid".
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.graphics.Bitmap;
import android.util.Log;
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
import com.netease.nim.uikit.business.session.extension.ShareUserAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.DensityUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MsgViewHolderShareUser extends MsgViewHolderBase {

    private LinearLayout contentRl;
    ImageView userIv;
    TextView userName;

    public MsgViewHolderShareUser(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_msg_share_user_item;
    }

    @Override
    protected void inflateContentView() {
        userIv = view.findViewById(R.id.user_iv);
        userName = view.findViewById(R.id.user_name);
        contentRl = view.findViewById(R.id.content);
    }

    @Override
    protected void bindContentView() {
        final ShareUserAttachment attachment = (ShareUserAttachment) message.getAttachment();
        // A null attachment binds nothing and sets no listener.
        if(attachment !=null){
            userName.setText(attachment.getTitle());
            MultiTransformation<Bitmap> transformationR = new MultiTransformation<>(new CenterCrop(),
                    new RoundedCornersTransformation(DensityUtils.dp2px(context, 8), 0, RoundedCornersTransformation.CornerType.ALL));
            // Circle-cropped avatar cached with Glide's automatic disk strategy. No placeholder or
            // error drawable is set here, unlike the dynamic card's avatar.
            RequestOptions requestOptionsUserR = new RequestOptions()
                    .centerCrop()
                    .circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            // Logs the cover URL at error level on every bind; String.valueOf turns a null URL
            // into the text "null".
            Log.e("getCoverUrl()",String.valueOf(attachment.getCoverUrl()));
            Glide.with(context).load(attachment.getCoverUrl()).apply(requestOptionsUserR).into(userIv);
            // Set on each bind, so a reused card opens the profile of the user it now shows.
            contentRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build("/com/PetOtherPersonActivity")
                            .withString("accid",attachment.getId())
                            .navigation();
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
