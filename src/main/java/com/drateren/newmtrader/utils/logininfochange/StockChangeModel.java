/*
 * Carries out password and security-question changes over the stock trading data feed, mirroring
 * the futures model with stock reply codes. Requests go through the shared stock feed singleton
 * and each caller's callback is kept per request kind. TraderTag notifications arriving at update
 * are moved to the Android main thread and routed by type code to the matching callback. The
 * constructor registers this object as an observer, so delete must be called to detach it.
 */
package com.drateren.newmtrader.utils.logininfochange;

import com.drateren.beans.ErrorCode;
import com.drateren.beans.QuestionInfo;
import com.drateren.newmtrader.appbase.BaseApp;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeedFactory;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class StockChangeModel implements ChangeUtils.Model ,Observer{
    private StockTraderDataFeed dataFeed;
    /**
     * One stored callback per request kind; a new request of the same kind overwrites the earlier
     * one.
     */
    private ChangeUtils.Call changePasswordCall,changeQACall,changeLoadQACall;
    public StockChangeModel(){
        // Registering here means every instance receives all feed notifications until delete is
        // called.
        dataFeed= StockTraderDataFeedFactory.getInstances(BaseApp.getInstance());
        dataFeed.addObserver(this);

    }
    @Override
    public List<QuestionInfo> getQAList() {
        return dataFeed.getQuestionList();
    }

    @Override
    public void changePassword(String oldPassword, String newPassword,ChangeUtils.Call call) {
        this.changePasswordCall=call;
        // Logs the feed's connection state before sending.
        LogUtils.d("laji",dataFeed.isConnrcted());
        dataFeed.sendModifyPWDMessage(oldPassword,newPassword);
    }

    @Override
    public void changeQA(String pwd, String question, String answer,ChangeUtils.Call call) {
        this.changeQACall=call;
        dataFeed.sendSetVerifyQA(pwd,question,answer);
    }

    @Override
    public void loadQA(ChangeUtils.Call call) {
        this.changeLoadQACall=call;
        dataFeed.sendQuestionListSearch();
    }

    @Override
    public void chanedQA() {
        dataFeed.setHasSetQA(true);
    }

    @Override
    public void delete() {
        // Unlike the futures model there is no null check; the constructor always assigns dataFeed
        // first.
        dataFeed.deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object o) {
        if (o instanceof TraderTag) {
            // Handling is moved to the main thread because callbacks end up updating views and
            // showing toasts.
            io.reactivex.Observable.just((TraderTag) o)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(traderTag -> {
                        handleTag(traderTag);
                    });

        }
    }
    private void handleTag(TraderTag traderTag){
        String msg;
        // 322, 332 and 333 are the stock reply codes for password change, question setting and
        // question list; other tags are ignored.
        switch (traderTag.mType){
            case 322: //修改密码
                msg=traderTag.STOCK_TRADER_TYPE_ERROR_MSG;
                // The callback is checked before the message is compared, so a reply with no
                // pending callback is dropped. The callback is not cleared afterwards, so a
                // repeated tag fires it again.
                if(changePasswordCall!=null){
                    if(msg.equals(ErrorCode.SUCCESS))
                        changePasswordCall.success();
                    else changePasswordCall.fail(msg);
                }
                break;
            case 332: //设置验证问题
                msg=traderTag.STOCK_TRADER_SOCKET_SETVERIFYQA_ERROR_MSG;
                if(changeQACall!=null){
                    if(msg.equals(ErrorCode.SUCCESS))
                        changeQACall.success();
                    else changeQACall.fail(msg);
                }
                break;
            case 333: //获取最新的验证问题
                // Only signals success; the presenter then reads the list through getQAList.
                msg=traderTag.STOCK_TRADER_SOCKET_ONLY_GET_QUESTION_ERROR_MSG;
                if(changeLoadQACall!=null){
                    if(msg.equals(ErrorCode.SUCCESS))
                        changeLoadQACall.success();
                    else changeLoadQACall.fail(msg);
                }
                break;
        }
    }
}
