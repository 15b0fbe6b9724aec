package com.lanrobex.sdk.view.poi.hssf.usermodel;

import com.lanrobex.office.compound.exception.EncryptedDocumentException;
import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.compound.olivefs.filesystem.DirectoryNode;
import com.lanrobex.office.compound.olivefs.filesystem.DocumentNode;
import com.lanrobex.office.compound.olivefs.filesystem.Entry;
import com.lanrobex.office.compound.olivefs.filesystem.OliveFSFileSystem;
import com.lanrobex.office.crypto.XlsCrypter;
import com.lanrobex.office.crypto.rc4.RC4EncryptionHeader;
import com.lanrobex.office.exceptions.PasswordInvalidException;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.view.excel.chart.HSSFChart2;
import com.lanrobex.sdk.view.excel.util.TempFilesPackage;
import com.lanrobex.sdk.view.poi.hssf.model.InternalWorkbook;
import com.lanrobex.sdk.view.poi.hssf.record.RecordInputStream;
import com.lanrobex.sdk.view.poi.hssf.record.SSTRecord;
import com.lanrobex.sdk.view.poi.hssf.record.common.UnicodeString;
import com.lanrobex.sdk.view.poi.hssf.record.crypto.Biff8EncryptionKey;
import com.lanrobex.sdk.view.poi.hssf.util.PaneInformation;
import com.lanrobex.sdk.view.poi.ss.usermodel.Workbook;
import com.lanrobex.sdk.view.poi.ss.util.CellRangeAddress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A workbook: its sheets (with names and hidden states), fonts, cell styles, number formats,
 * palette and pictures. It is read from an .xls file's "Workbook" stream (BIFF8), or built empty
 * for the xlsx reader to fill.
 */
public final class HSSFWorkbook implements Workbook {

	public static final int PICTURE_TYPE_EMF = 2;
	public static final int PICTURE_TYPE_WMF = 3;
	public static final int PICTURE_TYPE_PICT = 4;
	public static final int PICTURE_TYPE_JPEG = 5;
	public static final int PICTURE_TYPE_PNG = 6;
	public static final int PICTURE_TYPE_DIB = 7;

	/** The cell XF that a cell without its own format takes (BIFF8's 15th). */
	private static final short DEFAULT_EX_FORMAT_IDX = 15;

	private static final String WORKBOOK_STREAM = "Workbook";
	private static final String OLD_WORKBOOK_STREAM = "Book";

	private final InternalWorkbook workbook = new InternalWorkbook();
	private final List<HSSFSheet> sheets = new ArrayList<HSSFSheet>();
	private final List<String> sheetNames = new ArrayList<String>();
	/** Per sheet: 0 visible, 1 hidden, 2 very hidden. */
	private final List<Integer> sheetStates = new ArrayList<Integer>();
	private final List<HSSFFont> fonts = new ArrayList<HSSFFont>();
	private final List<HSSFCellStyle> cellStyles = new ArrayList<HSSFCellStyle>();
	private final List<HSSFPictureData> pictures = new ArrayList<HSSFPictureData>();
	/** The charts of the sheets' drawings, as the xlsx reader hands them in. */
	private final List<HSSFChart2> drawingCharts = new ArrayList<HSSFChart2>();
	private final HSSFPalette palette = new HSSFPalette();
	private final TempFilesPackage tempFiles;
	private boolean encrypted;
	private Runnable viewObserver;

	/**
	 * A new workbook without sheets, for a reader that builds it (the xlsx reader). With
	 * createDefaults it holds what a new BIFF8 workbook holds: the default font (Arial 10) and the
	 * 16 default XFs, the 16th (index 15) the format of a cell without its own.
	 */
	public HSSFWorkbook(TempFilesPackage tempFiles, boolean createDefaults) throws IOException {
		this.tempFiles = tempFiles;
		if (createDefaults) {
			createFont();
			for (int i = 0; i <= DEFAULT_EX_FORMAT_IDX; i++) {
				createCellStyle();
			}
		}
	}

	/** Reads an .xls file, reporting progress (0..10000) to the listener. */
	public HSSFWorkbook(InputStream in, TempFilesPackage tempFiles, LoadListener listener) throws IOException {
		this(new OliveFSFileSystem(in).getRoot(), true, tempFiles, false, listener);
	}

	/**
	 * Reads the workbook stream of a compound file's root. With checkEncryptionOnly, reading stops
	 * after the globals' FILEPASS record would come, and an encrypted workbook only tells so
	 * through checkEncrypted(). A full read decrypts an RC4-encrypted workbook with the password
	 * of Biff8EncryptionKey; without it, or with a wrong one, it throws EncryptedDocumentException.
	 */
	public HSSFWorkbook(DirectoryNode directory, boolean preserveNodes, TempFilesPackage tempFiles,
			boolean checkEncryptionOnly) throws IOException {
		this(directory, preserveNodes, tempFiles, checkEncryptionOnly, null);
	}

	private HSSFWorkbook(DirectoryNode directory, boolean preserveNodes, TempFilesPackage tempFiles,
			boolean checkEncryptionOnly, LoadListener listener) throws IOException {
		this.tempFiles = tempFiles;
		byte[] stream = readWorkbookStream(directory);
		new BiffReader(stream, listener).read(checkEncryptionOnly);
	}

	private static byte[] readWorkbookStream(DirectoryNode directory) throws IOException {
		DocumentNode document = null;
		for (Iterator<Entry> it = directory.getEntries(); it.hasNext();) {
			Entry e = it.next();
			if (e.isDocumentEntry() && (WORKBOOK_STREAM.equals(e.getName())
					|| (document == null && OLD_WORKBOOK_STREAM.equals(e.getName())))) {
				document = (DocumentNode) e;
			}
		}
		if (document == null) {
			throw new IllegalArgumentException("The compound file holds no Workbook stream: not an .xls file");
		}
		InputStream in = directory.createDocumentInputStream(document);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream(document.getSize());
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/** The workbook is encrypted (its globals hold a FILEPASS record). */
	public boolean checkEncrypted() {
		return encrypted;
	}

	public InternalWorkbook getWorkbook() {
		return workbook;
	}

	public TempFilesPackage getTempFiles() {
		return tempFiles;
	}

	// ---- sheets

	/** A new sheet named "SheetN" at the end. */
	public HSSFSheet createSheet() {
		return addSheet("Sheet" + (sheets.size() + 1));
	}

	/** A new sheet with the name at the end. */
	public HSSFSheet addSheet(String name) {
		HSSFSheet sheet = new HSSFSheet(this);
		sheets.add(sheet);
		sheetNames.add(name);
		sheetStates.add(0);
		return sheet;
	}

	@Override
	public int getNumberOfSheets() {
		return sheets.size();
	}

	public List<HSSFSheet> get_sheets() {
		return sheets;
	}

	/** The sheet at the index, or null outside the sheets. */
	public HSSFSheet getSheetAt(int index) {
		return index >= 0 && index < sheets.size() ? sheets.get(index) : null;
	}

	public int getSheetIndex(HSSFSheet sheet) {
		return sheets.indexOf(sheet);
	}

	/** The index of the sheet with the name (case ignored), or -1. */
	public int getSheetIndex(String name) {
		for (int i = 0; i < sheetNames.size(); i++) {
			if (sheetNames.get(i).equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public String getSheetName(int sheet) {
		return sheetNames.get(sheet);
	}

	public ArrayList<String> getSheetsName() {
		return new ArrayList<String>(sheetNames);
	}

	public boolean isSheetHidden(int sheet) {
		return sheetStates.get(sheet) == 1;
	}

	public boolean isSheetVeryHidden(int sheet) {
		return sheetStates.get(sheet) == 2;
	}

	public void setSheetHidden(int sheet, boolean hidden) {
		sheetStates.set(sheet, hidden ? 1 : 0);
	}

	/**
	 * The sheet an EXTERNSHEET entry of a formula or chart range names. The view's workbooks keep
	 * no external references: the entry is the sheet's own index; -1 when there is no such sheet.
	 */
	public int GetSheetIndexFromEXTERNSHEETREC(int externSheetIndex) {
		return externSheetIndex >= 0 && externSheetIndex < sheets.size() ? externSheetIndex : -1;
	}

	// ---- fonts, styles, formats, palette

	public HSSFFont createFont() {
		HSSFFont font = new HSSFFont((short) fonts.size());
		fonts.add(font);
		return font;
	}

	/** The font at the index, or null. */
	public HSSFFont getFontAt(short index) {
		return index >= 0 && index < fonts.size() ? fonts.get(index) : null;
	}

	public short getNumberOfFonts() {
		return (short) fonts.size();
	}

	public HSSFCellStyle createCellStyle() {
		HSSFCellStyle style = new HSSFCellStyle((short) cellStyles.size(), this);
		cellStyles.add(style);
		return style;
	}

	public int getNumCellStyles() {
		return cellStyles.size();
	}

	/** The cell style at the index, or null. */
	public HSSFCellStyle getCellStyleAt(short index) {
		return index >= 0 && index < cellStyles.size() ? cellStyles.get(index) : null;
	}

	public static short getDefaultExFormatIdx() {
		return DEFAULT_EX_FORMAT_IDX;
	}

	public HSSFDataFormat createDataFormat() {
		return new HSSFDataFormat(workbook);
	}

	public HSSFPalette getCustomPalette() {
		return palette;
	}

	/** A string of the shared-string table. */
	public String getSSTString(int index) {
		UnicodeString s = workbook.getSSTString(index);
		return s == null ? null : s.getString();
	}

	// ---- pictures and charts

	/** Adds a picture's bytes; gives its index for HSSFPatriarch.createPicture. */
	public int addPicture(byte[] data, int format) {
		pictures.add(new HSSFPictureData(data, format));
		return pictures.size() - 1;
	}

	public List<HSSFPictureData> getAllPictures() {
		return pictures;
	}

	/** Registers a chart of a sheet's drawing (the sheet's chartIndex-th) with the workbook. */
	public void initEsherForNewChart(int chartIndex, HSSFChart2 chart) {
		while (drawingCharts.size() <= chartIndex) {
			drawingCharts.add(null);
		}
		drawingCharts.set(chartIndex, chart);
	}

	// ---- view

	/** Told when the workbook's values change; null for none. */
	public void setViewObserver(Runnable observer) {
		viewObserver = observer;
	}

	/**
	 * Recalculates the formulas of the workbook. The copy has no formula evaluator: every formula
	 * cell keeps the result the file saved, and the view observer is told.
	 */
	public void recalculateFormulas(HSSFWorkbook book) {
		if (viewObserver != null) {
			viewObserver.run();
		}
	}

	// ---- the BIFF8 reader

	/** Reads the globals and the worksheets of a BIFF8 workbook stream into this workbook. */
	private final class BiffReader {
		private final byte[] stream;
		private final RecordInputStream in;
		private final LoadListener listener;
		private final Map<Integer, Integer> sheetOffsets = new HashMap<Integer, Integer>();
		private final List<int[]> xfs = new ArrayList<int[]>();
		private HSSFSheet sheet;
		private HSSFCell lastFormulaCell;
		private int sheetsRead;
		private boolean frozen;
		private int nested;

		BiffReader(byte[] stream, LoadListener listener) {
			this.stream = stream;
			in = new RecordInputStream(stream);
			this.listener = listener;
		}

		void read(boolean checkEncryptionOnly) {
			int substream = -1;
			while (in.hasNextRecord()) {
				in.nextRecord();
				int sid = in.getSid() & 0xFFFF;
				if (sid == 0x0809) { // BOF
					if (sheet != null) {
						nested++; // a chart embedded in the sheet
						continue;
					}
					substream++;
					if (substream > 0) {
						Integer index = sheetOffsets.get(in.getRecordOffset());
						sheet = index != null ? sheets.get(index) : null;
						if (substream == 1) {
							finishGlobals();
						}
					}
					continue;
				}
				if (substream == 0) {
					if (sid == 0x002F) { // FILEPASS
						encrypted = true;
						if (checkEncryptionOnly) {
							return;
						}
						decrypt();
						continue;
					}
					if (checkEncryptionOnly && sid == 0x0085) {
						// FILEPASS comes right after BOF and its first records; past the sheet list it
						// can't follow.
						return;
					}
					readGlobal(sid);
				} else if (sheet != null) {
					if (nested > 0) {
						if (sid == 0x000A) {
							nested--;
						}
					} else if (sid == 0x000A) { // EOF
						sheet.InitMerges();
						sheet.fixSheetSize();
						sheet = null;
						sheetsRead++;
						if (listener != null && !sheets.isEmpty()) {
							listener.onProgressChanged(10000 * sheetsRead / sheets.size());
						}
					} else {
						readSheetRecord(sid);
					}
				}
			}
			if (substream == 0) {
				finishGlobals();
			}
		}

		/**
		 * Decrypts, in place, the records after FILEPASS (RC4, the password the loading thread set):
		 * the record headers, the records that stay plain (BOF, FILEPASS, INTERFACEHDR, the file
		 * lock and revision records) and a BOUNDSHEET's sheet offset are not encrypted, but the
		 * key stream runs over them, from the stream's start. A missing or wrong password throws
		 * EncryptedDocumentException.
		 */
		private void decrypt() {
			if (in.readUShort() != 1) {
				throw new EncryptedDocumentException("XOR obfuscation of .xls is not supported");
			}
			int major = in.readUShort();
			in.readUShort(); // minor version
			if (major != 1) {
				throw new EncryptedDocumentException("CryptoAPI encryption of .xls is not supported");
			}
			String password = Biff8EncryptionKey.getCurrentUserPassword();
			if (password == null) {
				throw new EncryptedDocumentException("The workbook is encrypted: no password given");
			}
			XlsCrypter crypter;
			try {
				byte[] header = new byte[48];
				in.readFully(header);
				crypter = new XlsCrypter(password, new RC4EncryptionHeader(new ByteArrayInputStream(header)), false);
			} catch (PasswordInvalidException e) {
				throw new EncryptedDocumentException("Wrong password");
			} catch (IOException e) {
				throw new EncryptedDocumentException("Unreadable encryption header");
			}
			int offset = 0;
			while (offset + 4 <= stream.length) {
				int sid = LittleEndian.getUShort(stream, offset);
				int len = Math.min(LittleEndian.getUShort(stream, offset + 2), stream.length - offset - 4);
				crypter.skip(4);
				int data = offset + 4;
				if (data > in.getRecordOffset()) {
					if (sid == 0x0809 || sid == 0x002F || sid == 0x00E1 || sid == 0x0194 || sid == 0x0195
							|| sid == 0x0196 || sid == 0x0138) {
						crypter.skip(len);
					} else if (sid == 0x0085 && len >= 4) {
						crypter.skip(4);
						crypter.crypt(stream, data + 4, len - 4);
					} else {
						crypter.crypt(stream, data, len);
					}
				} else {
					crypter.skip(len);
				}
				offset = data + len;
			}
		}

		private void readGlobal(int sid) {
			switch (sid) {
			case 0x0085: { // BOUNDSHEET8
				int offset = in.readInt();
				int state = in.readUByte() & 0x03;
				int type = in.readUByte();
				String name = in.readUnicodeString8();
				HSSFSheet s = addSheet(name);
				sheetStates.set(sheets.size() - 1, state);
				s.setChartSheet(type == 0x02);
				sheetOffsets.put(offset, sheets.size() - 1);
				break;
			}
			case 0x00FC: // SST
				workbook.setSST(new SSTRecord(in).getStrings());
				break;
			case 0x0031: { // FONT
				int height = in.readUShort();
				int flags = in.readUShort();
				int color = in.readUShort();
				int weight = in.readUShort();
				int script = in.readUShort();
				int underline = in.readUByte();
				in.readUByte(); // family
				in.readUByte(); // charset
				in.readUByte(); // reserved
				String name = in.readUnicodeString8();
				if (fonts.size() == 4) {
					// BIFF8 has no font 4: the fifth FONT record is font 5.
					fonts.add(fonts.get(0));
				}
				HSSFFont font = createFont();
				font.setFontHeight((short) height);
				font.setItalic((flags & 0x02) != 0);
				font.setStrikeout((flags & 0x08) != 0);
				font.setColor((short) color);
				font.setBoldweight((short) weight);
				font.setTypeOffset((short) script);
				font.setUnderline((byte) underline);
				font.setFontName(name);
				break;
			}
			case 0x041E: { // FORMAT
				int index = in.readUShort();
				workbook.addFormat(index, in.readUnicodeString16());
				break;
			}
			case 0x00E0: { // XF
				int[] xf = new int[10];
				xf[0] = in.readUShort(); // ifnt
				xf[1] = in.readUShort(); // ifmt
				xf[2] = in.readUShort(); // locked, hidden, style, parent
				xf[3] = in.readUByte(); // alignment, wrap, vertical alignment
				xf[4] = in.readUByte(); // rotation
				xf[5] = in.readUByte(); // indent
				xf[6] = in.readUByte(); // used attributes
				xf[7] = in.readInt(); // border styles, left/right colours, diagonal kind
				xf[8] = in.readInt(); // top/bottom/diagonal colours, diagonal style, fill pattern
				xf[9] = in.readUShort(); // fill colours
				xfs.add(xf);
				break;
			}
			case 0x0092: { // PALETTE
				int count = in.readUShort();
				for (int i = 0; i < count; i++) {
					byte r = in.readByte();
					byte g = in.readByte();
					byte b = in.readByte();
					in.readByte();
					palette.setColorAtIndex((short) (8 + i), r, g, b);
				}
				break;
			}
			default:
				break;
			}
		}

		/** Makes the cell styles from the XF records, each cell XF linked to its parent style XF. */
		private void finishGlobals() {
			if (!cellStyles.isEmpty() || xfs.isEmpty()) {
				return;
			}
			for (int[] xf : xfs) {
				HSSFCellStyle style = createCellStyle();
				style.setFontIndex((short) xf[0]);
				style.setDataFormat((short) xf[1]);
				style.setLocked((xf[2] & 0x0001) != 0);
				style.setHidden((xf[2] & 0x0002) != 0);
				style.setAlignment((short) (xf[3] & 0x07));
				style.setWrapText((xf[3] & 0x08) != 0);
				style.setVerticalAlignment((short) ((xf[3] >> 4) & 0x07));
				style.setRotation((short) xf[4]);
				style.setIndention((short) (xf[5] & 0x0F));
				style.setBorderLeft((short) (xf[7] & 0x0F));
				style.setBorderRight((short) ((xf[7] >> 4) & 0x0F));
				style.setBorderTop((short) ((xf[7] >> 8) & 0x0F));
				style.setBorderBottom((short) ((xf[7] >> 12) & 0x0F));
				style.setLeftBorderColor((short) ((xf[7] >> 16) & 0x7F));
				style.setRightBorderColor((short) ((xf[7] >> 23) & 0x7F));
				style.setVisibleDiagonals((short) ((xf[7] >>> 30) & 0x03));
				style.setTopBorderColor((short) (xf[8] & 0x7F));
				style.setBottomBorderColor((short) ((xf[8] >> 7) & 0x7F));
				style.setDiagonalsColor((short) ((xf[8] >> 14) & 0x7F));
				style.setBorderDiagonals((short) ((xf[8] >> 21) & 0x0F));
				style.setFillPattern((short) ((xf[8] >>> 26) & 0x3F));
				style.setFillForegroundColor((short) (xf[9] & 0x7F));
				style.setFillBackgroundColor((short) ((xf[9] >> 7) & 0x7F));
			}
			for (int i = 0; i < xfs.size(); i++) {
				int[] xf = xfs.get(i);
				boolean styleXf = (xf[2] & 0x0004) != 0;
				int parent = (xf[2] >> 4) & 0x0FFF;
				HSSFCellStyle style = cellStyles.get(i);
				if (!styleXf && parent < cellStyles.size() && parent != i) {
					// A cell XF's flags tell which groups it holds itself; the rest come from its style.
					int used = xf[6];
					style.setParentStyle(cellStyles.get(parent));
					style.setUsedAttributes((used & 0x04) != 0, (used & 0x08) != 0, (used & 0x10) != 0,
							(used & 0x20) != 0, (used & 0x40) != 0, (used & 0x80) != 0);
				}
			}
		}

		private HSSFCell cell(int row, int col, int xf) {
			HSSFRow r = sheet.getRow(row);
			if (r == null) {
				r = sheet.createRow(row);
			}
			HSSFCell c = r.createCell(col);
			c.setCellStyle(getCellStyleAt((short) xf));
			return c;
		}

		private void readSheetRecord(int sid) {
			switch (sid) {
			case 0x0208: { // ROW
				int rw = in.readUShort();
				in.readUShort();
				in.readUShort();
				int height = in.readUShort();
				in.readUShort();
				in.readUShort();
				int flags = in.readInt();
				HSSFRow row = sheet.getRow(rw);
				if (row == null) {
					row = sheet.createRow(rw);
				}
				if ((height & 0x8000) == 0) {
					row.setHeight((short) (height & 0x7FFF));
				}
				row.setZeroHeight((flags & 0x20) != 0);
				if ((flags & 0x80) != 0) {
					row.setRowStyle(getCellStyleAt((short) ((flags >> 16) & 0x0FFF)));
				}
				break;
			}
			case 0x00FD: { // LABELSST
				HSSFCell c = cell(in.readUShort(), in.readUShort(), in.readUShort());
				UnicodeString s = workbook.getSSTString(in.readInt());
				c.setCellValue(s.toRichTextString());
				break;
			}
			case 0x0204: { // LABEL
				HSSFCell c = cell(in.readUShort(), in.readUShort(), in.readUShort());
				c.setCellValue(new HSSFRichTextString(in.readUnicodeString16()));
				break;
			}
			case 0x0203: { // NUMBER
				HSSFCell c = cell(in.readUShort(), in.readUShort(), in.readUShort());
				c.setCellValue(in.readDouble());
				break;
			}
			case 0x027E: { // RK
				HSSFCell c = cell(in.readUShort(), in.readUShort(), in.readUShort());
				c.setCellValue(rkToDouble(in.readInt()));
				break;
			}
			case 0x00BD: { // MULRK
				int row = in.readUShort();
				int col = in.readUShort();
				while (in.available() > 2) {
					int xf = in.readUShort();
					cell(row, col++, xf).setCellValue(rkToDouble(in.readInt()));
				}
				break;
			}
			case 0x0201: { // BLANK
				cell(in.readUShort(), in.readUShort(), in.readUShort());
				break;
			}
			case 0x00BE: { // MULBLANK
				int row = in.readUShort();
				int col = in.readUShort();
				while (in.available() > 2) {
					cell(row, col++, in.readUShort());
				}
				break;
			}
			case 0x0205: { // BOOLERR
				HSSFCell c = cell(in.readUShort(), in.readUShort(), in.readUShort());
				int value = in.readUByte();
				if (in.readUByte() != 0) {
					c.setCellErrorValue((byte) value);
				} else {
					c.setCellValue(value != 0);
				}
				break;
			}
			case 0x0006: { // FORMULA
				HSSFCell c = cell(in.readUShort(), in.readUShort(), in.readUShort());
				byte[] result = new byte[8];
				in.readFully(result);
				in.readUShort(); // flags
				in.readInt(); // chn
				int cce = in.readUShort();
				byte[] rgce = new byte[Math.min(cce, in.available())];
				in.readFully(rgce);
				c.setCellFormula(FormulaText.toText(rgce));
				lastFormulaCell = null;
				if ((result[6] & 0xFF) == 0xFF && (result[7] & 0xFF) == 0xFF) {
					switch (result[0]) {
					case 0: // a string, in the STRING record that follows
						lastFormulaCell = c;
						break;
					case 1:
						c.setCellValue(result[2] != 0);
						break;
					case 2:
						c.setCellErrorValue(result[2]);
						break;
					default:
						c.setCellValue(new HSSFRichTextString(""));
						break;
					}
				} else {
					c.setCellValue(LittleEndian.getDouble(result, 0));
				}
				break;
			}
			case 0x0207: { // STRING (a formula's text result)
				String s = in.readUnicodeString16();
				if (lastFormulaCell != null) {
					lastFormulaCell.setCellValue(new HSSFRichTextString(s));
					lastFormulaCell = null;
				}
				break;
			}
			case 0x00E5: { // MERGECELLS
				int count = in.readUShort();
				for (int i = 0; i < count && in.available() >= 8; i++) {
					int firstRow = in.readUShort();
					int lastRow = in.readUShort();
					int firstCol = in.readUShort();
					int lastCol = in.readUShort();
					sheet.addMergedRegionWithoutInit(new CellRangeAddress(firstRow, lastRow, firstCol, lastCol));
				}
				break;
			}
			case 0x007D: { // COLINFO
				int first = in.readUShort();
				int last = Math.min(in.readUShort(), 0xFF);
				int width = in.readUShort();
				in.readUShort(); // xf
				int flags = in.readUShort();
				for (int c = first; c <= last; c++) {
					sheet.setColumnWidth(c, width);
					sheet.setColumnHidden(c, (flags & 0x01) != 0);
				}
				break;
			}
			case 0x0055: // DEFCOLWIDTH
				sheet.setDefaultColumnWidth(in.readUShort());
				break;
			case 0x0225: // DEFAULTROWHEIGHT
				in.readUShort();
				sheet.setDefaultRowHeight(in.readShort());
				break;
			case 0x023E: { // WINDOW2
				int flags = in.readUShort();
				sheet.setGridVisible((flags & 0x02) != 0);
				frozen = (flags & 0x08) != 0;
				break;
			}
			case 0x0041: { // PANE
				short x = in.readShort();
				short y = in.readShort();
				short top = in.readShort();
				short left = in.readShort();
				sheet.setPaneInformation(new PaneInformation(x, y, top, left, frozen));
				break;
			}
			default:
				break;
			}
		}
	}

	/** An RK number: 30 bits of an integer or of a double's high bits, optionally divided by 100. */
	static double rkToDouble(int rk) {
		double value;
		if ((rk & 0x02) != 0) {
			value = rk >> 2;
		} else {
			value = Double.longBitsToDouble(((long) (rk & 0xFFFFFFFC)) << 32);
		}
		if ((rk & 0x01) != 0) {
			value /= 100;
		}
		return value;
	}
}
