package com.welravio.rcs.ui.logic.common;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The older client's event bus: screens register for logic event codes and are told of each event on the
 * main thread, in the order in which they registered.
 */
public class ObserverRegistry {

	private static final ObserverRegistry instance = new ObserverRegistry();

	private final Map<Integer, List<ReceiverNotifyListener>> observers = new HashMap<Integer, List<ReceiverNotifyListener>>();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static ObserverRegistry getInstance() {
		return instance;
	}

	public synchronized void register(int eventCode, ReceiverNotifyListener listener) {
		List<ReceiverNotifyListener> list = observers.get(eventCode);
		if (list == null) {
			list = new ArrayList<ReceiverNotifyListener>();
			observers.put(eventCode, list);
		}
		// A repeated registration is ignored, so a listener is told once per event.
		if (!list.contains(listener)) {
			list.add(listener);
		}
	}

	/**
	 * addObserver and addListener are other names for register.
	 */
	public void addObserver(int eventCode, ReceiverNotifyListener listener) {
		register(eventCode, listener);
	}

	public void addListener(int eventCode, ReceiverNotifyListener listener) {
		register(eventCode, listener);
	}

	public synchronized void unregister(int eventCode, ReceiverNotifyListener listener) {
		List<ReceiverNotifyListener> list = observers.get(eventCode);
		if (list != null) {
			list.remove(listener);
		}
	}

	public void removeListener(int eventCode, ReceiverNotifyListener listener) {
		unregister(eventCode, listener);
	}

	public void removeObserver(int eventCode, ReceiverNotifyListener listener) {
		unregister(eventCode, listener);
	}

	/** Removes the listener from every event code. */
	public synchronized void removeObserver(ReceiverNotifyListener listener) {
		for (List<ReceiverNotifyListener> list : observers.values()) {
			list.remove(listener);
		}
	}

	/** Tells each listener registered for the event code, on the main thread. */
	public void notifyObservers(final int eventCode, final Object data, final int arg) {
		final List<ReceiverNotifyListener> targets;
		synchronized (this) {
			List<ReceiverNotifyListener> list = observers.get(eventCode);
			if (list == null || list.isEmpty()) {
				return;
			}
			// The listeners are copied under the lock, so they may register or unregister while
			// being told. One removed after the copy is still told this time.
			targets = new ArrayList<ReceiverNotifyListener>(list);
		}
		Runnable deliver = new Runnable() {
			@Override
			public void run() {
				for (ReceiverNotifyListener listener : targets) {
					// A listener that throws stops the rest from being told of this event.
					listener.onReceiverNotify(eventCode, data, arg);
				}
			}
		};
		// On the main thread, delivery happens before notifyObservers returns. From other threads
		// it is posted and happens later.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			deliver.run();
		} else {
			mainHandler.post(deliver);
		}
	}
}
