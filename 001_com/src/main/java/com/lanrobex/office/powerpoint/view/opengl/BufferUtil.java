/*
 * Copies primitive arrays into direct NIO buffers in native byte order, the form OpenGL calls
 * read. Each buffer is rewound so that readers start at the first element.
 */
package com.lanrobex.office.powerpoint.view.opengl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

public class BufferUtil {

	/**
	 * Only static helpers; no instances.
	 */
	private BufferUtil() {

	}

	public static ShortBuffer createBuffer(short[] array) {
		// Two bytes per short, so 6 shorts need 12 bytes.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(array.length * 16 / 8);
		byteBuffer.order(ByteOrder.nativeOrder());
		ShortBuffer buffer = byteBuffer.asShortBuffer();
		buffer.put(array);
		// put leaves the position after the last element, so it is reset here to make the whole
		// array readable.
		buffer.position(0);
		return buffer;
	}

	public static IntBuffer createBuffer(int[] array) {
		// Four bytes per int; the float overload uses the same size.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(array.length * 32 / 8);
		byteBuffer.order(ByteOrder.nativeOrder());
		IntBuffer buffer = byteBuffer.asIntBuffer();
		buffer.put(array);
		buffer.position(0);
		return buffer;
	}

	public static FloatBuffer createBuffer(float[] array) {
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(array.length * 32 / 8);
		byteBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer buffer = byteBuffer.asFloatBuffer();
		buffer.put(array);
		buffer.position(0);
		return buffer;
	}

}
