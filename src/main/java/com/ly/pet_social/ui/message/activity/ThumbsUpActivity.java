/*
 * Attaches a ThumbsUpAdapter to the RecyclerView held by its ThumbsUpDelegate when the activity is
 * created, so the adapter's items show as a vertical list.
 */
package com.ly.pet_social.ui.message.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ly.pet_social.adapter.ThumbsUpAdapter;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.ui.message.view.ThumbsUpDelegate;

public class ThumbsUpActivity extends BaseActivity<ThumbsUpDelegate> {

    private ThumbsUpAdapter mThumbsUpAdapter;

    @Override
    protected Class getDelegateClass() {
        return ThumbsUpDelegate.class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mThumbsUpAdapter = new ThumbsUpAdapter();
        viewDelegate.mRv.setAdapter(mThumbsUpAdapter);
        // A LinearLayoutManager built from just a context lays items out vertically, one per row.
        viewDelegate.mRv.setLayoutManager(new LinearLayoutManager(this));
    }
}
