/*
 * Writes a document's style sheet as a length-prefixed header followed by one binary record per
 * style, first giving each model style a document style number. The constructor fills `_styleMap`:
 * slots 0 to 14 are fixed (default paragraph, headings 1 to 9, default span, table and numbering
 * styles, two empty slots), and every other style gets 15 upward in model order. `init` then
 * builds the property savers from that map. `writeStyles` walks the same slot order, using
 * `prepareDocStyle` for each style's packed flag words and `writeStyle` for its record and
 * property blocks. Calls must run constructor, then `init`, then `writeStyles`.
 */
package com.lanrobex.office.wio.convert.doc;

import android.util.SparseIntArray;

import com.lanrobex.office.wio.convert.doc.model.ListTables;
import com.lanrobex.office.wio.convert.doc.model.ParagraphPropertiesSaver;
import com.lanrobex.office.wio.convert.doc.model.SpanPropertiesSaver;
import com.lanrobex.office.wio.convert.doc.model.StyleSheet;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.style.NumberingStyle;
import com.lanrobex.office.wio.docmodel.style.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;
import com.lanrobex.office.wio.docmodel.style.Style;
import com.lanrobex.office.wio.docmodel.style.Styles;
import com.lanrobex.office.wio.docmodel.style.TableStyle;
import com.lanrobex.olewriter.OLEOutputStream2;
import com.lanrobex.util.ByteArray;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import com.google.common.base.Preconditions;

public class DocStyleSheet {

	/**
	 * Maps a model style ID to its document style number; the savers and the base, next and link
	 * fields all read it, so it must be complete before `init`.
	 */
	protected SparseIntArray _styleMap;
	/**
	 * Dumps paragraph properties for paragraph styles, numbering styles and the paragraph block of
	 * table styles.
	 */
	private ParagraphPropertiesSaver paraPropsSaver;
	private SpanPropertiesSaver spanPropsSaver;
	/**
	 * Used only for the table-properties block of table styles.
	 */
	private ParagraphPropertiesSaver tblPropsSaver;
	/**
	 * Indexed by fixed slot 0 to 14 and holding the model style ID placed there, or -1 when the
	 * slot stays empty and is written as a bare zero length.
	 */
	private int[] fixedStylesTable = new int[15];
	/**
	 * Model IDs already placed in a fixed slot, so both numbering loops skip them.
	 */
	private HashSet<Integer> fixedStylesSet = new HashSet<Integer>();

	private Styles styles;

	
	/**
	 * Maps lowercased built-in style names to fixed identifiers. Alias spellings such as
	 * "annotation text" and "comment text" share one number, and any name not found here is
	 * written as 0xFFE.
	 */
	static private final HashMap<String, Integer> _stiMap = new HashMap<String, Integer>();

	static {
		// Keys must stay lowercase, because every lookup lowercases the style name first.
		_stiMap.put("normal", 0);
		_stiMap.put("heading 1", 1);
		_stiMap.put("heading 2", 2);
		_stiMap.put("heading 3", 3);
		_stiMap.put("heading 4", 4);
		_stiMap.put("heading 5", 5);
		_stiMap.put("heading 6", 6);
		_stiMap.put("heading 7", 7);
		_stiMap.put("heading 8", 8);
		_stiMap.put("heading 9", 9);
		_stiMap.put("index 1", 10);
		_stiMap.put("index 2", 11);
		_stiMap.put("index 3", 12);
		_stiMap.put("index 4", 13);
		_stiMap.put("index 5", 14);
		_stiMap.put("index 6", 15);
		_stiMap.put("index 7", 16);
		_stiMap.put("index 8", 17);
		_stiMap.put("index 9", 18);
		_stiMap.put("toc 1", 19);
		_stiMap.put("toc 2", 20);
		_stiMap.put("toc 3", 21);
		_stiMap.put("toc 4", 22);
		_stiMap.put("toc 5", 23);
		_stiMap.put("toc 6", 24);
		_stiMap.put("toc 7", 25);
		_stiMap.put("toc 8", 26);
		_stiMap.put("toc 9", 27);
		_stiMap.put("normal indent", 28);
		_stiMap.put("footnote text", 29);
		_stiMap.put("annotation text", 30); // COMMENT TEXT
		_stiMap.put("comment text", 30); // ANNOTATION TEXT
		_stiMap.put("header", 31);
		_stiMap.put("footer", 32);
		_stiMap.put("index heading", 33);
		_stiMap.put("caption", 34);
		_stiMap.put("table of figures", 35);
		_stiMap.put("envelope address", 36);
		_stiMap.put("envelope return", 37);
		_stiMap.put("footnote reference", 38);
		_stiMap.put("annotation reference", 39); // COMMENT REFRENCE
		_stiMap.put("comment reference", 39); // ANNOTATION REFRENCE
		_stiMap.put("line number", 40);
		_stiMap.put("page number", 41);
		_stiMap.put("endnote reference", 42);
		_stiMap.put("endnote text", 43);
		_stiMap.put("table of authorities", 44);
		_stiMap.put("macro", 45);
		_stiMap.put("toa heading", 46);
		_stiMap.put("list", 47);
		_stiMap.put("list bullet", 48);
		_stiMap.put("list number", 49);
		_stiMap.put("list 2", 50);
		_stiMap.put("list 3", 51);
		_stiMap.put("list 4", 52);
		_stiMap.put("list 5", 53);
		_stiMap.put("list bullet 2", 54);
		_stiMap.put("list bullet 3", 55);
		_stiMap.put("list bullet 4", 56);
		_stiMap.put("list bullet 5", 57);
		_stiMap.put("list number 2", 58);
		_stiMap.put("list number 3", 59);
		_stiMap.put("list number 4", 60);
		_stiMap.put("list number 5", 61);
		_stiMap.put("title", 62);
		_stiMap.put("closing", 63);
		_stiMap.put("signature", 64);
		_stiMap.put("default paragraph font", 65); // Default Paragraph Font
		_stiMap.put("body text", 66);
		_stiMap.put("body text indent", 67);
		_stiMap.put("list continue", 68);
		_stiMap.put("list continue 2", 69);
		_stiMap.put("list continue 3", 70);
		_stiMap.put("list continue 4", 71);
		_stiMap.put("list continue 5", 72);
		_stiMap.put("message header", 73);
		_stiMap.put("subtitle", 74);
		_stiMap.put("salutation", 75);
		_stiMap.put("date", 76);
		_stiMap.put("body text first indent", 77);
		_stiMap.put("body text first indent 2", 78);
		_stiMap.put("note heading", 79);
		_stiMap.put("body text 2", 80);
		_stiMap.put("body text 3", 81);
		_stiMap.put("body text indent 2", 82);
		_stiMap.put("body text indent 3", 83);
		_stiMap.put("block text", 84);
		_stiMap.put("hyperlink", 85);
		_stiMap.put("followedhyperlink", 86);
		_stiMap.put("strong", 87);
		_stiMap.put("emphasis", 88);
		_stiMap.put("document map", 89);
		_stiMap.put("plain text", 90);
		_stiMap.put("e-mail signature", 91);
		_stiMap.put("html top of form", 92);
		_stiMap.put("html bottom of form", 93);
		_stiMap.put("normal (web)", 94);
		_stiMap.put("html acronym", 95);
		_stiMap.put("html address", 96);
		_stiMap.put("html cite", 97);
		_stiMap.put("html code", 98);
		_stiMap.put("html definition", 99);
		_stiMap.put("html keyboard", 100);
		_stiMap.put("html preformatted", 101);
		_stiMap.put("html sample", 102);
		_stiMap.put("html typewriter", 103);
		_stiMap.put("html variable", 104);
		// Both spellings resolve to 105, so either name yields the same identifier.
		_stiMap.put("normal table", 105);
		_stiMap.put("table normal", 105);
		_stiMap.put("annotation subject", 106); // COMMENT SUBJECT
		_stiMap.put("comment subject", 106); // ANNOTATION SUBJECT 
		_stiMap.put("no list", 107);
		_stiMap.put("outline list 1", 108);
		_stiMap.put("outline list 2", 109);
		_stiMap.put("outline list 3", 110);
		_stiMap.put("table simple 1", 111);
		_stiMap.put("table simple 2", 112);
		_stiMap.put("table simple 3", 113);
		_stiMap.put("table classic 1", 114);
		_stiMap.put("table classic 2", 115);
		_stiMap.put("table classic 3", 116);
		_stiMap.put("table classic 4", 117);
		_stiMap.put("table colorful 1", 118);
		_stiMap.put("table colorful 2", 119);
		_stiMap.put("table colorful 3", 120);
		_stiMap.put("table columns 1", 121);
		_stiMap.put("table columns 2", 122);
		_stiMap.put("table columns 3", 123);
		_stiMap.put("table columns 4", 124);
		_stiMap.put("table columns 5", 125);
		_stiMap.put("table grid 1", 126);
		_stiMap.put("table grid 2", 127);
		_stiMap.put("table grid 3", 128);
		_stiMap.put("table grid 4", 129);
		_stiMap.put("table grid 5", 130);
		_stiMap.put("table grid 6", 131);
		_stiMap.put("table grid 7", 132);
		_stiMap.put("table grid 8", 133);
		_stiMap.put("table list 1", 134);
		_stiMap.put("table list 2", 135);
		_stiMap.put("table list 3", 136);
		_stiMap.put("table list 4", 137);
		_stiMap.put("table list 5", 138);
		_stiMap.put("table list 6", 139);
		_stiMap.put("table list 7", 140);
		_stiMap.put("table list 8", 141);
		_stiMap.put("table 3d effects 1", 142);
		_stiMap.put("table 3d effects 2", 143);
		_stiMap.put("table 3d effects 3", 144);
		_stiMap.put("table contemporary", 145);
		_stiMap.put("table elegant", 146);
		_stiMap.put("table professional", 147);
		_stiMap.put("table subtle 1", 148);
		_stiMap.put("table subtle 2", 149);
		_stiMap.put("table web 1", 150);
		_stiMap.put("table web 2", 151);
		_stiMap.put("table web 3", 152);
		_stiMap.put("balloon text", 153);
		_stiMap.put("table grid", 154);
		_stiMap.put("table theme", 155);
		_stiMap.put("placeholder text", 156);
		_stiMap.put("no spacing", 157);
		_stiMap.put("light shading", 158);
		_stiMap.put("light list", 159);
		_stiMap.put("light grid", 160);
		_stiMap.put("medium shading 1", 161);
		_stiMap.put("medium shading 2", 162);
		_stiMap.put("medium list 1", 163);
		_stiMap.put("medium list 2", 164);
		_stiMap.put("medium grid 1", 165);
		_stiMap.put("medium grid 2", 166);
		_stiMap.put("medium grid 3", 167);
		_stiMap.put("dark list", 168);
		_stiMap.put("colorful shading", 169);
		_stiMap.put("colorful list", 170);
		_stiMap.put("colorful grid", 171);
		_stiMap.put("light shading accent 1", 172);
		_stiMap.put("light list accent 1", 173);
		_stiMap.put("light grid accent 1", 174);
		_stiMap.put("medium shading 1 accent 1", 175);
		_stiMap.put("medium shading 2 accent 1", 176);
		_stiMap.put("medium list 1 accent 1", 177);
		_stiMap.put("revision", 178);
		_stiMap.put("list paragraph", 179);
		_stiMap.put("quote", 180);
		_stiMap.put("intense quote", 181);
		_stiMap.put("medium list 2 accent 1", 182);
		_stiMap.put("medium grid 1 accent 1", 183);
		_stiMap.put("medium grid 2 accent 1", 184);
		_stiMap.put("medium grid 3 accent 1", 185);
		_stiMap.put("dark list accent 1", 186);
		_stiMap.put("colorful shading accent 1", 187);
		_stiMap.put("colorful list accent 1", 188);
		_stiMap.put("colorful grid accent 1", 189);
		_stiMap.put("light shading accent 2", 190);
		_stiMap.put("light list accent 2", 191);
		_stiMap.put("light grid accent 2", 192);
		_stiMap.put("medium shading 1 accent 2", 193);
		_stiMap.put("medium shading 2 accent 2", 194);
		_stiMap.put("medium list 1 accent 2", 195);
		_stiMap.put("medium list 2 accent 2", 196);
		_stiMap.put("medium grid 1 accent 2", 197);
		_stiMap.put("medium grid 2 accent 2", 198);
		_stiMap.put("medium grid 3 accent 2", 199);
		_stiMap.put("dark list accent 2", 200);
		_stiMap.put("colorful shading accent 2", 201);
		_stiMap.put("colorful list accent 2", 202);
		_stiMap.put("colorful grid accent 2", 203);
		_stiMap.put("light shading accent 3", 204);
		_stiMap.put("light list accent 3", 205);
		_stiMap.put("light grid accent 3", 206);
		_stiMap.put("medium shading 1 accent 3", 207);
		_stiMap.put("medium shading 2 accent 3", 208);
		_stiMap.put("medium list 1 accent 3", 209);
		_stiMap.put("medium list 2 accent 3", 210);
		_stiMap.put("medium grid 1 accent 3", 211);
		_stiMap.put("medium grid 2 accent 3", 212);
		_stiMap.put("medium grid 3 accent 3", 213);
		_stiMap.put("dark list accent 3", 214);
		_stiMap.put("colorful shading accent 3", 215);
		_stiMap.put("colorful list accent 3", 216);
		_stiMap.put("colorful grid accent 3", 217);
		_stiMap.put("light shading accent 4", 218);
		_stiMap.put("light list accent 4", 219);
		_stiMap.put("light grid accent 4", 220);
		_stiMap.put("medium shading 1 accent 4", 221);
		_stiMap.put("medium shading 2 accent 4", 222);
		_stiMap.put("medium list 1 accent 4", 223);
		_stiMap.put("medium list 2 accent 4", 224);
		_stiMap.put("medium grid 1 accent 4", 225);
		_stiMap.put("medium grid 2 accent 4", 226);
		_stiMap.put("medium grid 3 accent 4", 227);
		_stiMap.put("dark list accent 4", 228);
		_stiMap.put("colorful shading accent 4", 229);
		_stiMap.put("colorful list accent 4", 230);
		_stiMap.put("colorful grid accent 4", 231);
		_stiMap.put("light shading accent 5", 232);
		_stiMap.put("light list accent 5", 233);
		_stiMap.put("light grid accent 5", 234);
		_stiMap.put("medium shading 1 accent 5", 235);
		_stiMap.put("medium shading 2 accent 5", 236);
		_stiMap.put("medium list 1 accent 5", 237);
		_stiMap.put("medium list 2 accent 5", 238);
		_stiMap.put("medium grid 1 accent 5", 239);
		_stiMap.put("medium grid 2 accent 5", 240);
		_stiMap.put("medium grid 3 accent 5", 241);
		_stiMap.put("dark list accent 5", 242);
		_stiMap.put("colorful shading accent 5", 243);
		_stiMap.put("colorful list accent 5", 244);
		_stiMap.put("colorful grid accent 5", 245);
		_stiMap.put("light shading accent 6", 246);
		_stiMap.put("light list accent 6", 247);
		_stiMap.put("light grid accent 6", 248);
		_stiMap.put("medium shading 1 accent 6", 249);
		_stiMap.put("medium shading 2 accent 6", 250);
		_stiMap.put("medium list 1 accent 6", 251);
		_stiMap.put("medium list 2 accent 6", 252);
		_stiMap.put("medium grid 1 accent 6", 253);
		_stiMap.put("medium grid 2 accent 6", 254);
		_stiMap.put("medium grid 3 accent 6", 255);
		_stiMap.put("dark list accent 6", 256);
		_stiMap.put("colorful shading accent 6", 257);
		_stiMap.put("colorful list accent 6", 258);
		_stiMap.put("colorful grid accent 6", 259);
		_stiMap.put("subtle emphasis", 260);
		_stiMap.put("intense emphasis", 261);
		_stiMap.put("subtle reference", 262);
		_stiMap.put("intense reference", 263);
		_stiMap.put("book title", 264);
		_stiMap.put("bibliography", 265);
		_stiMap.put("toc heading", 266);

	}

	/**
	 * Builds the slot assignment. A missing default paragraph or span style fails fast; a missing
	 * default table or numbering style only leaves its slot empty.
	 */
	public DocStyleSheet(Styles styles) {
		_styleMap = new SparseIntArray();
		this.styles = styles;
		// Slot 0 always holds the default paragraph style, and `getParagraphSPRM` and
		// `getSpanSPRM` rely on that number to merge in document defaults.
		Preconditions.checkNotNull(styles.getDefaultParagraphStyle());
		{
			int styleID = styles.getDefaultParagraphStyleId();
			Preconditions.checkState(styleID != -1, "No Default Paragraph Style ID");

			fixedStylesSet.add(styleID);
			fixedStylesTable[0] = styleID;
			_styleMap.append(styleID, 0);
		}

		// Heading slots start empty; the scan below fills only the headings that exist.
		for (int i = 1; i <= 9; i++) {
			fixedStylesTable[i] = -1;
		}

		for (int i = 0; i < styles.getStylesCount(); i++) {
			Style style = styles.getStyle(i);
			// `Locale.US` keeps lowercasing independent of the device locale, where rules such as
			// Turkish dotted and dotless i would break the match.
			String name = style.getName().toLowerCase(Locale.US);
			if (name.startsWith("heading ")) {
				// Only the exact form "heading N" with one digit 1 to 9 qualifies; "heading 10" or
				// "heading 1 char" have another length and fall through to ordinary numbering.
				if (name.length() == 9) {
					char c = name.charAt(8);
					if (c >= '1' && c <= '9') {
						int styleID;
						// Turns the digit into its slot, e.g. '3' gives '3' - '1' + 1 = 3, so
						// "Heading 3" lands in slot 3.
						int docID = c - '1' + 1;
						// The ID is looked up by name rather than taken from the index `i`; if two
						// styles differ only in case, the later one overwrites the slot.
						styleID = styles.getStyleID(style.getName());
						fixedStylesSet.add(styleID);
						_styleMap.append(styleID, docID);
						fixedStylesTable[docID] = styleID;
					}
				}
			}
		}

		// Slot 10 holds the default span style, the other mandatory fixed entry.
		Preconditions.checkNotNull(styles.getDefaultSpanStyle());
		{
			int styleID = styles.getDefaultSpanStyleId();
			Preconditions.checkState(styleID != -1, "No Default Span Style ID");
			fixedStylesSet.add(styleID);
			fixedStylesTable[10] = styleID;
			_styleMap.append(styleID, 10);
		}

		{
			int styleID = styles.getDefaultTableStyleId();
			if (styleID == -1) {
				fixedStylesTable[11] = -1;
			} else {
				fixedStylesSet.add(styleID);
				fixedStylesTable[11] = styleID;
				_styleMap.append(styleID, 11);
			}
		}

		{
			int styleID = styles.getDefaultNumberingStyleId();
			if (styleID == -1) {
				fixedStylesTable[12] = -1;
			} else {
				fixedStylesSet.add(styleID);
				fixedStylesTable[12] = styleID;
				_styleMap.append(styleID, 12);
			}
		}

		// Slots 13 and 14 are always empty and are written as zero-length entries.
		fixedStylesTable[13] = -1;
		fixedStylesTable[14] = -1;

		// The loop index serves as the model style ID. `writeStyles` repeats this exact order and
		// skip rule, so the numbers given here match those written there; e.g. with 20 styles of
		// which 12 are fixed, the others get 15 to 22.
		int currentDocStyleID = 15;
		for (int i = 0; i < styles.getStylesCount(); i++) {
			if (!fixedStylesSet.contains(i)) {
				_styleMap.append(i, currentDocStyleID);
				currentDocStyleID++;
			}
		}
	}

	/**
	 * Must run after the constructor and before `writeStyles`, since the savers capture the
	 * finished `_styleMap` and all the getters below dereference them.
	 */
	public void init(ListTables listTables) {
		this.paraPropsSaver = new ParagraphPropertiesSaver(_styleMap, this.styles, listTables, null);
		this.tblPropsSaver = new ParagraphPropertiesSaver(_styleMap, this.styles, listTables, null);
		this.spanPropsSaver = new SpanPropertiesSaver(_styleMap);
	}

	/**
	 * Writes the header and then every style record, returning the total byte count including the
	 * leading size short. Empty fixed slots count 2 bytes each.
	 */
	public int writeStyles(OLEOutputStream2 stream, IWordDocument wordDocument) throws IOException {
		// These Styles come from `wordDocument`, while the slot tables were built from the
		// constructor's Styles; both must list the same styles in the same order for the IDs to
		// line up.
		Styles styles = wordDocument.getStyles();
		// size of the header fields and the 156 ints written below
		int structSize = 646;

		stream.putShort((short) structSize);

		// Counts the 15 fixed slots, whether filled or not, plus every unplaced style; e.g. 20
		// styles with 12 fixed gives 15 + 8 = 23.
		int numStyles = 15;
		for (int i = 0; i < styles.getStylesCount(); i++) {
			if (!fixedStylesSet.contains(i)) {
				numStyles++;
			}
		}
		stream.putShort((short) numStyles);

		stream.putShort((short) 18);

		stream.putShort((short) 1);

		stream.putShort((short) 156);

		stream.putShort((short) 15);

		stream.putShort((short) 0);

		stream.putShort((short) 0);

		stream.putShort((short) 0);

		stream.putShort((short) 0);

		stream.putShort((short) 0);

		stream.putShort((short) 4);

		// These 156 zero ints are the 624 bytes that, with 22 bytes of header shorts, make up the
		// 646 in `structSize`.
		for (int i = 0; i < 156; i++) {
			stream.putInt(0);
		}

		for (int i = 0; i < 15; i++) {
			// An empty slot is still written, as a zero `cbStd` with no record body, so later
			// styles keep their numbers.
			if (fixedStylesTable[i] == -1) {
				stream.putShort((short) 0);
				structSize += 2;
			} else {
				Style style = styles.getStyle(fixedStylesTable[i]);

				// The fixed loop passes the slot index `i` as the document style number, the same
				// value stored in `_styleMap` for that style.
				StyleSheet.DocStyle docStyle = prepareDocStyle(style, _styleMap);
				structSize += writeStyle(stream, i, style, docStyle, wordDocument);
			}
		}

		// Mirrors the constructor's numbering loop so each record's position matches the number
		// other styles use to refer to it.
		int currentDocStyleID = 15;
		for (int i = 0; i < styles.getStylesCount(); i++) {
			if (!fixedStylesSet.contains(i)) {
				Style style = styles.getStyle(i);
				StyleSheet.DocStyle docStyle = prepareDocStyle(style, _styleMap);

				structSize += writeStyle(stream, currentDocStyleID, style, docStyle, wordDocument);
				currentDocStyleID++;

			}
		}

		// include the leading size field
		return structSize + 2;
	}

	/**
	 * The second argument is the document style number supplied by `writeStyle`, not a model ID.
	 */
	private ByteArray getNumberingSPRM(NumberingStyle style, int styleID) {
		return paraPropsSaver.dumpListParagraphStyleProps(style.getParagraphProps(), styleID);
	}

	/**
	 * For every style but slot 0 only the style's own paragraph properties are dumped. The default
	 * paragraph style instead gets the document-wide defaults merged in.
	 */
	private ByteArray getParagraphSPRM(ParagraphStyle style, int docStyleID, IWordDocument wordDocument) {
		if (docStyleID != 0) {
			return paraPropsSaver.dumpParagraphStyleProps(style.getParagraphProps(), docStyleID);
		} else {
			Preconditions.checkNotNull(wordDocument);
			// Defaults are copied into a fresh object first and the style's own properties second,
			// so neither source object is changed and the style's values come after the defaults.
			ParagraphProperties newProps = new ParagraphProperties();
			ElementProperties defaultParaProps = wordDocument.getStyles().getDefaultParagraphProperties();
			if (defaultParaProps != null) {
				defaultParaProps.copyPropertiesTo(newProps);
			}
			ElementProperties styleParaProps = style.getParagraphProps();
			if (styleParaProps != null) {
				styleParaProps.copyPropertiesTo(newProps);
			}

			return paraPropsSaver.dumpParagraphStyleProps(newProps, docStyleID);
		}
	}

	/**
	 * Paragraph block of a table style, taken from its whole-table format. It uses
	 * `paraPropsSaver`, not `tblPropsSaver`.
	 */
	private ByteArray getParagraphTableSPRM(TableStyle style, int docStyleID) {
		TableStyle.TableFormat tf = style.getWholeTableFormat();
		// A table style without a whole-table format still needs a block, so a new `ByteArray` is
		// returned instead of a dump.
		if (tf == null) {
			return new ByteArray(1);
		}
		return paraPropsSaver.dumpParagraphStyleProps(tf.getPragraphProps(), docStyleID);
	}

	/**
	 * Same merge rule as `getParagraphSPRM`: slot 0 combines document default span properties with
	 * the style's own, and other slots dump only the style's own.
	 */
	private ByteArray getSpanSPRM(SpanStyle style, int docStyleID, IWordDocument wordDocument) {
		if (docStyleID != 0) {
			return spanPropsSaver.dumpProps(style.getSpanProps(), false);
		} else {
			Preconditions.checkNotNull(wordDocument);
			SpanProperties newProps = new SpanProperties();
			ElementProperties defaultSpanProps = wordDocument.getStyles().getDefaultSpanProperties();
			if (defaultSpanProps != null) {
				defaultSpanProps.copyPropertiesTo(newProps);
			}
			ElementProperties styleSpanProps = style.getSpanProps();
			if (styleSpanProps != null) {
				styleSpanProps.copyPropertiesTo(newProps);
			}
			return spanPropsSaver.dumpProps(newProps, false);
		}
	}

	/**
	 * Character block of a table style. Like the paragraph block, it falls back to a new
	 * `ByteArray` when there is no whole-table format.
	 */
	private ByteArray getSpanTableSPRM(TableStyle style) {
		TableStyle.TableFormat tf = style.getWholeTableFormat();
		if (tf == null) {
			return new ByteArray(1);
		}
		return spanPropsSaver.dumpProps(tf.getSpanProps(), false);
	}

	/**
	 * The only caller of `tblPropsSaver`, which receives the whole table style.
	 */
	private ByteArray getTableSPRM(TableStyle style) {
		return tblPropsSaver.dumpTableStyleProps(style);
	}

	/**
	 * Packs the style's identity, type, links and flags into the `DocStyle` info shorts.
	 * `writeStyle` writes them in a fixed order afterwards.
	 */
	private StyleSheet.DocStyle prepareDocStyle(Style style, SparseIntArray styleMap) {
		StyleSheet.DocStyle docStyle = new StyleSheet.DocStyle();

		// Custom styles and built-in names missing from `_stiMap` both get 0xFFE; otherwise e.g.
		// "Heading 2" lowercases to "heading 2" and yields 2.
		if (style.isCustomStyle()) {
			docStyle._infoShort = StyleSheet.DocStyle._sti.setShortValue(docStyle._infoShort, (short) 0xFFE);
		} else {
			Integer sti = _stiMap.get(style.getName().toLowerCase(Locale.US));
			if (sti == null) {
				docStyle._infoShort = StyleSheet.DocStyle._sti.setShortValue(docStyle._infoShort, (short) 0xFFE);
			} else {
				docStyle._infoShort = StyleSheet.DocStyle._sti.setShortValue(docStyle._infoShort, sti.shortValue());
			}
		}

		// The `numUPX` set in each branch equals the number of property blocks `writeStyle` emits
		// for that type: paragraph 2, span 1, table 3, numbering 1.
		if (ParagraphStyle.class.isInstance(style)) {
			docStyle._infoShort2 = StyleSheet.DocStyle._styleTypeCode.setShortValue(docStyle._infoShort2, (short) 1);
			docStyle._infoShort3 = StyleSheet.DocStyle._numUPX.setShortValue(docStyle._infoShort3, (short) 2);

			// The next-style number is set only when the target is in the map; otherwise the field
			// keeps its default.
			int nextID = ((ParagraphStyle) style).getNextID();
			if (nextID != -1) {
				int docNextID = styleMap.get(nextID, -1);
				if (docNextID != -1) {
					docStyle._infoShort3 = StyleSheet.DocStyle._nextStyle.setShortValue(docStyle._infoShort3,
							(short) docNextID);
				}
			}

			int linkID = ((ParagraphStyle) style).getLinkID();
			if (linkID != -1) {
				int docLinkID = styleMap.get(linkID, -1);
				if (docLinkID != -1) {
					docStyle._infoShort5 = StyleSheet.DocStyle._istdLink.setShortValue(docStyle._infoShort5,
							(short) docLinkID);
				}
			}
		} else if (SpanStyle.class.isInstance(style)) {
			docStyle._infoShort2 = StyleSheet.DocStyle._styleTypeCode.setShortValue(docStyle._infoShort2, (short) 2);
			docStyle._infoShort3 = StyleSheet.DocStyle._numUPX.setShortValue(docStyle._infoShort3, (short) 1);

			int linkID = ((SpanStyle) style).getLinkID();
			if (linkID != -1) {
				int docLinkID = styleMap.get(linkID);
				docStyle._infoShort5 = StyleSheet.DocStyle._istdLink.setShortValue(docStyle._infoShort5,
						(short) docLinkID);
			}
		} else if (TableStyle.class.isInstance(style)) {
			docStyle._infoShort2 = StyleSheet.DocStyle._styleTypeCode.setShortValue(docStyle._infoShort2, (short) 3);
			docStyle._infoShort3 = StyleSheet.DocStyle._numUPX.setShortValue(docStyle._infoShort3, (short) 3);
		} else if (NumberingStyle.class.isInstance(style)) {
			docStyle._infoShort2 = StyleSheet.DocStyle._styleTypeCode.setShortValue(docStyle._infoShort2, (short) 4);
			docStyle._infoShort3 = StyleSheet.DocStyle._numUPX.setShortValue(docStyle._infoShort3, (short) 1);
		} else {
			Preconditions.checkState(false, "Unknow Style Type : %s ", style.getClass().getName());
		}

		// Any base ID without a map entry becomes 0xFFF, so a base that was never numbered is
		// written as that value instead of a wrong slot.
		int baseStyleID = style.getBaseID();
		int baseDocStyleID = styleMap.get(baseStyleID, -1);
		if (baseDocStyleID == -1) {
			baseDocStyleID = 0xFFF;
		}

		docStyle._infoShort2 = StyleSheet.DocStyle._baseStyle.setShortValue(docStyle._infoShort2,
				(short) baseDocStyleID);

		docStyle._infoShort4 = StyleSheet.DocStyle._fHidden.setShortBoolean(docStyle._infoShort4, style.isHidden());
		docStyle._infoShort4 = StyleSheet.DocStyle._fSemiHidden.setShortBoolean(docStyle._infoShort4,
				style.isSemiHidden());
		docStyle._infoShort4 = StyleSheet.DocStyle._fAutoRedef.setShortBoolean(docStyle._infoShort4,
				style.isAutoRedefine());
		docStyle._infoShort4 = StyleSheet.DocStyle._fUnhideWhenUsed.setShortBoolean(docStyle._infoShort4,
				style.isUnhideWhenUsed());
		docStyle._infoShort4 = StyleSheet.DocStyle._fLocked.setShortBoolean(docStyle._infoShort4, style.isLocked());

		// The QFormat bit changes only when property 1207 is present; if it is absent the bit
		// keeps its default.
		BooleanProperty bprop = (BooleanProperty) style.getProperty(1207);
		if (bprop != null) {
			docStyle._infoShort4 = StyleSheet.DocStyle._fQFormat.setShortBoolean(docStyle._infoShort4,
					bprop.getBooleanValue());
		}

		docStyle._infoShort6 = StyleSheet.DocStyle._iPriority.setShortValue(docStyle._infoShort6,
				(short) style.getUIPriority());
		return docStyle;
	}

	/**
	 * Writes one record: `cbStd`, the eight header fields, the length-prefixed name, then the
	 * property blocks. It returns `cbStd` + 2, the bytes actually written.
	 */
	private int writeStyle(OLEOutputStream2 stream, int docStyleID, Style style, StyleSheet.DocStyle docStyle,
			IWordDocument wordDocument) throws IOException {

		// The start position is used below to check that the bytes written equal the computed
		// size.
		int start = (int) stream.position();
		ByteArray sprm1 = null;
		ByteArray sprm2 = null;
		ByteArray sprm3 = null;
		short cbStd = 0;

		// The paragraph check must come before the span check, because a paragraph style also
		// supplies character properties through the `SpanStyle` cast on the next line.
		if (ParagraphStyle.class.isInstance(style)) {
			sprm1 = getParagraphSPRM((ParagraphStyle) style, docStyleID, wordDocument);
			sprm2 = getSpanSPRM((SpanStyle) style, docStyleID, wordDocument);
			// Two blocks, each with a 2-byte length prefix (hence + 4), plus one pad byte per
			// odd-length block, matching `writeStyleSprms`.
			cbStd = (short) (sprm1.getLength() + sprm2.getLength() + 4);
			if ((sprm1.getLength() & 1) != 0) {
				cbStd += 1;
			}
			if ((sprm2.getLength() & 1) != 0) {
				cbStd += 1;
			}
		} else if (SpanStyle.class.isInstance(style)) {
			sprm1 = getSpanSPRM((SpanStyle) style, docStyleID, wordDocument);
			cbStd = (short) (sprm1.getLength() + 2);
			if ((sprm1.getLength() & 1) != 0) {
				cbStd += 1;
			}
		} else if (TableStyle.class.isInstance(style)) {
			// Table styles write three padded, length-prefixed blocks in the order table,
			// paragraph, character; the write order below follows `sprm1`, `sprm2`, `sprm3`.
			sprm1 = getTableSPRM((TableStyle) style);
			cbStd = (short) (sprm1.getLength() + 2);
			if ((sprm1.getLength() & 1) != 0) {
				cbStd += 1;
			}
			sprm2 = getParagraphTableSPRM((TableStyle) style, docStyleID);
			cbStd += (short) (sprm2.getLength() + 2);
			if ((sprm2.getLength() & 1) != 0) {
				cbStd += 1;
			}
			sprm3 = getSpanTableSPRM((TableStyle) style);
			cbStd += (short) (sprm3.getLength() + 2);
			if ((sprm3.getLength() & 1) != 0) {
				cbStd += 1;
			}
		} else if (NumberingStyle.class.isInstance(style)) {
			sprm1 = getNumberingSPRM((NumberingStyle) style, docStyleID);
			cbStd = (short) (sprm1.getLength() + 2);
			if ((sprm1.getLength() & 1) != 0) {
				cbStd += 1;
			}
		} else {
			Preconditions.checkState(false, "Unknow Style Type : %s ", style.getClass().getName());
		}

		// 18 bytes cover the header fields after `cbStd` (six shorts, the int `_rsid` and one more
		// short). The name costs a 2-byte count, 2 bytes per UTF-16 unit and a 2-byte terminator.
		// E.g. "Normal" as a paragraph style with blocks of 5 and 4 bytes: 5+4+4+1 = 14, plus 18,
		// plus 16 = 48.
		cbStd += 18 + (style.getName().length() + 2) * 2;

		// The record carries its size a second time in `_bchUpe`, written as the fifth short.
		docStyle._bchUpe = cbStd;

		stream.putShort(cbStd);
		stream.putShort(docStyle._infoShort);
		stream.putShort(docStyle._infoShort2);
		stream.putShort(docStyle._infoShort3);
		stream.putShort(docStyle._bchUpe);
		stream.putShort(docStyle._infoShort4);
		stream.putShort(docStyle._infoShort5);
		stream.putInt(docStyle._rsid);
		stream.putShort(docStyle._infoShort6);

		// `String.length()` counts UTF-16 code units, which matches the per-character cost used in
		// `cbStd`.
		stream.putUTF16SizedZeroString(style.getName());

		Preconditions.checkNotNull(sprm1);
		writeStyleSprms(stream, sprm1);
		if (sprm2 != null)
			writeStyleSprms(stream, sprm2);
		if (sprm3 != null)
			writeStyleSprms(stream, sprm3);

		// Fails if the written bytes differ from the computed `cbStd` + 2, e.g. if a block's
		// padding and the size formula ever disagree.
		int end = (int) stream.position();
		Preconditions.checkState(end - start == cbStd + 2);
		return cbStd + 2;
	}

	/**
	 * Writes one block as an unsigned 16-bit length, the bytes, then a zero pad byte when the
	 * length is odd. E.g. a 5-byte block takes 2 + 5 + 1 = 8 bytes.
	 */
	private void writeStyleSprms(OLEOutputStream2 stream, ByteArray sprm) throws IOException {

		int len = sprm.getLength();
		// The length must fit the unsigned short prefix; longer blocks stop here rather than write
		// a truncated length.
		Preconditions.checkState(len <= 0xFFFF, "Illegal SPRM len : %s", len);
		stream.putUShort(len);

		stream.write(sprm.getByteBuffer(), 0, sprm.getLength());
		if ((len & 1) != 0) {
			stream.putByte((byte) 0);
		}
	}

}
