/*
 * Groups the contracts for the login-info change feature: a passive view, a presenter that takes
 * user actions, a model that talks to a trading data feed, and a callback type linking model
 * results back to the presenter.
 */
package com.drateren.newmtrader.utils.logininfochange;

import android.content.Context;

import com.drateren.beans.QuestionInfo;

import java.util.List;

public class ChangeUtils {

    /**
     * Screen-side actions the presenter invokes to show progress, lists and results.
     */
    public interface View {
        void showChangePassword();

        void showChangeQA();

        void showQALoading();

        void hideQALoad();

        void showQALoadFaild();

        void showQAList(List<QuestionInfo> list);

        void dismiss();

        void changePWDSuccess();

        void changQASuccess();

        void changePWDFailure();



    }

    /**
     * type in changePassword selects which feed logs out after success ("0" futures, "1" stock).
     */
    public interface Presenter {
        void init();

        void changePassword(Context context , String type,String oldPassword , String newPassword);

        void changeQA(Context context , String pwd , String quesiotn , String answer);

        void loadQA();

        void delete();
    }

    /**
     * Requests are asynchronous; getQAList returns whatever list the feed currently holds.
     */
    public interface Model {
        public List<QuestionInfo> getQAList();

        public void changePassword(String oldPassword, String newPassword,Call call);

        public void changeQA(String pwd , String question , String answer , Call call);

        public void loadQA(Call call);

        public void chanedQA();

        public void delete();
    }

    /**
     * Exactly one of success or fail is called per handled reply; reason carries the server
     * message.
     */
    public interface Call {
        void success();

        void fail(String reason);
    }
}
