/*
 * Runs a network request on a shared background pool and hands the outcome to callbacks on the
 * main thread. runThread checks connectivity on a pool thread and then calls the subclass's
 * runMainThread, which reports through setMsg with REQ_SUCCESS or REQ_FAIL; the main-looper
 * handler then routes the message to onSuccess or onFail.
 */
package com.chinamobile.precall.netReq;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.chinamobile.precall.entity.ErrorEntity;
import com.chinamobile.precall.utils.NetWorkTools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseHttp {

	/**
	 * Static, so all instances share these five threads; further requests queue until a thread is
	 * free.
	 */
	private static ExecutorService mExecutor = Executors.newFixedThreadPool(5);
	private Handler mHandler;
	protected Context context;
	protected final int REQ_SUCCESS = 10;
	protected final int REQ_FAIL = 11;
	public final int RESULT_SUCCESS = 1;
	public final int RESULT_FAIL = 0;

	public BaseHttp(Context context) {
		this.context = context;
		// Bound to the main looper, so the callbacks run on the main thread; messages with any
		// other what code are dropped.
		mHandler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case REQ_SUCCESS:
					onSuccess(msg);
					break;
				case REQ_FAIL:
					onFail(msg);
					break;
				}
			}

		};

	}

	protected void runThread() {
		mExecutor.execute(new Runnable() {

			@Override
			public void run() {
				if (NetWorkTools.isNetWorkEnabled(context)) {
					runMainThread();
				}else{
					// With no network nothing is sent; onFail gets code 0 and a fixed poor-network
					// message.
					int errorCode = 0;
					String message = "网络不佳";
					setMsg(errorCode, message, REQ_FAIL);
				}

			}
		});
	}

	public abstract void runMainThread();

	protected void setMsg(int errorCode, String str, int what){
		ErrorEntity entity = new ErrorEntity();
		entity.setCode(errorCode);
		entity.setMessage(str);
		Message msg = new Message();
		msg.obj = entity;
		msg.what = what;
		mHandler.sendMessage(msg);
	}

	protected void setMsg(int what) {
		setMsg(0, "", what);
	}

	protected void setMsg(Object object, int what) {
		Message msg = new Message();
		msg.obj = object;
		msg.what = what;
		mHandler.sendMessage(msg);
	}

	protected abstract void onSuccess(Message msg);

	protected abstract void onFail(Message msg);
}
