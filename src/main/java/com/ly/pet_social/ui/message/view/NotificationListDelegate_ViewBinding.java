/*
 * Fills the two public view fields of NotificationListDelegate from an inflated root and clears
 * them on unbind. A missing id stops construction, and unbind may be called only once.
 */
package com.ly.pet_social.ui.message.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NotificationListDelegate_ViewBinding implements Unbinder {
    private NotificationListDelegate target;

    public NotificationListDelegate_ViewBinding(NotificationListDelegate target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is absent or the view has another type, so a broken layout fails at bind time.
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mSrfl = Utils.findRequiredViewAsType(source, R.id.srfl, "field 'mSrfl'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        NotificationListDelegate target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.mSrfl = null;
    }
}
