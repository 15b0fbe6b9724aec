package com.lanrobex.office.compound.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Shares one BitField per mask.
 */
public final class BitFieldFactory {

	private static final Map<Integer, BitField> INSTANCES = new HashMap<Integer, BitField>();

	private BitFieldFactory() {
	}

	/**
	 * Synchronized because the map is a shared HashMap; each mask gets one instance, made on the
	 * first request.
	 */
	public static synchronized BitField getInstance(int mask) {
		BitField field = INSTANCES.get(mask);
		if (field == null) {
			field = new BitField(mask);
			INSTANCES.put(mask, field);
		}
		return field;
	}
}
