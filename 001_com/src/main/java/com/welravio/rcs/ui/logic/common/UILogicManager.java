/*
 * Bridges the UI and the RCS business service over a bound AIDL interface. Outgoing messages go
 * from sendToService onto a single-thread send queue. A SendTask files its caller's callback under
 * the message seq, posts a timeout and hands the service one shared callback. Whichever of the
 * reply or the timeout removes the seq first delivers the single result. While no service is bound
 * the queue is paused, and onServiceConnected resumes it. Incoming business broadcasts run on a
 * second single-thread queue and reach listeners registered by action number through weak
 * references, so a collected listener simply drops out.
 */
package com.welravio.rcs.ui.logic.common;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;

import com.welravio.rcs.app.RcsApplication;
import com.ixvono.business.aidl.IActionCallBack;
import com.ixvono.business.aidl.IBusinessService;
import com.ixvono.business.aidl.ReceiveServiceMsg;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.service.RcsService;
import com.welravio.rcs.ui.logic.ActionDispatcher;
import com.welravio.rcs.ui.logic.CallStateManager;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.LogF;
import com.chinamobile.app.utils.MultiHashMap;
import com.chinamobile.app.utils.PausableThreadPoolExecutor;

import app.common.log.AppLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class UILogicManager extends BroadcastReceiver implements ServiceConnection
{
	/**
	 * Static. It is set on a disconnect and cleared by the next onServiceConnected, which then
	 * also tells ActionDispatcher about the reconnection.
	 */
	private static boolean needsReconnect = false;

	/**
	 * Milliseconds (30 000, so 30 s), used for any message whose timeOut is below 1.
	 */
	public static long defaultTimeout = 30 * 1000;

	private static UILogicManager instance;

	/**
	 * Listeners per action number; registering and pruning hold this map's lock.
	 */
	private MultiHashMap<Integer, WeakReference<ActionListener>> receivers =
		new MultiHashMap<Integer, WeakReference<ActionListener>>();

	/**
	 * Single thread, so broadcasts reach listeners one at a time in arrival order.
	 */
	private PausableThreadPoolExecutor receiveExecutor =
		new PausableThreadPoolExecutor(1, 1, 2, TimeUnit.SECONDS,
					new LinkedBlockingQueue<Runnable>());

	/**
	 * Single thread, so sends reach the service one at a time; SendTask pauses it while no service
	 * is bound, which leaves later sends waiting in the queue.
	 */
	private PausableThreadPoolExecutor sendExecutor =
		new PausableThreadPoolExecutor(1, 1, 2, TimeUnit.SECONDS,
					new LinkedBlockingQueue<Runnable>());

	/**
	 * Caller callbacks keyed by message seq, filled by SendTask and emptied by whichever of the
	 * reply, the timeout or a requeue comes first; synchronized because the binder, timeout and
	 * send threads all touch it.
	 */
	private Map<Integer, IActionCallBack> callbacks = Collections.synchronizedMap(new HashMap<Integer, IActionCallBack>());

	/**
	 * Given to the service in place of each caller's callback; it routes a reply back by seq, and
	 * a reply arriving after the timeout finds nothing and is dropped.
	 */
	private IActionCallBack serviceCallback = new IActionCallBack.Stub()
	{
		@Override
		public void onActionResult(ReceiveServiceMsg msg) throws RemoteException
		{
			IActionCallBack callback = callbacks.remove(msg.seq);
			if (callback != null)
			{
				callback.onActionResult(msg);
			}
		}
	};

	/**
	 * Wall-clock time of the last rebind triggered by a failed send, which limits those rebinds to
	 * one per 10 s.
	 */
	private long lastRebindTime = 0;

	/**
	 * Set when a disconnect happens in login state 2; onServiceConnected only clears it.
	 */
	private boolean wasLoggedIn = false;

	private boolean bound = false;

	private HandlerThread timeoutThread;

	private Handler timeoutHandler;

	/**
	 * Registering with the permission means only broadcasters holding it reach onReceive.
	 */
	public static UILogicManager getInstance()
	{
		if (instance == null)
		{
			instance = new UILogicManager();
			// The business service tells its actions by this broadcast, as it tells the running program's.
			RcsApplication.getApplication().registerReceiver(instance,
				new IntentFilter("com.welravio.rcs.action.business"), "com.welravio.rcs.permission.app", null);
		}
		return instance;
	}

	/**
	 * Volatile because onServiceConnected sets it on the main thread while the send thread reads
	 * it; null while unbound.
	 */
	private volatile IBusinessService businessService;

	private UILogicManager()
	{
	}
	
	public void sendToService(SendServiceMsg msg)
	{   
		// 调用服务端Service
		LogF.d("UILogic cchen", "sendToService");
		// Only queues the message; the send and any callback happen later on the send thread.
		SendTask sendTask = new SendTask(msg);
		sendExecutor.execute(sendTask);
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Moves the work off the main thread so slow listeners do not hold up onReceive.
		receiveExecutor.execute(new ReceiveActionTask(intent));
	}

	public void registerReceiver(int action, ActionListener uiLogic)
	{
		synchronized (receivers)
		{
			receivers.put(action,
				new WeakReference<ActionListener>(uiLogic));
		}
	}

	/**
	 * Prunes collected references from the stored list in place and returns the live ones as a new
	 * list, so listeners are called outside the lock. Walking from the end keeps removals from
	 * shifting unvisited entries, and the result comes out in reverse of the stored order.
	 */
	private ArrayList<WeakReference<ActionListener>> getLiveReceivers(
		ArrayList<WeakReference<ActionListener>> list)
	{
		ArrayList<WeakReference<ActionListener>> tmp =
			new ArrayList<WeakReference<ActionListener>>();

		synchronized (receivers)
		{
			for (int i = list.size() - 1; i > -1; i--)
			{
				WeakReference<ActionListener> receiver = list.get(i);
				if (receiver.get() == null)
				{
					list.remove(i);
				}
				else
				{
					tmp.add(receiver);
				}
			}
			return tmp;
		}
	}

	private class TimeoutTask implements Runnable
	{

		private SendServiceMsg message;

		public TimeoutTask(SendServiceMsg message)
		{
			super();
			this.message = message;
		}

		@Override
		public void run()
		{
			// Removing the seq first means the caller gets either this empty result or the real
			// reply, never both.
			IActionCallBack callback = callbacks.remove(message.seq);
			if (callback != null)
			{
				try
				{
					ReceiveServiceMsg resMsg = new ReceiveServiceMsg();
					callback.onActionResult(resMsg);
					LogF.v("UILogic cchen", "callback.timeout:" + message);
				}
				catch (Exception e)
				{
					LogF.e("UILogic cchen", e.getLocalizedMessage()+" 3333");
					e.printStackTrace();
				}

			}
		}
	}

	private class SendTask implements Runnable
	{
		private SendServiceMsg message;

		private boolean retried;

		public SendTask(SendServiceMsg message)
		{
			super();
			this.message = message;
		}

		@Override
		public void run()
		{
			Runnable timeoutRunnable = null;
			try
			{
				if (message.callBack != null)
				{
					LogF.w("UILogic cchen", "onSendTask :"+message);
					// Created on first need, and only ever from the single send thread.
					if (timeoutThread == null)
					{
						timeoutThread =
							new HandlerThread("TimeOutThread");
						timeoutThread.start();
						timeoutHandler =
							new Handler(timeoutThread.getLooper());
					}
					
					// Filed before the send, so a reply cannot arrive ahead of its entry.
					callbacks.put(message.seq, message.callBack);
					timeoutRunnable = new TimeoutTask(message);
					// For example, a timeOut of 0 becomes 30 000 ms.
					if (message.timeOut < 1)
					{
						message.timeOut = defaultTimeout;
					}
					timeoutHandler.postDelayed(timeoutRunnable,
						message.timeOut);
					
					//将callBack修改成 UILogicManager的callBack
					message.callBack = serviceCallback;
				}
				
				LogF.d("UILogic cchen", businessService+" SendTask "+message.action);
				//业务服务成功连接的情况下，直接调用RCS业务服务
				if (businessService != null)
				{
					businessService.send(message);
				}
				else
				{
					// Restores the caller's callback and cancels the timeout, so the requeued task
					// registers afresh on its next run instead of wrapping the shared callback.
					if (message.callBack != null)
					{
						message.callBack = callbacks.remove(message.seq);
						timeoutHandler.removeCallbacks(timeoutRunnable);
					}
					// Rechecks under the lock that onServiceConnected uses, so a connection
					// arriving between the check above and the pause cannot leave the queue paused
					// after its resume.
					synchronized (UILogicManager.this)
					{
						if (businessService == null)
						{
							sendExecutor.pause();
						}
					}
					// The task requeues itself and runs again once the queue is resumed.
					sendExecutor.execute(this);
				}
			}
			// 出现异常的情况下，需要暂停线程  吧数据重新尝试发送一次
			catch (Exception e)
			{
				LogF.e("UILogic cchen", e.getLocalizedMessage()+" 2222211111111");
				e.printStackTrace();
				LogF.e("UILogic cchen", e.toString());
				LogF.e("UILogic cchen", AppLog.getStackTraceString(e));
				LogF.e("UILogic cchen", e.getMessage()+" 22222");
				// A dead service waits for the reconnection as a missing one does. With the service
				// still alive the send is tried once more; a second failure leaves the message to
				// its timeout instead of retrying it without end.
				boolean connected;
				synchronized (UILogicManager.this)
				{
					IBusinessService service = businessService;
					connected = service != null && service.asBinder().isBinderAlive();
					if (!connected)
					{
						sendExecutor.pause();
					}
				}
				if (!connected || !retried)
				{
					// For example, a failure while connected sets retried to true and requeues
					// once, and a second failure then skips requeueing; a failure while
					// disconnected keeps retried false, so it requeues every time.
					retried = connected;
					if (message.callBack != null)
					{
						message.callBack = callbacks.remove(message.seq);
						timeoutHandler.removeCallbacks(timeoutRunnable);
					}
					sendExecutor.execute(this);
				}

				//最多每10秒重新绑定一次服务
				long currentTime = System.currentTimeMillis();
				// The first failure always rebinds, since the time starts at 0; failures at 0 s, 4
				// s and 12 s rebind at 0 s and 12 s only.
				if (currentTime - lastRebindTime > 10 * 1000)
				{
					lastRebindTime = currentTime;
					bindRcsService();
				}
			}
		}
	}

	private class ReceiveActionTask implements Runnable
	{
		private Intent intent;

		public ReceiveActionTask(Intent intent)
		{
			super();
			this.intent = intent;
		}

		@Override
		public void run()
		{
			// Broadcasts without an action extra go to listeners registered under 0.
			int action = intent.getIntExtra("action", 0);
			ArrayList<WeakReference<ActionListener>> list =
				receivers.get(action);
			// Actions with no registered list are ignored.
			if (list != null)
			{
				ArrayList<WeakReference<ActionListener>> liveList =
					getLiveReceivers(list);

				Iterator<WeakReference<ActionListener>> itor =
					liveList.iterator();
				while (itor.hasNext())
				{
					WeakReference<ActionListener> weakRef = itor.next();
					ActionListener listener = weakRef.get();
					if (listener != null)
					{
						// Each listener's exception is caught so the remaining listeners still get
						// the broadcast.
						try
						{
							listener.onReceiveAction(action, intent);
							LogF.w("UILogic cchen", "onReceiveAction:"+action+" |"+listener.toString());
						}
						catch (Exception e)
						{
							e.printStackTrace();
							LogF.e("UILogic cchen", e.getLocalizedMessage()+" 1111");
						}
					}
				}
			}
		}
	}

	public void bindRcsService()
	{
		Intent service = null;
		LogF.d("UILogic cchencchen", bound+" bindAidlService: ");
		service = new Intent(RcsApplication.getApplication(), RcsService.class);
		// Holds whether bindService accepted the request, not whether the connection is already
		// up.
		bound = RcsApplication.getApplication().bindService(service, this,
				Context.BIND_AUTO_CREATE);
		LogF.d("UILogic cchencchen", " bindAidlService: " + bound);
	}

	public void startRcsService()
	{
		Intent service = null;
		service = new Intent(RcsApplication.getApplication(), RcsService.class);
		service.setPackage(RcsApplication.getApplication().getPackageName());
		service.putExtra("where_start_service" , "UILogicManager");
		// A started service keeps running on its own, beyond the binding.
		RcsApplication.getApplication().startService(service);
	}

	
	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		// Clearing the service makes sends on the send thread wait for the reconnection.
		bound = false;
		needsReconnect = true;
		businessService = null;
		
		CallStateManager.getInstance().updateConnectState(false, UILoginLogic.getLoginUserName());
		
		// Only a disconnect in login state 2 reports the change to UILoginLogic and sets
		// wasLoggedIn; the state is reset to 0, 0 either way.
		if (2 == UILoginLogic.getLoginState())
		{
			UILoginLogic.getInstence().loginStateChange(
					0,
					0,
					UILoginLogic.getLoginUserName());
			
			wasLoggedIn = true;
		}
		UILoginLogic.updateLoginState(0,
					0);
		
		LogF.d("UILogic cchencchen", UILoginLogic.getLoginState() + " onServiceDisconnected: "
				+ wasLoggedIn);
		// Starts the service, then rebinds, so it is brought back up after it went away.
		startRcsService();
		bindRcsService();
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		// Setting the service and resuming the queue under one lock pairs with SendTask's recheck
		// before it pauses.
		synchronized (this)
		{
			businessService = IBusinessService.Stub.asInterface(service);
			sendExecutor.resume();
		}

		LogF.d("UILogic cchen", needsReconnect+" onServiceConnected "+businessService);
		// Only a connection that follows a disconnect counts as a reconnection; the first
		// connection only gets onServiceConnected.
		if (needsReconnect)
		{
			needsReconnect = false;

			ActionDispatcher.getInstance().onServiceReconnected();
		}
		if (wasLoggedIn)
		{
			wasLoggedIn = false;
		}
		ActionDispatcher.getInstance().onServiceConnected();
	}
	
	/**
	 * Forwards a keep-alive only while connected; any failure is logged and otherwise ignored.
	 */
	public void keepAlive2()
	{
		try {
			LogF.e("UILogic cchen", "  rcsService..keepAlive():" + businessService);
			if(businessService != null){
				businessService.keepAlive();
			}
		} catch (Exception e) {
			LogF.d("UILogic cchen", "keepAlive() e:" + e.getMessage());
		}
	}
}
