/*
 * Provides the attention tab as public fields: a RecyclerView inside a SmartRefreshLayout, plus an
 * outer LinearLayout. Its no-argument setup only runs the base initialization, so nothing here
 * fills the list.
 */
package com.ly.pet_social.ui.home.view;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeAttentionDelegate extends NoTitleBarDelegate {


    @BindView(R.id.my_pet_dynamic)
    public RecyclerView myPetDynamic;
    @BindView(R.id.smart_layout)
    public SmartRefreshLayout smartLayout;
    @BindView(R.id.home_attention_layout)
    public LinearLayout homeAttentionLayout;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_home_attention;
    }

    @Override
    public void initWidget() {
        super.initWidget();

    }
}
