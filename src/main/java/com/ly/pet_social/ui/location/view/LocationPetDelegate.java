/*
 * Holds the views of the location pet screen's layout and tells its base delegate which layout to
 * inflate. The matching _ViewBinding class fills the annotated fields from the inflated view and
 * clears them on unbind, and the class itself adds no behavior.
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

public class LocationPetDelegate extends NoTitleBarDelegate {

    /**
     * Fields are public rather than private because the binding class in this package assigns them
     * directly.
     */
    @BindView(R.id.rv)
    public RecyclerView mRv;
    @BindView(R.id.srfl)
    public SmartRefreshLayout mSrfl;
    @BindView(R.id.filter_btn)
    public TextView mFilterBtn;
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
    @BindView(R.id.recomend_rv)
    public RecyclerView mRecomendRv;
    @BindView(R.id.recomend_ll)
    public LinearLayout mRecomendLl;
    @BindView(R.id.recommend_tip_ll)
    public LinearLayout mRecommendTipLl;

    /**
     * The inflated layout must contain every id bound above, or binding fails.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_location_pet;
    }

    /**
     * Does nothing; no view is configured here after binding.
     */
    @Override
    public void initWidget() {

    }
}
