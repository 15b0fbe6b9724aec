/*
 * Packs primitive values and strings into a byte array and reads them back, least significant byte
 * first. Every call takes the buffer and a KInt cursor, works at the cursor's current value and
 * then moves the cursor past the bytes it used. As a result, a series of put calls read back by
 * the matching get calls in the same order walks one shared layout. Floats and doubles are not
 * stored as IEEE bits but as two 4-byte integers: a whole part and a fraction scaled by s_FACTO.
 * No call checks bounds, so the caller must size the buffer; an index past the end throws
 * ArrayIndexOutOfBoundsException.
 */
package com.obnofen.internal.mapcore;

import java.io.UnsupportedEncodingException;

public class ByteUlit {
	/**
	 * Scale for the fraction of floats and doubles, giving four decimal places, so a fraction of
	 * 0.25 is stored as 2500.
	 */
	static int s_FACTO = 10000;

	/**
	 * Reads two bytes as a signed 16-bit value, low byte first. Bytes 0x34, 0x12 give 0x1234, and
	 * bytes 0xFF, 0xFF give -1 once the combined value is narrowed to short.
	 */
	public static int getShort2(byte[] byBuff, KInt i) {
		short s0 = (short) (byBuff[i.IntVal() + 0] & 0xff);// 最低位
		short s1 = (short) (byBuff[i.IntVal() + 1] & 0xff);
		s1 <<= 8;
		short s = (short) (s0 | s1);
		i.PutVal(i.IntVal() + 2);
		return s;
	}

	/**
	 * Writes the low byte at the cursor and the high byte after it, the layout getShort2 reads
	 * back.
	 */
	public static void putShort(byte[] byBuff, short ausNum, KInt i) {
		byBuff[i.IntVal() + 1] = (byte) (ausNum >> 8);
		byBuff[i.IntVal() + 0] = (byte) (ausNum >> 0);
		i.PutVal(i.IntVal() + 2);
	}

	/**
	 * Writes all eight bytes low first, the layout getLong reads back.
	 */
	public static void putLong(byte[] byBuff, long aulNum, KInt i) {
		byBuff[i.IntVal() + 7] = (byte) (aulNum >> 56);
		byBuff[i.IntVal() + 6] = (byte) (aulNum >> 48);
		byBuff[i.IntVal() + 5] = (byte) (aulNum >> 40);
		byBuff[i.IntVal() + 4] = (byte) (aulNum >> 32);
		byBuff[i.IntVal() + 3] = (byte) (aulNum >> 24);
		byBuff[i.IntVal() + 2] = (byte) (aulNum >> 16);
		byBuff[i.IntVal() + 1] = (byte) (aulNum >> 8);
		byBuff[i.IntVal() + 0] = (byte) (aulNum >> 0);
		i.PutVal(i.IntVal() + 8);
	}

	public static long getLong(byte[] byBuff, KInt i) {
		long s = 0;
		// Each byte is masked with 0xff before its shift, so a negative byte does not sign-extend
		// into the higher bits.
		long s0 = byBuff[i.IntVal() + 7] & 0xff;
		long s1 = byBuff[i.IntVal() + 6] & 0xff;
		long s2 = byBuff[i.IntVal() + 5] & 0xff;
		long s3 = byBuff[i.IntVal() + 4] & 0xff;
		long s4 = byBuff[i.IntVal() + 3] & 0xff;
		long s5 = byBuff[i.IntVal() + 2] & 0xff;
		long s6 = byBuff[i.IntVal() + 1] & 0xff;
		long s7 = byBuff[i.IntVal() + 0] & 0xff; // 最低位
		s0 <<= 56;
		s1 <<= 48;
		s2 <<= 40;
		s3 <<= 32;
		s4 <<= 24;
		s5 <<= 16;
		s6 <<= 8;

		s7 <<= 0;
		s = s0 | s1 | s2 | s3 | s4 | s5 | s6 | s7;
		i.PutVal(i.IntVal() + 8);
		return s;
	}

	/**
	 * Writes the low 32 bits as four bytes, low first; any bits above 32 are dropped.
	 */
	public static void putLong4(byte[] byBuff, long aulNum, KInt i) {
		// A negative value gets 2^32 added, so -1 becomes 4294967295 and is written as FF FF FF
		// FF.
		if (aulNum < 0){
			aulNum = aulNum + 4294967296L;
		}
		byBuff[i.IntVal() + 3] = (byte) (aulNum >> 24);
		byBuff[i.IntVal() + 2] = (byte) (aulNum >> 16);
		byBuff[i.IntVal() + 1] = (byte) (aulNum >> 8);
		byBuff[i.IntVal() + 0] = (byte) (aulNum >> 0);

		i.PutVal(i.IntVal() + 4);
	}

	/**
	 * Reads four bytes as an unsigned value, then maps the top of the range back to negatives, so
	 * an int written by putLong4 comes back signed.
	 */
	public static long getLong4(byte[] byBuff, KInt i) {
		long s = 0;
		long s1 = 0;
		long s2 = 0;
		long s3 = 0;
		long s4 = 0;
		long s5 = 0;
		long s6 = 0;
		long s7 = 0;
		s4 = byBuff[i.IntVal() + 3] & 0xff;
		s5 = byBuff[i.IntVal() + 2] & 0xff;
		s6 = byBuff[i.IntVal() + 1] & 0xff;
		s7 = byBuff[i.IntVal() + 0] & 0xff; // 最低位
		s4 <<= 24;
		s5 <<= 16;
		s6 <<= 8;

		s7 <<= 0;
		s = s4 | s5 | s6 | s7;
		// Values at or above 2147483647 have 2^32 subtracted: FF FF FF FF reads as 4294967295 and
		// is returned as -1.
		if( s >= 2147483647L){
			 s -= 4294967296L;
		}
		i.PutVal(i.IntVal() + 4);
		return s;
	}

	/**
	 * Stores the char's two bytes low first, masking and shifting once per byte.
	 */
	public static void putChar(byte[] byBuff, char aFNum, KInt i) {
		int anum = (int) aFNum;
		for (int k = 0; k < 2; k++) {
			byBuff[i.IntVal() + k] = (new Integer(anum & 0xff)).byteValue();
			anum >>= 8;
		}
		i.PutVal(i.IntVal() + 2);
	}

	/**
	 * Rebuilds the char from the high byte at offset 1 and the low byte at offset 0, adding 256 to
	 * any negative byte; bytes 0x41, 0x00 give 'A'.
	 */
	public static char getChar(byte[] byBuff, KInt i) {
		char chars = 0;
		int num = 0;
		num = byBuff[i.IntVal() + 1] >= 0 ? num += byBuff[i.IntVal() + 1]
				: (num += (byBuff[i.IntVal() + 1] + 256));
		num *= 256;
		num = byBuff[i.IntVal() + 0] >= 0 ? num + byBuff[i.IntVal() + 0]
				: num + (byBuff[i.IntVal() + 0] + 256);
		chars = (char) num;
		i.PutVal(i.IntVal() + 2);
		return chars;
	}

	/**
	 * Writes the whole part and the fraction times 10000 as two 4-byte ints, eight bytes in all;
	 * the fraction is rounded to four decimals, and both parts carry the sign, so -1.5 becomes -1
	 * and -5000.
	 */
	public static void putFloat(byte[] byBuff, float aFNum, KInt i) {
		int num0 = (int) aFNum;
		int num1 = Math.round((aFNum - num0) * s_FACTO);

		putLong4(byBuff, num0, i);
		putLong4(byBuff, num1, i);
	}

	/**
	 * Reads the whole part and the scaled fraction in the order putFloat wrote them; -1 and -5000
	 * give -0.5 + -1 = -1.5.
	 */
	public static float getFloat(byte[] byBuff, KInt i) {
		int num0 = (int) getLong4(byBuff, i);
		int num1 = (int) getLong4(byBuff, i);
		float amount = (float) num1 / s_FACTO;
		amount += num0;
		return amount;
	}

	/**
	 * Uses the same eight-byte layout as putFloat; the cast clamps a whole part beyond the int
	 * range.
	 */
	public static void putDouble(byte[] byBuff, double aFNum, KInt i) {
		int num0 = (int) aFNum;
		int num1 = (int) Math.round((aFNum - num0) * s_FACTO);

		putLong4(byBuff, num0, i);
		putLong4(byBuff, num1, i);
	}

	public static double getDouble(byte[] byBuff, KInt i) {
		int num0 = (int) getLong4(byBuff, i);
		int num1 = (int) getLong4(byBuff, i);
		double amount = (double) num1 / s_FACTO;
		amount += num0;
		return amount;
	}

	/**
	 * Any nonzero byte reads as true, and the cursor moves one byte either way.
	 */
	public static boolean getboolean(byte[] byBuff, KInt i) {
		boolean bRet = false;
		if (byBuff[i.IntVal()] != 0) {
			i.PutVal(i.IntVal() + 1);
			bRet = true;
		} else {
			i.PutVal(i.IntVal() + 1);
			bRet = false;
		}
		return bRet;
	}

	public static void putboolean(byte[] byBuff, boolean bRet, KInt i) {
		if (bRet) {
			byBuff[i.IntVal()] = 1;
		} else {
			byBuff[i.IntVal()] = 0;
		}
		i.PutVal(i.IntVal() + 1);
	}

	/**
	 * Writes a 4-byte length equal to the UTF-8 byte count, then the bytes themselves; 'é' takes
	 * two bytes, so six bytes are written in all. If encoding fails, nothing is written and the
	 * cursor does not move.
	 */
	public static void SerializeString(byte[] byBuff, String str, KInt i) {
		byte[] byTemp;
		try {
			byTemp = str.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			byTemp = null;
			e.printStackTrace();
		}
		if (byTemp != null) {
			int iSize = byTemp.length;
			putLong4(byBuff, iSize, i);
			System.arraycopy(byTemp, 0, byBuff, i.IntVal(), iSize);
			i.PutVal(i.IntVal() + iSize);
		}
	}

	/**
	 * Reads the 4-byte length, copies that many bytes and decodes them as UTF-8. A length of zero
	 * gives an empty string, and a negative length makes the array allocation throw.
	 */
	public static String DerializeString(byte[] byBuff, KInt i) {
		String strRet = "";
		int iSize = (int) getLong4(byBuff, i);
		byte[] byTemp = new byte[iSize];
		System.arraycopy(byBuff, i.IntVal(), byTemp, 0, iSize);
		i.PutVal(i.IntVal() + iSize);
		try {
			strRet = new String(byTemp, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			strRet = "";
			e.printStackTrace();
		}
		return strRet;
	}
}
