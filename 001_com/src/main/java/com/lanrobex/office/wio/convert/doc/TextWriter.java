/*
 * Streams document text into 512-byte pages of the main OLE stream, starting at byte 2048, and
 * writes character, paragraph, list-position and section property pages after the text as each
 * fills. The first character of each text page reserves a 512-byte slot by advancing _endOffset.
 * Property pages are then appended at _endOffset, and the full text page is written back into its
 * reserved slot. Callers must use the constructor, then startText, then appendChar interleaved
 * with the property calls, then finish. Each flushed page is recorded in the piece table, a bin
 * table or the sections table.
 */
package com.lanrobex.office.wio.convert.doc;

import android.util.SparseIntArray;

import com.lanrobex.office.wio.convert.doc.model.BinTable;
import com.lanrobex.office.wio.convert.doc.model.ChpxPageWriter;
import com.lanrobex.office.wio.convert.doc.model.ListTables;
import com.lanrobex.office.wio.convert.doc.model.LvcBinTable;
import com.lanrobex.office.wio.convert.doc.model.LvcPageWriter;
import com.lanrobex.office.wio.convert.doc.model.PapxPageWriter;
import com.lanrobex.office.wio.convert.doc.model.ParagraphPropertiesSaver;
import com.lanrobex.office.wio.convert.doc.model.SectionPropertiesSaver;
import com.lanrobex.office.wio.convert.doc.model.SectionsTable;
import com.lanrobex.office.wio.convert.doc.model.SepxPageWriter;
import com.lanrobex.office.wio.convert.doc.model.SpanPropertiesSaver;
import com.lanrobex.office.wio.convert.doc.model.TextPage;
import com.lanrobex.office.wio.convert.doc.model.TextPieceTableWriter;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.style.Styles;
import com.lanrobex.olewriter.OLEOutputStream2;
import com.lanrobex.util.ByteArray;

import java.io.IOException;

import junit.framework.Assert;

/**
 * Writes text, CHPX, PAPX, LVC and section pages to the document stream and
 * collects the associated CLX, bin and section tables.
 */
public class TextWriter
{
	/**
	 * Main stream that receives both text pages and property pages; position is moved by seeks
	 * before every write.
	 */
	private OLEOutputStream2 _stream;

	/**
	 * Only handed to the paragraph saver; nothing here writes to it directly.
	 */
	private OLEOutputStream2 _dataStream;

	// Output structures
	BinTable _chpxTable; // PlcfBteChpx - character props
	BinTable _papxTable; // PlcfBtePapx - paragraph props
	/**
	 * Gets one entry per flushed text page: the character count reached at the page's end and the
	 * page's file offset.
	 */
	TextPieceTableWriter _clxTable;
	SectionsTable _sectionsTable;

	// Saver instances
	private TextPage _textPage;
	private ParagraphPropertiesSaver _paragraphPropsSaver;
	private SpanPropertiesSaver _spanPropsSaver;
	private SectionPropertiesSaver _sectionPropsSaver;
	private ChpxPageWriter _spanPage;
	private PapxPageWriter _paraPage;
	private SepxPageWriter _sectPage;
	private LvcPageWriter _lvcPage;
	/**
	 * Describes a single LVC page, which is written only by finish.
	 */
	LvcBinTable _lvcBinTable;

	/**
	 * Count of characters appended so far, used as the character position for section properties
	 * and the piece table.
	 */
	private int _currentCharacterPos;

	/**
	 * Byte offset of the next free page slot. appendChar asserts it matches the stream end and is
	 * a multiple of 512.
	 */
	private int _endOffset;

	/**
	 * Zero-filled buffer used only as padding by resizeStreamIfNeeded.
	 */
	private byte[] _tmp = new byte[512];

	/**
	 * Only builds the savers and tables; startText must run before any append.
	 */
	public TextWriter(OLEOutputStream2 stream, OLEOutputStream2 dataStream, SparseIntArray stylesMap,
			Styles styles, ListTables listTables)
	{
		_stream = stream;
		_dataStream = dataStream;
		_paragraphPropsSaver = new ParagraphPropertiesSaver(stylesMap, styles, listTables, _dataStream);
		_spanPropsSaver = new SpanPropertiesSaver(stylesMap);
		_sectionPropsSaver = new SectionPropertiesSaver();
		_sectionsTable = new SectionsTable();
		_clxTable = new TextPieceTableWriter();
	}

	/**
	 * Pads the stream to 2048 bytes and starts every table at that offset, so the first text page
	 * is page 2048/512 = 4.
	 */
	public void startText() throws IOException
	{
		resizeStreamIfNeeded(2048);
		_stream.seek(OLEOutputStream2.SeekType.begin, 2048);
		int offset = (int) _stream.position();
		_textPage = new TextPage(offset / 512, true);
		_endOffset = offset;
		_spanPage = new ChpxPageWriter();
		_paraPage = new PapxPageWriter();
		_sectPage = new SepxPageWriter();
		_lvcPage = new LvcPageWriter();
		_lvcPage.appendFc(offset);
		_lvcBinTable = new LvcBinTable(offset);
		_chpxTable = new BinTable(offset);
		_papxTable = new BinTable(offset);
		_lastStartFC = offset;
		_lastParagraphStartFC = offset;
		_currentCharacterPos = 0;
	}

	/**
	 * Writes zero chunks of at most 512 bytes at the current position until the length reaches
	 * targetLength. For example, growing from 1000 to 2048 bytes, with each write extending the
	 * stream, writes 512, 512, then 24 bytes.
	 */
	private void resizeStreamIfNeeded(int targetLength) throws IOException
	{
		int filledBlockCount = (int) _stream.getLength();
		while (filledBlockCount < targetLength)
		{
			_stream.write(_tmp, 0, Math.min(_tmp.length, targetLength - filledBlockCount));
			filledBlockCount = (int) _stream.getLength();
		}
	}

	/**
	 * True when no text page is open; starting true makes the first appendChar claim the first
	 * slot.
	 */
	private boolean _textPageFlushed = true;

	/**
	 * Appends char to file, manage text page buffers
	 */
	public void appendChar(char c) throws IOException
	{
		// Opening a new page claims the slot at the stream end. Bumping _endOffset keeps property
		// pages written meanwhile from landing in this slot.
		if (_textPageFlushed)
		{
			// new text page required
			_stream.seek(OLEOutputStream2.SeekType.end, 0);
			int filePos = (int) _stream.position();
			Assert.assertEquals(_endOffset, filePos);
			Assert.assertEquals(0, filePos % 512);
			_textPage.reset(filePos);
			_endOffset += 512;
		}
		_textPage.appendChar(c);
		_currentCharacterPos++;
		_textPageFlushed = false;

		// The slot may still lie past the stream end, so padding precedes the seek. The piece
		// table entry pairs the character count at page end with the page offset.
		if (_textPage.isFull())
		{
			resizeStreamIfNeeded(_textPage.getStartOffset());
			_stream.seek(OLEOutputStream2.SeekType.begin, _textPage.getStartOffset());
			_stream.write(_textPage.page);
			_clxTable.append(_currentCharacterPos, _textPage.getStartOffset());
			_textPageFlushed = true;
		}
	}

	public void appendFieldSpanProperties(ElementProperties spanProps) throws IOException
	{
		ByteArray ba = _spanPropsSaver.dumpFieldSpanProps(spanProps);
		doAppendSpanProperties(ba);
	}

	public void appendHyperlinkSpanProperties(SpanProperties spanProps, int dataOffset)
			throws IOException
	{
		ByteArray ba = _spanPropsSaver.dumpHyperlinkProps(spanProps, dataOffset);
		doAppendSpanProperties(ba);
	}

	public void appendImageSpanProperties(ElementProperties spanProps, int dataOffset)
			throws IOException
	{
		ByteArray ba = _spanPropsSaver.dumpImageProps(spanProps, dataOffset);
		doAppendSpanProperties(ba);
	}

	public void appendShapeSpanProperties(ElementProperties spanProps) throws IOException
	{
		ByteArray ba = _spanPropsSaver.dumpShapeProps(spanProps);
		doAppendSpanProperties(ba);
	}

	/**
	 * Records the file position of the next text byte as a list-position boundary.
	 */
	public void appendLvcPosition()
	{
		_lvcPage.appendFc(_textPage.getCurrentFC());
	}

	/**
	 * Append paragraph properties. Properties are saved after full paragraph
	 * being written. _lastParagraphStartFC holds the start position.
	 */
	public void appendParagraphProperties(ElementProperties props, int depth) throws IOException
	{
		ByteArray paraSPRM = _paragraphPropsSaver.dumpPAPXParagraphProps(props, depth);
		appendSprmProperties(paraSPRM);
	}

	/**
	 * Section properties are keyed by character count, not file position. A full section page is
	 * written at _endOffset and entered in the sections table before a fresh page takes the new
	 * data.
	 */
	public void appendSectionProperties(ElementProperties sectProps) throws IOException
	{
		ByteArray b = _sectionPropsSaver.dumpProps(sectProps);
		if (!_sectPage.canConsumeData(b.getLength()))
		{
			resizeStreamIfNeeded(_endOffset);
			_stream.seek(OLEOutputStream2.SeekType.end, 0);
			Assert.assertEquals(_endOffset, _stream.position());
			_stream.write(_sectPage.page);
			_sectPage.updateSectionTable(_sectionsTable, _endOffset);
			_endOffset = (int) _stream.position();
			_sectPage.reset();
		}
		_sectPage.appendSectProps(_currentCharacterPos, b);
	}

	public void appendSeparateFieldSpanProperties(ElementProperties spanProps,
			ElementProperties fldProps) throws IOException
	{
		ByteArray spanSPRM = _spanPropsSaver.dumpSeparateFieldSpanProps(spanProps, fldProps);
		doAppendSpanProperties(spanSPRM);
	}

	public void appendSpanProperties(ElementProperties spanProps) throws IOException
	{
		appendSpanProperties(spanProps, false);
	}

	public void appendSpanProperties(ElementProperties spanProps, boolean reduce)
			throws IOException
	{
		ByteArray ba = _spanPropsSaver.dumpProps(spanProps, reduce);
		doAppendSpanProperties(ba);
	}

	/**
	 * Properties cover the bytes from the previous paragraph end to the current text position, so
	 * callers pass them after the paragraph's text is appended. A flushed page is entered in the
	 * bin table by its last boundary and page number (_endOffset / 512).
	 */
	protected void appendSprmProperties(ByteArray paraSPRM) throws IOException
	{
		// Data that can never fit in any page is dropped without error, leaving that range without
		// properties.
		if (paraSPRM.getLength() > PapxPageWriter.getMaxSPRMSize())
		{
			// SPRM data too large for a page is skipped
			return;
		}
		if (!_paraPage.canConsumeData(paraSPRM.getLength()))
		{
			resizeStreamIfNeeded(_endOffset);
			_stream.seek(OLEOutputStream2.SeekType.end, 0);
			Assert.assertEquals(_endOffset, _stream.position());
			_paraPage.writeToBuffer();
			_stream.write(_paraPage.page);
			_papxTable.append(_paraPage.getRgfc(_paraPage.getCount()), _endOffset / 512);
			_endOffset = (int) _stream.position();
			_paraPage.reset();
		}
		_paraPage.appendParaProps(_lastParagraphStartFC, _textPage.getCurrentFC(), paraSPRM);
		_lastParagraphStartFC = _textPage.getCurrentFC();
	}

	/**
	 * File position where the next character run begins; advanced by each span property call.
	 */
	private int _lastStartFC;

	/**
	 * File position where the next paragraph begins; advanced by each paragraph, cell or row
	 * property call.
	 */
	private int _lastParagraphStartFC;

	protected void doAppendSpanProperties(ByteArray ba) throws IOException
	{
		/**
		 * When the current CHPX page cannot take the new SPRM, the page is
		 * written to the stream and registered in the CHPX bin table before a
		 * new page is started.
		 */
		if (!_spanPage.canConsumeData(ba.getLength()))
		{
			resizeStreamIfNeeded(_endOffset);
			_stream.seek(OLEOutputStream2.SeekType.end, 0);
			Assert.assertEquals(_endOffset, _stream.position());
			_spanPage.writeToBuffer();
			_stream.write(_spanPage.page);
			_chpxTable.append(_spanPage.getRgfc(_spanPage.getCount()), _endOffset / 512);
			_endOffset = (int) _stream.position();
			_spanPage.reset();
		}
		// The run spans from the previous run end to the current text position, so span properties
		// follow the run's text.
		_spanPage.appendSpanProps(_lastStartFC, _textPage.getCurrentFC(), ba);
		_lastStartFC = _textPage.getCurrentFC();
	}

	/**
	 * Cell ends are stored as paragraph properties for the bytes written since the last paragraph
	 * boundary.
	 */
	public void endCell(ElementProperties props, int depth, OOTable cellInfo) throws IOException
	{
		ByteArray paraSPRM = _paragraphPropsSaver.dumpPAPXCellProps(props, depth, cellInfo);
		appendSprmProperties(paraSPRM);
	}

	/**
	 * Row ends use the same paragraph page and boundary as endCell.
	 */
	public void endRow(ElementProperties props, int depth, OOTable cellInfo) throws IOException
	{
		ByteArray paraSPRM = _paragraphPropsSaver.dumpPAPXRowProps(props, depth, cellInfo);
		appendSprmProperties(paraSPRM);
	}

	/**
	 * Flushes in a fixed order: the open text page into its reserved slot, then the character,
	 * paragraph, LVC and section pages, each at _endOffset. The LVC page is written even when
	 * nothing was added to it.
	 */
	public void finish() throws IOException
	{
		if (!_textPageFlushed)
		{
			resizeStreamIfNeeded(_textPage.getStartOffset());
			_stream.seek(OLEOutputStream2.SeekType.begin, _textPage.getStartOffset());
			_stream.write(_textPage.page);
			_clxTable.append(_currentCharacterPos, _textPage.getStartOffset());
			_textPageFlushed = true;
		}
		if (!_spanPage.isEmpty())
		{
			resizeStreamIfNeeded(_endOffset);
			_stream.seek(OLEOutputStream2.SeekType.end, 0);
			Assert.assertEquals(_endOffset, _stream.position());
			_spanPage.writeToBuffer();
			_stream.write(_spanPage.page);
			_chpxTable.append(_spanPage.getRgfc(_spanPage.getCount()), _endOffset / 512);
			_endOffset = (int) _stream.position();
		}
		if (!_paraPage.isEmpty())
		{
			resizeStreamIfNeeded(_endOffset);
			_stream.seek(OLEOutputStream2.SeekType.end, 0);
			Assert.assertEquals(_endOffset, _stream.position());
			_paraPage.writeToBuffer();
			_stream.write(_paraPage.page);
			_papxTable.append(_paraPage.getRgfc(_paraPage.getCount()), _endOffset / 512);
			_endOffset = (int) _stream.position();
		}
		// Closes the last list range at the final text position before the LVC page is written.
		appendLvcPosition();
		resizeStreamIfNeeded(_endOffset);
		_stream.seek(OLEOutputStream2.SeekType.end, 0);
		// The LVC bin table gets the final text position and the page number of the LVC page about
		// to be written.
		_lvcBinTable.setEndFc(_textPage.getCurrentFC());
		_lvcBinTable.setLvcPage(_endOffset / 512);
		Assert.assertEquals(_endOffset, _stream.position());
		_lvcPage.writeToBuffer();
		_stream.write(_lvcPage.page);
		_endOffset = (int) _stream.position();
		if (!_sectPage.isEmpty())
		{
			resizeStreamIfNeeded(_endOffset);
			_stream.seek(OLEOutputStream2.SeekType.end, 0);
			Assert.assertEquals(_endOffset, _stream.position());
			_stream.write(_sectPage.page);
			_sectPage.updateSectionTable(_sectionsTable, _endOffset);
			_endOffset = (int) _stream.position();
		}
	}

	/**
	 * Total characters appended so far.
	 */
	public int getCharsCount()
	{
		return _currentCharacterPos;
	}
}
