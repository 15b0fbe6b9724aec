package com.lanrobex.office.wio.convert.doc;

import android.graphics.Rect;

import com.lanrobex.list.IntArrayList;
import com.lanrobex.office.compound.exception.OliveException;
import com.lanrobex.office.compound.exception.OliveFSException;
import com.lanrobex.office.compound.util.BitField;
import com.lanrobex.office.compound.util.BitFieldFactory;
import com.lanrobex.office.crypto.CryptionInfo;
import com.lanrobex.office.crypto.rc4.RC4Encryption;
import com.lanrobex.office.crypto.rc4.RC4EncryptionHeader;
import com.lanrobex.office.exceptions.FileCorruptedException;
import com.lanrobex.office.exceptions.PasswordInvalidException;
import com.lanrobex.office.wio.convert.ExportCanceledException;
import com.lanrobex.office.wio.convert.IImporter;
import com.lanrobex.office.wio.convert.MultiDocumentExporterBase;
import com.lanrobex.office.wio.convert.doc.model.ATRDPre10;
import com.lanrobex.office.wio.convert.doc.model.BKF;
import com.lanrobex.office.wio.convert.doc.model.BinTable;
import com.lanrobex.office.wio.convert.doc.model.BookmarkEndsTable;
import com.lanrobex.office.wio.convert.doc.model.BookmarkNamesTable;
import com.lanrobex.office.wio.convert.doc.model.BookmarkStartsTable;
import com.lanrobex.office.wio.convert.doc.model.CommentRefEndsTable;
import com.lanrobex.office.wio.convert.doc.model.ComplexFileTable;
import com.lanrobex.office.wio.convert.doc.model.DocumentProperties;
import com.lanrobex.office.wio.convert.doc.model.FileInformationBlock;
import com.lanrobex.office.wio.convert.doc.model.FontTable;
import com.lanrobex.office.wio.convert.doc.model.IntPLCTable;
import com.lanrobex.office.wio.convert.doc.model.ListTables;
import com.lanrobex.office.wio.convert.doc.model.PLCTableBase;
import com.lanrobex.office.wio.convert.doc.model.ShortPLCTable;
import com.lanrobex.office.wio.convert.doc.model.SttbfAssoc;
import com.lanrobex.office.wio.convert.doc.types.FIBAbstractType;
import com.lanrobex.office.wio.convert.docx.DocxImporter;
import com.lanrobex.office.wio.docmodel.IEditableTextDocument;
import com.lanrobex.office.wio.docmodel.IIndexedEditableTextDocument;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapePropertyType;
import com.lanrobex.office.wio.docmodel.impl.IRangeSpansIterator;
import com.lanrobex.office.wio.docmodel.impl.ISpannedRangesIterator;
import com.lanrobex.office.wio.docmodel.impl.ReplaceableImageSource;
import com.lanrobex.office.wio.docmodel.properties.BookmarkProperties;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.SizeProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.style.Styles;
import com.lanrobex.office.wio.util.FormulaParser;
import com.lanrobex.office.word.content.GroupShape;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.SingleShape;
import com.lanrobex.office.word.view.WordImageLoader;
import com.lanrobex.olewriter.OLEOutputStream2;
import com.lanrobex.olewriter.OleWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Stack;

import junit.framework.Assert;

/**
 * All export state lives in instance fields, so the private methods only work when called in
 * doExport's order: later stages read CPs, tables and counters that earlier stages fill in.
 */
public class DocExporter extends MultiDocumentExporterBase
{
	/**
	 * Set only when the import source was a DocImporter; it seeds the drawing ID counter and
	 * supplies the OLE streams that copyUnknownStreams carries over.
	 */
	DocImporter _docOriginal;

	String revisionType = null;
	String revisionDate = null;

	/**
	 * Written once at the start of the WordDocument stream as a placeholder, filled with offsets
	 * and sizes during the export, then written again at position zero.
	 */
	FileInformationBlock _fib;
	/**
	 * Receives every PLC table, string table and fixed record written by writeTableStream, plus
	 * the drawing tables appended after it.
	 */
	OLEOutputStream2 _tableStream;
	OLEOutputStream2 _wordDocumentStream;
	/**
	 * Append-only target for image, inline-shape and hyperlink records; each writer seeks to the
	 * end first and hands its start offset to the span properties.
	 */
	OLEOutputStream2 _dataStream;

	BinTable _chpTable;
	BinTable _papTable;

	ComplexFileTable _clxTable;
	DocumentProperties _dop;

	TextWriter _textWriter;
	DrawingWriter _drawingWriter;

	/**
	 * Sum of the text lengths of the sibling documents that come before the current one in its
	 * indexed collection (0 for the main text). checkPosition compares iterator positions with
	 * _globalOffset plus the local position, so the two must agree or no field, comment or
	 * bookmark fires.
	 */
	int _globalOffset;
	/**
	 * CP at which the story being written began; addFieldPos subtracts it, so field CPs in
	 * footnotes, headers, comments and endnotes are relative to their own story.
	 */
	int _subdocumentGlobalPos;

	/**
	 * True from writeMainText onwards; it turns on per-paragraph progress reporting in writeText.
	 */
	boolean _writingMainText;
	/**
	 * True only while comment bodies are written; it stops writeText from finishing comment
	 * references inside the comment text itself.
	 */
	boolean _writingCommentTexts;

	/**
	 * Current table nesting depth; it goes up by one for each OOTable pushed onto _tableInfoStack
	 * and down by one for each pop, so the two always match.
	 */
	int _currentTableLevel;

	ListTables _docListTables;
	DocStyleSheet _docStyleSheet;

	int bseIndexInline = -1;

	/**
	 * Set by endComment and cleared by finishComment; while set, the next character written
	 * becomes the reference mark for the comment that just ended.
	 */
	boolean _commentJustEnded;

	/**
	 * Scratch buffer shared by copyData for chunked stream copies.
	 */
	byte[] _buffer = new byte[1024];

	/**
	 * Incremented by startField and decremented by endField, so a value above 1 at endField time
	 * marks a nested field; doExport asserts it is back at 0.
	 */
	int _fieldLevel = 0;

	/**
	 * One OOTable per open table level, holding the CPs where the current cell, row and table end;
	 * -1 in a cell or row end means it must be recomputed at the next paragraph.
	 */
	Stack<OOTable> _tableInfoStack = new Stack<OOTable>();

	/**
	 * Footnote reference CPs and note IDs, gathered in main-text order by writeText and consumed
	 * by writeNotesText.
	 */
	MSNotes _footnoteReferences = new MSNotes();
	MSNotes _endnoteReferences = new MSNotes();
	/**
	 * Story boundary offsets written verbatim by writeHdd; writeHeadersText fills it with one
	 * entry per boundary.
	 */
	IntArrayList _headersTable = new IntArrayList();

	/**
	 * Field marks of the main text; each story below has its own list and _currentFieldsTable
	 * selects which one addFieldPos fills.
	 */
	ArrayList<Fld> _fieldsTable = new ArrayList<DocExporter.Fld>();
	ArrayList<Fld> _fieldsInFootnotesTable = new ArrayList<DocExporter.Fld>();
	ArrayList<Fld> _fieldsInEndnotesTable = new ArrayList<DocExporter.Fld>();
	ArrayList<Fld> _fieldsInCommentsTable = new ArrayList<DocExporter.Fld>();
	ArrayList<Fld> _fieldsInHeaderFooterTable = new ArrayList<DocExporter.Fld>();

	/**
	 * The three bookmark tables grow in step: startBookmark adds a start CP, a BKF placeholder and
	 * a name, and endBookmark adds the end CP and patches the BKF.
	 */
	BookmarkStartsTable _bookmarkStarts = new BookmarkStartsTable();
	BookmarkNamesTable _bookmarkNames = new BookmarkNamesTable();
	BookmarkEndsTable _bookmarkEnds = new BookmarkEndsTable();

	// For keeping track of bookmark's cps:
	HashMap<ElementProperties,Integer> _bookmarksMap = new HashMap<ElementProperties, Integer>();

	// Partially initialized record:
	ArrayList<Comment> _comments = new ArrayList<DocExporter.Comment>();
	/**
	 * Maps a comment range's properties to the record started for it, so endComment can find the
	 * same record when the range closes.
	 */
	HashMap<ElementProperties,Comment> _commentsMap = new HashMap<ElementProperties, Comment>();
	/**
	 * Comments whose range has ended but whose reference mark has not been written yet;
	 * finishComment pops one per reference mark.
	 */
	Stack<Comment> _commentsStack = new Stack<DocExporter.Comment>();

	// Section properties of the main text, in order
	ArrayList<ElementProperties> _sections = new ArrayList<ElementProperties>();
	/**
	 * Built by writeCommentsText and written by writeCommentsTables, so comment texts must be
	 * written before the table stream.
	 */
	PLCTableBase _commentTextStartsTable;

	/**
	 * Number of sections found by writeMainText; writeHeadersText emits six header/footer stories
	 * per section.
	 */
	int _sectionsCount;
	/**
	 * Built by writeNotesText when the footnote story is written; left null when there are no
	 * footnotes, which makes writeFootnoteTables skip it.
	 */
	ShortPLCTable _footnoteReferenceTable;
	PLCTableBase _footnoteStartsTable;
	ShortPLCTable _endnoteReferenceTable;
	PLCTableBase _endnoteStartsTable;

	/**
	 * Field list that addFieldPos appends to; each story writer assigns it before calling
	 * writeText.
	 */
	ArrayList<Fld> _currentFieldsTable;

	/**
	 * Null means an unencrypted export; otherwise it is serialized at the very start of the table
	 * stream by writeEncryptionHeader.
	 */
	private RC4EncryptionHeader _encryptionHeader;

	/**
	 * Fields, comments and bookmarks each keep the same three values: the iterator over the
	 * current document's ranges, the position of the next range boundary, and the ranges that
	 * start or end there.
	 */
	ISpannedRangesIterator<ElementProperties> _commentsAtNextPos;
	int _nextCommentPos;
	IRangeSpansIterator<ElementProperties> _commentsIterator;

	ISpannedRangesIterator<FieldProperties> _fieldsAtNextPos;
	int _nextFieldPos;
	IRangeSpansIterator<FieldProperties> _fieldsIterator;

	ISpannedRangesIterator<BookmarkProperties> _bookmarksAtNextPos;
	int _nextBookmarkPos;
	IRangeSpansIterator<BookmarkProperties> _bookmarksIterator;

	/**
	 * Images written during this export, keyed by their model source, so updateImageSources can
	 * point each one at the saved Data stream.
	 */
	HashMap<ReplaceableImageSource, DocImage> _imagesMap = new HashMap<ReplaceableImageSource, DocImage>();

	/**
	 * Running drawing ID counter, seeded from the source importer and incremented for every new
	 * shape, image and inline picture.
	 */
	int _lastDrawingID;
	/**
	 * Main text length, used only as the denominator for progress reporting.
	 */
	int _mainTextSize;

	/**
	 * Receives a copy of the last paragraph's properties of the main text, reused for the final
	 * paragraph mark in doExport.
	 */
	ParagraphProperties _lastParagraphProps;
	int _nextRevisionPos;

	public DocExporter()
	{

	}

	/**
	 * Records the CP of an endnote reference for writeNotesText; spans without an endnote ID
	 * property are ignored, and the ID chooses which endnote document is written later.
	 */
	private void addEndnotePos(int pos, ElementProperties spanProps, boolean isCustomSymbol)
	{
		IntProperty endnoteID = (IntProperty)spanProps.getProperty(124);

		if (endnoteID != null)
		{
			int id = endnoteID.getValue();
			_endnoteReferences.addNote(pos, id, isCustomSymbol);
		}
	}

	/**
	 * Stores the field mark CP relative to the current story, because each story's field table
	 * starts counting at zero.
	 */
	private void addFieldPos(int cp, byte ch, byte grf)
	{
		_currentFieldsTable.add(new Fld(cp - _subdocumentGlobalPos, ch, grf));
	}


	private void addFootnotePos(int pos, ElementProperties spanProps, boolean isCustomSymbol)
	{

		// The note ID is the index of the footnote's document in the footnotes collection and
		// decides which body writeNotesText writes for this reference.
		IntProperty footnoteID = (IntProperty)spanProps.getProperty(125);

		if (footnoteID != null)
		{
			int id = footnoteID.getValue();

			_footnoteReferences.addNote(pos, id, isCustomSymbol);
		}
	}

	private int copyData(OLEStream in, int start, int length, OLEOutputStream2 stream) throws IOException
	{
		in.seek(OLEOutputStream2.SeekType.begin, start);

		for (int dataLeft = length; dataLeft > 0;)
		{
			int readLength = in.read(_buffer, 0, Math.min(_buffer.length, dataLeft));
			stream.write(_buffer, 0, readLength);
			dataLeft -= readLength;
		}
		return length;
	}


	/**
	 * Copies every stream of the source .doc into the new file except the four this exporter
	 * writes itself; nothing is copied when the source was not a .doc.
	 */
	private void copyUnknownStreams(OleWriter writer) throws IOException, OliveFSException
	{
		if (_docOriginal != null)
		{
			CBFWordDocument originalDoc = _docOriginal.getOleDoc();

			// Copy the remaining streams
			HashSet<String> dontCopySet = new HashSet<String>();

			// Both table stream names are excluded because only "1Table" is written here, and a
			// stale copy of the other would sit beside it.
			dontCopySet.add("0Table");
			dontCopySet.add("1Table");
			dontCopySet.add("WordDocument");
			dontCopySet.add("Data");

			originalDoc.copyNodesTo(writer, dontCopySet);
		}
	}

	/**
	 * Writes one of the six header/footer stories of a section; type 0, 1 and 4 read header
	 * indices from the section properties, type 2, 3 and 5 read footer indices.
	 */
	private void dumpHeaderFooter(int sectionIndex, int type) throws IOException, ExportCanceledException
	{
		ElementProperties sectp = _sections.get(sectionIndex);
		IntProperty headerFooterProp = null;
		IIndexedEditableTextDocument idoc = null;

		if (type == 0)
		{
			headerFooterProp = (IntProperty)sectp.getProperty(320);
			idoc = _wordDocument.getHeadersText();
		} else if (type == 1)
		{
			headerFooterProp = (IntProperty)sectp.getProperty(319);
			idoc = _wordDocument.getHeadersText();
		} else if (type == 2)
		{
			headerFooterProp = (IntProperty)sectp.getProperty(323);
			idoc = _wordDocument.getFootersText();
		} else if (type == 3)
		{
			headerFooterProp = (IntProperty)sectp.getProperty(322);
			idoc = _wordDocument.getFootersText();
		} else if (type == 4)
		{
			headerFooterProp = (IntProperty)sectp.getProperty(321);
			idoc = _wordDocument.getHeadersText();
		} else if (type == 5)
		{
			headerFooterProp = (IntProperty)sectp.getProperty(324);
			idoc = _wordDocument.getFootersText();
		}

		// A section without the property writes nothing, so this story gets zero length and two
		// equal consecutive entries in _headersTable.
		if (headerFooterProp != null)
		{
			Assert.assertNotNull(idoc);
			writeSingleHeaderFooterText(idoc, headerFooterProp.getValue());
		}
	}

	private void endBookmark(ElementProperties elementProps)
	{
		// The bookmark must have been started earlier in this story, since startBookmark is what
		// puts it in the map.
		Integer bookmarkStartIndex = _bookmarksMap.get(elementProps);

		Assert.assertNotNull(bookmarkStartIndex);

		int cp = _textWriter.getCharsCount();

		// Index is the ends table length before the add, plus one, mirroring the start index that
		// startBookmark stored in _bookmarksMap.
		int endIndex = _bookmarkEnds.getLength() + 1;
		_bookmarkEnds.add(cp);

		// Patches the placeholder BKF written by startBookmark so the start entry points to its
		// end entry.
		_bookmarkStarts.setDataAt(bookmarkStartIndex, new BKF(endIndex));

		// Removing the entry lets writeBookmarkTables assert that no bookmark was left open.
		_bookmarksMap.remove(elementProps);
	}

	/**
	 * Closes a comment range at the current CP and queues it on _commentsStack; the reference mark
	 * itself is written later by writeText via finishComment.
	 */
	private void endComment(ElementProperties elementProps)
	{
		Comment comment = _commentsMap.get(elementProps);

		if (comment != null)
		{
			IntProperty commentIDProp = ((IntProperty)elementProps.getProperty(1300));
			Assert.assertNotNull(commentIDProp);

			// The end CP excludes the reference mark, which is appended after this point.
			comment._end = _textWriter.getCharsCount();
			comment._MSCommentID = commentIDProp.getValue();

			// Marks the next char as the last comment char.
			_commentJustEnded = true;

			_commentsStack.push(comment);
		}
	}

	/**
	 * Writes the field end mark (char 21) with a flag byte that always has the separator bit set,
	 * because startField always writes a separator (char 20).
	 */
	private void endField(ElementProperties elementProps) throws IOException
	{
		byte grffldEnd = 0;
		grffldEnd = Fld._fHasSep.setByteBoolean(grffldEnd, true);

		BooleanProperty lockedProp = (BooleanProperty)elementProps.getProperty(701);

		if (lockedProp != null)
			grffldEnd = Fld._fLocked.setByteBoolean(grffldEnd, lockedProp.getBooleanValue());

		BooleanProperty resultsDirtyProp = (BooleanProperty)elementProps.getProperty(702);

		if (resultsDirtyProp != null)
			grffldEnd = Fld._fResultsDirty.setByteBoolean(grffldEnd, resultsDirtyProp.getBooleanValue());

		// _fieldLevel still counts this field, so a value of 2 means it sits inside one other
		// field.
		if (_fieldLevel > 1)
			grffldEnd = Fld._fNested.setByteBoolean(grffldEnd, true);

		// CP is taken before the mark is appended, so the recorded position is the end mark
		// itself.
		int cp = _textWriter.getCharsCount();
		addFieldPos(cp, (byte)21, grffldEnd);

		// We need to write like a span different than the paragraph's or previous span's,
		SpanProperties spanProps = new SpanProperties();

		// The mark gets its own span properties so it forms a separate character run from the
		// surrounding text.
		_textWriter.appendChar((char)21);
		_textWriter.appendFieldSpanProperties(spanProps);

		// Decremented last so the nested test above sees this field as still open.
		_fieldLevel--;
	}

	/**
	 * Takes the most recent ended comment and makes the character just written its reference
	 * position, then clears _commentJustEnded; writeText loops when several comments ended
	 * together.
	 */
	private void finishComment()
	{
		// We need to write only one comment at a time as the comment's position must the be the last char written.
		_commentsStack.pop()._commentRefPos = _textWriter.getCharsCount() - 1;
		// Clearing the flag after one pop means each extra pending comment needs its own reference
		// character written first.
		_commentJustEnded = false;
	}

	/**
	 * Opens a bookmark at the current CP; the BKF placeholder with 0 is overwritten by endBookmark
	 * once the end index is known.
	 */
	private void startBookmark(ElementProperties elementProps)
	{
		int cp = _textWriter.getCharsCount();

		// One-based start index kept until the matching end arrives.
		_bookmarksMap.put(elementProps, _bookmarkStarts.getLength() + 1);
		_bookmarkStarts.add(cp);
		_bookmarkStarts.addData(new BKF(0));

		String name;
		StringProperty nameProp = (StringProperty)elementProps.getProperty(400);

		// A bookmark without a name is stored as "bookmark", so several unnamed ones share that
		// name.
		if(nameProp == null)
		{
			name = "bookmark";
		}
		else
		{
			name = nameProp.getValue();
		}

		BooleanProperty hidden = (BooleanProperty)elementProps.getProperty(401);
		// Hidden bookmarks get a leading underscore unless they already have one; for example
		// "toc1" becomes "_toc1" but "_toc1" stays unchanged.
		if(hidden != null && hidden.getBooleanValue() && !name.startsWith("_"))
		{
			name = "_" + name;
		}
		_bookmarkNames.addBookmarkName(name);
	}

	/**
	 * Starts a comment record at the current CP; the record joins _comments in start order, which
	 * later fixes the order of comment texts and reference entries.
	 */
	private void startComment(ElementProperties elementProps)
	{
		Comment comment = new Comment();

		comment._start = _textWriter.getCharsCount();

		_comments.add(comment);

		_commentsMap.put(elementProps, comment);
	}

	private void startRevision(ElementProperties elementProperties) throws IOException
	{
		StringProperty typeProperty = (StringProperty)elementProperties.getProperty(1803);

		String type = typeProperty.getValue();

		if (type != null)
		{
			if (type.equals("ins") || type.equals("moveTo"))
			{

			} else if (type.equals("del"))
			{

			} else if (type.equals("moveFrom"))
			{

			}
		}

	}
	/**
	 * Writes a field's begin mark (char 19), its formula text, a hyperlink data character when
	 * needed, then the separator mark (char 20), and raises the nesting level; the field result
	 * text follows in the normal text flow and endField closes it.
	 */
	private void startField(ElementProperties elementProps) throws IOException
	{
		StringProperty formula = (StringProperty)elementProps.getProperty(700);

		// A missing formula becomes an empty string, so DocFieldIDs still receives a value and no
		// formula characters are written.
		String formulaStr = (formula == null) ? "" : formula.getValue();

		byte fieldID = DocFieldIDs.getFieldID(formulaStr);

		int cp = _textWriter.getCharsCount();
		// Begin mark CP is recorded before the character is appended, so the entry points at the
		// mark itself.
		addFieldPos(cp, (byte)19, fieldID);

		// We need to write like a span different than the paragraph's or previous span's,
		SpanProperties spanProps = new SpanProperties();

		_textWriter.appendChar((char)19);
		_textWriter.appendFieldSpanProperties(spanProps);

		// The formula characters share one run of span properties written after the last of them.
		if (formulaStr.length() > 0)
		{
			for (int i = 0; i < formulaStr.length(); i++)
				_textWriter.appendChar(formulaStr.charAt(i));

			_textWriter.appendSpanProperties(spanProps, false);
		}

		// For the field ID 88, a data record with the link and bookmark is appended to the Data
		// stream and a char 1 with span properties pointing at its offset is inserted between the
		// formula and the separator.
		if (fieldID == 88)
		{
			// The HYPERLINK field requires additional work
			FormulaParser formulaParser = new FormulaParser();
			formulaParser.parse(formulaStr);

			String link = formulaParser.getHyperlink();
			String bookmark = formulaParser.getBookmark();

			int hyperlinkDataOffset = writeHyperlinkData(link, bookmark);
			_textWriter.appendChar((char)1);

			_textWriter.appendHyperlinkSpanProperties(spanProps, hyperlinkDataOffset);
		}

		cp = _textWriter.getCharsCount();
		// The separator entry uses -1 as its flag byte, unlike the begin entry that carries the
		// field ID.
		addFieldPos(cp, (byte)20, (byte)-1);

		_textWriter.appendChar((char)20);

		// The separator's span properties receive the field's element properties as well, unlike
		// the begin and end marks.
		_textWriter.appendSeparateFieldSpanProperties(spanProps, elementProps);

		// Incremented only after the whole begin sequence, so endField of the outermost field sees
		// a level of 1.
		_fieldLevel++;
	}

	private void writeAssoc() throws IOException
	{
		// Each table writer follows this pattern: store the table stream's current position as the
		// offset, write, then store the returned byte count as the size.
		_fib.setFcPlcfSttbfAssoc((int)_tableStream.position());

		int size = SttbfAssoc.write(_tableStream, _wordDocument);

		_fib.setLcbPlcfSttbfAssoc(size);
	}

	private void writeBookmarkTables() throws IOException
	{
		Assert.assertTrue(_bookmarksMap.isEmpty());

		if (_bookmarkNames.getLength() > 0)
		{
			_fib.setFcSttbfbkmk((int)_tableStream.position());
			int size = _bookmarkNames.write(_tableStream);
			_fib.setLcbSttbfbkmk(size);

			_fib.setFcPlcfbkf((int)_tableStream.position());
			size = _bookmarkStarts.write(_tableStream);
			_fib.setLcbPlcfbkf(size);

			_fib.setFcPlcfbkl((int)_tableStream.position());
			size = _bookmarkEnds.write(_tableStream);
			_fib.setLcbPlcfbkl(size);
		}
	}

	private void writeChpxTable() throws IOException
	{
		_fib.setCharacterBinTableOffset((int)_tableStream.position());

		int size = _textWriter._chpxTable.write(_tableStream);

		_fib.setCharacterBinTableSize(size);
	}

	private void writeClxTable() throws IOException
	{
		_fib.setComplexFileTableOffset((int)_tableStream.position());

		int size = _textWriter._clxTable.write(_tableStream);

		_fib.setComplexFileTableSize(size);
	}


	/**
	 * Writes a fixed two-byte record and records its fixed length.
	 */
	private void writeCmds() throws IOException
	{
		_fib.setFcPlcfCmds((int)_tableStream.position());
		_tableStream.write(new byte[]{(byte)0xFF, (byte)0x40});
		_fib.setLcbPlcfCmds(2);
	}


	/**
	 * Builds the comment reference, bookmark start and bookmark end tables from _comments; empty
	 * comments get a reference but no bookmark. Example: A(5..10), B(2..2), C(3..8) give reference
	 * tags 1, -1, 3, starts 5 and 3, ends sorted to 8 and 10, and start data 1 for A and 0 for C.
	 */
	private void writeCommentsTables() throws IOException
	{
		if (!_comments.isEmpty())
		{
			int size;

			CommentRefEndsTable commentRefs = new CommentRefEndsTable();

			IntPLCTable commentStartsTable = new IntPLCTable();

			PLCTableBase commentEndsTable = new PLCTableBase();

			// Only the first sortedEndsIndex slots are filled, since empty comments are skipped.
			IntPair[] sortedEnds = new IntPair[_comments.size()];

			int sortedEndsIndex = 0;

			// Iterating over comments, we add them to "_commentRefs" table. If a comment is not empty,
			// we'll add its start to "_commentStarts" and its end to a temporary, unordered "sortedEnds" array.
			// After that, when we iterated all comments, we order sortedEnds by position and put them
			// in "_commentEnds".

			for (int i = 0; i < _comments.size(); i++)
			{
				Comment comment = _comments.get(i);

				// The reference CP was set by finishComment while the main text was written.
				commentRefs.add(comment._commentRefPos);

				ATRDPre10 data = new ATRDPre10();

				data.xstUsrInitl = "AUTH";

				// We do NOT add a bookmark if the comment has a size of 0. Thus, we want 'lTagBkmk' to be -1 and not a valid link to another table (starting at 1)
				if (comment._start != comment._end)
					data.lTagBkmk = i + 1;
				else
					data.lTagBkmk = -1;

				// Every comment is linked to the first and only author entry written below.
				data.ibst = 0;

				commentRefs.addData(data);

				if (comment._start != comment._end)
				{
					commentStartsTable.add(comment._start);
					commentStartsTable.addData(0);

					// The pair keeps the comment's slot in commentStartsTable so that slot can be
					// pointed at its sorted end position afterwards.
					sortedEnds[sortedEndsIndex] = new IntPair(sortedEndsIndex, comment._end);
					sortedEndsIndex++;
				}
			}

			// Final CP entry that closes each PLC table.
			commentStartsTable.add(_textWriter.getCharsCount());
			commentRefs.add(_textWriter.getCharsCount());

			// Now sorting ends...
			Arrays.sort(sortedEnds, 0, sortedEndsIndex, new IntPairComparator());

			// After sorting, entry i of the ends table is the i-th smallest end, and the start at
			// _index receives i as its link to that end.
			for (int i = 0; i < sortedEndsIndex; i++)
			{
				commentEndsTable.add(sortedEnds[i]._value);

				commentStartsTable.setData(sortedEnds[i]._index, i);
			}

			// Closes the ends table with the final CP, matching the other two tables.
			commentEndsTable.add(_textWriter.getCharsCount());

			// Finally, write the comments:
			_fib.setFcPlcfandTxt((int)_tableStream.position());
			// Comment text boundaries were gathered by writeCommentsText.
			size = _commentTextStartsTable.write(_tableStream);
			_fib.setLcbPlcfandTxt(size);

			_fib.setFcPlcfandRef((int)_tableStream.position());
			size = commentRefs.write(_tableStream);
			_fib.setLcbPlcfandRef(size);

			_fib.setFcPlcfatnbkf((int)_tableStream.position());
			size = commentStartsTable.write(_tableStream);
			_fib.setLcbPlcfatnbkf(size);

			_fib.setFcPlcfatnbkl((int)_tableStream.position());
			size = commentEndsTable.write(_tableStream);
			_fib.setLcbPlcfatnbkl(size);

			_fib.setFcGrpXstAtnOwners((int)_tableStream.position());
			// A single author string shared by all comments via the ibst of 0 above.
			size = _tableStream.putUTF16SizedString("AUTHOR");
			_fib.setLcbGrpXstAtnOwners(size);

			_fib.setFcSttbfAtnBkmk((int)_tableStream.position());
			// Header of the bookmark string table: a marker, the count of non-empty comments and
			// the per-entry data size; these three shorts make up the 6 bytes counted below.
			_tableStream.putShort((short)0xFFFF);             // LVersion
			_tableStream.putShort((short)sortedEndsIndex);    // COUNT
			_tableStream.putShort((short)0x000A);             // Data size
			size = 6;

			// Entries follow comment order and skip empty comments exactly as the loop above does,
			// so the count written in the header matches.
			for (int i = 0; i < _comments.size(); i++)
			{
				Comment comment = _comments.get(i);

				if (comment._start != comment._end)
				{
					_tableStream.putShort((short)0x0000);
					_tableStream.putShort((short)0x0100);

					// The tag i + 1 matches the lTagBkmk stored for the same comment, so the
					// reference and its bookmark entry refer to each other.
					_tableStream.putInt(i + 1);
					_tableStream.putInt(-1);
					size += 12;
				}
			}

			_fib.setLcbSttbfAtnBkmk(size);
		}
	}

	/**
	 * Writes the body of each recorded comment, in main-text order, as one comment story; the
	 * boundaries go to _commentTextStartsTable relative to the story start.
	 */
	private void writeCommentsText() throws IOException, ExportCanceledException
	{
		IIndexedEditableTextDocument idoc = _wordDocument.getCommentsText();

		_commentTextStartsTable = new PLCTableBase();
		_currentFieldsTable = _fieldsInCommentsTable;

		// Set before the early return, so a later story still sees this story's start CP.
		_subdocumentGlobalPos = _textWriter.getCharsCount();

		int startCommentsCP = _textWriter.getCharsCount();

		int numComments = idoc.getNumItems();

		// With no comment documents nothing is written and _writingCommentTexts stays false.
		if (numComments == 0)
			return;

		_writingCommentTexts = true;

		// With comments, the CP count starts from zero, like subdocument text...
		// First table entry is 0.
		_commentTextStartsTable.add(0);

		// Iterates the comments recorded from the main text, not the comment documents, so a
		// comment document without a range in the main text is not written.
		for (int i = 0; i < _comments.size(); i++)
		{
			Comment comment = _comments.get(i);

			// The comment ID was read from the range's properties by endComment and indexes the
			// comment documents.
			IEditableTextDocument doc = idoc.getDocumentAt(comment._MSCommentID);

			int end = doc.getTextLength();
			// Sum of the lengths of all earlier comment documents, so the field iterator's
			// positions can be compared in checkPosition.
			_globalOffset = 0;

			for (int j = 0; j < comment._MSCommentID; j++)
				_globalOffset += idoc.getDocumentAt(j).getTextLength();

			_fieldsIterator = doc.getFieldSpans();
			_commentsIterator = null;
			_bookmarksIterator = null;

			updateFieldsPos(doc);

			writeText(doc, 0, end, (char)0x000D, null);

			doProgress(i, _comments.size());

			checkForCancel();

			// Entry i+1 is the end of comment i relative to the story start; for example bodies of
			// 4 and 6 characters give 0, 4, 10.
			_commentTextStartsTable.add(_textWriter.getCharsCount() - startCommentsCP);
		}

		// Closing paragraph mark after the last comment, followed by one more boundary entry that
		// includes it.
		_textWriter.appendChar((char)0x000D);
		_textWriter.appendSpanProperties(null);
		_textWriter.appendParagraphProperties(null, 0);

		_commentTextStartsTable.add(_textWriter.getCharsCount() - startCommentsCP);
		_textWriter.appendLvcPosition();

		_writingCommentTexts = false;
		// Story length counts everything from the first comment body through the closing mark.
		_fib.setCcpAtn(_textWriter.getCharsCount() - startCommentsCP);

	}

	private void writeDop() throws IOException
	{
		_fib.setDocumentPropertiesOffset((int)_tableStream.position());

		int size = _dop.write(_tableStream, _fib.getWordVersion());

		_fib.setDocumentPropertiesSize(size);
	}

	/**
	 * Runs first in writeTableStream, so the header occupies the start of the table stream;
	 * doExport passes 52 to the table stream's encrypting wrapper and to the FIB key as well.
	 */
	private void writeEncryptionHeader() throws IOException
	{
		if (_encryptionHeader != null)
		{
			ByteArrayOutputStream os = new ByteArrayOutputStream(52);
			_encryptionHeader.writeVersion(os);
			_encryptionHeader.write(os);
			_tableStream.write(os.toByteArray());
		}
	}

	private void writeEndnoteTables() throws IOException
	{
		if (_endnoteReferenceTable != null)
		{
			_fib.setFcPlcfendRef((int)_tableStream.position());
			int size = _endnoteReferenceTable.write(_tableStream);
			_fib.setLcbPlcfendRef(size);
		}

		if (_endnoteStartsTable != null)
		{
			_fib.setFcPlcfendTxt((int)_tableStream.position());
			int size = _endnoteStartsTable.write(_tableStream);
			_fib.setLcbPlcfendTxt(size);
		}
	}

	/**
	 * Same flow as writeFootnotesText, filling the endnote starts and reference tables and the
	 * endnote story length.
	 */
	private void writeEndnotesText() throws IOException, ExportCanceledException
	{
		IIndexedEditableTextDocument idoc = _wordDocument.getEndnotesText();

		_endnoteStartsTable = new PLCTableBase();
		_currentFieldsTable = _fieldsInEndnotesTable;
		_subdocumentGlobalPos = _textWriter.getCharsCount();

		int startEndnotesCP = _textWriter.getCharsCount();

		_endnoteReferenceTable = writeNotesText(idoc, _endnoteReferences, _endnoteStartsTable);

		_fib.setCcpEdn(_textWriter.getCharsCount() - startEndnotesCP);
	}

	/**
	 * Writes a field PLC: one 4-byte CP per mark, a final CP, then two bytes (mark char and flag)
	 * per mark. Three marks take 3 * 4 + 4 + 3 * 2 = 22 bytes, which is 3 * 6 + 4.
	 */
	private int writeFieldsTable(ArrayList<Fld> fieldsTable) throws IOException
	{
		for (int i = 0; i < fieldsTable.size(); i++)
			_tableStream.putInt(fieldsTable.get(i)._cp);

		// The closing CP is the writer's total character count at table-writing time, after all
		// stories.
		_tableStream.putInt(_textWriter.getCharsCount());

		for (int i = 0; i < fieldsTable.size(); i++)
		{
			_tableStream.putByte(fieldsTable.get(i)._fldch);
			_tableStream.putByte(fieldsTable.get(i)._grffld);
		}
		return (fieldsTable.size() * 6) + 4;
	}

	/**
	 * Each non-empty story field list gets its own table and FIB entry; empty lists leave their
	 * FIB fields untouched.
	 */
	private void writeFieldsTable() throws IOException
	{
		if (!_fieldsTable.isEmpty())
		{
			_fib.setFcPlcffldMom((int)_tableStream.position());
			int size = writeFieldsTable(_fieldsTable);
			_fib.setLcbPlcffldMom(size);
		}

		if (!_fieldsInFootnotesTable.isEmpty())
		{
			_fib.setFcPlcffldFtn((int)_tableStream.position());
			int size = writeFieldsTable(_fieldsInFootnotesTable);
			_fib.setLcbPlcffldFtn(size);
		}

		if (!_fieldsInEndnotesTable.isEmpty())
		{
			_fib.setFcPlcffldEdn((int)_tableStream.position());
			int size = writeFieldsTable(_fieldsInEndnotesTable);
			_fib.setLcbPlcffldEdn(size);
		}

		if (!_fieldsInCommentsTable.isEmpty())
		{
			_fib.setFcPlcffldAtn((int)_tableStream.position());
			int size = writeFieldsTable(_fieldsInCommentsTable);
			_fib.setLcbPlcffldAtn(size);
		}

		if (!_fieldsInHeaderFooterTable.isEmpty())
		{
			_fib.setFcPlcffldHdr((int)_tableStream.position());
			int size = writeFieldsTable(_fieldsInHeaderFooterTable);
			_fib.setLcbPlcffldHdr(size);
		}
	}

	private void writeFontsTable() throws IOException
	{
		_fib.setFcSttbfffn((int)_tableStream.position());

		int size = FontTable.writeFonts(_tableStream, _wordDocument);

		_fib.setLcbSttbfffn(size);
	}

	private void writeFootnoteTables() throws IOException
	{
		if (_footnoteReferenceTable != null)
		{
			_fib.setFcPlcffndRef((int)_tableStream.position());
			int size = _footnoteReferenceTable.write(_tableStream);
			_fib.setLcbPlcffndRef(size);
		}

		if (_footnoteStartsTable != null)
		{
			_fib.setFcPlcffndTxt((int)_tableStream.position());
			int size = _footnoteStartsTable.write(_tableStream);
			_fib.setLcbPlcffndTxt(size);
		}
	}

	private void writeFootnotesText() throws IOException, ExportCanceledException
	{
		int startFootnotesCP;

		IIndexedEditableTextDocument idoc = _wordDocument.getFootnotesText();

		_footnoteStartsTable = new PLCTableBase();
		_currentFieldsTable = _fieldsInFootnotesTable;

		_subdocumentGlobalPos = _textWriter.getCharsCount();

		startFootnotesCP = _textWriter.getCharsCount();

		_footnoteReferenceTable = writeNotesText(idoc, _footnoteReferences, _footnoteStartsTable);

		_fib.setCcpFtn(_textWriter.getCharsCount() - startFootnotesCP);
	}

	/**
	 * Writes _headersTable as plain 4-byte integers; the size is four bytes per entry.
	 */
	private void writeHdd() throws IOException
	{
		_fib.setPlcfHddOffset((int)_tableStream.position());

		// Note that this actually is not a PLC table, it's an array of int32.
		for (int i = 0; i < _headersTable.size(); i++)
			_tableStream.putInt(_headersTable.get(i));

		_fib.setPlcfHddSize(_headersTable.size() * 4);
	}

	private void writeHeaderTextboxesText()
    {
    }

	/**
	 * Writes the header/footer story: six leading entries built from note-header paragraphs and
	 * empty stories, then six stories per section, a final boundary and a closing paragraph mark.
	 * Each writeNoteHeader adds 3 characters, so the first seven entries are 0, 3, 6, 6, 9, 12,
	 * 12.
	 */
	private void writeHeadersText() throws IOException, ExportCanceledException
	{
		int startPos = _textWriter.getCharsCount();

		_subdocumentGlobalPos = _textWriter.getCharsCount();

		SpanProperties spanProps = new SpanProperties();
		ParagraphProperties paraProps = new ParagraphProperties();

		// Offsets are relative to startPos, so the first entry is always 0.
		_headersTable.add(0);
		writeNoteHeader((char)0x0003, paraProps, spanProps);
		_headersTable.add(_textWriter.getCharsCount() - startPos);

		writeNoteHeader((char)0x0004, paraProps, spanProps);
		_headersTable.add(_textWriter.getCharsCount() - startPos);

		// Repeated entry with no text in between makes a zero-length story.
		_headersTable.add(_textWriter.getCharsCount() - startPos);

		writeNoteHeader((char)0x0003, paraProps, spanProps);
		_headersTable.add(_textWriter.getCharsCount() - startPos);

		writeNoteHeader((char)0x0004, paraProps, spanProps);
		_headersTable.add(_textWriter.getCharsCount() - startPos);

		_headersTable.add(_textWriter.getCharsCount() - startPos);

		// Six header/footer stories per section
		for (int section = 0; section < _sectionsCount; section++)
		{
			// The inner index is the type passed to dumpHeaderFooter, so entries follow that fixed
			// order of six per section.
			for (int i = 0; i < 6; i++)
			{
				dumpHeaderFooter(section, i);

				_headersTable.add(_textWriter.getCharsCount() - startPos);
			}
		}

		// Boundary before the closing mark, which therefore lies outside the last story.
		_headersTable.add(_textWriter.getCharsCount() - startPos);

		_textWriter.appendChar((char)0x000D);
		_textWriter.appendSpanProperties(spanProps, false);
		_textWriter.appendParagraphProperties(paraProps, 0);

		// Closes the last-visited-character data for this story, as the other story writers do.
		_textWriter.appendLvcPosition();

		// Total length includes the closing mark after the last boundary.
		_fib.setCcpHdd(_textWriter.getCharsCount() - startPos);
	}

	/**
	 * Builds a hyperlink data record in memory, appends it to the end of the Data stream and
	 * returns its start offset for the hyperlink span properties.
	 */
	private int writeHyperlinkData(String link, String bookmark) throws IOException
	{
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		boolean isBookmark;

		byte[] value = new byte[4];
		int bookmarkLen = 0, linkLen = 0, len;

		if(bookmark != null)
		{
			bookmarkLen = bookmark.length();
			bookmark.getBytes("ASCII");
		}

		if(link != null)
		{
			linkLen = link.length();
			link.getBytes("ASCII");
		}

		// The record is treated as bookmark-only when a bookmark is present and the link is null
		// or empty.
		if((linkLen == 0) && (bookmarkLen > 0))
			isBookmark = true;
		else
			isBookmark = false;

		// Fixed leading bytes; the first four are overwritten with the total record length just
		// before writing.
		byte[] cbHeaderAndIgnored =
										{0x00, 0x00, 0x00, 0x00,   0x44, 0x00, 0x00, 0x00,
										0x00, 0x00, 0x00, 0x00,   0x00, 0x00, 0x00, 0x00,
										0x00, 0x00, 0x00, 0x00,   0x00, 0x00, 0x00, 0x00,
										0x00, 0x00, 0x00, 0x00,   0x00, 0x00, 0x00, 0x00,
										0x00, 0x00, 0x00, 0x00,   0x00, 0x00, 0x00, 0x00,
										0x00, 0x00, 0x00, 0x00,   0x00, 0x00, 0x00, 0x00,
										0x00, 0x00, 0x00, 0x00,   0x00, 0x00, 0x00, 0x00,
										0x00, 0x00, 0x00, 0x00,   0x00, 0x00, 0x00, 0x00,
										0x00, 0x00, 0x00, 0x00};

		buf.write(cbHeaderAndIgnored);


		// Flag byte whose 0x08 bit is set whenever a bookmark is present.
		byte HFDBits = bookmarkLen > 0 ? (byte)0x08 : (byte)0x00;

		len = OLEOutputStream2.convertByte(value, HFDBits);
		buf.write(value, 0, len);

		byte clsid[] = new byte[16];
		clsid[0] = (byte)0xD0;
		clsid[1] = (byte)0xC9;
		clsid[2] = (byte)0xEA;
		clsid[3] = (byte)0x79;

		clsid[4] = (byte)0xF9;
		clsid[5] = (byte)0xBA;
		clsid[6] = (byte)0xCE;
		clsid[7] = (byte)0x11;

		clsid[8] = (byte)0x8C;
		clsid[9] = (byte)0x82;
		clsid[10] = (byte)0x00;
		clsid[11] = (byte)0xAA;

		clsid[12] = (byte)0x00;
		clsid[13] = (byte)0x4B;
		clsid[14] = (byte)0xA9;
		clsid[15] = (byte)0x0B;

		buf.write(clsid);

		// VRS
		len = OLEOutputStream2.convertInt(value, 2);
		// Flag word from the two cases: link only gives 0x01 | 0x02 = 0x03, bookmark only gives
		// 0x00 | 0x08 = 0x08, link and bookmark give 0x01 | 0x08 = 0x09.
		buf.write(value, 0, len);

		len = OLEOutputStream2.convertInt(value, (isBookmark ? 0x00 : 0x01) | (bookmarkLen == 0 ? 0x02 : 0x08));
		buf.write(value, 0, len);

		// The link part has a fixed 16-byte identifier, a byte length, the UTF-16LE text and a
		// two-byte zero terminator.
		if(linkLen > 0)
		{
			byte[] linkClsid = {(byte)0xE0, (byte)0xC9, (byte)0xEA, (byte)0x79,
								(byte)0xF9, (byte)0xBA, (byte)0xCE, (byte)0x11,
								(byte)0x8C, (byte)0x82, (byte)0x00, (byte)0xAA,
								(byte)0x00, (byte)0x4B, (byte)0xA9, (byte)0x0B};

			buf.write(linkClsid);

			// Add the link size, and link
			linkLen = (linkLen + 1) * 2;
			// Byte length includes the terminator: a 3-character link gives (3 + 1) * 2 = 8, i.e.
			// 6 text bytes plus 2 zero bytes.
			len = OLEOutputStream2.convertInt(value, linkLen);
			buf.write(value, 0, len);

			byte[] strBytes = link.getBytes("UTF-16LE");
			buf.write(strBytes);
			len = OLEOutputStream2.convertShort(value, (short)0);
			buf.write(value, 0, len);
		}

		if(bookmarkLen > 0)
		{
			// Add the bookmark length + 1 and the name
			bookmarkLen = bookmarkLen + 1;
			// Unlike the link, the bookmark length is a character count with the terminator: "top"
			// gives 4.
			len = OLEOutputStream2.convertInt(value, bookmarkLen);
			buf.write(value, 0, len);

			byte[] strBytes = bookmark.getBytes("UTF-16LE");
			buf.write(strBytes);
			len = OLEOutputStream2.convertShort(value, (short)0);
			buf.write(value, 0, len);
		}

		// Appends after everything already in the Data stream, so earlier images and records keep
		// their offsets.
		_dataStream.seek(OLEOutputStream2.SeekType.end, 0);
		int start = (int)_dataStream.position();
		byte[] data = buf.toByteArray();

		// The first four bytes hold the total size
		OLEOutputStream2.convertInt(data, data.length);
		// The length patch above writes into the record's first four bytes, so the stored size
		// covers the whole record.
		_dataStream.write(data);

		// Offset where the record starts, before it was written.
		return start;
	}

	/**
	 * Writes the picture referenced by the span's image ID to the Data stream and returns the
	 * offset it starts at, or -1 when nothing usable was written.
	 */
	private int writeImage(ElementProperties spanProps) throws IOException
	{
		_dataStream.seek(OLEOutputStream2.SeekType.end, 0);

		// Offset captured before any write, so it is the start of the picture data.
		int aPointer = (int)_dataStream.position();

		IntProperty imageID = (IntProperty)spanProps.getProperty(121);
		SizeProperty specSize = (SizeProperty)spanProps.getProperty(122);

		ReplaceableImageSource rimage = (ReplaceableImageSource)_wordDocument.getImage(imageID.getValue());
		Rect intrinsicSize = new Rect();

		WordImageLoader.getImageSize(rimage, intrinsicSize, null);

		DocImage docImage;

		if (rimage != null)
		{
			ImageSource originalImage = rimage.getOriginalSource();

			if (originalImage instanceof DocImage)
				docImage = ((DocImage)originalImage).copyTo(_dataStream);
			else
			{
				// Only a newly created picture consumes a drawing ID; a picture copied from the
				// source .doc keeps its own.
				_lastDrawingID++;

				// An image without a usable intrinsic size yields no picture, so the caller writes
				// no placeholder character.
				if (intrinsicSize.isEmpty())
					docImage = null;
				else
				{
					// With no specified size, 0 and 0 are passed as the display size.
					if (specSize == null)
						docImage = DocImage.createNew(_dataStream, originalImage, intrinsicSize.width(), intrinsicSize.height(), 0, 0, _lastDrawingID);
					else
						docImage = DocImage.createNew(_dataStream, originalImage, intrinsicSize.width(), intrinsicSize.height(), specSize.getWidth(), specSize.getHeight(), _lastDrawingID);
				}
			}

			// The image is released once its data is in the Data stream; updateImageSources later
			// replaces it with the written copy.
			_wordDocument.releaseImage(imageID.getValue());

			// Remembered only when written, so updateImageSources rebinds exactly the pictures
			// that exist in the new file.
			if (docImage != null)
				_imagesMap.put(rimage, docImage);
			else
				aPointer = -1;
		} else
			aPointer = -1;
		return aPointer;
	}

	private void writeLvcBinTable() throws IOException
	{
		_fib.setFcPlcfbteLvc((int)_tableStream.position());

		int size = _textWriter._lvcBinTable.write(_tableStream);

		_fib.setLcbPlcfbteLvc(size);
	}

	/**
	 * Writes the main text section by section, replacing each section's last character and
	 * appending its section properties, then returns the CP count after it, which doExport stores
	 * as the main text length.
	 */
	private int writeMainText() throws IOException, ExportCanceledException
	{
		int start = 0;

		IEditableTextDocument doc = _wordDocument.getMainText();

		int end = doc.getTextLength();

		_globalOffset = 0;
		_subdocumentGlobalPos = 0;
		_currentFieldsTable = _fieldsTable;
		_fieldsIterator = doc.getFieldSpans();
		_commentsIterator = doc.getCommentSpans();
		_bookmarksIterator = doc.getBookmarkSpans();

		// Primes the next-position fields from the three iterators so checkPosition can fire at
		// the first matching position.
		updateFieldsPos(doc);
		updateCommentsPos(doc);
		updateBookmarksPos(doc);

		int nextSectpPos;
		int nextSectpEnd = start;
		_sectionsCount = 0;

		_writingMainText = true;
		_mainTextSize = end;

		_lastParagraphProps = new ParagraphProperties();

		// Example: a 100-character text with sections of 40 and 60 writes 0..40 ending in 0x0C,
		// then 40..100 ending in 0x0D, and counts two sections.
		while (nextSectpEnd < end)
		{
			nextSectpPos = nextSectpEnd;
			nextSectpEnd = nextSectpPos + doc.howLongIsElementAt(nextSectpPos, ElementPropertiesType.sectionProperties);
			// Properties are read at the section start and apply to the whole range just measured.
			ElementProperties sectp = doc.getPropertiesAt(nextSectpPos, ElementPropertiesType.sectionProperties);

			// Every section but the last ends with a section break; the last one ends with a paragraph mark.
			if (nextSectpEnd != end)
				writeText(doc, nextSectpPos, nextSectpEnd, (char)0x000C, _lastParagraphProps);
			else
				writeText(doc, nextSectpPos, nextSectpEnd, (char)0x000D, _lastParagraphProps);

			// Section properties follow the section text so their entry covers the range written
			// just before.
			_textWriter.appendSectionProperties(sectp);

			// Collected in order so dumpHeaderFooter can read section i's header and footer
			// indices.
			_sections.add(sectp);

			nextSectpPos = nextSectpEnd;
			_sectionsCount++;
		}

		_textWriter.appendLvcPosition();

		return _textWriter.getCharsCount();
	}


	/**
	 * Appends exactly three characters: the given mark, then two paragraph marks, each paragraph
	 * with the same properties.
	 */
	private void writeNoteHeader(char firstChar, ElementProperties paraProps, ElementProperties spanProps) throws IOException
	{
		_textWriter.appendChar(firstChar);
		_textWriter.appendSpanProperties(spanProps, true);

		_textWriter.appendChar((char)0x000D);     // We do NOT want an LVC.
		_textWriter.appendSpanProperties(spanProps, false);
		_textWriter.appendParagraphProperties(paraProps, 0);

		_textWriter.appendChar((char)0x000D);
		_textWriter.appendSpanProperties(spanProps, false);
		_textWriter.appendParagraphProperties(paraProps, 0);
	}

	/**
	 * Writes one note body per reference in reference order and returns the reference PLC, or null
	 * when there are no notes or no references. The starts table gets 0, then a cumulative end per
	 * note, then the end after the closing paragraph mark.
	 */
	@SuppressWarnings("deprecation")
	private ShortPLCTable writeNotesText(IIndexedEditableTextDocument idoc, MSNotes noteReferences, PLCTableBase noteStartsTable) throws IOException, ExportCanceledException
	{
		Assert.assertNotNull(idoc);
		int numNotes = idoc.getNumItems();

		if (numNotes == 0 || noteReferences.size() == 0)
			return null;

		int currentDocNoteID = 0;
		// Initial entry is 0.
		noteStartsTable.add(0);

		int startFootnotesCP = _textWriter.getCharsCount();

		// The same note document is written again for each reference that names it, since the loop
		// runs over references, not documents.
		for (int i = 0; i < noteReferences.size(); i++)
		{
			// MSFootnoteID is the index of the note's document.
			int MSFootnoteID = noteReferences.getNoteID(i);

			IEditableTextDocument doc = idoc.getDocumentAt(MSFootnoteID);
			int end = doc.getTextLength();
			// Sum of the lengths of earlier note documents, matching the iterator positions tested
			// in checkPosition.
			_globalOffset = 0;

			for (int j = 0; j < MSFootnoteID; j++)
				_globalOffset += idoc.getDocumentAt(j).getTextLength();

			_fieldsIterator = doc.getFieldSpans();
			_commentsIterator = doc.getCommentSpans();
			_bookmarksIterator = doc.getBookmarkSpans();

			updateFieldsPos(doc);
			updateCommentsPos(doc);
			updateBookmarksPos(doc);

			writeText(doc, 0, end, (char)0x000D, null);

			doProgress(i, noteReferences.size());

			checkForCancel();

			// Relative end of this note; bodies of 5 and 7 characters give 0, 5, 12.
			noteStartsTable.add(_textWriter.getCharsCount() - startFootnotesCP);
			currentDocNoteID++;
		}

		// Closing paragraph mark after the last note
		_textWriter.appendChar((char)0x000D);

		// The closing mark gets default properties, and its boundary entry follows it.
		_textWriter.appendSpanProperties(null);
		_textWriter.appendParagraphProperties(null, 0);
		noteStartsTable.add(_textWriter.getCharsCount() - startFootnotesCP);
		_textWriter.appendLvcPosition();

		if (currentDocNoteID > 0)
		{
			// Reference CPs are the main-text positions recorded by addFootnotePos or
			// addEndnotePos.
			ShortPLCTable table = new ShortPLCTable(noteReferences.size());

			for (int i = 0; i < noteReferences.size(); i++)
			{
				// The flag mirrors the custom-symbol flag, which writeText sets when the reference
				// span had no special character.
				int noteCharPos = noteReferences.getNotePosition(i);

				// 1 marks an automatically numbered reference, 0 a custom symbol.
				if (!noteReferences.getIsCustomSymbol(i))
					table.add(noteCharPos, (short)1);
				else
					table.add(noteCharPos, (short)0);
			}
			return table;
		}

		return null;
	}

	private void writeNumberingTables() throws IOException
	{
		// All three list tables are written together and only when at least one list exists.
		if (_docListTables.numLists() > 0)
		{
			_fib.setFcPlcfLst((int)_tableStream.position());

			int size = _docListTables.writeLst(_tableStream);

			_fib.setLcbPlcfLst(size);

			_fib.setFcPlfLfo((int)_tableStream.position());

			size = _docListTables.writeOverrides(_tableStream);

			_fib.setLcbPlfLfo(size);

			_fib.setFcSttbListNames((int)_tableStream.position());

			size = _docListTables.writeListNames(_tableStream);

			_fib.setLcbSttbListNames(size);
		}
	}


	private void writePapxTable() throws IOException
	{
		_fib.setParagraphBinTableOffset((int)_tableStream.position());

		int size = _textWriter._papxTable.write(_tableStream);

		_fib.setParagraphBinTableSize(size);
	}


	/**
	 * Writes a fixed record of 48 bytes and records its offset and length.
	 */
	private void writeRmdThreading() throws IOException
	{
		byte[] tbl = {(byte)0xFF, (byte)0xFF, 0x01, 0x00,   0x08, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00,   0x00, 0x00, 0x00, 0x00,
				(byte)0xFF, (byte)0xFF, 0x01, 0x00,   0x00, 0x00, 0x00, 0x00,
				(byte)0xFF, (byte)0xFF, 0x00, 0x00,   0x02, 0x00, (byte)0xFF, (byte)0xFF,
				0x00, 0x00, 0x00, 0x00,   (byte)0xFF, (byte)0xFF, 0x00, 0x00,
				0x02, 0x00, (byte)0xFF, (byte)0xFF,   0x00, 0x00, 0x00, 0x00 };

		_fib.setFcRmdThreading((int)_tableStream.position());
		_tableStream.write(tbl);

		_fib.setLcbRmdThreading(tbl.length);
	}

	private void writeSectionTable() throws IOException
	{
		_fib.setFcPlcfsed((int)_tableStream.position());

		int size = _textWriter._sectionsTable.write(_tableStream);

		_fib.setLcbPlcfsed(size);
	}


	/**
	 * Writes header or footer document hfIndex; an index at or past the item count writes nothing,
	 * leaving that story empty.
	 */
	private void writeSingleHeaderFooterText(IIndexedEditableTextDocument idoc, int hfIndex) throws IOException, ExportCanceledException
	{
		_currentFieldsTable = _fieldsInHeaderFooterTable;

		if (hfIndex < idoc.getNumItems())
		{
			IEditableTextDocument doc = idoc.getDocumentAt(hfIndex);

			_globalOffset = 0;

			for (int j = 0; j < hfIndex; j++)
				_globalOffset += idoc.getDocumentAt(j).getTextLength();

			_fieldsIterator = doc.getFieldSpans();
			// Comments and bookmarks are not tracked in header and footer text; only fields are.
			_commentsIterator = null;
			_bookmarksIterator = null;

			updateFieldsPos(doc);

			writeText(doc, 0, doc.getTextLength(), (char)0x000D, null);
		}
	}

	/**
	 * Writes a fixed revision-author string table of 22 bytes.
	 */
	private void writeSttbfRMark() throws IOException
	{
		byte[] tbl = new byte[] {(byte)0xFF, (byte)0xFF, 0x01, 0x00,   0x00, 0x00, 0x07, 0x00,
				'U', 0,
				'n', 0,
				'k', 0,
				'n', 0,
				'o', 0,
				'w', 0,
				'n', 0};

		_fib.setFcPlcfSttbfRMark((int)_tableStream.position());

		_tableStream.write(tbl);

		_fib.setLcbPlcfSttbfRMark(tbl.length);
	}

	private void writeStyles() throws IOException
	{
		_fib.setStylesheetOffset((int)_tableStream.position());

		int size = _docStyleSheet.writeStyles(_tableStream, _wordDocument);

		_fib.setStylesheetSize(size);
	}


	/**
	 * Rewinds to 0 and writes every table-stream structure in a fixed order, recording each offset
	 * and size in the FIB; it must run after all text, since the tables hold final CPs.
	 */
	private void writeTableStream() throws IOException
	{
		_tableStream.seek(OLEOutputStream2.SeekType.begin, 0);
		writeEncryptionHeader();
		writeStyles();
		writeFootnoteTables();
		writeSectionTable();
		writeHdd();
		writeChpxTable();
		writePapxTable();
		writeEndnoteTables();
		writeFontsTable();
		writeFieldsTable();
		writeBookmarkTables();
		writeCmds();

		// some misc. indices
		writeWss();

		// saves the document properties
		writeDop();
		writeAssoc();
		writeClxTable();
		writeCommentsTables();
		writeNumberingTables();

		writeSttbfRMark();

		// _lvcBinTable - Last Visited Char stuff
		writeLvcBinTable();

		// Fixed threading structures
		writeRmdThreading();
	}

	/**
	 * Writes doc's range [startPosition, endPosition) paragraph by paragraph and span by span,
	 * mapping special characters, inserting images, shapes and field marks, tracking table cells
	 * and rows, and replacing the range's last character with lastParagraphChar. When
	 * lastParagraphProps is given, it receives a copy of the last paragraph's properties.
	 */
	private void writeText(IEditableTextDocument doc, int startPosition, int endPosition, char lastParagraphChar, ParagraphProperties lastParagraphProps) throws IOException, ExportCanceledException
	{
		// Text is fetched once for the whole range; characters are read at index i -
		// startPosition.
		CharSequence text = doc.getText(startPosition, endPosition - startPosition);

		int paragraphPos = startPosition;
		int paragraphEnd;
		// Stays null when the range is empty, in which case lastParagraphProps is not updated.
		ElementProperties pp = null;

		while (paragraphPos < endPosition)
		{
			pp = doc.getPropertiesAt(paragraphPos, ElementPropertiesType.paragraphProperties);
			paragraphEnd = paragraphPos + doc.howLongIsElementAt(paragraphPos, ElementPropertiesType.paragraphProperties);

			// Compared with _currentTableLevel to decide whether this paragraph continues, enters
			// or leaves a table.
			int newTableLevel = doc.getTableLevel(paragraphPos);

			// Within the same table, cell and row ends reset to -1 after the previous paragraph
			// closed a cell or row are recomputed from this paragraph.
			if (_currentTableLevel == newTableLevel && _currentTableLevel > 0)
			{
				Assert.assertFalse(_tableInfoStack.empty());
				OOTable table = _tableInfoStack.peek();

				if (table._nextCellEnd == -1)
				{
					table._nextCellEnd = doc.howLongIsLevelElementAt(paragraphPos, _currentTableLevel, ElementPropertiesType.cellProperties) + paragraphPos;

					if (table._nextRowEnd == -1)
						table._nextRowEnd = doc.howLongIsLevelElementAt(paragraphPos, _currentTableLevel, ElementPropertiesType.tableRowProperties) + paragraphPos;
				}
			} else if (newTableLevel > _currentTableLevel)
			{
				// Each level entered pushes its own OOTable, so a paragraph at depth 2 outside any
				// table pushes two.
				while (newTableLevel > _currentTableLevel)
				{
					_currentTableLevel++;

					OOTable table = new OOTable();

					table._nextCellEnd = doc.howLongIsLevelElementAt(paragraphPos, _currentTableLevel, ElementPropertiesType.cellProperties) + paragraphPos;
					table._nextRowEnd = doc.howLongIsLevelElementAt(paragraphPos, _currentTableLevel, ElementPropertiesType.tableRowProperties) + paragraphPos;
					table._tableEnd = doc.howLongIsLevelElementAt(paragraphPos, _currentTableLevel, ElementPropertiesType.tableProperties) + paragraphPos;
					table._tableProps = doc.getLevelPropertiesAt(paragraphPos, _currentTableLevel, ElementPropertiesType.tableProperties);

					_tableInfoStack.push(table);
				}
			} else if (newTableLevel < _currentTableLevel)
				Assert.fail();

			// A drop in table level is only expected through the table-end handling after a
			// paragraph, which pops the stack itself.
			int spanPos = paragraphPos;
			int spanEnd;
			// span loop

			while (spanPos < paragraphEnd)
			{
				// Is operation cancelled?
				if (Thread.currentThread().isInterrupted())
					throw new RuntimeException(new InterruptedException("operation cancelled"));

				// Checked for each span; an interrupted thread aborts the export with an unchecked
				// exception instead of ExportCanceledException.
				spanEnd = spanPos + doc.howLongIsElementAt(spanPos, ElementPropertiesType.spanProperties);

				// Spans are clipped to the paragraph so paragraph properties are always written at
				// paragraph boundaries.
				if (spanEnd > paragraphEnd)
					spanEnd = paragraphEnd;

				ElementProperties spanProps = doc.getPropertiesAt(spanPos, ElementPropertiesType.spanProperties);

				IntProperty imageIDProp = (IntProperty)spanProps.getProperty(121);
				IntProperty shapeIDProp = (IntProperty)spanProps.getProperty(139);

				// An image span writes a single char 1 pointing at the picture; if the picture
				// could not be written, the span contributes no character at all.
				if (imageIDProp != null)
				{
					// Field, comment and bookmark events at this position are handled before
					// anything of the span is written.
					checkPosition(spanPos, doc);

					int imageOffset = writeImage(spanProps);

					if (imageOffset != -1)
					{
						_textWriter.appendChar((char)1);
						_textWriter.appendImageSpanProperties(spanProps, imageOffset);
					}

				} else if (shapeIDProp != null && shapeIDProp.getValue() != -1)
				{
					checkPosition(spanPos, doc);

					int shapeIndex = shapeIDProp.getValue();
					Shape shape = _wordDocument.getShape(shapeIndex);

					// Inline images go through InlineImageWriter and, like plain images, become
					// one char 1 with the picture offset, or nothing when it returns -1.
					if (shape.isInlineImage())
					{
						InlineImageWriter inlineImageWriter = new InlineImageWriter(shape, _wordDocument, _dataStream, this);
						int imageOffset = inlineImageWriter.writeInlineImage();
						if (imageOffset != -1)
						{
							_textWriter.appendChar((char)1);
							_textWriter.appendImageSpanProperties(spanProps, imageOffset);
						}
					} else
					{
						ShapeAroundType shapeAroundType = shape.AroundType();
						if (ShapeAroundType.Inline == shapeAroundType)
						{
							// Inline shapes that came from a .docx are wrapped in a field named by
							// FieldProperties.InlineShapeFieldName; inside it the drawing
							// character is followed by an inline picture character.
							if (ShapePropertyType.DocxShape == shape.ShapePropertyType())
							{
								// inline shape, wrapped in a field
								SpanProperties spanProperties = new SpanProperties();
								// Spaces around the name form the field formula written by
								// startField.
								String fieldName = " " + FieldProperties.InlineShapeFieldName + " ";
								spanProperties.setProperty(700, new StringProperty(fieldName));
								startField(spanProperties);

	                            // The drawing character's CP and the shape index are registered
	                            // with the DrawingWriter before the character is written, so the
	                            // CP is that of the character itself.
	                            _drawingWriter.addShapeCPAndIndex(_textWriter.getCharsCount(), shapeIndex);
	                            char drawingChar = '\b';
	                            _textWriter.appendChar(drawingChar);
	                            _textWriter.appendShapeSpanProperties(spanProps);

								// inline shape field
								int width = (int)shape.getShapeTransform().getWidth().getValue();
								// Transform sizes are truncated to int.
								int height = (int)shape.getShapeTransform().getHeight().getValue();
                                // Swaps width and height without a temporary: 100 and 40 become
                                // width 140, height 100, then width 40.
                                if(shape.IsSwapWH())
                                {
                                    width += height;
                                    height = width - height;
                                    width -= height;
                                }
								_lastDrawingID++;
								int inlineOffset = DocImage.createInline(_dataStream, width, height, _lastDrawingID);
								_textWriter.appendChar((char)0x0001);
								_textWriter.appendImageSpanProperties(spanProps, inlineOffset);

								endField(spanProperties);
							}
							else if (ShapePropertyType.DocShape == shape.ShapePropertyType())
							{
								// inline shape

                                _drawingWriter.addShapeCPAndIndex(_textWriter.getCharsCount(), shapeIndex);
                                // Shapes from a .doc are written inline without the field wrapper,
                                // but with the same drawing character and inline picture.
                                char drawingChar = '\b';
                                _textWriter.appendChar(drawingChar);
                                _textWriter.appendShapeSpanProperties(spanProps);

                                // inline shape field
                                int width = (int)shape.getShapeTransform().getWidth().getValue();
                                int height = (int)shape.getShapeTransform().getHeight().getValue();
                                if(shape.IsSwapWH())
                                {
                                    width += height;
                                    height = width - height;
                                    width -= height;
                                }
                                _lastDrawingID++;
                                int inlineOffset = DocImage.createInline(_dataStream, width, height, _lastDrawingID);
                                _textWriter.appendChar((char)0x0001);
                                _textWriter.appendImageSpanProperties(spanProps, inlineOffset);
                            }
						} else
						{
							// Shapes that are not inline get only the drawing character; their
							// position data is written later by DrawingWriter.
							_drawingWriter.addShapeCPAndIndex(_textWriter.getCharsCount(), shapeIndex);
							char drawingChar = '\b';
							_textWriter.appendChar(drawingChar);
							_textWriter.appendShapeSpanProperties(spanProps);
						}
					}
				} else
				{
					// Set when the span holds one of the mapped special characters below; it is
					// passed to the span properties and inverted into the note's custom-symbol
					// flag.
					boolean isSpecial = false;

					for (int i = spanPos; i < spanEnd; i++)
					{
						// Events are checked for every character, so fields, comments and
						// bookmarks can start or end inside a span.
						checkPosition(i, doc);
						char c = text.charAt(i - startPosition);

						// When comments ended and the next character is not the comment-reference
						// character 0xE00A, one char 5 reference is inserted per pending comment
						// before the character. If 0xE00A does follow, that character itself
						// becomes the reference.
						if (_commentJustEnded && c != (char)0xE00A)      // Comment reference
						{
							while (!_commentsStack.empty())
							{
								_textWriter.appendChar((char)5);    // Comment reference
								_textWriter.appendSpanProperties(spanProps, true);
								finishComment();
							}
						}

						// The last character of the range is replaced by lastParagraphChar.
						if (i == endPosition - 1)
						{
							// The range's last character is always replaced, whatever it is, by a
							// section break or paragraph mark chosen by the caller.
							_textWriter.appendChar(lastParagraphChar);
						} else if (c == '\n')
						{

							// Newlines become paragraph marks, except that a newline ending a cell
							// of a top-level table becomes 0x07; nested table cells keep a
							// paragraph mark.
							if (_currentTableLevel <= 0)
								_textWriter.appendChar((char)0x000D);
							else
							{
								OOTable table = _tableInfoStack.peek();

								if (table._nextCellEnd != i + 1)
									_textWriter.appendChar((char)0x000D);
								else
								{
									if (_currentTableLevel != 1)
										_textWriter.appendChar((char)0x000D);
									else
										_textWriter.appendChar((char)(0x0007));
								}
							}
						} else if (c == (char)0xE004)
						{
							// These private-use characters are written as char 2 and mark the span
							// as special.
							_textWriter.appendChar((char)0x0002);
							isSpecial = true;
						} else if (c == (char)0xE006)
						{
							_textWriter.appendChar((char)0x0002);
							isSpecial = true;
						} else if (c == (char)0xE003)
						{
							_textWriter.appendChar((char)0x0002);
							isSpecial = true;
						} else if (c == (char)0xE007)
						{
							_textWriter.appendChar((char)0x0002);
							isSpecial = true;
						} else if (c == (char)0xE00A)
						{
							// The comment-reference character maps to char 5 and is also special.
							_textWriter.appendChar((char)0x0005);
							isSpecial = true;
						} else if (c == (char)0xE000)
						{
							// The remaining characters map to other control characters without
							// marking the span special.
							_textWriter.appendChar((char)0x000C);
						} else if (c == (char)0xE002)
						{
							_textWriter.appendChar((char)0x000B);
						} else if (c == (char)0xE001)
						{
							_textWriter.appendChar((char)0x000E);
						} else if (c == (char)0x2011)
						{
							_textWriter.appendChar((char)0x001E);
						} else if (c == (char)0xE00B)
						{
							_textWriter.appendChar((char)0x001F);
						} else
							_textWriter.appendChar(c);

						// In main and note text, when a comment ended and this is not the span's
						// last character, span properties are emitted for the characters so far
						// and the reference position is set to the character just written.
						if (!_writingCommentTexts && _commentJustEnded && i != spanEnd - 1)
						{
							_textWriter.appendSpanProperties(spanProps, isSpecial);
							finishComment();
						}
					}

					// The note reference CP is the span's last written character; a span whose
					// text had no special character is recorded as a custom symbol.
					if (spanProps.getProperty(125) != null)
						addFootnotePos(_textWriter.getCharsCount() - 1, spanProps, !isSpecial);
					else if (spanProps.getProperty(124) != null)
						addEndnotePos(_textWriter.getCharsCount() - 1, spanProps, !isSpecial);

					_textWriter.appendSpanProperties(spanProps, isSpecial);
				}

				// A comment still pending at the span's end takes the span's last character as its
				// reference.
				if (!_writingCommentTexts && _commentJustEnded)
					finishComment();

				spanPos = spanEnd;
			}

			// Inside a table, a paragraph that ends the current cell gets cell properties instead
			// of plain paragraph properties.
			if (_currentTableLevel != 0)
			{
				Assert.assertFalse(_tableInfoStack.empty());
				OOTable table = _tableInfoStack.peek();

				if (table._nextCellEnd != paragraphEnd)
					_textWriter.appendParagraphProperties(pp, _currentTableLevel);
				else
				{
					// Cell properties are collected in the OOTable until the row closes.
					ElementProperties cellProps = doc.getLevelPropertiesAt(paragraphPos, _currentTableLevel, ElementPropertiesType.cellProperties);
					table.appendCell(cellProps);
					_textWriter.endCell(pp, _currentTableLevel, table);

					// A paragraph that also ends the row writes an extra row-end character: 0x07
					// at level 1, a paragraph mark in nested tables.
					if (table._nextRowEnd == paragraphEnd)
					{
						table._rowProps = doc.getLevelPropertiesAt(paragraphPos, _currentTableLevel, ElementPropertiesType.tableRowProperties);

						if (_currentTableLevel != 1)
							_textWriter.appendChar((char)0x000D);
						else
							_textWriter.appendChar((char)0x0007);

						_textWriter.endRow(pp, _currentTableLevel, table);
						table.clearCells();
						// Reset to -1 so the next paragraph at this level recomputes the next
						// row's end.
						table._nextRowEnd = -1;
					}

					table._nextCellEnd = -1;

					// The table is popped here only when its end matches this paragraph, which
					// keeps _currentTableLevel equal to the stack size.
					if (table._tableEnd == paragraphEnd)
					{
						_tableInfoStack.pop();
						_currentTableLevel--;
					}
				}
			} else
				_textWriter.appendParagraphProperties(pp, 0);


			paragraphPos = paragraphEnd;

			// Progress is reported only for main text, and cancellation is checked only when the
			// percentage changed, not on every paragraph.
			if (_writingMainText)
			{
				int progress = _currentPercentage;
				doProgress(paragraphPos, _mainTextSize);

				if(progress != _currentPercentage)
					checkForCancel();
			}
		}
		// Copies the last paragraph's properties; writeMainText passes the same object for every
		// section, so it ends up holding the main text's final paragraph.
		if (lastParagraphProps != null && pp != null)
			pp.copyPropertiesTo(lastParagraphProps);
	}

	/**
	 * Textbox stories are written by ShapeTextExporter, which works on this exporter's writers and
	 * state.
	 */
	private void writeTextboxesText() throws IOException, ExportCanceledException
	{
		ShapeTextExporter shapeTextExporter = new ShapeTextExporter(this);
		shapeTextExporter.writeTextboxesText();
	}

	/**
	 * Writes a fixed 36-byte record and records its offset and length.
	 */
	private void writeWss() throws IOException
	{
		byte[] tbl = {0x00, (byte)0x80, 0x01, 0x00,   0x00, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00,   0x78, (byte)0xA6, 0x4E, 0x01,
				0x01, 0x00, 0x00, 0x00,   0x00, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00,   0x00, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00};

		_fib.setFcPlcfSttbfWss((int)_tableStream.position());
		_tableStream.write(tbl);
		_fib.setLcbPlcfSttbfWss(tbl.length);
	}


	/**
	 * Runs the field, comment and bookmark events scheduled at this position, then advances each
	 * iterator that fired. A range that starts and ends at the same position is opened and closed
	 * at once, giving a zero-length element.
	 */
	private void checkPosition(int pos, IEditableTextDocument doc) throws IOException
	{
		boolean fieldsHandled = false, commentsHandled = false, bookmarksHandled = false;

		// Iterator positions include _globalOffset, so the local position is shifted before the
		// comparison.
		if (_nextFieldPos == _globalOffset + pos)
		{
			Assert.assertNotNull(_fieldsAtNextPos);
			fieldsHandled = true;

			while (_fieldsAtNextPos.hasNext())
			{
				boolean isEndField = _fieldsAtNextPos.isNextRangeEnding();
				boolean isStartField = _fieldsAtNextPos.isNextRangeStarting();

				ElementProperties elementProps = _fieldsAtNextPos.next();

				// Within one position, events run in the iterator's order, so ends and starts
				// interleave as the iterator lists them.
				if (!isStartField && isEndField)
					endField(elementProps);
				else if (isStartField && isEndField)
				{
					startField(elementProps);
					endField(elementProps);
				} else if (isStartField && !isEndField)
					startField(elementProps);
			}
		}

		// Comments and bookmarks may have no iterator (comment and header/footer text), hence the
		// null checks that fields do not have.
		if (_commentsAtNextPos != null && _nextCommentPos == _globalOffset + pos)
		{
			commentsHandled = true;

			while (_commentsAtNextPos.hasNext())
			{
				boolean isEndComment = _commentsAtNextPos.isNextRangeEnding();
				boolean isStartComment = _commentsAtNextPos.isNextRangeStarting();

				ElementProperties elementProps = _commentsAtNextPos.next();

				if (!isStartComment && isEndComment)
					endComment(elementProps);
				else if (isStartComment && isEndComment)
				{
					startComment(elementProps);
					endComment(elementProps);
				} else if (isStartComment && !isEndComment)
					startComment(elementProps);
			}
		}

		if (_bookmarksAtNextPos != null && _nextBookmarkPos == _globalOffset + pos)
		{
			bookmarksHandled = true;

			while (_bookmarksAtNextPos.hasNext())
			{
				boolean isEndBookmark = _bookmarksAtNextPos.isNextRangeEnding();
				boolean isStartBookmark = _bookmarksAtNextPos.isNextRangeStarting();

				ElementProperties elementProps = _bookmarksAtNextPos.next();

				if (!isStartBookmark && isEndBookmark)
					endBookmark(elementProps);
				else if (isStartBookmark && isEndBookmark)
				{
					startBookmark(elementProps);
					endBookmark(elementProps);
				} else if (isStartBookmark && !isEndBookmark)
					startBookmark(elementProps);
			}
		}

		// Iterators advance only after all three kinds were handled, so each kind sees the
		// position it was scheduled for.
		if (bookmarksHandled)
			updateBookmarksPos(doc);

		if (fieldsHandled)
			updateFieldsPos(doc);

		if (commentsHandled)
			updateCommentsPos(doc);
	}

	/**
	 * Loads the next bookmark boundary, or when none is left, puts the next position one past the
	 * document's end so no character matches it.
	 */
	private void updateBookmarksPos(IEditableTextDocument doc)
	{
		if (_bookmarksIterator != null)
		{
			if (_bookmarksIterator.hasNext())
			{
				_nextBookmarkPos = _bookmarksIterator.getNextPos();
				_bookmarksAtNextPos = _bookmarksIterator.next();
			} else
			{
				_nextBookmarkPos = _globalOffset + doc.getTextLength() + 1;
				_bookmarksAtNextPos = null;
			}
		}
	}

	private void updateCommentsPos(IEditableTextDocument doc)
	{
		if (_commentsIterator != null)
		{
			if (_commentsIterator.hasNext())
			{
				_nextCommentPos = _commentsIterator.getNextPos();
				_commentsAtNextPos = _commentsIterator.next();
			} else
			{
				_nextCommentPos = _globalOffset + doc.getTextLength() + 1;
				_commentsAtNextPos = null;
			}
		}
	}

	/**
	 * Same as updateBookmarksPos but without a null check; each story writer assigns
	 * _fieldsIterator before calling this.
	 */
	private void updateFieldsPos(IEditableTextDocument doc)
	{
		if (_fieldsIterator.hasNext())
		{
			_nextFieldPos = _fieldsIterator.getNextPos();
			_fieldsAtNextPos = _fieldsIterator.next();
		} else
		{
			_nextFieldPos = _globalOffset + doc.getTextLength() + 1;
			_fieldsAtNextPos = null;
		}
	}

	@Override
	public boolean compatibleWith(IImporter importer)
	{
		// Compatible only with importers reporting the same file type as this exporter.
		return importer.getFileType() == getFileType();
	}

	@Override
	public int getFileType()
	{
		return 1;
	}

	/**
	 * Re-opens the saved file and, for each image in the model, either just releases it or, when
	 * it was written during this export, binds its DocImage to the new file's Data stream and
	 * makes it the image's source.
	 */
	@Override
	public void updateImageSources(File file) throws IOException
	{
		try
		{
			CBFWordDocument oleDoc = new CBFWordDocument(file);
			oleDoc.setPassword(_wordDocument.getPasswordToOpen());
			OLEStream dataStream = oleDoc.getDataStream();

			for (int i = 0; i < _wordDocument.getNumImages(); i++)
			{
				ImageSource imageSource = _wordDocument.getImage(i);
				// The lookup relies on getImage returning the same source object that writeImage
				// used as the key.
				DocImage docImage = _imagesMap.get(imageSource);

				if (docImage == null)
				{
					_wordDocument.releaseImage(i);
				} else
				{
					docImage.setDataStream(dataStream);
					_wordDocument.releaseImage(i);
					_wordDocument.replaceImageSource(i, docImage);
				}
			}
		} catch (OliveException e)
		{
			Assert.fail();
		} catch (PasswordInvalidException e)
		{
			Assert.fail();
			throw new FileCorruptedException();
		}
	}

	/**
	 * Export order matters. The FIB is written first as a placeholder so the text starts after it.
	 * Then come the main text, footnotes, headers, comments, endnotes and textboxes, each as its own
	 * contiguous character range. The table stream needs the final positions, so it is written
	 * after the text. The FIB is rewritten at offset 0 once all offsets and sizes are known.
	 */
	@Override
	protected void doExport() throws Exception
	{
		// The output file is an OLE compound file at the target path; olewriter is closed in the
		// finally block even when the export fails.
		OleWriter olewriter = new OleWriter(_out.getPath());
		String password = _wordDocument.getPasswordToOpen();
		// Without a password the three streams are plain; with one, each is wrapped in an
		// encrypting stream using the same cipher info and a per-stream value of 52, 68 or 0.
		if(password == null)
		{
			_encryptionHeader = null;
			_tableStream = new OLEOutputStream2(olewriter.createStream("1Table"));
			_wordDocumentStream = new OLEOutputStream2(olewriter.createStream("WordDocument"));
			_dataStream = new OLEOutputStream2(olewriter.createStream("Data"));
		}
		else
		{
			_encryptionHeader = new RC4EncryptionHeader();
			RC4Encryption rc4 = new RC4Encryption(password, _encryptionHeader);
			CryptionInfo cryptInfo = rc4.getCryptionInfo();
			_tableStream = new EncryptedOLEOutputStream(olewriter.createStream("1Table"), cryptInfo, 52);
			_wordDocumentStream = new EncryptedOLEOutputStream(olewriter.createStream("WordDocument"), cryptInfo, 68);
			_dataStream = new EncryptedOLEOutputStream(olewriter.createStream("Data"), cryptInfo, 0);
			progressCancel();
		}
		try
		{
			// Drawing IDs continue from the source importer's last used ID, so shapes renumbered
			// below follow on from it.
			if (_original != null && _original instanceof DocImporter)
			{
				_docOriginal = (DocImporter)_original;
				_lastDrawingID = _docOriginal.getLastDrawingID();
			}
			else if (_original != null && _original instanceof DocxImporter)
			{
				_lastDrawingID = ((DocxImporter)_original).getCurrentDrawingID();
			}

			// With no shapes, no DrawingWriter is created, so later steps check shapesCount before
			// using it.
			int shapesCount = _wordDocument.getShapesCount();

			if (shapesCount > 0)
			{
				// Shapes are renumbered before the DrawingWriter is built over them.
				consumeShapeId();
				_drawingWriter = new DrawingWriter(_wordDocument, _wordDocumentStream, this);
			}

			// Progress milestones in thousandths; the main text is reported up to 800, and each
			// later story raises the mark.
			setPromilsToFinish(800);

			_fib = new FileInformationBlock(FIBAbstractType.WordVersion.word2003);
			_fib.initDefault();

			_dop = new DocumentProperties();

			// The FIB encryption flag and key must be set before the placeholder write so the
			// reserved FIB area matches the final one.
			if (_encryptionHeader != null)
			{
				_fib.setEncrypted(true);
				_fib.setKey(52);
			}

			// The placeholder FIB takes the start of the WordDocument stream, so the text begins
			// after it.
			_fib.write(_wordDocumentStream);

			Styles styles = _wordDocument.getStyles();

			// Creates default styles when there is no default paragraph style.
			if (styles.getDefaultParagraphStyle() == null)
				styles.createDefaultStyles(_wordDocument);

			// The stylesheet's style map is needed by the list tables, which are then handed back
			// to the stylesheet, so these three steps must stay in this order.
			_docStyleSheet = new DocStyleSheet(styles);
			_docListTables = new ListTables(_wordDocument, _docStyleSheet._styleMap);
			_docStyleSheet.init(_docListTables);
			_textWriter = new TextWriter(_wordDocumentStream, _dataStream, _docStyleSheet._styleMap, _wordDocument.getStyles(), _docListTables);
			_textWriter.startText();

			// Table depth starts at zero before the first story and must return to zero, as the
			// assertion below checks.
			_currentTableLevel = 0;
			int charsInMainDocument = writeMainText();
			setPromilsToFinish(830);
			writeFootnotesText();

			setPromilsToFinish(860);
			writeHeadersText();

			setPromilsToFinish(890);

			writeCommentsText();

			setPromilsToFinish(920);
			writeEndnotesText();

			// Textbox stories are written only when the DrawingWriter found shapes to write.
			if (shapesCount > 0 && _drawingWriter.hasShape())
				writeTextboxesText();


			writeHeaderTextboxesText();

			// A final paragraph mark after all stories, using the main text's last paragraph
			// properties when available.
			_textWriter.appendChar((char)0x000D);
			_textWriter.appendSpanProperties(new SpanProperties(), false);

			if (_lastParagraphProps == null)
				_textWriter.appendParagraphProperties(new ParagraphProperties(), 0);
			else
				_textWriter.appendParagraphProperties(_lastParagraphProps, 0);

			_textWriter.finish();

			// Reference tables and the sections table are closed with the final CP, which is known
			// only after every story is written.
			if (_footnoteReferenceTable != null)
				_footnoteReferenceTable.finish(_textWriter.getCharsCount());

			if (_endnoteReferenceTable != null)
				_endnoteReferenceTable.finish(_textWriter.getCharsCount());

			_textWriter._sectionsTable.finish(_textWriter.getCharsCount());
			// Final CP entries that close both bookmark PLCs.
			_bookmarkStarts.add(_textWriter.getCharsCount());
			_bookmarkEnds.add(_textWriter.getCharsCount());

			// Every ended comment got a reference, every table was closed and every field was
			// ended.
			Assert.assertTrue(_commentsStack.isEmpty());
			Assert.assertTrue(_tableInfoStack.isEmpty());
			Assert.assertEquals(0, _fieldLevel);

			setPromilsToFinish(999);

			// Written after the text so all CPs and story lengths are final.
			writeTableStream();
			// Set after the table stream but before the FIB is rewritten, so the final FIB carries
			// it.
			_fib.setCcpText(charsInMainDocument);

			// Zero padding at the end of the data stream
			byte[] tmpBuf = new byte[1024];

			// Appends 1024 zero bytes after everything else in the Data stream.
			_dataStream.seek(OLEOutputStream2.SeekType.end, 0);
			_dataStream.write(tmpBuf);

			// Drawing structures are generated after the text and appended to the end of the table
			// stream, after the tables from writeTableStream.
			if (shapesCount > 0 && _drawingWriter.hasShape())
			{
				_wordDocumentStream.seek(OLEOutputStream2.SeekType.end, 0);
				_drawingWriter.generateDrawingInfo(_textWriter.getCharsCount());

				if (!_drawingWriter.txbxsTable.isEmpty())
				{
					// Closes the textbox table with the final CP.
					_drawingWriter.txbxsTable.addLastCP(_textWriter.getCharsCount());

					_tableStream.seek(OLEOutputStream2.SeekType.end, 0);
					_fib.setFcPlcftxbxTxt((int)_tableStream.position());
					int sizeTxbxsTable = _drawingWriter.txbxsTable.write(_tableStream);
					_fib.setLcbPlcftxbxTxt(sizeTxbxsTable);
				}

				if (!_drawingWriter.tbkdTable.isEmpty())
				{
					_tableStream.seek(OLEOutputStream2.SeekType.end, 0);
					_fib.setFcPlcfTxbxBkd((int)_tableStream.position());
					int sizeTbkdTable = _drawingWriter.tbkdTable.write(_tableStream);
					_fib.setLcbPlcfTxbxBkd(sizeTbkdTable);
				}

				_tableStream.seek(OLEOutputStream2.SeekType.end, 0);
				_fib.setFcPlcspaMom((int)_tableStream.position());
				int sizeSpaTable = _drawingWriter.spaTable.write(_tableStream);
				_fib.setLcbPlcspaMom(sizeSpaTable);


				_tableStream.seek(OLEOutputStream2.SeekType.end, 0);
				_fib.setFcDggInfo((int)_tableStream.position());
				int sizeOfficeArtContent = _drawingWriter.oliveArtContent.write(_tableStream);
				_fib.setLcbDggInfo(sizeOfficeArtContent);

			}
			// cbMac is the WordDocument stream length measured at its end, including drawing data.
			_wordDocumentStream.seek(OLEOutputStream2.SeekType.end, 0);
			_fib.setCbMac((int)_wordDocumentStream.position());
			// Rewrites the FIB over the placeholder with every offset and size now filled in.
			_wordDocumentStream.seek(OLEOutputStream2.SeekType.begin, 0); // writeFib starts from beginning.
			_fib.write(_wordDocumentStream);
			// Unknown streams from a source .doc are copied last, next to the newly written
			// streams.
			copyUnknownStreams(olewriter);

			progress(1000);
		}
		finally
		{
			olewriter.close();
		}
	}

	/**
	 * Gives every shape and every nested child a new ID from _lastDrawingID in pre-order: with
	 * _lastDrawingID 10 and shapes [single, group(single, single)], they get 11, 12, 13 and 14.
	 */
	public void consumeShapeId()
	{
		int shapesCount = _wordDocument.getShapesCount();
		for (int i = 0; i != shapesCount; i++)
		{
			Shape shape = _wordDocument.getShape(i);
			if (shape.isSingleShape())
			{
				consumeSingleShape((SingleShape)shape);
			}
			else if (shape.isGroupShape())
			{
				consumeGroupShape((GroupShape)shape);
			}
		}
	}

	/**
	 * The group takes its ID before its children, then each child is numbered recursively.
	 */
	private void consumeGroupShape(GroupShape groupShape)
	{
		// update children ID
		groupShape.updateShapeId(StringProperty.create(String.valueOf(++_lastDrawingID)));
		for (Shape childShape : groupShape.getChildren())
		{
			if (childShape.isSingleShape())
			{
				consumeSingleShape((SingleShape)childShape);
			}
			else if (childShape.isGroupShape())
			{
				consumeGroupShape((GroupShape)childShape);
			}
		}
	}

	private void consumeSingleShape(SingleShape singleShape)
	{
		singleShape.updateShapeId(StringProperty.create(String.valueOf(++_lastDrawingID)));
	}

	/**
	 * One comment range in the main text: its start and end CPs, the CP of its reference mark and
	 * the index of its comment document.
	 */
	static class Comment
	{
		int _start;
		int _end;
		int _commentRefPos;
		int _MSCommentID;
	}

	/**
	 * One field mark entry: its CP relative to the story, the mark character and the flag or
	 * field-ID byte, written as 4 + 2 bytes by writeFieldsTable.
	 */
	static class Fld
	{
		public Fld(int cp, byte ch, byte grf)
		{
			_cp = cp;
			_fldch = ch;
			_grffld = grf;
		}
		
		int _cp;
		byte _fldch;
		byte _grffld;

		public static BitField _fDiffer = BitFieldFactory.getInstance(0x1);
		public static BitField _fZombieEmbed = BitFieldFactory.getInstance(0x2);
		/**
		 * Bit masks applied to the flag byte of end marks by endField.
		 */
		public static BitField _fResultsDirty = BitFieldFactory.getInstance(0x4);
		public static BitField _fResultsEdited = BitFieldFactory.getInstance(0x8);  //!< Field has been edited, so don't update it!
		public static BitField _fLocked = BitFieldFactory.getInstance(0x10);    //!< field is locked
		public static BitField _fPrivateResult = BitFieldFactory.getInstance(0x20);
		public static BitField _fNested = BitFieldFactory.getInstance(0x40);    //!< field is nested within another field
		public static BitField _fHasSep = BitFieldFactory.getInstance(0x80);    //!< field has a separator.
	}

	/**
	 * Pairs a slot index with a CP so comment ends can be sorted while keeping the link back to
	 * their start entry.
	 */
	static class IntPair
	{
		int _index;
		int _value;

		public IntPair(int index, int value)
		{
			_index = index;
			_value = value;
		}
	}

	static class IntPairComparator implements Comparator<IntPair>
	{
		@Override
		public int compare(IntPair o1, IntPair o2)
		{
			// Ascending order by value, so the smallest CP comes first.
			return o1._value - o2._value;
		}
	}

	/**
	 * Parallel lists of reference CP, note ID and custom-symbol flag; addNote appends to all
	 * three, so each index describes one reference.
	 */
	static class MSNotes
	{
		IntArrayList _notePositions = new IntArrayList();
		IntArrayList _noteIDs = new IntArrayList();
		ArrayList<Boolean> _customSymbol = new ArrayList<Boolean>();

		public MSNotes()
		{
		}

		public void addNote(int pos, int id, boolean isCustomSymbol)
		{
			_notePositions.add(pos);
			_noteIDs.add(id);
			_customSymbol.add(isCustomSymbol);
		}

		public boolean getIsCustomSymbol(int index)
		{
			return _customSymbol.get(index);
		}

		public int getNoteID(int index)
		{
			return _noteIDs.get(index);
		}

		public int getNotePosition(int index)
		{
			return _notePositions.get(index);
		}

		public int size()
		{
			// All three lists have the same length, so any of them gives the count.
			return _customSymbol.size();
		}
	}
}
