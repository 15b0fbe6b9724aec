package com.lanrobex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welravio.rcs.testing.Wait;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The document tests' LoadListener: records how each load ended, and waits for the first end. */
public class LoadResult implements LoadListener {
	/** Each end in turn: "loaded", "wrong password" or "error " with the message and the throwable. */
	public final List<String> events = new CopyOnWriteArrayList<>();

	@Override
	public void onProgressChanged(int progress) {
	}

	@Override
	public void onWrongPassword() {
		events.add("wrong password");
	}

	@Override
	public void onError(String message, Throwable t) {
		events.add("error " + message + " " + t);
	}

	@Override
	public void onDocumentLoaded() {
		events.add("loaded");
	}

	/** Waits until the load ended, and for what the end posted to the main thread; how it ended. */
	public String await() throws InterruptedException {
		Wait.until(() -> !events.isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		return events.get(0);
	}
}
