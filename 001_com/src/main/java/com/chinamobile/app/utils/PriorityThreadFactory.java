package com.chinamobile.app.utils;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the threads of a pool: named after the pool and numbered, run at the given Android thread priority
 * (default: background).
 */
public class PriorityThreadFactory implements ThreadFactory {

	private final String name;
	private final int priority;
	private final AtomicInteger number = new AtomicInteger();

	public PriorityThreadFactory(String name) {
		this(name, Process.THREAD_PRIORITY_BACKGROUND);
	}

	public PriorityThreadFactory(String name, int priority) {
		this.name = name;
		this.priority = priority;
	}

	@Override
	public Thread newThread(final Runnable r) {
		// Thread names run name-1, name-2 and so on, counted per factory.
		return new Thread(new Runnable() {
			@Override
			public void run() {
				// Set inside the new thread, because setThreadPriority without a thread id applies
				// to the calling thread.
				Process.setThreadPriority(priority);
				r.run();
			}
		}, name + "-" + number.incrementAndGet());
	}
}
