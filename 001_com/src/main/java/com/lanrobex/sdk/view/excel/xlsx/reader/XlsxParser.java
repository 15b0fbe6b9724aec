/*
 * Reads an Excel 2007 (xlsx) package into an HSSFWorkbook model. The caller first runs init to
 * open the zip archive, may set a loader and a listener, and then calls parse. parse walks the
 * package in a fixed order: package relationships, workbook relationships, workbook, shared
 * strings, theme, styles, and then each sheet with its drawings and comments. Each step stores its
 * parser in a field that later steps read, so the steps cannot be reordered freely. Progress
 * climbs on a 0 to 10000 scale and is passed on to the loader.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import android.graphics.Paint;

import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.view.excel.document.XlsxDocumentLoader;
import com.lanrobex.sdk.view.excel.util.TempFilesPackage;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFClientAnchor;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFPatriarch;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRow;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSimpleShape;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

import java.io.IOException;

/**
 * 处理整个Excel 2007文件。
 */
public class XlsxParser {
	
	/**
	 * 解压缩的xlsx文件: "MSZipFile.java"
	 */
	protected MSZipFile m_zip = null;

	/**
	 * 文档关系 "_rels/.rels"
	 */
	protected XlsxStreamNames m_docRels = null;

	/**
	 * 定义名称
	 */
	protected XlsxDefinedNames m_defNames;

	/**
	 * 工作簿: HSSFWorkbook
	 */
	protected HSSFWorkbook m_workbook = null;
	/**
	 * 工作簿关系
	 */
	protected XlsxWorkbookRelsParser m_WorkbookRels = null;
	/**
	 * 共享字符串
	 */
	protected XlsxStringsParser m_sharedStrings = null;
	/**
	 * 主题
	 */
	protected XlsxThemeParser m_theme = null;
	/**
	 * 样式
	 */
	protected XlsxStylesParser m_styles;
	
	/**
	 * 文档加载器
	 */
	protected XlsxDocumentLoader m_loader = null;
	/**
	 * 数据加载监听
	 */
	protected LoadListener loadListener = null;
	
	/**
	 * 临时文件包
	 */
	private TempFilesPackage m_tempFiles;

	/**
	 * 读取进度
	 */
	protected int m_progress = 0;

	/**
	 * XlsxParser默认构造器
	 */
	public XlsxParser() {
		// Only these references are reset here; m_defNames, m_styles and m_tempFiles keep their
		// default null until init and parse assign them.
		m_zip = null;
		m_docRels = null;
		m_workbook = null;
		m_WorkbookRels = null;
		m_sharedStrings = null;
		m_theme = null;

		m_loader = null;
		loadListener = null;
		m_progress = 0;
	}

	/**
	 * 获取读取进度。
	 * @return 读取进度
	 */
	public int getProgress() {
		// The value follows the 0 to 10000 scale that parse steps through, and it reaches 10000
		// only after every sheet has been read.
		return m_progress;
	}
	
	/**
	 * 获取工作簿对象。
	 * @return HSSFWorkbook类型对象
	 */
	public HSSFWorkbook getWorkbook(){
		return m_workbook;
	}
	
	/**
	 * 为解析准备。
	 * @param filename 文件路径
	 * @param tmpFilePackage 临时文件包
	 * @return 是否初始化成功
	 */
	public boolean init(String filename , TempFilesPackage tmpFilePackage) {
		// Returns true only when the archive loads. If load throws IOException, m_defNames stays
		// unset, and parse then returns false at its first check.
		boolean loadfile = false;
		if (filename != null) {
			m_zip = new MSZipFile();
			try {
				m_zip.load(filename);
				m_defNames = new XlsxDefinedNames();
				m_tempFiles = tmpFilePackage;
				loadfile = true;
			} catch (IOException e) {
			}
		}
		return loadfile;
	}
	
	/**
	 * 设置并更新读取进度。
	 * @param progress 读取进度
	 */
	public void setProgress(int progress) {
		m_progress = progress;
		// The loader is optional; without one, the value is only stored for getProgress.
		if(m_loader!=null){
			m_loader.setProgress(m_progress);
		}
	}

	/**
	 * 设置文档加载器。
	 * @param docLoader XlsxDocumentLoader类型文档加载器。
	 */
	public void setLoader(XlsxDocumentLoader docLoader) {
		this.m_loader = docLoader;
	}

	/**
	 * 设置数据加载监听。
	 * @param loadListener 加载监听
	 */
	public void setLoaderListener(LoadListener loadListener){
		this.loadListener = loadListener;
	}

	/**
	 * 解析文件
	 * 
	 * @return 是否解析成功
	 */
	public boolean parse() {
		boolean result = false;
		boolean parseStatus = false;
		// init must have succeeded first, because m_defNames is only created after the zip has
		// loaded.
		if (m_zip == null || m_defNames == null) {
			result = parseStatus;
			return result;
		}
		
		// Cancellation is checked between steps by polling the thread's interrupt flag. It stops
		// the load only when a listener is set, and that listener then gets onError with "load
		// cancel".
		if (Thread.currentThread().isInterrupted() && loadListener != null) {
			loadListener.onError("load cancel", null);
			result = parseStatus;
			return result;
		}
		// The package relationships name the workbook entry that every later step depends on, so a
		// failure here ends the parse.
		if (!parseDocRels()) {
			result = parseStatus;
			return result;
		}
		if (Thread.currentThread().isInterrupted() && loadListener != null) {
			loadListener.onError("load cancel", null);
			result = parseStatus;
			return result;
		}
		if (!parseWorkbookRels()) {
			result = parseStatus;
			return result;
		}
		if (Thread.currentThread().isInterrupted() && loadListener != null) {
			loadListener.onError("load cancel", null);
			result = parseStatus;
			return result;
		}
		// Progress milestones are 200 after the relationships, 500 after the workbook, 1000 and
		// 1200 after shared strings and theme if those parsed, and 2000 after styles; the sheets
		// then fill 2000 to 10000.
		setProgress(200);
		if (!parseWorkbook()) {
			result = parseStatus;
			return result;
		}
		if (Thread.currentThread().isInterrupted() && loadListener != null) {
			loadListener.onError("load cancel", null);
			result = parseStatus;
			return result;
		}
		setProgress(500);
		// Shared strings and theme are optional. A missing or failed one only skips its progress
		// step, while a failed styles parse stops the whole load.
		if (parseSharedStrings()) {
			if (Thread.currentThread().isInterrupted() && loadListener != null) {
				loadListener.onError("load cancel", null);
				result = parseStatus;
				return result;
			}
			setProgress(1000);
		}
		if (Thread.currentThread().isInterrupted() && loadListener != null) {
			loadListener.onError("load cancel", null);
			result = parseStatus;
			return result;
		}
		// The theme must be parsed before styles, because parseStyles hands m_theme to
		// XlsxStylesParser; m_theme is null when there is no theme part.
		if (parseTheme()) {
			setProgress(1200);
		}
		if (Thread.currentThread().isInterrupted() && loadListener != null) {
			loadListener.onError("load cancel", null);
			result = parseStatus;
			return result;
		}
		if (!parseStyles()) {
			result = parseStatus;
			return result;
		}
		setProgress(2000);

		if (Thread.currentThread().isInterrupted() && loadListener != null) {
			loadListener.onError("load cancel", null);
			result = parseStatus;
			return result;
		}

		if (!parseSheets()) {
			result = parseStatus;
			return result;
		}

		setProgress(10000);
		
		parseStatus = true;
		
		result = parseStatus;
		return result;
	}

	private boolean parseSheets() {
		boolean flag = false;
		
		// This needs the workbook and both relationship parsers from the earlier steps, since
		// parseSheet reads m_WorkbookRels and m_workbook.
		if (m_workbook == null || m_WorkbookRels == null || m_docRels == null) {
			return flag;
		}
		
		// A workbook with no sheets skips the loop, so the division by counts below never runs
		// with zero.
		int counts = m_workbook.getNumberOfSheets();
		for (int index = 0; index < counts; ++index) {
			if (Thread.currentThread().isInterrupted() && loadListener != null) {
				loadListener.onError("load cancel", null);
				return false;
			}
			HSSFSheet hssfSheet = m_workbook.getSheetAt(index);
			// parseSheet reports no failure, so once the loop finishes the method returns true
			// however each sheet went.
			parseSheet(hssfSheet, hssfSheet.getId());
			// Integer division spreads 8000 units over the sheets on top of a base of 2000. With 3
			// sheets, 8000/3 = 2666 gives 4666, 7332 and 9998, and parse then sets 10000.
			setProgress(8000 / counts * (index + 1) + 2000);
		}
		return true;
	}

	/**
	 * 解析样式。
	 * @return 是否解析成功
	 */
	private boolean parseStyles() {
		boolean flag = false;
		Runtime.getRuntime().gc();
		if (m_WorkbookRels != null) {
			// The styles path comes from the workbook relationships. If there is none, or if
			// parsing fails, the result is false and parse stops.
			String stylePath = m_WorkbookRels.getStylesPath();
			if (stylePath != null) {
				m_styles = new XlsxStylesParser(m_workbook, m_theme, stylePath);
				flag = m_styles.parse(m_zip);
			}
		}
		return flag;
	}

	/**
	 * 解析主题。
	 * @return 是否解析成功
	 */
	private boolean parseTheme() {
		boolean flag = false;
		if (m_WorkbookRels != null) {
			// m_theme stays null when the relationships list no theme part.
			String themePath = m_WorkbookRels.getThemePath();
			if (themePath != null) {
				m_theme = new XlsxThemeParser(themePath);
				flag = m_theme.parse(m_zip);
			}
		}
		return flag;
	}

	/**
	 * 解析共享字符串。
	 * @return 是否解析成功
	 */
	private boolean parseSharedStrings() {
		boolean flag = false;
		if (m_WorkbookRels != null) {
			// m_sharedStrings is handed to every XlsxSheetParser, and it stays null when the
			// workbook has no shared strings part.
			String sstPath = m_WorkbookRels.getSStringsPath();
			if (sstPath != null) {
				m_sharedStrings = new XlsxStringsParser(sstPath);
				flag = m_sharedStrings.parse(m_zip);
			}
		}
		return flag;
	}
	
	/**
	 * 解析工作簿。
	 * @return 是否解析成功
	 */
	private boolean parseWorkbook() {
		Runtime.getRuntime().gc();
		// m_docRels is non-null here because parse reaches this step only after parseDocRels
		// succeeded. getWorkbook gives the workbook entry path, such as xl/workbook.xml.
		XlsxWorkbookParser workbookParser = new XlsxWorkbookParser(
				m_docRels.getWorkbook(), m_defNames,
				m_tempFiles);
		boolean flag = workbookParser.parse(m_zip);
		m_workbook = workbookParser.getWorkbook();
		return flag;
	}
	
	/**
	 * 解析工作簿关系。
	 * @return 是否解析成功
	 */
	private boolean parseWorkbookRels() {
		boolean flag = false;
		if (m_docRels != null) {
			m_WorkbookRels = new XlsxWorkbookRelsParser(m_docRels);
			// Targets in the workbook relationships are relative to the workbook's folder, so that
			// folder (for example xl/) becomes the base path; it is null when the workbook path
			// has no folder.
			String workbookRoot = m_docRels.getWorkbookRoot();
			m_WorkbookRels.setBasePath(workbookRoot);
			flag = m_WorkbookRels.parse(m_zip);
		}
		return flag;
	}
	
	/**
	 * 解析文档关系。
	 * @return 是否解析成功
	 */
	private boolean parseDocRels() {
		// Reads _rels/.rels to find the main document entry.
		m_docRels = new XlsxStreamNames();
		return m_docRels.parse(m_zip);
	}

	/**
	 * 解析工作表。
	 * @param hssfSheet 工作表， HSSFSheet类型对象
	 * @param sheetId 工作表id
	 */
	private void parseSheet(HSSFSheet hssfSheet, String sheetId) {
		if (hssfSheet != null && sheetId != null) {
			// The sheet id is a relationship id, which the workbook relationships map to the
			// sheet's entry path.
			String workbookId = m_WorkbookRels.getByRef(sheetId);
			if (workbookId != null) {
				// Sheet relationships are read before the cells so that drawings and comments can
				// be resolved afterwards.
				XlsxSheetRelsParser sheetRelsParser = new XlsxSheetRelsParser(
						workbookId);
				// 解析工作表关系
				sheetRelsParser.parse(m_zip);
				XlsxSheetParser sheetParser = new XlsxSheetParser(m_workbook,
						hssfSheet, m_sharedStrings, m_styles, workbookId);
				// Each sheet parser gets an equal slice of 7500 progress units, for example 2500
				// each for 3 sheets, and reports through this parser as its parent.
				int range = 7500 / m_workbook.getNumberOfSheets();
				sheetParser.setParent(this);
				sheetParser.setRange(range);
				sheetParser.parse(m_zip);
				
				// Any exception from drawings or comments is caught here, so the cell data already
				// parsed for the sheet stays. Errors from the comments part are dropped without
				// printing.
				try {
					parseDrawings(sheetParser, sheetRelsParser, hssfSheet);
					String commentsPath = sheetRelsParser.getCommentsPath();
					// Sheets without a comments relationship stop after their drawings.
					if(commentsPath == null) return;
					try {
						XlsxCommentParser commentParser = new XlsxCommentParser(
								commentsPath);
						commentParser.parse(m_zip);
						commentParser.addComments(hssfSheet);
					} catch (Exception e) {

					}
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		}
	}
	
	/**
	 * 解析工作表绘图(图片，图表) 。
	 * @param xlsxsheetparser 工作表解析器，XlsxSheetParser
	 * @param xlsxsheetrelsparser 工作表关系解析器，XlsxSheetRelsParser
	 * @param hssfsheet 工作表，HSSFSheet
	 */
	private void parseDrawings(final XlsxSheetParser xlsxsheetparser,
			final XlsxSheetRelsParser xlsxsheetrelsparser,
			final HSSFSheet hssfsheet) {
		if (xlsxsheetparser != null && xlsxsheetrelsparser != null
				&& hssfsheet != null) {
			// Each drawing id found on the sheet is resolved to a drawing entry through the sheet
			// relationships, and that drawing's pictures and charts are then added to the sheet.
			if (xlsxsheetparser.hasDrawing()) {
				int drawingCount = xlsxsheetparser.getDrawingsCount();
				if (drawingCount > 0) {
					for (int drawingIndex = 0; drawingIndex < drawingCount; ++drawingIndex) {
						String drawingId = xlsxsheetparser
								.getDrawingID(drawingIndex);
						if (drawingId != null) {
							String drawingEntryName = xlsxsheetrelsparser
									.getByRef(drawingId);
							if (drawingEntryName != null) {
								XlsxFDParser fDParser = new XlsxFDParser(
										drawingEntryName);
								fDParser.parse(m_zip);

								// 处理图片
								int imageNum = fDParser.getNumImages();
								for (int imageIdx = 0; imageIdx < imageNum; ++imageIdx) {
									String imageId = fDParser.getImage(imageIdx);
									XlsxFDParser.Anchor anchor = fDParser
											.getImageAnchor(imageIdx);
									// One-cell anchors get their end cell computed here, before
									// conversion; two-cell anchors pass through unchanged.
									setOneCellAnchorEnd(hssfsheet, anchor);

									if (imageId != null) {
										parseImage(hssfsheet, imageId, anchor,
												drawingEntryName);
									}
								}
								// 处理图表
								int chartsNum = fDParser.getNumCharts();
								for (int chartIndex = 0; chartIndex < chartsNum; ++chartIndex) {
									String chartId = fDParser
											.getChart(chartIndex);
									XlsxFDParser.Anchor anchor = fDParser
											.getChartAnchor(chartIndex);
									setOneCellAnchorEnd(hssfsheet, anchor);
									if (chartId != null) {
										parseChart(hssfsheet, chartId, anchor,
												drawingEntryName);
									}
								}

							}
						}
					}
					return;
				}
			}
		}
	}

	/**
	 * 解析工作表图表
	 * @param hssfsheet 工作表，HSSFSheet
	 * @param chartId 图表id
	 * @param anchor 文件锚，Anchor
	 * @param drawingEntryName 绘图名称
	 */
	private void parseChart(final HSSFSheet hssfsheet, final String chartId,
			final XlsxFDParser.Anchor anchor, final String drawingEntryName) {

		if (hssfsheet != null && chartId != null && drawingEntryName != null) {
			// The drawing's own relationships map the chart id to the chart entry, and they are
			// re-read for every chart.
			XlsxDrawingRelsParser drawingRelParser = new XlsxDrawingRelsParser(
					drawingEntryName);
			// 解析绘图关系
			drawingRelParser.parse(m_zip);
			String chartURL = drawingRelParser.getByRef(chartId);
			if (chartURL != null) {
				HSSFClientAnchor hssfanchor;
				XlsxChartParser chartParser = new XlsxChartParser(m_workbook,
						hssfsheet, chartURL, m_theme);
				// 解析图表
				try {
					// Catching Throwable, including OutOfMemoryError, skips only this chart; the
					// sheet and its other drawings keep loading.
					chartParser.parse(m_zip);

					// 创建图形(点，线等) 用于显示图表
					HSSFPatriarch patriarch = hssfsheet
							.createDrawingPatriarch();
					// The anchor is built from the xlsx offsets in EMU and then rewritten in place
					// to xls units.
					hssfanchor = new HSSFClientAnchor(anchor.colOff1,
							anchor.rowOff1, anchor.colOff2, anchor.rowOff2,
							(short) anchor.col1, anchor.row1,
							(short) anchor.col2, anchor.row2);

					// 已存在的是Excel xlsx的锚的单位，这可能并不匹配为Excel xls的锚。
					// 我们需要转换x和y的东西。
					convertXlsxAnchorToXls(hssfsheet, hssfanchor);

					// 初始化形状，类型5为图表
					HSSFSimpleShape simpleShape = new HSSFSimpleShape(null,
							hssfanchor);
					simpleShape.setShapeType(5);
					patriarch.addShape(simpleShape);
					
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (Throwable e){
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * 解析图片。
	 * @param hssfsheet 工作表，HSSFSheet
	 * @param imageId 图片id
	 * @param anchor 文件锚，Anchor
	 * @param drawingEntryName 绘图名称
	 */
	private void parseImage(final HSSFSheet hssfsheet, final String imageId,
			final XlsxFDParser.Anchor anchor, final String drawingEntryName) {
		if (hssfsheet != null && imageId != null && drawingEntryName != null) {
			XlsxDrawingRelsParser drawingRelParser = new XlsxDrawingRelsParser(
					drawingEntryName);
			// 解析绘图关系
			drawingRelParser.parse(m_zip);
			// When the id resolves to no image entry, the picture is skipped.
			String imageURL = drawingRelParser.getByRef(imageId);
			if (imageURL != null) {
				XlsxImageParser imageParser = new XlsxImageParser(imageURL);
				// 解析图片数据
				imageParser.parse(m_zip);
				byte[] pictureData = imageParser.getImageData();

				// 创建图形(点，线等) 用于显示图片
				HSSFPatriarch patriarch = hssfsheet.createDrawingPatriarch();
				HSSFClientAnchor hssfanchor = new HSSFClientAnchor(
						anchor.colOff1, anchor.rowOff1, anchor.colOff2,
						anchor.rowOff2, (short) anchor.col1, anchor.row1,
						(short) anchor.col2, anchor.row2);

				// 已存在的是Excel xlsx的锚的单位，这可能并不匹配为Excel xls的锚。
				// 我们需要转换x和y的东西。
				convertXlsxAnchorToXls(hssfsheet, hssfanchor);
				hssfanchor.setAnchorType(3);

				// 根据图片的URL信息得到该图片的格式类型
				HSSFWorkbook workbook = hssfsheet.getWorkbook();
				int pictype;
				// The format comes from the suffix of the lowercased entry name, so
				// xl/media/image1.PNG maps to type 6 the same as a png.
				String imageUrlLower = imageURL.toLowerCase();
				if (imageUrlLower.endsWith("jpg")
						|| imageUrlLower.endsWith("jpeg")) {
					pictype = 5;
				} else if (imageUrlLower.endsWith("png")) {
					pictype = 6;
				} else if (imageUrlLower.endsWith("wmf")) {
					pictype = 3;
				} else if (imageUrlLower.endsWith("emf")) {
					pictype = 2;
				} else if (imageUrlLower.endsWith("bmp")) {
					pictype = 7;
				} else {
					// 未知格式按JPEG处理
					pictype = 5;
				}
				patriarch.createPicture(hssfanchor,
						workbook.addPicture(pictureData, pictype));
			}
		}
	}

	/**
	 * 将Excel xlsx 锚位置信息单位转换为Excel xls 锚位置信息单位。
	 * @param sheet HSSFSheet工作表，HSSFSheet
	 * @param anchor 原处于Excel xlsx锚，后转换为Excel xls锚
	 */
	private void convertXlsxAnchorToXls(HSSFSheet sheet,
			HSSFClientAnchor anchor) {
		// Each corner uses the width or height of the column or row in which that corner lies,
		// because its offset is rescaled against that cell's size.
		float col1Width = getColumnWidth(sheet, anchor.getCol1());
		float row1Height = getRowHeight(sheet, anchor.getRow1());

		float col2Width = getColumnWidth(sheet, anchor.getCol2());
		float row2Height = getRowHeight(sheet, anchor.getRow2());

		int EMU = 12700;

		// Example: dx1 = 254000 EMU is 20 points. With a start column width of 64 it becomes
		// round(20 / 64 * 1024) = 320, so x offsets scale to 1024 per column width and y offsets
		// to 256 per row height.
		int dx1 = Math.round(anchor.getDx1() / EMU / col1Width * 1024);
		int dy1 = Math.round(anchor.getDy1() / EMU / row1Height * 256);
		int dx2 = Math.round(anchor.getDx2() / EMU / col2Width * 1024);
		int dy2 = Math.round(anchor.getDy2() / EMU / row2Height * 256);

		anchor.setDx1(dx1);
		anchor.setDx2(dx2);
		anchor.setDy1(dy1);
		anchor.setDy2(dy2);

	}

	/**
	 * A one-cell anchor gives its size instead of an end cell: the end cell and its offsets (EMU,
	 * 12700 per point) are found by walking the column widths and row heights from its start.
	 */
	private void setOneCellAnchorEnd(final HSSFSheet sheet, final XlsxFDParser.Anchor anchor) {
		// Only one-cell anchors are changed; null anchors and two-cell anchors keep their end.
		if (anchor == null || !anchor.oneCell) {
			return;
		}
		int EMU = 12700;
		// The end lies extCx past the start offset. The loop subtracts whole column widths, each
		// taken as width times 12700, until the remainder fits in a column. Example: with offset
		// 0, extCx 1270000 and columns 64 wide (812800), one column is subtracted, giving col2 =
		// col1 + 1 with offset 457200.
		long x = anchor.colOff1 + (long) anchor.extCx;
		int col = anchor.col1;
		// The walk stops at column 255 and row 65535, the last indexes an xls sheet holds, so an
		// oversized extent ends there with the leftover offset.
		while (col < 255 && x >= (long) getColumnWidth(sheet, col) * EMU) {
			x -= (long) getColumnWidth(sheet, col) * EMU;
			col++;
		}
		anchor.col2 = col;
		anchor.colOff2 = (int) x;
		long y = anchor.rowOff1 + (long) anchor.extCy;
		int row = anchor.row1;
		// Hidden rows have height 0, so the comparison always passes and such rows are stepped
		// over without using up any of the extent.
		while (row < 65535 && y >= (long) (getRowHeight(sheet, row) * EMU)) {
			y -= (long) (getRowHeight(sheet, row) * EMU);
			row++;
		}
		anchor.row2 = row;
		anchor.rowOff2 = (int) y;
	}

	/**
	 * 获取行高。
	 * @param sheet 工作表，HSSFSheet
	 * @param rowIndex 行索引
	 * @return 行高，隐藏行为0
	 */
	public float getRowHeight(final HSSFSheet sheet, final int rowIndex) {
		// Rows that were never created use the sheet default divided by 20, so 300 gives 15;
		// hidden rows return 0.
		HSSFRow row = sheet.getRow(rowIndex);
		return row == null ? sheet.getDefaultRowHeight() / 20
				: row.getZeroHeight() ? 0.0F : row.getHeightInPoints();
	}

	/**
	 * 获取列宽。
	 * @param sheet 工作表，HSSFSheet
	 * @param colIdx 列索引
	 * @return 列宽
	 */
	public int getColumnWidth(final HSSFSheet sheet, final int colIdx) {
		// The width of "0" under a default Paint is rounded to a whole number, and the sheet width
		// is multiplied by it and divided by 256 with rounding. Example: 2560 with a character
		// width of 7 gives (17920 + 128) / 256 = 70.
		Paint graphics = new Paint();
		int cachedDefaultCharWidth = (int) (0.5 + graphics.measureText("0"));
		int c = (sheet.getColumnWidth(colIdx, true) * cachedDefaultCharWidth + 128) / 256;
		return c;
	}
}
