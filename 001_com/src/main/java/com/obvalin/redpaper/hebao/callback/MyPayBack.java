/*
 * Lazily created shared holder for the MyCallBack that PayBack hands payment results to;
 * setMyCallBack must run before any result arrives.
 */
package com.obvalin.redpaper.hebao.callback;

/**
 * 
 * @ClassName: MyPayBack 
 * @Description:目的,进行方法唤醒
 */
public class MyPayBack {
	MyCallBack myCallBack;
	static MyPayBack myPayBack;

	public static MyPayBack getInstance() {
		if (null == myPayBack) {

			myPayBack = new MyPayBack();
		}

		return myPayBack;

	}

	public void setMyCallBack(MyCallBack myCallBack1) {

		myCallBack = myCallBack1;

	}

	public MyCallBack getMyCallBack() {

		return myCallBack;
	}

}
