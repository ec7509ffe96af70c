/*
 * Screen delegate for a list of pet dynamics, with no title bar. Its content layout is
 * fragment_my_pet_dynamic, and it exposes that layout's my_pet_dynamic RecyclerView.
 */
package com.ly.pet_social.ui.home.view;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;

public class MyPetDynamicDelegate extends NoTitleBarDelegate {
    @BindView(R.id.my_pet_dynamic)
    public RecyclerView myPetDynamic;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_my_pet_dynamic;
    }
}
