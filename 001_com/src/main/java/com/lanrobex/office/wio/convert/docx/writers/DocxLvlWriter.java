/*
 * Writes one lvl element of a list definition. setProperties stores a level definition and its
 * index, writeAttributes emits that index as the ilvl attribute, and writeContent turns the stored
 * properties into child elements. Numbering format codes are mapped through a static table of 61
 * format names. Each child is written only when its property key is present, and writeContent
 * clears the stored definition once it has run, so setProperties must be called again before the
 * next level.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.DocxStrings;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.LvlDefinitionProperty;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;

import java.io.IOException;

/**
 * lvl , level entry for list definition.
 * 
 */
public class DocxLvlWriter extends DocxCommonTagWriter {

	/**
	 * Format names indexed by numbering format code 0 to 60; code 40 repeats decimal and code 60
	 * is none, so those codes give the same output as code 0 and as the -1 case in writeContent.
	 */
	private static final byte[][] _numFormats;

	/**
	 * Level definition to write; while it is null, writeContent emits nothing.
	 */
	protected LvlDefinitionProperty _lvl;
	/**
	 * Position within the list levels, written as the ilvl attribute.
	 */
	protected int _level;

	/**
	 * Looks up the format name for a code with only the assertion as a range check, so callers
	 * must pass 0 to 60; for example 3 gives upperLetter.
	 */
	public static byte[] getNumberingFormat(int fmt) {
		assert (fmt >= 0 && fmt <= 60);
		return _numFormats[fmt];
	}

	public DocxLvlWriter(IDocxDocumentProvider docx) {
		super(DocxStrings.DOCXB_lvl, docx);
	}

	/**
	 * Sets properties for this writer.
	 * 
	 * @param lvl
	 *            A list property to write levels for.
	 * @param level
	 *            The position within the list levels.
	 */
	public void setProperties(LvlDefinitionProperty lvl, int level) {
		_lvl = lvl;
		_level = level;
	}

	@Override
	public void writeAttributes(OOXMLStreamWriter writer) throws IOException {
		// The level index is written as decimal text, so level 2 gives ilvl="2".
		writer.writeAttribute(DocxStrings.DOCXB_ilvl, String.valueOf(_level).getBytes());
	}

	@Override
	public void writeContent(OOXMLStreamWriter writer) throws IOException, OOXMLException {
		// The order of the blocks below fixes the order of the child elements in the output, so
		// moving a block changes the emitted XML.
		if (_lvl != null) {
			ElementProperties props = _lvl.getProperties();
			IntProperty start = (IntProperty) props.getProperty(900);
			if (start != null) {
				writer.writeIntValue(DocxStrings.DOCXB_start, start.getValue());
			}

			// Code -1 writes none, codes 0 to 60 are looked up in the table (for example 4 gives
			// lowerLetter), and any other code writes no numFmt element at all.
			IntProperty numberingFormat = (IntProperty) props.getProperty(902);
			if (numberingFormat != null) {
				int id = numberingFormat.getValue();
				if (id == -1) { // special numbering format value
					writer.writeStringValue(DocxStrings.DOCXB_numFmt, "none".getBytes());
				} else if (id >= 0 && id < _numFormats.length) {
					writer.writeStringValue(DocxStrings.DOCXB_numFmt, _numFormats[id]);
				}
			}

			IntProperty levelRestart = (IntProperty) props.getProperty(903);
			if (levelRestart != null) {
				writer.writeIntValue(DocxStrings.DOCXB_lvlRestart, levelRestart.getValue());
			}

			IntProperty paragraphStyle = (IntProperty) props.getProperty(904);
			if (paragraphStyle != null) {
				// The stored value is an internal style index, which the provider maps to the
				// style identifier used in the docx output.
				String styleID = _docx.getDocxStyleIdent(paragraphStyle.getValue());
				writer.writeStringValue(DocxStrings.DOCXB_pStyle, styleID);
			}

			BooleanProperty arabicNumbersOnly = (BooleanProperty) props.getProperty(905);
			if (arabicNumbersOnly != null) {
				writer.writeBooleanValue(DocxStrings.DOCXB_isLgl, arabicNumbersOnly.getBooleanValue());
			}

			IntProperty suffix = (IntProperty) props.getProperty(906);
			if (suffix != null) {
				// 0 maps to tab, 1 to space and 2 to nothing; any other value also falls back to
				// tab, so a suff element is always written when the property exists.
				if (suffix.getValue() == 0) {
					writer.writeStringValue(DocxStrings.DOCXB_suff, DocxStrings.DOCXB_tab);
				} else if (suffix.getValue() == 1) {
					writer.writeStringValue(DocxStrings.DOCXB_suff, DocxStrings.DOCXB_space);
				} else if (suffix.getValue() == 2) {
					writer.writeStringValue(DocxStrings.DOCXB_suff, DocxStrings.DOCXB_nothing);
				} else {
					writer.writeStringValue(DocxStrings.DOCXB_suff, DocxStrings.DOCXB_tab);
				}
			}

			StringProperty numberingText = (StringProperty) props.getProperty(907);
			if (numberingText != null) {
				// The level text is the only value here that passes through encode before it is
				// written.
				writer.writeStringValue(DocxStrings.DOCXB_lvlText, OOXMLStreamWriter.encode(numberingText.getValue()));
			}

			IntProperty alignment = (IntProperty) props.getProperty(908);
			// The alignment, paragraph and span writes cast the writer to DocxStreamWriter, so
			// this method needs a writer of that type whenever those properties are present.
			if (alignment != null) {
				((DocxStreamWriter) writer).writeAlignment(DocxStrings.DOCXB_lvlJc, alignment.getValue());
			}

			ContainerProperty paragraphProperties = (ContainerProperty) props.getProperty(909);
			if (paragraphProperties != null) {
				((DocxStreamWriter) writer).writeParagraphProperties(paragraphProperties.getProperties());
			}

			ContainerProperty spanProperties = (ContainerProperty) props.getProperty(910);
			if (spanProperties != null) {
				((DocxStreamWriter) writer).writeSpanProperties(spanProperties.getProperties());
			}
			// Clearing the definition makes a repeated writeContent call write no children until
			// setProperties supplies a new one.
			_lvl = null; // has been written
		}
	}
	
	static {
		// Position in this array is the format code used by writeContent and getNumberingFormat.
		final byte[][] formats = {
				"decimal".getBytes(), // decimal
				"upperRoman".getBytes(), // upper roman
				"lowerRoman".getBytes(), // lower roman
				"upperLetter".getBytes(), // upp letter
				"lowerLetter".getBytes(), // low letter
				"ordinal".getBytes(), // ordinal
				"cardinalText".getBytes(), 
				"ordinalText".getBytes(), 
				"hex".getBytes(), 
				"chicago".getBytes(), 
				"ideographDigital".getBytes(), // 10
				"japaneseCounting".getBytes(),
				"aiueo".getBytes(),
				"iroha".getBytes(),
				"decimalFullWidth".getBytes(), // japanese full width arabic numbers
				"decimalHalfWidth".getBytes(), // japanese half width
				"japaneseLegal".getBytes(), // jp legal
				"japaneseDigitalTenThousand".getBytes(), // jp 10k times
				"decimalEnclosedCircle".getBytes(), // decimal enclosed
				"decimalFullWidth2".getBytes(),
				"aiueoFullWidth".getBytes(),
				"irohaFullWidth".getBytes(),
				"decimalZero".getBytes(), // arabic int
				"bullet".getBytes(), // bullet
				"ganada".getBytes(), // ganada korn
				"chosung".getBytes(), // korn wansung
				"decimalEnclosedFullstop".getBytes(),
				"decimalEnclosedParen".getBytes(),
				"decimalEnclosedCircleChinese".getBytes(),
				"ideographEnclosedCircle".getBytes(),
				"ideographTraditional".getBytes(), // chinese traditional 1
				"ideographZodiac".getBytes(),
				"ideographZodiacTraditional".getBytes(),
				"taiwaneseCounting".getBytes(),
				"ideographLegalTraditional".getBytes(),
				"taiwaneseCountingThousand".getBytes(),
				"taiwaneseDigital".getBytes(),
				"chineseCounting".getBytes(),
				"chineseLegalSimplified".getBytes(),
				"chineseCountingThousand".getBytes(),
				"decimal".getBytes(), // arab int 2 - use old arabic
				"koreanDigital".getBytes(), //korn digital
				"koreanCounting".getBytes(), //korn sino
				"koreanLegal".getBytes(), //korn legal
				"koreanDigital2".getBytes(), //korn mix
				"hebrew1".getBytes(), // hebrew1
				"arabicAlpha".getBytes(), // arabic alfa
				"hebrew2".getBytes(), // hebrew2,
				"arabicAbjad".getBytes(), // arabic abjad
				"hindiVowels".getBytes(), // hindi1,
				"hindiConsonants".getBytes(), // hindi2
				"hindiNumbers".getBytes(), // hindi3
				"hindiCounting".getBytes(), // hindi4
				"thaiLetters".getBytes(), // th
				"thaiNumbers".getBytes(), // th
				"thaiCounting".getBytes(), // th
				"vietnameseCounting".getBytes(), // viet
				"numberInDash".getBytes(), // number in --1--
				"russianLower".getBytes(), // russian
				"russianUpper".getBytes(), // russian upper
				"none".getBytes() //none - 60
		};
		
		_numFormats  = formats;
	}
}
