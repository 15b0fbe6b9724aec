package com.lanrobex.office.wio.docmodel.geometry.resource;

import java.io.InputStream;
import java.util.WeakHashMap;

public class ShapetypeResourceLoader {
	private static final String EXTENSION = ".spt";
	/**
	 * Weak Short keys drop out once no caller holds the same boxed instance, so entries are not
	 * guaranteed to persist.
	 */
	private static WeakHashMap<Short, byte[]> cache = new WeakHashMap<Short, byte[]>();

	public static byte[] load(Short shapeType) {
		byte[] bs = cache.get(shapeType);
		if (bs == null) {
			
			InternalResource.loadInternalResource(shapeType.shortValue() + EXTENSION);
			try {
				InputStream internalResource = InternalResource.loadInternalResource(shapeType.shortValue() + EXTENSION);
				if (internalResource != null)
				{
					// available() is taken as the full resource length and a single read() is
					// assumed to fill the array; a short read leaves trailing zero bytes in the
					// cached array.
					bs = new byte[internalResource.available()];
					internalResource.read(bs);
					cache.put(shapeType, bs);
				}
			} catch (Exception e) {
				
			}
		}
		return bs;
	}

}
