/*
 * Shows one web page as the whole content of a titled activity, taking its address from the
 * intent's "url" extra. The WebView is kept in a field so Back and teardown can reach it, and it
 * is destroyed before the activity's own onDestroy.
 */
package edu.ralriria.android.common.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;

import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.constant.RouterConst;

/**
 * Shows the page of the "url" extra; links open in the same view, Back goes back through the
 * visited pages first, and the title follows the page's own.
 */
@Route(path = RouterConst.COMMON_WEBVIEW)
public class WebViewActivity extends BaseTitleActivity {

    private WebView webView;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // With no WebViewClient at all, tapped links would be handed to another app; this empty
        // client keeps them in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back first walks the view's history and only closes the activity once the view is on its
        // first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
