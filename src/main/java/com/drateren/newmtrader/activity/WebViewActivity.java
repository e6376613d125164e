/*
 * Shows a web page in a ProgressWebView. onCreate sets the result, configures the view and loads
 * the "url" extra. The chrome client drives the built-in progress bar and copies the page title
 * into the action bar. onKeyDown steps back through page history before leaving. The view follows
 * the activity's pause and resume, and onDestroy blanks, detaches and destroys it.
 */
package com.drateren.newmtrader.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.ProgressWebView;
import com.drateren.newmtrader.utils.LogUtils;

/**
 * Shows the page of the "url" extra. Leaving the page sets RESULT_OK, so a caller that waits for
 * it (WelcomeActivity, "from" = "WelcomeActivity") goes on to the main page.
 */
public class WebViewActivity extends BaseActivity {

    private ProgressWebView progresswebview;
    private TextView tvActionbarTitle;

    @Override
    protected int layoutId() {
        return R.layout.web_view_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set now, so every way out (back key, title bar, system finish) returns RESULT_OK.
        setResult(RESULT_OK);

        tvActionbarTitle = findViewById(R.id.tv_actionbar_title);
        findViewById(R.id.iv_actionbar_left).setOnClickListener(v -> finish());
        progresswebview = findViewById(R.id.progresswebview);

        WebSettings webSettings = progresswebview.getSettings();
        // JavaScript and DOM storage are on, and wide viewport with overview mode fits the page
        // width to the screen.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Loading the URL here and returning true keeps every clicked link inside this WebView
        // instead of handing it to another app.
        progresswebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        progresswebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar shows while loading and is hidden once progress reaches 100.
                progresswebview.progressbar.setProgress(newProgress);
                progresswebview.progressbar.setVisibility(newProgress == 100 ? ProgressWebView.GONE : ProgressWebView.VISIBLE);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The received title goes both to the ProgressWebView and to the action bar text.
                progresswebview.setmTitle(title);
                tvActionbarTitle.setText(title);
            }
        });

        String url = getIntent().getStringExtra("url");
        LogUtils.i(TAG, "from:" + getIntent().getStringExtra("from") + " url:" + url);
        // A missing or empty extra loads nothing and leaves a blank page, while the result is
        // still RESULT_OK.
        if (!TextUtils.isEmpty(url)) {
            progresswebview.loadUrl(url);
        }
    }

    /**
     * Back goes through the page history first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The null check covers a key event after onDestroy has cleared the field. With no history
        // left, the key falls through and the activity closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && progresswebview != null && progresswebview.canGoBack()) {
            progresswebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        progresswebview.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        progresswebview.onResume();
    }

    @Override
    protected void onDestroy() {
        if (progresswebview != null) {
            // Loading an empty page and clearing history first, then removing the view from its
            // parent before destroy, releases the page's content. Nulling the field afterwards
            // makes the guards above skip it.
            progresswebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            progresswebview.clearHistory();
            ((ViewGroup) progresswebview.getParent()).removeView(progresswebview);
            progresswebview.destroy();
            progresswebview = null;
        }
        super.onDestroy();
    }
}
