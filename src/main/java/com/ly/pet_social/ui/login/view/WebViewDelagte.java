/*
 * A title-bar delegate holding a WebView; it takes its centred title from the launching intent's
 * "title" extra, and its left button closes the host activity.
 */
package com.ly.pet_social.ui.login.view;

import android.content.Intent;
import android.webkit.WebView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.CommonTitleBarDelegate;

public class WebViewDelagte extends CommonTitleBarDelegate {

    @BindView(R.id.webView)
    public WebView webView;

    public String title;



    @Override
    public void initWidget(Intent intent) {
        super.initWidget(intent);
          title=intent.getStringExtra("title");

          // The left button finishes the whole activity instead of stepping back through the
          // WebView's page history.
          setLeftListener(v->{
              getActivity().finish();
          });

          setTitleCenter(title);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_web;
    }
}
