/*
 * Declares the layout for the home location page and the views bound from it. It adds no logic of
 * its own, so any code that drives the page works through the public fields.
 */
package com.ly.pet_social.ui.home.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeLocationDelegate extends NoTitleBarDelegate {


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_home_location;
    }

    /**
     * All fields are public, so code outside this class can control the list, the refresh layout
     * and the no-location and content sections directly.
     */
    @BindView(R.id.home_list)
    public RecyclerView homeList;
    @BindView(R.id.swipeLayout)
    public SmartRefreshLayout swipeLayout;
    @BindView(R.id.publish_dynamic_img)
    public ImageView publishDynamicImg;
    @BindView(R.id.location_open)
    public TextView locationOpen;
    @BindView(R.id.publish_dynamic_success_layout)
    public ConstraintLayout publishDynamicSuccessLayout;
    @BindView(R.id.no_location_ll)
    public LinearLayout noLocationLl;
    @BindView(R.id.content_ll)
    public LinearLayout contentLl;
}
