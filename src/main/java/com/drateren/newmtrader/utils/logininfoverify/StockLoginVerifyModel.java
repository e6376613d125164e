/*
 * Adapts the stock trader feed to the verification model contract, mirroring the futures model
 * with its own feed, tag types and result fields. Status queries read from the shared stock feed,
 * and the question list comes back as a fresh copy. Each request stores its callback, re-registers
 * this instance as the feed's only subscribed model of this class, then sends the request. Replies
 * arrive through update, are moved to the main thread, and handleTag routes each to the matching
 * stored callback.
 */
package com.drateren.newmtrader.utils.logininfoverify;

import com.drateren.beans.ErrorCode;
import com.drateren.beans.QuestionInfo;
import com.drateren.newmtrader.appbase.BaseApp;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeedFactory;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class StockLoginVerifyModel implements VerifyUtils.Model, Observer {

    private final static String TAG = "StockLoginVerifyModel";
    private VerifyUtils.Call sendSMSCall;
    private VerifyUtils.Call loadQACall;
    /**
     * Shared by both question and SMS verification; the one started last receives the type 331
     * reply.
     */
    private VerifyUtils.Call loginQAVerifyCall;
    private StockTraderDataFeed stockTraderDataFeed;
    /**
     * Static across instances and changed only under the class lock in register.
     */
    private static StockLoginVerifyModel registeredModel;

    public StockLoginVerifyModel() {
        stockTraderDataFeed = StockTraderDataFeedFactory.getInstances(BaseApp.getInstance());
        // Subscribing at construction also unsubscribes any earlier model of this class.
        register();
    }

    /**
     * Registers on the shared stock feed, so every published tag reaches update. Only the model
     * that was created or sent a request last stays registered; the previous one is removed.
     */
    private void register() {
        synchronized (StockLoginVerifyModel.class) {
            if (registeredModel != null) {
                registeredModel.stockTraderDataFeed.deleteObserver(registeredModel);
            }
            registeredModel = this;
            stockTraderDataFeed.addObserver(this);
        }
    }

    @Override
    public boolean hasSetMac() {
        return stockTraderDataFeed.getExistMac();
    }

    @Override
    public boolean hasSetQA() {
        return stockTraderDataFeed.getHasSetQA();
    }

    @Override
    public List<QuestionInfo> getQAList() {
        // Returns a new list on each call: empty when the feed has no list, otherwise holding the
        // feed's elements. Callers can test isEmpty or change it without touching the feed's own
        // list.
        List<QuestionInfo> questionInfos = new ArrayList<>();
        if (stockTraderDataFeed.getQuestionList() != null) {
            questionInfos.addAll(stockTraderDataFeed.getQuestionList());
        }
        return questionInfos;
    }

    @Override
    public String getPhoneNumber() {
        // The mobile number is read from the feed twice, once for the log and once for the return
        // value.
        LogUtils.d(TAG, stockTraderDataFeed.getUserMobile());
        return stockTraderDataFeed.getUserMobile();
    }

    @Override
    public void sendSMSMessage(VerifyUtils.Call sendSMSCall) {
        // Stored before registering and sending, so the callback is in place by the time this
        // instance becomes the observer.
        this.sendSMSCall = sendSMSCall;
        register();
        stockTraderDataFeed.sendReqVerifyCode();
        LogUtils.d(TAG, "smsSend ");
    }

    @Override
    public void verifyQA(String question, String answer, boolean remember, VerifyUtils.Call loginQAVerifyCall) {
        this.loginQAVerifyCall = loginQAVerifyCall;
        register();
        // The question path passes "1" with the question and answer and empty phone and code;
        // remember true becomes "1", false "0".
        stockTraderDataFeed.sendSafeVerify(
                "1", question, answer,
                "", "", remember ? "1" : "0");
        LogUtils.d(TAG, "qa = " + question);
    }

    @Override
    public void verifySMS(String smsMessage, boolean remember, VerifyUtils.Call loginQAVerifyCall) {
        this.loginQAVerifyCall = loginQAVerifyCall;
        register();
        // The SMS path passes "2", empty question and answer, and the number read from the feed at
        // send time.
        stockTraderDataFeed.sendSafeVerify(
                "2", "",
                "", getPhoneNumber(),
                smsMessage, remember ? "1" : "0");
    }

    @Override
    public void loadQA(VerifyUtils.Call loadQACall) {
        this.loadQACall = loadQACall;
        register();
        stockTraderDataFeed.sendQuestionListSearch();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof TraderTag) {
            // Each tag becomes a one-item stream so the callbacks run on the Android main thread,
            // not on the thread that notified the observers.
            io.reactivex.Observable.just((TraderTag) arg)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(item -> {
                        handleTag(item);
                    });
        }
    }

    /**
     * 处理通知
     */
    private void handleTag(TraderTag arg) {
        // Tags of other types are ignored. In each handled case a result equal to
        // ErrorCode.SUCCESS calls success, and any other message goes to fail as the reason.
        switch (arg.mType) {
            case 330:
                String resultSend = arg.STOCK_TRADER_SOCKET_REQVERIFYCODE_ERROR_MSG;
                // The result is compared before the callback is checked, so the message must be
                // non-null even when no callback is stored.
                if (resultSend.equals(ErrorCode.SUCCESS)) {
                    if (sendSMSCall != null) {
                        sendSMSCall.success();
                    }
                } else {
                    if (sendSMSCall != null) {
                        sendSMSCall.fail(resultSend);
                    }
                }
                break;
            case 331:
                String result = arg.STOCK_TRADER_SOCKET_SAFEVERIFY_ERROR_MSG;
                if (result.equals(ErrorCode.SUCCESS)) {
                    if (loginQAVerifyCall != null) {
                        loginQAVerifyCall.success();
                    }
                } else {
                    if (loginQAVerifyCall != null) {
                        loginQAVerifyCall.fail(result);
                    }
                }
                break;
            case 333:
                String msg = arg.STOCK_TRADER_SOCKET_ONLY_GET_QUESTION_ERROR_MSG;
                // With no stored callback the tag is dropped before its message is compared.
                if (loadQACall != null) {
                    if (msg.equals(ErrorCode.SUCCESS)) {
                        if (loadQACall != null) {
                            loadQACall.success();
                        }
                    } else {
                        if (loadQACall != null) {
                            loadQACall.fail(msg);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
