/*
 * Imports the text of text boxes from a binary Word document into a separate indexed text document
 * for each text box. getTxbxContent walks the text box table, turns each usable entry into a
 * character range offset by txbxStartCP, and has importShapeText build a fresh document whose
 * loader is driven by importText. importText steps the shared DocText paragraph by paragraph, span
 * by span and character by character, turning control characters into loader calls for tables,
 * cells, rows, fields, images and breaks. Plain characters gather in textBuffer and are flushed
 * when a span or paragraph ends, while the two stacks track table and field nesting. DocText and
 * the text box table belong to DocImporter, so this class moves their shared positions.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.exceptions.word.BadWordFormatException;
import com.lanrobex.office.wio.convert.doc.model.DocParagraphProperties;
import com.lanrobex.office.wio.convert.doc.model.DocSpanProperties;
import com.lanrobex.office.wio.convert.doc.model.FTXBXS;
import com.lanrobex.office.wio.convert.doc.model.TXBXSTable;
import com.lanrobex.office.wio.docmodel.ITextLoader;
import com.lanrobex.office.wio.docmodel.geometry.IShapeConvertor;
import com.lanrobex.office.wio.docmodel.geometry.IShapeTextImporter;
import com.lanrobex.office.wio.docmodel.impl.IndexedTextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.CellProperties;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SimpleUnknownDataProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.style.ParagraphStyle;
import com.lanrobex.office.word.content.Shape;

import java.io.IOException;
import java.nio.CharBuffer;
import java.util.Stack;

import junit.framework.Assert;

public class ShapeTextImporter implements IShapeTextImporter {
    private DocImporter docImporter;

    /**
     * Document for the text box being imported; it is replaced on each importShapeText call and
     * then stored in the WordDocument.
     */
    private IndexedTextDocument shapeText;
    private ITextLoader currentTextLoader;
    /**
     * Depth of tables opened on the loader; it rises and falls together with the number of entries
     * in docTables.
     */
    private int currentTableLevel;

    /**
     * Characters added to the open span since the last endSpan; a nonzero value means a span must
     * be closed before a marker can be written as its own span.
     */
    private int spanLength;
    /**
     * Characters counted for the current paragraph, including formula characters and markers; cell
     * and row ends are emitted only when it is positive.
     */
    private int paragraphLength;
    
    private TXBXSTable txbxsTable;

	private DocText docText;

	private Stack<DocTable> docTables;
	
    private Stack<DocField> fields;
    /**
     * True between a field's begin and separator marks; characters then extend the innermost
     * field's formula instead of the text.
     */
    private boolean inFieldFormula;
    
    /**
     * Holds up to 512 characters before they are passed to the loader as one block.
     */
    private char[] textBuffer;
    private int textBufferPos;

    /**
     * Character position where the text box text starts; the table's positions are relative to it.
     */
    private int txbxStartCP;

    public ShapeTextImporter(DocImporter docImporter, int txbxStartCP) {
        this.docImporter = docImporter;
        this.txbxStartCP = txbxStartCP;

        this.docText = docImporter._docText;
        this.txbxsTable = docImporter.txbxsTable;
        
        docTables = new Stack<DocTable>();
        fields = new Stack<DocField>();
        textBuffer = new char[512];
    }
    
    /**
     * Entry i covers positions getCP(i) to getCP(i+1), so the last entry is used only as an end
     * bound. For example, a table of length 3 yields portions 0 and 1.
     */
    @Override
    public void getTxbxContent() throws IOException {
        // Text portions whose FTXBXS entry is marked reusable are skipped.
        if (txbxsTable != null) {
	        int plcCount = txbxsTable.getLength(); // #text portions in doc file
	        for (int i = 0; i != plcCount - 1; i++) {
	        	FTXBXS ftxbxs = txbxsTable.getDataAtIndex(i);
	
	            // Only entries with a positive lid are imported.
	            if (ftxbxs.getLid() > 0 && !ftxbxs.isReusable()) {
	                // Text -> Text Box Store ID linkage
	                int shapeId = ftxbxs.getLid();
	                int startCP = txbxsTable.getCP(i);
	                int endCP = txbxsTable.getCP(i+1);
	
	                // Empty ranges are skipped, so no shape text is stored for them.
	                if (startCP < endCP) {
	                    int txbxContentStartCP = txbxStartCP + startCP;
	                    int txbxContentEndCP = txbxStartCP + endCP;
	                    importShapeText(shapeId, txbxContentStartCP, txbxContentEndCP);
						// The result is stored under the table index i, not under shapeId.
						docImporter.getLoader().getWordDocument().addShapeText(i, shapeText);
	                }
	            }
	        }
        }
    }
    
    private void importShapeText(int shapeId, int txbxContentStartCP, int txbxContentEndCP) throws IOException {
        WordDocument wordDocument = docImporter.getLoader().getWordDocument();
        shapeText = new IndexedTextDocument(wordDocument, shapeId);
        currentTextLoader = shapeText.getLoader();
        if (txbxContentStartCP < txbxContentEndCP) {
			ICharacterPositionHandler[] handlers = new ICharacterPositionHandler[] {
					new ShapeTextCharacterPositionHandler(txbxContentStartCP)
					};
			importText(txbxContentStartCP, txbxContentEndCP, handlers);
        }
        // Closes the loader after the import, so the document is finished before the caller stores
        // it.
        currentTextLoader.loadFinished();
    }
    
    /**
     * Requires a non-empty range and a non-null handlers array. The loop stops while currentCP is
     * below endCP - 1. For example, with the range 100..150, paragraphs are read only while the
     * position is under 149.
     */
    private void importText(int startCP, int endCP, ICharacterPositionHandler[] handlers) throws IOException {
		Assert.assertTrue(startCP < endCP);
		Assert.assertTrue(handlers != null);

		spanLength = 0;

		// Positions the shared enumerator at the range start; the handlers are then started at the
		// same position.
		docText.startEnumeration(startCP);

		for (ICharacterPositionHandler handler : handlers) {
			handler.start(startCP);
		}

		while (docText.currentCP < endCP - 1) {
			docText.nextParagraph();

			DocParagraphProperties dpp = docText.getParagraphProperties();
			ParagraphStyle ps = docImporter.getParagraphStyle(dpp);
			// Changing table depth opens or closes one table per level. For example, going from
			// depth 0 to 2 calls startTable twice and pushes tables at levels 1 and 2, and
			// returning to 0 pops both, setting each one's properties before endTable.
			if (dpp._tableLevel != currentTableLevel) {
				// table level has changed, begin or end a table
				if (dpp._tableLevel > currentTableLevel) {
					while (dpp._tableLevel > currentTableLevel) {
						currentTextLoader.startTable();
						DocTable table = new DocTable();
						currentTableLevel++;
						table._level = currentTableLevel;
						docTables.push(table);
					}
				} else {
					while (dpp._tableLevel < currentTableLevel) {
						DocTable table = docTables.pop();
						currentTextLoader.setTableProperties(table._tableProps);
						currentTextLoader.endTable();
						currentTableLevel--;
					}
				}
			}

			// we are now on the correct table level

			if (dpp._hasTableProperties) {
				// Table properties need an open table. On a row end, the cell appended after the
				// last cell end is removed, because the row mark is not a cell.
				DocTable table;
				if (docTables.isEmpty()) {
					throw new AssertionError();
				}
				table = docTables.peek();
				if (dpp._endOfRow) {
				    table.deleteLastCell();
				}
				docText.getTableProperties(table);
			}

			// ready to read the paragraph now
			paragraphLength = 0;

			// Reset before each character, so after the loops it reflects the paragraph's last
			// character.
			boolean isEndOfCell = false;
			while (docText.inParagraph()) {
				// Span properties are read once, at the first character of each span, and reused
				// for the rest of it.
				DocSpanProperties spanProps = null;

				docText.nextSpan();

				while (docText.inSpan() && docText.inParagraph()) {
					char c = docText.getChar();

					// Every handler follows each character position, which keeps the text box
					// table in step with the text.
					for (int i = 0; i < handlers.length; i++) {
						handlers[i].moveTo(docText.currentCP);
					}

					int cpRemainder = docText.currentCP % 100;


					if (spanProps == null) {
						spanProps = docText.getSpanProperties(ps);
					}

					// The symbol character replaces the raw one before the switch, so the symbol
					// is what gets dispatched.
					if (spanProps._isSymbol) {
						// there is a symbol char, use that instead.
						c = spanProps._symbolChar;
					}

					boolean deleted = false;
					
					isEndOfCell = false;

					if (!deleted) {
						switch (c) {
							// Inside a formula the character is dropped; otherwise the open span
							// is closed and the character is buffered as plain text.
							case 0x08: // word: drawn object or frame, picture
								if (!inFieldFormula) {
									if (spanLength > 0) {
										endSpan(spanProps);
									}
									consumeChar(c);
								}
							break;
							// Closing the span first makes the field start on a span boundary.
							case 0x13: // word field begin marker
								if (spanLength > 0) {
									endSpan(spanProps);
								}
								startField();
							break;
							case 0x14: // field separator
								separateField(spanProps);
							break;
							case 0x15: // field end marker
								endField();
							break;
							// When the innermost field is separated, the character becomes an
							// image only for picture or embedded-object formulas and is dropped
							// for others. With no open field it always becomes an image.
							case 0x01:
								if (!inFieldFormula) {
									if (fields.size() > 0) {
										DocField field = fields.peek();
										String formula = field._formula.toUpperCase();
										if (field._separated) {
											if (formula.contains(FieldProperties.ImportPictureFieldName)) {
												// Insert image at this position.
											} else if (formula.contains(FieldProperties.EmbedObjectFieldName)) {
												// Insert image at this position.
											} else {
												// Not a picture field, skip the character.
												break;
											}
										}
									}
									if (spanLength > 0) {
										endSpan(spanProps);
									}
									insertImage(spanProps);
								}
							break;
							// consumeSpecialChar requires no open span, so the span is closed
							// before the marker is written as its own span.
							case 0x0B: // word: vertical tab
								// all are soft lines breaks
								if (spanLength > 0) {
									endSpan(spanProps);
								}
								consumeSpecialChar("\ue002", spanProps);
								break;
							// Page and section breaks become a newline in the current span.
							case 0x0C: // word: break
								// page or section break
								handleBreak(ps);
							break;
							case 0x0E: // word: column break
								handleColumnBreak(ps);
							break;
							// In a row-end paragraph the mark is only counted; elsewhere it is
							// buffered as a newline, and 0x07 also flags a cell end.
							case 0x0D: // word & pages: newline, create new paragraph or separator
							case 0x07: // line break for tables - we use \n there, so convert them.
								if (dpp._endOfRow) {
									paragraphLength++;
								} else {
									consumeChar('\n');
								}
								if (c == 0x07) isEndOfCell = true;
							break;
							case 0x1f: // optional hyphen. invisible in word
								if (spanLength > 0) {
									endSpan(spanProps);
								}
								consumeSpecialChar("\ue00b", spanProps);
							break;
							// Written as U+2011 inside the current span.
							case 0x1e: // non-breaking hyphen
								consumeChar('\u2011');
							break;
							// The listed punctuation and every unmatched character are buffered
							// unchanged.
							case ' ':
							case '(':
							case ')':
							case ',':
							case '"':
							case '.':
							case '?':
							case ':':
							case '\'':
							case 0x05:
							case 0x03:
							case 0x02:
							default:
								consumeChar(c);
							break;
						}
					} // if !deleted

					// A 0x07 in a row-end paragraph is not treated as a cell end.
					if (c == 0x07) { // word: cell or row end ; make into span end
						if (!dpp._endOfRow) isEndOfCell = true;
					}
				} // while more characters in span

				// Closes any span left open, reading its properties again.
				if (spanLength > 0) endSpan(docText.getSpanProperties(ps));

			} // while more spans in paragraph

		    // A row-end paragraph is ended as a paragraph only when it counted no characters.
		    if (!dpp._endOfRow || paragraphLength <= 0) {
		        endParagraph(dpp);
		    }

			for (int i = 0; i < handlers.length; i++) {
				if (handlers[i].isAtPosition(docText.currentCP)) {
                    handlers[i].handlePosition();
				}
			}

			// A cell end emits cell properties and endCell only if the paragraph counted
			// characters, but the table always appends a new cell so its current cell advances. A
			// row end does the same with row properties and endRow.
			if (!dpp._endOfRow) {
				if (isEndOfCell || dpp._endOfCell) {
					DocTable table;
					if (docTables.isEmpty()) {
						throw new AssertionError();
					}
					table = docTables.peek();
					if (paragraphLength > 0) {
						com.lanrobex.office.wio.docmodel.properties.CellProperties cellProps = table.getCurrentCellProperties();

						currentTextLoader.setCellProperties(cellProps);
						currentTextLoader.endCell();
					}
					table.appendNewCell();
				}
			} else {
				DocTable table = docTables.peek();
				if (paragraphLength > 0) {
					currentTextLoader.setTableRowProperties(table._rowProps);
					currentTextLoader.endRow();
				}
				table.endRow();
			}
		} // while !NextCPIsAtEnd
	}

    /**
     * Buffered text is flushed first so it comes before the paragraph end.
     */
    private void endParagraph(DocParagraphProperties docParagraphProperties) {
		flushText();

        currentTextLoader.setParagraphProperties(docParagraphProperties._pp);
        currentTextLoader.endParagraph();
    }

    /**
     * With null properties the loader's span properties are not set before endSpan. spanLength
     * returns to 0 in both cases.
     */
    private void endSpan(DocSpanProperties docSpanProperties) {
		flushText();

        if (docSpanProperties != null) {
            currentTextLoader.setSpanProperties(docSpanProperties._sp);
        }
        currentTextLoader.endSpan();

        spanLength = 0;
    }

	/**
	 * The position is reset even when nothing was buffered.
	 */
	private void flushText() {
		if (textBufferPos > 0) {
			currentTextLoader.text(CharBuffer.wrap(textBuffer, 0, textBufferPos));;
		}
		textBufferPos = 0;
	}

	/**
	 * Throws AssertionError if a span is open. Missing span properties are created on the caller's
	 * object, then a copy with property 126 set to TRUE is used to write s as its own span, so
	 * spanLength is unchanged.
	 */
	private void consumeSpecialChar(String s, DocSpanProperties docSpanProperties) {
		if (spanLength != 0) {
			throw new AssertionError();
		}
		paragraphLength += s.length();
		if (docSpanProperties._sp == null) {
			docSpanProperties._sp = new SpanProperties();
		}
		SpanProperties spanProperties = (SpanProperties) docSpanProperties._sp.clone();
		spanProperties.setProperty(126, BooleanProperty.TRUE);
		currentTextLoader.setSpanProperties(spanProperties);
		currentTextLoader.text(s);
		currentTextLoader.endSpan();
	}

	/**
	 * Outside a formula the character is buffered and counted in the span, and the buffer is
	 * flushed at 512 characters. Inside a formula it is appended to the innermost field, or
	 * BadWordFormatException is thrown if no field is open. Both paths count the character in the
	 * paragraph.
	 */
	private void consumeChar(char c) throws IOException {
		if (!inFieldFormula) {
			textBuffer[textBufferPos] = c;
			textBufferPos++;
			if (textBufferPos == 512) {
				// flush
				flushText();
			}
			spanLength++;
		} else {
		    if (fields.empty()) {
		        throw new BadWordFormatException();
		    } else {
		        DocField field = fields.peek();
		        field._formula += c;
		    }
		}
		paragraphLength++;
	}

    private void handleBreak(ParagraphStyle paragraphStyle) throws IOException {
        consumeChar('\n');
    }

    private void handleColumnBreak(ParagraphStyle paragraphStyle) throws IOException {
        // Span properties are read here for the current position, not taken from the caller's
        // span.
        DocSpanProperties docSpanProperties = docText.getSpanProperties(paragraphStyle);
        if (spanLength > 0) {
            endSpan(docSpanProperties);
        }
        consumeSpecialChar("\ue001", docSpanProperties);
    }

    /**
     * An offset of -1, or a null result from the converter, writes nothing. Otherwise the shape is
     * registered, its id goes into property 139 on a copy of the span properties, and a
     * one-character span is written.
     */
    private void insertImage(DocSpanProperties docSpanProperties) throws IOException {
        int dataOffset = docSpanProperties._dataStreamOffset;
        if (dataOffset != -1) {
            IShapeConvertor cv = new InlineImageConvertor(docImporter._dataStream, dataOffset, docImporter);
            Shape ob = cv.convert();
            if (ob != null) {
                int id = docImporter.getLoader().addShape(ob);
                SpanProperties sp = new SpanProperties();
                if (docSpanProperties._sp != null) sp = (SpanProperties) docSpanProperties._sp.clone();
                sp.setProperty(139, IntProperty.create(id));
                paragraphLength++;
                currentTextLoader.setSpanProperties(sp);
                currentTextLoader.text("\ue001"); // replace the 0x01 here with a special char code, for rendering logic to know about.
                currentTextLoader.endSpan();
            }
        }
    }
    
    /**
     * Enters formula mode; a nested field is pushed above the enclosing one.
     */
    private void startField() {
        inFieldFormula = true;
        DocField field = new DocField();
        fields.push(field);
    }

    /**
     * Leaves formula mode, marks the field separated and starts it on the loader with its formula
     * in property 700, adding property 2 when the span has a data offset.
     */
    private void separateField(DocSpanProperties docSpanProperties) {
        inFieldFormula = false;
        
        FieldProperties fieldProperties = new FieldProperties();
        DocField field = fields.peek();
        field._separated = true;
        fieldProperties.setProperty(700, new StringProperty(field._formula));
        if (docSpanProperties != null && docSpanProperties._dataStreamOffset != -1) {
            fieldProperties.setProperty(2, new SimpleUnknownDataProperty(DocUnknownProperties.DOC_OLEID, docSpanProperties._dataStreamOffset, 0));
        }
        currentTextLoader.startField(fieldProperties);
    }

    /**
     * A field with no separator is started at its end mark. After the pop, formula mode resumes if
     * the enclosing field is unseparated. For example, with an inner field closed inside an outer
     * formula, inFieldFormula becomes true again.
     */
    private void endField() {
        if (!fields.peek()._separated) {
            separateField(null);
        }
        fields.pop();
        inFieldFormula = !fields.empty() && !fields.peek()._separated;
        currentTextLoader.endField();
    }

	/**
	 * Converts absolute positions into offsets from startCP before passing them to the text box
	 * table. For example, with startCP 1000, position 1005 becomes 5.
	 */
	class ShapeTextCharacterPositionHandler implements ICharacterPositionHandler {

        int startCP;

        public ShapeTextCharacterPositionHandler(int characterPos) {
            this.startCP = characterPos;
        }

        public void start(int characterPos) {
            ShapeTextImporter.this.txbxsTable.setInitialPosition(characterPos - startCP);
        }

        public void moveTo(int characterPos) {
            ShapeTextImporter.this.txbxsTable.moveTo(characterPos - startCP);
        }

		public void handlePosition() throws IOException {
        }
        public boolean isAtPosition(int characterPos) {
            return ShapeTextImporter.this.txbxsTable.isAtPosition(characterPos  - startCP);
        }
    }
}
