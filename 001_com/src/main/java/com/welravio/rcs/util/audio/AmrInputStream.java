package com.welravio.rcs.util.audio;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Calls android.media.AmrInputStream through reflection, creating it from the given stream and
 * forwarding read and close to it. Every failure is swallowed.
 */
public class AmrInputStream {
	private Class<?> tempClass; // 目标类
	private Object tempObj; // 目标类对象

	public AmrInputStream(InputStream inputStream) {
		try {
			tempClass = Class.forName("android.media.AmrInputStream");
			Constructor<?> con = tempClass.getConstructor(new Class[] { InputStream.class });
			// If the class or constructor cannot be found, tempClass and tempObj stay null and
			// later calls fail quietly.
			tempObj = con.newInstance(inputStream);
		} catch (Exception e) {
		}
	}

	public int read(byte[] b, int off, int len) throws IOException {
		int concretVal = -1;
		try {
			// The method is looked up on every call; any failure, including a null tempClass,
			// returns -1, the same as end of stream.
			Method targetMethod = tempClass.getMethod("read", byte[].class, int.class, int.class);
			Integer result = (Integer) targetMethod.invoke(tempObj, b, off, len);
			concretVal = result.intValue();
		} catch (Exception e) {
		}
		return concretVal;
	}

	public void close() throws IOException {
		try {
			Method targetMethod = tempClass.getMethod("close");
			targetMethod.invoke(tempObj);
		} catch (Exception e) {
		}
	}
}
