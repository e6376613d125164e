/*
 * Runs a timed wait during trade login. getInstance must be called before start, because it sets
 * the context and market kind that the next observer is built with. Each start creates an observer
 * that shows a loading dialog when it subscribes to a countdown from CountdownUtil. If that
 * countdown completes, the observer stops the trade data feed for its market kind and shows a
 * timeout toast. cancel only dismisses the dialog and ends the countdown, while stop also stops
 * the matching feed.
 */
package com.drateren.newmtrader.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.CustomDialog;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.ChinaFuturesTradeDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeedFactory;

import io.reactivex.disposables.Disposable;

/**
 * 交易登录的倒计时
 */
public class LoginOutCountdownUtil {

    private final static String TAG = "LoginOutCountdownUtil";
    private Context context;
    private MarketTpye.GeneralType type;
    private LoginOutObserver loginOutObserver;

    private LoginOutCountdownUtil() {
    }

    /**
     * Every call returns the same instance and overwrites its context and market kind. An observer
     * that is already running keeps the values it was built with, so stop and cancel act on the
     * feed chosen when start ran.
     */
    public static LoginOutCountdownUtil getInstance(Context context, MarketTpye.GeneralType tpye) {
        LoginOutCountdownUtil loginOutCountdownUtil = LoginOutCountdownUtil.HolderClass.loginOutCountdownUtil;

        loginOutCountdownUtil.setType(tpye);
        loginOutCountdownUtil.setContext(context);
        return loginOutCountdownUtil;
    }

    private void setType(MarketTpye.GeneralType tpye) {
        this.type = tpye;
    }

    private void setContext(Context mcontext) {
        this.context = mcontext;
    }

    /**
     * 启动
     */
    public void start() {
        LogUtils.d(TAG, "start()" + hashCode());
        // Dismisses any earlier dialog and disposes its countdown, so a repeated start replaces
        // the old dialog instead of leaving a second one showing.
        cancel();
        loginOutObserver = new LoginOutObserver(context, type, type.name());
        CountdownUtil.getInstance().creatDountdown(60L).subscribe(loginOutObserver);
    }

    public void start(String msg) {
        LogUtils.d(TAG, "start(msg)" + hashCode());
        cancel();
        loginOutObserver = new LoginOutObserver(context, type, type.name());
        // The text is set before subscribing because the dialog is shown in onSubscribe, so the
        // custom message is already in place when it appears.
        loginOutObserver.setMessage(msg);
        CountdownUtil.getInstance().creatDountdown(60L).subscribe(loginOutObserver);
    }

    /**
     * 关闭
     */
    public void stop() {
        LogUtils.d(TAG, "stop()" + hashCode());
        // Does nothing if start was never called or the countdown is already disposed. Otherwise
        // it disposes the countdown, stops the matching data feed and dismisses the dialog.
        if (loginOutObserver != null && loginOutObserver.getDisposable() != null) {
            if (!loginOutObserver.getDisposable().isDisposed()) {
                loginOutObserver.dispose();
            }
        }
    }

    /**
     * 关闭dialog
     */
    public void cancel() {
        LogUtils.d(TAG, "cancel()" + hashCode());
        if (loginOutObserver != null && loginOutObserver.getDisposable() != null) {
            if (!loginOutObserver.getDisposable().isDisposed()) {
                LogUtils.d(TAG, "getDisposable()");
                loginOutObserver.cancel();
            }
        }
    }

    /**
     * 倒计时期间显示登录中的对话框
     */
    private static class LoginOutObserver extends CountdownUtil.CountdownObserver {
        private Context context;
        private Dialog loginDialog;
        private MarketTpye.GeneralType type;

        public LoginOutObserver(Context context, MarketTpye.GeneralType tpye, String tag) {
            //为了区分期货登录还是股票登录
            super(tag);
            this.context = context;
            this.type = tpye;
            // The dialog's cancel click is wired to the feed instance of the same market kind that
            // stop() later halts, so cancelling from the dialog and timing out reach the same
            // feed.
            CustomDialog dialog = new CustomDialog(context);
            loginDialog = dialog.createLoadDialog(context.getString(R.string.tab2fragment_toast_logining), false);
            switch (tpye) {
                case FUTURE:
                    dialog.setCancelClick(context, loginDialog, TraderDataFeedFactory.getInstances(context));
                    break;
                case STOCK:
                    dialog.setCancelClick(context, loginDialog, StockTraderDataFeedFactory.getInstances(context));
                    break;
                case CFUTURE:
                    dialog.setCancelClick(context, loginDialog, ChinaFuturesTradeDataFeedFactory.getInstances(context));
                    break;
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            loginDialog.show();
        }

        @Override
        public void onNext(Long aLong) {
            super.onNext(aLong);
            LogUtils.i("LoginOutCountdownUtil.....onNext" + aLong);
        }

        @Override
        public void onComplete() {
            super.onComplete();
            //超过计时未登陆关闭
            stop();
            // This point is reached only when the countdown runs to its end without cancel() or
            // dispose() having been called first.
            ToastUtil.showShort(context.getString(R.string.tab2fragment_toast_login_timeout));
        }

        /**
         * 退出的时候需要主动关闭
         */
        public void dispose() {
            // Relies on a non-null disposable; the outer stop() checks this before calling.
            getDisposable().dispose();
            stop();
        }

        /**
         * 停止
         */
        public void cancel() {
            // Unlike stop(), this leaves the data feed running. Nulling the field makes a second
            // cancel skip the dispose.
            loginDialog.dismiss();
            if (disposable != null) {
                disposable.dispose();
                disposable = null;
            }
        }

        private void stop() {
            switch (type) {
                case FUTURE:
                    TraderDataFeedFactory.getInstances(context).stop();
                    break;
                case STOCK:
                    StockTraderDataFeedFactory.getInstances(context).stop();
                    break;
                case CFUTURE:
                    ChinaFuturesTradeDataFeedFactory.getInstances(context).stop();
                    break;
            }
            loginDialog.dismiss();
        }

        public void setMessage(String msg) {
            // The loading dialog's layout must contain dialog_load_tips for setText to have a view
            // to write to.
            TextView textView = loginDialog.findViewById(R.id.dialog_load_tips);
            textView.setText(msg);
        }
    }

    private static class HolderClass {
        /**
         * Holder idiom: the instance is built when getInstance first touches HolderClass, and
         * class initialization guarantees it is built once.
         */
        private final static LoginOutCountdownUtil loginOutCountdownUtil = new LoginOutCountdownUtil();
    }
}
