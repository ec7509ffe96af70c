/*
 * Holds the views of the location group screen's layout, naming the refresh layout mSmfl and
 * leaving out the filter button and recommendation views the pet delegate binds; its _ViewBinding
 * class fills and clears these public fields.
 */
package com.ly.pet_social.ui.location.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LocationPetGroupDelegate extends NoTitleBarDelegate {

    @BindView(R.id.rv)
    public RecyclerView mRv;
    /**
     * Bound to the same srfl id as mSrfl in LocationPetDelegate, but from a different layout file.
     */
    @BindView(R.id.srfl)
    public SmartRefreshLayout mSmfl;
    @BindView(R.id.no_location_ll)
    public LinearLayout mNoLocationLl;
    @BindView(R.id.content_ll)
    public LinearLayout mContentLl;
    @BindView(R.id.publish_dynamic_img)
    public ImageView mPublishDynamicImg;
    @BindView(R.id.publish_dynamic_text)
    public TextView mPublishDynamicText;
    @BindView(R.id.location_open)
    public TextView mLocationOpen;
    @BindView(R.id.publish_dynamic_success_layout)
    public ConstraintLayout mPublishDynamicSuccessLayout;
    @BindView(R.id.set_location_btn)
    public TextView mSetLocationBtn;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_location_pet_groupment;
    }

    /**
     * Empty: no extra widget setup happens here.
     */
    @Override
    public void initWidget() {
    }

}
