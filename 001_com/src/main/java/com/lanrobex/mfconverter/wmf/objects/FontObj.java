package com.lanrobex.mfconverter.wmf.objects;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.objects.LogFont;
import com.lanrobex.mfconverter.wmf.WMFPlaybackDevice;

import java.io.IOException;

/**
 * WMF Font object: 16-bit metrics, style bytes and a null-terminated ANSI face name.
 */
public class FontObj extends LogFont {

	/**
	 * Bytes read before the face name: five shorts (10) and eight one-byte fields (8).
	 */
	private static final int FIXED_SIZE = 18;

	public FontObj(InputStreamWrapper in, int len) throws IOException {
		height = in.readShort();
		width = in.readShort();
		escapement = in.readShort();
		orientation = in.readShort();
		weight = in.readShort();
		italic = in.readBool();
		underline = in.readBool();
		strikeout = in.readBool();
		charSet = in.readUnsignedByte();
		outPrecision = in.readUnsignedByte();
		clipPrecision = in.readUnsignedByte();
		quality = in.readUnsignedByte();
		pitchAndFamily = in.readUnsignedByte();
		// A len below 18 gives an empty name rather than a negative read length.
		int nameLength = Math.max(0, len - FIXED_SIZE);
		byte[] name = in.readByte_(nameLength);
		int end = 0;
		// The name ends at the first zero byte; with no zero byte, all bytes read are used.
		while (end < name.length && name[end] != 0) {
			end++;
		}
		// ISO-8859-1 maps each byte to one char, so any byte sequence decodes.
		faceFamily = new String(name, 0, end, "ISO-8859-1");
	}

	@Override
	public void draw(PlaybackDevice playback) {
		super.draw(playback);
		// the text of a WMF is decoded by the character set of the selected font
		if (playback instanceof WMFPlaybackDevice) {
			((WMFPlaybackDevice) playback).setCharset(charSet);
		}
	}
}
