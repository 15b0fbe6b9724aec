/*
 * Imports the body text of a VML shape's text box into a separate indexed text document of the
 * word model. getTxbxContent finds the text box content on the shape element. importShapeText
 * creates the target document and its loader. The deal* methods then walk blocks, tables, rows,
 * cells, paragraphs and runs in document order, and the get*Properties helpers turn each
 * properties element into a set of numbered property keys. Text, span, paragraph, table, bookmark
 * and field events go to the single currentTextLoader as they are met, so the walk order is the
 * output order. Per-run, per-paragraph and per-table state lives in instance fields that are
 * cleared when their unit ends; the open-field stack, the bookmark map and the insert/delete marks
 * are shared across the whole walk.
 */
package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.drawing.oliveart.constant.OliveSpt;
import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_Anchor;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_Inline;
import com.lanrobex.office.opc.officeDocument.math.CT_OMath;
import com.lanrobex.office.opc.officeDocument.math.CT_OMathPara;
import com.lanrobex.office.opc.vml.CT_Arc;
import com.lanrobex.office.opc.vml.CT_Curve;
import com.lanrobex.office.opc.vml.CT_Group;
import com.lanrobex.office.opc.vml.CT_Image;
import com.lanrobex.office.opc.vml.CT_Line;
import com.lanrobex.office.opc.vml.CT_Oval;
import com.lanrobex.office.opc.vml.CT_PolyLine;
import com.lanrobex.office.opc.vml.CT_Rect;
import com.lanrobex.office.opc.vml.CT_RoundRect;
import com.lanrobex.office.opc.vml.CT_Shape;
import com.lanrobex.office.opc.vml.CT_Shapetype;
import com.lanrobex.office.opc.wml.CT_AltChunk;
import com.lanrobex.office.opc.wml.CT_BdoContentRun;
import com.lanrobex.office.opc.wml.CT_Bookmark;
import com.lanrobex.office.opc.wml.CT_Border;
import com.lanrobex.office.opc.wml.CT_Br;
import com.lanrobex.office.opc.wml.CT_CellMergeTrackChange;
import com.lanrobex.office.opc.wml.CT_Cnf;
import com.lanrobex.office.opc.wml.CT_Color;
import com.lanrobex.office.opc.wml.CT_CustomXmlBlock;
import com.lanrobex.office.opc.wml.CT_CustomXmlCell;
import com.lanrobex.office.opc.wml.CT_CustomXmlRow;
import com.lanrobex.office.opc.wml.CT_CustomXmlRun;
import com.lanrobex.office.opc.wml.CT_DecimalNumber;
import com.lanrobex.office.opc.wml.CT_DirContentRun;
import com.lanrobex.office.opc.wml.CT_Drawing;
import com.lanrobex.office.opc.wml.CT_EastAsianLayout;
import com.lanrobex.office.opc.wml.CT_Em;
import com.lanrobex.office.opc.wml.CT_Empty;
import com.lanrobex.office.opc.wml.CT_FitText;
import com.lanrobex.office.opc.wml.CT_FldChar;
import com.lanrobex.office.opc.wml.CT_Fonts;
import com.lanrobex.office.opc.wml.CT_FramePr;
import com.lanrobex.office.opc.wml.CT_FtnEdnRef;
import com.lanrobex.office.opc.wml.CT_HMerge;
import com.lanrobex.office.opc.wml.CT_Headers;
import com.lanrobex.office.opc.wml.CT_Height;
import com.lanrobex.office.opc.wml.CT_Highlight;
import com.lanrobex.office.opc.wml.CT_HpsMeasure;
import com.lanrobex.office.opc.wml.CT_Hyperlink;
import com.lanrobex.office.opc.wml.CT_Ind;
import com.lanrobex.office.opc.wml.CT_Jc;
import com.lanrobex.office.opc.wml.CT_JcTable;
import com.lanrobex.office.opc.wml.CT_Language;
import com.lanrobex.office.opc.wml.CT_Markup;
import com.lanrobex.office.opc.wml.CT_MarkupRange;
import com.lanrobex.office.opc.wml.CT_MoveBookmark;
import com.lanrobex.office.opc.wml.CT_NumPr;
import com.lanrobex.office.opc.wml.CT_Object;
import com.lanrobex.office.opc.wml.CT_OnOff;
import com.lanrobex.office.opc.wml.CT_P;
import com.lanrobex.office.opc.wml.CT_PBdr;
import com.lanrobex.office.opc.wml.CT_PPr;
import com.lanrobex.office.opc.wml.CT_PPrBase;
import com.lanrobex.office.opc.wml.CT_PPrChange;
import com.lanrobex.office.opc.wml.CT_PTab;
import com.lanrobex.office.opc.wml.CT_ParaRPr;
import com.lanrobex.office.opc.wml.CT_ParaRPrChange;
import com.lanrobex.office.opc.wml.CT_ParaRPrOriginal;
import com.lanrobex.office.opc.wml.CT_Perm;
import com.lanrobex.office.opc.wml.CT_PermStart;
import com.lanrobex.office.opc.wml.CT_Picture;
import com.lanrobex.office.opc.wml.CT_ProofErr;
import com.lanrobex.office.opc.wml.CT_R;
import com.lanrobex.office.opc.wml.CT_RPr;
import com.lanrobex.office.opc.wml.CT_RPrChange;
import com.lanrobex.office.opc.wml.CT_RPrOriginal;
import com.lanrobex.office.opc.wml.CT_Rel;
import com.lanrobex.office.opc.wml.CT_Row;
import com.lanrobex.office.opc.wml.CT_Ruby;
import com.lanrobex.office.opc.wml.CT_RunTrackChange;
import com.lanrobex.office.opc.wml.CT_SdtBlock;
import com.lanrobex.office.opc.wml.CT_SdtCell;
import com.lanrobex.office.opc.wml.CT_SdtContentBlock;
import com.lanrobex.office.opc.wml.CT_SdtContentRun;
import com.lanrobex.office.opc.wml.CT_SdtRow;
import com.lanrobex.office.opc.wml.CT_SdtRun;
import com.lanrobex.office.opc.wml.CT_SectPr;
import com.lanrobex.office.opc.wml.CT_Shd;
import com.lanrobex.office.opc.wml.CT_SignedHpsMeasure;
import com.lanrobex.office.opc.wml.CT_SignedTwipsMeasure;
import com.lanrobex.office.opc.wml.CT_SimpleField;
import com.lanrobex.office.opc.wml.CT_SmartTagRun;
import com.lanrobex.office.opc.wml.CT_Spacing;
import com.lanrobex.office.opc.wml.CT_String;
import com.lanrobex.office.opc.wml.CT_Sym;
import com.lanrobex.office.opc.wml.CT_TabStop;
import com.lanrobex.office.opc.wml.CT_Tabs;
import com.lanrobex.office.opc.wml.CT_Tbl;
import com.lanrobex.office.opc.wml.CT_TblBorders;
import com.lanrobex.office.opc.wml.CT_TblCellMar;
import com.lanrobex.office.opc.wml.CT_TblGrid;
import com.lanrobex.office.opc.wml.CT_TblGridCol;
import com.lanrobex.office.opc.wml.CT_TblLayoutType;
import com.lanrobex.office.opc.wml.CT_TblLook;
import com.lanrobex.office.opc.wml.CT_TblOverlap;
import com.lanrobex.office.opc.wml.CT_TblPPr;
import com.lanrobex.office.opc.wml.CT_TblPr;
import com.lanrobex.office.opc.wml.CT_TblPrChange;
import com.lanrobex.office.opc.wml.CT_TblWidth;
import com.lanrobex.office.opc.wml.CT_Tc;
import com.lanrobex.office.opc.wml.CT_TcBorders;
import com.lanrobex.office.opc.wml.CT_TcMar;
import com.lanrobex.office.opc.wml.CT_TcPr;
import com.lanrobex.office.opc.wml.CT_TcPrChange;
import com.lanrobex.office.opc.wml.CT_Text;
import com.lanrobex.office.opc.wml.CT_TextAlignment;
import com.lanrobex.office.opc.wml.CT_TextDirection;
import com.lanrobex.office.opc.wml.CT_TextEffect;
import com.lanrobex.office.opc.wml.CT_TextScale;
import com.lanrobex.office.opc.wml.CT_TextboxTightWrap;
import com.lanrobex.office.opc.wml.CT_TrPr;
import com.lanrobex.office.opc.wml.CT_TrPrChange;
import com.lanrobex.office.opc.wml.CT_TrackChange;
import com.lanrobex.office.opc.wml.CT_TxbxContent;
import com.lanrobex.office.opc.wml.CT_Underline;
import com.lanrobex.office.opc.wml.CT_VMerge;
import com.lanrobex.office.opc.wml.CT_VerticalAlignRun;
import com.lanrobex.office.opc.wml.CT_VerticalJc;
import com.lanrobex.office.util.HexConverter;
import com.lanrobex.office.wio.docmodel.ITextLoader;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.IShapeConvertor;
import com.lanrobex.office.wio.docmodel.geometry.IShapeTextImporter;
import com.lanrobex.office.wio.docmodel.geometry.PercentageBoundProperty;
import com.lanrobex.office.wio.docmodel.geometry.ShapeProperty;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeGroupingType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapePropertyType;
import com.lanrobex.office.wio.docmodel.impl.IndexedTextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.BookmarkProperties;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.CNFStyleProperty;
import com.lanrobex.office.wio.docmodel.properties.CellProperties;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;
import com.lanrobex.office.wio.docmodel.properties.HighlightProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.RevisionsProperties;
import com.lanrobex.office.wio.docmodel.properties.SimpleUnknownDataProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.TabElement;
import com.lanrobex.office.wio.docmodel.properties.TableProperties;
import com.lanrobex.office.wio.docmodel.properties.TableRowProperties;
import com.lanrobex.office.wio.docmodel.properties.TabsProperty;
import com.lanrobex.office.wio.docmodel.properties.ThemeFontProperty;
import com.lanrobex.office.wio.docmodel.properties.ThemedColorProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.SingleShape;
import com.lanrobex.office.word.geometry.property.PresetGeometryProperty;

import java.io.IOException;
import java.nio.CharBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class ShapeTextImporter implements IShapeTextImporter {

	// ///////////////////////////////////////////////////////////////////////////////
	// Fields
	protected SpanProperties spanProps; // char properties inherited by current span
	/**
	 * Span properties read from the run-properties element inside the paragraph's pPr. They are
	 * assigned as a side effect of getParagraphProperties, applied only to the "\n" paragraph mark
	 * in finishParagraph, and cleared by dealP after every paragraph, so one paragraph's mark
	 * formatting never reaches the next.
	 */
	protected SpanProperties paraSpanProps;
	/**
	 * Set by dealP from the paragraph's pPr and cleared once the paragraph finishes;
	 * isParagraphDeleted reads it while the paragraph is being closed.
	 */
	protected ParagraphProperties paragraphProps; // paragraph properties for current paragraph
	/**
	 * Number of characters handed to the loader since the last span ended within the current run.
	 * dealR resets it to zero at the start of each run, and finishSpan ends a span and clears the
	 * count only when it is positive. A run that contains only a break, a drawing or a field
	 * character therefore closes no extra span of its own.
	 */
	protected int textLength;

	/**
	 * Receiver of every import event. It stays null until importShapeText creates the shape's text
	 * document. The table, cell, row and bookmark-start helpers check for null and drop their call
	 * in that case, but the text and paragraph paths call it directly, so they must run after
	 * importShapeText.
	 */
	private ITextLoader currentTextLoader;

	/**
	 * Properties of the table whose tblPr was read last, kept so that a later tblGrid element can
	 * attach its raw column widths to the same object. dealTable sets it back to null when the
	 * table ends.
	 */
	private TableProperties tableProps;
	/**
	 * Text document created for the current shape by importShapeText and returned by getShapeText;
	 * it stays null if getTxbxContent finds no importable text box.
	 */
	private IndexedTextDocument shapeText;
	/*
	 * 是否删除标记
	 */
	boolean isDel = false;

	String delAuthor = "";

	String delDate = "";
	
	/**
	 * Counterpart of isDel for "ins" wrappers: while true, finishSpan adds key 132 with the author
	 * under 1811 and the date under 1813.
	 */
	boolean isIns = false;

	String insAuthor = "";

	String insDate = "";
	/**
	 * VML shape element whose text box is imported; only getTxbxContent reads it.
	 */
	private OfficeElement elem;
	/**
	 * Shared importer that supplies style, font and numbering ids, the theme, the document
	 * relationships and image lookups. It also registers converted shapes through addShape, whose
	 * returned index is what this class stores under span key 139.
	 */
	private DocxImporter docxImporter;
	
	/**
	 * Only sets up the empty working containers; nothing is read or written until getTxbxContent
	 * is called, and currentTextLoader stays null until then.
	 */
	public ShapeTextImporter(OfficeElement elem, 
			DocxImporter docxImporter) {
		this.elem=elem;
		this.docxImporter=docxImporter;
		// Scratch buffer for single characters; insertSymbol writes only its first slot and wraps
		// it in a CharBuffer of length one.
		this.textBuffer = new char[512];
		this.fieldsStack = new Stack<DocxField>();
		this.bookmarks = new HashMap<String, BookmarkProperties>();
		this.shapeTypes = new HashMap<String, Short>();
	}

	// ///////////////////////////////////////////////////////////////////////////////
	public SpanProperties getSpanProperties(Iterator<OfficeElement> iter) {// 获取run属性
		
		SpanProperties spanProperties = new SpanProperties();
		RevisionsProperties revisionsProperties=null;
		while (iter.hasNext()) {
			OfficeElement elem = iter.next();

			// Inside run properties, an "ins" or "del" child marks the span itself with key 132 or
			// 131; the move tags are matched but set nothing.
			if (CT_TrackChange.class.isInstance(elem)) {
				CT_TrackChange trackChange = (CT_TrackChange) elem;
				if (trackChange.getTagName().equals("ins")) {
					spanProperties.setProperty(132,
							BooleanProperty.TRUE);
				} else if (trackChange.getTagName().equals("del")) {
					spanProperties.setProperty(131,
							BooleanProperty.TRUE);
				} else if (trackChange.getTagName().equals("moveFrom")) {

				} else if (trackChange.getTagName().equals("moveTo")) {

				}
			} else if (CT_String.class.isInstance(elem)) {
				// Every CT_String child is treated as the run style. A name that docxImporter
				// cannot resolve (id -1) falls back to the id of "Default Paragraph Font", so key
				// 0 is set whenever the value is non-null.
				CT_String string = (CT_String) elem;
				if (string.val != null) {
					String rStyle = string.val;
					int styleId = docxImporter.getStyleId(rStyle);
					if (-1 == styleId) {
						styleId = docxImporter.getStyleId("Default Paragraph Font");
					}
					spanProperties.setProperty(0,
							IntProperty.create(styleId));
				}
			} else if (CT_Fonts.class.isInstance(elem)) {
				// For each of the four font slots (keys 100 ascii, 103 hAnsi, 102 eastAsia, 101
				// cs) the explicit name is written first and the theme font second, so when both
				// attributes are present the theme font wins. For example, ascii="Arial" with
				// asciiTheme="minorHAnsi" leaves a ThemeFontProperty under key 100. A theme font
				// is skipped when getThemeFontProperty returns null because there is no theme.
				CT_Fonts rFonts = (CT_Fonts) elem;
				if (rFonts.ascii != null) {
					IntProperty asciiFont = getFontProperty(rFonts.ascii);
					spanProperties.setProperty(100, asciiFont);
				}
				if (rFonts.asciiTheme != null) {
					ThemeFontProperty asciiThemeFont = getThemeFontProperty(rFonts.asciiTheme);
					if (asciiThemeFont != null) {
						spanProperties.setProperty(100,
								asciiThemeFont);
					}
				}
				if (rFonts.hAnsi != null) {
					IntProperty hAnsiFont = getFontProperty(rFonts.hAnsi);
					spanProperties
							.setProperty(103, hAnsiFont);
				}
				if (rFonts.hAnsiTheme != null) {
					ThemeFontProperty hAnsiThemeFont = getThemeFontProperty(rFonts.hAnsiTheme);
					if (hAnsiThemeFont != null) {
						spanProperties.setProperty(103,
								hAnsiThemeFont);
					}
				}
				if (rFonts.eastAsia != null) {
					IntProperty eastAsiaFont = getFontProperty(rFonts.eastAsia);
					spanProperties.setProperty(102,
							eastAsiaFont);
				}
				if (rFonts.eastAsiaTheme != null) {
					ThemeFontProperty eashAsiaThemeFont = getThemeFontProperty(rFonts.eastAsiaTheme);
					if (eashAsiaThemeFont != null) {
						spanProperties.setProperty(102,
								eashAsiaThemeFont);
					}
				}
				if (rFonts.cs != null) {
					IntProperty csFont = getFontProperty(rFonts.cs);
					spanProperties.setProperty(101, csFont);
				}
				if (rFonts.cstheme != null) {
					ThemeFontProperty csthemeFont = getThemeFontProperty(rFonts.cstheme);
					if (csthemeFont != null) {
						spanProperties.setProperty(101,
								csthemeFont);
					}
				}

			} else if (CT_OnOff.class.isInstance(elem)) {
				// Boolean toggles read their value through getOnOff, so a bare element with no val
				// counts as on. Several tags share a key: strike and dstrike both write 114, and
				// outline, shadow, emboss and imprint all write 115, so the last such element in
				// rPr decides the stored value.
				CT_OnOff onOff = (CT_OnOff) elem;
				if (onOff.getTagName().equals("b")) {
					spanProperties.setProperty(105,
							BooleanProperty.create(getOnOff(onOff)));
				} else if (onOff.getTagName().equals("bCs")) {
					// 暂缺

				} else if (onOff.getTagName().equals("i")) {
					spanProperties.setProperty(104,
							BooleanProperty.create(getOnOff(onOff)));
				} else if (onOff.getTagName().equals("iCs")) {
					// 暂缺
				} else if (onOff.getTagName().equals("caps")) {
					spanProperties.setProperty(128,
							BooleanProperty.create(getOnOff(onOff)));
				} else if (onOff.getTagName().equals("smallCaps")) {
					spanProperties.setProperty(127,
							BooleanProperty.create(getOnOff(onOff)));
				} else if (onOff.getTagName().equals("strike")) {
					spanProperties.setProperty(114,
							BooleanProperty.create(getOnOff(onOff)));
				} else if (onOff.getTagName().equals("dstrike")) {
					spanProperties.setProperty(114,
							BooleanProperty.create(getOnOff(onOff)));
				} else if (onOff.getTagName().equals("outline")) {
					spanProperties.setProperty(115,
							BooleanProperty.create(getOnOff(onOff)));
				} else if (onOff.getTagName().equals("shadow")) {
					spanProperties.setProperty(115,
							BooleanProperty.create(getOnOff(onOff)));
				} else if (onOff.getTagName().equals("emboss")) {
					spanProperties.setProperty(115,
							BooleanProperty.create(getOnOff(onOff)));
				} else if (onOff.getTagName().equals("imprint")) {
					spanProperties.setProperty(115,
							BooleanProperty.create(getOnOff(onOff)));
				} else if (onOff.getTagName().equals("noProof")) {
					// 暂缺
				} else if (onOff.getTagName().equals("snapToGrid")) {
					// 暂缺
				} else if (onOff.getTagName().equals("vanish")) {
					spanProperties.setProperty(116,
							BooleanProperty.create(getOnOff(onOff)));
				} else if (onOff.getTagName().equals("webHidden")) {
					// 暂缺
				} else if (onOff.getTagName().equals("rtl")) {
					spanProperties.setProperty(123,
							BooleanProperty.create(getOnOff(onOff)));
				} else if (onOff.getTagName().equals("cs")) {
					// 暂缺
				} else if (onOff.getTagName().equals("specVanish")) {
					// 暂缺
				} else if (onOff.getTagName().equals("oMath")) {
					// 暂缺
				}
			} else if (CT_Color.class.isInstance(elem)) {
				// A color element always yields key 108: if getColorProperty finds neither a theme
				// color nor an explicit value, AUTOCOLOR is stored instead of leaving the key
				// unset.
				CT_Color color = (CT_Color) elem;
				ColorProperty colorProperty = getColorProperty(
						color.themeColor, color.themeShade, color.themeTint,
						color.val, docxImporter.getTheme());
				if (colorProperty == null) {
					colorProperty = ColorProperty.AUTOCOLOR;
				}
				spanProperties.setProperty(108,
						colorProperty);
			} else if (CT_SignedTwipsMeasure.class.isInstance(elem)) {
				// Character spacing is parsed with Integer.parseInt, so a non-numeric val throws
				// NumberFormatException and aborts the whole import; a missing val leaves key 117
				// unset.
				CT_SignedTwipsMeasure spacing = (CT_SignedTwipsMeasure) elem;
				if (spacing.val != null) {
					spanProperties.setProperty(117,
							IntProperty.create(Integer.parseInt(spacing.val)));
				}
			} else if (CT_TextScale.class.isInstance(elem)) {
				CT_TextScale w = (CT_TextScale) elem;
				if (w.val != null) {
					spanProperties.setProperty(129,
							IntProperty.create(Integer.parseInt(w.val)));
				}
			} else if (CT_HpsMeasure.class.isInstance(elem)) {
				// Only the "sz" tag is stored (key 107, raw integer as written); "kern" and "szCs"
				// arrive as the same class and are matched by tag name so they do not overwrite
				// the size.
				CT_HpsMeasure hpsMeasure = (CT_HpsMeasure) elem;
				if (hpsMeasure.getTagName().equals("kern")) {
					// 暂缺
				} else if (hpsMeasure.getTagName().equals("sz")) {
					if (hpsMeasure.val != null) {
						spanProperties.setProperty(107,
								IntProperty.create(Integer
										.parseInt(hpsMeasure.val)));
					}
				} else if (hpsMeasure.getTagName().equals("szCs")) {
					// 暂缺
				}
			} else if (CT_SignedHpsMeasure.class.isInstance(elem)) {
				CT_SignedHpsMeasure position = (CT_SignedHpsMeasure) elem;
				if (position.val != null) {
					spanProperties.setProperty(130,
							IntProperty.create(Integer.parseInt(position.val)));
				}
			} else if (CT_Highlight.class.isInstance(elem)) {
				// The highlight name is translated by ImportUtil.getHighlightProperty, and the
				// result is stored without a null check.
				CT_Highlight highlight = (CT_Highlight) elem;
				if (highlight.val != null) {
					HighlightProperty highlightProperty = ImportUtil
							.getHighlightProperty(highlight.val);
					spanProperties.setProperty(119,
							highlightProperty);
				}
			} else if (CT_Underline.class.isInstance(elem)) {
				// The underline style and the underline color are independent: an element with
				// only color attributes still sets key 113, and one with only val sets key 106.
				CT_Underline underline = (CT_Underline) elem;
				if (underline.val != null) {
					spanProperties.setProperty(106,
							IntProperty.create(ImportUtil
									.getUnderlineStyle(underline.val)));
				}
				ColorProperty underlineColor = getColorProperty(
						underline.themeColor, underline.themeShade,
						underline.themeTint, underline.color,
						docxImporter.getTheme());
				if (underlineColor != null) {
					spanProperties.setProperty(113,
							underlineColor);
				}
			} else if (CT_TextEffect.class.isInstance(elem)) {

			} else if (CT_Border.class.isInstance(elem)) {
				CT_Border border = (CT_Border) elem;
				BorderProperty borderProperty = getBorderProperty(border);
				spanProperties.setProperty(120, borderProperty);
			} else if (CT_Shd.class.isInstance(elem)) {
				// Shading has three separate outputs: the fill (themeFill or fill) goes to key
				// 109, the pattern color (themeColor or color) to 110, and the pattern style to
				// 111. Each is written only if its source attributes exist and convert; a pattern
				// name that ImportUtil maps to -1 is dropped.
				CT_Shd shd = (CT_Shd) elem;

				String themeFill = shd.themeFill;
				String fill = shd.fill;
				String themeFillTint = shd.themeFillTint;
				String themeFillShade = shd.themeFillShade;
				if (themeFill != null || fill != null) {
					ColorProperty shadeFill = getColorProperty(themeFill,
							themeFillShade, themeFillTint, fill,
							docxImporter.getTheme());
					if (shadeFill != null) {
						spanProperties.setProperty(109,
								shadeFill);
					}
				}

				String themeColor = shd.themeColor;
				String color = shd.color;
				String themeTint = shd.themeTint;
				String themeShade = shd.themeShade;
				if (themeColor != null || color != null) {
					ColorProperty shadeColor = getColorProperty(themeColor,
							themeShade, themeTint, color,
							docxImporter.getTheme());
					if (shadeColor != null) {
						spanProperties.setProperty(110,
								shadeColor);
					}
				}

				if (shd.val != null) {
					int pattern = ImportUtil.getShadeStyle(shd.val);
					if (pattern != -1) {
						spanProperties.setProperty(111,
								IntProperty.create(pattern));
					}
				}

			} else if (CT_FitText.class.isInstance(elem)) {
				// 暂缺

			} else if (CT_VerticalAlignRun.class.isInstance(elem)) {
				// vertAlign maps baseline to 0, superscript to 1 and subscript to 2; any other
				// non-null value also stores 0, the same as baseline.
				CT_VerticalAlignRun vertAlign = (CT_VerticalAlignRun) elem;
				if (vertAlign.val != null) {
					String vertAlignValue = vertAlign.val;
					int baseline = 0;
					if ("baseline".equals(vertAlignValue)) {
						baseline = 0;
					} else if ("superscript".equals(vertAlignValue)) {
						baseline = 1;
					} else if ("subscript".equals(vertAlignValue)) {
						baseline = 2;
					}
					spanProperties.setProperty(112,
							IntProperty.create(baseline));
				}
			} else if (CT_Em.class.isInstance(elem)) {

			} else if (CT_Language.class.isInstance(elem)) {

			} else if (CT_EastAsianLayout.class.isInstance(elem)) {

			} else if (CT_RPrChange.class.isInstance(elem)) {// 获取run属性修订
				// A run-properties revision stores the author under 198 and the date under 197.
				// When the old formatting is present it is parsed recursively, wrapped under key
				// 1805 of a RevisionsProperties object, and that object is stored under key 138 of
				// the current span properties.
				CT_RPrChange rPrChange=(CT_RPrChange)elem;
				if(rPrChange.author!=null){
					spanProperties.setProperty(198, StringProperty.create(rPrChange.author));
				}
				if(rPrChange.date!=null){
					spanProperties.setProperty(197, StringProperty.create(rPrChange.date));
				}
				if(rPrChange.rPr!=null){
					revisionsProperties=new RevisionsProperties();
					CT_RPrOriginal rPrOriginal=rPrChange.rPr;
					SpanProperties revisionsSpanProperties = getSpanProperties(rPrOriginal.getMembers());
					revisionsProperties.setProperty(1805, new ContainerProperty(revisionsSpanProperties));
					spanProperties.setProperty(138, new ContainerProperty(revisionsProperties));
				}
			} else if (CT_ParaRPrChange.class.isInstance(elem)) {// 获取段落标志修订
				// Same handling as the run revision above, for the revision of the paragraph
				// mark's formatting; if both appear, the later one replaces the author, date and
				// key 138 values.
				CT_ParaRPrChange paraRPrChange=(CT_ParaRPrChange)elem;
				if(paraRPrChange.author!=null){
					spanProperties.setProperty(198, StringProperty.create(paraRPrChange.author));
				}
				if(paraRPrChange.date!=null){
					spanProperties.setProperty(197, StringProperty.create(paraRPrChange.date));
				}
				if(paraRPrChange.rPr!=null){
					revisionsProperties=new RevisionsProperties();
					CT_ParaRPrOriginal paraRPrOriginal=paraRPrChange.rPr;
					SpanProperties revisionsSpanProperties = getSpanProperties(paraRPrOriginal.getMembers());
					revisionsProperties.setProperty(1805, new ContainerProperty(revisionsSpanProperties));
					spanProperties.setProperty(138, new ContainerProperty(revisionsProperties));
				}
			}
		}
		// When a revision recorded old formatting, every key the old set has but the new set lacks
		// receives an explicit default, so the difference between old and new can be seen. For
		// example, if the old formatting had italic (104) and the new run does not mention it, 104
		// becomes FALSE. Sizes get 21, scale gets 100, colors get ColorProperty(-1), and the rest
		// get false, 0 or HighlightProperty.None.
		if(revisionsProperties!=null){
			ContainerProperty containerProperty = (ContainerProperty)revisionsProperties.getProperty(1805);
			if(containerProperty!=null){
				ElementProperties oldSpanProperties = containerProperty.getProperties();
				if(oldSpanProperties.getProperty(104)!=null&&spanProperties.getProperty(104)==null){
					spanProperties.setProperty(104, BooleanProperty.FALSE);
				}
				if(oldSpanProperties.getProperty(105)!=null&&spanProperties.getProperty(105)==null){
					spanProperties.setProperty(105, BooleanProperty.FALSE);
				}
				if(oldSpanProperties.getProperty(106)!=null&&spanProperties.getProperty(106)==null){
					spanProperties.setProperty(106, IntProperty.create(0));
				}
				if(oldSpanProperties.getProperty(113)!=null&&spanProperties.getProperty(113)==null){
					spanProperties.setProperty(113, new ColorProperty(-1));
				}
				if(oldSpanProperties.getProperty(107)!=null&&spanProperties.getProperty(107)==null){
					spanProperties.setProperty(107, IntProperty.create(21));
				}
				if(oldSpanProperties.getProperty(108)!=null&&spanProperties.getProperty(108)==null){
					spanProperties.setProperty(108, new ColorProperty(-1));
				}
				if(oldSpanProperties.getProperty(112)!=null&&spanProperties.getProperty(112)==null){
					spanProperties.setProperty(112, IntProperty.create(0));
				}
				if(oldSpanProperties.getProperty(114)!=null&&spanProperties.getProperty(114)==null){
					spanProperties.setProperty(114, IntProperty.create(0));
				}
				if(oldSpanProperties.getProperty(116)!=null&&spanProperties.getProperty(116)==null){
					spanProperties.setProperty(116, BooleanProperty.FALSE);
				}
				if(oldSpanProperties.getProperty(117)!=null&&spanProperties.getProperty(117)==null){
					spanProperties.setProperty(117, IntProperty.create(0));
				}
				if(oldSpanProperties.getProperty(119)!=null&&spanProperties.getProperty(119)==null){
					spanProperties.setProperty(119, HighlightProperty.None);
				}
				if(oldSpanProperties.getProperty(123)!=null&&spanProperties.getProperty(123)==null){
					spanProperties.setProperty(123, BooleanProperty.FALSE);
				}
				if(oldSpanProperties.getProperty(129)!=null&&spanProperties.getProperty(129)==null){
					spanProperties.setProperty(129, IntProperty.create(100));
				}
				if(oldSpanProperties.getProperty(130)!=null&&spanProperties.getProperty(130)==null){
					spanProperties.setProperty(130, IntProperty.create(0));
				}
			}
		}
		return spanProperties;
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// main flow
	@Override
	public void getTxbxContent() throws IOException {
		if (CT_Arc.class.isInstance(elem)) {
			CT_Arc arc = (CT_Arc) elem;
			if (arc.ct_textbox != null && arc.ct_textbox.ct_txbxContent != null) {
				List<CT_TxbxContent> txbxContents = arc.ct_textbox.ct_txbxContent;
				if (!txbxContents.isEmpty()) {
					String shapeId = arc.id;
					if (shapeId != null) {
						importShapeText(shapeId, txbxContents);
					}
					
				}
			}
		} else if (CT_Curve.class.isInstance(elem)) {
			CT_Curve curve = (CT_Curve) elem;
			if (curve.ct_textbox != null
					&& curve.ct_textbox.ct_txbxContent != null) {
				List<CT_TxbxContent> txbxContents = curve.ct_textbox.ct_txbxContent;
				if (!txbxContents.isEmpty()) {
					String shapeId = curve.id;
					if (shapeId != null) {
						importShapeText(shapeId, txbxContents);
					}
				}
			}
		} else if (CT_Group.class.isInstance(elem)) {
			// A group returns at once: text boxes of the shapes inside a group are not imported
			// through this element.
			return ;
		} else if (CT_Image.class.isInstance(elem)) {
			CT_Image image = (CT_Image) elem;
			if (image.ct_textbox != null
					&& image.ct_textbox.ct_txbxContent != null) {
				List<CT_TxbxContent> txbxContents = image.ct_textbox.ct_txbxContent;
				if (!txbxContents.isEmpty()) {
					String shapeId = image.id;
					if (shapeId != null) {
						importShapeText(shapeId, txbxContents);
					}
				}
			}
		} else if (CT_Line.class.isInstance(elem)) {
			CT_Line line = (CT_Line) elem;
			if (line.ct_textbox != null && line.ct_textbox.ct_txbxContent != null) {
				List<CT_TxbxContent> txbxContents = line.ct_textbox.ct_txbxContent;
				if (!txbxContents.isEmpty()) {
					String shapeId = line.id;
					if (shapeId != null) {
						importShapeText(shapeId, txbxContents);
					}
				}
			}
		} else if (CT_Oval.class.isInstance(elem)) {
			CT_Oval oval = (CT_Oval) elem;
			if (oval.ct_textbox != null && oval.ct_textbox.ct_txbxContent != null) {
				List<CT_TxbxContent> txbxContents = oval.ct_textbox.ct_txbxContent;
				if (!txbxContents.isEmpty()) {
					String shapeId = oval.id;
					if (shapeId != null) {
						importShapeText(shapeId, txbxContents);
					}
				}
			}
		} else if (CT_PolyLine.class.isInstance(elem)) {
			CT_PolyLine polyline = (CT_PolyLine) elem;
			if (polyline.ct_textbox != null
					&& polyline.ct_textbox.ct_txbxContent != null) {
				List<CT_TxbxContent> txbxContents = polyline.ct_textbox.ct_txbxContent;
				if (!txbxContents.isEmpty()) {
					String shapeId = polyline.id;
					if (shapeId != null) {
						importShapeText(shapeId, txbxContents);
					}
				}
			}
		} else if (CT_Rect.class.isInstance(elem)) {
			CT_Rect rect = (CT_Rect) elem;
			if (rect.ct_textbox != null && rect.ct_textbox.ct_txbxContent != null) {
				List<CT_TxbxContent> txbxContents = rect.ct_textbox.ct_txbxContent;
				if (!txbxContents.isEmpty()) {
					String shapeId = rect.id;
					if (shapeId != null) {
						importShapeText(shapeId, txbxContents);
					}
				}
			}
		} else if (CT_RoundRect.class.isInstance(elem)) {
			CT_RoundRect roundRect = (CT_RoundRect) elem;
			if (roundRect.ct_textbox != null
					&& roundRect.ct_textbox.ct_txbxContent != null) {
				List<CT_TxbxContent> txbxContents = roundRect.ct_textbox.ct_txbxContent;
				if (!txbxContents.isEmpty()) {
					String shapeId = roundRect.id;
					if (shapeId != null) {
						importShapeText(shapeId, txbxContents);
					}
				}
			}
		} else if (CT_Shape.class.isInstance(elem)) {
			CT_Shape shape = (CT_Shape) elem;
			if (shape.ct_textbox != null && shape.ct_textbox.ct_txbxContent != null) {
				List<CT_TxbxContent> txbxContents = shape.ct_textbox.ct_txbxContent;
				if (!txbxContents.isEmpty()) {
					String shapeId = shape.id;
					if (shapeId != null) {
						importShapeText(shapeId, txbxContents);
					}
				}
			}
		}

	}

	/**
	 * Registers the shape id with the word document to get the index of a new shape-text document,
	 * then points currentTextLoader at that document's loader. Every later event goes there.
	 * Several txbxContent entries are imported one after another into this same document, in list
	 * order.
	 */
	private void importShapeText(String shapeId,
			List<CT_TxbxContent> txbxContents) throws IOException {
		WordDocument wordDocument = docxImporter.getLoader().getWordDocument();
		int shapeTextId = wordDocument.addShapeTextIds(shapeId);
		shapeText = new IndexedTextDocument(wordDocument, shapeTextId);
		currentTextLoader = shapeText.getLoader();
		for(CT_TxbxContent txbxContent:txbxContents){
			importText(txbxContent); 
		}
	}

	private void importText(CT_TxbxContent txbxContent) throws IOException {
		Iterator<OfficeElement> iter = txbxContent.getMembers();
		dealBlockLevelElts(iter);
	}

	/**
	 * Walks block-level children in order. customXml and sdt wrappers are flattened by recursion,
	 * so their paragraphs and tables are emitted as if they sat directly in the text box.
	 * Paragraphs and tables get their own handlers, altChunk is dropped, and everything else
	 * (bookmarks, revision wrappers, math) goes to dealRunLevelElts.
	 */
	private void dealBlockLevelElts(Iterator<OfficeElement> iter)
			throws IOException {
		while (iter.hasNext()) {
			OfficeElement elem = iter.next();
			if (CT_CustomXmlBlock.class.isInstance(elem)) { // (1)
				CT_CustomXmlBlock customXml = (CT_CustomXmlBlock) elem;
				Iterator<OfficeElement> customXmlIter = customXml.getMembers();
				dealBlockLevelElts(customXmlIter);
			} else if (CT_SdtBlock.class.isInstance(elem)) { // (2)
				CT_SdtBlock sdt = (CT_SdtBlock) elem;
				CT_SdtContentBlock sdtContent = sdt.sdtContent;
				if (sdtContent != null) {
					Iterator<OfficeElement> sdtContentIter = sdtContent
							.getMembers();
					dealBlockLevelElts(sdtContentIter);
				}
			} else if (CT_P.class.isInstance(elem)) { // (3)
				CT_P p = (CT_P) elem;
				dealP(p);
			} else if (CT_Tbl.class.isInstance(elem)) { // (4)
				CT_Tbl tbl = (CT_Tbl) elem;
				dealTable(tbl);
			} else if (CT_AltChunk.class.isInstance(elem)) {
				// 暂缺
			} else {
				dealRunLevelElts(elem);
			}
		}
	}

	/**
	 * Handles the markup that can appear between paragraphs, cells or runs. Only bookmark starts
	 * and ends and the ins/del revision wrappers produce output; the other matched tags and any
	 * unmatched element are ignored without error.
	 */
	private void dealRunLevelElts(OfficeElement elem) throws IOException {
		if (CT_ProofErr.class.isInstance(elem)) {
			// 暂缺
		} else if (CT_PermStart.class.isInstance(elem)) {
			// 暂缺
		} else if (CT_Perm.class.isInstance(elem)) {
			//
		} else if (CT_Bookmark.class.isInstance(elem)) {
			// A bookmark start needs both an id and a name; without either one it is ignored, and
			// a later end with the same id then finds nothing to close.
			CT_Bookmark bookmarkStart = (CT_Bookmark) elem;
			if (bookmarkStart.id != null && bookmarkStart.name != null) {
				startBookmark(bookmarkStart.id, bookmarkStart.name,
						bookmarkStart.colFirst, // 暂缺
						bookmarkStart.colLast // 暂缺
				);
			}
		} else if (CT_MarkupRange.class.isInstance(elem)) {
			CT_MarkupRange markupRange = (CT_MarkupRange) elem;
			if (markupRange.getTagName().equals("bookmarkEnd")) {
				CT_MarkupRange bookmarkEnd = markupRange;
				if (bookmarkEnd.id != null) {
					endBookmark(bookmarkEnd.id);
				}
			} else if (markupRange.getTagName().equals("moveFromRangeEnd")) {
				// 暂缺
			} else if (markupRange.getTagName().equals("moveToRangeEnd")) {
				// 暂缺
			} else if (markupRange.getTagName().equals("commentRangeStart")) {
				// 暂缺
			} else if (markupRange.getTagName().equals("commentRangeEnd")) {
				// 暂缺
			}
		} else if (CT_MoveBookmark.class.isInstance(elem)) {
			CT_MoveBookmark moveBookmark = (CT_MoveBookmark) elem;
			if (moveBookmark.getTagName().equals("moveFromRangeStart")) {
				// 暂缺
			} else if (moveBookmark.getTagName().equals("moveToRangeStart")) {
				// 暂缺
			}
		} else if (CT_TrackChange.class.isInstance(elem)) {
			CT_TrackChange trackChange = (CT_TrackChange) elem;
			if (trackChange.getTagName().equals("customXmlInsRangeStart")) {
				// 暂缺
			} else if (trackChange.getTagName()
					.equals("customXmlDelRangeStart")) {
				// 暂缺
			} else if (trackChange.getTagName().equals(
					"customXmlMoveFromRangeStart")) {
				// 暂缺
			} else if (trackChange.getTagName().equals(
					"customXmlMoveToRangeStart")) {
				// 暂缺
			}
		} else if (CT_Markup.class.isInstance(elem)) {
			CT_Markup markup = (CT_Markup) elem;
			if (markup.getTagName().equals("customXmlInsRangeEnd")) {
				// 暂缺
			} else if (markup.getTagName().equals("customXmlDelRangeEnd")) {
				// 暂缺
			} else if (markup.getTagName()
					.equals("customXmlMoveFromRangeEnd")) {
				// 暂缺
			} else if (markup.getTagName().equals("customXmlMoveToRangeEnd")) {
				// 暂缺
			}
		} else if (CT_RunTrackChange.class.isInstance(elem)) {
			
			// An "ins" or "del" wrapper sets the shared revision flag with its author and date,
			// walks its content as paragraph content so finishSpan marks every span inside, then
			// clears the flag. The author and date are kept in the fields until the next wrapper
			// replaces them, because setIns and setDel store them only when the flag is true.
			CT_RunTrackChange runTrackChange = (CT_RunTrackChange) elem;
			if (runTrackChange.getTagName().equals("ins")) {
				CT_RunTrackChange ins = runTrackChange;
				String author=ins.author;
				String date=ins.date;
				setIns(true, author, date);
				dealPContent(ins.getMembers());
				setIns(false, "", "");
			} else if (runTrackChange.getTagName().equals("del")) {
				CT_RunTrackChange del = runTrackChange;
				String author = del.author;
				String date = del.date;
				setDel(true,author,date);
				dealPContent(del.getMembers());
				setDel(false, "", "");
			} else if (runTrackChange.getTagName().equals("moveFrom")) {
				// 暂缺
			} else if (runTrackChange.getTagName().equals("moveTo")) {
				// 暂缺
			}
		} else if (CT_OMathPara.class.isInstance(elem)) {
			// 暂缺
		} else if (CT_OMath.class.isInstance(elem)) {
			// 暂缺
		}

	}

	/**
	 * Builds table properties from the children of tblPr in order. Widths, borders, cell margins
	 * and shading go through the shared getWidthProperty, getBorderProperty and getColorProperty
	 * helpers. Matched tags that are not handled add nothing.
	 */
	private TableProperties getTableProperties(Iterator<OfficeElement> iter) {
		TableProperties tableProperties = new TableProperties();
		while (iter.hasNext()) {
			OfficeElement elem = iter.next();

			if (CT_String.class.isInstance(elem)) {
				CT_String ctString = (CT_String) elem;
				if (ctString.getTagName().equals("tblStyle")) {
					String tblStyle = ctString.val;
					int styleId = docxImporter.getStyleId(tblStyle);
					// Unlike paragraph and run styles, an unresolved table style name has no
					// fallback: key 0 is left unset when the lookup returns -1.
					if (-1 != styleId) {
						tableProperties.setProperty(0,
								IntProperty.create(styleId));
					}
				} else if (ctString.getTagName().equals("tblCaption")) {
					// 暂缺
				} else if (ctString.getTagName().equals("tblDescription")) {
					// 暂缺
				}
			} else if (CT_TblPPr.class.isInstance(elem)) {
			} else if (CT_TblOverlap.class.isInstance(elem)) {
				// 暂缺
			} else if (CT_OnOff.class.isInstance(elem)) {
				// Any CT_OnOff child of tblPr is stored as key 1017, whatever its tag name.
				CT_OnOff bidiVisual = (CT_OnOff) elem;

				tableProperties.setProperty(1017,
						BooleanProperty.create(getOnOff(bidiVisual)));
			} else if (CT_DecimalNumber.class.isInstance(elem)) {
				CT_DecimalNumber decimalNumber = (CT_DecimalNumber) elem;
				if (decimalNumber.getTagName().equals("tblStyleRowBandSize")) {
				} else if (decimalNumber.getTagName().equals(
						"tblStyleColBandSize")) {

				}
			} else if (CT_TblWidth.class.isInstance(elem)) {
				CT_TblWidth tblWidth = (CT_TblWidth) elem;
				if (tblWidth.getTagName().equals("tblW")) {
					WidthProperty width = getWidthProperty(tblWidth);
					tableProperties.setProperty(1000, width);
				} else if (tblWidth.getTagName().equals("tblCellSpacing")) {
					WidthProperty cellSpacing = getWidthProperty(tblWidth);
					tableProperties.setProperty(1001,
							cellSpacing);
				} else if (tblWidth.getTagName().equals("tblInd")) {
					WidthProperty ind = getWidthProperty(tblWidth);
					tableProperties
							.setProperty(1002, ind);
				}
			} else if (CT_JcTable.class.isInstance(elem)) {
				// Alignment is read through getAlignment, so an unknown or missing value stores 0.
				CT_JcTable jc = (CT_JcTable) elem;
				tableProperties.setProperty(1013,
						IntProperty.create(getAlignment(jc.val)));

			} else if (CT_TblBorders.class.isInstance(elem)) {
				// Each of the six table border edges is converted only when present. An edge that
				// is absent leaves its key (1007 to 1012) unset rather than writing a default
				// border.
				CT_TblBorders tblBorders = (CT_TblBorders) elem;
				if (tblBorders.top != null) {
					BorderProperty topBorder = getBorderProperty(tblBorders.top);
					tableProperties.setProperty(1007,
							topBorder);
				}
				if (tblBorders.bottom != null) {
					BorderProperty bottomBorder = getBorderProperty(tblBorders.bottom);
					tableProperties.setProperty(1008,
							bottomBorder);
				}
				if (tblBorders.left != null) {
					BorderProperty leftBorder = getBorderProperty(tblBorders.left);
					tableProperties.setProperty(1009,
							leftBorder);
				}
				if (tblBorders.right != null) {
					BorderProperty rightBorder = getBorderProperty(tblBorders.right);
					tableProperties.setProperty(1010,
							rightBorder);
				}
				if (tblBorders.insideH != null) {
					BorderProperty insideHBorder = getBorderProperty(tblBorders.insideH);
					tableProperties.setProperty(
							1011,
							insideHBorder);
				}
				if (tblBorders.insideV != null) {
					BorderProperty insideVBorder = getBorderProperty(tblBorders.insideV);
					tableProperties.setProperty(
							1012,
							insideVBorder);
				}

			} else if (CT_Shd.class.isInstance(elem)) {
				CT_Shd shd = (CT_Shd) elem;
				String themeFill = shd.themeFill;
				String fill = shd.fill;
				String themeFillTint = shd.themeFillTint;
				String themeFillShade = shd.themeFillShade;
				if (themeFill != null || fill != null) {
					ColorProperty shadeFill = getColorProperty(themeFill,
							themeFillShade, themeFillTint, fill,
							docxImporter.getTheme());
					if (shadeFill != null) {
						tableProperties.setProperty(1015,
								shadeFill);
					}
				}

				String themeColor = shd.themeColor;
				String color = shd.color;
				String themeTint = shd.themeTint;
				String themeShade = shd.themeShade;
				if (themeColor != null || color != null) {
					ColorProperty shadeColor = getColorProperty(themeColor,
							themeShade, themeTint, color,
							docxImporter.getTheme());
					if (shadeColor != null) {
						tableProperties.setProperty(1014,
								shadeColor);
					}
				}

				if (shd.val != null) {
					int pattern = ImportUtil.getShadeStyle(shd.val);
					if (pattern != -1) {
						tableProperties.setProperty(1016,
								IntProperty.create(pattern));
					}
				}
			} else if (CT_TblLayoutType.class.isInstance(elem)) {
				// 暂缺

			} else if (CT_TblCellMar.class.isInstance(elem)) {
				// Default cell margins for the table; each present side is converted by
				// getWidthProperty and stored under keys 1003 to 1006.
				CT_TblCellMar tblCellMar = (CT_TblCellMar) elem;

				if (tblCellMar.top != null) {
					WidthProperty topCellMar = getWidthProperty(tblCellMar.top);
					tableProperties.setProperty(
							1003, topCellMar);
				}
				if (tblCellMar.bottom != null) {
					WidthProperty bottomCellMar = getWidthProperty(tblCellMar.bottom);
					tableProperties.setProperty(
							1004, bottomCellMar);
				}
				if (tblCellMar.left != null) {
					WidthProperty leftCellMar = getWidthProperty(tblCellMar.left);
					tableProperties.setProperty(
							1005, leftCellMar);
				}
				if (tblCellMar.right != null) {
					WidthProperty rightCellMar = getWidthProperty(tblCellMar.right);
					tableProperties.setProperty(
							1006, rightCellMar);
				}

			} else if (CT_TblLook.class.isInstance(elem)) {

			} else if (CT_TblPrChange.class.isInstance(elem)) {
				// 暂缺
			}

		}
		return tableProperties;
	}

	/**
	 * Turns a twelve-character cnfStyle bit string into an int, reading it left to right so the
	 * first character ends up as the highest of twelve bits. For example, "100000000001" gives
	 * 2048 + 1 = 2049. A null or empty string gives 0, and any other length returns null, which
	 * callers treat as "set nothing". Characters other than '1' count as zero bits.
	 */
	private CNFStyleProperty getCnfStyle(String cnfStyle) {
		CNFStyleProperty property = null;
		int cnfStyleValue = 0;
		if (cnfStyle == null || cnfStyle.length() == 0) {
			property = CNFStyleProperty.create(0);
		} else if (cnfStyle.length() == 12) {
			int i = 0;
			for (i = 0; i < 12; i++) {
				cnfStyleValue <<= 1;
				if (cnfStyle.charAt(i) == '1') {
					cnfStyleValue |= 1;
				}
			}
			property = CNFStyleProperty.create(cnfStyleValue);
		}
		return property;
	}

	/**
	 * Builds table-row properties from trPr. The conditional-format bits, cell spacing, cantSplit,
	 * header repeat, hidden, height and alignment are stored. The ins and del markers are stored
	 * as booleans, and dealRow reads the deleted flag to drop the row.
	 */
	private TableRowProperties getTableRowProperties(
			Iterator<OfficeElement> iter) {
		TableRowProperties tableRowProperties = new TableRowProperties();
		while (iter.hasNext()) {
			OfficeElement elem = iter.next();

			if (CT_Cnf.class.isInstance(elem)) {
				CT_Cnf cnf = (CT_Cnf) elem;
				String val = cnf.val;
				CNFStyleProperty cnfStyleProperty = getCnfStyle(val);
				if (cnfStyleProperty != null) {
					tableRowProperties.setProperty(
							1101, cnfStyleProperty);
				}
			} else if (CT_DecimalNumber.class.isInstance(elem)) {
				CT_DecimalNumber decimalNumber = (CT_DecimalNumber) elem;
				if (decimalNumber.getTagName().equals("divId")) {
				} else if (decimalNumber.getTagName().equals("gridBefore")) {

				} else if (decimalNumber.getTagName().equals("gridAfter")) {

				}
			} else if (CT_TblWidth.class.isInstance(elem)) {
				CT_TblWidth tblWidth = (CT_TblWidth) elem;
				if (tblWidth.getTagName().equals("wBefore")) {
					// 暂缺
				} else if (tblWidth.getTagName().equals("wAfter")) {
					// 暂缺
				} else if (tblWidth.getTagName().equals("tblCellSpacing")) {
					WidthProperty cellSpacing = getWidthProperty(tblWidth);
					tableRowProperties.setProperty(
							TableRowProperties.CellSpacing, cellSpacing);
				}
			} else if (CT_OnOff.class.isInstance(elem)) {
				CT_OnOff onOff = (CT_OnOff) elem;
				if (onOff.getTagName().equals("cantSplit")) {
					tableRowProperties.setProperty(
							1100,
							BooleanProperty.create(getOnOff(onOff)));
				} else if (onOff.getTagName().equals("tblHeader")) {
					boolean repeatHeader = getOnOff(onOff);
					tableRowProperties.setProperty(
							TableRowProperties.RepeatHeader,
							BooleanProperty.create(repeatHeader));
				} else if (onOff.getTagName().equals("hidden")) {

					boolean hidden = getOnOff(onOff);
					tableRowProperties.setProperty(TableRowProperties.Hidden,
							BooleanProperty.create(hidden));

				}
			} else if (CT_Height.class.isInstance(elem)) {
				// Row height value and rule are independent. The value is parsed as an int (a
				// non-numeric value throws NumberFormatException), and the rule goes through
				// getRule, so an unknown rule is stored as 0.
				CT_Height trHeight = (CT_Height) elem;
				if (trHeight.val != null) {
					tableRowProperties.setProperty(1102,
							IntProperty.create(Integer.parseInt(trHeight.val)));
				}
				if (trHeight.hRule != null) {
					tableRowProperties.setProperty(1103,
							IntProperty.create(getRule(trHeight.hRule)));
				}
			} else if (CT_JcTable.class.isInstance(elem)) {
				CT_JcTable jc = (CT_JcTable) elem;
				
				 int alignment = getAlignment(jc.val);
				 tableRowProperties.setProperty(TableRowProperties.Alignment,
							IntProperty.create(alignment));
			} else if (CT_TrackChange.class.isInstance(elem)) {
				CT_TrackChange trackChange = (CT_TrackChange) elem;
				if (trackChange.getTagName().equals("ins")) {
					tableRowProperties.setProperty(TableRowProperties.Ins,
							BooleanProperty.TRUE);
				} else if (trackChange.getTagName().equals("del")) {
					tableRowProperties.setProperty(TableRowProperties.Deleted,
							BooleanProperty.TRUE);
				}
			} else if (CT_TrPrChange.class.isInstance(elem)) {
				// 暂缺
			}

		}
		return tableRowProperties;
	}

	/**
	 * Builds cell properties from tcPr in order, matching each child by class. Unhandled tags and
	 * classes add nothing.
	 */
	private CellProperties getTableCellProperties(Iterator<OfficeElement> iter) {
		CellProperties tableCellProperties = new CellProperties();
		while (iter.hasNext()) {
			OfficeElement elem = iter.next();

			if (CT_Cnf.class.isInstance(elem)) {
				CT_Cnf cnf = (CT_Cnf) elem;
				CNFStyleProperty cnfStyleProperty = getCnfStyle(cnf.val);
				if (cnfStyleProperty != null) {
					tableCellProperties.setProperty(
							518, cnfStyleProperty);
				}
			} else if (CT_TblWidth.class.isInstance(elem)) {
				// Every CT_TblWidth child of tcPr is taken as the cell width (key 503).
				CT_TblWidth tcW = (CT_TblWidth) elem;
				WidthProperty width = getWidthProperty(tcW);
				tableCellProperties.setProperty(503, width);
			} else if (CT_DecimalNumber.class.isInstance(elem)) {
				// Every CT_DecimalNumber child of tcPr is taken as the grid span (key 501), parsed
				// with Integer.parseInt.
				CT_DecimalNumber gridSpan = (CT_DecimalNumber) elem;
				if (gridSpan.val != null) {
					tableCellProperties.setProperty(501,
							IntProperty.create(Integer.parseInt(gridSpan.val)));
				}
			} else if (CT_HMerge.class.isInstance(elem)) {
			} else if (CT_VMerge.class.isInstance(elem)) {
				CT_VMerge vMerge = (CT_VMerge) elem;
				// vMerge with no value or "continue" stores 1, and any other value, such as
				// "restart", stores 0, so a cell that starts a vertical merge is told apart from
				// cells that continue it.
				if (vMerge.val == null || "continue".equals(vMerge.val)) {
					tableCellProperties.setProperty(519,
							IntProperty.create(1));
				} else {
					tableCellProperties.setProperty(519,
							IntProperty.create(0));
				}
			} else if (CT_TcBorders.class.isInstance(elem)) {
				CT_TcBorders tcBorders = (CT_TcBorders) elem;
				if (tcBorders.top != null) {
					BorderProperty topBorder = getBorderProperty(tcBorders.top);
					tableCellProperties
							.setProperty(508, topBorder);
				}
				if (tcBorders.bottom != null) {
					BorderProperty bottomBorder = getBorderProperty(tcBorders.bottom);
					tableCellProperties.setProperty(
							509, bottomBorder);
				}
				if (tcBorders.left != null) {
					BorderProperty leftBorder = getBorderProperty(tcBorders.left);
					tableCellProperties.setProperty(510,
							leftBorder);
				}
				if (tcBorders.right != null) {
					BorderProperty rightBorder = getBorderProperty(tcBorders.right);
					tableCellProperties.setProperty(
							511, rightBorder);
				}
				if (tcBorders.insideH != null) {
					BorderProperty insideHBorder = getBorderProperty(tcBorders.insideH);
					tableCellProperties.setProperty(
							512,
							insideHBorder);
				}
				if (tcBorders.insideV != null) {
					BorderProperty insideVBorder = getBorderProperty(tcBorders.insideV);
					tableCellProperties.setProperty(
							513, insideVBorder);
				}
				if (tcBorders.tl2br != null) {
					BorderProperty tl2brBorder = getBorderProperty(tcBorders.tl2br);
					tableCellProperties.setProperty(
							520,
							tl2brBorder);
				}
				if (tcBorders.tr2bl != null) {
					BorderProperty tr2blBorder = getBorderProperty(tcBorders.tr2bl);
					tableCellProperties.setProperty(
							521,
							tr2blBorder);
				}

			} else if (CT_Shd.class.isInstance(elem)) {
				CT_Shd shd = (CT_Shd) elem;
				String themeFill = shd.themeFill;
				String fill = shd.fill;
				String themeFillTint = shd.themeFillTint;
				String themeFillShade = shd.themeFillShade;
				if (themeFill != null || fill != null) {
					ColorProperty shadeFill = getColorProperty(themeFill,
							themeFillShade, themeFillTint, fill,
							docxImporter.getTheme());
					if (shadeFill != null) {
						tableCellProperties.setProperty(516,
								shadeFill);
					}
				}

				String themeColor = shd.themeColor;
				String color = shd.color;
				String themeTint = shd.themeTint;
				String themeShade = shd.themeShade;
				if (themeColor != null || color != null) {
					ColorProperty shadeColor = getColorProperty(themeColor,
							themeShade, themeTint, color,
							docxImporter.getTheme());
					if (shadeColor != null) {
						tableCellProperties.setProperty(515,
								shadeColor);
					}
				}

				if (shd.val != null) {
					int pattern = ImportUtil.getShadeStyle(shd.val);
					if (pattern != -1) {
						tableCellProperties.setProperty(517,
								IntProperty.create(pattern));
					}
				}
			} else if (CT_OnOff.class.isInstance(elem)) {
				CT_OnOff onOff = (CT_OnOff) elem;
				if (onOff.getTagName().equals("noWrap")) {
					// 暂缺
				} else if (onOff.getTagName().equals("tcFitText")) {
					// 暂缺
				} else if (onOff.getTagName().equals("hideMark")) {
					// 暂缺
				}
			} else if (CT_TcMar.class.isInstance(elem)) {
				CT_TcMar tcMar = (CT_TcMar) elem;

				if (tcMar.top != null) {
					WidthProperty topMar = getWidthProperty(tcMar.top);
					tableCellProperties.setProperty(504,
							topMar);
				}
				if (tcMar.bottom != null) {
					WidthProperty bottomMar = getWidthProperty(tcMar.bottom);
					tableCellProperties.setProperty(
							505, bottomMar);
				}
				if (tcMar.left != null) {
					WidthProperty leftMar = getWidthProperty(tcMar.left);
					tableCellProperties.setProperty(506,
							leftMar);
				}
				if (tcMar.right != null) {
					WidthProperty rightMar = getWidthProperty(tcMar.right);
					tableCellProperties.setProperty(
							507, rightMar);
				}
			} else if (CT_TextDirection.class.isInstance(elem)) {
				// 暂缺

			} else if (CT_VerticalJc.class.isInstance(elem)) {
				// getVAlignment returns -1 for values it does not know, and then key 514 is left
				// unset instead of storing a wrong alignment.
				CT_VerticalJc verticalJc = (CT_VerticalJc) elem;
				int vAlignment = getVAlignment(verticalJc.val);
				if (-1 != vAlignment) {
					tableCellProperties.setProperty(514,
							IntProperty.create(vAlignment));
				}
			} else if (CT_Headers.class.isInstance(elem)) {
				// 暂缺

			} else if (CT_TrackChange.class.isInstance(elem)) {
				CT_TrackChange trackChange = (CT_TrackChange) elem;
				if (trackChange.getTagName().equals("cellIns")) {
					// 暂缺
				} else if (trackChange.getTagName().equals("cellDel")) {
					// 暂缺
				}
			} else if (CT_CellMergeTrackChange.class.isInstance(elem)) {
				// 暂缺
			} else if (CT_TcPrChange.class.isInstance(elem)) {
				// 暂缺
			}

		}
		return tableCellProperties;
	}

	/**
	 * Emits a table between startTable and endTable. The loop consumes the leading tblPr and
	 * tblGrid. At the first other child it starts a fresh iterator over all members and hands the
	 * whole list to dealContentRowContent, which skips tblPr and tblGrid because none of its
	 * branches match them. A table with no rows still gets its start and end events.
	 */
	private void dealTable(CT_Tbl tbl) throws IOException {
		startTable();
		Iterator<OfficeElement> iter = tbl.getMembers();
		while (iter.hasNext()) {
			OfficeElement elem = iter.next();
			if (CT_TblPr.class.isInstance(elem)) {
				// Table properties are sent to the loader before any row, so the loader has them
				// when rows arrive.
				CT_TblPr tblPr = (CT_TblPr) elem;
				TableProperties tableProperties = getTableProperties(tblPr
						.getMembers());
				tableProps = tableProperties;
				setTableProperties(tableProps);
			} else if (CT_TblGrid.class.isInstance(elem)) {
				CT_TblGrid tblGrid = (CT_TblGrid) elem;
				if (tblGrid.gridCol != null && !tblGrid.gridCol.isEmpty()) {
					final List<Integer> rawGrid = new ArrayList<Integer>();
					for (CT_TblGridCol tblGridCol : tblGrid.gridCol) {
						// Grid widths use Integer.valueOf, so a gridCol without w, or with a
						// non-numeric w, throws NumberFormatException.
						rawGrid.add(Integer.valueOf(tblGridCol.w));
					}
					// The raw grid can only be attached when tblPr came before tblGrid in this
					// table; otherwise tableProps is still null and the grid is dropped.
					if (tableProps != null) {
						tableProps.setRawGrid(rawGrid);
					}
				}
			} else {
				iter = tbl.getMembers();
				dealContentRowContent(iter);
				break;
			}
		}
		endTable();
		tableProps = null;
	}

	/**
	 * Same restart pattern as dealTable: a leading tcPr sets the cell properties first, then all
	 * members are walked again as block-level content. tcPr is passed to dealRunLevelElts there
	 * and ignored. endCell is called even for an empty cell.
	 */
	private void dealCell(CT_Tc tc) throws IOException {
		Iterator<OfficeElement> iter = tc.getMembers();
		while (iter.hasNext()) {
			OfficeElement elem = iter.next();
			if (CT_TcPr.class.isInstance(elem)) {
				CT_TcPr tcPr = (CT_TcPr) elem;
				CellProperties tableCellProperties = getTableCellProperties(tcPr
						.getMembers());
				setCellProperties(tableCellProperties);
			} else {
				iter = tc.getMembers();
				dealBlockLevelElts(iter);
				break;
			}
		}
		endCell();

	}

	/**
	 * Walks the children of a row. Cells are emitted in order, and customXml and sdt cell wrappers
	 * are flattened by recursion. Bookmarks and ins/del wrappers are handled here as in
	 * dealRunLevelElts; the other markup is matched only so that it is ignored.
	 */
	private void dealContentCellContent(Iterator<OfficeElement> iter)
			throws IOException {
		while (iter.hasNext()) {
			OfficeElement elem = iter.next();
			if (CT_Tc.class.isInstance(elem)) {
				CT_Tc tc = (CT_Tc) elem;
				dealCell(tc);
			} else if (CT_CustomXmlCell.class.isInstance(elem)) {
				CT_CustomXmlCell customXml = (CT_CustomXmlCell) elem;
				dealContentCellContent(customXml.getMembers());
			} else if (CT_SdtCell.class.isInstance(elem)) {
				CT_SdtCell sdt = (CT_SdtCell) elem;
				dealContentCellContent(sdt.getMembers());
			} else if (CT_Bookmark.class.isInstance(elem)) {
				CT_Bookmark bookmarkStart = (CT_Bookmark) elem;
				if (bookmarkStart.id != null && bookmarkStart.name != null) {
					startBookmark(bookmarkStart.id, bookmarkStart.name,
							bookmarkStart.colFirst, bookmarkStart.colLast);
				}
			} else if (CT_MarkupRange.class.isInstance(elem)) {
				CT_MarkupRange markupRange = (CT_MarkupRange) elem;
				if (markupRange.getTagName().equals("bookmarkEnd")) {
					CT_MarkupRange bookmarkEnd = markupRange;
					if (bookmarkEnd.id != null) {
						endBookmark(bookmarkEnd.id);
					}
				} else if (markupRange.getTagName().equals("moveFromRangeEnd")) {
				} else if (markupRange.getTagName().equals("moveToRangeEnd")) {

				} else if (markupRange.getTagName().equals("commentRangeStart")) {

				} else if (markupRange.getTagName().equals("commentRangeEnd")) {
				}
			} else if (CT_MoveBookmark.class.isInstance(elem)) {
				CT_MoveBookmark moveBookmark = (CT_MoveBookmark) elem;
				if (moveBookmark.getTagName().equals("moveFromRangeStart")) {
				} else if (moveBookmark.getTagName().equals("moveToRangeStart")) {
				}
			} else if (CT_TrackChange.class.isInstance(elem)) {
				CT_TrackChange trackChange = (CT_TrackChange) elem;
				if (trackChange.getTagName().equals("customXmlInsRangeStart")) {
				} else if (trackChange.getTagName().equals(
						"customXmlDelRangeStart")) {
				} else if (trackChange.getTagName().equals(
						"customXmlMoveFromRangeStart")) {
				} else if (trackChange.getTagName().equals(
						"customXmlMoveToRangeStart")) {
				}
			} else if (CT_Markup.class.isInstance(elem)) {
				CT_Markup markup = (CT_Markup) elem;
				if (markup.getTagName().equals("customXmlInsRangeEnd")) {
				} else if (markup.getTagName().equals("customXmlDelRangeEnd")) {

				} else if (markup.getTagName().equals("customXmlMoveFromRangeEnd")) {

				} else if (markup.getTagName().equals("customXmlMoveToRangeEnd")) {

				}
			} else if (CT_RunTrackChange.class.isInstance(elem)) {
				
				// Revision wrappers at cell level are walked as paragraph content with the shared
				// ins/del flag set, exactly as in dealRunLevelElts.
				CT_RunTrackChange runTrackChange = (CT_RunTrackChange) elem;
				if (runTrackChange.getTagName().equals("ins")) {
					CT_RunTrackChange ins = runTrackChange;
					String author=ins.author;
					String date=ins.date;
					setIns(true, author, date);
					dealPContent(ins.getMembers());
					setIns(false, "", "");
				} else if (runTrackChange.getTagName().equals("del")) {
					CT_RunTrackChange del = runTrackChange;
					String author=del.author;
					String date=del.date;
					setDel(true, author, date);
					dealPContent(del.getMembers());
					setDel(false, "", "");
				} else if (runTrackChange.getTagName().equals("moveFrom")) {
				} else if (runTrackChange.getTagName().equals("moveTo")) {

				}
			} else if (CT_OMathPara.class.isInstance(elem)) {
			} else if (CT_OMath.class.isInstance(elem)) {
			}

		}
	}

	/**
	 * Emits one row. A leading trPr is parsed first. If it marks the row as deleted, the loop
	 * stops before any cell is read and endRow is skipped, so the row vanishes from the output.
	 * Otherwise its properties go to the loader and all members are walked again for cells.
	 */
	private void dealRow(CT_Row tr) throws IOException {
		boolean tableRowDeleted = false;
		Iterator<OfficeElement> iter = tr.getMembers();
		while (iter.hasNext()) {
			OfficeElement elem = iter.next();

			if (CT_TrPr.class.isInstance(elem)) {
				CT_TrPr trPr = (CT_TrPr) elem;
				TableRowProperties tableRowProperties = getTableRowProperties(trPr
						.getMembers());
				tableRowDeleted = tableRowProperties.getBooleanProperty(
						TableRowProperties.Deleted, false);
				if (tableRowDeleted) {
					break;
				} else {
					setTableRowProperties(tableRowProperties);
				}
			} else {
				iter = tr.getMembers();
				dealContentCellContent(iter);
				break;
			}
		}
		if (!tableRowDeleted) {
			endRow();
		}

	}

	/**
	 * Walks the children of a table or of a row wrapper. Rows are emitted, and customXml and sdt
	 * row wrappers are flattened; an sdt without content adds nothing. The remaining branches
	 * handle bookmarks and ins/del the same way as elsewhere and ignore other markup.
	 */
	private void dealContentRowContent(Iterator<OfficeElement> iter)
			throws IOException {
		while (iter.hasNext()) {
			OfficeElement elem = iter.next();
			if (CT_Row.class.isInstance(elem)) {
				CT_Row tr = (CT_Row) elem;
				dealRow(tr);
			} else if (CT_CustomXmlRow.class.isInstance(elem)) {
				CT_CustomXmlRow customXml = (CT_CustomXmlRow) elem;
				dealContentRowContent(customXml.getMembers());
			} else if (CT_SdtRow.class.isInstance(elem)) {
				CT_SdtRow sdt = (CT_SdtRow) elem;
				if (sdt.sdtContent != null) {
					dealContentRowContent(sdt.sdtContent.getMembers());
				}
			} else if (CT_ProofErr.class.isInstance(elem)) {
			} else if (CT_PermStart.class.isInstance(elem)) {
				continue;
			} else if (CT_Perm.class.isInstance(elem)) {
				continue;
			} else if (CT_RunTrackChange.class.isInstance(elem)) {
				CT_RunTrackChange runTrackChange = (CT_RunTrackChange) elem;
				if (runTrackChange.getTagName().equals("ins")) {
					CT_RunTrackChange ins = runTrackChange;
					String author=ins.author;
					String date=ins.date;
					setIns(true, author, date);
					dealPContent(ins.getMembers());
					setIns(false, "", "");
				} else if (runTrackChange.getTagName().equals("del")) {
					CT_RunTrackChange del = runTrackChange;
					String author=del.author;
					String date=del.date;
					setDel(true, author, date);
					dealPContent(del.getMembers());
					setDel(false, "", "");
				} else if (runTrackChange.getTagName().equals("moveFrom")) {
				} else if (runTrackChange.getTagName().equals("moveTo")) {

				}
			} else if (CT_OMathPara.class.isInstance(elem)) {
				continue;
			} else if (CT_OMath.class.isInstance(elem)) {
				continue;
			} else if (CT_Bookmark.class.isInstance(elem)) {
				CT_Bookmark bookmarkStart = (CT_Bookmark) elem;
				if (bookmarkStart.id != null && bookmarkStart.name != null) {
					startBookmark(bookmarkStart.id, bookmarkStart.name,
							bookmarkStart.colFirst, // 暂缺
							bookmarkStart.colLast // 暂缺
					);
				}
			} else if (CT_MarkupRange.class.isInstance(elem)) {
				CT_MarkupRange markupRange = (CT_MarkupRange) elem;
				if (markupRange.getTagName().equals("bookmarkEnd")) {
					CT_MarkupRange bookmarkEnd = markupRange;
					if (bookmarkEnd.id != null) {
						endBookmark(bookmarkEnd.id);
					}
				} else if (markupRange.getTagName().equals("moveFromRangeEnd")) {
				} else if (markupRange.getTagName().equals("moveToRangeEnd")) {
				} else if (markupRange.getTagName().equals("commentRangeStart")) {
				} else if (markupRange.getTagName().equals("commentRangeEnd")) {
				}
			} else if (CT_MoveBookmark.class.isInstance(elem)) {
				CT_MoveBookmark moveBookmark = (CT_MoveBookmark) elem;
				if (moveBookmark.getTagName().equals("moveFromRangeStart")) {
				} else if (moveBookmark.getTagName().equals("moveToRangeStart")) {
				}
			} else if (CT_TrackChange.class.isInstance(elem)) {
				CT_TrackChange trackChange = (CT_TrackChange) elem;
				if (trackChange.getTagName().equals("customXmlInsRangeStart")) {
				} else if (trackChange.getTagName().equals(
						"customXmlDelRangeStart")) {
				} else if (trackChange.getTagName().equals(
						"customXmlMoveFromRangeStart")) {
				} else if (trackChange.getTagName().equals(
						"customXmlMoveToRangeStart")) {
				}
			} else if (CT_Markup.class.isInstance(elem)) {
				CT_Markup markup = (CT_Markup) elem;
				if (markup.getTagName().equals("customXmlInsRangeEnd")) {
				} else if (markup.getTagName().equals("customXmlDelRangeEnd")) {
				} else if (markup.getTagName().equals(
						"customXmlMoveFromRangeEnd")) {
				} else if (markup.getTagName()
						.equals("customXmlMoveToRangeEnd")) {
				}
			}
		}

	}

	/**
	 * Emits one paragraph. A leading pPr sets paragraphProps, sends them to the loader, and fills
	 * paraSpanProps as a side effect. The whole member list is then walked again as paragraph
	 * content, where pPr is ignored by dealRunLevelElts. finishParagraph always runs, so an empty
	 * paragraph still yields its "\n" mark, and the paragraph fields are cleared afterwards.
	 */
	private void dealP(CT_P p) throws IOException {
		Iterator<OfficeElement> iter = p.getMembers();
		while (iter.hasNext()) {
			OfficeElement elem = iter.next();
			if (CT_PPr.class.isInstance(elem)) {
				CT_PPr pPr = (CT_PPr) elem;
				ParagraphProperties paragraphProperties = getParagraphProperties(pPr
						.getMembers());
				paragraphProps = paragraphProperties;
				currentTextLoader.setParagraphProperties(paragraphProps);
			} else {
				iter = p.getMembers();
				dealPContent(iter);
				break;
			}
		}
		finishParagraph();
		paragraphProps = null;
		paraSpanProps = null;

	}

	/**
	 * Reads an OOXML on/off value. The result is false only for "0", "off", "false" and "f"; null,
	 * the true words and any unrecognised text all count as on. For example, val="yes" returns
	 * true.
	 */
	private boolean getOnOff(CT_OnOff onOff) {
		String val = onOff.val;
		return (val == null || "1".equals(val) || "on".equals(val)
				|| "true".equals(val) || "t".equals(val))
				|| (!("0".equals(val) || "off".equals(val)
						|| "false".equals(val) || "f".equals(val)));
	}

	/**
	 * Maps a height or line-spacing rule: "exact" gives 1 and "atLeast" gives 2; "auto", null and
	 * unknown values give 0.
	 */
	private int getRule(String ruleValue) {
		int rule = 0;
		if ("auto".equals(ruleValue)) {
			rule = 0;
		} else if ("exact".equals(ruleValue)) {
			rule = 1;
		} else if ("atLeast".equals(ruleValue)) {
			rule = 2;
		}
		return rule;
	}

	/**
	 * Builds paragraph properties from pPr children in order, so a later child that writes the
	 * same key wins. Besides returning the properties, it assigns paraSpanProps when it meets the
	 * paragraph mark's run properties. It calls itself on the original properties of a paragraph
	 * revision.
	 */
	private ParagraphProperties getParagraphProperties(
			Iterator<OfficeElement> iter) {
		ParagraphProperties pragraphProperties = new ParagraphProperties();
		RevisionsProperties revisionsProperties=null;
		while (iter.hasNext()) {
			OfficeElement elem = iter.next();
			if (CT_String.class.isInstance(elem)) {
				CT_String string = (CT_String) elem;
				if (string.val != null) {
					String pStyle = string.val;
					int styleId = docxImporter.getStyleId(pStyle);
					// An unresolved paragraph style name falls back to the id of "Normal", so key
					// 0 is set whenever the value is non-null.
					if (-1 == styleId) {
						styleId = docxImporter.getStyleId("Normal");
					}
					pragraphProperties.setProperty(0,
							IntProperty.create(styleId));
				}
			} else if (CT_OnOff.class.isInstance(elem)) {
				CT_OnOff onOff = (CT_OnOff) elem;
				if (onOff.getTagName().equals("keepNext")) {
					// 暂缺
				} else if (onOff.getTagName().equals("keepLines")) {
					// 暂缺
				} else if (onOff.getTagName().equals("pageBreakBefore")) {
					// 暂缺
				} else if (onOff.getTagName().equals("widowControl")) {
					// 暂缺
				} else if (onOff.getTagName().equals("suppressLineNumbers")) {
					// 暂缺
				} else if (onOff.getTagName().equals("suppressAutoHyphens")) {
					// 暂缺
				} else if (onOff.getTagName().equals("kinsoku")) {
					// 暂缺
				} else if (onOff.getTagName().equals("wordWrap")) {
					// 暂缺
				} else if (onOff.getTagName().equals("overflowPunct")) {
					// 暂缺
				} else if (onOff.getTagName().equals("topLinePunct")) {
					// 暂缺
				} else if (onOff.getTagName().equals("autoSpaceDE")) {
					// 暂缺
				} else if (onOff.getTagName().equals("autoSpaceDN")) {
					// 暂缺
				} else if (onOff.getTagName().equals("bidi")) {
					// 暂缺
				} else if (onOff.getTagName().equals("adjustRightInd")) {
					// 暂缺
				} else if (onOff.getTagName().equals("snapToGrid")) {
					// 暂缺
				} else if (onOff.getTagName().equals("contextualSpacing")) {
					// 暂缺
				} else if (onOff.getTagName().equals("mirrorIndents")) {
					// 暂缺
				} else if (onOff.getTagName().equals("suppressOverlap")) {
					// 暂缺
				}
			} else if (CT_FramePr.class.isInstance(elem)) {
				// 暂缺
			} else if (CT_NumPr.class.isInstance(elem)) {
				// The numbering id is parsed and translated through docxImporter.getNumberingID
				// before being stored under key 209; the level under key 210 is stored as written.
				// Both values are parsed with Integer.parseInt, so a numId or ilvl element with a
				// missing or non-numeric value throws.
				CT_NumPr numPr = (CT_NumPr) elem;
				if (numPr.numId != null) {
					int numID = Integer.parseInt(numPr.numId.val);
					pragraphProperties.setProperty(209,
							IntProperty.create(docxImporter.getNumberingID(numID)));
				}
				if (numPr.ilvl != null) {
					pragraphProperties
							.setProperty(210, IntProperty
									.create(Integer.parseInt(numPr.ilvl.val)));
				}
			} else if (CT_PBdr.class.isInstance(elem)) {
				CT_PBdr pBdr = (CT_PBdr) elem;
				if (pBdr.top != null) {
					BorderProperty topBorder = getBorderProperty(pBdr.top);
					pragraphProperties.setProperty(214,
							topBorder);
				}
				if (pBdr.bottom != null) {
					BorderProperty bottomBorder = getBorderProperty(pBdr.bottom);
					pragraphProperties.setProperty(215,
							bottomBorder);
				}
				if (pBdr.left != null) {
					BorderProperty leftBorder = getBorderProperty(pBdr.left);
					pragraphProperties.setProperty(216,
							leftBorder);
				}
				if (pBdr.right != null) {
					BorderProperty rightBorder = getBorderProperty(pBdr.right);
					pragraphProperties.setProperty(217,
							rightBorder);
				}
				// The bar and between borders both write key 219, so when both are present the
				// between border, handled second, is the one kept.
				if (pBdr.bar != null) {
					BorderProperty barBorder = getBorderProperty(pBdr.bar);
					pragraphProperties.setProperty(
							219, barBorder);
				}
				if (pBdr.between != null) {
					BorderProperty betweenBorder = getBorderProperty(pBdr.between);
					pragraphProperties.setProperty(
							219, betweenBorder);
				}
			} else if (CT_Shd.class.isInstance(elem)) {
				CT_Shd shd = (CT_Shd) elem;
				String themeFill = shd.themeFill;
				String fill = shd.fill;
				String themeFillTint = shd.themeFillTint;
				String themeFillShade = shd.themeFillShade;
				if (themeFill != null || fill != null) {
					ColorProperty shadeFill = getColorProperty(themeFill,
							themeFillShade, themeFillTint, fill,
							docxImporter.getTheme());
					if (shadeFill != null) {
						pragraphProperties.setProperty(
								212, shadeFill);
					}
				}

				String themeColor = shd.themeColor;
				String color = shd.color;
				String themeTint = shd.themeTint;
				String themeShade = shd.themeShade;
				if (themeColor != null || color != null) {
					ColorProperty shadeColor = getColorProperty(themeColor,
							themeShade, themeTint, color,
							docxImporter.getTheme());
					if (shadeColor != null) {
						pragraphProperties.setProperty(
								211, shadeColor);
					}
				}

				if (shd.val != null) {
					int pattern = ImportUtil.getShadeStyle(shd.val);
					if (pattern != -1) {
						pragraphProperties.setProperty(
								213,
								IntProperty.create(pattern));
					}
				}

			} else if (CT_Tabs.class.isInstance(elem)) {
				// Tabs are stored only when getTabsProperty produces at least one tab stop; an
				// empty tabs element leaves key 221 unset.
				CT_Tabs tabs = (CT_Tabs) elem;
				TabsProperty tabsProperty = getTabsProperty(tabs);
				if (tabsProperty != null) {
					pragraphProperties.setProperty(221,
							tabsProperty);
				}
			} else if (CT_Spacing.class.isInstance(elem)) {
				// Spacing values before, after and line are parsed with Integer.valueOf and stored
				// as written; lineRule goes through getRule, so "exact" becomes 1.
				CT_Spacing spacing = (CT_Spacing) elem;
				if (spacing.before != null) {
					pragraphProperties.setProperty(203,
							IntProperty.create(Integer.valueOf(spacing.before)));
				}
				if (spacing.after != null) {
					pragraphProperties.setProperty(204,
							IntProperty.create(Integer
									.valueOf(spacing.after)));
				}
				if (spacing.line != null) {
					pragraphProperties.setProperty(206,
							IntProperty
									.create(Integer.valueOf(spacing.line)));
				}
				if (spacing.lineRule != null) {
					pragraphProperties.setProperty(205,
							IntProperty.create(getRule(spacing.lineRule)));
				}
			} else if (CT_Ind.class.isInstance(elem)) {
				CT_Ind ind = (CT_Ind) elem;
				if (ind.left != null) {
					pragraphProperties.setProperty(200,
							IntProperty.create(Integer.parseInt(ind.left)));
				}
				if (ind.right != null) {
					pragraphProperties.setProperty(201,
							IntProperty.create(Integer.parseInt(ind.right)));
				}
				// hanging and firstLine share key 202. A hanging indent is stored negated, so
				// hanging="360" becomes -360. firstLine is handled second, so if both attributes
				// are present its positive value wins.
				if (ind.hanging != null) {
					pragraphProperties.setProperty(202,
							IntProperty.create(-Integer.parseInt(ind.hanging)));
				}
				if (ind.firstLine != null) {
					pragraphProperties.setProperty(202,
							IntProperty.create(Integer.parseInt(ind.firstLine)));
				}
			} else if (CT_Jc.class.isInstance(elem)) {
				CT_Jc jc = (CT_Jc) elem;
				pragraphProperties.setProperty(208,
						IntProperty.create(getAlignment(jc.val)));
			} else if (CT_TextDirection.class.isInstance(elem)) {
				// 暂缺
			} else if (CT_TextAlignment.class.isInstance(elem)) {
				// 暂缺
			} else if (CT_TextboxTightWrap.class.isInstance(elem)) {
				// 暂缺
			} else if (CT_DecimalNumber.class.isInstance(elem)) {
				CT_DecimalNumber decimalNumber = (CT_DecimalNumber) elem;
				if (decimalNumber.getTagName().equals("outlineLvl")) {
					// 暂缺
				} else if (decimalNumber.getTagName().equals("divId")) {
					// 暂缺
				}
			} else if (CT_Cnf.class.isInstance(elem)) {
				//
			} else if (CT_ParaRPr.class.isInstance(elem)) {
				// The paragraph mark's run properties are not stored in the returned object; they
				// go to the paraSpanProps field, which finishParagraph uses for the "\n" mark.
				CT_ParaRPr paraRPr = (CT_ParaRPr) elem;
				SpanProperties paraSpanProperties = getSpanProperties(paraRPr.getMembers());
				paraSpanProps = paraSpanProperties;
			} else if (CT_SectPr.class.isInstance(elem)) {
			} else if (CT_PPrChange.class.isInstance(elem)) {//获取段落属性修订
				// A paragraph revision stores its id, author and date under 299, 298 and 297. When
				// the old properties are present they are parsed recursively, wrapped under key
				// 1804 of a RevisionsProperties object, and that object is stored under key 296.
				CT_PPrChange pPrChange=(CT_PPrChange)elem;
				if(pPrChange.id!=null){
					pragraphProperties.setProperty(299, StringProperty.create(pPrChange.id));
				}
				if(pPrChange.author!=null){
					pragraphProperties.setProperty(298, StringProperty.create(pPrChange.author));
				}
				if(pPrChange.date!=null){
					pragraphProperties.setProperty(297, StringProperty.create(pPrChange.date));
				}
				if(pPrChange.pPr!=null){
					revisionsProperties=new RevisionsProperties();
					CT_PPrBase pPrBase=pPrChange.pPr;
					ParagraphProperties revisionsParagraphProperties = getParagraphProperties(pPrBase.getMembers());
					revisionsProperties.setProperty(1804, new ContainerProperty(revisionsParagraphProperties));
					pragraphProperties.setProperty(296, new ContainerProperty(revisionsProperties));
				}
			}

		}
		// Same idea as in getSpanProperties: each key the old paragraph properties have but the
		// new ones lack gets an explicit default, so the change is visible. Line spacing (206)
		// defaults to 240, the numbering id (209) to -1, the two shading colors to
		// ColorProperty(0xFF000000), key 220 to FALSE, and the rest to zero.
		if(revisionsProperties!=null){
			ContainerProperty containerProperty = (ContainerProperty)revisionsProperties.getProperty(1804);
			if(containerProperty!=null){
				ElementProperties oldParagraphProperties = containerProperty.getProperties();
				if(oldParagraphProperties.getProperty(200)!=null&&pragraphProperties.getProperty(200)==null){
					pragraphProperties.setProperty(200, IntProperty.ZERO);
				}
				if(oldParagraphProperties.getProperty(201)!=null&&pragraphProperties.getProperty(201)==null){
					pragraphProperties.setProperty(201, IntProperty.ZERO);
				}
				if(oldParagraphProperties.getProperty(202)!=null&&pragraphProperties.getProperty(202)==null){
					pragraphProperties.setProperty(202, IntProperty.ZERO);
				}
				if(oldParagraphProperties.getProperty(203)!=null&&pragraphProperties.getProperty(203)==null){
					pragraphProperties.setProperty(203, IntProperty.ZERO);
				}
				if(oldParagraphProperties.getProperty(204)!=null&&pragraphProperties.getProperty(204)==null){
					pragraphProperties.setProperty(204, IntProperty.ZERO);
				}
				if(oldParagraphProperties.getProperty(205)!=null&&pragraphProperties.getProperty(205)==null){
					pragraphProperties.setProperty(205, IntProperty.ZERO);
				}
				if(oldParagraphProperties.getProperty(206)!=null&&pragraphProperties.getProperty(206)==null){
					pragraphProperties.setProperty(206, IntProperty.create(240));
				}
				if(oldParagraphProperties.getProperty(208)!=null&&pragraphProperties.getProperty(208)==null){
					pragraphProperties.setProperty(208, IntProperty.ZERO);
				}
				if(oldParagraphProperties.getProperty(209)!=null&&pragraphProperties.getProperty(209)==null){
					pragraphProperties.setProperty(209, IntProperty.create(-1));
				}
				if(oldParagraphProperties.getProperty(211)!=null&&pragraphProperties.getProperty(211)==null){
					pragraphProperties.setProperty(211, new ColorProperty(0XFF000000));
				}
				if(oldParagraphProperties.getProperty(212)!=null&&pragraphProperties.getProperty(212)==null){
					pragraphProperties.setProperty(212, new ColorProperty(0XFF000000));
				}
				if(oldParagraphProperties.getProperty(213)!=null&&pragraphProperties.getProperty(213)==null){
					pragraphProperties.setProperty(213, IntProperty.ZERO);
				}
				if(oldParagraphProperties.getProperty(220)!=null&&pragraphProperties.getProperty(220)==null){
					pragraphProperties.setProperty(220, BooleanProperty.FALSE);
				}
			}
		}
		return pragraphProperties;
	}

	/**
	 * Maps a justification name: center 1, right 2, both 3, distribute 4; "left", null and any
	 * other value give 0.
	 */
	private int getAlignment(String justification) {
		int alignment = 0;
		if ("left".equals(justification)) {
			alignment = 0;
		} else if ("center".equals(justification)) {
			alignment = 1;
		} else if ("right".equals(justification)) {
			alignment = 2;
		} else if ("both".equals(justification)) {
			alignment = 3;
		} else if ("distribute".equals(justification)) {
			alignment = 4;
		}
		return alignment;
	}

	/**
	 * Maps a vertical alignment name: top 0, center 1, both 2, bottom 3. Unknown or null values
	 * give -1 so that the caller can skip them.
	 */
	private int getVAlignment(String justification) {
		int vAlignment = -1;
		if ("top".equals(justification)) {
			vAlignment = 0;
		} else if ("center".equals(justification)) {
			vAlignment = 1;
		} else if ("bottom".equals(justification)) {
			vAlignment = 3;
		} else if ("both".equals(justification)) {
			vAlignment = 2;
		}
		return vAlignment;
	}

	/**
	 * Resolves a font name to the importer's font id; an unknown name (id -1) is stored as font 0.
	 */
	private IntProperty getFontProperty(String fontName) {
		int fontID = docxImporter.getFontID(fontName);
		if (-1 == fontID) {
			// 该值为无效值，默认值为0
			fontID = 0;
		}
		return IntProperty.create(fontID);
	}

	/**
	 * Returns null when the importer has no theme, and callers then leave the font key unset.
	 * Otherwise it resolves the theme slot to a concrete font name through the theme, maps that
	 * name to a font id (unknown becomes 0), and pairs it with the slot number from
	 * getThemeFontID.
	 */
	private ThemeFontProperty getThemeFontProperty(String themeFontName) {
		DrawMLTheme theme = docxImporter.getTheme();
		ThemeFontProperty property = null;
		if (theme != null) {
			String fontName = theme.getFontName(themeFontName);
			int fontID = docxImporter.getFontID(fontName);
			if (-1 == fontID) {
				// 该值为无效值，默认值为0
				fontID = 0;
			}
			int themeFontID = getThemeFontID(themeFontName);
			property = new ThemeFontProperty(fontID, themeFontID);
		}
		return property;
	}

	/**
	 * Maps a theme font slot name to a number from 0 to 7: major slots use 0 to 3 and minor slots
	 * use 4 to 7. For example, "minorEastAsia" gives 4 and "majorBidi" gives 1. Any name not
	 * listed, including unknown major or minor names, keeps the default 2.
	 */
	private int getThemeFontID(String themeFontName) {
		int themeFontID = 2;
		if (themeFontName.startsWith("major")) {
			if (themeFontName.compareTo("majorAscii") == 0) {
				themeFontID = 2;
			} else if (themeFontName.compareTo("majorHAnsi") == 0) {
				themeFontID = 3;
			} else if (themeFontName.compareTo("majorBidi") == 0) {
				themeFontID = 1;
			} else if (themeFontName.compareTo("majorEastAsia") == 0) {
				themeFontID = 0;
			}
		} else if (themeFontName.startsWith("minor")) {
			if (themeFontName.compareTo("minorAscii") == 0) {
				themeFontID = 6;
			} else if (themeFontName.compareTo("minorHAnsi") == 0) {
				themeFontID = 7;
			} else if (themeFontName.compareTo("minorBidi") == 0) {
				themeFontID = 5;
			} else if (themeFontName.compareTo("minorEastAsia") == 0) {
				themeFontID = 4;
			}
		}
		return themeFontID;
	}

	/**
	 * Converts a width element into a (type, value) pair: dxa maps to 2, pct to 1, nil to 0, and
	 * auto, a missing type or an unknown type to 5. A missing w gives 0. For example, w="5000"
	 * with type="pct" gives WidthProperty.create(1, 5000); a non-numeric w throws
	 * NumberFormatException.
	 */
	private WidthProperty getWidthProperty(CT_TblWidth tblWidth) {
		int width = 0;
		int widthType = 5;
		if (tblWidth.w != null) {
			width = Integer.parseInt(tblWidth.w);
		}
		if (tblWidth.type != null) {
			String type = tblWidth.type;
			if ("auto".equals(type)) {
				widthType = 5;
			} else if ("dxa".equals(type)) {
				widthType = 2;
			} else if ("nil".equals(type)) {
				widthType = 0;
			} else if ("pct".equals(type)) {
				widthType = 1;
			}
		}
		return WidthProperty.create(widthType, width);
	}

	/**
	 * Resolves a color from theme attributes and an explicit value. A theme color is built only
	 * when the name is present and a theme exists, using a tint that defaults to 0 and a shade
	 * that defaults to 255. An explicit color, when present, replaces it. With neither source, or
	 * a theme name without a theme, the result is null.
	 */
	private ColorProperty getColorProperty(String colorName, String strShade,
			String strTint, String color, DrawMLTheme theme) {
		ColorProperty colorProperty = null;
		if (colorName != null) {
			int tint = 0;
			int shade = 255;
			if (strTint != null) {
				tint = HexConverter.getHexUByte(strTint);
			}
			if (strShade != null) {
				shade = HexConverter.getHexUByte(strShade);
			}
			if (theme != null) {
				// The resolved theme color keeps its name, shade and tint, and the ARGB int has
				// its top byte forced to all ones.
				colorProperty = new ThemedColorProperty(
						theme.getColor(colorName, shade, tint).getRGB()
								| 0xFF000000, colorName, shade, tint);
			}
		}
		// "auto" yields AUTOCOLOR; any other value is parsed by HexConverter.getHexInt and has its
		// top byte set to all ones.
		if (color != null) {
			colorProperty = ColorProperty.AUTOCOLOR;
			if (!"auto".equals(color)) {
				colorProperty = new ColorProperty(
						HexConverter.getHexInt(color) | 0xFF000000);
			}
		}
		return colorProperty;
	}

	/**
	 * A missing border style stays 0 and a missing size defaults to 4. The size is parsed with
	 * Integer.parseInt, so a non-numeric sz throws. The color may come back null from
	 * getColorProperty and is passed on as it is.
	 */
	private BorderProperty getBorderProperty(CT_Border border) {
		int borderStyle = 0;
		if (border.val != null) {
			borderStyle = ImportUtil.getBorderStyle(border.val);
		}
		int borderSize = 4;
		if (border.sz != null) {
			borderSize = Integer.parseInt(border.sz);
		}
		ColorProperty borderColor = getColorProperty(border.themeColor,
				border.themeShade, border.themeTint, border.color,
				docxImporter.getTheme());
		BorderProperty borderProperty=BorderProperty.create(borderStyle,
				borderSize, borderColor);
		return borderProperty;
	}

	/**
	 * Converts tab stops in list order. Returns null for a missing or empty list, so the caller
	 * stores nothing.
	 */
	private TabsProperty getTabsProperty(CT_Tabs tabs) {
		List<CT_TabStop> tab = tabs.tab;
		if (tab == null || tab.isEmpty()) {
			return null;
		}
		ArrayList<TabElement> tabArray = new ArrayList<TabElement>();
		// alignment, position and leader are declared outside the loop, so a tab stop that omits
		// an attribute inherits the previous stop's value rather than 0. For example, after a
		// "right" stop, a following stop without val is also stored with alignment 3.
		int alignment = 0;
		int position = 0;
		int leader = 0;
		for (CT_TabStop tabStop : tab) {
			if (tabStop.val != null) {
				String val = tabStop.val;
				if (val.compareTo("clear") == 0) {
					alignment = 0;
				} else if (val.compareTo("left") == 0) {
					alignment = 1;
				} else if (val.compareTo("center") == 0) {
					alignment = 2;
				} else if (val.compareTo("right") == 0) {
					alignment = 3;
				} else if (val.compareTo("decimal") == 0) {
					alignment = 4;
				} else if (val.compareTo("bar") == 0) {
					alignment = 5;
				} else if (val.compareTo("num") == 0) {
					alignment = 6;
				}
			}
			if (tabStop.pos != null) {
				// Integer.decode also accepts a sign and a hex or octal prefix; a malformed
				// position throws NumberFormatException.
				position = Integer.decode(tabStop.pos);
			}
			if (tabStop.leader != null) {
				String strLeader = tabStop.leader;
				if (strLeader.compareTo("none") == 0) {
					leader = 1;
				} else if (strLeader.compareTo("dot") == 0) {
					leader = 2;
				} else if (strLeader.compareTo("hyphen") == 0) {
					leader = 3;
				} else if (strLeader.compareTo("underscore") == 0) {
					leader = 4;
				} else if (strLeader.compareTo("heavy") == 0) {
					leader = 5;
				} else if (strLeader.compareTo("middleDot") == 0) {
					leader = 6;
				}
			}
			tabArray.add(new TabElement(alignment, position, leader));
		}
		if (!tabArray.isEmpty()) {
			return new TabsProperty(tabArray);
		}
		return null;
	}

	/**
	 * Walks the children of a paragraph or of an inline wrapper. customXml, smartTag, sdt, dir and
	 * bdo wrappers are flattened by recursion, so their runs join the surrounding paragraph. Runs,
	 * simple fields and hyperlinks have their own handlers, and relationship elements are skipped.
	 * Everything else, including the paragraph's own pPr, goes to dealRunLevelElts.
	 */
	private void dealPContent(Iterator<OfficeElement> iter) throws IOException {
		while (iter.hasNext()) {
			OfficeElement elem = iter.next();
			// This check is a separate if, not part of the chain below, so a CT_Text child still
			// reaches dealRunLevelElts through the final else.
			if (CT_Text.class.isInstance(elem)) {
				if ("fldData".equals(((CT_Text) elem).getTagName())) {
					// 暂缺
				}
			}
			if (CT_CustomXmlRun.class.isInstance(elem)) {
				CT_CustomXmlRun customXml = (CT_CustomXmlRun) elem;
				Iterator<OfficeElement> customXmlIter = customXml.getMembers();
				dealPContent(customXmlIter);
			} else if (CT_SmartTagRun.class.isInstance(elem)) {
				CT_SmartTagRun smartTag = (CT_SmartTagRun) elem;
				Iterator<OfficeElement> smartTagIter = smartTag.getMembers();
				dealPContent(smartTagIter);
			} else if (CT_SdtRun.class.isInstance(elem)) {
				CT_SdtRun sdt = (CT_SdtRun) elem;
				CT_SdtContentRun sdtContent = sdt.sdtContent;
				if (sdtContent != null) {
					Iterator<OfficeElement> sdtContentIter = sdtContent
							.getMembers();
					dealPContent(sdtContentIter);
				}
			} else if (CT_DirContentRun.class.isInstance(elem)) {
				CT_DirContentRun dir = (CT_DirContentRun) elem;
				Iterator<OfficeElement> dirIter = dir.getMembers();
				dealPContent(dirIter);
			} else if (CT_BdoContentRun.class.isInstance(elem)) {
				CT_BdoContentRun bdo = (CT_BdoContentRun) elem;
				Iterator<OfficeElement> bdoIter = bdo.getMembers();
				dealPContent(bdoIter);
			} else if (CT_R.class.isInstance(elem)) {
				CT_R r = (CT_R) elem;
				dealR(r);
			} else if (CT_SimpleField.class.isInstance(elem)) {
				CT_SimpleField fldSimple = (CT_SimpleField) elem;
				dealFldSimple(fldSimple);
			} else if (CT_Hyperlink.class.isInstance(elem)) {
				CT_Hyperlink hyperlink = (CT_Hyperlink) elem;
				dealHyperlink(hyperlink);
			} else if (CT_Rel.class.isInstance(elem)) {
				continue;
			} else {
				dealRunLevelElts(elem);
			}

		}
	}

	/**
	 * Emits one run. The run properties set spanProps for the text that follows. Counted text
	 * accumulates in the loader and is closed as one span by finishSpan at the end. Breaks,
	 * special symbols, symbols with a font and drawings close the pending span first and emit
	 * their own spans. spanProps is cleared afterwards, so properties never leak into the next
	 * run.
	 */
	private void dealR(CT_R r) throws IOException {
		textLength = 0;
		Iterator<OfficeElement> iter = r.getMembers();
		while (iter.hasNext()) {
			OfficeElement elem = iter.next();
			if (CT_RPr.class.isInstance(elem)) {
				CT_RPr rPr = (CT_RPr) elem;
				SpanProperties spanProperties = getSpanProperties(rPr
						.getMembers());
				spanProps = spanProperties;
			} else if (CT_Br.class.isInstance(elem)) {
				// A break without type is ignored, and so is any type other than textWrapping,
				// page or column.
				CT_Br br = (CT_Br) elem;
				if (br.type != null) {
					String type = br.type;
					if ("textWrapping".equals(type)) {
						insertTextWrappingBreak();
					} else if ("page".equals(type)) {
						insertPageBreak();
					} else if ("column".equals(type)) {
						insertColumnBreak();
					}
				}
			} else if (CT_Text.class.isInstance(elem)) {

				CT_Text text = (CT_Text) elem;
				// Normal and deleted text are both sent to the loader and counted in textLength.
				// Deleted text is kept only because an enclosing "del" wrapper makes finishSpan
				// mark it.
				if (text.getTagName().equals("t")) {
					CT_Text t = text;
					if (t.content != null) {
						textLength += t.content.length();
						currentTextLoader.text(t.content);
					}
				} else if (text.getTagName().equals("delText")) {
					CT_Text delText = text;
					if (delText.content != null) {
						textLength += delText.content.length();
						currentTextLoader.text(delText.content);
					}
				} else if (text.getTagName().equals("instrText")) {
					CT_Text instrText = text;
					// Field instruction text is not emitted; it is appended to the formula of the
					// innermost field opened by a begin fldChar. It is dropped if no field is
					// open.
					if (instrText.content != null) {
						appendFieldFormulaText(instrText.content);
					}
				} else if (text.getTagName().equals("delInstrText")) {
				}

			} else if (CT_Rel.class.isInstance(elem)) {
				// 暂缺

			} else if (CT_Empty.class.isInstance(elem)) {
				CT_Empty empty = (CT_Empty) elem;
				// A non-breaking hyphen is inserted as the Unicode character U+2011 and counted
				// like normal text, so it stays inside the current span.
				if (empty.getTagName().equals("noBreakHyphen")) {
					currentTextLoader.text("\u2011");
					textLength += 1;
				} else if (empty.getTagName().equals("softHyphen")) {
					insertSpecialSymbol("\uE009");
				} else if (empty.getTagName().equals("dayShort")) {
					// 暂缺
				} else if (empty.getTagName().equals("monthShort")) {
					// 暂缺
				} else if (empty.getTagName().equals("yearShort")) {
					// 暂缺
				} else if (empty.getTagName().equals("dayLong")) {
					// 暂缺
				} else if (empty.getTagName().equals("monthLong")) {
					// 暂缺
				} else if (empty.getTagName().equals("yearLong")) {
					// 暂缺
				} else if (empty.getTagName().equals("annotationRef")) {
					insertSpecialSymbol("\uE00A");
				} else if (empty.getTagName().equals("footnoteRef")) {
					// 暂缺
				} else if (empty.getTagName().equals("endnoteRef")) {
					// 暂缺
				} else if (empty.getTagName().equals("separator")) {
					insertSpecialSymbol("\uE009");
				} else if (empty.getTagName().equals("continuationSeparator")) {
					insertSpecialSymbol("\uE009");
				} else if (empty.getTagName().equals("pgNum")) {
					// 暂缺
				} else if (empty.getTagName().equals("cr")) {
					// 暂缺
				} else if (empty.getTagName().equals("tab")) {
					insertTab();
				} else if (empty.getTagName().equals("lastRenderedPageBreak")) {
					// 暂缺
				}
			} else if (CT_Sym.class.isInstance(elem)) {
				// A symbol needs both a font and a char code. The code is parsed by
				// HexConverter.getHexUShort, and insertSymbol emits it in its own span with that
				// font.
				CT_Sym sym = (CT_Sym) elem;
				String fontName = sym.font;
				String chars = sym.char2;
				if (fontName != null && chars != null) {
					int symbol = HexConverter.getHexUShort(chars);
					insertSymbol(fontName, symbol);
				}
			} else if (CT_Object.class.isInstance(elem)) {
				//  处理一些wps object / ole 对象
				CT_Object object = (CT_Object) elem;
				dealObject(object);
			} else if (CT_Picture.class.isInstance(elem)) {
				CT_Picture pict = (CT_Picture) elem;
				dealPict(pict);
			} else if (CT_FldChar.class.isInstance(elem)) {
				CT_FldChar fldChar = (CT_FldChar) elem;
				// Field characters drive the field stack: begin pushes a field, separate starts it
				// in the loader with the formula collected so far, and end closes it. Unknown or
				// missing types are ignored.
				if (fldChar.fldCharType != null) {
					String fldCharType = fldChar.fldCharType;
					if ("begin".equals(fldCharType)) {
						startField();
					} else if ("separate".equals(fldCharType)) {
						separateField();
					} else if ("end".equals(fldCharType)) {
						endField();
					}
				}
			} else if (CT_Ruby.class.isInstance(elem)) {
				// TODO 待完成

			} else if (CT_FtnEdnRef.class.isInstance(elem)) {
				CT_FtnEdnRef ftnEdnRef = (CT_FtnEdnRef) elem;
				if (ftnEdnRef.getTagName().equals("footnoteReference")) {
					// 暂缺
				} else if (ftnEdnRef.getTagName().equals("endnoteReference")) {
					// 暂缺
				}
			} else if (CT_Markup.class.isInstance(elem)) {

			} else if (CT_Drawing.class.isInstance(elem)) {
				// 处理形状(可能有,不保证一定有)
				CT_Drawing drawing = (CT_Drawing) elem;
				dealDrawing(drawing);
			} else if (CT_PTab.class.isInstance(elem)) {
				// 暂缺
			}

		}
		// Closes the run's pending text as one span with the run's properties and any revision
		// marks; nothing is emitted if the run added no counted text.
		finishSpan();
		spanProps = null;
	}

	private void dealDrawing(CT_Drawing ct_drawing) throws IOException {
		final Iterator<OfficeElement> iter = ct_drawing.getMembers();
		while (iter.hasNext()) {
			final OfficeElement elem = iter.next();
			if (CT_Anchor.class.isInstance(elem)
					|| CT_Inline.class.isInstance(elem)) {
				IShapeConvertor drawingConvertor = new DrawingConvertor(elem, docxImporter);
				final Shape drawing = drawingConvertor.convert();
				if (drawing != null) {

					// 插入 \uE001 ，同时插入span属性
					final SpanProperties spanProperties = new SpanProperties();
					spanProperties.setProperty(139,
							IntProperty.create(docxImporter.addShape(drawing)));
					currentTextLoader.text("\uE001");
					currentTextLoader.setSpanProperties(spanProperties);
					currentTextLoader.endSpan();
				}
			}
		}
	}

	private void dealPict(CT_Picture pict) throws IOException {
		// Shape types declared in this picture are recorded in the shared shapeTypes map before
		// its shapes are converted, so ShapeConvertor can look up a type defined in the same or an
		// earlier picture.
		if (pict.shapeTypes != null && !pict.shapeTypes.isEmpty()) {
			List<CT_Shapetype> lst = pict.shapeTypes;
			for (CT_Shapetype shapetype : lst) {
				String typeId = shapetype.id;
				Short shapeType = shapetype.spt.shortValue();
				// The first definition of a type id wins; a later shapetype with the same id does
				// not replace it.
				if (shapeTypes.get(typeId) == null) {
					shapeTypes.put(typeId, shapeType);
				}
			}
		}
		Iterator<OfficeElement> iter = pict.getMembers();
		while (iter.hasNext()) {
			OfficeElement elem = iter.next();
			if (CT_Image.class.isInstance(elem)
					|| CT_Shape.class.isInstance(elem)) {
				IShapeConvertor shapeConvertor = new ShapeConvertor(elem, shapeTypes, docxImporter);
				Shape imageShape = shapeConvertor.convert();
				if (imageShape != null) {
					// 插入 \uE008 ，同时插入span属性
					SpanProperties spanProperties = new SpanProperties();
					spanProperties.setProperty(139,
							IntProperty.create(docxImporter.addShape(imageShape)));
					currentTextLoader.text("\uE008");
					currentTextLoader.setSpanProperties(spanProperties);
					currentTextLoader.endSpan();
				}
			} else {
			}
		}
	}
	
	private void dealObject(CT_Object object) throws IOException {
		if (object.shapeTypes != null && !object.shapeTypes.isEmpty()) {
			List<CT_Shapetype> lst = object.shapeTypes;
			for (CT_Shapetype shapetype : lst) {
				String typeId = shapetype.id;
				Short shapeType = shapetype.spt.shortValue();
				if (shapeTypes.get(typeId) == null) {
					shapeTypes.put(typeId, shapeType);
				}
			}
		}
		Iterator<OfficeElement> iter = object.getMembers();
		while (iter.hasNext()) {
			OfficeElement elem = iter.next();
			if (CT_Image.class.isInstance(elem)
					|| CT_Shape.class.isInstance(elem)) {
				IShapeConvertor shapeConvertor = new ShapeConvertor(elem, shapeTypes, docxImporter);
				Shape imageShape = shapeConvertor.convert();
				if (imageShape != null) {
					// 插入 \uE008 ，同时插入span属性
					SpanProperties spanProperties = new SpanProperties();
					spanProperties.setProperty(139,
							IntProperty.create(docxImporter.addShape(imageShape)));
					currentTextLoader.text("\uE008");
					currentTextLoader.setSpanProperties(spanProperties);
					currentTextLoader.endSpan();
				}
			} else if (CT_Drawing.class.isInstance(elem)) {
				// 处理形状(可能有,不保证一定有)
				CT_Drawing ct_drawing = (CT_Drawing) elem;
				dealDrawing(ct_drawing);
			} 
		}
	}

	/**
	 * A simple field is emitted as a begin, the instruction as the formula, a separate, the
	 * field's content walked as paragraph content, and an end. This matches the sequence that
	 * complex fields build from separate fldChar elements.
	 */
	private void dealFldSimple(CT_SimpleField fldSimple) throws IOException {
		startField();
		if (fldSimple.instr != null) {
			String instr = fldSimple.instr;
			appendFieldFormulaText(instr);
		}
		separateField();
		dealPContent(fldSimple.getMembers());
		endField();
	}

	/**
	 * A hyperlink is emitted as a HYPERLINK field around its content. If startHyperlink throws
	 * OOXMLException, the exception is swallowed and the hyperlink's content is not imported.
	 */
	private void dealHyperlink(CT_Hyperlink hyperlink) throws IOException {
		try {
			String id = hyperlink.id;
			String anchor = hyperlink.anchor;
			startHyperlink(id, anchor);
			dealPContent(hyperlink.getMembers());
			endHyperlink();
		} catch (OOXMLException e) {
		}
	}

	/**
	 * Ends the pending span only if the run added counted text. Revision marks are added to
	 * spanProps when a del or ins wrapper is active, and a new property set is created if the run
	 * had none. The text is then closed with setSpanProperties and endSpan, and textLength is
	 * reset so the next span starts counting from zero.
	 */
	private void finishSpan() {
		if (textLength > 0) {
			if (isDel) {
				//加入元素时判断是否是删除元素
				if (spanProps == null) {
					spanProps = new SpanProperties();
				}
				spanProps.setProperty(131, BooleanProperty.TRUE);
				spanProps.setProperty(1810, new StringProperty(delAuthor));
				spanProps.setProperty(1812, new StringProperty(delDate));
			}
			if (isIns) {
				//加入元素时判断是否是插入元素
				if (spanProps == null) {
					spanProps = new SpanProperties();
				}
				spanProps.setProperty(132, BooleanProperty.TRUE);
				spanProps.setProperty(1811, new StringProperty(insAuthor));
				spanProps.setProperty(1813, new StringProperty(insDate));
			}
			if (spanProps != null)
				currentTextLoader.setSpanProperties(spanProps);
			currentTextLoader.endSpan();
			textLength = 0;
		}
	}

	/**
	 * Each paragraph ends with a "\n" span that carries the paragraph mark's run properties when
	 * there are any, followed by the paragraph end. The loader therefore always sees the mark as
	 * the last character of the paragraph.
	 */
	private void finishParagraph() {
		isParagraphDeleted();
		currentTextLoader.text("\n");
		if (paraSpanProps != null)
			currentTextLoader.setSpanProperties(paraSpanProps);
		currentTextLoader.endSpan();
		currentTextLoader.endParagraph();
	}

	/**
	 * Reads key 131 from the current paragraph properties as a BooleanProperty and returns false
	 * when there are no properties or the key is unset.
	 */
	private boolean isParagraphDeleted() {
		if (paragraphProps != null) {
			BooleanProperty deletedProp = (BooleanProperty) paragraphProps
					.getProperty(131);
			if (deletedProp != null)
				return deletedProp.getBooleanValue();
		}
		return false;
	}

	private void insertTextWrappingBreak() {
		insertSpecialSymbol("\uE002");
	}

	private void insertPageBreak() {
		insertSpecialSymbol("\uE000");
	}

	private void insertColumnBreak() {
		insertSpecialSymbol("\uE001");

	}

	private void insertImage(String relID, int width, int height,
			boolean hidden, int drawingID,
			SimpleUnknownDataProperty simpleUnknownDataProperty) {

		// EMU are converted to twips as width * 20 / 12700, with integer division: for example
		// 914400 EMU becomes 914400 * 20 / 12700 = 1440 twips. The product width * 20 has to fit
		// in an int.
		final int imageWidth = width * 20 / 12700; // EMU => TWIPS
		final int imageHeight = height * 20 / 12700; // EMU => TWIPS

		finishSpan();
		if (spanProps == null)
			spanProps = new SpanProperties();

		if (this.spanProps != null) {
			ShapeProperty.Builder spBuilder = new ShapeProperty.Builder();
			spBuilder.setShapeId(StringProperty.create(String
					.valueOf(drawingID)));
			// 75: picture frame
			spBuilder.setShapeType(IntProperty.create(75));
			spBuilder.setShapeName(StringProperty.create(OliveSpt
					.typeToName((short) 75)));
			spBuilder.setShapeGroupingType(EnumProperty
					.create(ShapeGroupingType.InlineImage));
			spBuilder.setShapeGeometry(PresetGeometryProperty
					.createDefault());
			spBuilder.setShapePropertyType(EnumProperty
					.create(ShapePropertyType.DocxShape));

			final TransformProperty.Builder tpBuilder = new TransformProperty.Builder();

			tpBuilder.setAroundType(EnumProperty
					.create(ShapeAroundType.Inline));
			tpBuilder.setShapeWrap(new WrapProperty.WrapInline());

			tpBuilder.setOffsetX(WidthProperty.create(2, 0L));
			tpBuilder.setOffsetY(WidthProperty.create(2, 0L));
			tpBuilder.setWidth(WidthProperty.create(2,
					imageWidth));
			tpBuilder.setHeight(WidthProperty.create(2,
					imageHeight));
			spBuilder.setShapeTransform(tpBuilder.build());

			// Adds blip item to blip store.
			int blipRef = -1;
			// If the image cannot be added (OOXMLException or index -1), the shape is still
			// created, just without a picture fill.
			try {
				blipRef = docxImporter.addImage(relID);
			} catch (OOXMLException e) {
				blipRef = -1;
			}
			if (blipRef != -1) {
				// The blip fill uses zero crop and stretch bounds, and it is grouped with a NoFill
				// so the shape has both fill layers.
				final FillProperty.BlipFill blipFill = new FillProperty.BlipFill(
						IntProperty.create(blipRef),
						new PercentageBoundProperty(0, 0, 0, 0),
						new PercentageBoundProperty(0, 0, 0, 0), null, null);
				final FillProperty.GroupFill groupFill = new FillProperty.GroupFill(blipFill,
						FillProperty.NoFill.getInstance());
				spBuilder.setShapeFill(groupFill);
			}
			final ShapeProperty shapeProperty = spBuilder.build();
			final Shape inlineImage = new SingleShape(shapeProperty);
			final int inlineImageId = docxImporter.addShape(inlineImage);

			final SpanProperties spanProps = new SpanProperties();
			spanProps.setProperty(139,
					IntProperty.create(inlineImageId));
			currentTextLoader.text("\uE001");
			currentTextLoader.setSpanProperties(spanProps);
			currentTextLoader.endSpan();
			docxImporter.updateDrawingID(drawingID);
		}
	}

	/**
	 * Delegates to insertImage with hidden set to false and drawing id 0.
	 */
	private void insertObject(String relID, int width, int height,
			SimpleUnknownDataProperty simpleUnknownDataProperty) {
		insertImage(relID, width, height, false, 0, simpleUnknownDataProperty);
	}

	/**
	 * Emits a special character as its own span. The current run properties are cloned and key 126
	 * is set, so the symbol keeps the run's formatting without changing spanProps. The pending run
	 * text is finished first so that it keeps its own properties and is not merged with the
	 * symbol.
	 */
	private void insertSpecialSymbol(String specialSymbol) {
		SpanProperties spanProperties;
		if (spanProps != null)
			spanProperties = (SpanProperties) spanProps.clone();
		else
			spanProperties = new SpanProperties();
		spanProperties.setProperty(126, BooleanProperty.TRUE);
		finishSpan();
		currentTextLoader.setSpanProperties(spanProperties);
		currentTextLoader.text(specialSymbol);
		currentTextLoader.endSpan();
	}

	/**
	 * Sends length characters of chars starting at start, wrapped without copying, and counts them
	 * into the pending span.
	 */
	private void text(char[] chars, int start, int length) {
		textLength += length;
		final CharBuffer charBuffer = CharBuffer.wrap(chars, start, length);
		currentTextLoader.text(charBuffer);
	}

	/**
	 * Keeps only the low 16 bits of the code, so 0x10041 becomes 'A' (0x41). Without a font the
	 * character joins the pending span. With a font it is emitted as a separate span whose keys
	 * 100 and 103 use that font's id, after the pending span has been finished.
	 */
	private void insertSymbol(String fontName, int symbol) {
		if (fontName == null) {
			textBuffer[0] = (char) (symbol & 0xFFFF);
			text(textBuffer, 0, 1);
		} else {
			final int fontID = docxImporter.getFontID(fontName);
			final SpanProperties spanProperties;
			if (spanProps != null)
				spanProperties = (SpanProperties) spanProps.clone();
			else
				spanProperties = new SpanProperties();
			spanProperties.setProperty(100, IntProperty.create(fontID));
			spanProperties.setProperty(103, IntProperty.create(fontID));
			finishSpan();
			currentTextLoader.setSpanProperties(spanProperties);
			textBuffer[0] = (char) (symbol & 0xFFFF);
			final CharBuffer charBuffer = CharBuffer.wrap(textBuffer, 0, 1);
			currentTextLoader.text(charBuffer);
			currentTextLoader.endSpan();
		}
	}


	/**
	 * A tab is plain text in the pending span, counted in textLength so finishSpan closes it
	 * together with the run's text.
	 */
	private void insertTab() {
		currentTextLoader.text("\t");
		textLength += 1;
	}

	/**
	 * Appends to the formula of the innermost open field; the first piece sets it, later pieces
	 * are concatenated. For example, " PAGE " then "\* MERGEFORMAT " gives " PAGE \* MERGEFORMAT
	 * ". With no open field the text is dropped.
	 */
	private void appendFieldFormulaText(String fieldFormulaText) {
		if (!fieldsStack.empty()) {
			DocxField docxField = fieldsStack.peek();
			if (docxField._formula == null)
				docxField._formula = fieldFormulaText;
			else
				docxField._formula += fieldFormulaText;
		}
	}

	/**
	 * Pushes a field that has not yet been started in the loader; formula pieces collect on it
	 * until separateField.
	 */
	private void startField() {
		DocxField docxField = new DocxField();
		docxField._started = false;
		fieldsStack.push(docxField);
	}

	/**
	 * Starts the top field in the loader, with its formula (if any) stored under key 700, and
	 * marks it as started. Stack.peek throws EmptyStackException when no field is open. When there
	 * is no loader the field stays unstarted.
	 */
	private void separateField() {
		DocxField docxField = fieldsStack.peek();
		if (currentTextLoader != null) {
			FieldProperties fieldProperties = new FieldProperties();
			if (docxField._formula != null)
				fieldProperties.setProperty(700, new StringProperty(
						docxField._formula));
			currentTextLoader.startField(fieldProperties);
			docxField._started = true;
		}
	}

	/**
	 * Closes the innermost field. A field that never saw a separate is started first, so every
	 * endField in the loader has a matching startField. An end with no open field does nothing.
	 */
	private void endField() {
		if (!fieldsStack.empty()) {
			if (!fieldsStack.peek()._started) {
				separateField();
			}
			fieldsStack.pop();
			currentTextLoader.endField();
		}
	}

	/**
	 * Builds a HYPERLINK field formula from the relationship target and the anchor. For example,
	 * an empty target with anchor "_Toc1" gives the formula HYPERLINK \l "_Toc1" . The field is
	 * started at once, so the link text that follows becomes its result.
	 */
	private void startHyperlink(String id, String anchor) throws OOXMLException {

		startField();

		appendFieldFormulaText("HYPERLINK ");

		// The relationship id is resolved through the importer's document relationships; an empty
		// or null target adds no quoted target part.
		String target = docxImporter._documentRels.getTargetById(id);
		if (target != null && target.length() != 0) {
			appendFieldFormulaText("\"" + target + "\" ");
		}
		if (anchor != null && anchor.length() != 0) {
			appendFieldFormulaText("\\l \"" + anchor + "\" ");
		}

		separateField();
	}

	private void endHyperlink() {
		endField();
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// table : start, end cell , end row, end table

	private void startTable() {
		// The table, cell, row and property helpers all ignore the call while no loader exists,
		// that is, before importShapeText.
		if (currentTextLoader != null) {
			currentTextLoader.startTable();
		}
	}

	private void endCell() {
		if (currentTextLoader != null) {
			currentTextLoader.endCell();
		}
	}

	private void endRow() {
		if (currentTextLoader != null) {
			currentTextLoader.endRow();
		}
	}

	private void endTable() {
		if (currentTextLoader != null) {
			currentTextLoader.endTable();
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////

	// ///////////////////////////////////////////////////////////////////////////////
	// table : set props
	private void setTableProperties(TableProperties tableProperties) {
		if (currentTextLoader != null) {
			currentTextLoader.setTableProperties(tableProperties);
		}
	}

	private void setCellProperties(CellProperties cellProperties) {
		if (currentTextLoader != null) {
			currentTextLoader.setCellProperties(cellProperties);
		}
	}

	private void setTableRowProperties(TableRowProperties tableRowProperties) {
		if (currentTextLoader != null) {
			currentTextLoader.setTableRowProperties(tableRowProperties);
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////

	// ///////////////////////////////////////////////////////////////////////////////
	// bookmark : start / end

	protected Map<String, BookmarkProperties> bookmarks;

	/**
	 * Starts a bookmark in the loader and remembers it by id for endBookmark. The name is stored
	 * under key 400, and names starting with '_' also get key 401, so the name must not be empty.
	 * A second start with the same id replaces the remembered entry.
	 */
	private void startBookmark(String id, String name, String colFirst,
			String colLast) {
		if (currentTextLoader != null) {
			BookmarkProperties bookmarkProperties = new BookmarkProperties();
			bookmarkProperties.setProperty(400,
					new StringProperty(name));
			if (name.charAt(0) == '_') {
				bookmarkProperties.setProperty(401,
						BooleanProperty.TRUE);
			}
			currentTextLoader.startBookmark(bookmarkProperties);
			bookmarks.put(id, bookmarkProperties);
		}
	}

	/**
	 * Closes the bookmark opened with this id and forgets it. An unknown or already closed id is
	 * ignored, so endBookmark only reaches the loader for bookmarks that startBookmark opened
	 * while the loader existed.
	 */
	private void endBookmark(String id) {
		BookmarkProperties bookmarkProperties = bookmarks.get(id);
		if (bookmarkProperties != null) {
			currentTextLoader.endBookmark(bookmarkProperties);
			bookmarks.remove(id);
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////

	// ///////////////////////////////////////////////////////////////////////////////
	// temp variables

	protected char[] textBuffer;
	/**
	 * Open fields, innermost on top. Fields can nest because each begin pushes and each end pops,
	 * and formula text always goes to the top field.
	 */
	protected Stack<DocxField> fieldsStack;

	/**
	 * Returns the shape's text document created by getTxbxContent, or null if nothing was
	 * imported.
	 */
	public IndexedTextDocument getShapeText() {
		return shapeText;
	}
	
	/**
	 * Author and date are only stored when the flag is set, so clearing the flag leaves the last
	 * values in place until the next "del" wrapper.
	 */
	public void setDel(boolean isDel, String delAuthor, String delDate) {
		this.isDel = isDel;
		if (isDel) {
			this.delAuthor = delAuthor;
			this.delDate = delDate;
		}
	}
	
	/**
	 * Same rule as setDel, for the insertion flag and its author and date.
	 */
	public void setIns(boolean isIns, String insAuthor, String insDate) {
		this.isIns = isIns;
		if (isIns) {
			this.insAuthor = insAuthor;
			this.insDate = insDate;
		}
	}
	
	/**
	 * Shape type ids mapped to their spt values, collected by dealPict and dealObject and shared
	 * with every ShapeConvertor. The map lives as long as this importer, so types defined earlier
	 * stay available.
	 */
	Map<String, Short> shapeTypes;
}
