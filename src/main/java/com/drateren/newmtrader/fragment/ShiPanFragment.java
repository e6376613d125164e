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
import com.drateren.newmtrader.db.beandao.SysDictDao;
import com.drateren.newmtrader.utils.LogUtils;

/**
 * 实盘开户：在网页中填写并提交真实开户申请，地址取自系统字典 openaccount_online_addr
 * (SysDictDao.getOpenAccountAddress).
 * Without an address the page stays empty.
 */
public class ShiPanFragment extends BaseFragment {

    private ProgressWebView progresswebview;

    public static ShiPanFragment newInstance() {
        return new ShiPanFragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.shi_pan_fragment;
    }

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
        String url = new SysDictDao(getActivity()).getOpenAccountAddress();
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
