/*
 * Screen delegate for the thumbs-up list: it supplies the activity_thumbs_up layout and sets the
 * centered title once the base widget setup has run.
 */
package com.ly.pet_social.ui.message.view;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.CommonTitleBarDelegate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ThumbsUpDelegate extends CommonTitleBarDelegate {
    /**
     * Filled by ThumbsUpDelegate_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.rv)
    public RecyclerView mRv;
    @BindView(R.id.srfl)
    public SmartRefreshLayout mSrfl;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_thumbs_up;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitleCenter(R.string.message_thumb_up);
    }
}
