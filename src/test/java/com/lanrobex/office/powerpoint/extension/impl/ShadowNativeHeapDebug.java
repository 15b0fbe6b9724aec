package com.lanrobex.office.powerpoint.extension.impl;

import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The JVM has no native heap: Robolectric's Debug answers 0 for its size, from which the image cache
 * of the presentation engine (NImageLoader, a quarter of it) can't be made. This gives the JVM's own
 * maximum heap as the size, as a device gives its native heap.
 */
@Implements(Debug.class)
public class ShadowNativeHeapDebug {

	@Implementation
	protected static long getNativeHeapSize() {
		return Runtime.getRuntime().maxMemory();
	}
}
