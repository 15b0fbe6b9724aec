/*
 * Observer that receives the new number when a call account changes.
 */
package com.cmcc.cmrcs.android.ui.interfaces;

/**
 * 电话号码被改变
 */

public interface ICallAccountObserver {

    void onCallAccountChangge(String number);
}
