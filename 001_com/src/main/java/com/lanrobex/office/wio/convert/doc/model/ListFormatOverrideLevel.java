/*
 * Represents one override of a list level: an 8-byte record with a start-at value, a flag byte and
 * three reserved bytes. When the formatting flag is set, a full ListLevel follows it. The flag
 * byte packs the level number in its low four bits, the start-at flag in 0x10 and the formatting
 * flag in 0x20. The stream constructor, the size count and write all branch on those bits.
 * getLvlProperties turns the held level back into properties and applies the start-at value.
 */
package com.lanrobex.office.wio.convert.doc.model;

import android.util.SparseIntArray;

import com.lanrobex.office.compound.util.BitField;
import com.lanrobex.office.compound.util.BitFieldFactory;
import com.lanrobex.office.wio.convert.doc.IDocDocument;
import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.LvlProperties;
import com.lanrobex.office.wio.docmodel.style.Styles;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.util.Arrays;

public class ListFormatOverrideLevel {

	/**
	 * Start-at int, flag byte and three reserved bytes: 4 + 1 + 3.
	 */
	private static final int BASE_SIZE = 8;

	static private BitField _fFormatting = BitFieldFactory.getInstance(0x0020);

	static private BitField _fStartAt = BitFieldFactory.getInstance(0x0010);

	static private BitField _ilvl = BitFieldFactory.getInstance(0x000f);

	int _iStartAt;
	byte _info;
	byte _reserved[] = new byte[3];

	ListLevel _lvl;

	/** Create LFOLvl record from level properties. */
	public ListFormatOverrideLevel(int levelNum, ElementProperties properties, SparseIntArray stylesMap,
			Styles styles) {
		if (properties == null) {
			// Null properties leave every flag and the level number at 0 and create no level.
			_iStartAt = 1; // default value
		} else {
			// Key 901 holds the start-at value; the start-at flag is set only when it is present.
			IntProperty startAtProp = (IntProperty) properties.getProperty(901);
			if (startAtProp == null)
				_iStartAt = 1; // default value
			else {
				_iStartAt = startAtProp.getValue();
				_info = _fStartAt.setByteBoolean(_info, true);

			}
			// For level 2 with a start value, the flag byte becomes 0x02 | 0x10 | 0x20 = 0x32.
			_info = (byte) _ilvl.setValue(_info, levelNum);
			// Formatting is always set here, so write also emits the ListLevel built below.
			_info = _fFormatting.setByteBoolean(_info, true);

			_lvl = new ListLevel(levelNum, properties, stylesMap, styles);
		}
	}

	/** Create LFOLvl record from binary document */
	public ListFormatOverrideLevel(OLEStream stream) throws IOException {
		_iStartAt = stream.getInt();

		_info = stream.getByte();

		stream.read(_reserved);

		// A formatted override is followed in the stream directly by its level record, which
		// ListLevel reads next.
		if (_fFormatting.getValue(_info) > 0) {
			_lvl = new ListLevel(stream);
		}
	}

	/**
	 * @return True is both objects are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean equal = false;
		if (obj != null) {
			ListFormatOverrideLevel object = (ListFormatOverrideLevel) obj;
			// Two overrides without a level match on that part; otherwise it is decided by
			// ListLevel.equals.
			if (_lvl == null) {
				if (object._lvl == null) {
					equal = true;
				}
			} else {
				equal = _lvl.equals(object._lvl);
			}
			if (equal && (object._iStartAt == _iStartAt) && (object._info == _info) && Arrays.equals(object._reserved, _reserved)) {
				return true;
			}
		}
		return false;
	}

	public ListLevel getLevel() {
		return _lvl;
	}

	public int getLevelNum() {
		return _ilvl.getValue(_info);
	}

	/** Returns lvl properties from LFOLvl document */
	public LvlProperties getLvlProperties(IDocDocument doc) throws IOException {

		LvlProperties lvlProps = null;

		if (_lvl == null) {
			lvlProps = null;
		} else {
			lvlProps = _lvl.getLvlProperties(doc);
			// The override's start value replaces any key 901 the level itself produced.
			if (_fStartAt.getValue(_info) != 0) {
				lvlProps.setProperty(901, IntProperty.create(_iStartAt));
			}
		}

		return lvlProps;
	}

	public int getSizeInBytes() {
		// Mirrors write: 8 bytes, plus the level's own size when one is held.
		return _lvl == null ? BASE_SIZE : _lvl.getSizeInBytes() + BASE_SIZE;
	}

	public boolean isFormatting() {
		return !(_fFormatting.getValue(_info) == 0);
	}

	public boolean isStartAt() {
		return !(_fStartAt.getValue(_info) == 0);
	}

	/** write out LFOLvl properites to stream */
	public int write(OLEOutputStream2 stream) throws IOException {

		stream.putInt(_iStartAt);
		stream.putByte(_info);
		stream.write(_reserved);
		int size = _reserved.length + 5;
		if (_fFormatting.getValue(_info) > 0) {
			// A set formatting flag needs a level to follow it in the output.
			if (_lvl == null)
				throw new AssertionError();
			else {
				size += _lvl.write(stream);
			}
		}
		return size;
	}
}
