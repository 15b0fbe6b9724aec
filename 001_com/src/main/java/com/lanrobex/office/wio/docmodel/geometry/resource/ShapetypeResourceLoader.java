package com.lanrobex.office.wio.docmodel.geometry.resource;

import java.io.ByteArrayOutputStream;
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
			
			try (InputStream internalResource = InternalResource.loadInternalResource(shapeType.shortValue() + EXTENSION)) {
				if (internalResource != null)
				{
					// available() is only used as a size hint; the stream is read until its end
					// so that short reads do not truncate the cached array.
					ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(internalResource.available(), 32));
					byte[] buf = new byte[4096];
					int n;
					while ((n = internalResource.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
					bs = out.toByteArray();
					cache.put(shapeType, bs);
				}
			} catch (Exception e) {
				
			}
		}
		return bs;
	}

}
