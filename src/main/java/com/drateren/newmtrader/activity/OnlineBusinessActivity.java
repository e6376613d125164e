/*
 * Shows a web page for online business in a WebView whose address is built from a stored base
 * address and an AES-encrypted query holding the account ID and password of the chosen account.
 * onCreate calls initData first to choose the account type from the "type" intent extra and build
 * url. It then calls initView, which reads url and isFutures to set the title and load either url
 * or a fixed default page. Two nested clients update the progress bar and title and route some
 * links to outside apps. The back key walks the web history, and onDestroy tears the WebView down
 * and nulls the field that the progress callback checks.
 */
package com.drateren.newmtrader.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.ProgressWebView;
import com.drateren.newmtrader.db.beandao.SysDictDao;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.encrypt.AESOperator;

public class OnlineBusinessActivity extends BaseActivity {
    @BindView(R.id.iv_actionbar_left)
    ImageView ivActionbarLeft;
    @BindView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;
    @BindView(R.id.iv_actionbar_right)
    ImageView ivActionbarRight;
    @BindView(R.id.rl_actionbar)
    RelativeLayout rlActionbar;
    @BindView(R.id.progresswebview)
    ProgressWebView progresswebview;
    /**
     * Full address that gets loaded; it stays null when the base address or the encrypted query is
     * missing, and initView then loads the fixed default page instead.
     */
    private String url;
    /**
     * Chooses the action bar title; it keeps its default false for any type other than "futures",
     * so those cases show the stock title.
     */
    private boolean isFutures;
    private String encryptedEndUrl, endUrl, startUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView reads url and isFutures, which only initData sets.
        initData();
        initView();
    }

    private void initData() {
        String type = getIntent().getStringExtra("type");
        // "futures" pairs the futures login with getOnlineBusinessUrl(true); "stock" pairs the
        // stock login with getOnlineBusinessUrl(false).
        if (type.equals("futures")) {
            endUrl = "userId=" + Global.userAccount + "&password=" + Global.userPassWd;
            startUrl = new SysDictDao(this).getOnlineBusinessUrl(true);
            isFutures = true;
        } else if (type.equals("stock")) {
            endUrl = "userId=" + Global.stockUserAccount + "&password=" + Global.stockUserPassWd;
            startUrl = new SysDictDao(this).getOnlineBusinessUrl(false);
            isFutures = false;
        }
        // An exception from encryption is only printed, so encryptedEndUrl stays null and the
        // check below catches it.
        try {
            encryptedEndUrl = AESOperator.ecbEncrypt(endUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The early return only skips building url; onCreate still calls initView, which then
        // loads the default page.
        if (encryptedEndUrl == null || startUrl == null) {
            ToastUtil.showShort(getString(R.string.network_error));

            return;
        }
        // The whole cipher text forms the query with no parameter name, e.g. base "…/open" and
        // cipher "Xy9" give "…/open?Xy9".
        url = startUrl + "?" + encryptedEndUrl;
        
        // the query carries the encrypted credentials, so only the base address is logged
        LogUtils.i("onlineBusinessActivity...", "url:" + startUrl);
    }

    private void initView() {
        ivActionbarLeft.setVisibility(View.VISIBLE);
        tvActionbarTitle.setText(getString(isFutures ? R.string.online_business_futures : R.string.online_business_stock));
        WebSettings webSettings = progresswebview.getSettings();
        //设置support支持JavaScript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        //设置WebView是否允许WebView使用ContentProvider
        webSettings.setAllowContentAccess(true);
        // 使能Zoom工具
        webSettings.setBuiltInZoomControls(true);
        // 支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);//设置webview推荐使用的窗口，设置为true
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setDefaultTextEncodingName("UTF-8");
        //设置是否要阻塞网络图片加载
        webSettings.setBlockNetworkImage(false);
        // Mixed content mode exists only from API 21; NEVER_ALLOW stops a secure page from loading
        // insecure sub-resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // These file-URL access setters were added in API 16, hence the version guard.
        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            //禁止文件URL中的JS访问任意来源
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        progresswebview.setWebViewClient(new MyWebViewClient());
        progresswebview.setWebChromeClient(new MyChromeWebClient());
        progresswebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Only http and https download links are passed to an outside app through ACTION_VIEW; any
        // other scheme is ignored and nothing is downloaded in this view.
        progresswebview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // 下载链接交给外部浏览器处理
                if (downloadUrl != null && (downloadUrl.startsWith("http://") || downloadUrl.startsWith("https://"))) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                }
            }
        });
        if (TextUtils.isEmpty(url)) {
            progresswebview.loadUrl("https://www.trading.example/");
        } else {
            progresswebview.loadUrl(url);
        }
    }


    /**
     * Hides the progress bar at 100 and shows and updates it below 100; the null check covers
     * callbacks arriving after onDestroy has cleared progresswebview.
     */
    public class MyChromeWebClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progresswebview != null) {
                if (newProgress == 100) {
                    progresswebview.progressbar.setVisibility(View.GONE);
                } else {
                    if (progresswebview.progressbar.getVisibility() == View.GONE)
                        progresswebview.progressbar.setVisibility(View.VISIBLE);
                    progresswebview.progressbar.setProgress(newProgress);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Passes the page title to the ProgressWebView.
            progresswebview.setmTitle(title);

        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.i("shouldOverrideUrlLoading", "url:" + url);
            int portStart = url.lastIndexOf(":") + 1;
            int portEnd = url.indexOf("/", portStart);
            /*判断从页面发来的代码是否是拨打电话的代码*/
            if (url.trim().startsWith("tel")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else if (portStart <= portEnd && url.substring(portStart, portEnd).equals("808")) {
                //交给外部客户端打开
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else {
                //网页继续加载
                view.loadUrl(url);
            }
            // Returning true stops the WebView's own loading, so links stay in this view only
            // through the explicit loadUrl in the last branch.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The null check mirrors the other callbacks; nothing further happens when the page
            // finishes.
            super.onPageFinished(view, url);
            if (progresswebview == null)
                return;

        }
    }

    /**
     * 点击后退按钮,让WebView后退一页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the web history while there is any; at the first page the activity
        // finishes. The method then returns false, so the event still goes to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (progresswebview.canGoBack()) {
                progresswebview.goBack();
                return true;
            }
            finish();
        }
        return false;
    }

    @OnClick(R.id.iv_actionbar_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes the WebView along with the activity lifecycle.
        progresswebview.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        progresswebview.onResume();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_online_business;
    }

    @Override
    protected void onDestroy() {
        if (progresswebview != null) {
            // Blanks the page, clears history, detaches the view from its parent, and then
            // destroys it. Nulling the field afterwards makes later progress callbacks skip their
            // work.
            progresswebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            progresswebview.clearHistory();
            ((ViewGroup)progresswebview.getParent()).removeView(progresswebview);
            progresswebview.destroy();
            progresswebview = null;
        }
        super.onDestroy();
    }
}
