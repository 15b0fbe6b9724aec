package com.chinamobile.app.utils;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Chains steps over one value: each step runs on a worker thread, the main thread or the single
 * fixed thread, and gets the previous step's result. Nothing runs until subscribe.
 */
public class RxAsyncHelper<T> {

    /**
     * Handed out to callers by getCacheThreadPool; the steps in this class run on Schedulers.io()
     * instead.
     */
    private static final ExecutorService CACHE_POOL = Executors.newCachedThreadPool();
    /**
     * One thread for the whole app, so steps given to runInSingleFixThread run one at a time, in
     * queue order, across every helper.
     */
    private static final Scheduler SINGLE = Schedulers.from(Executors.newSingleThreadExecutor());

    private Observable<T> observable;

    public RxAsyncHelper(T value) {
        this(Observable.just(value));
    }

    /** Each value of the list in turn through the steps. */
    public RxAsyncHelper(java.util.List<T> values) {
        this(Observable.from(values));
    }

    public RxAsyncHelper(Observable<T> observable) {
        this.observable = observable;
    }

    /** Stops the steps at the activity's lifecycle event opposite to the one it is in (destroyed, at the latest). */
    public RxAsyncHelper<T> bindToLifeStyle(RxAppCompatActivity activity) {
        // Changes this helper in place and returns it, while the step methods each return a new
        // helper.
        observable = observable.compose(activity.<T>bindToLifecycle());
        return this;
    }

    public static ExecutorService getCacheThreadPool() {
        return CACHE_POOL;
    }

    /** Passes on only the last value of each burst that is quiet for the given milliseconds. */
    public RxAsyncHelper<T> debound(long millis) {
        // The quiet-time timer runs on RxJava's computation scheduler, and the value goes on to
        // the next step from there.
        return new RxAsyncHelper<T>(observable.debounce(millis, TimeUnit.MILLISECONDS));
    }

    public <R> RxAsyncHelper<R> runInThread(Func1<? super T, ? extends R> func) {
        // observeOn comes before map, so the function runs on the io pool. Anything it throws
        // reaches the error callback of subscribe.
        return new RxAsyncHelper<R>(observable.observeOn(Schedulers.io()).map(func));
    }

    public <R> RxAsyncHelper<R> runInSingleFixThread(Func1<? super T, ? extends R> func) {
        return new RxAsyncHelper<R>(observable.observeOn(SINGLE).map(func));
    }

    public <R> RxAsyncHelper<R> runOnMainThread(Func1<? super T, ? extends R> func) {
        return new RxAsyncHelper<R>(observable.observeOn(AndroidSchedulers.mainThread()).map(func));
    }

    /**
     * Runs the chain only for its side effects. An error is logged rather than thrown, so a
     * failing step does not end the process.
     */
    public Subscription subscribe() {
        return observable.subscribe(new Action1<T>() {
            @Override
            public void call(T t) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                android.util.Log.e("RxAsyncHelper", "step failed", throwable);
            }
        });
    }

    public Subscription subscribe(final Action1<? super T> onNext) {
        return observable.subscribe(onNext, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                android.util.Log.e("RxAsyncHelper", "step failed", throwable);
            }
        });
    }

    /**
     * The given subscriber handles errors itself; nothing is logged here.
     */
    public Subscription subscribe(Subscriber<? super T> subscriber) {
        return observable.subscribe(subscriber);
    }
}
