/*
 * Shows the subscription web page in an in-app WebView, with a title bar that mirrors the page
 * title and back handling that steps through pop-up windows and history. onCreate calls initView,
 * which configures the main WebView and reads the page URL from shared preferences, with the
 * built-in value as fallback. When Global.isStockLogin is set it appends login query parameters,
 * then loads the page. A page asking for a new window gets a second WebView added to flWeb and
 * tracked in newWebView. The back arrow, the hardware back key and onDestroy all close that pop-up
 * before going back in history or finishing.
 */
package com.drateren.newmtrader.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.encrypt.Base64;

/**
 * 说明: 认购
 */

public class HkRengouActivity extends BaseActivity {

    @BindView(R.id.iv_actionbar_left)
    ImageView ivActionbarLeft;
    @BindView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;
    @BindView(R.id.fl_web)
    FrameLayout flWeb;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.wv_rengou)
    WebView wvRengou;

    /**
     * The pop-up WebView made by onCreateWindow, or null when none is open; each close path
     * removes it from flWeb, destroys it and resets this to null.
     */
    private WebView newWebView;
    /**
     * Appended to the app's files directory to form the app cache path set in initWebViewSetting.
     */
    private String APP_CACAHE_DIRNAME = "/appWebCache";

    //认购页面地址
    private String RengouUrl = "http://203.0.113.10:2015/mobile_newShares";


    @Override
    protected int layoutId() {
        return R.layout.activity_hk_rengou;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView dereferences the @BindView fields, so it relies on them being set by the time
        // super.onCreate returns.
        initView();

    }

    private void initView() {
        ivActionbarLeft.setVisibility(View.VISIBLE);
        // Settings are applied before the first loadUrl so the first page already has JavaScript,
        // zoom and multi-window support.
        initWebViewSetting(wvRengou);
        // A value stored under hk_rengou_url_key wins; the hard-coded RengouUrl is only the
        // default when nothing is stored.
        RengouUrl = (String) SharePrefUtil.get(this, "hk_rengou_url_key", RengouUrl);
        // The parameters are appended after a literal '?', so the stored URL is expected to carry
        // no query string of its own.
        if (Global.isStockLogin)
            RengouUrl += "?c=" + Base64.encode(Global.stockUserAccount.getBytes()) + "&p=" + Base64.encode(Global.stockUserPassWd.getBytes());
        wvRengou.loadUrl(RengouUrl);  //加载url

        //日志中不输出带账号密码的查询参数
        LogUtils.i("HkRengouActivity", "RengouUrl:" + RengouUrl.split("\\?")[0] + "   Base64:" + Base64.encode(Global.stockUserAccount.getBytes()));

        //web客户端，打开链接等交互处理
        wvRengou.setWebViewClient(new WebViewClient() {
            //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps every link inside this
                // WebView instead of handing it to another app.
                LogUtils.i("shouldOverrideUrlLoading", "url:" + url);
                view.loadUrl(url);
                return true;
            }

            //这个回调接口可以获取到当前点击的连接
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // String.valueOf turns a null url into text, and splitting on '?' keeps only the
                // part before the query, so parameters are not logged.
                LogUtils.i("onPageStarted", "url：" + String.valueOf(url).split("\\?")[0]);
            }

            /**
             * 页面加载结束
             * @param view
             * @param url
             */
            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });

        //WebChromeClient这个类帮助处理JavaScript的对话框，网站图标，网站标题以及网页加载进度灯。
        wvRengou.setWebChromeClient(new WebChromeClient() {
            //这个回调接口可以获取web页面的加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            //这个回到可以获取web页面的网页标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each title the page reports replaces the action bar title.
                tvActionbarTitle.setText(title);
            }

            // 页面请求打开新窗口时，创建新的WebView承载
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog,
                                          boolean isUserGesture, Message resultMsg) {
                // Reached because multiple windows are enabled; the new view uses this activity as
                // context and is stacked inside flWeb above the main view.
                newWebView = new WebView(HkRengouActivity.this);
                initNewWebView(newWebView);
                flWeb.addView(newWebView);
                // Handing the new view back through the WebViewTransport and sending resultMsg
                // lets the WebView load the requested window into it; returning true reports that
                // a window was created.
                WebView.WebViewTransport mWebViewTransport = (WebView.WebViewTransport) resultMsg.obj;
                mWebViewTransport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }

        });

    }

    /**
     * Sets up a pop-up WebView with the same settings as the main one, plus link handling, title
     * mirroring and close handling.
     */
    private void initNewWebView(WebView mWebView) {
        initWebViewSetting(mWebView);
        //web客户端，打开链接等交互处理
        mWebView.setWebViewClient(new WebViewClient() {
            //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.i("shouldOverrideUrlLoading", "url:" + url);
                view.loadUrl(url);
                return true;
            }
        });

        //WebChromeClient这个类帮助处理JavaScript的对话框，网站图标，网站标题以及网页加载进度灯。
        mWebView.setWebChromeClient(new WebChromeClient() {
            //这个回调接口可以获取web页面的加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            //这个回到可以获取web页面的网页标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvActionbarTitle.setText(title);
            }

            // Runs when the page closes its own window; clearing newWebView here lets back
            // handling fall through to the main view again.
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
                if (window != null) {
                    flWeb.removeView(window);
                    window.destroy();
                    newWebView = null;
                }
            }
        });
    }

    @OnClick({R.id.iv_actionbar_left, R.id.tv_close})
    public void onViewClicked(View view) {
        // Back arrow closes an open pop-up first, else walks main-view history, and finishes only
        // when neither applies; the close text finishes at once.
        switch (view.getId()) {
            case R.id.iv_actionbar_left:
                if (null != newWebView) {
                    flWeb.removeView(newWebView);
                    newWebView.destroy();
                    newWebView = null;
                    // Returning here makes closing the pop-up consume the whole tap.
                    return;
                } else {
                    if (wvRengou.canGoBack())
                        wvRengou.goBack();
                    else
                        finish();
                }
                break;
            case R.id.tv_close:
                finish();
                break;
        }
    }

    /**
     * Shared setup for the main and pop-up WebViews; JavaScript, automatic window opening and
     * multiple-window support together are what let onCreateWindow fire.
     */
    private void initWebViewSetting(WebView mWebView) {

        WebSettings settings = mWebView.getSettings();
        // 设置支持JavaScript
        settings.setJavaScriptEnabled(true);
        // 设置自适应屏幕
        settings.setUseWideViewPort(true);
        // With the wide viewport on, overview mode zooms the page out to fit the screen width on
        // load.
        settings.setLoadWithOverviewMode(true);
        // 设置支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // 不显示缩放按钮
        settings.setDisplayZoomControls(false);
        // 设置页面允许访问文件
        settings.setAllowFileAccess(true);
        // 设置页面允许打开 javascript window
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 如果页面中超链接中使用了 target=“_blank“ 需要设置该项支持
        settings.setSupportMultipleWindows(true);
        // 自动加载图片
        settings.setLoadsImagesAutomatically(true);

        //设置字符编码
        settings.setDefaultTextEncodingName("utf-8");
        // 设置缓存模式：不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置缓存路径
        settings.setAppCachePath(HkRengouActivity.this.getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME);

        //开启DOM storage API功能
        settings.setDomStorageEnabled(true);
        //开启数据库API功能
        settings.setDatabaseEnabled(true);
        //开启Application Cache功能
        settings.setAppCacheEnabled(true);

    }

    /**
     * 监听返回键按下事件
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same order as the back arrow: close a pop-up, else go back in history; returning true
        // consumes the key, otherwise the superclass handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != newWebView) {
                flWeb.removeView(newWebView);
                newWebView.destroy();
                newWebView = null;
                return true;
            }
            if (wvRengou.canGoBack()) {
                wvRengou.goBack();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // The pop-up is torn down before the main view so neither WebView stays attached when the
        // activity goes away.
        if (null != newWebView) {
            flWeb.removeView(newWebView);
            newWebView.destroy();
            newWebView = null;
        }
        if (null != wvRengou) {
            // Loading empty HTML and clearing history stop the current page; the view is then
            // removed from its parent before destroy, as WebView.destroy expects a detached view.
            wvRengou.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wvRengou.clearHistory();
            ((ViewGroup) wvRengou.getParent()).removeView(wvRengou);
            wvRengou.destroy();
            wvRengou = null;
        }
        super.onDestroy();
    }


}
