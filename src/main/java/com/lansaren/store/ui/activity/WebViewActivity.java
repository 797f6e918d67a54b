/*
 * Shows a web page in a WebView, with the title and URL taken from the launching intent. initData
 * configures the WebView: JavaScript and DOM storage are on, mixed content is allowed and loads
 * are cancelled on certificate errors. It also attaches ProgressChromeClient, which drives the
 * progress bar. onCreate then sets the title and loads the URL.
 */
package com.lansaren.store.ui.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lansaren.store.R;
import com.lansaren.store.base.BaseMvcActivity;

/**
 * 描述：内嵌的web页面
 */

public class WebViewActivity extends BaseMvcActivity
{
    public WebView webView;
    public ProgressBar progressBar;

    @Override
    public void initData()
    {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        // Lets an HTTPS page load HTTP subresources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                handler.cancel(); //SSL证书错误时不加载
            }
        });
        webView.setWebChromeClient(new ProgressChromeClient());
    }

    @Override
    public void noDoubleClick(View v)
    {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // titleView and webView are used below, so the base onCreate must already have set up the
        // views and the WebView settings.
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");

        titleView.setText(title);
        webView.loadUrl(url);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.webview_activity;
    }

    /**
     * An inner class so it can reach the activity's progressBar. At 45 the bar shows 45 and stays
     * visible; at 100 it is hidden. Nothing in this class makes it visible again, so loads after
     * that show no bar.
     */
    public class ProgressChromeClient extends WebChromeClient
    {

        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            if (newProgress == 100)
            {
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
