/*
 * Writes Docx document-model properties as XML into one entry of a zip output stream, using the
 * tag and attribute calls of the base OOXML stream writer. Simple values are turned into OOXML
 * attributes here: alignments, borders, colors, shading, widths and table layout, with two static
 * tables that map numeric border and shade codes to their schema names. Larger property groups go
 * to helper writers that are created once per stream writer. Each delegating method first loads
 * the helper with setProperties and then calls its write with this writer, so the helper's output
 * goes into the same stream. Most delegating methods do nothing when their property group is null.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLStrings;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.DocxStrings;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.LvlDefinitionProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.ThemedColorProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipOutputStream;

/**
 * Special Writer class for Docx-schema.
 */
public class DocxStreamWriter extends OOXMLStreamWriter {
	
	/**
	 * The helper writers are built once in the constructor and reused for every call. Each one
	 * keeps only the properties from its latest setProperties call, so a write must follow its own
	 * setProperties before another element is started.
	 */
	protected DocxPPrWriter _pPrWriter;
	protected DocxRPrWriter _rPrWriter;
	protected DocxLvlWriter _lvlWriter;
	protected DocxTablePropertiesWriter _tblPropertiesWriter;
	protected DocxTableRowPropertiesWriter _rowPropertiesWriter;
	protected DocxTableCellPropertiesWriter _cellPropertiesWriter;
	protected DocxSectPrWriter _sectPrWriter;
	protected DocxPPrChangeWrite pPrChangeWriter;
	protected DocxRPrChangeWrite rPrChangeWriter;
	protected DocxSectPrChangeWriter sectPrChangeWriter;
	/**
	 * Maps numeric border style codes to ST_Border names. Codes missing from the map, such as 4
	 * and 5, lead writeBorder to omit the val attribute.
	 */
	static final Map<Integer, String> _borderStyles = new HashMap<Integer, String>();
	/**
	 * Maps numeric shading pattern codes to ST_Shd names. A pattern missing from the map makes
	 * writeShade write no shd element at all.
	 */
	static final Map<Integer, String> _shades = new HashMap<Integer, String>();

	/**
	 * Every helper writer gets the same document provider. The zip stream and entry name go to the
	 * base writer.
	 */
	public DocxStreamWriter(ZipOutputStream zipOut, String streamName,
			IDocxDocumentProvider docx) throws IOException {
		super(zipOut, streamName);
		_pPrWriter = new DocxPPrWriter(docx);
		_rPrWriter = new DocxRPrWriter(docx);
		_lvlWriter = new DocxLvlWriter(docx);
		_tblPropertiesWriter = new DocxTablePropertiesWriter(docx);
		_rowPropertiesWriter = new DocxTableRowPropertiesWriter(docx);
		_cellPropertiesWriter = new DocxTableCellPropertiesWriter(docx);
		_sectPrWriter = new DocxSectPrWriter(docx);
		this.pPrChangeWriter = new DocxPPrChangeWrite(docx);
		this.rPrChangeWriter = new DocxRPrChangeWrite(docx);
		this.sectPrChangeWriter = new DocxSectPrChangeWriter(docx);
	}
	
	/**
	 * Takes an integer value and writes just the last 8 bits to hexadecimal form.
	 * @param value Value to write. The highest 24 bits of this parameter will be ignored,
	 * 	only the lowest 8 will be written.
	 * @return String-representation of hexadecimal value
	 */
	public static byte[] getHexByte(int value) {
		// Setting bit 8 makes the hex string exactly four digits, so dropping the first two always
		// leaves two digits with any leading zero kept. For example, 5 gives "ff05", then "05".
		// The output uses lowercase letters.
		String result = Integer.toHexString(0xFF00 | (0x000000FF & value));
		return result.substring(2).getBytes();
	}

	/**
	 * Takes a char value and returns its hexadecimal representation.
	 * @param value Value to write.
	 * @return String-representation of hexadecimal value. 
	 */
	public static byte[] getHexChar(char value) {
		// Same padding trick as getHexByte, widened to 16 bits. The character 'A' (0x41) gives
		// "ff0041", then "0041".
		String result = Integer.toHexString(0x00FF0000 | (0x0000FFFF & value));
		return result.substring(2).getBytes();
	}
	
	/**
	 * Converts an RGB value to hexadecimal form.
	 * @param value Color value
	 * @return String-representation of hexadecimal value. 
	 */
	public static byte[] getHexColor(int value) {
		// ORing in 0xFF000000 forces the top byte to ff, so the string is always eight digits and
		// the last six are RRGGBB. Whatever the input's top byte holds is discarded. For example,
		// 0x00FF8000 gives "ffff8000", then "ff8000".
		String result = Integer.toHexString(0xFF000000 | value);
		return result.substring(2).getBytes();
	}
	
	/**
	 * Converts an integer value to hexadecimal form.
	 * @param value Value to convert.
	 * @return String-representation of hexadecimal value. 
	 */
	public static byte[] getHexInt(int value) {
		// The int is widened without sign extension and a marker byte is set above bit 31, giving
		// ten digits, of which the last eight are kept. So -1 gives "ffffffff" and 1 gives
		// "00000001".
		String result = Long.toHexString(0xFF00000000l | (0x00000000ffffffffl & value));
		return result.substring(2).getBytes();
	}

	
	static {
		// The table keys are the codes read from BorderProperty.getBorderStyle. Each value is
		// written unchanged as the val attribute.
		_borderStyles.put(255, "nil");
		_borderStyles.put(0, "none");
		_borderStyles.put(1, "single");
		_borderStyles.put(2, "thick");
		_borderStyles.put(3, "double");
		_borderStyles.put(6, "dotted");
		_borderStyles.put(7, "dashed");
		_borderStyles.put(8, "dotDash");
		_borderStyles.put(9, "dotDotDash");
		_borderStyles.put(10, "triple");
		_borderStyles.put(11, "thinThickSmallGap");
		_borderStyles.put(12, "thickThinSmallGap");
		_borderStyles.put(13, "thinThickThinSmallGap");
		_borderStyles.put(14, "thinThickMediumGap");
		_borderStyles.put(15, "thickThinMediumGap");
		_borderStyles.put(16, "thinThickThinMediumGap");
		_borderStyles.put(17, "thinThickLargeGap");
		_borderStyles.put(18, "thickThinLargeGap");
		_borderStyles.put(19, "thinThickThinLargeGap");
		_borderStyles.put(20, "wave");
		_borderStyles.put(21, "doubleWave");
		_borderStyles.put(22, "dashSmallGap");
		_borderStyles.put(23, "dashDotStroked");
		_borderStyles.put(24, "threeDEmboss");
		_borderStyles.put(25, "threeDEngrave");
		_borderStyles.put(26, "outset");
		_borderStyles.put(27, "inset");

		// The keys are ShadePattern values. Codes 26 to 36 and others in the gaps have no entry,
		// so such patterns produce no output.
		_shades.put(0, "clear");
		_shades.put(1, "solid");
		_shades.put(2, "pct5");
		_shades.put(3, "pct10");
		_shades.put(4, "pct20");
		_shades.put(5, "pct25");
		_shades.put(6, "pct30");
		_shades.put(7, "pct40");
		_shades.put(8, "pct50");
		_shades.put(9, "pct60");
		_shades.put(10, "pct70");
		_shades.put(11, "pct75");
		_shades.put(12, "pct80");
		_shades.put(13, "pct90");
		_shades.put(14, "horzStripe");
		_shades.put(15, "vertStripe");
		_shades.put(16, "reverseDiagStripe");
		_shades.put(17, "diagStripe");
		_shades.put(18, "horzCross");
		_shades.put(19, "diagCross");
		_shades.put(20, "thinHorzStripe");
		_shades.put(21, "thinVertStripe");
		_shades.put(22, "thinReverseDiagStripe");
		_shades.put(23, "thinDiagStripe");
		_shades.put(24, "thinHorzCross");
		_shades.put(25, "thinDiagCross");
		_shades.put(37, "pct12");
		_shades.put(38, "pct15");
		_shades.put(43, "pct35");
		_shades.put(44, "pct37");
		_shades.put(46, "pct45");
		_shades.put(49, "pct55");
		_shades.put(51, "pct62");
		_shades.put(52, "pct65");
		_shades.put(57, "pct85");
		_shades.put(58, "pct87");
		_shades.put(60, "pct95");
		_shades.put(65535, "nil");
	}

	/**
	 * The array index is the alignment code: 0 left, 1 center, 2 right, 3 both, 4 distribute.
	 */
	private static final byte[][] _alignments = new byte[][] {
			"left".getBytes(), "center".getBytes(), "right".getBytes(),
			"both".getBytes(), "distribute".getBytes() };

	public void writeAlignment(byte[] tagName, int value) throws IOException {
		// Codes outside 0..4 write nothing, which also keeps the array access in range.
		if ((value >= 0) && (value <= 4))
			writeStringValue(tagName, _alignments[value]);
	}
	
	/**
	 * Writes a boolean value to the stream, if it is available in <code>props</code>.
	 * @param tag Tag to write.
	 * @param props <code>ElementProperties</code> to look for given <code>propertyID</code> in.
	 * @param propertyID ID of the property to write
	 * @param defaultValue Default value of the attribute
	 */
	public void writeBooleanProperty(byte[] tag, ElementProperties props, int propertyID, boolean defaultValue) throws IOException {
		// Nothing is written when the property is absent. When it is present, it must be a
		// BooleanProperty, or the cast throws ClassCastException.
		Property property = props.getProperty(propertyID);
		if( property != null){
			writeBooleanValue(tag, ((BooleanProperty)property).getBooleanValue(), defaultValue);
		}
	}

	public void writeBorder(byte[] borderTag, BorderProperty border) throws IOException {
		// A nil border writes no element at all, not even an empty one.
		if ((border != null) && (!border.isNilBorder())) {
			startAttributedTag(borderTag);

			int value = border.getBorderStyle();

			// A negative or unmapped style code still produces the element, just without a val
			// attribute.
			if ((value >= 0) && (_borderStyles.containsKey(value))) {
				writeAttribute(OOXMLStrings.VAL, _borderStyles.get(value));
			}

			ColorProperty color = border.getColor();
			if (color != null) {
				writeColorAttributes(DocxStrings.DOCXB_color,
						DocxStrings.DOCXB_themeColor,
						DocxStrings.DOCXB_themeTint,
						DocxStrings.DOCXB_themeShade, color);
			}

			// A size of exactly 4 is left out. Every other size, including 0, is written as sz.
			if (border.getSize() != 4) {
				writeIntAttribute(DocxStrings.DOCXB_sz, border.getSize());
			}
			
			endAttributesOnlyTag();
		}
	}

	/**
	 * Writes a list of borders to stream.
	 * @param borderTag Tag for grouping the different borders.
	 * @param borders Borders to write.
	 * @throws IOException
	 */
	public void writeBorderGroup(byte[] borderTag, Border[] borders) throws IOException {
		// The group element is always opened and closed, so if every entry is null the output is
		// an empty group element.
		startTag(borderTag);
		
		for(int i=0; i < borders.length; i++){
			// Entries without a BorderProperty are skipped. writeBorder skips null and nil borders
			// again as well.
			if( borders[i]._bdr != null ){
				writeBorder(borders[i]._tag, borders[i]._bdr);
			}	
		}

		endTag(borderTag);
	}
	
	/**
	 * Writes attributes for attributed color-tag.
	 * @param colorTag Tag for color attribute in OOXML.
	 * @param themeColorTag Tag for theme color attribute in OOXML.
	 * @param themeTintTag Tag for Tint attribute in OOXML.
	 * @param themeShadeTag Tag for Shade attribute in OOXML.
	 * @param color ColorProperty to write.
	 * @throws IOException
	 */
	public void writeColorAttributes(byte[] colorTag, byte[] themeColorTag, byte[] themeTintTag, byte[] themeShadeTag, ColorProperty color) throws IOException {
		// An auto color writes only the color attribute as auto. Theme name, tint and shade are
		// dropped even for a ThemedColorProperty.
		if (color.isAuto()) {
			writeAttribute(colorTag, DocxStrings.DOCXB_auto);
		} else {
			writeAttribute(colorTag, getHexColor(color.getRGB()));

			// Only themed colors add the three theme attributes after the RGB value. A plain
			// ColorProperty writes just the hex color.
			if (color instanceof ThemedColorProperty) {
				ThemedColorProperty themedColor = ((ThemedColorProperty) color);

				writeAttribute(themeColorTag, themedColor.getColorName()
						.getBytes());
				// Tint and shade each keep only their low byte as two hex digits. For example, a
				// tint of 0x199 is written as "99".
				writeAttribute(themeTintTag, getHexByte(themedColor.getTint()));
				writeAttribute(themeShadeTag, getHexByte(themedColor.getShade()));
			}
		}
	}

	public void writeLvl(LvlDefinitionProperty lvl, int level) throws IOException,
			OOXMLException {
		if (lvl != null) {
			// The level number is passed with the definition so the shared level writer can
			// include it in the element it writes.
			_lvlWriter.setProperties(lvl, level);
			_lvlWriter.write(this);
		}
	}

	public void writeParagraphProperties(ElementProperties pp)
			throws IOException, OOXMLException {
		if (pp != null) {
			// Style and section properties are passed as null, so only the paragraph's own
			// properties are written.
			writeParagraphProperties(pp, null, null);
		}
	}

	public void writeParagraphProperties(ElementProperties pp, ElementProperties sp, ElementProperties sectp)
			throws IOException, OOXMLException {
		// The paragraph properties writer runs if any one of the three groups is present; the null
		// ones are passed on as they are.
		if ((pp != null) || (sp != null)||(sectp != null)) {
			_pPrWriter.setProperties(pp, sp ,sectp);
			_pPrWriter.write(this);
		}
	}

	/**
	 * Writes section properties.
	 * @param sectp Section properties.
	 * @throws IOException
	 * @throws OOXMLException
	 */
	public void writeSectionProperties(ElementProperties sectp)
			throws IOException, OOXMLException {
		if (sectp != null) {
			_sectPrWriter.setProperties(sectp);
			_sectPrWriter.write(this);
		}
	}

	/**
	 * Writes tracked changed information for section properties. (sectPrChange)
	 * @param props Previous section properties.
	 * @param author Name of the author.
	 * @param date Date when the change was made.
	 * @throws IOException
	 * @throws OOXMLException
	 */
	public void writeSectPrChangePropertie(ElementProperties props, 
			StringProperty author, StringProperty date)  throws IOException,
	OOXMLException {
		if (props != null) {
			sectPrChangeWriter.setProperties(props,author,date);
			sectPrChangeWriter.write(this);
		}
	}
	
	
	public void writeRPrChangePropertie(ElementProperties props, StringProperty author, 
			StringProperty date) throws IOException,
			OOXMLException {
		if (props != null) {
			rPrChangeWriter.setProperties(props,author,date);
			rPrChangeWriter.write(this);
		}
	}

	public void writePPrChangeProperties(ElementProperties props,
			StringProperty author, StringProperty date) throws IOException,
			OOXMLException {
		if (props != null) {
			pPrChangeWriter.setProperties(props,author,date);
			pPrChangeWriter.write(this);
		}
	}
	
	public void writeShade(byte[] shdTag, ColorProperty shadeForeground,
			ColorProperty shadeBackground, IntProperty shadePattern)
			throws IOException {
		if (shadePattern != null) {
			int pattern = shadePattern.getValue();

			if ((pattern >= 0) && (_shades.containsKey(pattern))) {
				startAttributedTag(shdTag);

				writeAttribute(OOXMLStrings.VAL, _shades.get(pattern));

				if (shadeForeground != null) {
					writeColorAttributes(DocxStrings.DOCXB_color,
							DocxStrings.DOCXB_themeColor,
							DocxStrings.DOCXB_themeTint,
							DocxStrings.DOCXB_themeShade, shadeForeground);
				}

				if (shadeBackground != null) {
					writeColorAttributes(DocxStrings.DOCXB_fill,
							DocxStrings.DOCXB_themeFill,
							DocxStrings.DOCXB_themeFillTint,
							DocxStrings.DOCXB_themeFillShade, shadeBackground);
				}

				endAttributesOnlyTag();
			}
		}
	}

	public void writeSpanProperties(ElementProperties rp) throws IOException,
			OOXMLException {
		if (rp != null) {
			_rPrWriter.setProperties(rp);
			_rPrWriter.write(this);
		}
	}

	public void writeTableCellProperties(ElementProperties cp)
			throws IOException, OOXMLException {
		if (cp != null) {
			_cellPropertiesWriter.setProperties(cp);
			// The grid span is reset to -1 on every call, so a span set by an earlier two-argument
			// call is not carried over by the shared cell writer.
			_cellPropertiesWriter.setGridSpan(-1);
			_cellPropertiesWriter.write(this);
		}
	}

	public void writeTableCellProperties(ElementProperties cp, int gridSpan)
			throws IOException, OOXMLException {
		if (cp != null) {
			_cellPropertiesWriter.setProperties(cp);
			// The caller's gridSpan is stored on the shared cell writer just before write, which
			// reads it.
			_cellPropertiesWriter.setGridSpan(gridSpan);
			_cellPropertiesWriter.write(this);
		}
	}

	public void writeTableProperties(ElementProperties tp) throws IOException,
			OOXMLException {
		if (tp != null) {
			_tblPropertiesWriter.setProperties(tp);
			_tblPropertiesWriter.write(this);
		}
	}

	public void writeTableRowProperties(ElementProperties trp)
			throws IOException, OOXMLException {
		// Unlike the other table writers, this one also skips a property set that is present but
		// empty, so no trPr element is written for it.
		if ((trp != null) && (!trp.isEmpty())) {
			_rowPropertiesWriter.setProperties(trp);
			_rowPropertiesWriter.write(this);
		}
	}

	/**
	 * Writes table layout property (fixed or auto, default is auto)
	 * @param tblLayout <code>IntProperty</code> with auto and fixed as available options.
	 * @throws IOException
	 */
	public void writeTblLayout(IntProperty tblLayout) throws IOException {
		if (tblLayout != null) {
			startAttributedTag(DocxStrings.DOCXB_tblLayout);
			// Only 1 maps to fixed. A value of 0 and any other value write auto.
			if (tblLayout.getValue() == 0) {
				writeAttribute(DocxStrings.DOCXB_type, DocxStrings.DOCXB_auto);
			} else if (tblLayout.getValue() == 1) {
				writeAttribute(DocxStrings.DOCXB_type, DocxStrings.DOCXB_fixed);
			} else {
				writeAttribute(DocxStrings.DOCXB_type, DocxStrings.DOCXB_auto);
			}
			endAttributesOnlyTag();
		}
	}

	public void writeWidth(byte[] widthTag, WidthProperty wprop) throws IOException {
		if (wprop != null) {
			startAttributedTag(widthTag);

			int type = wprop.getType();
			// The value is narrowed to int before writing, whatever numeric type getValue returns.
			int value = (int) wprop.getValue();

			// The type picks the unit. For example, type 2 with value 1440 writes w="1440" and
			// type="dxa". Type 0 writes w="0" type="nil" and ignores the stored value.
			switch (type) {
			case 0:
				writeIntAttribute(DocxStrings.DOCXB_w, 0);
				writeAttribute(DocxStrings.DOCXB_type, DocxStrings.DOCXB_nil);
				break;
			case 1:
				writeIntAttribute(DocxStrings.DOCXB_w, value);
				writeAttribute(DocxStrings.DOCXB_type, DocxStrings.DOCXB_pct);
				break;
			case 2:
				writeIntAttribute(DocxStrings.DOCXB_w, value);
				writeAttribute(DocxStrings.DOCXB_type, DocxStrings.DOCXB_dxa);
				break;
			case 3:
				writeIntAttribute(DocxStrings.DOCXB_w, value);
				writeAttribute(DocxStrings.DOCXB_type, DocxStrings.DOCXB_auto);
				break;
			// Unknown type codes fall back to w="0" type="auto", discarding the value.
			default:
				writeIntAttribute(DocxStrings.DOCXB_w, 0);
				writeAttribute(DocxStrings.DOCXB_type, DocxStrings.DOCXB_auto);
			}

			endAttributesOnlyTag();
		}
	}
	
	/**
	 * Small POD class for Borders.
	 */
	public static class Border {
		/**
		 * The tag is the element name that writeBorderGroup passes to writeBorder, and bdr may be
		 * null to skip that side.
		 */
		public Border(byte[] tag, BorderProperty bdr) {
			super();
			this._tag = tag;
			this._bdr = bdr;
		}

		byte[] _tag;
		BorderProperty _bdr;
	}
}
