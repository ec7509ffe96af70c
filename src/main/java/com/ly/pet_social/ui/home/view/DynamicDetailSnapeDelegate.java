/*
 * Binds the views of a detail screen built around an OutRecyclerView with an empty-state image and
 * text. On setup it copies four intent extras into public fields for the rest of the screen to
 * read.
 */
package com.ly.pet_social.ui.home.view;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;
import com.ly.pet_social.utils.OutRecyclerView;

public class DynamicDetailSnapeDelegate extends NoTitleBarDelegate {
    @BindView(R.id.photo_switch)
    public OutRecyclerView photoSwitch;
    @BindView(R.id.iv_empty)
    public ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    public TextView tvEmpty;
    @BindView(R.id.tv_option)
    public TextView tvOption;
    @BindView(R.id.dynamic_show_no_content)
    public LinearLayout dynamicShowNoContent;

    @BindView(R.id.layout)
    public ConstraintLayout layout;
    public int type;
    public String commentId;
    public String dynamicId;
    public String replyId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_dynamic_detail_snape;
    }

    @Override
    public void initWidget(Intent intent) {
        super.initWidget(intent);

        // getIntExtra falls back to -1 when "type" is absent, and the three string reads give null
        // for absent keys; the intent itself must be non-null.
        type = intent.getIntExtra("type", -1);
        commentId = intent.getStringExtra("commentId");
        dynamicId = intent.getStringExtra("dynamicId");
        replyId = intent.getStringExtra("replyId");
    }
}
