/*
 * Drives the password and security-question change screens by passing user input to a
 * market-specific model and mapping asynchronous replies back onto the view. The constructor picks
 * a stock or futures model, and every later call goes through it. Each model request carries a
 * ChangeUtils.Call whose success or fail then updates the view, shows a toast, and for password
 * changes logs the user out. delete must be called when the screen goes away so the model stops
 * observing its data feed.
 */
package com.drateren.newmtrader.utils.logininfochange;

import android.content.Context;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.UpdateTraderPasswordActivity;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeedFactory;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.logininfoverify.UpdateQAShowEvent;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class ChangePresenter implements ChangeUtils.Presenter {
    private ChangeUtils.Model model;
    private ChangeUtils.View view;
    private MarketTpye.GeneralType type;
    /**
     * Matches one or more ASCII letters, digits or characters in U+3400 to U+9FFF (CJK
     * ideographs); an empty answer, spaces or punctuation fail.
     */
    String answerPattern = "^[0-9a-zA-Z\u3400-\u9fff]+$";

    public ChangePresenter(ChangeUtils.View view, MarketTpye.GeneralType type) {
        this.view = view;
        this.type = type;
        // Only STOCK and FUTURE assign a model; any other type leaves it null, so every later
        // method relies on one of these two.
        switch (type) {
            case STOCK:
                model = new StockChangeModel();
                break;
            case FUTURE:
                model = new FuturesChangeModel();
                break;

        }
    }

    @Override
    public void init() {
        view.showChangePassword();
        view.showQAList(model.getQAList());
        // A null list counts as loaded and calls hideQALoad; only a non-null empty list shows the
        // load-failed state.
        if (model.getQAList() != null && model.getQAList().isEmpty()) {
            view.showQALoadFaild();
        } else {
            view.hideQALoad();
        }
    }

    @Override
    public void changePassword(final Context context, final String loginType,String oldPassword, String newPassword) {
        // The model keeps this callback and fires it later when the server reply arrives, so the
        // code below runs after the request, not inline.
        model.changePassword(oldPassword, newPassword, new ChangeUtils.Call() {
            @Override
            public void success() {
                ToastUtil.showShort(context.getString(R.string.orderpage_modifypassword_notify2));
                view.changePWDSuccess();
                view.dismiss();
                // "0" logs out the futures feed and "1" the stock feed; any other value logs out
                // neither, and loginType must be non-null for equals.
                if(loginType.equals("0")){
                    TraderDataFeedFactory.getInstances(context).loginOut();
                }else if(loginType.equals("1")){
                    StockTraderDataFeedFactory.getInstances(context).loginOut();
                }
                // The activity is finished only when the context passed in is that activity; other
                // contexts are left open.
                if(context instanceof UpdateTraderPasswordActivity){
                    UpdateTraderPasswordActivity updateTraderPasswordActivity=(UpdateTraderPasswordActivity)context;
                    updateTraderPasswordActivity.finish();
                }
            }

            @Override
            public void fail(String msg) {
                ToastUtil.showShort(msg);
                view.dismiss();
            }
        });
    }

    @Override
    public void changeQA(final Context context, String pwd, String question, String answer) {
        // The answer is checked locally first; a failing answer never reaches the model and only
        // dismisses the view.
        if (!Pattern.matches(answerPattern, answer)) {
            ToastUtil.showShort(context.getString(R.string.encrypted_answers_not_special));
            view.dismiss();
        }else  {
            model.changeQA(pwd, question, answer, new ChangeUtils.Call() {
                @Override
                public void success() {
                    view.dismiss();
                    // The model's flag is set before the event is posted, so listeners that react
                    // to UpdateQAShowEvent already see the question as set.
                    model.chanedQA();
                    EventBus.getDefault().post(new UpdateQAShowEvent());
                    ToastUtil.showShort(context.getString(R.string.encrypted_set_success));
                }

                @Override
                public void fail(String msg) {
                    view.dismiss();
                    LogUtils.i("cccccccccccccccccccccccccc"+msg);
                    ToastUtil.showShort(msg);
                }
            });
        }

    }

    @Override
    public void loadQA() {
        view.showQALoading();
        // On success the list is read from the model again, because the callback carries no data.
        model.loadQA(new ChangeUtils.Call() {
            @Override
            public void success() {
                view.hideQALoad();
                view.showQAList(model.getQAList());
            }

            @Override
            public void fail(String msg) {
                view.showQALoadFaild();
            }
        });
    }

    @Override
    public void delete() {
        // Unregisters the model from its data feed; without it the model keeps receiving replies
        // after the view is gone.
        model.delete();
    }

}
