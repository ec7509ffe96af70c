/*
 * ButterKnife binding for WebViewDelagte: the constructor finds R.id.webView in the source view
 * and stores it as a WebView in the target's webView field. unbind clears that field and the
 * stored target, and a second unbind throws IllegalStateException.
 */
package com.ly.pet_social.ui.login.view;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;

public class WebViewDelagte_ViewBinding implements Unbinder {
  private WebViewDelagte target;

  public WebViewDelagte_ViewBinding(WebViewDelagte target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewDelagte target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
