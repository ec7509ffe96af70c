/*
 * Shows a web page whose address arrives in the "Url" intent extra, loading it into the delegate's
 * WebView. The back key steps through the WebView's history before leaving the screen. onDestroy
 * blanks, detaches and destroys the WebView before the base teardown runs.
 */
package com.ly.pet_social.ui.login;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.LogUtils;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.ui.login.view.WebViewDelagte;

public class WebActivity extends BaseActivity<WebViewDelagte> {

    WebSettings mWebSettings;
    private String url;
    private String title;

    @Override
    protected Class<WebViewDelagte> getDelegateClass() {
        return WebViewDelagte.class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mWebSettings = viewDelegate.webView.getSettings();
        // Uses the same "Url" key that RegistThirdActivity writes; a missing extra yields null.
        url=getIntent().getStringExtra("Url");
        viewDelegate.webView.loadUrl(url);
        viewDelegate.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        viewDelegate.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

        });
        // This client is set last, so it is the one in effect; it only logs when a page starts and
        // finishes loading.
        viewDelegate.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                System.out.println("开始加载了");
                LogUtils.d("开始加载了===");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.d("结束加载了===");
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first moves through the page history; once there is none, the key falls through to
        // the default handling.
        if(keyCode==KeyEvent.KEYCODE_BACK&&viewDelegate.webView.canGoBack()){
            viewDelegate.webView.goBack();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void onDestroy() {
        // The page is blanked and its history cleared before the view is removed from its parent
        // and destroyed. Nulling the field afterwards makes this block skip on any later call.
        if (viewDelegate.webView != null) {
            viewDelegate.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            viewDelegate.webView.clearHistory();
            ((ViewGroup) viewDelegate.webView.getParent()).removeView(viewDelegate.webView);
            viewDelegate.webView.destroy();
            viewDelegate.webView = null;
        }
        super.onDestroy();
    }

}
