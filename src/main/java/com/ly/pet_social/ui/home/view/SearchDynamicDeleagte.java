/*
 * Supplies the view side of the dynamic search results: a list inside a refresh container, both
 * bound by ID from the layout returned below.
 */
package com.ly.pet_social.ui.home.view;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchDynamicDeleagte extends NoTitleBarDelegate {
    @BindView(R.id.my_pet_dynamic)
    public RecyclerView myPetDynamic;
    @BindView(R.id.smart_layout)
    public SmartRefreshLayout smartLayout;


    @Override
    public void initWidget() {
        super.initWidget();
    }


    @Override
    protected int getContentLayoutId() {
        // Both bound IDs must exist in this layout.
        return R.layout.fragment_search_dynamic;
    }

}
