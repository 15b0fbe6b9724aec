/*
 * Subject that registers ICallAccountObserver instances and notifies them with a changed account
 * string.
 */
package com.cmcc.cmrcs.android.ui.interfaces;

/**
 * 电话号码被改变观察者
 */

public interface ICallAccountObservable {

    void registerObserver(ICallAccountObserver observer);

    void unRegisterObserver(ICallAccountObserver observer);

    void notify(String account);
}
