/*
 * Holds one list format override record: a list ID, two reserved ints, a count of level overrides
 * and three reserved bytes, 16 bytes in all, plus an array of the level overrides that follow it.
 * It is built either from list properties, which also create the level overrides, or from a
 * stream. When read from a stream, only the 16-byte header is read and the array is left for
 * setOverride to fill. write and toByteArray emit the header; writeLvls then emits the first
 * numOverrides levels.
 */
package com.lanrobex.office.wio.convert.doc.model;

import android.util.SparseIntArray;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.LvlDefinitionProperty;
import com.lanrobex.office.wio.docmodel.style.Styles;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.util.Arrays;

public class ListFormatOverride {

	int _lsid;

	int _reserved1;

	int _reserved2;

	/**
	 * Number of level overrides; it bounds writeLvls, so that many leading slots must be filled
	 * before writing.
	 */
	byte _clfolvl;

	/* package */ListFormatOverrideLevel _levelOverrides[];

	byte _reserved3[] = new byte[3];

	/** Create LFO record from list properties. Used when creating new doc */
	public ListFormatOverride(ElementProperties properties, SparseIntArray stylesMap, Styles styles) {

		// Key 800 holds the list ID this override applies to.
		IntProperty lsidProp = (IntProperty) properties.getProperty(800);
		if (lsidProp == null) {
			throw new AssertionError();// assumes lfo has ID
		}
		_lsid = lsidProp.getValue();
		_clfolvl = 0;
		// Always nine slots; only the first _clfolvl of them are filled.
		_levelOverrides = new ListFormatOverrideLevel[9];
		// Counting stops at the first missing level: with levels 0, 1 and 3 defined, _clfolvl is 2
		// and level 3 is never created.
		for (int i = 0; i < 9; i++) {
			// Level i comes from key 804 + i, so levels 0 to 8 use keys 804 to 812.
			LvlDefinitionProperty lvlProp = (LvlDefinitionProperty) properties.getProperty(i + 804);
			if (lvlProp != null) {// if override exists
				_clfolvl++;

				_levelOverrides[i] = new ListFormatOverrideLevel(i, lvlProp.getProperties(), stylesMap, styles);
			} else// if no more level overrides break
				break;
		}
	}

	/** Create LFO record from binary document */
	public ListFormatOverride(OLEStream stream) throws IOException {
		_lsid = stream.getInt();

		_reserved1 = stream.getInt();

		_reserved2 = stream.getInt();

		_clfolvl = stream.getByte();
		// The count byte is signed, so a value above 127 is negative and is rejected before it
		// sizes the array.
		if (_clfolvl < 0) {
			throw new IOException("Invalid level override count: " + _clfolvl);
		}

		stream.read(_reserved3);

		// Slots stay null until the caller reads each level and passes it to setOverride.
		_levelOverrides = new ListFormatOverrideLevel[_clfolvl];

	}

	/**
	 * @return True is both objects are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj != null) {
			ListFormatOverride object = (ListFormatOverride) obj;
			// Arrays.equals compares the level overrides one by one through their own equals.
			if (object._clfolvl == this._clfolvl && object._lsid == this._lsid && object._reserved1 == this._reserved1
					&& object._reserved2 == this._reserved2 && Arrays.equals(object._reserved3, this._reserved3)
					&& Arrays.equals(object._levelOverrides, this._levelOverrides)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns an array of overide levels.
	 */
	public ListFormatOverrideLevel[] getLevelOverrides() {
		return _levelOverrides;
	}

	public int getLsid() {
		return _lsid;
	}

	public ListFormatOverrideLevel getOverrideLevel(int levelNum) {
		ListFormatOverrideLevel lfol = null;
		// Scans every slot and keeps the last match, so among duplicate level numbers the later
		// one wins; null comes back when nothing matches.
		for (int i = 0; i < _levelOverrides.length; i++) {
			// unused slots past the defined overrides stay null
			if (_levelOverrides[i] != null && _levelOverrides[i].getLevelNum() == levelNum) {
				lfol = _levelOverrides[i];
			}
		}
		return lfol;
	}

	public int numOverrides() {
		return _clfolvl;
	}

	void setLsid(int lsid) {
		_lsid = lsid;
	}

	public void setOverride(int index, ListFormatOverrideLevel listFormatOverrideLevel) {
		_levelOverrides[index] = listFormatOverrideLevel;
	}

	public byte[] toByteArray() {

		// Same 16-byte layout as write: three ints, the count byte, then the three reserved bytes.
		byte[] buf = new byte[4 + 4 + 4 + 4];

		int offset = 0;
		LittleEndian.putInt(buf, offset, _lsid);
		offset += 4;
		LittleEndian.putInt(buf, offset, _reserved1);
		offset += 4;
		LittleEndian.putInt(buf, offset, _reserved2);
		offset += 4;
		buf[offset++] = _clfolvl;

		System.arraycopy(_reserved3, 0, buf, offset, _reserved3.length);

		return buf;
	}

	/** write out LFO properites to stream */
	public int write(OLEOutputStream2 stream) throws IOException {
		stream.putInt(_lsid);
		stream.putInt(_reserved1);
		stream.putInt(_reserved2);
		stream.putByte(_clfolvl);
		stream.write(_reserved3);
		return 4 + 4 + 4 + 4;
	}

	/** write out LFOLvls */
	public int writeLvls(OLEOutputStream2 stream) throws IOException {
		int size = 0;
		// Writes only the first _clfolvl slots, in order, and sums the bytes each one reports.
		for (int i = 0; i < _clfolvl; i++) {
			size += _levelOverrides[i].write(stream);
		}
		return size;

	}
}
