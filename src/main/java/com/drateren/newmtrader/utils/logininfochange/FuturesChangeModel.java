/*
 * Carries out password and security-question changes over the futures trading data feed. Requests
 * are sent through the shared feed singleton, and the caller's callback is stored per request
 * kind. Replies come back as TraderTag notifications to update, are moved onto the Android main
 * thread, and are matched by type code to the stored callback. The constructor registers this
 * object as an observer, so delete must be called to detach it.
 */
package com.drateren.newmtrader.utils.logininfochange;

import com.drateren.beans.ErrorCode;
import com.drateren.beans.QuestionInfo;
import com.drateren.newmtrader.appbase.BaseApp;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class FuturesChangeModel implements ChangeUtils.Model,Observer {
    private TraderDataFeed dataFeed;
    /**
     * One stored callback per request kind; a new request of the same kind replaces the previous
     * callback.
     */
    private ChangeUtils.Call changePasswordCall,changeQACall,loadQACall;
    public FuturesChangeModel(){
        // Registering here means every instance receives all feed notifications until delete is
        // called.
        dataFeed= TraderDataFeedFactory.getInstances(BaseApp.getInstance());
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
    public void changeQA(String pwd, String question, String answer ,ChangeUtils.Call call) {
        this.changeQACall = call;
        dataFeed.sendSetVerifyQA(pwd,question,answer);
    }

    @Override
    public void loadQA(ChangeUtils.Call call) {
        this.loadQACall=call;
        dataFeed.sendQuestionListSearch();
    }

    @Override
    public void chanedQA(){
        dataFeed.setHasSetQA(true);
    }

    @Override
    public void delete() {
        // The null check lets delete run safely on an instance whose feed was never set.
        if (dataFeed != null) dataFeed.deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object o) {
        if (o instanceof TraderTag) {
            // update may be called on the feed's thread; this hops the handling to the main thread
            // so callbacks can touch views.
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
        // 222, 232 and 233 are the futures reply codes for password change, question setting and
        // question list; any other tag is ignored.
        switch (traderTag.mType){
            case 222: //修改密码
                msg = traderTag.TRADER_TYPE_ERROR_MSG;
                // Success only when the message equals ErrorCode.SUCCESS; any other string is
                // passed to fail as the reason. The callback is not cleared, so a later tag with
                // the same code calls it again.
                if(msg.equals(ErrorCode.SUCCESS)&&changePasswordCall!=null){

                    changePasswordCall.success();
                }else if(changePasswordCall!=null){
                    changePasswordCall.fail(msg);}
                    break;

            case 232://设置验证问题
                msg= traderTag.TRADER_SOCKET_SETVERIFYQA_ERROR_MSG;
                if(msg.equals(ErrorCode.SUCCESS)&&changeQACall!=null){
                    changeQACall.success();
                }else if(changeQACall!=null){
                    changeQACall.fail(msg);
                }
                break;

            case 233://获取最新的验证问题
                // The list itself is read afterwards through getQAList; this reply only signals
                // whether the fetch worked.
                msg= traderTag.TRADER_SOCKET_ONLY_GET_QUESTION_ERROR_MSG;
                if(msg.equals(ErrorCode.SUCCESS)&&loadQACall!=null){
                    loadQACall.success();
                }else if(loadQACall!=null){
                    loadQACall.fail(msg);
                }
                break;
        }
    }
}
