/*
 * Shows one pet's details under a common title bar, using activity_my_pet_info as its content
 * layout. It exposes the header image, the name, age and dynamics labels, a list, and the refresh
 * container around it. During setup it adds a back action, a centred title and a bottom line to
 * the title bar.
 */
package com.ly.pet_social.ui.home.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.CommonTitleBarDelegate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyPetInfoDelegate extends CommonTitleBarDelegate {
    @BindView(R.id.my_pet_header)
    public ImageView myPetHeader;
    @BindView(R.id.my_pet_name)
    public TextView myPetName;
    @BindView(R.id.pet_my_age)
    public TextView petMyAge;
    @BindView(R.id.my_relevant_dynamic)
    public TextView myRelevantDynamic;
    @BindView(R.id.home_list)
    public RecyclerView homeList;
    @BindView(R.id.swipeLayout)
    public SmartRefreshLayout swipeLayout;


    @Override
    public void initWidget() {
        super.initWidget();
        setLeftListener(view -> {
            // Finishes the whole host activity, not just this screen, so back here leaves the
            // activity.
            getActivity().finish();
        });
        setTitleCenter(R.string.my_info_pet);
        needBottomLine();
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_pet_info;
    }
}
