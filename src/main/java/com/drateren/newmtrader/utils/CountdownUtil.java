/*
 * Tracks running second-by-second countdowns by tag in one static map. The caller builds the timer
 * with creatDountdown, subscribes a CountdownObserver or a subclass, and registers that observer
 * with put. hasTag then reports true only while the observer is registered and not yet completed.
 * On completion the observer marks itself done and removes its own map entry; onComplete is the
 * only place that entry is cleared.
 */
package com.drateren.newmtrader.utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 *
 * 倒计时工具类
 *
 */
public class CountdownUtil {
    /**
     * This map is static, so the singleton and every observer share the same registry.
     */
    private static Map<String, CountdownObserver> countdownMap = new HashMap<>();

    private CountdownUtil() {

    }

    public static CountdownUtil getInstance() {
        return HolderClass.countDownUtil;
    }

    private static class HolderClass {
        private final static CountdownUtil countDownUtil = new CountdownUtil();
    }

    public boolean hasTag(String tag) {
        if (countdownMap.containsKey(tag)) {
            return !countdownMap.get(tag).isCompleted();
        }
        return false;
    }

    public CountdownObserver get(String tag) {
        return countdownMap.get(tag);
    }

    public void put(String tag, CountdownObserver countdownObserver) {
        countdownMap.put(tag, countdownObserver);
    }

    public Observable<Long> creatDountdown(long time) {
        // Emits on an io thread and delivers on the main thread. For time = 3 it emits 1, 2 and 3
        // at 0 s, 1 s and 2 s, which map to remaining values 2, 1 and 0, and then it completes.
        return Observable.intervalRange(1, time, 0, 1, TimeUnit.SECONDS, Schedulers.io())
                .map(countdown -> {
                    return time - countdown;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static class CountdownObserver implements Observer<Long> {
        private String tag;
        private boolean isCompleted = false;
        protected Disposable disposable;

        public CountdownObserver(String tag) {
            this.tag = tag;
        }

        public boolean isCompleted() {
            return isCompleted;
        }

        public Disposable getDisposable() {
            return disposable;
        }

        @Override
        public void onSubscribe(Disposable d) {
            this.disposable = d;
        }

        @Override
        public void onNext(Long aLong) {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {
            isCompleted = true;
            countdownMap.remove(tag);
        }

    }
}
