/*
 * Reads a stream of character-run property modifiers and builds a SpanProperties set inside a
 * DocSpanProperties. loadProps reads each modifier's 16-bit code and asks the base class for the
 * operand length. It then dispatches to handleSprm and seeks past the operand, so the stream stays
 * aligned however much the handler read. Most handlers write a property at once. Strike and
 * text-decoration toggles are kept as raw bytes on the DocSpanProperties and merged after the
 * loop, against the style held in _spanStyle. Each loadProps call replaces that style before any
 * helper reads it.
 */
package com.lanrobex.office.wio.convert.doc.model;

import android.util.SparseIntArray;

import com.lanrobex.office.util.ref.BooleanRef;
import com.lanrobex.office.wio.convert.doc.IDocDocument;
import com.lanrobex.office.wio.convert.doc.IOLEDataStream;
import com.lanrobex.office.wio.docmodel.properties.ArrayProperty;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.HighlightProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.RevisionsProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.util.ArrayList;

public class SpanPropertiesLoader extends PropertiesLoader {


	/**
	 * Style whose span properties give the base values that toggle operands are resolved against.
	 * Each loadProps call replaces it, and it may be null.
	 */
	SpanStyle _spanStyle;

	boolean haveRevision = false;

	public SpanPropertiesLoader (IDocDocument doc) {
		super(doc);
	}

	/**
	 * Resolves one stored toggle byte against the style's value. 0 gives false, 1 gives true, 0x80
	 * keeps baseVal and 0x81 inverts it. set is raised by 0, 1 and 0x80's sibling 0x81, but not by
	 * 0x80, so callers can tell whether any toggle asked for an explicit value. Any other byte
	 * gives false and leaves set alone.
	 */
	private boolean getBooleanToggleValue(final int toggle, boolean baseVal,
                                          final BooleanRef set) {
		boolean result = false;
		switch (toggle) {
		case 0:
			result = false;
			set.value = true;
			break;
		case 1:
			result = true;
			set.value = true;
			break;
		case 0x80:
			result = baseVal;
			break;
		case 0x81:
			result = !baseVal;
			set.value = true;
			break;
		}
		return result;
	}

	private void handleColorRefProperty(final IOLEDataStream stream, final int propName,
                                        final SpanProperties props) throws IOException {
		final int color = stream.getInt();
		props.setProperty(propName, convertDocColor(color));
	}

	/**
	 * Maps the stored underline code to the model's underline value; handleUnderline uses 1 for
	 * codes with no entry. SpanPropertiesSaver.UNDERLINE_MAP runs the other way, for example model
	 * 17 back to code 2.
	 */
	final static SparseIntArray underlineMap = new SparseIntArray();

	static {
		// Keys are appended in ascending order, which lets append add each entry at the end.
		underlineMap.append(0, 0);
		underlineMap.append(1, 1);
		underlineMap.append(2, 17);
		underlineMap.append(3, 2);
		underlineMap.append(4, 4);
		underlineMap.append(6, 3);
		underlineMap.append(7, 5);
		underlineMap.append(9, 6);
		underlineMap.append(10, 7);
		underlineMap.append(11, 9);
		underlineMap.append(20, 16);
		underlineMap.append(23, 14);
		underlineMap.append(25, 13);
		underlineMap.append(26, 12);
		underlineMap.append(27, 11);
		underlineMap.append(39, 8);
		underlineMap.append(43, 10);
		underlineMap.append(55, 15);
	}

	private void handleUnderline(final IOLEDataStream stream, final SpanProperties props) throws IOException {
		final int byteParam = stream.getByte();
		props.setProperty(106, IntProperty.create(underlineMap
				.get(byteParam, 1)));
	}

	/**
	 * Merges the single and double strike toggles into property 114 (0 none, 1 single, 2 double).
	 * The style's 114 gives the base. For example, style value 2 with _doubleStrike 0x81 gives d
	 * false; with _singleStrike 0x80 and style not 1, s is false, so 114 becomes 0. Single wins
	 * when both resolve true. Nothing is written unless a toggle raised set, so the style's value
	 * stands.
	 */
	private void setStrike(final DocSpanProperties props) {
		int styleStrike = -1;
		if (_spanStyle != null)
			styleStrike = ((SpanProperties) _spanStyle.getSpanProps())
					.getIntProperty(114, -1);
		final BooleanRef set = new BooleanRef();
		set.value = false;
		final boolean s = getBooleanToggleValue(props._singleStrike,
				styleStrike == 1, set);
		final boolean d = getBooleanToggleValue(props._doubleStrike,
				styleStrike == 2, set);
		if (set.value) {
			if (s)
				props._sp.setProperty(114,
						IntProperty.create(1));
			else if (d)
				props._sp.setProperty(114,
						IntProperty.create(2));
			else
				props._sp.setProperty(114,
						IntProperty.create(0));
		}
	}

	/**
	 * Property 115 packs outline and shadow as 4, 1, or 5 for both, and otherwise engrave 3 or
	 * emboss 2. Outline and shadow take precedence over engrave, and engrave over emboss. For
	 * example, style 5 with _shadow 0x81 and _outline 0x80 gives o true and s false, so 115
	 * becomes 4.
	 */
	private void setTextDecoration(final DocSpanProperties props) {
		int styleDecoration = -1;
		if (_spanStyle != null)
			styleDecoration = ((SpanProperties) _spanStyle.getSpanProps())
					.getIntProperty(115, -1);
		final BooleanRef set = new BooleanRef();
		set.value = false;
		final boolean o = getBooleanToggleValue(props._outline,
				styleDecoration == 4 || styleDecoration == 5, set);
		final boolean s = getBooleanToggleValue(props._shadow,
				styleDecoration == 1 || styleDecoration == 5, set);
		final boolean en = getBooleanToggleValue(props._engrave,
				styleDecoration == 3, set);
		final boolean em = getBooleanToggleValue(props._emboss,
				styleDecoration == 2, set);

		if (set.value) {
			if (o && s)
				props._sp.setProperty(115,
						IntProperty.create(5));
			else if (o)
				props._sp.setProperty(115,
						IntProperty.create(4));
			else if (s)
				props._sp.setProperty(115,
						IntProperty.create(1));
			else {
				if (en)
					props._sp.setProperty(115,
							IntProperty.create(3));
				else if (em)
					props._sp.setProperty(115,
							IntProperty.create(2));
				else
					props._sp.setProperty(115,
							IntProperty.create(0));
			}
		}
	}

	/**
	 * Reads one byte: 0 gives false, 1 gives true, and any value with bit 0x80 set gives
	 * styleValue; every other value gives false.
	 */
	protected boolean getToggleProperty(final IOLEDataStream stream, final boolean styleValue)
			throws IOException {
		final int byteParam = stream.getByte();
		boolean value = false;
		if (byteParam == 0)
			value = false;
		else if (byteParam == 1)
			value = true;
		else if ((byteParam & 0x80) == 0x80)
			value = styleValue;
		else if ((byteParam & 0x81) == 0x81) {
			if (styleValue)
				value = false;
			else
				value = true;
		}
		return value;
	}

	/**
	 * For 0 or 1, writes the explicit value. For 0x80, writes nothing, so the style's setting
	 * applies. For 0x81, writes the negation of the style's boolean for the same key, with a
	 * missing style or property counting as false. Any other value writes nothing.
	 */
	protected void handleBooleanToggleProperty(final IOLEDataStream stream, final int property,
                                               SpanProperties props) throws IOException {
		final short toggle = readToggleProperty(stream);
		if (toggle == 0) {
			props.setProperty(property, BooleanProperty.FALSE);
		} else if (toggle == 1)
			props.setProperty(property, BooleanProperty.TRUE);
		else if (toggle == 0x80) {
			// keeps the style's value
		} else if (toggle == 0x81) {
			boolean styleVal = false;
			if (_spanStyle != null) {
				final SpanProperties spanProps = (SpanProperties) _spanStyle
						.getSpanProps();
				if (spanProps != null) {
					final BooleanProperty b = (BooleanProperty) spanProps
							.getProperty(property);
					if (b != null)
						styleVal = b.getBooleanValue();
				}
			}
			props.setProperty(property, BooleanProperty.create(!styleVal));
		}
	}

	public void handleSprm(final IOLEDataStream stream, final int sprmSize, final short ispmd,
                           final DocSpanProperties props) throws IOException {
		// Only the low nine bits of the code select the operation; the size class in the top three
		// bits was already used by loadProps.
		int operation = ispmd & 0x1ff;
		switch (operation) {
		case 131: {
			// Clones the properties gathered so far into a revisions container. Modifiers later in
			// the same run still change _sp, so the snapshot holds only what came before this one.
			// SpanPropertiesSaver writes the snapshot first and then code 10883, which maps back
			// here.
			final RevisionsProperties revisionsProperties = new RevisionsProperties();
			revisionsProperties.setProperty(1805, new ContainerProperty(props._sp.clone()));
			props._sp.setProperty(138, new ContainerProperty(revisionsProperties));
			break;
		}
		case 137:
			// Stores a placeholder author in 198. It then skips one byte and a short before the
			// four-byte date that fills 197.
			props._sp.setProperty(198, new StringProperty("unknow"));
			stream.getByte();
			stream.getShort();
			props._sp.setProperty(197, new StringProperty(getAndSetDate(stream)));
			break;
		case 0:
			handleBooleanToggleProperty(stream, 131, props._sp);
			break;
		case 1:
			handleBooleanToggleProperty(stream, 132, props._sp);
			break;
		case 2:
			handleBooleanToggleProperty(stream, 116, props._sp);
			break;
		case 3:
			// Kept on the DocSpanProperties rather than as a property; the saver writes it back
			// with code 27139.
			props._dataStreamOffset = stream.getInt();
			break;
		case 4:
			props._sp.setProperty(1811, new StringProperty("unknow"));
			break;
		case 5:
			props._sp.setProperty(1813, new StringProperty(getAndSetDate(stream)));
			break;
		case 6:
			props._isDFata = stream.getByte();
			break;
		case 9:
			handleSymbolOperand(stream, props);
			break;
		case 10:
			props._isOLE2 = stream.getByte() != 0;
			break;
		case 12: {
			final int highlight = stream.getUByte();
			props._sp.setProperty(119, HighlightProperty.create(highlight));
			break;
		}
		case 21:
			props._sp.setProperty(134, IntProperty.create(stream.getInt()));
			break;
		case 22:
			props._sp.setProperty(135, IntProperty.create(stream.getInt()));
			break;
		case 23:
			props._sp.setProperty(136, IntProperty.create(stream.getInt()));
			break;
		case 48: {
			// A lookup result of -1 means no matching style, and the property is left unset; the
			// font cases below follow the same rule.
			final int styleID = _doc.getStyleID(stream.getUShort());
			if (styleID != -1)
				props._sp.setProperty(0, IntProperty
						.create(styleID));
			break;
		}
		case 53:
			handleBooleanToggleProperty(stream, 105, props._sp);
			break;
		case 54:
			handleBooleanToggleProperty(stream, 104, props._sp);
			break;
		case 55:
			props._singleStrike = readToggleProperty(stream);
			break;
		case 56:
			props._outline = readToggleProperty(stream);
			break;
		case 57:
			props._shadow = readToggleProperty(stream);
			break;
		case 58:
			handleBooleanToggleProperty(stream, 127, props._sp);
			break;
		case 59:
			handleBooleanToggleProperty(stream, 128, props._sp);
			break;
		case 60:
			handleBooleanToggleProperty(stream, 116, props._sp);
			break;
		case 62:
			handleUnderline(stream, props._sp);
			break;
		case 64: {
			short shortParam = stream.getShort();
			props._sp.setProperty(117, IntProperty
					.create(shortParam));
			break;
		}
		case 66: {
			// Writes 108 only if it is absent, so a full colour from case 112 read earlier in the
			// run wins over this indexed colour. Index 0 means automatic colour.
			final int color = stream.getUByte();
			if (props._sp.getProperty(108) == null) {
				ColorProperty colorproperty;
				if (color == 0)
					colorproperty = ColorProperty.AUTOCOLOR;
				else
					colorproperty = new ColorProperty(HighlightProperty
							.convertHighlightColor(color));
				props._sp.setProperty(108, colorproperty);
			}
			break;
		}
		case 67: {
			int size = stream.getUShort();
			props._sp.setProperty(107, IntProperty.create(size));
			break;
		}
		case 69: {
			short shortParam = stream.getShort();
			props._sp.setProperty(130, IntProperty
					.create(shortParam));
			break;
		}
		case 72: {
			short shortParam = stream.getUByte();
			props._sp.setProperty(112, IntProperty
					.create(shortParam));
			break;
		}
		case 79: {
			final int fontIndex = _doc.getFontID(stream.getUShort());
			if (fontIndex != -1)
				props._sp.setProperty(100, IntProperty
						.create(fontIndex));
			break;
		}
		case 80: {
			final int fontIndex = _doc.getFontID(stream.getUShort());
			if (fontIndex != -1)
				props._sp.setProperty(102, IntProperty
						.create(fontIndex));
			break;
		}
		case 81: {
			final int fontIndex = _doc.getFontID(stream.getUShort());
			if (fontIndex != -1)
				props._sp.setProperty(103, IntProperty
						.create(fontIndex));
			break;
		}
		case 82: {
			short shortParam = stream.getShort();
			props._sp.setProperty(129, IntProperty
					.create(shortParam));
			break;
		}
		case 83:
			props._doubleStrike = readToggleProperty(stream);
			break;
		case 84:
			props._engrave = readToggleProperty(stream);
			break;
		case 87:
			// Keeps the seven operand bytes unparsed as an array property.
			handlePropRMarkProperty(stream, 137, props._sp);
			break;
		case 88:
			props._emboss = readToggleProperty(stream);
			break;
		case 90:
			handleBooleanToggleProperty(stream, 123, props._sp);
			break;
		case 94: {
			final int fontIndex = _doc.getFontID(stream.getUShort());
			if (fontIndex != -1)
				props._sp.setProperty(101, IntProperty
						.create(fontIndex));
			break;
		}
		case 99:
			props._sp.setProperty(1810, new StringProperty("unknow"));
			break;
		case 100:
			props._sp.setProperty(1812, new StringProperty(getAndSetDate(stream)));
			break;
		case 101:
			handleBRC80Property(stream, props._sp, 120);
			break;
		case 102:
			handleSHD80Property(stream, props._sp, 111, 110, 109);
			break;
		case 112:
			handleColorRefProperty(stream, 108, props._sp);
			break;
		case 113:
			handleSHDOperandProperty(stream, props._sp, 111, 110, 109);
			break;
		case 114:
			handleBRCOperandProperty(stream, props._sp, 120);
			break;
		case 119:
			handleColorRefProperty(stream, 113, props._sp);
			break;
		}
	}

	/**
	 * Decodes a four-byte DTTM and formats it as year-month-dayThour:minute:00Z. Seconds are
	 * always 00 and the year is not padded. For example, month 3, day 7, hour 9 and minute 5 give
	 * "-03-07T09:05:00Z" after the year.
	 */
	private String getAndSetDate(IOLEDataStream stream) throws IOException {
		final DTTM dttm = new DTTM(stream.getByteArray(4),  0);
		String year = String.valueOf(dttm.getYr());
		String month = String.valueOf(dttm.getMon());
		String day = String.valueOf(dttm.getDom());
		String hour = String.valueOf(dttm.getHr());
		String min = String.valueOf(dttm.getMint());
		final String date = year + "-" + format(month) + "-" + format(day) + "T" + format(hour) + ":" + format(min) + ":00Z";
		return date;
	}

	/**
	 * Prefixes a zero to values below 10, so "7" becomes "07" while "12" is unchanged.
	 */
	private String format(String value) {
		if (Integer.valueOf(value) < 10) {
			return "0" + value;
		} else
			return value;
	}

	private void handlePropRMarkProperty(IOLEDataStream stream, int propName, SpanProperties sp) throws IOException {
		byte[] tmpData = new byte[7];
		stream.read(tmpData);
		// Each byte is boxed into a list because ArrayProperty is built from a list here.
		ArrayList<Byte> data = new ArrayList<Byte>();
		for (int j = 0; j < tmpData.length; j++) {
			data.add(tmpData[j]);
		}
		sp.setProperty(propName, new ArrayProperty(data));
	}

	/**
	 * Reads a font index and then the character. The run is marked as a symbol even when the font
	 * lookup fails. A found font is set on both 100 and 103.
	 */
	protected void handleSymbolOperand(IOLEDataStream stream, DocSpanProperties props)
			throws IOException {
		int ftc = stream.getUShort();
		char xchar = (char) stream.getUShort();
		props._isSymbol = true;
		props._symbolChar = xchar;
		int fontIndex = _doc.getFontID(ftc);
		if (fontIndex != -1) {
			props._sp.setProperty(100, IntProperty
					.create(fontIndex));
			props._sp.setProperty(103, IntProperty
					.create(fontIndex));
		}
	}

	/**
	 * Returns a fresh DocSpanProperties filled by loadProps.
	 */
	public DocSpanProperties load(final IOLEDataStream stream, SpanStyle spanStyle) throws IOException {
		final DocSpanProperties props = new DocSpanProperties();
		loadProps(stream, props, spanStyle);
		return props;
	}

	public void loadProps(final IOLEDataStream stream, final DocSpanProperties props, SpanStyle spanStyle) throws IOException {
		_spanStyle = spanStyle;

		while (true) {
			if (stream.eof())
				break;

			final short ispmd = stream.getShort();
			// The size class is the top three bits. For example, code 19011 (0x4A43) gives 2, and
			// its low nine bits give operation 67, the font size stored in 107.
			final byte sgc = (byte) ((ispmd & 0xE000) >> 13);
			final int sprmSize = getDataLength(stream, sgc, ispmd);
			// A truncated final operand ends the loop, but the strike and decoration merge below
			// still runs.
			if (!stream.ensureAvailiable(sprmSize))
				break;
			// The seek to pos + sprmSize ignores how much the handler consumed. Unknown
			// operations, or case 131, which reads no operand, are skipped cleanly.
			final long pos = stream.position();
			handleSprm(stream, sprmSize, ispmd, props);
			stream.seek(OLEOutputStream2.SeekType.begin, pos + sprmSize);
		}
		// The merges run after the loop because their toggle bytes may arrive in any order within
		// the run.
		setTextDecoration(props);
		setStrike(props);
	}

	/**
	 * Same as load; parentStyle gives the base values for toggles.
	 */
	public DocSpanProperties loadStyleProps(final IOLEDataStream stream, SpanStyle parentStyle)
			throws IOException {
		final DocSpanProperties props = new DocSpanProperties();

		loadProps(stream, props, parentStyle);

		return props;
	}
}
