/*
 * Reads the styles part of an XLSX package as a stream of SAX-style start and end events and turns
 * it into cell styles on an HSSF workbook. The int field tag is a small state machine: each start
 * handler may move it into a child section, and the matching end handler moves it back to the
 * parent section. Fonts, fills, borders, cellStyleXfs and cellXfs entries are collected into lists
 * in document order, so a list position equals the id that xf records refer to. Number formats and
 * indexed palette colours are written to the workbook as soon as they are read. When styleSheet
 * closes, every cellXfs record becomes an HSSFCellStyle, and getStyle looks these up by xf index.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCellStyle;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class XlsxStylesParser extends XlsxBaseHandler
{
	/**
	 * Target of every created style, font, data format and palette change; the constructor refuses
	 * null, so later code uses it without a check.
	 */
	protected HSSFWorkbook hssfworkbook;
	/**
	 * Source of theme colours; it may be null, in which case getThemeColor returns the palette
	 * index 9 for every theme colour.
	 */
	protected XlsxThemeParser xlsxthemeparser;
	
	/**
	 * Dispatches on the current section, not on the element name. Each handler checks the name
	 * itself and may switch tag to a child section.
	 */
	@Override
	protected boolean HandleElementStart(String ksUrl,String ksName,Attributes attributes)
	{
		if(tag == TAG_STYLE_SHEET)
		{
			handleElementStartStyleSheet(ksUrl, ksName, attributes);
		}
		else if(tag == TAG_FONTS)
		{
			handleElementStartFonts(ksUrl, ksName, attributes);
		}
		else if(tag == TAG_FONT)
		{
			handleElementStartFont(ksUrl, ksName, attributes);
		}		
		else if(tag == TAG_CELLXFS)
		{
			handleElementStartCellXfs(ksUrl, ksName, attributes);
		}
		else if(tag == TAG_XF)
		{
			handleElementStartXf(ksUrl, ksName, attributes);
		}
		else if(tag == TAG_CELL_STYLEXFS)
		{
			handleElementStartCellStyleXfs(ksUrl, ksName, attributes);
		}
		else if(tag == TAG_NUMFMTS)
		{
			handleElementStartNumFmts(ksUrl, ksName, attributes);
		}
		else if(tag == TAG_FILLS)
		{
			handleElementStartFills(ksUrl, ksName, attributes);
		}
		else if(tag == TAG_FILL)
		{
			handleElementStartFill(ksUrl, ksName, attributes);
		}		
		else if(tag == TAG_GRADIENT_FILL)
		{
			handleElementStartGradientFill(ksUrl, ksName, attributes);
		}		
		else if(tag == TAG_PATTERN_FILL)
		{
			handleElementStartPatternFill(ksUrl, ksName, attributes);
		}
		else if(tag == TAG_BORDERS)
		{
			handleElementStartBorders(ksUrl, ksName, attributes);
		}
		else if(tag == TAG_BORDER)
		{
			handleElementStartBorder(ksUrl, ksName, attributes);
		}
		else if(tag == TAG_COLORS)
		{
			handleElementStartColors(ksUrl, ksName, attributes);
		}
		else if(tag == TAG_INDEXED_COLORS)
		{
			handleElementStartIndexedColors(ksUrl, ksName, attributes);
		}
		else
		{
			// Reached while tag is 0, both before the first element and after styleSheet has
			// closed. That element only puts the parser into the stylesheet section and is not
			// handled itself. Returning true keeps parsing going for every element.
			tag = TAG_STYLE_SHEET;
		}
		
		return true;
	}
	

	/**
	 * witwhssf must not be null, or an AssertionError is thrown. witxthp may be null. sifn is the
	 * zip entry name that openZipEntry opens.
	 */
	public XlsxStylesParser(HSSFWorkbook witwhssf,XlsxThemeParser witxthp,String sifn)
	{
		if(witwhssf==null)
		{
			throw new AssertionError();
		}
		
		xlsxthemeparser = witxthp;
		hssfworkbook = witwhssf;
		ifn = sifn;
	}

	@Override
	protected boolean openZipEntry()
	{
		// Opens the styles entry only when the base class has a zip and an entry name was given;
		// otherwise it reports false.
		if(m_zip!=null && ifn!=null)
		{
			return m_zip.openStream(ifn);
		}
		return false;
	}

	/**
	 * Parse states stored in tag. Each is unique and non-zero, because 0 marks the state before
	 * styleSheet starts and after it has ended.
	 */
	final static private int TAG_STYLE_SHEET 		= 0x01;
	final static private int TAG_FONTS				= 0x02;
	final static private int TAG_FONT				= 0x03;
	final static private int TAG_CELLXFS			= 0x04;
	final static private int TAG_XF					= 0x05;
	final static private int TAG_CELL_STYLEXFS		= 0x06;	
	final static private int TAG_NUMFMTS			= 0x07;
	final static private int TAG_FILLS 				= 0x08;
	final static private int TAG_FILL 				= 0x09;
	final static private int TAG_GRADIENT_FILL 		= 0x0A;
	final static private int TAG_PATTERN_FILL 		= 0x0B;	
	final static private int TAG_BORDERS			= 0x0C;
	final static private int TAG_BORDER				= 0x0D;
	final static private int TAG_COLORS 			= 0x0E;	
	final static private int TAG_INDEXED_COLORS 	= 0x0F;	

	
	/**
	 * Records under construction. Each is replaced when its opening element appears and appended
	 * to its list when that element closes.
	 */
	private FontStyle font = null;
	private Border border = null;	
	private FillData filldata = null;
	private StyleXF stylexf = null;
	/**
	 * Fonts, fills and borders are indexed by the fontId, fillId and borderId of xf records.
	 * styles holds cellXfs and masterstyles holds cellStyleXfs. Every list is created lazily, so
	 * it stays null when its section is empty.
	 */
	private ArrayList<FontStyle> fonts;
	private ArrayList<StyleXF> styles;
	private ArrayList<StyleXF> masterstyles;
	/**
	 * Built only in finalizeCellStyles. Position i holds the style for the i-th cellXfs record, as
	 * long as no earlier record failed.
	 */
	private ArrayList<HSSFCellStyle> cellStyleList;
	private ArrayList<FillData> filldatas;
	private ArrayList<Border> border_list;
	private int tag;
	/**
	 * Next palette slot that an rgbColor element writes. It is reset to 0 when indexedColors opens
	 * and again when it closes.
	 */
	protected int palleteIndex;	
	private String ifn;
	
	
	/**
	 * Only these seven section names change state. Any other child of styleSheet leaves tag
	 * unchanged, and its contents are ignored until a known section opens.
	 */
	private boolean handleElementStartStyleSheet(String ksUrl,String ksName,Attributes attributes)
	{
		if("fonts".equals(ksName))
		{
			tag = TAG_FONTS;
		}
		else if("cellXfs".equals(ksName))
		{
			tag = TAG_CELLXFS;
		}
		else if("cellStyleXfs".equals(ksName))
		{
			tag = TAG_CELL_STYLEXFS;
		}
		else if("numFmts".equals(ksName))
		{
			tag = TAG_NUMFMTS;
		}
		else if("fills".equals(ksName))
		{
			tag = TAG_FILLS;
		}
		else if("borders".equals(ksName))
		{
			tag = TAG_BORDERS;
		}
		else if("colors".equals(ksName))
		{
			tag = TAG_COLORS;
		}
		return true;
	}
	
	
	
	private void handleElementStartFonts(String ksUrl,String ksName,Attributes attributes)
	{
		if("font".equals(ksName))
		{
			// A new FontStyle is created before its child elements arrive, because b, i, sz and
			// the rest write into font directly.
			createNewFont();
			tag = TAG_FONT;
		}
	}
	
	private void handleElementStartCellXfs(String ksUrl,String ksName,Attributes attributes)
	{
		if("xf".equals(ksName))
		{
			// cellXfs and cellStyleXfs both build a StyleXF the same way. Which list receives it
			// is decided only when the xf closes, by looking at its parent element.
			createXF(attributes);
			tag = TAG_XF;
		}
	}
	
	private void handleElementStartCellStyleXfs(String ksUrl,String ksName,Attributes attributes)
	{
		if("xf".equals(ksName))
		{
			createXF(attributes);
			tag = TAG_XF;
		}
	}
	
	private void handleElementStartNumFmts(String ksUrl,String ksName,Attributes attributes)
	{
		if("numFmt".equals(ksName))
		{
			// numFmt has no children, so the state stays TAG_NUMFMTS.
			createNumFmt(attributes);
		}
	}
	
	private void handleElementStartFills(String ksUrl,String ksName,Attributes attributes)
	{
		if("fill".equals(ksName))
		{
			createNewFill();
			tag = TAG_FILL;
		}
	}	
	
	private void handleElementStartBorders(String ksUrl,String ksName,Attributes attributes)
	{
		if("border".equals(ksName))
		{
			createBorder();
			tag = TAG_BORDER;
		}
	}
	
	private void handleElementStartColors(String ksUrl,String ksName,Attributes attributes)
	{
		if("indexedColors".equals(ksName))
		{
			// Palette writes start at slot 0, so the n-th rgbColor element replaces palette index
			// n.
			palleteIndex = 0;
			tag = TAG_INDEXED_COLORS;
		}
	}
	
	
	private boolean handleElementStartFont(String ksUrl,String ksName,Attributes attributes)
	{
		if("b".equals(ksName))
		{
			parseBold(attributes);
		}
		else if("family".equals(ksName))
		{
			parseFontFamily(attributes);
		}
		else if("i".equals(ksName))
		{
			parseItalic(attributes);
		}
		else if("name".equals(ksName))
		{
			parseName(attributes);
		}
		else if("sz".equals(ksName))
		{
			parseFontSize(attributes);
		}
		else if("strike".equals(ksName))
		{
			parseStrike(attributes);
		}
		else if("u".equals(ksName))
		{
			parseUnderline(attributes);
		}
		else if("color".equals(ksName))
		{
			// A color element is ignored when no font is open.
			if(font==null)
			{
				return true;
			}
			// Covers indexed, theme, auto and rgb colours through the same lookup that borders and
			// pattern fills use.
			short c = getColorColor(attributes);
			font.setColor(c);
		}
		
		return true;
	}
	
	
	private boolean handleElementStartBorder(String ksUrl,String ksName,Attributes attributes)
	{
		boolean b = true;
		
		if(border!=null)
		{
			// A side element sets that side's line style. An unknown style string stores -1, and a
			// missing style attribute stores 0.
			if("left".equals(ksName))
			{
				short id = getBorder(attributes);
				border.left = id;
			}
			else if("right".equals(ksName))
			{
				short id = getBorder(attributes);
				border.right = id;
			}
			else if("top".equals(ksName))
			{
				short id = getBorder(attributes);
				border.top = id;
			}
			else if("bottom".equals(ksName))
			{
				short id = getBorder(attributes);
				border.bottom = id;
			}
			else if("color".equals(ksName))
			{
				// the enclosing side element decides which colour is set
				int i = m_tags.size()-2;
				if(i<0)
				{
					// Stops parsing with EBadXml when the stack has no entry for the enclosing
					// element.
					m_err = EParseErr.EBadXml;
					return false;
				}
				TagElement e = m_tags.get(i);
				if("left".equals(e.name))
				{
					short id = getColorColor(attributes);
					border.leftColor = id;				
				}
				else if("right".equals(e.name))
				{
					short id = getColorColor(attributes);
					border.rightColor = id;				
				}
				else if("top".equals(e.name))
				{
					short id = getColorColor(attributes);
					border.topColor = id;				
				}
				else if("bottom".equals(e.name))
				{
					short id = getColorColor(attributes);
					border.bottomColor = id;				
				}
			}
		}
		
		return b;
	}
	
	private boolean handleElementStartFill(String ksUrl,String ksName,Attributes attributes)
	{
		if("gradientFill".equals(ksName))
		{
			// The gradient state takes over, and its color children overwrite both fill colours.
			tag = TAG_GRADIENT_FILL;
		}
		else
		{
			// Every other child first marks the fill as type 1. patternFill then replaces the type
			// with the value mapped from its patternType.
			startGradientFill();
			
			if("patternFill".equals(ksName))
			{
				startPatternFill(attributes);
				tag = TAG_PATTERN_FILL;
			}
		}
		
		return true;
	}	
	
	
	private boolean handleElementStartGradientFill(String ksUrl,String ksName,Attributes attributes)
	{
		if("color".equals(ksName))
		{
			setGradientColor(attributes);
		}
		return true;
	}
	
	
	
	private boolean handleElementStartIndexedColors(String ksUrl,String ksName,Attributes attributes)
	{
		if("rgbColor".equals(ksName))
		{
			// Also advances palleteIndex, even when the rgbColor has no rgb attribute, so later
			// entries keep their positions.
			parseIndexColor(attributes);
		}
		
		return true;
	}
	
	
	private boolean handleElementStartPatternFill(String ksUrl,String ksName,Attributes attributes)
	{
		if("bgColor".equals(ksName))
		{
			// bgColor and fgColor are applied only while a fill is open, using the same colour
			// lookup as fonts and borders.
			if(filldata!=null)
			{
				short id = getColorColor(attributes);
				filldata.backColor = id;
			}
		}
		else if("fgColor".equals(ksName))
		{
			if(filldata!=null)
			{
				short id = getColorColor(attributes);
				filldata.foreColor = id;
			}
		}
		
		return true;
	}
	
	
	
	
	private boolean handleElementStartXf(String ksUrl,String ksName,Attributes attributes)
	{
		if("alignment".equals(ksName))
		{
			// Only the alignment child of an xf is read; other children such as protection are
			// ignored.
			setAlingnment(attributes);
		}
		return true;
	}	
	
	/**
	 * Uses the same state dispatch as HandleElementStart. An end handler acts only when the
	 * closing name matches its own section, so end tags of nested leaf elements such as sz or
	 * color leave the state alone.
	 */
	@Override
	protected boolean HandleElementEnd(String ksUrl,String ksName)
	{
		if(tag == TAG_INDEXED_COLORS)
		{
			handleElementEndIndexedColors(ksUrl, ksName);
		}
		else if(tag == TAG_COLORS)
		{
			handleElementEndColors(ksUrl, ksName);
		}
		else if(tag == TAG_BORDER)
		{
			handleElementEndBorder(ksUrl, ksName);
		}
		else if(tag == TAG_BORDERS)
		{
			handleElementEndBorders(ksUrl, ksName);
		}
		else if(tag == TAG_PATTERN_FILL)
		{
			handleElementEndPatternFill(ksUrl, ksName);
		}		
		else if(tag == TAG_GRADIENT_FILL)
		{
			handleElementEndGradientFill(ksUrl, ksName);
		}
		else if(tag == TAG_FILL)
		{
			handleElementEndFill(ksUrl, ksName);
		}		
		else if(tag == TAG_FILLS)
		{
			handleElementEndFills(ksUrl, ksName);
		}
		else if(tag == TAG_NUMFMTS)
		{
			handleElementEndNumFmts(ksUrl, ksName);
		}
		else if(tag == TAG_CELL_STYLEXFS)
		{
			handleElementEndCellStyleXfs(ksUrl, ksName);
		}
		else if(tag == TAG_XF)
		{
			handleElementEndXf(ksUrl, ksName);
		}		
		else if(tag == TAG_CELLXFS)
		{
			handleElementEndCellXfs(ksUrl, ksName);
		}
		else if(tag == TAG_FONT)
		{
			handleElementEndFont(ksUrl, ksName);
		}
		else if(tag == TAG_FONTS)
		{
			handleElementEndFonts(ksUrl, ksName);
		}		
		else if(tag == TAG_STYLE_SHEET)
		{
			handleElementEndStyleSheet(ksUrl, ksName);
		}
			
		return true;
	}
	
	
	
	private boolean handleElementEndBorder(String ksUrl,String ksName)
	{
		if("border".equals(ksName))
		{
			// The border is appended when its element closes, so its position in border_list
			// equals the borderId that xf records use.
			addBorder();
			tag = TAG_BORDERS;
		}
		return true;
	}	
	
	private boolean handleElementEndBorders(String ksUrl,String ksName)
	{
		if("borders".equals(ksName))
		{
			tag = TAG_STYLE_SHEET;
		}
		return true;
	}	
	
	private boolean handleElementEndCellStyleXfs(String ksUrl,String ksName)
	{
		if("cellStyleXfs".equals(ksName))
		{
			tag = TAG_STYLE_SHEET;
		}
		return true;
	}
	
	private boolean handleElementEndCellXfs(String ksUrl,String ksName)
	{
		if("cellXfs".equals(ksName))
		{
			tag = TAG_STYLE_SHEET;
		}
		return true;
	}
	

	private boolean handleElementEndColors(String ksUrl,String ksName)
	{
		if("colors".equals(ksName))
		{
			tag = TAG_STYLE_SHEET;
		}
		return true;
	}
	
	private boolean handleElementEndFill(String ksUrl,String ksName)
	{
		if("fill".equals(ksName))
		{
			// Appended in document order, so a fill's position equals the fillId that xf records
			// use.
			addFill();
			tag = TAG_FILLS;
		}
		return true;
	}
	
	private boolean handleElementEndFills(String ksUrl,String ksName)
	{
		if("fills".equals(ksName))
		{
			tag = TAG_STYLE_SHEET;
		}
		return true;
	}
	
	private boolean handleElementEndFont(String ksUrl,String ksName)
	{
		if("font".equals(ksName))
		{
			// The finished font is stored at the next position, which is its fontId.
			addFont();
			tag = TAG_FONTS;
		}
		return true;
	}
	
	private boolean handleElementEndFonts(String ksUrl,String ksName)
	{
		if("fonts".equals(ksName))
		{
			tag = TAG_STYLE_SHEET;
		}
		return true;
	}	
	
	private boolean handleElementEndGradientFill(String ksUrl,String ksName)
	{
		if("gradientFill".equals(ksName))
		{
			tag = TAG_FILL;
		}
		return true;
	}
	
	
	private boolean handleElementEndIndexedColors(String ksUrl,String ksName)
	{
		if("indexedColors".equals(ksName))
		{
			// Reset on exit too, so a later indexedColors section again starts at slot 0.
			palleteIndex = 0;
			tag = TAG_COLORS;
		}
		return true;
	}
	
	
	private boolean handleElementEndNumFmts(String ksUrl,String ksName)
	{
		if("numFmts".equals(ksName))
		{
			tag = TAG_STYLE_SHEET;
		}
		return true;
	}
	
	private boolean handleElementEndPatternFill(String ksUrl,String ksName)
	{
		if("patternFill".equals(ksName))
		{
			tag = TAG_FILL;
		}
		return true;
	}
	
	private boolean handleElementEndStyleSheet(String ksUrl,String ksName)
	{
		if("styleSheet".equals(ksName))
		{
			// Styles are built only here, after fonts, fills, borders and both xf lists have been
			// collected. tag then returns to 0, so a further element would re-enter the stylesheet
			// state.
			finalizeCellStyles();
			tag = 0;
		}
		return true;
	}
	
	
	private boolean handleElementEndXf(String ksUrl,String ksName)
	{
		int i=ksName.compareTo("xf");
		if(i==0)
		{
			// The parent of this xf is read as the entry below the top of m_tags. A cellStyleXfs
			// parent stores the record as a master style; any other parent stores it as a cell
			// style.
			i = m_tags.size()-2;
			if(i<0)
			{
				m_err = EParseErr.EBadXml;
				return false;
			}		
			
			TagElement e = m_tags.get(i);
			if("cellStyleXfs".equals(e.name))
			{
				addMasterXF();
				tag = TAG_CELL_STYLEXFS;
			}
			else
			{
				addCellXF();
				tag = TAG_CELLXFS;
			}
		}
		
		return true;
	}	
		
	
	private void createNewFont()
	{
		font = null;
		font = new FontStyle();
	}
	
	private void createBorder()
	{
		border = null;
		border = new Border();
	}	
	
	private void createNewFill()
	{
		filldata = null;
		filldata = new FillData();
	}
	
	/**
	 * Reads the ids and apply flags of one xf element. A non-numeric id makes Integer.valueOf
	 * throw NumberFormatException, which ends this call.
	 */
	private void createXF(Attributes attributes)
	{
		stylexf = null;
		stylexf = new StyleXF();
		int ikey = attributes.getIndex("borderId");
		if(-1 != ikey) 
		{
			String value = attributes. getValue(ikey);
			stylexf.borderId = Integer.valueOf(value);
		}
		ikey = attributes.getIndex("fillId");
		if(-1 != ikey) 
		{
			String value = attributes. getValue(ikey);
			stylexf.fillId = Integer.valueOf(value);
		}
		ikey = attributes.getIndex("fontId");
		if(-1 != ikey) 
		{
			String value = attributes. getValue(ikey);
			stylexf.fontId = Integer.valueOf(value);
		}
		ikey = attributes.getIndex("numFmtId");
		if(-1 != ikey) 
		{
			String value = attributes. getValue(ikey);
			stylexf.numFmtId = Integer.valueOf(value);
		}
		
		// applyAlignmentFound records whether the attribute was present at all. setAlingnment uses
		// it to turn alignment on when the attribute is missing but an alignment child exists.
		ikey = attributes.getIndex("applyAlignment");
		if(-1 == ikey) 
		{
			stylexf.applyAlignmentFound = false;
		}
		else
		{
			String value = attributes. getValue(ikey);
			stylexf.applyAlignmentFound = true;
			// Only the exact value 1 sets a flag. Any other value, such as 0 or true, leaves it at
			// its initial value.
			if(value.compareTo("1")==0)
			{
				stylexf.applyAlignment = true;	
			}
		}
		
		// When an apply attribute is missing, the flag follows the id. For example, borderId="2"
		// with no applyBorder sets applyBorder, because 2 is above -1.
		ikey = attributes.getIndex("applyBorder");
		if(-1 == ikey) 
		{
			if(stylexf.borderId>-1)
			{
				stylexf.applyBorder = true;
			}
		}
		else
		{
			String value = attributes. getValue(ikey);
			if(value.compareTo("1")==0)
			{
				stylexf.applyBorder = true;
			}
		}
		
		ikey = attributes.getIndex("applyFill");
		if(-1 == ikey) 
		{
			if(stylexf.fillId>-1)
			{
				stylexf.applyFill = true;
			}
		}
		else
		{
			String value = attributes. getValue(ikey);
			if(value.compareTo("1")==0)
			{
				stylexf.applyFill = true;
			}
		}
		ikey = attributes.getIndex("applyFont");
		if(-1 == ikey) 
		{
			if(stylexf.fontId>-1)
			{
				stylexf.applyFont = true;
			}
		}
		else
		{
			String value = attributes. getValue(ikey);
			if(value.compareTo("1")==0)
			{
				stylexf.applyFont = true;
			}
		}
		
		
		ikey = attributes.getIndex("applyNumberFormat");
		if(-1 == ikey) 
		{
			if(stylexf.numFmtId>-1)
			{
				stylexf.applyNumber = true;
			}
		}
		else
		{
			String value = attributes. getValue(ikey);
			if(value.compareTo("1")==0)
			{
				stylexf.applyNumber = true;
			}
		}		
		
		// xfId names the cellStyleXfs record whose settings createAndAddStyle applies first.
		ikey = attributes.getIndex("xfId");
		if(-1 != ikey) 
		{
			String value = attributes. getValue(ikey);
			stylexf.xfId = Integer.valueOf(value);
		}		

		ikey = attributes.getIndex("quotePrefix");
		if(-1 != ikey) 
		{
			String value = attributes. getValue(ikey);
			if(value.compareTo("1")==0)
			{
				stylexf.quotePrefix = true;
			}
		}

	}
	
	
	/**
	 * A numFmt is registered only when it has both numFmtId and formatCode; if either is missing,
	 * nothing is added.
	 */
	private void createNumFmt(Attributes attributes)
	{
		int numfmtid = -1;
		int ikey = attributes.getIndex("numFmtId");
		if(-1 == ikey) return;
		String value = attributes. getValue(ikey);
		numfmtid = Integer.valueOf(value);
		
		ikey = attributes.getIndex("formatCode");
		if(-1 == ikey) return;
		value = attributes. getValue(ikey);
		
		// The format is registered under the id taken from the file, so cell styles can later
		// point to it with setDataFormat(numFmtId).
		hssfworkbook.createDataFormat().addFormat(numfmtid, value);
	}
	
	/**
	 * A null border is skipped, so list positions stay aligned only while every border element was
	 * opened before it closed.
	 */
	private void addBorder()
	{
		if(border!=null)
		{
			if(border_list==null)
			{
				border_list = new ArrayList<Border>();
			}
			border_list.add(border);
		}
	}
	

	private void addCellXF()
	{
		if(stylexf!=null)
		{
			if(styles==null)
			{
				styles = new ArrayList<StyleXF>();
			}
			styles.add(stylexf);
		}
	}
	
	private void addMasterXF()
	{
		if(stylexf!=null)
		{
			if(masterstyles==null)
			{
				masterstyles = new ArrayList<StyleXF>();
			}
			masterstyles.add(stylexf);
		}
	}	
	
	private void addFill()
	{
		if(filldata!=null)
		{
			if(filldatas==null)
			{
				filldatas = new ArrayList<FillData>();
			}
			filldatas.add(filldata);
		}
	}
	
	
	protected void addFont()
	{
		if(font!=null)
		{
			if(fonts==null)
			{
				fonts = new ArrayList<FontStyle>();
			}
			fonts.add(font);
		}
	}
	
	
	
	/**
	 * Converts cellXfs records in order and stops at the first one that fails. Later records then
	 * get no style, while earlier indices stay correct.
	 */
	private void finalizeCellStyles()
	{
		if(styles !=null)
		{
			int j = styles.size();
			for(int i=0;i<j;++i)
			{
				StyleXF s = styles.get(i);
				if(false==createAndAddStyle(s))
				{
					break;
				}
			}
		}
	}
	
	
	
	/**
	 * Returns false when the record is null or the workbook returns no style; finalizeCellStyles
	 * stops on either.
	 */
	private boolean createAndAddStyle(StyleXF style)
	{
		boolean b = true;
		
		if(style!=null)
		{
			HSSFCellStyle hssfcellstyle =	hssfworkbook.createCellStyle();
			
			if(hssfcellstyle!=null)
			{
				// apply the parent cell style first, then the xf's own settings
				if(style.xfId>=0)
				{
					StyleXF sparent = null;
					if(masterstyles!=null)
					{
						int j = masterstyles.size();
						if(style.xfId<j)
						{
							sparent = masterstyles.get(style.xfId);
						}
					}
					if(sparent!=null)
					{
						initStylebyXF(hssfcellstyle,sparent);
					}
				}

				// Applied after the parent, so the xf's own values replace the parent's. Fill
				// pattern and horizontal alignment are also reset to 0 when the xf does not apply
				// them. For example, a parent with a solid fill under an xf with applyFill false
				// ends with pattern 0.
				initStylebyXF(hssfcellstyle,style);
				
				if(cellStyleList==null)
				{
					cellStyleList = new ArrayList<HSSFCellStyle>();
				}
				cellStyleList.add(hssfcellstyle);
			}
			else
			{
				b = false;
			}
		}
		else
		{
			b = false;
		}
		
		return b;
	}
	
	
	/**
	 * Copies one StyleXF onto an HSSF style. Font and border are applied only when the flag is set
	 * and the id indexes an existing list entry; an out-of-range id is skipped.
	 */
	private void initStylebyXF(HSSFCellStyle hssfcellstyle,StyleXF style)
	{
		if(hssfcellstyle==null)
		{
			throw new AssertionError();
		}
		if(style==null)
		{
			throw new AssertionError();
		}
		
		if(style.applyFont&style.fontId>=0)
		{
			if(fonts!=null)
			{
				int j = fonts.size();
				if(style.fontId<j)
				{
					FontStyle s = fonts.get(style.fontId);
					s.setToStyle(hssfworkbook, hssfcellstyle);
				}
			}
		}
		
		if(style.applyBorder&style.borderId>=0)
		{
			if(border_list!=null)
			{
				int j = border_list.size();
				if(style.borderId<j)
				{
					Border b = border_list.get(style.borderId);
					b.setToStyle(hssfcellstyle);
				}				
			}
		}		
		
		if(style.applyNumber&style.numFmtId>=0)
		{
			// The id is cast to short, so ids up to 32767 keep their value.
			hssfcellstyle.setDataFormat((short)style.numFmtId);
		}
		
		if(style.applyFill&style.fillId>=0)
		{
			
			// A fill that is requested but missing from filldatas sets pattern 0, and neither
			// colour is touched.
			if(filldatas==null)
			{
				hssfcellstyle.setFillPattern((short)0);
			}
			else
			{
				int j = filldatas.size();
				if(style.fillId>=j)
				{
					hssfcellstyle.setFillPattern((short)0);
				}
				else
				{
					FillData f = filldatas.get(style.fillId);
					hssfcellstyle.setFillPattern(f.type);
					hssfcellstyle.setFillBackgroundColor(f.backColor);
					hssfcellstyle.setFillForegroundColor(f.foreColor);
				}			
			}
		}
		else
		{
			hssfcellstyle.setFillPattern((short)0);
		}
		
		// Without applyAlignment only horizontal alignment is reset to 0. Wrap and vertical
		// alignment keep whatever the parent set.
		if(false==style.applyAlignment)
		{
			hssfcellstyle.setAlignment((short)0);
		}
		else
		{
			hssfcellstyle.setWrapText(style.wrap);
			hssfcellstyle.setAlignment((short)style.alignment);
			hssfcellstyle.setVerticalAlignment((short)style.alignmentV);
		}
		
	}

	/**
	 * Returns a palette index. Attributes are tried in the order indexed, theme, auto, rgb, and
	 * the first one present wins. With none of them the result is 9. tint only affects theme and
	 * rgb colours.
	 */
	private short getColorColor(Attributes attributes)
	{
		int i;
		double tint = 0;
		double r = 0;
		i = attributes.getIndex("tint");
		if(-1 != i)
		{
			String value = attributes. getValue(i);
			tint = Double.valueOf(value);
		}
		
		i = attributes.getIndex("indexed");
		if(-1 == i) 
		{
			i = attributes.getIndex("theme");
			if(-1 == i) 
			{
				i = attributes.getIndex("auto");
				if(-1 == i) 
				{
					i = attributes.getIndex("rgb");
					
					if(-1 == i) 
					{					
						int aindex = 9;
						
						r = aindex;
					}
					else
					{
						String rgb = attributes. getValue(i);
						// The hex ARGB string is parsed and then cut to int. For example, FF336699
						// keeps all 32 bits.
						long lr = Long.parseLong(rgb,16);
						
						int a = (int)lr;
						int n = ColorMagic.tintToRGB(tint,a);
						
						// The low 24 bits of the tinted value give the channels. If n were
						// 0xFF336699, red would be 0x33 = 51, green 0x66 = 102 and blue 0x99 =
						// 153.
						int red 	= (0x00ff0000&n)>>16;
						int green 	= (0x0000ff00&n)>>8;
						int blue 	= 0x000000ff&n;
								
					    // The exact colour is not added to the palette; the nearest existing
					    // entry's index is used instead.
					    n = hssfworkbook.getCustomPalette().findSimilarColor(red, green, blue).getIndex(); 

					    r = n;
					}
				}
				else
				{
					String auto = attributes. getValue(i);
					int n = Integer.valueOf(auto);
					// The auto value is parsed, so a non-numeric value throws, but the result is
					// always 64.
					int aindex = 64;
					r = aindex;
				}				
			}
			else
			{
				String theme = attributes. getValue(i);
				int aindex = Integer.valueOf(theme);
				aindex = getThemeColor((short)aindex,tint);
				r = aindex;
			}
		}
		else
		{
			String indexed = attributes. getValue(i);
			// An indexed colour is returned unchanged, with no range check or tint.
			int n = Integer.valueOf(indexed);
			r = n;
		}
		
		return (short)r;
	}

	/**
	 * Returns null when no styles were built or the index is outside 0 to size-1. Callers pass the
	 * cell's xf index.
	 */
	public HSSFCellStyle getStyle(int index)
	{
		HSSFCellStyle style = null;
		
		if(cellStyleList!=null)
		{
			if(index>=0)
			{
				if(index<cellStyleList.size())
				{
					style = cellStyleList.get(index);
				}
			}
		}
		
		return style;
	}
	
	/**
	 * Turns a theme colour number into a palette index. The number is swapped, looked up in the
	 * theme parser, adjusted by tint and then matched to the nearest palette entry. For example,
	 * theme 0 reads theme colour 1, while theme 5 stays 5.
	 */
	private int getThemeColor(int theme,double tint)
	{
		if(xlsxthemeparser != null)
		{
			// theme indices 0/1 and 2/3 are swapped
			switch(theme)
			{
			case 0:
				theme = 1;
				break;
			case 1:
				theme = 0;
				break;
			case 2:
				theme = 3;
				break;
			case 3:
				theme = 2;
				break;
			}				
			
			int n = xlsxthemeparser.getColor(theme);

			n = ColorMagic.tintToRGB(tint,n);
			
		    int red = (0x00ff0000 & n) >> 16;
		    int green = (0x0000ff00 & n) >> 8;
		    int blue = (0x000000ff & n);
		    
		    n = hssfworkbook.getCustomPalette().findSimilarColor(red, green, blue).getIndex(); 
		    theme = n;
		}
		else
		{
			// Without a theme parser the result is 9, whatever the theme number.
			theme = 9;
		}
	    
	    
		return theme;
	    
	}
	
	
	/**
	 * Maps an OOXML border style name to a small code. A missing attribute or none gives 0, and
	 * thin through slantDashDot give 1 to 13; for example, medium gives 2. A name not listed keeps
	 * -1.
	 */
	private short getBorder(Attributes attributes)
	{
		short border = -1;
		
		int ikey = attributes.getIndex("style");
		
		if(-1 == ikey) 
		{
			border = 0;
		}
		else
		{
			String value = attributes. getValue(ikey);
			if("none".equals(value))
			{
				border = 0;
			}
			else if("thin".equals(value))
			{
				border = 1;
			}
			else if("medium".equals(value))
			{
				border = 2;
			}
			else if("dashed".equals(value))
			{
				border = 3;
			}
			else if("hair".equals(value))
			{
				border = 4;
			}
			else if("thick".equals(value))
			{
				border = 5;
			}
			else if("double".equals(value))
			{
				border = 6;
			}
			else if("dotted".equals(value))
			{
				border = 7;
			}
			else if("mediumDashed".equals(value))
			{
				border = 8;
			}
			else if("dashDot".equals(value))
			{
				border = 9;
			}
			else if("mediumDashDot".equals(value))
			{
				border = 10;
			}	
			else if("dashDotDot".equals(value))
			{
				border = 11;
			}
			else if("mediumDashDotDot".equals(value))
			{
				border = 12;
			}
			else if("slantDashDot".equals(value))
			{
				border = 13;
			}			
		}
		
		return border;
	}	
	
	
	/**
	 * The b element alone makes the font bold; only val="0" turns it off again. italic and strike
	 * follow the same rule.
	 */
	private void parseBold(Attributes attributes)
	{
		if(font!=null)
		{
			font.setBold(true);
			int ikey = attributes.getIndex("val");
			
			if(-1 == ikey) return;
			String value = attributes. getValue(ikey);
			if(value.compareTo("0")==0)
			{
				font.setBold(false);
			}
		}
	}
	
	private void parseFontFamily(Attributes attributes)
	{
		if(font!=null)
		{
			int ikey = attributes.getIndex("val");
			
			if(-1 == ikey) return;
			String value = attributes. getValue(ikey);
			
			// A non-numeric val throws NumberFormatException. Numbers outside 0 to 5 leave the
			// family unchanged.
			int i = Integer.valueOf(value);
			
			switch(i)
			{
			case 0:
				font.setFamily(FontStyle.EFontFamily.ENotSet);
				break;
			case 1:
				font.setFamily(FontStyle.EFontFamily.ERoman);
				break;
			case 2:
				font.setFamily(FontStyle.EFontFamily.ESwiss);
				break;
			case 3:
				font.setFamily(FontStyle.EFontFamily.EModern);
				break;
			case 4:
				font.setFamily(FontStyle.EFontFamily.EScript);
				break;
			case 5:
				font.setFamily(FontStyle.EFontFamily.EDecorative);
				break;
			}			
			
		}
	}	
	
	private void parseFontSize(Attributes attributes)
	{
		if(font!=null)
		{
			int ikey = attributes.getIndex("val");
			
			if(-1 == ikey) return;
			String value = attributes. getValue(ikey);
			// Sizes may be fractional; for example, val="10.5" sets 10.5.
			double f = Double.valueOf(value);
			font.setSize(f);
		}
	}
	
	private void parseItalic(Attributes attributes)
	{
		if(font!=null)
		{
			font.setItalic(true);
			int ikey = attributes.getIndex("val");
			if(-1 == ikey) return;
			String value = attributes. getValue(ikey);
			if(value.compareTo("0")==0)
			{
				font.setItalic(false);
			}
		}
	}

	private void parseStrike(Attributes attributes)
	{
		if(font!=null)
		{
			font.setStrike(true);
			int ikey = attributes.getIndex("val");
			if(-1 == ikey) return;
			String value = attributes. getValue(ikey);
			if(value.compareTo("0")==0)
			{
				font.setStrike(false);
			}
		}
	}	
	
	
	private void parseUnderline(Attributes attributes)
	{
		if(font!=null)
		{
			// A bare u element means single underline (1). A val that is not listed also keeps 1.
			font.setUnderline((byte)1);
			int ikey = attributes.getIndex("val");
			if(-1 == ikey) return;
			String value = attributes. getValue(ikey);
			if("double".equals(value))
			{
				font.setUnderline((byte)2);
			}
			else  if("doubleAccounting".equals(value))
			{
				// doubleAccounting stores 34 and singleAccounting stores 33, next to 1 for single
				// and 2 for double.
				font.setUnderline((byte)34);
			}
			else  if("none".equals(value))
			{
				font.setUnderline((byte)0);
			}
			else  if("single".equals(value))
			{
				font.setUnderline((byte)1);
			}
			else  if("singleAccounting".equals(value))
			{
				font.setUnderline((byte)33);
			}
		}
	}
	
	private void parseName(Attributes attributes)
	{
		if(font!=null)
		{
			int ikey = attributes.getIndex("val");
			if(-1 == ikey) return;
			String value = attributes. getValue(ikey);
			font.setName(value);
		}
	}	
	
	
	private void parseIndexColor(Attributes attributes)
	{
		int ikey = attributes.getIndex("rgb");
		if(-1 != ikey) 
		{
			String rgb = attributes. getValue(ikey);
			
			long lr = Long.parseLong(rgb,16);
			
			// Each channel is cut to a Java byte, so values above 127 become negative. For
			// example, 0xCC becomes -52.
			byte red 	= (byte)((0x00ff0000&lr)>>16);
			byte green 	= (byte)((0x0000ff00&lr)>>8);
			byte blue 	= (byte)(0x000000ff&lr);
			
			// Overwrites the palette slot at palleteIndex, so every later indexed colour lookup
			// sees the file's colour.
			hssfworkbook.getCustomPalette().setColorAtIndex((short)palleteIndex,red,green, blue);			
		}
		
		++palleteIndex;
	}
	
	
	private void setAlingnment(Attributes attributes)
	{
		// With no applyAlignment attribute on the xf, an alignment child is enough to switch
		// alignment on. An explicit applyAlignment value is left as read.
		if(stylexf.applyAlignmentFound==false)
		{
			if(false==stylexf.applyAlignment)
			{
				stylexf.applyAlignment = true;
			}
		}
		// Horizontal names map to 0 for general through 7 for distributed. An unknown name keeps
		// the earlier value.
		int i = attributes.getIndex("horizontal");
		if(-1 != i)
		{
			String value = attributes. getValue(i);
			
			if("general".equals(value))
			{
				stylexf.alignment = 0;
			}
			else if("left".equals(value))
			{
				stylexf.alignment = 1;
			}
			else if("center".equals(value))
			{
				stylexf.alignment = 2;
			}
			else if("right".equals(value))
			{
				stylexf.alignment = 3;
			}

			else if("fill".equals(value))
			{
				stylexf.alignment = 4;
			}				
			
			else if("justify".equals(value))
			{
				stylexf.alignment = 5;
			}
			else if("centerContinuous".equals(value))
			{
				stylexf.alignment = 6;
			}
			else if("distributed".equals(value))
			{
				stylexf.alignment = 7;
			}			
			
		}
		int idx = attributes.getIndex("wrapText");
		if(-1 != idx)
		{
			String value = attributes. getValue(idx);
			// Only the literal false clears wrap; any other value sets it.
			if("false".equals(value))
			{
				stylexf.wrap = false;
			}
			else
			{
				stylexf.wrap = true;
			}
		}
		idx = attributes.getIndex("vertical");
		if(-1 != idx)
		{
			String value = attributes. getValue(idx);
			// top, center, bottom and justify map to 0 to 3, and distributed also maps to 1, the
			// same as center.
			if("top".equals(value))
			{
				stylexf.alignmentV = 0;
			}
			else if("center".equals(value))
			{
				stylexf.alignmentV = 1;
			}
			else if("distributed".equals(value))
			{
				stylexf.alignmentV = 1;
			}			
			else if("bottom".equals(value))
			{
				stylexf.alignmentV = 2;
			}
			else if("justify".equals(value))
			{
				stylexf.alignmentV = 3;
			}
		}		
		
	}
	
	
	/**
	 * Each color child of a gradientFill sets both fill colours to the same index, so the last
	 * color child wins. With no recognised attribute, nothing changes.
	 */
	private void setGradientColor(Attributes attributes)
	{
		if(filldata!=null)
		{
		
		int i;
		i = attributes.getIndex("indexed");
		if(-1 == i) 
		{
			i = attributes.getIndex("theme");
			if(-1 == i) 
			{
				i = attributes.getIndex("auto");
				if(-1 == i) 
				{
					i = attributes.getIndex("rgb");
					
					if(-1 != i) 
					{					
						String rgb = attributes. getValue(i);
						// Unlike getColorColor, no tint is applied here. The low 24 bits of the
						// rgb value go straight to the nearest palette entry.
						int lr = (int)Long.parseLong(rgb,16);
						
						int red 	= (0x00ff0000&lr)>>16;
						int green 	= (0x0000ff00&lr)>>8;
						int blue 	= 0x000000ff&lr;
								
					    lr = hssfworkbook.getCustomPalette().findSimilarColor(red, green, blue).getIndex(); 
					    
					    filldata.backColor = (short)lr;
						filldata.foreColor = filldata.backColor;
					}
				}
				else
				{
					String auto = attributes. getValue(i);
					int n = Integer.valueOf(auto);
					
					// auto always gives 64, whatever its value.
					filldata.backColor = (short)64;
					filldata.foreColor = filldata.backColor;
				}				
			}
			else
			{
				String theme = attributes. getValue(i);
				int n = Integer.valueOf(theme);				
				
				// Theme colours in gradients use tint 0.
				n = getThemeColor(n,0);
				
				filldata.backColor = (short)n;
				filldata.foreColor = filldata.backColor;
			}
		}
		else
		{
			String indexed = attributes. getValue(i);
			int n = Integer.valueOf(indexed);
			filldata.backColor = (short)n;
			filldata.foreColor = filldata.backColor;
		}
		}
	}
	
	/**
	 * Marks the open fill as type 1 before any pattern type is known. A patternFill child replaces
	 * this value.
	 */
	private void startGradientFill()
	{
		if(filldata!=null)
		{
			filldata.type = 1;
		}
	}
	
	private void startPatternFill(Attributes attributes)
	{
		if(filldata!=null)
		{
		// Starts at 0, so a patternFill without patternType, or with an unlisted name, keeps type
		// 0.
		filldata.type = 0;
		
		int i = attributes.getIndex("patternType");
		if(-1 != i)
		{
			String value = attributes. getValue(i);
			
			if("none".equals(value))
			{
				filldata.type = 0;
			}
			else if("solid".equals(value))
			{
				filldata.type = 1;
			}
			else if("darkGray".equals(value))
			{
				// darkGray, gray125, lightGray and mediumGray all map to 2. No name here maps to
				// 9, and darkTrellis through lightTrellis take 10 to 16.
				filldata.type = 2;
			}
			else if("gray125".equals(value))
			{
				filldata.type = 2;
			}
			else if("lightGray".equals(value))
			{
				filldata.type = 2;
			}
			else if("mediumGray".equals(value))
			{
				filldata.type = 2;
			}
			else if("darkGrid".equals(value))
			{
				filldata.type = 3;
			}
			else if("gray0625".equals(value))
			{
				filldata.type = 4;
			}
			else if("darkHorizontal".equals(value))
			{
				filldata.type = 5;
			}
			else if("darkVertical".equals(value))
			{
				filldata.type = 6;
			}
			else if("darkDown".equals(value))
			{
				filldata.type = 7;
			}
			else if("darkUp".equals(value))
			{
				filldata.type = 8;
			}
			else if("darkTrellis".equals(value))
			{
				filldata.type = 10;
			}
			else if("lightHorizontal".equals(value))
			{
				filldata.type = 11;
			}
			else if("lightVertical".equals(value))
			{
				filldata.type = 12;
			}
			else if("lightDown".equals(value))
			{
				filldata.type = 13;
			}
			else if("lightUp".equals(value))
			{
				filldata.type = 14;
			}
			else if("lightGrid".equals(value))
			{
				filldata.type = 15;
			}
			else if("lightTrellis".equals(value))
			{
				filldata.type = 16;
			}
			
		}
		}
	}	
	
	
}
