// Stand-in for the obnofen map engine's KBitmap (the native engine is not in the source): the ids of the pictures
// that overlays hand to the engine. It keeps which ids are registered, of which kind, and draws nothing.
package com.obnofen.internal.mapcore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import android.graphics.Bitmap;

public class KBitmap {
	private static final AtomicInteger ids = new AtomicInteger();
	private static final Map<Integer, Integer> registered = new ConcurrentHashMap<Integer, Integer>();

	public static int mallocId() {
		return ids.incrementAndGet();
	}

	public static void add(int id, Bitmap bitmap, int kind) {
		registered.put(id, kind);
	}

	public static void remove(int id) {
		registered.remove(id);
	}
}
