package com.lanrobex.sdk.view.excel.xlsx.reader;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCell;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCellStyle;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFComment;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRichTextString;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRow;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;
import com.lanrobex.sdk.view.poi.ss.util.CellRangeAddress;
import com.lanrobex.sdk.view.poi.ss.util.CellReference;

import java.util.ArrayList;

import org.xml.sax.Attributes;

/** Parses a worksheet or chart sheet part into the sheet object */
public class XlsxSheetParser extends XlsxBaseHandler {
	/**
	 * Integer codes for the cell's "t" attribute, which handleCell sets and addValueToCell reads.
	 * They are not the cell-type numbers passed to setCellType.
	 */
	protected class CellType {
		public static final int B = 0;
		public static final int E = 1;
		public static final int INLINESTR = 2;
		public static final int N = 3;
		public static final int S = 4;
		public static final int STR = 5;
	}

	/**
	 * Parser states. Start and end events are sent to the handler for the current state, so every
	 * state entered on a start tag must be left on the matching end tag.
	 */
	protected class StateCode {
		public static final int ParseInit = 0;
		public static final int ParseWorksheet = 1;
		public static final int ParseSheetData = 2;
		public static final int ParseSheetViews = 3;
		public static final int ParseCols = 4;
		public static final int ParseChartSheet = 5;
		public static final int ParseMergeCells = 6;
		public static final int ParseRow = 7;
		public static final int ParseSheetView = 8;
		public static final int ParseCell = 9;
		public static final int ParseValue = 10;
		public static final int ParseRichTextInline = 11;
		public static final int ParseRichTextRun = 12;
		public static final int ParsePhoneticRun = 13;
	}

	// the chart sheet
	protected boolean m_bChartSheet;

	// the current cell
	protected HSSFCell m_cell;

	// current cell index
	protected int m_cellID;

	// current Cell type
	protected int m_cellType;

	// store formula
	protected String m_formula;

	// the cell index
	protected ArrayList<String> m_arrID;

	// shared strings table
	protected XlsxStringsParser m_sharedStrings;

	// Styles table
	protected XlsxStylesParser m_stylesParser;

	// the workbook
	protected HSSFWorkbook m_workbook;

	// the sheet
	protected HSSFSheet m_sheet;

	// the current row
	protected HSSFRow m_row;

	// use to indicate string value
	protected boolean m_bSString;

	// the state of handle
	protected int m_state;

	// current row index
	protected int m_rowID;

	// col processIndex
	protected long m_lastCell;

	// store the maximum digit width
	protected long m_MaxDigitW;

	// store m_rowHeight value
	protected long m_rowHeight;

	// current zip entry
	protected String m_zipEntry;

	// store the value of activePane attribute
	protected String m_activePane;

	protected boolean m_bSkipWidth = false;
	
	// store the value indicate if the sheet contains drawings
	protected boolean m_bDrawing = false;
	
	protected ArrayList<String> m_drawingID = null;

	/** Constructor the construct the parser with shared strings table. */
	public XlsxSheetParser(HSSFWorkbook workbook, HSSFSheet sheet,
			XlsxStringsParser stringsTable, XlsxStylesParser stylesTalbe,
			String zipEntry) {
		// If the sheet, the workbook or the styles table is null, no field is set. The parser then
		// stays in ParseInit with every reference null.
		if (sheet != null && workbook != null && stylesTalbe != null) {
			// store the stringsTable
			m_sharedStrings = stringsTable;

			// store stylesTalbe
			m_stylesParser = stylesTalbe;

			// store the workbook
			m_workbook = workbook;

			// store the sheet
			m_sheet = sheet;

			// reset the state
			m_state = StateCode.ParseInit;

			// reset the row Index
			m_rowID = -1;

			// reset the cell index
			m_lastCell = 0;

			// reset m_bSString
			m_bSString = false;

			// reset m_arrID
			m_arrID = null;

			// reset m_bChartSheet
			m_bChartSheet = false;

			// reset m_MaxDigitW
			m_MaxDigitW = 5;

			// reset m_rowHeight
			m_rowHeight = -1;

			// reset m_activePane
			m_activePane = null;

			// store zipEntry
			m_zipEntry = new String(zipEntry);

			// reset formula
			m_formula = null;

			// Cleared here; parseColWidth sets it once a column range starts past index 50, and
			// from then on every later col element is skipped.
			m_bSkipWidth = false;
			
			// print gridlines by default.
			m_sheet.setGridsPrinted(true);
			
			// reset drawing
			m_bDrawing = false;
			m_drawingID = null;
		}
	}

	/** Method addConmnet(), add comment to current cell */
	protected void addComment() {
		// Uses the text gathered in m_value, so it must be called before resetValue clears it.
		if (m_cell != null && m_value != null) {
			HSSFComment comment = new HSSFComment(m_value);
			m_cell.setCellComment(comment);
		}
	}
	
	/**
	 * Null ids are dropped. The list is created on first use, so it stays null for sheets with no
	 * drawing.
	 */
	protected void addDrawing (String id) {
		if (id != null) {
			if (m_drawingID == null) {
				m_drawingID = new ArrayList<String>();
			}
			m_drawingID.add(id);
		}
	}

	/** Method addValueToCell(), add the value to the current cell if possible */
	protected void addValueToCell(String value) {
		// m_cell is null when the cell had no "r" attribute or its column was 256 or more. Such
		// values are dropped.
		if (m_cell != null && value != null) {
			// A cell with a formula keeps its cached result as well. A "b" result is read as an
			// integer (0 is false, any other is true). Any other result is read as a double, and a
			// result that does not parse becomes text.
			if (m_formula != null) {
				// a formula
				setFormula();

				HSSFRichTextString richString = new HSSFRichTextString(value);
				try {
					if (m_cellType == CellType.B) {
						if (Integer.valueOf(value) == 0) {
							m_cell.setCellValue(false);
						} else {
							m_cell.setCellValue(true);
						}
					} else {
						double d = Double.valueOf(value);
						m_cell.setCellValue(d);
					}
				} catch (Exception e) {
					m_cell.setCellValue(richString);
				}
			} else {
				// For "s" cells the value is an index into the shared strings table. For example
				// <v>0</v> takes the first shared string.
				if (m_bSString && m_sharedStrings != null) {
					int nPos = Integer.valueOf(value);
					value = m_sharedStrings.getData(nPos);
				}

				// cell types: 0 numeric, 1 string, 2 formula, 4 boolean, 5 error
				try {
					// Any exception in this block is swallowed. A value that does not parse
					// therefore leaves the cell with its type set but no value.
					if (m_cellType == CellType.S) {
						m_cell.setCellType(1);
						HSSFRichTextString richString = new HSSFRichTextString(
								value);
						m_cell.setCellValue(richString);
					} else if (m_cellType == CellType.INLINESTR) {
						m_cell.setCellType(1);
						HSSFRichTextString richString = new HSSFRichTextString(
								value);
						m_cell.setCellValue(richString);
					} else if (m_cellType == CellType.STR) {
						m_cell.setCellType(2);
						HSSFRichTextString richString = new HSSFRichTextString(
								value);
						m_cell.setCellValue(richString);
					} else if (m_cellType == CellType.B) {
						m_cell.setCellType(4);
						if (Integer.valueOf(value) == 0) {
							m_cell.setCellValue(false);
						} else {
							m_cell.setCellValue(true);
						}

					} else if (m_cellType == CellType.E) {
						m_cell.setCellType(5);
						// The error text is mapped to its error code; other text is parsed as an
						// integer and cut to a byte.
						m_cell.setCellErrorValue(getErrorCode(value));
					} else if (m_cellType == CellType.N) {
						m_cell.setCellType(0);
						double d = Double.valueOf(value);
						m_cell.setCellValue(d);
					} else {
						m_cell.setCellType(1);
						HSSFRichTextString richString = new HSSFRichTextString(
								value);
						m_cell.setCellValue(richString);
					}
				} catch (Throwable e) {
				}

			}

		}
	}

	/** Maps error text such as "#DIV/0!" to its error code */
	private byte getErrorCode(String text) {
		if ("#NULL!".equals(text)) return 0x00;
		if ("#DIV/0!".equals(text)) return 0x07;
		if ("#VALUE!".equals(text)) return 0x0F;
		if ("#REF!".equals(text)) return 0x17;
		if ("#NAME?".equals(text)) return 0x1D;
		if ("#NUM!".equals(text)) return 0x24;
		if ("#N/A".equals(text)) return 0x2A;
		return (byte) Integer.valueOf(text).intValue();
	}

	/** Method getCellIndex(), convert the column letters of AB12 to 27 */
	protected int getCellIndex(String r) {
		// Letters give a 1-based base-26 number, and the final decrement makes it 0-based. For
		// "AB12": A=1, then 1*26+2=28, minus 1 is 27. Lowercase letters and '$' are skipped. A
		// reference with no letters gives -1.
		int nLen = r.length();
		int col = 0;
		for (int i = 0; i < nLen; i++) {
			char ch = r.charAt(i);
			// characters other than A-Z are skipped
			if (ch >= 'A' && ch <= 'Z') {
				col = col * 26 + (ch + 1 - 'A');
			}
		}
		col--;
		return col;
	}

	/** Method getCellRow(), convert AB12 as row 12 */
	protected int getCellRow(String r) {
		// Returns the 1-based row number as written ("AB12" gives 12), not a 0-based index. Text
		// after the letters that is not a plain integer throws NumberFormatException.
		int nLen = r.length();
		int row = 0;
		int i = 0;
		for (i = 0; i < nLen; i++) {
			char ch = r.charAt(i);
			if (ch < 'A' || ch > 'Z') {
				break;
			}
		}
		String strRow = r.substring(i);
		row = Integer.valueOf(strRow);
		return row;
	}
	
	/**
	 * Returns null for an index out of range or when the sheet has no drawing.
	 */
	public String getDrawingID(int index) {
		String id = null;
		if (m_drawingID != null && index >= 0 && index < m_drawingID.size()) {
			id = m_drawingID.get(index);
		}
		return id;
	}
	
	public int getDrawingsCount() {
		int count = 0;
		if (m_drawingID != null) {
			count = m_drawingID.size();
		}
		return count;
	}

	/** Method handleCell(), handle the value of c */
	protected void handleCell(Attributes attributes) {
		// Cells outside a created row, such as those in rows at index 65535 or above, get no cell
		// object.
		// first clear the current
		m_cell = null;
		if (m_row != null) {

			String strT = null;
			String strS = null;
			String strR = null;

			// find the r
			int iIndex = attributes.getIndex("r");
			// A cell with no "r" attribute is skipped, and m_cell stays null so its value is
			// discarded.
			if (-1 != iIndex) {
				strR = attributes.getValue(iIndex);
			} else {
				return;
			}

			// find the t
			iIndex = attributes.getIndex("t");
			if (-1 != iIndex) {
				strT = attributes.getValue(iIndex);
			}

			// find the s
			iIndex = attributes.getIndex("s");
			if (-1 != iIndex) {
				strS = attributes.getValue(iIndex);
			}

			// get cell index
			int nCellIndex = getCellIndex(strR);
			// Reset for each cell so that a shared-string flag does not carry over from the
			// previous cell. An unknown "t" keeps the type N set in handleElementStartRow.
			m_bSString = false;

			if (strT == null) {
				// numeric
				m_cellType = CellType.N;
			} else if (strT.compareTo("s") == 0) {
				// shared strings
				m_bSString = true;
				m_cellType = CellType.S;
			} else if (strT.compareTo("inlineStr") == 0) {
				// inline string
				m_cellType = CellType.INLINESTR;
			} else if (strT.compareTo("str") == 0) {
				// must be a formula string
				m_cellType = CellType.STR;
			} else if (strT.compareTo("b") == 0) {
				// boolean value
				m_cellType = CellType.B;
			} else if (strT.compareTo("e") == 0) {
				// error
				m_cellType = CellType.E;
			} else if (strT.compareTo("n") == 0) {
				// numeric
				m_cellType = CellType.N;

			} else {
				// unknown type
			}

			// Only columns A..IV (index 0..255) are stored; wider cells are silently dropped.
			if (nCellIndex < 256) {
				m_cell = m_row.createCell(nCellIndex);
				m_cellID = nCellIndex;

				// set the cell style if available
				if (strS != null) {
					int styleIndex = Integer.valueOf(strS);
					// The style index is checked against the workbook's style count before it is
					// looked up in the styles parser.
					if (styleIndex >= 0
							&& styleIndex < m_workbook.getNumCellStyles()) {
						HSSFCellStyle style = m_stylesParser
								.getStyle(styleIndex);
						if (style != null) {
							m_cell.setCellStyle(style);
						}
					}
				}
			} else {
				// this cell is ignored
			}
		}
	}
	
	protected void handleDrawing(Attributes attributes) {
		// Reads r:id, the relationship id in the relationships namespace, that points to the
		// drawing part.
		int iIndex = attributes.getIndex(
				"http://schemas.openxmlformats.org/officeDocument/2006/relationships",
				"id");
		if (-1 != iIndex) {
			addDrawing(attributes.getValue(iIndex));
		}	
	}

	@Override
	protected boolean HandleElementEnd(String uri, String qName) {
		boolean bResult = true;
		switch (m_state) {
		case StateCode.ParseInit:
			// no idea of the qName
			break;
		case StateCode.ParseWorksheet:
			// Top level tags
			bResult = handleElementEndBase(uri, qName);
			break;
		case StateCode.ParseSheetData:
			bResult = handleElementEndSheet(uri, qName);
			break;
		case StateCode.ParseSheetViews:
			bResult = handleElementEndViews(uri, qName);
			break;
		case StateCode.ParseCols:
			bResult = handleElementEndCols(uri, qName);
			break;
		case StateCode.ParseMergeCells:
			bResult = handleElementEndMergeCells(uri, qName);
			break;
		case StateCode.ParseChartSheet:
			bResult = handleElementEndChartBase(uri, qName);
			break;
		case StateCode.ParseSheetView:
			bResult = handleElementEndView(uri, qName);
			break;
		case StateCode.ParseRow:
			bResult = handleElementEndRow(uri, qName);
			break;
		case StateCode.ParseValue:
			bResult = handleElementEndCell(uri, qName);
			break;
		case StateCode.ParseRichTextInline:
			bResult = handleElementEndIS(uri, qName);
			break;
		case StateCode.ParseRichTextRun:
			bResult = handleElementEndR(uri, qName);
			break;
		case StateCode.ParsePhoneticRun:
			bResult = handleElementEndRPH(uri, qName);
			break;
		default:
			// Ignore all other tags.
			break;
		}
		return bResult;
	}

	protected boolean handleElementEndBase(String uri, String qName) {
		// Ending "worksheet"
		if (qName.compareTo("worksheet") == 0) {
			m_state = StateCode.ParseInit;
			// init merged
			if(m_sheet != null) {
				// Merged regions are added without init in parseMerge and set up once here, at the
				// end of the worksheet.
				m_sheet.InitMerges();
			} 
		}
		return true;
	}


	protected boolean handleElementEndCell(String uri, String qName) {
		// The value is applied only at the end of the cell. By then <v>, <f> and any inline string
		// text have all been gathered, and m_formula is complete.
		if (qName.compareTo("c") == 0) {
			// end of the cell
			m_state = StateCode.ParseRow;
			// indicate the cell has set a value
			addValueToCell(m_value);
			resetValue();
		} else if (qName.compareTo("v") == 0) {
			// end of the value
			m_addValue = false;
		} else if (qName.compareTo("f") == 0) {
			m_addValue = false;
			// Formula text may come in several character events; parseFormula joins them.
			// resetValue then clears it so that it does not mix with the following <v> text.
			parseFormula(m_value);
			resetValue();
		}
		return true;
	}

	protected boolean handleElementEndChartBase(String uri, String qName) {
		if (qName.compareTo("chartsheet") == 0) {
			// Ending "chartsheet
			m_state = StateCode.ParseInit;
		}

		return true;
	}

	protected boolean handleElementEndCols(String uri, String qName) {
		// Ending cols
		if (qName.compareTo("cols") == 0) {
			m_state = StateCode.ParseWorksheet;
		}
		return true;
	}

	protected boolean handleElementEndIS(String uri, String qName) {
		if (qName.compareTo("t") == 0) {
			m_addValue = false;
		} else if (qName.compareTo("is") == 0) {
			// end rich text
			m_state = StateCode.ParseValue;
		} else {
			// other tags
		}
		return true;
	}

	protected boolean handleElementEndMergeCells(String uri, String qName) {
		// Ending mergeCells
		if (qName.compareTo("mergeCells") == 0) {
			m_state = StateCode.ParseWorksheet;
		}
		return true;
	}

	protected boolean handleElementEndR(String uri, String qName) {
		if (qName.compareTo("t") == 0) {
			m_addValue = false;
		} else if (qName.compareTo("r") == 0) {
			// end rich text run
			m_state = StateCode.ParseRichTextInline;
		} else {
			// other tags
		}

		return true;
	}

	protected boolean handleElementEndRPH(String uri, String qName) {
		if (qName.compareTo("t") == 0) {
			m_addValue = false;
		} else if (qName.compareTo("rPh") == 0) {
			// end phonetic run
			m_state = StateCode.ParseRichTextInline;
		} else {
			// other tags
		}
		return true;
	}

	protected boolean handleElementEndRow(String uri, String qName) {
		if (qName.compareTo("row") == 0) {
			m_state = StateCode.ParseSheetData;
		}
		return true;
	}

	protected boolean handleElementEndSheet(String uri, String qName) {
		if (qName.compareTo("sheetData") == 0) {
			m_state = StateCode.ParseWorksheet;
		}
		return true;
	}

	protected boolean handleElementEndView(String uri, String qName) {
		if (qName.compareTo("sheetView") == 0) {
			m_state = StateCode.ParseSheetViews;
		}
		return true;
	}

	protected boolean handleElementEndViews(String uri, String qName) {
		// ending the sheetViews
		if (qName.compareTo("sheetViews") == 0) {
			m_state = StateCode.ParseWorksheet;
		}
		return true;
	}

	/** Handle the starting event */
	@Override
	protected boolean HandleElementStart(String namespaceUri, String localName,
			Attributes attributes) {
		boolean bResult = true;

		switch (m_state) {
		case StateCode.ParseInit:
		// Unknown states take the same path as ParseInit.
		default:
			if (localName.compareTo("worksheet") == 0) {
				m_state = StateCode.ParseWorksheet;
			} else if (localName.compareTo("chartsheet") == 0) {
				m_state = StateCode.ParseChartSheet;
				m_bChartSheet = true;
				// set the chart sheet
				if (m_sheet != null) {
					m_sheet.setChartSheet(true);
				}
			}
			break;
		case StateCode.ParseWorksheet:
			// Top level tags
			bResult = handleElementStartBase(namespaceUri, localName, attributes);
			break;
		case StateCode.ParseSheetData:
			// ROW DATA
			bResult = handleElementStartSheet(namespaceUri, localName,
					attributes);
			break;
		case StateCode.ParseMergeCells:
			// Merge cells
			bResult = handleElementStartMergeCells(namespaceUri, localName,
					attributes);
			break;
		case StateCode.ParseCols:
			// Cols Tag
			bResult = handleElementStartCols(namespaceUri, localName, attributes);
			break;
		case StateCode.ParseSheetViews:
			// Sheet View
			bResult = handleElementStartViews(namespaceUri, localName,
					attributes);
			break;

		case StateCode.ParseChartSheet:
			bResult = handleElementStartChartBase(namespaceUri, localName,
					attributes);
			break;
		case StateCode.ParseRow:
			// the row data
			bResult = handleElementStartRow(namespaceUri, localName, attributes);
			break;
		case StateCode.ParseValue:
			// the cell
			bResult = handleElementStartCell(namespaceUri, localName, attributes);
			break;
		case StateCode.ParseRichTextInline:
			bResult = handleElementStartIS(namespaceUri, localName, attributes);
			break;
		case StateCode.ParseSheetView:
			// Sheet View
			bResult = handleElementStartView(namespaceUri, localName, attributes);
			break;
		case StateCode.ParseRichTextRun:
			bResult = handleElementStartR(namespaceUri, localName, attributes);
			break;
		case StateCode.ParsePhoneticRun:
			bResult = handleElementStartRPH(namespaceUri, localName, attributes);
			break;
		}
		return bResult;
	}

	protected boolean handleElementStartBase(String namespaceUri,
			String localName, Attributes attributes) {
		// children of "worksheet"
		if (localName.compareTo("sheetData") == 0) {
			m_state = StateCode.ParseSheetData;
		} else if (localName.compareTo("cols") == 0) {
			m_state = StateCode.ParseCols;
		} else if (localName.compareTo("drawing") == 0) {
			// Set even if the element has no r:id. In that case hasDrawing can be true while
			// getDrawingsCount is 0.
			m_bDrawing = true;
			handleDrawing(attributes);
		} else if (localName.compareTo("sheetViews") == 0) {
			m_state = StateCode.ParseSheetViews;
		} else if (localName.compareTo("sheetFormatPr") == 0) {
			setDefaultValue(attributes);
		} else if (localName.compareTo("mergeCells") == 0) {
			m_state = StateCode.ParseMergeCells;
		} else {
			// other tags are ignored
		}

		return true;
	}
	
	protected boolean handleElementStartCell(String namespaceUri,
			String localName, Attributes attributes) {
		if (localName.compareTo("v") == 0) {
			m_addValue = true;
		} else if (localName.compareTo("f") == 0) {
			m_addValue = true;
		} else if (localName.compareTo("is") == 0) {
			// Inline Strings
			m_state = StateCode.ParseRichTextInline;
		} else {
			// other tags
		}
		return true;
	}

	protected boolean handleElementStartChartBase(String namespaceUri,
			String localName, Attributes attributes) {
		if (localName.compareTo("drawing") == 0) {
			m_bDrawing = true;
			handleDrawing(attributes);
		}
		return true;
	}

	protected boolean handleElementStartCols(String namespaceUri,
			String localName, Attributes attributes) {
		if (localName.compareTo("col") == 0) {
			// get min and max and width
			parseColWidth(attributes);
		}
		return true;
	}

	protected boolean handleElementStartIS(String namespaceUri,
			String localName, Attributes attributes) {
		if (localName.compareTo("t") == 0) {
			m_addValue = true;
		} else if (localName.compareTo("r") == 0) {
			// rich text run
			m_state = StateCode.ParseRichTextRun;
		} else if (localName.compareTo("rPh") == 0) {
			// Phonetic Run
			m_state = StateCode.ParsePhoneticRun;
		} else {
			// other tags
		}
		return true;
	}

	protected boolean handleElementStartMergeCells(String namespaceUri,
			String localName, Attributes attributes) {
		// a merged cell range
		if (localName.compareTo("mergeCell") == 0) {
			// get attributes of ref
			parseMerge(attributes);
		}
		return true;
	}

	protected boolean handleElementStartR(String namespaceUri,
			String localName, Attributes attributes) {
		if (localName.compareTo("t") == 0) {
			m_addValue = true;
		}

		return true;
	}

	protected boolean handleElementStartRPH(String namespaceUri,
			String localName, Attributes attributes) {
		if (localName.compareTo("t") == 0) {

		}
		return true;
	}

	protected boolean handleElementStartRow(String namespaceUri,
			String localName, Attributes attributes) {
		if (localName.compareTo("c") == 0) {
			// reset cell type
			m_cellType = CellType.N;

			// reset formula
			m_formula = null;

			m_state = StateCode.ParseValue;
			// handle cell
			handleCell(attributes);
		}
		// ignore other tags
		return true;
	}

	protected boolean handleElementStartSheet(String namespaceUri,
			String localName, Attributes attributes) {
		// Any child of sheetData other than row stops the parse with EBadXml.
		if (localName.compareTo("row") == 0) {
			m_state = StateCode.ParseRow;
			// handle row
			handleRow(attributes);
		} else {
			m_err = EParseErr.EBadXml;
			return false;
		}
		return true;
	}

	protected boolean handleElementStartView(String namespaceUri,
			String localName, Attributes attributes) {
		if (localName.compareTo("pane") == 0) {
			parsePane(attributes);
		}
		return true;
	}

	protected boolean handleElementStartViews(String namespaceUri,
			String localName, Attributes attributes) {
		if (localName.compareTo("sheetView") == 0) {
			parseSheetView(attributes);
			m_state = StateCode.ParseSheetView;
		}
		return true;
	}
	
	/*
	 * <row r="96" spans="1:5"> <c r="A96"> <v>0</v> </c> <c r="B96"> <v>1</v>
	 * </c> <c r="C96" t="inlineStr"> <is> <t></t> </is> </c> <c r="D96"
	 * t="inlineStr"> <is> <t></t> </is> </c> <c r="E96" t="inlineStr"> <is>
	 * <t></t> </is> </c> <c r="F96" t="inlineStr"> <is> <t></t> </is> </c> <c
	 * r="G96"> <v>0</v> </c> <c r="H96"> <v>0</v> </c> </row>
	 *
	 * <row r="99" spans="1:3"> <c r="A99" t="s"> <v>0</v> </c> <c r="B99"> <v>2</v>
	 * </c> <c r="C99" t="inlineStr"> <is> <t t="inlineStr"></t> </is> </c> <c
	 * r="D99"> <f>Sheet1!A1</f> <v>2</v> </c> </row>
	 *
	 * <row r="98" spans="1:1"> <c r="A98" t="inlineStr"> <is> <t
	 * xml:space="preserve"></t> </is> </c> </row>
	 *
	 * Rows at index 65535 or above are ignored.
	 */
	protected void handleRow(Attributes attributes) {
		// first reset the row
		m_row = null;
		// first row starts from 0;
		int nIndex = -1;
		// A row with no "r" attribute takes the index after the previous row. A written index is
		// used only when it is past the current one, so row indices never go back. For example,
		// r="96" gives index 95.
		String strS = null;
		boolean bCustomFormat = false;
		String strHT = null;
		String strHidden = null;
		boolean bSetHT = false;
		boolean bSetHidden = false;

		// find r
		int iIndex = attributes.getIndex("r");
		if (-1 != iIndex) {
			nIndex = Integer.valueOf(attributes.getValue(iIndex)) - 1;
		}

		// find s
		iIndex = attributes.getIndex("s");
		if (-1 != iIndex) {
			strS = attributes.getValue(iIndex);
		}

		// find customFormat
		iIndex = attributes.getIndex("customFormat");
		if (-1 != iIndex
				&& "true".equals(attributes.getValue(iIndex))) {
			bCustomFormat = true;
		}

		// find ht
		iIndex = attributes.getIndex("ht");
		if (-1 != iIndex) {
			strHT = attributes.getValue(iIndex);
			bSetHT = true;
		}

		// find hidden
		iIndex = attributes.getIndex("hidden");
		if (-1 != iIndex) {
			strHidden = attributes.getValue(iIndex);
			bSetHidden = true;
		}

		++m_rowID;
		if (nIndex != -1 && nIndex > m_rowID) {
			m_rowID = nIndex;
		}

		// Rows at index 65535 or more get no row; m_row stays null and their cells are ignored.
		if (m_rowID < 65535) {
			m_row = m_sheet.createRow(m_rowID);

			if (bSetHT) {
				float fHeight = Float.valueOf(strHT);
				m_row.setHeightInPoints(fHeight);
			}

			// The row style is applied only when customFormat is "true" and an "s" attribute is
			// present.
			if (bCustomFormat && strS != null) {
				// now find the style s
				int styleIndex = Integer.valueOf(strS);
				if (styleIndex >= 0
						&& styleIndex < m_workbook.getNumCellStyles()) {
					HSSFCellStyle style = m_stylesParser
							.getStyle(styleIndex);
					if (style != null) {
						m_row.setRowStyle(style);
					}
				}
			}

			// Only the exact value "1" hides the row; "true" and other values are ignored.
			if (bSetHidden && "1".equals(strHidden)) {
				m_row.setZeroHeight(true);
			}
		}
	}

	public boolean hasDrawing() {
		return m_bDrawing;
	}

	/** Opens the zip entry of this sheet */
	@Override
	protected boolean openZipEntry() {
		boolean bResult = false;
		// open the current Zip Entry
		if (m_zip != null && m_zipEntry != null) {
			bResult = m_zip.openStream(m_zipEntry);
		}

		return bResult;
	}

	/** Method setDefaultValue(), set the default column and row */
	protected void setDefaultValue(Attributes attributes) {
		if (m_sheet != null) {
			// find the attribute of defaultColWidth
			String strValue = attributes.getValue("defaultColWidth");
			if (strValue != null) {
				// The width is rounded to whole characters. For example 8.43 becomes 8.
				int nValue = Math.round(Float.valueOf(strValue));
				m_sheet.setDefaultColumnWidth(nValue);
			}

			// find the attribute of defaultRowHeight
			strValue = attributes.getValue("defaultRowHeight");
			if (strValue != null) {
				float fValue = Float.valueOf(strValue);
				m_sheet.setDefaultRowHeightInPoints(fValue);
			}
		}
	}

	/** Method parseColWidth(), find width of ColumnIndex[min..max] */
	protected void parseColWidth(Attributes attributes) {
		if (m_sheet != null && !m_bSkipWidth) {
			int iIndexMin = -1;
			int iIndexMax = -1;
			int width = 0;

			// Find the min
			int iIndex = attributes.getIndex("min");
			if (-1 != iIndex) {
				iIndexMin = Integer.valueOf(attributes.getValue(iIndex)) - 1;
			} else {
				return;
			}

			// find the max
			iIndex = attributes.getIndex("max");
			if (-1 != iIndex) {
				iIndexMax = Integer.valueOf(attributes.getValue(iIndex)) - 1;
			} else {
				return;
			}

			// find the width
			iIndex = attributes.getIndex("width");
			if (-1 != iIndex) {
				double value = Double.valueOf(attributes.getValue(iIndex));
				// The width is stored in 1/256ths of a character. For example 8.43*256=2158.08
				// truncates to 2158.
				width = (int) (value * 256);
			} else {
				return;
			}

			// Only column ranges that start at index 50 or lower are applied. Each range is capped
			// at 51 columns; for example min=1,max=1000 sets columns 0..50.
			if (iIndexMin <= 50) {
				// at most 51 columns are set per range
				if ((iIndexMax - iIndexMin) > 50) {
					iIndexMax = iIndexMin + 50;
				}
				for (int i = iIndexMin; i <= iIndexMax; ++i) {
					m_sheet.setColumnWidth(i, width);
				}
			} else {
				m_bSkipWidth = true;
				return;
			}
		}
	}

	/** Method parseFormula(), build the formula */
	protected void parseFormula(String strValue) {
		if (strValue != null) {
			if (m_formula != null) {
				m_formula = m_formula.concat(strValue);
			} else {
				m_formula = new String(strValue);
			}
		}
	}

	/** Method parseMerge(), add the merged range given by the ref attribute */
	protected void parseMerge(Attributes attributes) {
		if (m_sheet != null) {
			// first find the ref
			int iIndex = attributes.getIndex("ref");
			if (-1 != iIndex) {
				String strRef = attributes.getValue(iIndex);
				String[] strValue = strRef.split(":");
				if (strValue.length == 2) {
					// Both ends are clamped to column IV before parsing, so ranges that reach past
					// column 255 still get added.
					String secondCell = mergeCellOverflow(strValue[0]);
					String lastCell = mergeCellOverflow(strValue[1]);
					CellRangeAddress rg = CellRangeAddress.valueOf(secondCell
							+ ":" + lastCell);
					if (rg != null) {
						m_sheet.addMergedRegionWithoutInit(rg);
					}
				}
			}
		}
	}
	
	// Clamps a column beyond IV (index 255) to IV
	private String mergeCellOverflow(String cellRef) {
		String cell = cellRef;
		// Deleted references ("#REF!") throw, which stops this merge entry.
		if (cellRef.endsWith("#REF!")) {
			throw new IllegalArgumentException("Cell reference invalid: "
					+ cellRef);
		}
		String[] parts = CellReference.separateRefParts(cellRef);

        // The ref must contain at least the column name
        String colRef = parts[1];
        
        if (colRef.length() < 1) {
			throw new IllegalArgumentException(
					"Invalid Formula cell reference: '" + cellRef + "'");
		}

        boolean isColAbs = false;
        if (colRef.charAt(0) == '$') {
            isColAbs = true;
        }
        
        // The '$' is removed only to find the column index. The replacement below works on the
        // full reference, so a '$' before the column is kept.
        if(isColAbs)
        	colRef = colRef.substring(1);
        
        int rightMost = CellReference.convertColStringToIndex(colRef);
        if(rightMost > 255) {
        	// For example "IW3" (index 256) becomes "IV3". replace swaps every match of the column
        	// text in the reference.
        	cell = cellRef.replace(colRef, "IV");
        }
		return cell;
	}

	/** Method parsePane(), get the panel detail of sheetview */
	protected void parsePane(Attributes attributes) {
		if (m_sheet != null) {
			// Find the attribute state
			int iIndexState = attributes.getIndex("state");
			if (-1 != iIndexState) {
				String strState = attributes.getValue(iIndexState);
				// Only frozen panes are applied; split panes that are not frozen are ignored.
				boolean bFreeze = strState.compareTo("frozenSplit") == 0
						|| strState.compareTo("frozen") == 0;
				if (bFreeze) {
					int left = 0;
					int top = 0;
					int xSplit = 0;
					int ySplit = 0;
					int iIndex;

					// Now get the xSplit attribute
					iIndex = attributes.getIndex("xSplit");
					if (-1 != iIndex) {
						Double value = Double.parseDouble(attributes
								.getValue(iIndex));
						xSplit = value.intValue();
					}

					// Now get the ySplit attribute
					iIndex = attributes.getIndex("ySplit");
					if (-1 != iIndex) {
						Double value = Double.parseDouble(attributes
								.getValue(iIndex));
						ySplit = value.intValue();
					}

					// find the leftmost column
					iIndex = attributes.getIndex("topLeftCell");
					if (-1 != iIndex) {
						left = getCellIndex(attributes.getValue(iIndex));
					}
					// The top visible row is taken from ySplit, not from the row part of
					// topLeftCell. Only the column of topLeftCell is used.
					top = ySplit;
					m_sheet.createFreezePane(xSplit, ySplit, left, top);
				}
			}
		}
	}

	/** Method parseSheetView(), get the gridline value */
	protected void parseSheetView(Attributes attributes) {
		if (m_sheet != null) {
			int iIndex = attributes.getIndex("showGridLines");
			if (-1 == iIndex) {
				// use default = true
				m_sheet.setGridVisible(true);
			} else {
				// Any value other than exactly "0" shows gridlines, so "false" still shows them.
				int nCompare = attributes.getValue(iIndex).compareTo("0");
				if (nCompare != 0) {
					m_sheet.setGridVisible(true);
				} else {
					m_sheet.setGridVisible(false);
				}
			}
		}
	}

	/** Method setFormula(), set the formula */
	protected void setFormula() {
		if (m_formula != null) {
			try {
				// When the formula cannot be set, the cell is still marked as a formula cell (type
				// 2).
				m_cell.setCellFormula(m_formula);
			} catch (Exception e) {
				// formula cell type
				m_cell.setCellType(2);
			}
		}
	}

}
