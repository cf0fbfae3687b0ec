/*
 * Runs a callback on the Android main thread, either once after a delay or repeatedly at a fixed
 * period. One static handle holds the latest subscription so that cancel() can stop it.
 */
package com.ralverix.app.lib.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * RxJava 定时器：timer 延时一次，interval 每隔一段时间一次，回调在主线程。
 * 只记住最近启动的一个，cancel() 停掉它。
 */
public class RxTimerUtil {
    /**
     * Shared by timer and interval, and each start overwrites it, so cancel() reaches only the
     * subscription started last.
     */
    private static Disposable mDisposable;

    public interface IRxNext {
        void doNext(long number);
    }

    /**
     * Emits 0 once after the delay; errors are only printed.
     */
    public static void timer(long milliseconds, IRxNext next) {
        mDisposable = Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next::doNext, Throwable::printStackTrace);
    }

    /**
     * Emits 0, 1, 2 and so on, one value per period, with the first after one full period, until
     * disposed.
     */
    public static void interval(long milliseconds, IRxNext next) {
        mDisposable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next::doNext, Throwable::printStackTrace);
    }

    public static void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
