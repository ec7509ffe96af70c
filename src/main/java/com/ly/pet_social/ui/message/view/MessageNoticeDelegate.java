/*
 * Declares the notice screen's views, a list, a refresh container and a clear row with its text,
 * which are filled by id from fragment_message_notice once that layout is inflated.
 */
package com.ly.pet_social.ui.message.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageNoticeDelegate extends NoTitleBarDelegate {

    @BindView(R.id.notify_rv)
    public RecyclerView mNotifyRv;
    @BindView(R.id.clear_tv)
    public TextView mClearTv;
    @BindView(R.id.srfl)
    public SmartRefreshLayout mSrfl;
    @BindView(R.id.clear_ll)
    public LinearLayout mClearLl;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_message_notice;
    }
}
