/*
 * Decodes picture bytes into an Android Bitmap with BitmapFactory. Data that begins with a
 * recognised signature is streamed unchanged; other data of at least 36 bytes is treated as a
 * headerless device-independent bitmap and given a 14-byte file header first. Both public methods
 * go through the same stream builder, one on the whole array and one on a slice.
 */
package com.lanrobex.office.andorid.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanrobex.office.util.OliveLittleEndian;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

public class BitMapOpener {
	/**
	 * Decodes the whole array; the result is whatever BitmapFactory.decodeStream returns,
	 * including null when the data cannot be decoded.
	 */
	public static Bitmap getBitmapFromArray(byte[] bytes) {
		InputStream in = getInputStreamFromDib(bytes);
		return BitmapFactory.decodeStream(in);
	}

	/**
	 * Decodes only the blipLength bytes starting at offset.
	 */
	public static Bitmap getBitmapFromArray(byte[] data, int offset,
			int blipLength) {
		InputStream in = getInputStreamFromDib(data, offset, blipLength);
		return BitmapFactory.decodeStream(in);
	}

	private static InputStream getInputStreamFromDib(byte[] dibBytes) {
		return getInputStreamFromDib(dibBytes, 0, dibBytes.length);
	}

	private static InputStream getInputStreamFromDib(byte[] dibBytes,
			int offset, int blipLength) {
		// Data already starting with the same two bytes the rebuilt header writes below needs no
		// header.
		if (blipLength > 2 && dibBytes[offset] == (byte) 0x42
				&& dibBytes[offset + 1] == (byte) 0x4D) {
			return new ByteArrayInputStream(dibBytes, offset, blipLength);
		}

		// 也可能为JFIF图片，直接返回
		if (blipLength > 10 && dibBytes[offset + 6] == (byte) 0x4a
				&& dibBytes[offset + 7] == (byte) 0x46
				&& dibBytes[offset + 8] == (byte) 0x49
				&& dibBytes[offset + 9] == (byte) 0x46
				&& dibBytes[offset + 10] == (byte) 0x00) {
			return new ByteArrayInputStream(dibBytes, offset, blipLength);
		}
		// 可能为png图片，直接返回
		if (blipLength > 10 && dibBytes[offset] == (byte) 0x89
				&& dibBytes[offset + 1] == (byte) 0x50
				&& dibBytes[offset + 2] == (byte) 0x4e
				&& dibBytes[offset + 3] == (byte) 0x47
				&& dibBytes[offset + 4] == (byte) 0x0d
				&& dibBytes[offset + 5] == (byte) 0x0a
				&& dibBytes[offset + 6] == (byte) 0x1a
				&& dibBytes[offset + 7] == (byte) 0x0a) {
			return new ByteArrayInputStream(dibBytes, offset, blipLength);
		}

		// At least 36 bytes are needed to read the two header words used below, the last at offset
		// 32.
		if (blipLength >= 36) {
			try {
				int biSize = OliveLittleEndian.getInt(dibBytes, offset);
				int biClrUsed = OliveLittleEndian
						.getInt(dibBytes, offset + 32);
				// File size counts the 14 added header bytes, and the pixel data begins after the
				// file header, the info header of biSize bytes and a palette of 4 bytes per
				// colour: biSize 40, biClrUsed 0 and blipLength 1000 give bmpSize 1014 and
				// dataOffset 54.
				int bmpSize = blipLength + 14;
				int dataOffset = 14 + biSize + biClrUsed * 4;
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				DataOutputStream dataStream = new DataOutputStream(buffer);
				dataStream.write((byte) 0x42);
				dataStream.write((byte) 0x4d);
				// DataOutputStream writes big-endian, so reversing the bytes first stores these
				// fields little-endian.
				dataStream.writeInt(Integer.reverseBytes(bmpSize));
				// Four zero bytes fill the gap between the size field and the data offset field.
				dataStream.writeInt(0);
				dataStream.writeInt(Integer.reverseBytes(dataOffset));
				dataStream.write(dibBytes, offset, blipLength);
				buffer.close();
				return new ByteArrayInputStream(buffer.toByteArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Fallback for short or unrecognised data: the raw slice is passed to the decoder as is.
		return new ByteArrayInputStream(dibBytes, offset, blipLength);
	}
}
