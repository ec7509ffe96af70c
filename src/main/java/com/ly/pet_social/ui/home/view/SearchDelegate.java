/*
 * Holds the search screen's views: the search box, the cancel button, and the history and hot
 * lists with their containers. initWidget then adjusts the custom title frame and the status bar
 * mode of the host activity.
 */
package com.ly.pet_social.ui.home.view;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;

import library.common.framework.ui.widget.ImgEditText;

public class SearchDelegate extends NoTitleBarDelegate {

    @BindView(R.id.et_search)
    public ImgEditText etSearch;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.title)
    public FrameLayout title;
    @BindView(R.id.delete_history_iv)
    public ImageView deleteHistoryIv;
    @BindView(R.id.history_rv)
    public RecyclerView historyRv;
    @BindView(R.id.history_ll)
    public LinearLayout historyLl;
    @BindView(R.id.hot_rv)
    public RecyclerView hotRv;
    @BindView(R.id.hot_ll)
    public LinearLayout hotLl;

    @Override
    public void initWidget() {
        super.initWidget();
        // The bound title frame is handed over here, so this must run after binding has filled
        // title.
        fitCustomTitle(title);
        setLightMode(getActivity());


    }

    @Override
    public int getContentLayoutId() {
        // The layout returned here must contain all eight bound IDs, or binding throws.
        return R.layout.activity_search;
    }
}
