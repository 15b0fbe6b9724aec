/*
 * Base for the network requests. A subclass builds and sends its request in runMainThread, which
 * runThread submits to a shared thread pool after a connectivity check, and reports the outcome
 * through setMsg. setMsg posts a Message to a Handler that sends REQ_SUCCESS to onSuccess and
 * REQ_FAIL to onFail, so the listener callbacks run on the Handler's thread rather than the worker
 * thread.
 */
package com.chinamobile.callview.netReq;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.chinamobile.precall.entity.ErrorEntity;
import com.chinamobile.precall.utils.NetWorkTools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseHttp {
	
	/**
	 * Static, so all instances of every subclass share these five threads; a sixth concurrent
	 * request waits in the queue until one of them is free.
	 */
	private static ExecutorService mExecutor = Executors.newFixedThreadPool(5);
	protected final int REQ_SUCCESS = 10;
	protected final int REQ_FAIL = 11;
	private Context context;
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REQ_SUCCESS:
				onSuccess(msg);
				break;
			case REQ_FAIL:
				onFail(msg);
				break;
			default:
				break;
			}
		}
	};

	public BaseHttp(Context context) {
		this.context = context;
	}
	
	protected void runThread() {
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// Without a network, runMainThread is never called and onFail gets an ErrorEntity
				// with code 0.
				boolean flag = NetWorkTools.isNetWorkEnabled(context);
				if (flag) {
					runMainThread();
				} else {
					setMsg(0, "网络不佳", REQ_FAIL);
				}
			}
		});
	}

	/**
	 * 请求错误信息要执行的动作
	 * 
	 * @param msg
	 */
	protected abstract void onFail(Message msg);

	/**
	 * 请求成功后要执行的动作
	 * 
	 * @param msg
	 */
	protected abstract void onSuccess(Message msg);

	/**
	 * 在线程池中执行的请求操作
	 */
	abstract public void runMainThread();

	protected void setMsg(int codeFail, String msgFail, int tag) {
		ErrorEntity entity = new ErrorEntity();
		entity.setCode(codeFail);
		entity.setMessage(msgFail);
		Message msg = new Message();
		msg.obj = entity;
		msg.what = tag;
		mHandler.sendMessage(msg);
	}

	/**
	 * Sends an ErrorEntity with code 0 and an empty message, whichever tag is passed.
	 */
	protected void setMsg(int tag) {
		setMsg(0, "", tag);
	}

	/**
	 * obj is passed on as is, so each subclass's onSuccess must cast msg.obj back to the exact
	 * type it sent here.
	 */
	protected void setMsg(Object obj, int tag) {
		Message msg = new Message();
		msg.obj = obj;
		msg.what = tag;
		mHandler.sendMessage(msg);
	}
}
