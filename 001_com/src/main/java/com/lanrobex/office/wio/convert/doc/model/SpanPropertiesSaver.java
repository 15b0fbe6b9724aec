/*
 * Turns a span property set back into modifier records in the _byteArray inherited from
 * PropertySaver. Each property key is paired with the code that SpanPropertiesLoader decodes, such
 * as 107 with 19011, whose low nine bits are 67. Each public dump method resets the buffer, runs
 * doDumpProps, then appends trailing records for its element kind. It returns the same buffer
 * object, so a caller must finish with it before the next dump. _stylesMap turns model style ids
 * back into stored indexes.
 */
package com.lanrobex.office.wio.convert.doc.model;

import android.util.SparseIntArray;

import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.RevisionsProperties;
import com.lanrobex.office.wio.docmodel.properties.SimpleUnknownDataProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.util.ByteArray;

public class SpanPropertiesSaver extends PropertySaver {

	/**
	 * Maps model style ids to stored style indexes. SparseIntArray.get returns 0 for an id with no
	 * entry.
	 */
	SparseIntArray _stylesMap;

	public SpanPropertiesSaver(SparseIntArray _stylesMap) {
		this._stylesMap = _stylesMap;
	}

	/**
	 * When 138 holds a revision snapshot, the snapshot is written first by a recursive call. Next
	 * come its author and date record, then code 10883 with byte 1. The low nine bits of 10883 are
	 * 131, which makes the loader rebuild the snapshot from what precedes it. The current
	 * properties follow.
	 */
	protected void doDumpProps(final ElementProperties spanProps) {
		if (spanProps == null)
			return;

		final ContainerProperty cProp = (ContainerProperty) spanProps
				.getProperty(138);
		if (cProp != null) {
			final RevisionsProperties revProps = (RevisionsProperties) cProp
					.getProperties();
			final ContainerProperty cp = (ContainerProperty) (revProps
					.getProperty(1805));
			if (cp != null) {
				final SpanProperties delProps = (SpanProperties) cp
						.getProperties();
				doDumpProps(delProps);
				dumpPropRMarkOperand(spanProps, 198,
						197, 51849);
				_byteArray.putShort((short) 10883);
				_byteArray.putByte((byte) 1);
			}
		}
		dumpBooleanProperty(spanProps, 131,
				2048);
		dumpBooleanProperty(spanProps, 132,
				2049);
		dumpIbstRMark(spanProps, 1811,
				18436);
		dumpDttmRMark(spanProps, 1813,
				26629);
		dumpIbstRMark(spanProps, 1810,
				18531);
		dumpDttmRMark(spanProps, 1812,
				26724);
		IntProperty dpProp = (IntProperty) spanProps
				.getProperty(0);
		if (dpProp != null) {
			int styleId = dpProp.getValue();
			// 18992's low nine bits are 48, the loader's style operation.
			dumpUShortValue(18992, _stylesMap.get(styleId));
		}
		dumpIntPropertyAsByte(spanProps, 119,
				10764);
		dumpBooleanProperty(spanProps, 105,
				2101);
		dumpBooleanProperty(spanProps, 104,
				2102);

		// Property 114 expands to two boolean records. For example, 2 writes single false and
		// double true, and 0 writes both false.
		dpProp = (IntProperty) spanProps.getProperty(114);
		if (dpProp != null) {
			boolean singleStrike = dpProp.getValue() == 1 ? true : false;
			dumpBooleanValue(2103, singleStrike);
			boolean doubleStrike = dpProp.getValue() == 2 ? true : false;
			dumpBooleanValue(10835, doubleStrike);
		}
		int textDecoration;
		dpProp = (IntProperty) spanProps
				.getProperty(115);
		// Property 115 expands to four booleans. For example, 5 writes outline and shadow true and
		// engrave and emboss false.
		if (dpProp != null) {
			textDecoration = dpProp.getValue();
			boolean o = textDecoration == 4 || textDecoration == 5 ? true
					: false;
			dumpBooleanValue(2104, o);
			boolean s = textDecoration == 1 || textDecoration == 5 ? true
					: false;
			dumpBooleanValue(2105, s);
			boolean en = textDecoration == 3 ? true : false;
			dumpBooleanValue(2132, en);
			boolean em = textDecoration == 2 ? true : false;
			dumpBooleanValue(2136, em);
		}

		dumpBooleanProperty(spanProps, 127,
				2106);
		dumpBooleanProperty(spanProps, 128,
				2107);
		dumpBooleanProperty(spanProps, 116,
				2108);

		dpProp = (IntProperty) spanProps
				.getProperty(106);
		if (dpProp != null) {
			// The model value is used as an index, so it is covered for 0 to 17.
			dumpUByteValue(10814,
					UNDERLINE_MAP[dpProp.getValue()]);
		}

		dumpIntPropertyAsShort(spanProps, 117,
				34880);
		dumpIntPropertyAsShort(spanProps, 107,
				19011);
		dumpIntPropertyAsShort(spanProps, 130,
				18501);
		dumpIntPropertyAsByte(spanProps, 112,
				10824);

		dumpIntPropertyAsShort(spanProps, 100,
				19023);
		dumpIntPropertyAsShort(spanProps, 102,
				19024);
		dumpIntPropertyAsShort(spanProps, 103,
				19025);
		dumpIntPropertyAsShort(spanProps, 129,
				18514);

		dumpBooleanProperty(spanProps, 123,
				2138);

		dumpIntPropertyAsShort(spanProps, 101,
				19038);

		dumpColorRefProperty(spanProps, 108,
				26736);

		dumpSHDOperand(spanProps, 111, 110,
				109, 51825);

		dumpBRCOperand(spanProps, 120, 51826);

		dumpColorRefProperty(spanProps, 113,
				26743);
	}

	/**
	 * Inverse of SpanPropertiesLoader.underlineMap, indexed by model value. For example, index 2
	 * holds 3 because the loader maps code 3 to 2.
	 */
	private static final short[] UNDERLINE_MAP = { 0, 1, 3, 6, 4, 7, 9, 10, 39, 11,
			43, 27, 26, 25, 23, 55, 20, 2 };

	public ByteArray dumpFieldSpanProps(final ElementProperties props) {
		_byteArray.reset();
		if (props != null)
			doDumpProps(props);

		// Code 27139 has low nine bits 3, which the loader reads as the data stream offset. Fields
		// write 0.
		dumpIntValue(27139, 0);
		dumpBooleanValue(2133, true);
		return _byteArray;
	}

	public ByteArray dumpHyperlinkProps(final SpanProperties spanProps,
                                             final int dataOffset) {
		_byteArray.reset();
		if (spanProps != null)
			doDumpProps(spanProps);

		// Code 2050 is loader operation 2 for property 116. Byte 0x81 asks the reader to invert
		// the style's value. 2054 is operation 6.
		dumpByteValue(2050, (byte) 0x81);
		dumpIntValue(27139, dataOffset);
		dumpBooleanValue(2054, true);
		dumpBooleanValue(2133, true);
		return _byteArray;
	}

	public ByteArray dumpShapeProps(final ElementProperties props) {
		_byteArray.reset();
		if (props != null)
			doDumpProps(props);

		dumpIntValue(27139, 0);
		dumpBooleanValue(2133, true);
		return _byteArray;
	}

	public ByteArray dumpImageProps(final ElementProperties spanProps,
			final int imageOffset) {
		_byteArray.reset();
		if (spanProps != null)
			doDumpProps(spanProps);

		dumpIntValue(27139, imageOffset);
		dumpBooleanValue(2133, true);
		return _byteArray;
	}

	public ByteArray dumpProps(final ElementProperties props,
			final boolean withMark) {
		_byteArray.reset();

		if (props != null)
			doDumpProps(props);

		if(withMark)
			dumpBooleanValue(2133, true);

		return _byteArray;
	}


	/**
	 * When the instruction properties carry data under key 1, its location becomes the offset.
	 * 2058 is loader operation 10, and 2133 and 2134 follow. Otherwise offset 0 and 2133 are
	 * written, as for plain fields.
	 */
	public ByteArray dumpSeparateFieldSpanProps(final ElementProperties props,
                                                 final ElementProperties fieldInstructionProps) {
		_byteArray.reset();
		if (props != null)
			doDumpProps(props);

		if (fieldInstructionProps != null) {
			final SimpleUnknownDataProperty adf = (SimpleUnknownDataProperty) fieldInstructionProps
					.getProperty(1);
			if (adf != null) {
				dumpIntValue(27139,
						(adf).getDataLocation());
				dumpBooleanValue(2058, true);
				dumpBooleanValue(2133, true);
				dumpBooleanValue(2134, true);
			} else {
				dumpIntValue(27139, 0);
				dumpBooleanValue(2133, true);
			}
		} else {
			dumpIntValue(27139, 0);
			dumpBooleanValue(2133, true);
		}

		return _byteArray;

	}

}
