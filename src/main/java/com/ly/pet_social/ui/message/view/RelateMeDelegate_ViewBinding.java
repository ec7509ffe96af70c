/*
 * Assigns RelateMeDelegate's RecyclerView and SmartRefreshLayout from the given root and clears
 * them on unbind, which may run only once.
 */
package com.ly.pet_social.ui.message.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RelateMeDelegate_ViewBinding implements Unbinder {
    private RelateMeDelegate target;

    public RelateMeDelegate_ViewBinding(RelateMeDelegate target, View source) {
        this.target = target;

        // Both lookups throw IllegalStateException if the view is missing or has another type, so
        // a broken layout fails when binding.
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mSrfl = Utils.findRequiredViewAsType(source, R.id.srfl, "field 'mSrfl'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RelateMeDelegate target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.mSrfl = null;
    }
}
