/*
 * Title-less delegate for the pet_edit layout. Its close text and RecyclerView are bound through
 * ButterKnife annotations, so initWidget only defers to the base class.
 */
package com.ly.pet_social.dialog.view;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;

public class PetEditDelegate extends NoTitleBarDelegate {

    @BindView(R.id.location_close)
    public TextView locationClose;
    @BindView(R.id.poi_list)
    public RecyclerView poiList;

    @Override
    public void initWidget() {
        super.initWidget();

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.pet_edit;
    }
}
