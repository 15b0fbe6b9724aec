package com.lanrobex.office.wio.convert.doc;

import android.graphics.Rect;

import com.lanrobex.office.wio.convert.ExportCanceledException;
import com.lanrobex.office.wio.convert.doc.model.FTXBXS;
import com.lanrobex.office.wio.convert.doc.model.FileInformationBlock;
import com.lanrobex.office.wio.convert.doc.model.TBKD;
import com.lanrobex.office.wio.docmodel.IEditableTextDocument;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.impl.IRangeSpansIterator;
import com.lanrobex.office.wio.docmodel.impl.ISpannedRangesIterator;
import com.lanrobex.office.wio.docmodel.impl.IndexedTextDocument;
import com.lanrobex.office.wio.docmodel.impl.ReplaceableImageSource;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.SizeProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.util.FormulaParser;
import com.lanrobex.office.word.content.GroupShape;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.SingleShape;
import com.lanrobex.office.word.view.WordImageLoader;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import junit.framework.Assert;

public class ShapeTextExporter {

	TextWriter _textWriter;
	IWordDocument _wordDocument;
	DocExporter _docExporter;
	FileInformationBlock _fib;
	DrawingWriter _drawingWriter;

	OLEOutputStream2 _dataStream;

	ISpannedRangesIterator<FieldProperties> _fieldsAtNextPos;
	IRangeSpansIterator<FieldProperties> _fieldsIterator;
	int _nextFieldPos;

	int fieldLevel;

	int currentTableLevel;
	Stack<OOTable> tableInfoStack;
	ParagraphProperties lastParagraphProps;
	int globalOffset;
	int subdocumentGlobalPos;
	ArrayList<DocExporter.Fld> currentFieldsTable;
	ArrayList<DocExporter.Fld> fieldsTable;

	public ShapeTextExporter(DocExporter docExporter) {
		_docExporter = docExporter;
		_textWriter = docExporter._textWriter;
		_wordDocument = docExporter.getWordDocument();
		_drawingWriter = docExporter._drawingWriter;
		_fib = docExporter._fib;
		_dataStream = docExporter._dataStream;
		tableInfoStack = new Stack<OOTable>();
		fieldsTable = new ArrayList<DocExporter.Fld>();
	}

	public void writeTextboxesText() throws IOException, ExportCanceledException {

		int startTxbxCP = _textWriter.getCharsCount(); // put shapes text at the
														// end of the text
														// stream
		int shapesCount = _wordDocument.getShapesCount();
		for (int i = 0; i != shapesCount; i++) {
			Shape shape = _wordDocument.getShape(i);
			if (shape.isSingleShape()) {
				writeSingleShapeTextBox((SingleShape) shape, startTxbxCP);
			} else if (shape.isGroupShape()) {
				writeGroupShapeTextBox((GroupShape) shape, startTxbxCP);
			}
		}
		if (_textWriter.getCharsCount() > startTxbxCP) {
			int lastTxbxCP = _textWriter.getCharsCount() - startTxbxCP;
			FTXBXS lastFTXBXS = FTXBXS.createLastFTXBXS();
			_drawingWriter.txbxsTable.addCP_FTXBXS(lastTxbxCP, lastFTXBXS); // add
																			// the
																			// last
																			// (empty)
																			// TXBX
			TBKD lastTBKD = TBKD.createLastTBKD();
			_drawingWriter.tbkdTable.addCP_TBKD(lastTxbxCP, lastTBKD);
			_drawingWriter.tbkdTable.addLastCP(lastTxbxCP + 3);
			_textWriter.appendLvcPosition();
		}
		_fib.setCcpTxtBx(_textWriter.getCharsCount() - startTxbxCP);
	}

	private void writeSingleShapeTextBox(SingleShape singleShape, int startTxbxCP) throws IOException,
			ExportCanceledException {

		if (singleShape.hasShapeText()) {
			int startCP = _textWriter.getCharsCount();
			IndexedTextDocument txbxContent = singleShape.getShapeText().getTxbxContent();
			writeTxbxContent(txbxContent);
			Integer shapeID = DocShapeUtils.getShapeID(singleShape.ShapeID());

			int txbxCP = startCP - startTxbxCP; // txbx text CP
			FTXBXS fTxbxs = FTXBXS.createNonResuableFTXBXS(1, shapeID);
			int txbxCPIndex = _drawingWriter.txbxsTable.addCP_FTXBXS(txbxCP, fTxbxs);
			_drawingWriter.addShapeIDAndTxbxCPIndex(shapeID, txbxCPIndex);
			TBKD tbkd = TBKD.createTBKD((short) txbxCPIndex);
			_drawingWriter.tbkdTable.addCP_TBKD(txbxCP, tbkd);
		}
	}

	private void writeGroupShapeTextBox(GroupShape groupShape, int startTxbxCP) throws IOException,
			ExportCanceledException {

		List<Shape> children = groupShape.getChildren();
		for (Shape childShape : children) {
			if (childShape.isSingleShape()) {
				writeSingleShapeTextBox((SingleShape) childShape, startTxbxCP);
			} else if (childShape.isGroupShape()) {
				writeGroupShapeTextBox((GroupShape) childShape, startTxbxCP);
			}
		}
	}

	private void writeTxbxContent(IndexedTextDocument txbxContent) throws IOException, ExportCanceledException {

		IEditableTextDocument doc = txbxContent;
		int start = 0;
		int end = doc.getTextLength();
		globalOffset = 0;
		subdocumentGlobalPos = _textWriter.getCharsCount();
		currentFieldsTable = fieldsTable;
		_fieldsIterator = txbxContent.getFieldSpans();
		updateFieldsPos(doc);

		lastParagraphProps = new ParagraphProperties();
		char txbxEndChar = '\r';
		writeText(doc, start, end, txbxEndChar, lastParagraphProps);
		_textWriter.appendChar('\r');
		_textWriter.appendSpanProperties(new SpanProperties(), false);
		if (lastParagraphProps == null) {
			_textWriter.appendParagraphProperties(new ParagraphProperties(), 0);
		} else {
			_textWriter.appendParagraphProperties(lastParagraphProps, 0);
		}
	}

	private void updateFieldsPos(IEditableTextDocument doc) {

		if (_fieldsIterator.hasNext()) {
			_nextFieldPos = _fieldsIterator.getNextPos();
			_fieldsAtNextPos = _fieldsIterator.next();
		} else {
			_nextFieldPos = globalOffset + doc.getTextLength() + 1;
			_fieldsAtNextPos = null;
		}
	}

	private void writeText(IEditableTextDocument doc, int startPosition, int endPosition, char lastParagraphChar,
			ParagraphProperties lastParagraphProps) throws IOException, ExportCanceledException {

		CharSequence text = doc.getText(startPosition, endPosition - startPosition);
		ElementProperties pp = null;
		for (int paragraphPos = startPosition; paragraphPos < endPosition;) {

			pp = doc.getPropertiesAt(paragraphPos, ElementPropertiesType.paragraphProperties);
			int paragraphEnd = paragraphPos
					+ doc.howLongIsElementAt(paragraphPos, ElementPropertiesType.paragraphProperties);

			int newTableLevel = doc.getTableLevel(paragraphPos);
			if (currentTableLevel == newTableLevel && currentTableLevel > 0) { // table
				// is open
				// in
				// this
				// paragraph
				// - update
				// cellEnd
				Assert.assertFalse(tableInfoStack.empty());
				OOTable table = tableInfoStack.peek();
				if (table._nextCellEnd == -1) {
					table._nextCellEnd = paragraphPos
							+ doc
									.howLongIsLevelElementAt(paragraphPos, currentTableLevel,
											ElementPropertiesType.cellProperties);
					if (table._nextRowEnd == -1) {
						table._nextRowEnd = paragraphPos
								+ doc.howLongIsLevelElementAt(paragraphPos, currentTableLevel,
										ElementPropertiesType.tableRowProperties);
					}
				}
			} else {
				if (newTableLevel > currentTableLevel) { // table level
															// increases
					while (newTableLevel > currentTableLevel) { // table level
																// was increased
																// more
						currentTableLevel++;
						OOTable table = new OOTable();
						table._nextCellEnd = paragraphPos
								+ doc
										.howLongIsLevelElementAt(paragraphPos, currentTableLevel,
												ElementPropertiesType.cellProperties);
						table._nextRowEnd = paragraphPos
								+ doc.howLongIsLevelElementAt(paragraphPos, currentTableLevel,
										ElementPropertiesType.tableRowProperties);
						table._tableEnd = paragraphPos
								+ doc.howLongIsLevelElementAt(paragraphPos, currentTableLevel,
										ElementPropertiesType.tableProperties);
						table._tableProps = doc.getLevelPropertiesAt(paragraphPos, currentTableLevel,
								ElementPropertiesType.tableProperties);
						tableInfoStack.push(table);
					}
				} else if (newTableLevel < currentTableLevel) {// table level
																// decreases
					Assert.fail(); // table level cannot decrease within a
									// paragraph
				}
			}

			for (int spanPos = paragraphPos; spanPos < paragraphEnd;) {

				if (Thread.currentThread().isInterrupted())
					throw new RuntimeException(new InterruptedException("operation cancelled"));

				int spanEnd = spanPos
						+ doc.howLongIsElementAt(spanPos, ElementPropertiesType.spanProperties);
				if (spanEnd > paragraphEnd) { // paragraph end
					spanEnd = paragraphEnd;
				}
				ElementProperties spanProps = doc.getPropertiesAt(spanPos, ElementPropertiesType.spanProperties);
				IntProperty imageIDProp = (IntProperty) spanProps.getProperty(121); // itag
																					// in
																					// hybrid
				IntProperty shapeIDProp = (IntProperty) spanProps.getProperty(139); // object
																					// in
																					// hybrid.
				if (imageIDProp != null) {

					checkPosition(spanPos, doc); // handle fields starting or
													// ending at the image
													// position

					int imageOffset = writeImage(spanProps);
					if (imageOffset != -1) {
						_textWriter.appendChar((char) 1);
						_textWriter.appendImageSpanProperties(spanProps, imageOffset);
					}
				} else if (shapeIDProp == null || shapeIDProp.getValue() == -1) {
					// regular char
					boolean isSpecial = false;
					for (int i = spanPos; i < spanEnd; ++i) {

						checkPosition(i, doc);
						char c = text.charAt(i - startPosition);
						if (spanPos == endPosition - 1) { // last paragraph in
															// text
							_textWriter.appendChar(lastParagraphChar);
						} else {
							if (c == '\n') {
								if (currentTableLevel <= 0) {
									_textWriter.appendChar('\r');
								} else {
									OOTable table = tableInfoStack.peek();
									if (table._nextCellEnd != i + 1) {
										_textWriter.appendChar('\r');
									} else if (currentTableLevel != 1) // handle
																		// nested
																		// tables:
																		// cell
																		// and
																		// row
																		// ends in
																		// text
																		// are
																		// denoted
																		// by
																		// '\r'
																		// except
																		// for
																		// last
																		// level
									{
										_textWriter.appendChar('\r');
									} else {
										_textWriter.appendChar((char) 0x7);
									}
								}
							} else {
								if (c == (char) 0xe004) {
									_textWriter.appendChar((char) 0x2);
									isSpecial = true;
								} else if (c == (char) 0xe006) {
									_textWriter.appendChar((char) 0x2);
									isSpecial = true;
								} else if (c == (char) 0xe003) {
									_textWriter.appendChar((char) 0x2);
									isSpecial = true;
								} else if (c == (char) 0xe007) {
									_textWriter.appendChar((char) 0x2);
									isSpecial = true;
								} else if (c == (char) 0xe00a) {
									_textWriter.appendChar((char) 0x5);
									isSpecial = true;
								} else if (c == (char) 0xe000) { // page break
									_textWriter.appendChar('\f');
								} else if (c == (char) 0xe002) { // section
																	// break
									_textWriter.appendChar('\u000b');
								} else if (c == (char) 0xe001) {
									_textWriter.appendChar((char) 0xe);
								} else if (c == (char) 0x2011) { // nobreak
																	// hyphen
									_textWriter.appendChar((char) 0x1e);

								} else if (c == (char) 0xe00b) { // soft hyphen
																	// (hyphen
																	// for doc)
									_textWriter.appendChar((char) 0x1f);
								} else {
									_textWriter.appendChar(c);
								}
							}
						}
					}
					_textWriter.appendSpanProperties(spanProps, isSpecial);
				} else {
					// shape
					int shapeIndex = shapeIDProp.getValue();
					Shape shape = _wordDocument.getShape(shapeIndex);
					if (shape.isInlineImage()) {

						InlineImageWriter inlineImageWriter = new InlineImageWriter(shape, _wordDocument, _dataStream,
								_docExporter);
						int imageOffset = inlineImageWriter.writeInlineImage();
						if (imageOffset != -1) {
							_textWriter.appendChar((char) 1);
							_textWriter.appendImageSpanProperties(spanProps, imageOffset);
						}
					}
				}
				spanPos = spanEnd;
			}

			if (currentTableLevel != 0) {
				Assert.assertFalse(tableInfoStack.empty());
				OOTable table = tableInfoStack.peek();
				if (table._nextCellEnd != paragraphEnd) { // the paragraph inside cell
					_textWriter.appendParagraphProperties(pp, currentTableLevel);
				} else {
					ElementProperties cellProps = doc.getLevelPropertiesAt(paragraphPos, currentTableLevel,
							ElementPropertiesType.cellProperties);
					table.appendCell(cellProps);
					_textWriter.endCell(pp, currentTableLevel, table);
					if (table._nextRowEnd == paragraphEnd) { // row end

						table._rowProps = doc.getLevelPropertiesAt(paragraphPos, currentTableLevel,
								ElementPropertiesType.tableRowProperties);
						if (currentTableLevel != 1) // handle nested tables: cell
													// and row ends in text are
													// denoted by '\r' except for
													// last level
						{
							_textWriter.appendChar('\r');
						} else {
							_textWriter.appendChar((char) 0x7);
						}
						_textWriter.endRow(pp, currentTableLevel, table);
						table.clearCells();
						table._nextRowEnd = -1; // will be calculated again in
												// next paragraph
					}
					table._nextCellEnd = -1;// will be calculated again in
											// next paragraph
					if (table._tableEnd == paragraphEnd) { // table end
						tableInfoStack.pop();
						currentTableLevel--;
					}
				}
			} else {
				_textWriter.appendParagraphProperties(pp, 0);
			}

			paragraphPos = paragraphEnd;
		}

		if (lastParagraphProps != null && pp != null) {
			pp.copyPropertiesTo(lastParagraphProps);
		}
	}

	private void checkPosition(int pos, IEditableTextDocument doc) throws IOException {

		boolean fieldsHandled = false;
		if (_nextFieldPos == globalOffset + pos) { // need to handle fields

			Assert.assertNotNull(_fieldsAtNextPos);
			fieldsHandled = true;
			while (_fieldsAtNextPos.hasNext()) {
				boolean isEndField = _fieldsAtNextPos.isNextRangeEnding();
				boolean isStartField = _fieldsAtNextPos.isNextRangeStarting();
				ElementProperties elementProps = _fieldsAtNextPos.next();
				if (!isStartField && isEndField) {
					endField(elementProps);
				} else if (isStartField && isEndField) {
					startField(elementProps); // TODO: need to write empty field
					endField(elementProps);
				} else if (isStartField && !isEndField) {
					startField(elementProps);
				}
			}
		}
		if (fieldsHandled) {
			updateFieldsPos(doc);
		}
	}

	private void startField(ElementProperties elementProps) throws IOException {

		String formulaStr;
		StringProperty formula = (StringProperty) elementProps.getProperty(700); // hybrid
																					// formula
		if (formula == null) {
			formulaStr = "";
		} else {
			formulaStr = formula.getValue();
		}

		byte fieldID = DocFieldIDs.getFieldID(formulaStr);
		int cp = _textWriter.getCharsCount();
		addFieldPos(cp, (byte) 0x13, fieldID);
		_textWriter.appendChar((char) 0x13); // field start char
		SpanProperties spanProps = new SpanProperties();
		_textWriter.appendFieldSpanProperties(spanProps);
		if (formulaStr.length() > 0) {
			for (int i = 0; i < formulaStr.length(); ++i) {
				_textWriter.appendChar(formulaStr.charAt(i));
			}
			_textWriter.appendSpanProperties(spanProps, false);
		}

		if (fieldID == 88) { // write HLNK

			FormulaParser formulaParser = new FormulaParser();
			formulaParser.parse(formulaStr);
			String link = formulaParser.getHyperlink();
			String bookmark = formulaParser.getBookmark();

			int hyperlinkDataOffset = writeHyperlinkData(link, bookmark);

			_textWriter.appendChar((char) 1);
			_textWriter.appendHyperlinkSpanProperties(spanProps, hyperlinkDataOffset);
		}
		cp = _textWriter.getCharsCount();
		addFieldPos(cp, (byte) 0x14, (byte) -1);
		_textWriter.appendChar((char) 0x14); // field separate char
		_textWriter.appendSeparateFieldSpanProperties(spanProps, elementProps);
		fieldLevel++;
	}

	private void endField(ElementProperties elementProps) throws IOException {

		byte grffldEnd = 0;
		grffldEnd = DocExporter.Fld._fHasSep.setByteBoolean(grffldEnd, true);
		BooleanProperty boolProp = (BooleanProperty) elementProps.getProperty(701);
		if (boolProp != null) {
			grffldEnd = DocExporter.Fld._fLocked.setByteBoolean(grffldEnd, boolProp.getBooleanValue());
		}
		boolProp = (BooleanProperty) elementProps.getProperty(702);
		if (boolProp != null) {
			grffldEnd = DocExporter.Fld._fResultsDirty.setByteBoolean(grffldEnd, boolProp.getBooleanValue());
		}
		if (fieldLevel > 1) {
			grffldEnd = DocExporter.Fld._fNested.setByteBoolean(grffldEnd, true);
		}
		int cp = _textWriter.getCharsCount();
		addFieldPos(cp, (byte) 0x15, grffldEnd);
		SpanProperties spanProps = new SpanProperties();
		_textWriter.appendChar((char) 0x15); // field ending char
		_textWriter.appendFieldSpanProperties(spanProps);
		fieldLevel--;
	}

	private void addFieldPos(int cp, byte ch, byte grf) {
		currentFieldsTable.add(new DocExporter.Fld(cp - subdocumentGlobalPos, ch, grf));
	}

	private int writeHyperlinkData(String link, String bookmark) throws IOException {

		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte value[] = new byte[4];

		int bookmarkLen = 0;
		if (bookmark != null) {
			bookmarkLen = bookmark.length();
			bookmark.getBytes("ASCII");
		}

		int linkLen = 0;
		if (link != null) {
			linkLen = link.length();
			link.getBytes("ASCII");
		}
		boolean isBookmark = linkLen == 0 && bookmarkLen > 0;

		// cbHeader
		byte[] headerBytes = new byte[68];
		headerBytes[4] = 0x44;
		buf.write(headerBytes);

		// hfd
		byte hfdBits = (byte) (bookmarkLen > 0 ? 0x00000008 : 0x00000000);
		int len = OLEOutputStream2.convertByte(value, hfdBits);
		buf.write(value, 0, len);

		// clsid_{79EAC9D0-BAF9-11CE-8C82-00AA004BA90B}
		byte[] clsid = new byte[16];
		clsid[0] = (byte) 0xd0;
		clsid[1] = (byte) 0xc9;
		clsid[2] = (byte) 0xea;
		clsid[3] = (byte) 0x79;
		clsid[4] = (byte) 0xf9;
		clsid[5] = (byte) 0xba;
		clsid[6] = (byte) 0xce;
		clsid[7] = (byte) 0x11;
		clsid[8] = (byte) 0x8c;
		clsid[9] = (byte) 0x82;
		clsid[11] = (byte) 0xaa;
		clsid[13] = (byte) 0x4b;
		clsid[14] = (byte) 0xa9;
		clsid[15] = (byte) 0x0b;

		buf.write(clsid);

		len = OLEOutputStream2.convertInt(value, 2); // version
		buf.write(value, 0, len);
		int flags = isBookmark ? 0 : 0x00000001;
		flags |= bookmarkLen == 0 ? 0x00000002 : 0x00000008;
		len = OLEOutputStream2.convertInt(value, flags); // flags
		buf.write(value, 0, len);

		if (linkLen > 0) {
			byte[] hyperlinkClsid = new byte[] { (byte) 0xe0, (byte) 0xc9, (byte) 0xea, 0x79, (byte) 0xf9,
					(byte) 0xba, (byte) 0xce, 0x11, (byte) 0x8c, (byte) 0x82, 0x00, (byte) 0xaa, 0x00, 0x4b,
					(byte) 0xa9, 0x0b };
			buf.write(hyperlinkClsid);
			linkLen = (linkLen + 1) * 2;
			len = OLEOutputStream2.convertInt(value, linkLen); // linkStrLen
			buf.write(value, 0, len);

			byte[] strBytes = link.getBytes("UTF-16LE");
			buf.write(strBytes);

			len = OLEOutputStream2.convertShort(value, (short) 0);
			buf.write(value, 0, len);
		}
		if (bookmarkLen > 0) {
			bookmarkLen = bookmarkLen + 1;
			len = OLEOutputStream2.convertInt(value, bookmarkLen); // bookmarkLen
			buf.write(value, 0, len);

			byte[] strBytes = bookmark.getBytes("UTF-16LE");
			buf.write(strBytes);

			len = OLEOutputStream2.convertShort(value, (short) 0);
			buf.write(value, 0, len);
		}
		_dataStream.seek(OLEOutputStream2.SeekType.end, 0);
		int start = (int) _dataStream.position();
		byte[] data = buf.toByteArray();
		OLEOutputStream2.convertInt(data, data.length);
		_dataStream.write(data);
		return start;
	}

	private int writeImage(ElementProperties spanProps) throws IOException {

		_dataStream.seek(OLEOutputStream2.SeekType.end, 0);
		int imageOffset = (int) _dataStream.position();
		IntProperty imageID = (IntProperty) spanProps.getProperty(121);
		SizeProperty specSize = (SizeProperty) spanProps.getProperty(122);

		ReplaceableImageSource rImage = (ReplaceableImageSource) _wordDocument.getImage(imageID.getValue());
		if (rImage != null) {
			ImageSource oimage = rImage.getOriginalSource();
			DocImage docImage = null;

			if (oimage instanceof DocImage) {
				docImage = ((DocImage) oimage).copyTo(_dataStream);
			} else {

				Rect intrinsicSize = new Rect();
				WordImageLoader.getImageSize(rImage, intrinsicSize, null);
				_docExporter._lastDrawingID++;
				if (intrinsicSize.isEmpty()) {
					docImage = null; // can not load bitmap, source format
										// unknown
				} else if (specSize == null) {
					docImage = DocImage.createNew(_dataStream, oimage, intrinsicSize.width(),
							intrinsicSize.height(), 0, 0, _docExporter._lastDrawingID);
				} else {
					docImage = DocImage.createNew(_dataStream, oimage, intrinsicSize.width(),
							intrinsicSize.height(), specSize.getWidth(), specSize.getHeight(),
							_docExporter._lastDrawingID);
				}
			}

			_wordDocument.releaseImage(imageID.getValue());
			if (docImage != null) {
				_docExporter._imagesMap.put(rImage, docImage);
			} else {
				imageOffset = -1;
			}
		} else {
			imageOffset = -1;
		}
		return imageOffset;
	}

}
