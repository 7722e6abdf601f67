package edu.ralriria.android.school.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;

import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.constant.RouterConst;

/**
 * One university news article: the page at "url" in a WebView, under the news "title".
 */
@Route(path = RouterConst.SCHOOL_UNIVERSITY_NEWS)
public class UniversityNewsActivity extends BaseTitleActivity
{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A missing "title" gives a null title.
        setTitle(getIntent().getStringExtra("title"));

        // Built in code with no layout, so the page fills the whole content area.
        WebView webView = new WebView(this);
        // Links inside the article open here rather than in another browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // Loaded after the client is set, so even the first redirects stay in this view.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
