/*
 * Ties a send-again button to a countdown of 120 created by CountdownUtil, and lets that countdown
 * survive the button being recreated. Each countdown is an SMSConsumer stored in the CountdownUtil
 * singleton under a tag. bindDountdown hands a running consumer to a new button, releases the
 * button when it detaches, and on a click starts a fresh countdown, stores the consumer and runs
 * the callback. The consumer rewrites the button text on each tick and re-enables the button when
 * the countdown completes.
 */
package com.drateren.newmtrader.utils;

import android.content.Context;
import android.widget.Button;

import com.jakewharton.rxbinding2.view.RxView;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.utils.logininfoverify.VerifyUtils;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ButtonCountdownUtil {
    private ButtonCountdownUtil() {
    }

    /**
     * 将button与一个倒计时绑定，并指定成功请求验证码后进行的操作
     * @param context 上下文
     * @param button button控件
     * @param countdownTag 需要绑定的倒计时标签
     * @param callback 点击后将执行的一些逻辑
     *             如：触发手机验证码的请求
     */
    public static void bindDountdown(Context context, Button button, String countdownTag, VerifyUtils.Call callback){
        // A countdown already running under this tag takes over the new button and keeps it
        // disabled until the countdown ends.
        if (CountdownUtil.getInstance().hasTag(countdownTag)){
            ((SMSConsumer)CountdownUtil.getInstance().get(countdownTag)).setButton(button);
            button.setEnabled(false);
        }
        // When this button leaves its window, the stored consumer lets go of it.
        RxView.detaches(button).subscribe(aVoid -> {
            if (CountdownUtil.getInstance().hasTag(countdownTag)){
                ((SMSConsumer)CountdownUtil.getInstance().get(countdownTag)).clearButton(button);
            }
        });
        // throttleFirst drops further clicks for two seconds after one is accepted, so a quick
        // double tap does not start two countdowns or send two requests.
        RxView.clicks(button).throttleFirst(2,TimeUnit.SECONDS).subscribe(aVoid -> {
            /**
             * 创建一个消费者
             * 并且启动一个120秒的倒计时
             * 并且将消费者绑定一个tag，以便在其他界面同样可以拿到此消费者
             * 最后执行回调
             */
            SMSConsumer smsConsumer = new SMSConsumer(button,countdownTag,context.getApplicationContext());
            // The consumer subscribes before it is stored, and its onSubscribe disables the button
            // at once.
            CountdownUtil.getInstance().creatDountdown((long) 120)
                    .subscribe(smsConsumer);
            smsConsumer.setButton(button);
            // put replaces any earlier consumer under the tag, and callback.success runs as soon
            // as the countdown has started.
            CountdownUtil.getInstance().put(countdownTag,smsConsumer);
            callback.success();
        });
    }
    /**
     * 倒计时的消费者
     */
    private static class SMSConsumer extends CountdownUtil.CountdownObserver {
        /**
         * 需要绑定的button
         */
        private Button button;
        /**
         * 上下文
         */
        private Context context;
        /**
         * bindDountdown passes the application context, so the consumer kept in the singleton does
         * not hold an Activity.
         */
        public SMSConsumer(Button button,String tag,Context context) {
            super(tag);
            this.button = button;
            this.context = context;
        }
        /**
         * 重新设置button的方法
         * @param button
         */
        public void setButton(Button button) {
            this.button = button;
        }
        private void clearButton(Button button) {
            // Only the button the consumer currently holds is released, so a late detach of an
            // older button, after setButton moved to a newer one, changes nothing.
            if (this.button == button) {
                this.button = null;
                // The countdown may end while detached, so the button is left ready for a resend.
                button.setText(R.string.send_again);
                button.setEnabled(true);
            }
        }
        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            // Relies on the button given to the constructor; bindDountdown subscribes right after
            // construction.
            button.setEnabled(false);
        }
        @Override
        public void onNext(Long times) {
            super.onNext(times);
            // After clearButton the countdown keeps running without a view, and ticks are ignored
            // until setButton attaches another button.
            if (button==null){
                return;
            }
            // A tick of 0 shows the plain resend text; other ticks append the value in
            // parentheses.
            if (times==0){
                button.setText(R.string.send_again);
            }else {
                button.setText(context.getString(R.string.send_again) + "(" + times + ")");
            }
        }
        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
        @Override
        public void onComplete() {
            super.onComplete();
            // Only an attached button is re-enabled here; a detached one was already re-enabled by
            // clearButton.
            if (button==null){
                return;
            }
            button.setEnabled(true);
        }
    }
}
