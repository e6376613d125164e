package com.drateren.newmtrader.utils.logininfoverify;

import android.content.Context;

import com.drateren.beans.QuestionInfo;

import java.util.List;

/**
 * Holds the contracts between the verify page, its presenter, and the stock or futures models.
 */
public class VerifyUtils {

    /**
     * Models call this each time a matching result tag arrives. fail receives the feed's message
     * text unchanged.
     */
    public interface Call {
        /**
         * 请求成功
         */
        void success();

        /**
         * 请求失败
         */
        void fail(String msg);
    }

    public interface View {

        /**
         * 显示问题验证界面
         */
        void showQAVerify();

        /**
         * 显示短信验证界面
         */
        void showSMSVerify();

        /**
         * 显示登录问题界面
         */
        void showQAList(List<QuestionInfo> questionInfos);

        /**
         * 密保验证失败
         */
        void verifyFail();

        /**
         * 验证请求发送出去了
         */
        void verifyStart();

        /**
         * 显示需要验证的手机号码
         */
        void showVerifyPhoneNumber(String phone);

        /**
         * 是否显示问题设置
         */
        void canShowQAChang(boolean isShow);

        /**
         * 是否能进行密保验证
         */
        void canShowQA(boolean isShow);

        /**
         * 隐藏加载中
         */
        void hideQALoad();

        /**
         * 显示正在加载
         */
        void showQALoading();

        /**
         * 显示加载失败
         */
        void showQALoadFaild();

        /**
         * 关闭当前页面
         */
        void dismiss();
    }

    /**
     * Implementations keep one pending callback per request kind, so a new request replaces the
     * previous callback.
     */
    public interface Model {
        /**
         * 是否设置MAC地址
         */
        boolean hasSetMac();

        /**
         * 是否设置密保问题
         */
        boolean hasSetQA();

        /**
         * 获取密保问题列表
         */
        List<QuestionInfo> getQAList();

        /**
         * 获取用户手机号码
         */
        String getPhoneNumber();

        /**
         * 发送短信请求
         */
        void sendSMSMessage(VerifyUtils.Call sendSMSCall);

        /**
         * @param question     问题
         * @param message      答案
         * @param saveCache    是否记住本次密钥
         * @param loginVerify  验证结果回调
         */
        void verifyQA(String question, String message, boolean saveCache, VerifyUtils.Call loginVerify);

        /**
         * @param smsMessage  短信验证码
         * @param saveCache   是否记住本次密钥
         * @param loginVerify 验证结果回调
         */
        void verifySMS(String smsMessage, boolean saveCache, VerifyUtils.Call loginVerify);

        /**
         * 重新加载问题列表
         */
        void loadQA(VerifyUtils.Call loadQACall);
    }

    /**
     * A Context is passed per call because the presenter uses it for toasts and string resources.
     */
    public interface Presenter {

        /**
         * 页面初始化
         */
        void init();

        /**
         * 页面关闭
         */
        void release();

        /**
         * 问题答案验证
         *
         * @param question  问题
         * @param answer    答案
         * @param saveCache 是否记住本次密钥
         */
        void verifyQA(Context context, String question, String answer, boolean saveCache);

        /**
         * 发送短信验证码
         */
        void sendVerifySMS(Context context);

        /**
         * 短信验证
         *
         * @param sms       短信
         * @param saveCache 是否记住本次密钥
         */
        void verifySMS(Context context, String sms, boolean saveCache);

        /**
         * 重新加载问题列表
         */
        void loadQA();

    }


}
