/*
 * Holds one chart's model as it is read from and written back to a workbook: type and stacking
 * flags, colours, plot bounds, categories, series, cached byte span and raw records kept for
 * re-emission. Categories and series grow as entries arrive, and every setSeries* call goes to a
 * current series, chosen by addSeria, setSeriaIndex or addValueToSeries. Text records are grouped
 * by calling NewTextRecordsRange before a group's records are added and getEndTextRecordsRange
 * after them, which saves the group as an inclusive index range. The write methods serialize each
 * stored record at the start of a caller-supplied scratch buffer and copy those bytes to the
 * output stream.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.record.Record;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFClientAnchor;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;
import com.lanrobex.sdk.view.poi.hssf.util.CellRangeAddress;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class HSSFChart2 {

	/**
	 * Values for m_type, passed to setType; a new chart starts as LINE_CHART.
	 */
	public static final short LINE_CHART = 0;
	public static final short DROP_BAR = 1;
	public static final short BAR_3D = 2;
	public static final short PIE = 3;
	public static final short BAR = 4;
	public static final short AREA = 5;
	public static final short BAR_V = 6;
	
	private HSSFClientAnchor anchor;

	
	

	public HSSFClientAnchor getAnchor() {
		return anchor;
	}

	public void setAnchor(HSSFClientAnchor anchor) {
		this.anchor = anchor;
	}

	protected Record _ShtRecord = null;
	protected Record _XCatSerRange = null;
	protected Record _YValRange = null;
	protected Record _axisPosRecord = null;
	/**
	 * Set by startChache and finished by getEndChache; while null, getCacheStart and getCacheLen
	 * return -1 and hasCache is false.
	 */
	ChartCache _cache = null;
	/**
	 * Escher IDs use -1 as unset; hasEsherIds stays false until setEsherIds gives all three a
	 * value other than -1.
	 */
	protected int _drawingGroup = -1;
	protected Record _drawingRecord = null;
	protected Record _drawingRecord2 = null;
	protected ArrayList<Record> _frameRecords = new ArrayList<Record>();
	protected int _shape1 = -1;
	protected int _shape2 = -1;
	/**
	 * One list holds the text records of every group; _trOffset marks where the current group
	 * starts, and each Offset/EndOffset pair keeps a closed group as an inclusive index range,
	 * with -1 meaning no range.
	 */
	protected ArrayList<Record> _textRecords = new ArrayList<Record>();
	protected int _titleEndOffset = -1;
	protected int _titleOffset = -1;
	protected int _trOffset = 0;
	protected int _xEndOffset = -1;
	protected int _xOffset = -1;
	protected int _yEndOffset = -1;
	protected int _yOffset = -1;
	protected boolean m_3D = false;
	/**
	 * -1 means no chart background colour; getGridBackColor checks for it, while getTitleFillColor
	 * can pass it on unchanged.
	 */
	protected int m_ChartBackColor = -1; 
	protected int m_GridBackColor = 0xffe7e7e7;
	/**
	 * These flags record explicit setter calls, so the grid and title fill getters know when to
	 * stop falling back to the chart background colour.
	 */
	protected boolean m_GridBackColorSet = false;
	protected int m_LinesColor = 0xff000000; 
	protected int m_TextColor = 0xff000000;
	protected int m_TitleColor = 0xff000000;
	protected int m_TitleFillColor = 0xffffffff;
	protected ArrayList<HSSFChartCat> m_arrCat = null;
	/**
	 * Created on the first addSeria; m_seria points at one entry of it, or is null.
	 */
	protected ArrayList<HSSFChart2Seies> m_arrSeries = null;
	protected boolean m_bTitleFillColorSet = false;
	/**
	 * Bounds used until setBounds is called: left and top 0, right 310.5, bottom 164.25.
	 */
	float m_chartBottom = 164.25f;
	float m_chartLeft = 0.0f;
	float m_chartRight = 310.5f;
	float m_chartTop = 0.0f;
	protected HSSFChart2Seies m_seria = null;
	protected boolean m_stacked = false;
	protected boolean m_stacked100 = false;
	protected String m_title = new String("");
	protected String m_titleX = new String("");
	protected String m_titleY = new String("");
	protected short m_type = LINE_CHART;
	protected int m_xFormat = 0xffff;
	protected boolean m_xls = true;
	protected int m_yFormat = 0xffff;

	// Writes every record; always reports 0 bytes.
	private int writeRecordsToStream(ArrayList<Record> records,
			OutputStream outputStream, byte[] buf)
			throws IOException {
		// i never changes, so each record is serialized at offset 0 of buf, over the bytes of the
		// one written before it.
		int i = 0;
		int k = 0;
		int j = records.size();

		if (j > 0) {
			for (int m = 0;; m++) {
				if (m >= j) {
					return 0;
				}
				Record record = records.get(m);
				int recSize = record.serialize(i, buf);
				outputStream.write(buf, i, recSize);
				k += recSize;
			}
		}

		return 0;
	}

	/**
	 * Writes _textRecords[titleOffset..titleEndOffset] inclusive. Nothing is written when the
	 * offset is negative, the list is empty or the offset is at or past the list size. An end
	 * below the start also writes nothing, because the loop stops on its first check. Returns 0 on
	 * every path.
	 */
	private int writeTextRecordsToStream(int titleOffset, int titleEndOffset,
			OutputStream outputStream, byte[] buf)
			throws IOException {
		int i = 0;
		if (titleOffset >= 0) {
			int j = _textRecords.size();
			if (j > 0) {
				if (titleOffset < j) {
					for (int m = titleOffset;; m++) {
						if (m > titleEndOffset) {
							return 0;
						}
						if (m >= 0) {
							Record record = _textRecords.get(m);
							int k = record.serialize(0, buf);
							outputStream.write(buf, 0, k);
							i += k;
						}
					}
				}
				return 0;
			}
			return 0;
		}
		return 0;
	}

	public void addAxisPosRecord(Record axisPosRecord) {
		_axisPosRecord = axisPosRecord;
	}

	/**
	 * Pads the list with undefined entries up to index, then appends a defined entry there, or
	 * updates the entry in place if index is already inside the list. Example: with 2 entries and
	 * index 4, placeholders go in at 2 and 3 and the number lands at 4; a later call with index 3
	 * marks entry 3 defined and sets its number.
	 */
	public void addCetegory(int index, double num) {
		HSSFChartCat chartCat = new HSSFChartCat();
		if ((index >= 0) && (m_arrCat == null)) {
			m_arrCat = new ArrayList<HSSFChartCat>();
		}
		int i = m_arrCat.size();
		for (int j = i;; j++) {
			if (j >= index) {
				if (j == index) {
					chartCat = new HSSFChartCat();
					chartCat.num = num;
					chartCat.defined = true;
					m_arrCat.add(chartCat);
					return;
				}
				if (index < j) {
					chartCat = m_arrCat.get(index);
					chartCat.defined = true;
					chartCat.num = num;
				}
				return;
			}
			m_arrCat.add(chartCat);
		}
	}

	/**
	 * Same padding and update rules as the numeric overload, but stores a label as the entry's
	 * name.
	 */
	public void addCetegory(int index, String name) {
		HSSFChartCat chartCat = new HSSFChartCat();
		if ((index >= 0) && (m_arrCat == null)) {
			m_arrCat = new ArrayList<HSSFChartCat>();
		}
		int i = m_arrCat.size();
		for (int j = i;; j++) {
			if (j >= index) {
				if (j == index) {
					chartCat = new HSSFChartCat();
					chartCat.setName(name);
					chartCat.defined = true;
					m_arrCat.add(chartCat);
					return;
				}
				if (index < j) {
					chartCat = m_arrCat.get(index);
					chartCat.defined = true;
					chartCat.setName(name);
				}
				return;
			}
			m_arrCat.add(chartCat);
		}
	}

	/**
	 * Same padding and update rules, but stores an index that getCategoryValue looks up in the
	 * workbook's shared string table.
	 */
	public void addCetegoryInt(int index, int chartCatTndex) {
		HSSFChartCat chartCat = new HSSFChartCat();
		if ((index >= 0) && (m_arrCat == null)) {
			m_arrCat = new ArrayList<HSSFChartCat>();
		}
		int i = m_arrCat.size();
		for (int j = i;; j++) {
			if (j >= index) {
				if (j == index) {
					chartCat = new HSSFChartCat();
					chartCat.setIndex(chartCatTndex);
					chartCat.defined = true;
					m_arrCat.add(chartCat);
					return;
				}
				if (index < j) {
					chartCat = m_arrCat.get(index);
					chartCat.defined = true;
					chartCat.setIndex(chartCatTndex);
				}
				return;
			}
			m_arrCat.add(chartCat);
		}
	}

	public void addColorToSeries(int index, int color) {
		if (m_seria == null)
			return;
		m_seria.addColor(index, color);
	}

	public void addDrawingRecord(Record drawingRecord) {
		_drawingRecord = drawingRecord;
	}

	public void addDrawingRecord2(Record drawingRecord2) {
		_drawingRecord2 = drawingRecord2;
	}

	public void addFrameRecord(Record frameRecord) {
		if (frameRecord == null)
			return;
		_frameRecords.add(frameRecord);
	}

	/**
	 * The new series is appended and becomes the current one, so its position is what
	 * getSeriaIndex returns right after.
	 */
	public void addSeria() {
		m_seria = new HSSFChart2Seies();
		if (m_arrSeries == null)
			m_arrSeries = new ArrayList<HSSFChart2Seies>();

		m_arrSeries.add(m_seria);
	}

	public void addShtRecord(Record shtRecord) {
		_ShtRecord = shtRecord;
	}

	public void addTextRecord(Record textRecord) {
		if (textRecord == null)
			return;

		_textRecords.add(textRecord);
	}

	/**
	 * This also makes the series at index the current one, so later setSeries* calls act on it. An
	 * index out of range is ignored and the current series stays as it was.
	 */
	public void addValueToSeries(int index, int valueIndex, double value) {
		if ((index < 0) || (m_arrSeries == null)
				|| (index >= m_arrSeries.size()))
			return;

		m_seria = m_arrSeries.get(index);
		if (m_seria == null)
			return;

		m_seria.addValue(valueIndex, value);
	}

	public void addXCatSerRecord(Record XCatSerRecord) {
		_XCatSerRange = XCatSerRecord;
	}

	public void addYValRangeRecord(Record YValRange) {
		_YValRange = YValRange;
	}

	/**
	 * Closes the span opened by startChache. The cache is dropped when endPos is negative or not
	 * past the start. Example: start 100 and endPos 340 keep a span of length 240, but endPos 100
	 * clears it.
	 */
	public void getEndChache(int endPos) {
		if (_cache == null)
			return;

		if ((_cache.startPos >= endPos) || (endPos < 0))
			_cache = null;
		else
			_cache.endPos = endPos;
	}

	/**
	 * Closes the text group opened by NewTextRecordsRange, for type 1 the title, 2 the y axis and
	 * 3 the x axis; other values are ignored. Example: with 3 records before the group and 2 added
	 * since, the range becomes 3..4.
	 */
	public void getEndTextRecordsRange(int type) {
		switch (type) {
		default:
			return;
		case 1:
			_titleOffset = _trOffset;
			_titleEndOffset = _textRecords.size() - 1;
			return;
		case 2:
			_yOffset = _trOffset;
			_yEndOffset = _textRecords.size() - 1;
			return;
		// Case 3 drops out of the switch into the x-axis assignments below.
		case 3:
		}

		_xOffset = _trOffset;
		_xEndOffset = _textRecords.size() - 1;
	}

	/**
	 * Example: with no category list, or an undefined entry, index 2 gives "3" (one-based). An
	 * index outside an existing list gives the raw zero-based index, so -1 gives "-1".
	 */
	public String getCategoryValue(int index, HSSFWorkbook workbook) {
		HSSFChartCat chartCat;
		String str;
		if (m_arrCat != null) {
			int i = m_arrCat.size();
			if ((index < 0) || (index >= i))
				return "" + index;

			chartCat = m_arrCat.get(index);
			if (chartCat.defined == true) {
				// Precedence for a defined entry: its name; if there is none, its number such as
				// "5.0" when the index is negative; otherwise the shared string at that index.
				// Without a workbook, that last case returns the name, which is null there.
				if (chartCat.name == null) {
					if (chartCat.index < 0) {
						str = Double.toString(chartCat.num);
					} else {
						if (workbook != null) {
							str = workbook
									.getSSTString(chartCat.index);
						} else {
							str = chartCat.name;
						}
					}
				} else {
					str = chartCat.name;
				}
			} else {
				str = "" + (index + 1);
			}
		} else {
			str = "" + (index + 1);
		}

		return str;
	}

	public int getChartBackColor() {
		return m_ChartBackColor;
	}

	/**
	 * An explicit grid colour comes first, then the chart background unless it is the -1 sentinel,
	 * and last the default grid colour.
	 */
	public int getGridBackColor() {
		if (m_GridBackColorSet)
			return m_GridBackColor;
		if (m_ChartBackColor != -1) {
			return m_ChartBackColor;
		} else {
			return m_GridBackColor;
		}
	}

	public int getLinesColor() {
		return m_LinesColor;
	}

	public HSSFChart2Seies getSeria(int index) {
		if (m_arrSeries == null) {
			return null;
		}
		if ((index >= 0) && (index < m_arrSeries.size())) {
			return m_arrSeries.get(index);
		}
		return null;
	}

	/**
	 * Position of the last series added, or -1 when there is none.
	 */
	public int getSeriaIndex() {
		int i = -1;
		if (m_arrSeries != null) {
			i = m_arrSeries.size() - 1;
		}
		return i;
	}

	public int getSeriesCount() {
		int i = 0;
		if (m_arrSeries != null) {
			i = m_arrSeries.size();
		}
		return i;
	}

	public int getTextColor() {
		return this.m_TextColor;
	}

	public int getTitleColor() {
		return this.m_TitleColor;
	}

	/**
	 * Falls back to the chart background, which can be -1 if that was never set.
	 */
	public int getTitleFillColor() {
		if (m_bTitleFillColorSet) {
			return m_TitleFillColor;
		} else {
			return m_ChartBackColor;
		}
	}

	public short getType() {
		return m_type;
	}
	
	public int getXAxisFormat() {
		return m_xFormat;
	}

	public int getYAxisFormat() {
		return m_yFormat;
	}

	public boolean hasAxisPosRecord() {
		if (_axisPosRecord != null) {
			return true;
		} else {
			return false;
		}
	}

	public boolean hasDrawingRecord() {
		if (_drawingRecord != null) {
			return true;
		} else {
			return false;
		}
	}

	public boolean hasDrawingRecord2() {
		if (_drawingRecord2 != null) {
			return true;
		} else {
			return false;
		}
	}

	public boolean hasFrameRecords() {
		if (_frameRecords.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	public boolean hasTitleRecords() {
		if (_titleOffset >= 0) {
			return true;
		} else {
			return false;
		}
	}

	public boolean hasXCatSerRecord() {
		if (_XCatSerRange != null) {
			return true;
		} else {
			return false;
		}
	}

	public boolean hasYValRangeRecord() {
		if (_YValRange != null) {
			return true;
		} else {
			return false;
		}
	}

	public boolean is3D() {
		return m_3D;
	}

	public boolean isStacked() {
		return m_stacked;
	}

	/**
	 * The 100% flag only counts when stacking is on, so both setters are needed for a true result.
	 */
	public boolean isStacked100() {
		if (m_stacked) {
			return m_stacked100;
		} else {
			return false;
		}
	}

	public boolean isXls() {
		return m_xls;
	}

	/**
	 * Call this before adding a group's text records; getEndTextRecordsRange then closes the group
	 * from here up to the last record.
	 */
	public void NewTextRecordsRange() {
		_trOffset = _textRecords.size();
	}

	public void set3D(boolean is3D) {
		this.m_3D = is3D;
	}

	/**
	 * The arguments come in left, top, right, bottom order, while the fields are assigned in a
	 * different order.
	 */
	public void setBounds(float left, float top, float right, float bottom) {
		m_chartTop = top;
		m_chartBottom = bottom;
		m_chartLeft = left;
		m_chartRight = right;

	}

	public void setChartBackColor(int chartBackColor) {
		m_ChartBackColor = chartBackColor;
	}

	public void setGridBackColor(int gridBackColor) {
		m_GridBackColor = gridBackColor;
		m_GridBackColorSet = true;
	}

	public void setLinesColor(int linesColor) {
		m_LinesColor = linesColor;
	}

	/**
	 * Clears the current series first, so an invalid index leaves none selected and the setSeries*
	 * methods then do nothing.
	 */
	public void setSeriaIndex(int index) {
		m_seria = null;
		if (m_arrSeries == null)
			return;
		if ((index >= 0) && (index < m_arrSeries.size()))
			m_seria = m_arrSeries.get(index);
		return;
	}

	public void setSeriesAreaColor(int areaColor) {
		if (m_seria == null)
			return;
		m_seria.setAreaColor(areaColor);
	}

	public void setSeriesCategoryRange(CellRangeAddress categoryRange) {
		if (m_seria == null)
			return;
		m_seria.setCategoryRange(categoryRange);
	}

	public void setSeriesLineColor(int color) {
		if (m_seria == null)
			return;
		m_seria.setColor(color);
	}

	public void setSeriesMarked(boolean isMarked) {
		if (m_seria == null)
			return;
		m_seria.setMarked(isMarked);
	}

	public void setSeriesName(String name) {
		if (m_seria == null)
			return;
		m_seria.setName(name);
	}

	public void setSeriesNameRange(CellRangeAddress nameRange) {
		if (m_seria == null)
			return;
		m_seria.setNameRange(nameRange);
	}

	public void setSeriesValueRange(CellRangeAddress valueRange) {
		if (m_seria == null)
			return;
		m_seria.setValueRange(valueRange);
	}

	public void setStacked(boolean isStacked) {
		this.m_stacked = isStacked;
	}

	public void setStacked100(boolean isStacked100) {
		m_stacked100 = isStacked100;
	}

	public void setTextColor(int textColor) {
		this.m_TextColor = textColor;
	}

	/**
	 * A null title is stored as an empty string, so the title getters never see null from these
	 * setters.
	 */
	public void setTitle(String title) {
		if (title != null)
			m_title = new String(title);
		else
			m_title = new String("");

	}

	public void setTitleColor(int titleColor) {
		m_TitleColor = titleColor;
	}

	public void setTitleFillColor(int fillColor) {
		m_TitleFillColor = fillColor;
		m_bTitleFillColorSet = true;
	}

	public void setTitleX(String titleX) {
		if (titleX != null)
			this.m_titleX = new String(titleX);
		else
			m_titleX = new String("");
	}

	public void setTitleY(String titleY) {
		if (titleY != null)
			this.m_titleY = new String(titleY);
		else
			m_titleY = new String("");
	}

	public void setType(short type) {
		this.m_type = type;
	}

	public void setXAxisFormat(int format) {
		this.m_xFormat = format;
	}

	public void setXls(boolean isXls) {
		this.m_xls = isXls;
	}

	public void setYAxisFormat(int format) {
		this.m_yFormat = format;
	}

	public void setseriesAreaColorIndex(int index) {
		if (m_seria == null)
			return;
		m_seria.setAreaColorIndex(index);
	}

	/**
	 * Only the start position is recorded; accessFile is checked for null but not kept. A negative
	 * start leaves any existing cache in place.
	 */
	public void startChache(RandomAccessFile accessFile,
			int startPos) {
		if ((accessFile == null) || (startPos < 0))
			return;
		_cache = new ChartCache();

		_cache.startPos = startPos;
	}

	public String getTitle() {
		return m_title != null ? m_title : "";
	}

	public String getTitleX() {
		return this.m_titleX;
	}

	public String getTitleY() {
		return this.m_titleY;
	}

	public void clearCache() {
		_cache = null;
	}

	public int drawingGroupID() {
		return _drawingGroup;
	}

	/**
	 * Length is endPos minus startPos, for example 340 - 100 = 240; it is -1 while no cache
	 * exists.
	 */
	public int getCacheLen() {
		int i = -1;
		if (_cache == null) {
			return i;
		}
		return _cache.endPos - _cache.startPos;
	}

	public int getCacheStart() {
		int i = -1;
		if (_cache == null) {
			return i;
		}
		return _cache.startPos;
	}

	public float getChartBottom() {
		return m_chartBottom;
	}

	public float getChartLeft() {
		return m_chartLeft;
	}

	public float getChartRight() {
		return m_chartRight;
	}

	public float getChartTop() {
		return m_chartTop;
	}

	public boolean hasCache() {
		if (_cache != null) {
			return true;
		} else
			return false;
	}

	public boolean hasEsherIds() {
		if ((_drawingGroup == -1) || (_shape1 == -1) || (_shape2 == -1))
			return false;
		return true;
	}

	public void setEsherIds(int groupID, int plotShape1, int plotShape2) {
		_drawingGroup = groupID;
		_shape1 = plotShape1;
		_shape2 = plotShape2;

	}

	public int getShape1ID() {
		return _shape1;
	}

	public int getShape2ID() {
		return _shape2;
	}

	/**
	 * Each single-record writer serializes its record at offset 0 of buf, writes that many bytes
	 * and returns the count, or returns 0 without writing when the record is absent.
	 */
	public int writeAxisPosRecord(OutputStream outputStream,
			byte[] buf) throws IOException {
		int i = 0;
		if (_axisPosRecord == null) {
			return 0;
		}
		i = _axisPosRecord.serialize(0, buf);

		outputStream.write(buf, 0, i);
		return i;
	}

	public int writeDrawingRecord(OutputStream outputStream,
			byte[] buf) throws IOException {
		if (_drawingRecord == null) {
			return 0;
		}
		int i = _drawingRecord.serialize(0, buf);

		outputStream.write(buf, 0, i);
		return i;
	}

	public int writeDrawingRecord2(OutputStream outputStream,
			byte[] buf) throws IOException {
		if (_drawingRecord2 == null) {
			return 0;
		}
		int i = _drawingRecord2.serialize(0, buf);

		outputStream.write(buf, 0, i);
		return i;
	}

	/**
	 * Frame records are written in the order addFrameRecord received them.
	 */
	public int writeFrameToStream(OutputStream outputStream,
			byte[] buf) throws IOException {
		return writeRecordsToStream(_frameRecords, outputStream,
				buf);
	}

	public int writeShtRecord(OutputStream outputStream,
			byte[] buf) throws IOException {
		if (_ShtRecord == null) {
			return 0;
		}
		int i = _ShtRecord.serialize(0, buf);
		outputStream.write(buf, 0, i);
		return i;
	}

	/**
	 * Writes the group closed by getEndTextRecordsRange(1); nothing is written while _titleOffset
	 * is still -1.
	 */
	public int writeTitleToStream(OutputStream outputStream,
			byte[] buf) throws IOException {
		return writeTextRecordsToStream(_titleOffset, _titleEndOffset,
				outputStream, buf);
	}

	public int writeXCatSerRecord(OutputStream outputStream,
			byte[] buf) throws IOException {
		if (_XCatSerRange == null) {
			return 0;
		}
		int i = _XCatSerRange.serialize(0, buf);

		outputStream.write(buf, 0, i);
		return i;
	}

	public int writeYValRangeRecord(OutputStream outputStream,
			byte[] buf) throws IOException {
		if (_YValRange == null) {
			return 0;
		}
		int i = _YValRange.serialize(0, buf);

		outputStream.write(buf, 0, i);
		return i;
	}

}
