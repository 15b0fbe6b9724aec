package com.lanrobex.office.wio.convert.doc.model;

import android.util.SparseIntArray;

import com.lanrobex.office.compound.util.BitField;
import com.lanrobex.office.compound.util.BitFieldFactory;
import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ListProperties;
import com.lanrobex.office.wio.docmodel.properties.LvlDefinitionProperty;
import com.lanrobex.office.wio.docmodel.properties.LvlProperties;
import com.lanrobex.office.wio.docmodel.style.Styles;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.util.Arrays;

import junit.framework.Assert;

/**
 * A list definition record: ID, format, nine style IDs and a flags byte, 28 bytes on disk.
 */
public class ListData {

	static private BitField _fSimpleList = BitFieldFactory.getInstance(0x0001);

	/**
	 * 4-byte ListID
	 */
	private int listIdentifier;

	/**
	 * reserved0 field
	 */
	private int listFormat;

	/**
	 * Style ID array, one per level defined.
	 */
	private short[] _rgistd;

	/**
	 * some bit fields
	 */
	private byte _info;

	/**
	 * reserved1
	 */
	private byte _reserved;

	/**
	 * An array of levels that this list has.
	 */
	/* package */ListLevel[] _levels;

	/**
	 * Creates a new <code>ListData</code> instance.
	 * 
	 * @param listID
	 *            the list <code>ListID</code>
	 * @param listProps
	 *            the list properties found in the list table
	 * @param stylesMap
	 *            maps style IDs of the levels to document style indexes
	 */
	public ListData(int listID, ElementProperties listProps, SparseIntArray stylesMap, Styles styles) {
		listIdentifier = listID;
		listFormat = listID;
		_rgistd = new short[9];
		_info = 0;
		_reserved = 0;
		_levels = new ListLevel[9];

		IntProperty multilevelType = (IntProperty) listProps.getProperty(801);
		// Multilevel type 0 marks a simple list, which then has only one level.
		if ((multilevelType != null) && (multilevelType.getValue() == 0)) {
			_info = _fSimpleList.setByteBoolean(_info, true);
		}
		for (int x = 0; x < numLevels(); x++) {
			// 4095 marks a level with no style; it is overwritten only when the level names a
			// style.
			_rgistd[x] = (short) 4095;
			LvlDefinitionProperty lvl = (LvlDefinitionProperty) listProps.getProperty(ListProperties.Lvl[x]);
			if (lvl == null) {
				_levels[x] = new ListLevel(x, new LvlProperties(), stylesMap, styles);
			} else {
				IntProperty styleIDProp = (IntProperty) lvl.getProperties().getProperty(904);
				if (styleIDProp != null) {
					int msStyleID = styleIDProp.getValue();
					int docStyleID = stylesMap.get(msStyleID, 4095);
					// A level's style must be present in stylesMap, otherwise the assertion fails.
					Assert.assertTrue(docStyleID != 4095);
					_rgistd[x] = (short) docStyleID;
				}
				_levels[x] = new ListLevel(x, lvl.getProperties(), stylesMap, styles);
			}
		}
	}

	/**
	 * Creates a new <code>ListData</code> instance from a passed in Stream.
	 * 
	 * @param stream
	 *            the stream to read the <code>ListData</code> from.
	 */
	public ListData(OLEStream stream) throws IOException {

		listIdentifier = stream.getInt();

		listFormat = stream.getInt();

		_rgistd = new short[9];
		for (int x = 0; x < 9; x++) {
			_rgistd[x] = stream.getShort();
		}
		_info = stream.getByte();

		_reserved = stream.getByte();

		// Only the array size is set here; levels are read elsewhere and stored through setLevel.
		if (_fSimpleList.getValue(_info) > 0) {
			_levels = new ListLevel[1];
		} else {
			_levels = new ListLevel[9];
		}
	}

	/**
	 * @param obj
	 * @return True if both objects are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj != null) {
			ListData lst = (ListData) obj;
			if (lst.listIdentifier == this.listIdentifier && lst.listFormat == this.listFormat
					&& Arrays.equals(lst._levels, this._levels) && Arrays.equals(lst._rgistd, _rgistd)
					&& lst._reserved == this._reserved && lst._info == this._info) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the appropriate ListLevel for the given ilvl.
	 * 
	 * @param index
	 *            the 1-based level index to get the corresponding list level for.
	 * @return the ListLevel for the given index.
	 */
	public ListLevel getLevel(int index) {
		// index is 1-based; an index past the available levels falls back to the first level.
		return index - 1 < _levels.length ? _levels[index - 1] : _levels[0];
	}

	public ListLevel[] getLevels() {
		return _levels;
	}

	/**
	 * Returns the Style index for a given level of this list.
	 * 
	 * @param index
	 *            The index of the style to get.
	 * 
	 * @return the Style ID for the given level.
	 */
	public int getLevelStyle(int index) {
		return _rgistd[index];
	}

	public int getLsid() {
		return listIdentifier;
	}

	public boolean isSingleLevel() {
		return _fSimpleList.getValue(_info) > 0;
	}

	public int numLevels() {
		return (_fSimpleList.getValue(_info) > 0 ? 1 : 9);
	}

	int resetListID() {
		// New ID comes from Math.random scaled by the clock, so it is not guaranteed unique.
		listIdentifier = (int) (long) (Math.random() * System.currentTimeMillis());
		return listIdentifier;
	}

	public void setLevel(int index, ListLevel level) {
		_levels[index] = level;
	}

	/**
	 * Sets the given levels Style ID to the passed in Style ID.
	 * 
	 * @param index
	 *            the level to change the style ID for.
	 * @param styleIndex
	 *            The new Style ID for the given level.
	 */
	public void setLevelStyle(int index, int styleIndex) {
		_rgistd[index] = (short) styleIndex;
	}

	public byte[] toByteArray() {

		// Final size should be 7 integers
		byte[] buf = new byte[7 * 4];

		int offset = 0;
		LittleEndian.putInt(buf, offset, listIdentifier);
		offset += 4;

		LittleEndian.putInt(buf, offset, listFormat);
		offset += 4;

		for (int x = 0; x < 9; x++) {
			LittleEndian.putShort(buf, offset, _rgistd[x]);
			offset += 2;
		}

		buf[offset] = _info;
		buf[offset + 1] = _reserved;

		return buf;
	}

	/** write out ListData properities to stream */
	public int write(OLEOutputStream2 stream) throws IOException {
		stream.putInt(listIdentifier);
		stream.putInt(listFormat);

		for (int x = 0; x < 9; x++) {
			stream.putShort(_rgistd[x]);
		}
		stream.putByte(_info);
		stream.putByte(_reserved);
		return 28;
	}

	/** write out ListLevels */
	public void writeLevels(OLEOutputStream2 stream) throws IOException {
		// Simple lists write only their first level, matching numLevels.
		for (int i = 0; i < numLevels(); i++) {
			_levels[i].write(stream);
		}
	}
}
