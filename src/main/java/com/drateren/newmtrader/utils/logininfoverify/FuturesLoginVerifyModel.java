/*
 * Adapts the futures trader feed to the verification model contract. Status queries read straight
 * from the shared feed. Each request method stores its callback, re-registers this instance as an
 * observer of the feed, then sends the request. Replies arrive as TraderTag notifications through
 * update, which hands each tag to handleTag on the main thread; there the tag type picks which
 * stored callback gets success or the failure message. Only one instance of this class is
 * subscribed at a time, tracked in a static field.
 */
package com.drateren.newmtrader.utils.logininfoverify;

import com.drateren.beans.ErrorCode;
import com.drateren.beans.QuestionInfo;
import com.drateren.newmtrader.appbase.BaseApp;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.tag.TraderTag;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class FuturesLoginVerifyModel implements VerifyUtils.Model, Observer {

    /**
     * Kept until a later request replaces it and not cleared after it fires, so every later tag of
     * type 230 reaches it again.
     */
    private VerifyUtils.Call sendSMSCall;
    /**
     * Shared by verifyQA and verifySMS, so whichever verification was started last receives the
     * type 231 reply.
     */
    private VerifyUtils.Call loginVerify;
    private TraderDataFeed dataFeed;
    /**
     * Static across instances and changed only under the class lock in register, so removing the
     * old observer and adding the new one happen as one step.
     */
    private static FuturesLoginVerifyModel registeredModel;

    public FuturesLoginVerifyModel() {
        dataFeed = TraderDataFeedFactory.getInstances(BaseApp.getInstance());
        // Subscribing at construction also unsubscribes whichever model of this class was
        // registered before.
        register();
    }

    /**
     * Registers on the shared feed instance, so every tag the feed publishes reaches update. Only
     * the model that was created or sent a request last stays registered; the previous one is
     * removed.
     */
    private void register() {
        synchronized (FuturesLoginVerifyModel.class) {
            if (registeredModel != null) {
                registeredModel.dataFeed.deleteObserver(registeredModel);
            }
            registeredModel = this;
            dataFeed.addObserver(this);
        }
    }

    @Override
    public boolean hasSetMac() {
        return dataFeed.getExistMac();
    }

    @Override
    public boolean hasSetQA() {
        return dataFeed.getHasSetQA();
    }

    @Override
    public List<QuestionInfo> getQAList() {
        return dataFeed.getQuestionList();
    }

    @Override
    public String getPhoneNumber() {
        return dataFeed.getUserMobile();
    }

    @Override
    public void sendSMSMessage(VerifyUtils.Call sendSMSCall) {
        // Re-registering before sending makes this instance the observer that gets the reply,
        // taking over from any model created since.
        register();
        dataFeed.sendReqVerifyCode();
        this.sendSMSCall = sendSMSCall;
    }

    @Override
    public void verifyQA(String question, String answer, boolean remember, VerifyUtils.Call loginVerify) {
        this.loginVerify = loginVerify;
        register();
        // The question path passes "1" with the question and answer and leaves phone and code
        // empty; remember true becomes "1", false "0".
        dataFeed.sendSafeVerify("1",
                question, answer,
                "", "", remember ? "1" : "0");
    }

    @Override
    public void verifySMS(String code, boolean remember, VerifyUtils.Call loginVerify) {
        this.loginVerify = loginVerify;
        register();
        // The SMS path passes "2", leaves question and answer empty, and reads the phone number
        // from the feed at send time.
        dataFeed.sendSafeVerify("2",
                "", "",
                getPhoneNumber(), code, remember ? "1" : "0");
    }

    private VerifyUtils.Call loadQACall;

    @Override
    public void loadQA(VerifyUtils.Call loadQACall) {
        this.loadQACall = loadQACall;
        register();
        dataFeed.sendQuestionListSearch();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof TraderTag) {
            // Each tag is wrapped in a one-item stream so the callbacks, which touch the view, run
            // on the Android main thread and not on whatever thread notified the observers.
            io.reactivex.Observable.just((TraderTag) arg)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(item -> {
                        handleTag(item);
                    });
        }
    }

    private void handleTag(TraderTag arg) {
        // Tags of other types are ignored. A result equal to ErrorCode.SUCCESS calls success; any
        // other message is passed to fail as the reason. With no stored callback the tag is
        // dropped.
        switch (arg.mType) {
            case 230:
                String sendCodeReason = arg.TRADER_SOCKET_REQVERIFYCODE_ERROR_MSG;
                if (sendSMSCall != null) {
                    if (sendCodeReason.equals(ErrorCode.SUCCESS)) {
                        sendSMSCall.success();
                    } else {
                        sendSMSCall.fail(sendCodeReason);
                    }
                }
                break;
            case 231:
                String verifyReason = arg.TRADER_SOCKET_SAFEVERIFY_ERROR_MSG;
                if (loginVerify != null) {
                    if (verifyReason.equals(ErrorCode.SUCCESS)) {
                        loginVerify.success();
                    } else {
                        loginVerify.fail(verifyReason);
                    }
                }
                break;
            case 233:
                String msgLoadQA = arg.TRADER_SOCKET_ONLY_GET_QUESTION_ERROR_MSG;
                if (loadQACall != null) {
                    if (msgLoadQA.equals(ErrorCode.SUCCESS)) {
                        loadQACall.success();
                    } else {
                        loadQACall.fail(msgLoadQA);
                    }
                }
                break;
            default:
                break;
        }
    }

}
