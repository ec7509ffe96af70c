/*
 * Results screen that receives the search text in the "content" extra and is started for a result,
 * so that SearchActivity hears when it closes. Leaving by back or by the cancel button sets
 * RESULT_OK, which makes SearchActivity reload its history.
 */
package com.ly.pet_social.ui.home.activity;

import android.app.Activity;
import android.content.Intent;

import com.ly.pet_social.R;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.constant.Constant;
import com.ly.pet_social.ui.home.view.SearchResultDelegate;

import library.common.util.ClickChecker;

public class SearchResultActivity extends BaseActivity<SearchResultDelegate> {

    /**
     * Needs an Activity because it uses startActivityForResult with DYNAMAIC_SEARCH.
     */
    public static void startActivity(Activity context, String content) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("content", content);
        context.startActivityForResult(intent, Constant.DYNAMAIC_SEARCH);
    }

    @Override
    protected Class<SearchResultDelegate> getDelegateClass() {
        return SearchResultDelegate.class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        viewDelegate.setOnClickListener(view -> {
            // When ClickChecker.check reports true, the click is ignored.
            if (ClickChecker.check(view)) {
                return;
            }
            onBackPressed();
        }, R.id.tv_cancel);
    }


    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent(SearchResultActivity.this, SearchActivity.class));
        finish();
        super.onBackPressed();
    }
}
