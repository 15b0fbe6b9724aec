package com.lanrobex.sdk.view.excel.util;

import java.util.Arrays;

/**
 * Writes little-endian values into byte arrays; each put method checks only that the start index
 * lies inside the buffer, so the later bytes may still fall past the end and throw.
 */
public class BufferUtils
{
	/**
	 * Fills the byte buffer with 0xFF.
	 *
	 * @param buf the byte buffer.
	 */
	protected static void prepareForNewBlock( byte[] buf )
	{
		Arrays.fill( buf,
		             (byte)0xFF );
	}

	/**
	 * Put a <code>char</code> at the specified position on the byte buffer.
	 *
	 * @param  buf        the byte buffer.
	 * @param  i          the start position of the char on the stream.
	 * @param  character  the char that will be written.
	 */
	public static void putChar( byte[] buf, int i, char character )
	{
		if (buf == null) throw new AssertionError();
		if (i < 0) throw new AssertionError();
		if (i >= buf.length) throw new AssertionError();

		// Handle bytes
		buf[i] = (byte) (character & 0x000000FF);
		// Low byte goes first, so 0x1234 is stored as 0x34 then 0x12.
		character >>= 8;
		buf[i + 1] = (byte) (character & 0x000000FF);
	}

	/**
	 * Put a <code>float</code> at the specified position on the byte buffer
	 * using a 16.16 fixed point format.
	 *
	 * @param  buf    the byte buffer.
	 * @param  i      the start position of the value on the stream.
	 * @param  value  the value that will be written.
	 */
	public static void putFixedPoint( byte[] buf, int i, float value )
	{
		if (buf == null) throw new AssertionError();
		if (i < 0) throw new AssertionError();
		if (i >= buf.length) throw new AssertionError();

		// The cast truncates toward zero, so 2.75f gives high word 2 and fraction 0.75, and the
		// low word becomes 0.75 * 65536 = 49152 (0xC000).
		short highWord = (short)value;
		float decimalDigits = value - (float)highWord;
		float lowWordFloat = decimalDigits * 65536.0f;
		short lowWord = (short)lowWordFloat;

		// Handle bytes
		buf[i+2] = (byte) (highWord & 0x000000FF);
		highWord >>= 8;
		buf[i+3] = (byte) (highWord & 0x000000FF);
		// The fraction word is stored before the integer word, giving bytes 00 C0 02 00 for 2.75.
		buf[i] = (byte) (lowWord & 0x000000FF);
		lowWord >>= 8;
		buf[i+1] = (byte) (lowWord & 0x000000FF);
	}

	/**
	 * Put an <code>int</code> at the specified position on the byte buffer.
	 *
	 * @param  buf    the byte buffer.
	 * @param  i      the start position of the integer on the stream.
	 * @param  value  the value that will be written.
	 */
	public static void putInt( byte[] buf, int i, int value )
	{
		if (buf == null) throw new AssertionError();
		if (i < 0) throw new AssertionError();
		if (i >= buf.length) throw new AssertionError();

		// Handle bytes
		buf[i] = (byte) (value & 0x000000FF);
		// Arithmetic shift; negative values still yield correct two's-complement bytes, since only
		// the low eight bits are kept each step.
		value >>= 8;
		buf[i + 1] = (byte) (value & 0x000000FF);
		value >>= 8;
		buf[i + 2] = (byte) (value & 0x000000FF);
		value >>= 8;
		buf[i + 3] = (byte) (value & 0x000000FF);
	}

	/**
	 * Put a <code>short</code> at the specified position on the byte buffer.
	 *
	 * @param  buf    the byte buffer.
	 * @param  i      the start position of the short on the stream.
	 * @param  value  the value that will be written.
	 */
	public static void putShort( byte[] buf, int i, short value )
	{
		if (buf == null) throw new AssertionError();
		if (i < 0) throw new AssertionError();
		if (i >= buf.length) throw new AssertionError();

		// Handle bytes
		buf[i] = (byte) (value & 0x000000FF);
		value >>= 8;
		buf[i + 1] = (byte) (value & 0x000000FF);
	}

}
