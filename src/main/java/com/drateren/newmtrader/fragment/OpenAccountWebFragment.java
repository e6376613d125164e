package com.drateren.newmtrader.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.ProgressWebView;
import com.drateren.newmtrader.utils.LogUtils;

/**
 * An open-account web page (ShiPanFragment, SimulationAccountOpenFragment): the layout's
 * progresswebview loads address(). Without an address the page stays empty.
 */
abstract class OpenAccountWebFragment extends BaseFragment {

    private ProgressWebView progresswebview;

    /** The page to load, from the system dictionary; empty or null when none is set. */
    protected abstract String address();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        progresswebview = view.findViewById(R.id.progresswebview);
        WebSettings webSettings = progresswebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Links open inside the page instead of an outside browser.
        progresswebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        String url = address();
        LogUtils.i(TAG, "url:" + url);
        if (!TextUtils.isEmpty(url)) {
            progresswebview.loadUrl(url);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        if (progresswebview != null) {
            ((ViewGroup) progresswebview.getParent()).removeView(progresswebview);
            progresswebview.destroy();
            progresswebview = null;
        }
        super.onDestroyView();
    }
}
