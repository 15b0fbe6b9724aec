package com.lanrobex.office.wio.convert.doc;

import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.lanrobex.office.drawing.oliveart.record.OliveArtBSE;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.exceptions.word.BadWordFormatException;
import com.lanrobex.office.exceptions.word.ImportCanceledException;
import com.lanrobex.office.wio.convert.ImporterBase;
import com.lanrobex.office.wio.convert.doc.drawing.OliveArtContent;
import com.lanrobex.office.wio.convert.doc.model.BinTable;
import com.lanrobex.office.wio.convert.doc.model.BookmarkEndsTable;
import com.lanrobex.office.wio.convert.doc.model.BookmarkNamesTable;
import com.lanrobex.office.wio.convert.doc.model.BookmarkStartsTable;
import com.lanrobex.office.wio.convert.doc.model.CommentRefEndsTable;
import com.lanrobex.office.wio.convert.doc.model.CommentsBookmarksTable;
import com.lanrobex.office.wio.convert.doc.model.ComplexFileTable;
import com.lanrobex.office.wio.convert.doc.model.DocParagraphProperties;
import com.lanrobex.office.wio.convert.doc.model.DocSpanProperties;
import com.lanrobex.office.wio.convert.doc.model.DocumentProperties;
import com.lanrobex.office.wio.convert.doc.model.FileInformationBlock;
import com.lanrobex.office.wio.convert.doc.model.FontTable;
import com.lanrobex.office.wio.convert.doc.model.IntPLCTable;
import com.lanrobex.office.wio.convert.doc.model.ListTables;
import com.lanrobex.office.wio.convert.doc.model.PLCTableBase;
import com.lanrobex.office.wio.convert.doc.model.SPA;
import com.lanrobex.office.wio.convert.doc.model.SPATable;
import com.lanrobex.office.wio.convert.doc.model.SectionDescriptor;
import com.lanrobex.office.wio.convert.doc.model.SectionPropertiesLoader;
import com.lanrobex.office.wio.convert.doc.model.SectionsTable;
import com.lanrobex.office.wio.convert.doc.model.ShortPLCTable;
import com.lanrobex.office.wio.convert.doc.model.StyleSheet;
import com.lanrobex.office.wio.convert.doc.model.TBKDTable;
import com.lanrobex.office.wio.convert.doc.model.TXBXSTable;
import com.lanrobex.office.wio.docmodel.IDocumentLoader;
import com.lanrobex.office.wio.docmodel.IIndexedTextLoader;
import com.lanrobex.office.wio.docmodel.ITextLoader;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.color.ColorScheme.ColorSchemeEnum;
import com.lanrobex.office.wio.docmodel.geometry.IShapeConvertor;
import com.lanrobex.office.wio.docmodel.properties.BookmarkProperties;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.CellProperties;
import com.lanrobex.office.wio.docmodel.properties.CommentDocumentProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;
import com.lanrobex.office.wio.docmodel.properties.HeaderFooterProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ListProperties;
import com.lanrobex.office.wio.docmodel.properties.NoteProperties;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.SectionProperties;
import com.lanrobex.office.wio.docmodel.properties.SimpleUnknownDataProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.style.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.style.Theme;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.olewriter.OLEOutputStream2.SeekType;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.CharBuffer;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;
import java.util.TreeSet;

public class DocImporter extends ImporterBase
        implements
        IDocDocument {

    private static final int MAX_TEXT_BUFFER = 512;
    int _lastDrawingID = 0;

    protected OliveArtContent oliveArtContent;
    protected List<OliveArtBSE> bseList;

    private DocumentProperties _dop;
    FileInformationBlock _fib;
    protected SPATable _spaTable;
    protected ShortPLCTable _footnoteReferenceTable;
    protected PLCTableBase _footnoteStartsTable;
    protected ShortPLCTable _endnoteReferenceTable;
    protected PLCTableBase _endnoteStartsTable;
    protected StyleSheet _styles;
    protected PLCTableBase _headerStartsTable;
    private ComplexFileTable _pieceTable;
    protected BookmarkStartsTable _BookmarkStartsTable;
    protected BookmarkEndsTable _BookmarkEndsTable;
    protected SectionsTable _sectionsTable;
    private SectionPropertiesLoader _sectionPropertiesLoader;
    protected BookmarkNamesTable _BookmarkNamesTable;
    protected RandomAccessFile _raf;
    protected IntPLCTable _commentStartsTable;
    protected PLCTableBase _commentTextStartsTable;
    protected PLCTableBase _commentEndsTable;
    protected CommentRefEndsTable _commentRefEndsTable;
    protected CommentsBookmarksTable _commentBookmarksTable;
    protected TXBXSTable txbxsTable;
    protected TBKDTable tbkdTable;

    // table and data streams
    protected OLEStream _wordDocument;
    protected OLEStream _imgLoaderWordDocument;
    protected CBFWordDocument _oleDoc;
    protected OLEStream _tableStream;
    protected OLEStream _dataStream;

    protected int _charsProcessed;
    protected int _numChars;

    protected ListTables _lt;

    protected DocText _docText;
    protected int _spanLength; // length of the current span in characters
    protected int _paragraphLength; // length of the current paragraph in chars
    protected int _currentTableLevel; // current table level, 0 for root
    protected SparseIntArray _fontMap;
    protected SparseIntArray _abstractLists;
    protected SparseIntArray _lists;
    protected boolean _inField;
    protected boolean _inFieldFormula; // true when inside the formula part of a
    // field
    protected Stack<DocField> _fields;
    protected SparseArray<BookmarkProperties> _bookmarks;

    protected SparseIntArray _footnotesMap;
    protected int _currentDocFootnoteID;

    protected SparseIntArray _endnotesMap;
    protected int _currentDocEndnoteID;

    protected SparseIntArray _commentsMap;
    protected int _currentDocCommentID;

    protected SparseIntArray[] _headersMap = new SparseIntArray[3];
    protected SparseIntArray[] _footersMap = new SparseIntArray[3];

    protected TreeSet<Integer> _startedCommentIndexes;

    protected LinkedList<ImageSource> _images;

    protected Stack<DocTable> _docTables;

    protected char[] _textBuffer;
    protected int _textBufferPos;
    protected boolean _loadingMainDocument;
    protected int _bookmarkEndsIndex;
    protected int _bookmarkStartsIndex;
    protected int _commentEndsIndex;
    protected int _commentStartsIndex;

    protected ITextLoader _currentTextLoader;


    public DocImporter() {
        _fontMap = new SparseIntArray();
        _abstractLists = new SparseIntArray();
        _lists = new SparseIntArray();
        _fields = new Stack<DocField>();
        _bookmarks = new SparseArray<BookmarkProperties>();
        _footnotesMap = new SparseIntArray();
        _endnotesMap = new SparseIntArray();
        _commentsMap = new SparseIntArray();
        _startedCommentIndexes = new TreeSet<Integer>();

        _textBuffer = new char[MAX_TEXT_BUFFER];

        _images = new LinkedList<ImageSource>();
        _docTables = new Stack<DocTable>();

        for (int i = 0; i <= 2; i++) {
            _headersMap[i] = new SparseIntArray();
            _footersMap[i] = new SparseIntArray();
        }

    }

    @Override
    protected boolean checkEncryptionImpl() throws Exception {
        _oleDoc = new CBFWordDocument(_in, true);

        _wordDocument = _oleDoc.getWordDocumentStream();

        _imgLoaderWordDocument = _oleDoc.getWordDocumentStream();
        _fib = new FileInformationBlock(_wordDocument);

        boolean encrypted = _fib.isEncrypted();

        if (encrypted) {
            _wordDocument = null;
            _imgLoaderWordDocument = null;
            _fib = null;
        }

        return encrypted;
    }

    @Override
    protected void doImport() throws Exception{
        if (encrypted) {
            String password = _listener.providePassword();

            if (password == null) {
                throw new ImportCanceledException();
            } else {
                _oleDoc.setPassword(password);
                _loader.setPasswordToOpen(password);

                // reopen the wordDocument stream
                _wordDocument = _oleDoc.getWordDocumentStream();
                _imgLoaderWordDocument = _oleDoc.getWordDocumentStream();
                _fib = new FileInformationBlock(_wordDocument);
            }
            progressCancel();
        }

        _tableStream = _oleDoc.getTableStream();

        try {
            _dataStream = _oleDoc.getDataStream();
        } catch (Exception e) {
            _dataStream = null;
        }

        // Load all the information from the File Information Block
        _fib.readFields(_wordDocument);

        // Document Properties,
        _tableStream.seek(SeekType.begin, _fib.getDocumentPropertiesOffset());
        _dop = new DocumentProperties(_tableStream, _fib.getWordVersion());

        _tableStream.seek(SeekType.begin, _fib.getComplexFileTableOffset());
        _pieceTable = new ComplexFileTable(_tableStream);

        _tableStream.seek(SeekType.begin, _fib
                .getCharacterBinTableOffset());
        BinTable chpTable = new BinTable(_tableStream,
                _fib.getCharacterBinTableSize());
        _tableStream.seek(SeekType.begin, _fib
                .getParagraphBinTableOffset());
        BinTable papTable = new BinTable(_tableStream,
                _fib.getParagraphBinTableSize());

        _docText = new DocText(_wordDocument, this, _pieceTable
                .getTextPieceTable(), chpTable, papTable, _dataStream);

        _tableStream.seek(SeekType.begin, _fib.getFcPlcfsed());
        _sectionsTable = new SectionsTable(_tableStream, _fib.getLcbPlcfsed());

        _sectionPropertiesLoader = new SectionPropertiesLoader(this);
        if (_fib.getLcbPlcspaMom() > 0) {
            _tableStream.seek(SeekType.begin, _fib.getFcPlcspaMom());
            _spaTable = new SPATable(_tableStream, _fib.getLcbPlcspaMom());
        }
        if (_fib.getLcbPlcftxbxTxt() > 0) {
            _tableStream.seek(SeekType.begin, _fib.getFcPlcftxbxTxt());
            txbxsTable = new TXBXSTable(_tableStream, _fib.getLcbPlcftxbxTxt());
        }
        if (_fib.getLcbPlcfTxbxBkd() > 0) {
            _tableStream.seek(SeekType.begin, _fib.getFcPlcfTxbxBkd());
            tbkdTable = new TBKDTable(_tableStream, _fib.getLcbPlcfTxbxBkd());
        }

        // contains info of all the drawings and Office Art shapes in the
        // document
        if (_fib.getLcbDggInfo() > 0) {
            oliveArtContent = new OliveArtContent(_tableStream, _fib
                    .getFcDggInfo(), _fib.getLcbDggInfo());
            bseList = oliveArtContent.getAllBSE();
        }

        addDefaultTheme();

        // load the font table, needed by subsequent steps
        _tableStream.seek(SeekType.begin, _fib.getFcSttbfffn());
        FontTable.readFontTable(_tableStream, this);

        int listOffset = _fib.getFcPlcfLst();
        int lfoOffset = _fib.getFcPlfLfo();

        // load lists
        if (_fib.getLcbPlcfLst() > 0) {
            _lt = new ListTables(_tableStream, listOffset, lfoOffset);
            _lt.importLists(this);
        }

        _styles = new StyleSheet();

        _tableStream.seek(SeekType.begin, _fib.getStylesheetOffset());

        try {
            _styles.load(_tableStream, _dataStream, this);
        } catch (Exception e) {
            // hopefully, this isn't something important
            Log.e("offic", "bad file format", e);
        }

        if (_lt != null) {
            _lt.updateParagraphStyles(this);
        }

        SpanProperties defSpanProps = new SpanProperties();
        defSpanProps.setProperty(
                107,
                IntProperty.create(24));
        _loader.setDefaultSpanProperties(defSpanProps);

        ParagraphProperties defParaProps = new ParagraphProperties();
        _loader.setDefaultParagraphProperties(defParaProps);

        // load all bookmark information
        if (_fib.getLcbSttbfbkmk() > 0 && _fib.getLcbPlcfbkf() > 0
                && _fib.getLcbPlcfbkl() > 0) {
            _tableStream.seek(SeekType.begin, _fib.getFcSttbfbkmk());
            _BookmarkNamesTable = new BookmarkNamesTable(_tableStream);

            _tableStream.seek(SeekType.begin, _fib.getFcPlcfbkf());
            _BookmarkStartsTable = new BookmarkStartsTable(_tableStream, _fib
                    .getLcbPlcfbkf());

            _tableStream.seek(SeekType.begin, _fib.getFcPlcfbkl());
            _BookmarkEndsTable = new BookmarkEndsTable(_tableStream, _fib
                    .getLcbPlcfbkl());
        }

        if (_fib.getLcbPlcffndRef() > 0) {
            _tableStream.seek(SeekType.begin, _fib.getFcPlcffndRef());
            _footnoteReferenceTable = new ShortPLCTable(_tableStream, _fib
                    .getLcbPlcffndRef());
        }
        if (_fib.getLcbPlcffndTxt() > 0) {
            _tableStream.seek(SeekType.begin, _fib.getFcPlcffndTxt());
            _footnoteStartsTable = new PLCTableBase(_tableStream, _fib
                    .getLcbPlcffndTxt());
        }

        if (_fib.getLcbPlcfendRef() > 0) {
            _tableStream.seek(SeekType.begin, _fib.getFcPlcfendRef());
            _endnoteReferenceTable = new ShortPLCTable(_tableStream, _fib
                    .getLcbPlcfendRef());
        }
        if (_fib.getLcbPlcfendTxt() > 0) {
            _tableStream.seek(SeekType.begin, _fib.getFcPlcfendTxt());
            _endnoteStartsTable = new PLCTableBase(_tableStream, _fib
                    .getLcbPlcfendTxt());
        }

        if (_fib.getLcbPlcfandTxt() > 0) {
            _tableStream.seek(SeekType.begin, _fib.getFcPlcfandTxt());
            _commentTextStartsTable = new PLCTableBase(_tableStream, _fib
                    .getLcbPlcfandTxt());
        }

        if (_fib.getLcbPlcfatnbkf() > 0) {
            _tableStream.seek(SeekType.begin, _fib.getFcPlcfatnbkf());
            _commentStartsTable = new IntPLCTable(_tableStream, _fib
                    .getLcbPlcfatnbkf());
        }
        if (_fib.getLcbPlcfatnbkl() > 0) {
            _tableStream.seek(SeekType.begin, _fib.getFcPlcfatnbkl());
            _commentEndsTable = new PLCTableBase(_tableStream, _fib
                    .getLcbPlcfatnbkl());
        }

        if (_fib.getLcbPlcfandRef() > 0) {
            _tableStream.seek(SeekType.begin, _fib.getFcPlcfandRef());
            _commentRefEndsTable = new CommentRefEndsTable(_tableStream, _fib
                    .getLcbPlcfandRef());
        }

        if (_fib.getLcbSttbfAtnBkmk() > 0) {
            _tableStream.seek(SeekType.begin, _fib.getFcSttbfAtnBkmk());
            _commentBookmarksTable = new CommentsBookmarksTable(_tableStream,
                    _fib.getLcbSttbfAtnBkmk());
        }

        // header storage is important.. but skip this in case something is not
        // cool
        try {
            if (_fib.getPlcfHddSize() > 0) {
                _tableStream.seek(SeekType.begin, _fib.getPlcfHddOffset());
                _headerStartsTable = new PLCTableBase(_tableStream, _fib
                        .getPlcfHddSize());
            }
        } catch (Exception e) {
            // hopefully, this isn't something important
            Log.e("office", "bad file format", e);
        }

        cancelIfNeeded();

        /* Import as needed */

        _numChars = _fib.getCcpText() + _fib.getCcpFtn() + _fib.getCcpHdd()
                + _fib.getCcpAtn() + _fib.getCcpEdn() + _fib.getCcpHdrTxtBx()
                + _fib.getCcpTxtBx();

        if (_numChars <= 0) {
            _numChars = 1; // avoid division by zero
        }

        importFootnotesText();
        importCommentsText();
        importEndnotesText();
        importTextboxesText();
        importHeaderTextboxesText();
        importMainText();

        progress(1000);

        _loader.getMainTextLoader().loadFinished();
        _loader.loadFinished();
        if (_bookmarks.size() != 0) {
            throw new Exception();
        }

        _fields.empty();
    }

    private void consumeChar(char ch) throws IOException {
        if (!_inFieldFormula) {
            _textBuffer[_textBufferPos++] = ch;
            if (_textBufferPos == MAX_TEXT_BUFFER) {
                flushText();
            }

            _spanLength++;
        } else {
            if (_fields.empty()) {
                throw new BadWordFormatException();
            }

            DocField docField = _fields.peek();
            docField._formula = docField._formula + ch;
        }

        _paragraphLength++;
    }

    @Override
    public void addAbstractList(ListProperties listProperties, int lsid) {
        int listIndex = _loader.addList(listProperties);

        _abstractLists.append(lsid, listIndex);
    }

    @Override
    public void addFont(ElementProperties elementProperties, int fontId) {
        int fontIndex = _loader.addFont(elementProperties);

        _fontMap.append(fontId, fontIndex);
    }

    @Override
    public void addList(ListProperties listProperties, int listId) {
        int listIndex = _loader.addList(listProperties);

        _lists.append(listId, listIndex);
    }

    @Override
    public void cleanup() throws Exception{
        super.cleanup();

        _pieceTable = null;
        _sectionsTable = null;
        _spaTable = null;

        oliveArtContent = null;
        bseList = null;
        txbxsTable = null;
        tbkdTable = null;

        _styles = null;
        _fontMap = null;
        _abstractLists = null;
        _lists = null;

        _footnotesMap = null;
        _endnotesMap = null;

        _BookmarkNamesTable = null;
        _BookmarkStartsTable = null;
        _BookmarkEndsTable = null;

        _footnoteReferenceTable = null;
        _footnoteStartsTable = null;

        _endnoteReferenceTable = null;
        _endnoteStartsTable = null;

        _commentTextStartsTable = null;
        _commentStartsTable = null;
        _commentEndsTable = null;
        _commentRefEndsTable = null;
        _startedCommentIndexes = null;
        _commentsMap = null;
        _lt = null;

        _fields = null;

        _docText = null;
        _textBuffer = null;
        _currentTextLoader = null;
        _sectionPropertiesLoader = null;
        _bookmarks = null;
        _docTables = null;
    }

    /**
     * Consume a special character, for example an end of section marker, etc.
     *
     * @param text the special character text
     */
    private void consumeSpecialChar(String text,
            DocSpanProperties docSpanProperties) {
        if (_spanLength != 0) {
            throw new AssertionError();
        }

        _paragraphLength += text.length();

        if (docSpanProperties._sp == null) {
            docSpanProperties._sp = new SpanProperties();
        }

        SpanProperties spanProperties = (SpanProperties) docSpanProperties._sp
                .clone();
        spanProperties.setProperty(126,
                BooleanProperty.TRUE);
        _currentTextLoader.setSpanProperties(spanProperties);
        _currentTextLoader.text(text);
        _currentTextLoader.endSpan();
    }

    private void addDefaultTheme() {
        Theme.Builder themeBuilder = new Theme.Builder();

        // hardcoded theme
        // background 1
        int backgroundColorRGB = 0xffffff;
        // dark 1
        int shadowsColorRGB = 0x808080;
        // light 1
        int fillsColorRGB = 0xe3e0bb;
        // text 1
        int textAndLinesColorRGB = 0x000000;
        // text 2
        int titleTextColorRGB = 0x000000;

        // accent 1
        int accentColorRGB = 0x993333;

        // hyperlink
        int accentAndHyperlinkColorRGB = 0x999900;

        // hyperlink followed
        int accentAndFollowingHyperlinkColorRGB = 0xcc99;

        themeBuilder.appendColor(ColorSchemeEnum.Background1,
                ColorPropertyExt.formRGBBase(backgroundColorRGB));
        themeBuilder.appendColor(ColorSchemeEnum.Text1, ColorPropertyExt
                .formRGBBase(textAndLinesColorRGB));

        themeBuilder.appendColor(ColorSchemeEnum.Dark1, ColorPropertyExt
                .formRGBBase(shadowsColorRGB));

        themeBuilder.appendColor(ColorSchemeEnum.Text2, ColorPropertyExt
                .formRGBBase(titleTextColorRGB));
        themeBuilder.appendColor(ColorSchemeEnum.Light1, ColorPropertyExt
                .formRGBBase(fillsColorRGB));
        themeBuilder.appendColor(ColorSchemeEnum.Accent1, ColorPropertyExt
                .formRGBBase(accentColorRGB));
        themeBuilder
                .appendColor(ColorSchemeEnum.Hyperlink, ColorPropertyExt
                        .formRGBBase(accentAndHyperlinkColorRGB));
        themeBuilder.appendColor(ColorSchemeEnum.HyperlinkFollowed,
                ColorPropertyExt
                        .formRGBBase(accentAndFollowingHyperlinkColorRGB));

        Theme defaultTheme = themeBuilder.build();

        _loader.addTheme(defaultTheme);
    }

    private void endParagraph(DocParagraphProperties docparagraphProperties) {
        flushText();

        _currentTextLoader.setParagraphProperties(docparagraphProperties._pp);

        _currentTextLoader.endParagraph();
    }

    private void endSpan(DocSpanProperties docSpanProperties) {
        flushText();

        if (docSpanProperties != null) {
            _currentTextLoader.setSpanProperties(docSpanProperties._sp);
        }

        _currentTextLoader.endSpan();

        _spanLength = 0;
    }

    private void finishSection(SectionDescriptor sectionDescriptor, int sectionIndex) throws IOException {
        if (sectionDescriptor == null) {
            throw new AssertionError();
        }

        SectionProperties sectionProperties = getSectionProperties(sectionDescriptor);

        // link headers, if there are any
        for (int i = 0; i <= 2; i++) {
            int index = _headersMap[i].get(sectionIndex, -1);

            if (index != -1) {
                sectionProperties.setProperty(
                        SectionProperties.Headers[i], IntProperty.create(index));
            }

            index = _footersMap[i].get(sectionIndex, -1);

            if (index != -1) {
                sectionProperties.setProperty(
                        SectionProperties.Footers[i], IntProperty.create(index));
            }
        }

        _currentTextLoader.setSectionProperties(sectionProperties);
        _currentTextLoader.endSection();
    }

    private void flushText() {
        if (_textBufferPos > 0) {
            _currentTextLoader.text(CharBuffer.wrap(_textBuffer, 0,
                    _textBufferPos));
        }

        _textBufferPos = 0;
    }

    public DocumentProperties geDOP() {
        return _dop;
    }

    @Override
    public int getAbstractListID(int abstractListId) {
        return _abstractLists.get(abstractListId);
    }

    @Override
    public FileInformationBlock getFIB() {
        return _fib;
    }

    @Override
    public int getFileType() {
        return 1;
    }

    @Override
    public int getFontID(int fontId) {
        return _fontMap.get(fontId, -1);
    }

    public int getLastDrawingID() {
        return _lastDrawingID;
    }

    @Override
    public int getListID(int listId) {
        if (listId == 0) {
            return -1;
        }

        return _lists.get(listId - 1, -1);
    }

    @Override
    public IDocumentLoader getLoader() {
        return _loader;
    }

    public CBFWordDocument getOleDoc() {
        return _oleDoc;
    }

    ParagraphStyle getParagraphStyle(DocParagraphProperties docParagraphProperties) {
        if (docParagraphProperties == null) {
            return _styles.getDefaultParagraphStyle();
        }

        IntProperty ip = ((IntProperty) docParagraphProperties._pp
                .getProperty(0));

        ParagraphStyle ps;

        if (ip == null) {
            ps = _styles.getDefaultParagraphStyle();
        } else {
            ps = (ParagraphStyle) _styles.getStyle(ip.getValue());
        }

        return ps;
    }

    SectionProperties getSectionProperties(SectionDescriptor sectionDescriptor) throws IOException {
        if (sectionDescriptor.getSectionPropertyExceptionsOffset() == -1) {
            return new SectionProperties();
        }

        long oldPos = _wordDocument.position();

        // seek to the location of the section prop exception
        _wordDocument.seek(SeekType.begin, sectionDescriptor
                .getSectionPropertyExceptionsOffset());

        // read the size
        int size = _wordDocument.getUShort();

        SectionProperties sectionProperties = null;
        _wordDocument.setLimit(_wordDocument.position() + size);

        try {
            sectionProperties = _sectionPropertiesLoader
                    .load(_wordDocument);
        } catch (IOException e) {
            _wordDocument.unsetLimit();
        }

        _wordDocument.unsetLimit();

        // restore the old stream location
        _wordDocument.seek(SeekType.begin, oldPos);

        return sectionProperties;
    }

    @Override
    public int getStyleID(int styleId) {
        if (_styles == null) {
            throw new AssertionError();
        }

        return _styles.convertDocStyleID(styleId);
    }

    public OLEStream getTableStream() {
        return _tableStream;
    }

    private void handleBreak(ParagraphStyle paragraphStyle) throws IOException {
        if (!_loadingMainDocument) {
            return;
        }

        if (!_sectionsTable.isAtPosition(_docText.currentCP)) {
            DocSpanProperties docSpanProperties = _docText
                    .getSpanProperties(paragraphStyle);

            if (_spanLength > 0) {
                endSpan(docSpanProperties);
            }

            consumeSpecialChar("\uE000", docSpanProperties);
        } else {
            consumeChar('\n');
        }
    }

    private void handleColumnBreak(ParagraphStyle paragraphStyle) throws IOException {
        DocSpanProperties docSpanProperties = _docText
                .getSpanProperties(paragraphStyle);

        if (_spanLength > 0) {
            endSpan(docSpanProperties);
        }

        consumeSpecialChar("\uE001", docSpanProperties);
    }

    public void notifyObserver(long first, long second) {
    }

    public void handleEndComment() {
        IIndexedTextLoader indexedTextLoader = (IIndexedTextLoader) _currentTextLoader;

        CommentDocumentProperties commentDp = new CommentDocumentProperties();
        commentDp.setProperty(
                1401,
                new StringProperty(_commentRefEndsTable.getDataAtIndex(_currentDocCommentID).xstUsrInitl));

        int index = indexedTextLoader
                .endIndexedTextPart(commentDp);

        _commentsMap.append(_currentDocCommentID, index);

        _currentDocCommentID++;
    }

    public void handleEndEndnote() {
        IIndexedTextLoader indexedTextLoader = (IIndexedTextLoader) _currentTextLoader;

        NoteProperties noteProperties = new NoteProperties();
        noteProperties.setProperty(1500,
                IntProperty.create(0));
        int index = indexedTextLoader.endIndexedTextPart(noteProperties);

        _endnotesMap.append(_currentDocEndnoteID, index);

        _currentDocEndnoteID++;
    }

    public void handleEndFootnote() {
        IIndexedTextLoader indexedTextLoader = (IIndexedTextLoader) _currentTextLoader;

        NoteProperties noteProperties = new NoteProperties();
        noteProperties.setProperty(1500,
                IntProperty.create(0));
        int index = indexedTextLoader.endIndexedTextPart(noteProperties);

        _footnotesMap.append(_currentDocFootnoteID, index);

        _currentDocFootnoteID++;
    }

    /* Handle header text here */
    public void handleEndHeader() {
        HeaderFooterProperties headerFooterProperties = new HeaderFooterProperties();

        int headerIndex = _headerStartsTable.getCurrentIndex() - 1;
        int headerType = headerIndex % 6;

        // is this a header, or a footer one?
        boolean isHeader = (headerType == 0) || (headerType == 1)
                || (headerType == 4);

        IIndexedTextLoader indexedTextLoader;
        if (!isHeader) {
            indexedTextLoader = _loader.getFootersTextLoader();
        } else {
            indexedTextLoader = _loader.getHeadersTextLoader();
        }
        if (headerIndex <= 5) {
            // first section. ignore and consume.
            indexedTextLoader.endIndexedTextPart(headerFooterProperties);
        } else {
            headerIndex = (headerIndex / 6) - 1;

            int type = 0;

            if (headerType == 0 || headerType == 2) {
                type = 1;
            } else if (headerType == 1 || headerType == 3) {
                type = 0;
            } else if (headerType == 4 || headerType == 5) {
                type = 2;
            }

            headerFooterProperties.setProperty(
                    1600,
                    IntProperty.create(type));

            int partIndex = indexedTextLoader
                    .endIndexedTextPart(headerFooterProperties);
            if (!isHeader) {
                _footersMap[type].put(headerIndex, partIndex);
            } else {
                _headersMap[type].put(headerIndex, partIndex);
            }
        }
        if (headerType == 2 || headerType == 3 || headerType == 5) {
            _currentTextLoader = _loader.getFootersTextLoader();
        } else {
            _currentTextLoader = _loader.getHeadersTextLoader();
        }

    }

    /* Handle everything about sections here */
    void handleEndSection() throws IOException {
        int sectionIndex = _sectionsTable.getCurrentIndex() - 1;
        SectionDescriptor end = _sectionsTable.getDataAtIndex(sectionIndex);

        finishSection(end, sectionIndex);
    }

    private void importFootnotesText() throws Exception {
        _currentDocFootnoteID = 0;

        _currentTextLoader = _loader.getFootnotesTextLoader();

        int startCP = _fib.getCcpText();
        int endCP = startCP + _fib.getCcpFtn();

        if (startCP < endCP) {
            ICharacterPositionHandler[] handlers = {
                    new FootnoteTextCharacterPositionHandler(startCP) };

            importText(startCP, endCP, handlers);
        }

        _currentTextLoader.loadFinished();
    }


    protected void importHeadersText() throws Exception {
        _currentTextLoader = _loader.getHeadersTextLoader();

        int startCP = _fib.getCcpText() + _fib.getCcpFtn();
        int endCP = startCP + _fib.getCcpHdd();

        if (startCP < endCP) {
            ICharacterPositionHandler[] handlers = {
                    new HeaderFooterTextCharacterPositionHandler(startCP) };

            importText(startCP, endCP, handlers);
        }

        _currentTextLoader.loadFinished();
    }

    private void importCommentsText() throws Exception {
        _currentDocCommentID = 0;

        _currentTextLoader = _loader.getCommentsTextLoader();

        int startCP = _fib.getCcpText() + _fib.getCcpFtn() + _fib.getCcpHdd();
        int endCP = startCP + _fib.getCcpAtn();

        if (startCP < endCP) {
            ICharacterPositionHandler[] handlers = {
                    new CommentsTextCharacterPositionHandler(startCP) };

            importText(startCP, endCP, handlers);
        }

        _currentTextLoader.loadFinished();
    }

    private void importEndnotesText() throws Exception {
        _currentDocEndnoteID = 0;

        _currentTextLoader = _loader.getEndnotesTextLoader();

        int startCP = _fib.getCcpText() + _fib.getCcpFtn() + _fib.getCcpHdd()
                + _fib.getCcpAtn();
        int endCP = startCP + _fib.getCcpEdn();

        if (startCP < endCP) {
            ICharacterPositionHandler[] handlers = {
                    new EndnoteTextCharacterPositionHandler(startCP) };

            importText(startCP, endCP, handlers);
        }

        _currentTextLoader.loadFinished();
    }

    private void importTextboxesText() throws IOException {
        if (txbxsTable != null) {

            int txbxStartCP = _fib.getCcpText() + _fib.getCcpFtn()
                    + _fib.getCcpHdd() + _fib.getCcpAtn() + _fib.getCcpEdn();

            ShapeTextImporter shapeTextImporter = new ShapeTextImporter(this, txbxStartCP);
            shapeTextImporter.getTxbxContent();
        }
    }

    private void importHeaderTextboxesText() throws IOException {

    }

    private void importMainText() throws Exception {
        _loadingMainDocument = true;

        _currentTextLoader = _loader.getMainTextLoader();

        ICharacterPositionHandler[] handlers = { new MainTextCharacterPositionHandler() };

        importText(0, _fib.getCcpText(), handlers);

        int lastCP = _sectionsTable.getLastCP();

        if (lastCP >= _fib.getCcpText()) {
            SectionDescriptor sed = _sectionsTable
                    .getDataAtIndex(_sectionsTable.getLength() - 1);
            finishSection(sed, _sectionsTable.getLength() - 1);
        }
    }

    private void importText(int startCP, int endCP,
            ICharacterPositionHandler[] handlers) throws IOException, ImportCanceledException, CloneNotSupportedException {
        _spanLength = 0;

        _docText.startEnumeration(startCP);

        // call all the handlers first
        for (ICharacterPositionHandler handler : handlers) {
            handler.start(startCP);
        }

        _bookmarkStartsIndex = 0;
        _bookmarkEndsIndex = 0;

        _commentStartsIndex = 0;
        _commentEndsIndex = 0;

        if (_footnoteReferenceTable != null) {
            _footnoteReferenceTable.setInitialPosition(startCP);
        }

        if (_endnoteReferenceTable != null) {
            _endnoteReferenceTable.setInitialPosition(startCP);
        }

        while (_docText.currentCP < endCP) {
            cancelIfNeeded();

            _docText.nextParagraph();

            DocParagraphProperties dpp = _docText.getParagraphProperties();

            // paragraphs without properties are skipped
            if (dpp == null) {
                continue;
            }

            ParagraphStyle ps = getParagraphStyle(dpp);

            if (dpp._tableLevel != _currentTableLevel) {
                // entering one or more nested tables
                if (dpp._tableLevel > _currentTableLevel) {
                    while (dpp._tableLevel > _currentTableLevel) {
                        _currentTextLoader.startTable();
                        DocTable table = new DocTable();
                        // table properties will need to be included when we
                        // finish importing the table

                        _currentTableLevel++;
                        table._level = _currentTableLevel;
                        _docTables.push(table);
                    }
                } else {
                    // we are exiting the table
                    while (dpp._tableLevel < _currentTableLevel) {
                        // table properties included here
                        DocTable table = _docTables.pop();
                        _currentTextLoader.setTableProperties(table._tableProps);
                        _currentTextLoader.endTable();
                        _currentTableLevel--;
                    }
                }

            }

            // after the table might have already started, we need to deal with
            // those table properties
            if (dpp._hasTableProperties) {
                if (!_docTables.isEmpty()) {
                    DocTable table = _docTables.peek();

                    if (dpp._endOfRow) {
                        table.deleteLastCell();
                    }

                    _docText.getTableProperties(table);
                }
            }

            _paragraphLength = 0;

            boolean isEndOfCell = false;

            while (_docText.inParagraph()) {
                _docText.nextSpan();

                // no span used yet, so get the DocSpanProperties lazily from
                // the _docText
                DocSpanProperties spanProps = null;
                while (_docText.inSpan() && _docText.inParagraph()) {
                    char ch = _docText.getChar();

                    for (int i = 0; i < handlers.length; i++) {
                        handlers[i].moveTo(_docText.currentCP);
                    }

                    if (_docText.currentCP % 100 == 0) {
                        cancelIfNeeded();
                    }

                    if (spanProps == null) {
                        spanProps = _docText.getSpanProperties(ps);
                    }

                    if (spanProps._isSymbol) {
                        ch = spanProps._symbolChar;
                    }

                    updateProgress(1);
                    isEndOfCell = false;

                    boolean deleted = false;
                    if (deleted) {
                        if (ch == '\u0007' && !dpp._endOfRow) {
                            isEndOfCell = true;
                        }
                        continue;
                    }

                    switch (ch) {
                    case '(': {
                        consumeChar(ch);
                        break;
                    }
                    case '\u000e': // column break
                    {
                        handleColumnBreak(ps);
                        break;
                    }
                    case '\u0002': {
                        if (_footnoteReferenceTable != null
                                && _footnoteReferenceTable.isAtPosition(_docText.currentCP - 1)) {
                            consumeChar('\ue004');
                            break;
                        }

                        if (_endnoteReferenceTable != null
                                && _endnoteReferenceTable.isAtPosition(_docText.currentCP - 1)) {
                            consumeChar('\ue003');
                            break;
                        }

                        if (_spanLength > 0) {
                            endSpan(spanProps);
                        }

                        if (_currentTextLoader == _loader
                                .getFootnotesTextLoader()) {
                            consumeSpecialChar(
                                    "\ue006",
                                    spanProps);
                        } else if (_currentTextLoader == _loader
                                .getEndnotesTextLoader()) {
                            consumeSpecialChar(
                                    "\ue007",
                                    spanProps);
                        } else {
                            consumeChar(ch);
                        }
                        break;
                    }
                    case '\u0003':
                        consumeChar(ch);
                        break;
                    case 0x1F:
                        if (_spanLength > 0) {
                            endSpan(spanProps);
                        }

                        consumeSpecialChar("\ue00b",
                                spanProps);

                        break;
                    case '\u000b':
                        if (_spanLength > 0) {
                            endSpan(spanProps);
                        }

                        consumeSpecialChar("\ue002", spanProps);
                        break;
                    case '\f':
                        handleBreak(ps);
                        break;
                    case '\u0005':
                        if (_currentTextLoader == _loader.getCommentsTextLoader()) {

                            if (_spanLength > 0) {
                                endSpan(spanProps);
                            }

                            consumeSpecialChar("\ue00a", spanProps);
                        }

                        break;
                    case '\u0007': {
                        if (dpp._endOfRow) {
                            _paragraphLength++; // don't go to next para if we
                                                // still need to finish it
                        } else {
                            isEndOfCell = true;
                            consumeChar('\n');
                        }
                        break;
                    }
                    case '\r': {
                        if (dpp._endOfRow) {
                            _paragraphLength++;
                        } else {
                            consumeChar('\n');
                        }
                        break;
                    }
                    case 0x13: {
                        if (_spanLength > 0) {
                            endSpan(spanProps);
                        }

                        startField();

                        break;
                    }
                    case 0x14:

                        separateField(spanProps);

                        break;
                    case 0x15:

                        endField();

                        break;
                    case '\b':
                        if (!_inFieldFormula) {
                            if (_spanLength > 0) {
                                endSpan(spanProps);
                            }

                            /* Drawing or shape/picture */
                            insertDrawing(spanProps);
                        }
                        break;
                    case '\u0001':
                        if (!_inFieldFormula) {
                            if (_fields.size() > 0) {
                                DocField docField = _fields.peek();
                                String upperFormula = docField._formula.toUpperCase();

                                if (docField._separated
                                        && !upperFormula.contains(FieldProperties.ImportPictureFieldName)
                                        && !upperFormula.contains(FieldProperties.EmbedObjectFieldName)) {

                                    break;
                                }
                            }

                            if (_spanLength > 0) {
                                endSpan(spanProps);
                            }

                            /* Drawing or shape/picture */
                            insertImage(spanProps);
                        }
                        break;
                    case 0x1E:
                        // map to the Unicode non-breaking hyphen
                        consumeChar('\u2011');
                        break;
                    default:
                        consumeChar(ch);
                        break;
                    }

                    if (_footnoteReferenceTable != null) {
                        if (_footnoteReferenceTable
                                .isAtPosition(_docText.currentCP - 1)) {

                            DocSpanProperties sp = (DocSpanProperties) spanProps
                                    .clone();
                            int docFootnoteIndex = _footnoteReferenceTable.getCurrentIndex();
                            final int footnoteIndex = _footnotesMap.get(
                                    docFootnoteIndex, -1);

                            // we should have already imported the footnote text
                            // if we are referencing to it..
                            if (footnoteIndex != -1) {
                                sp._sp.setProperty(
                                        125,
                                        IntProperty.create(footnoteIndex));

                                endSpan(sp);
                            }

                        }

                        _footnoteReferenceTable.moveTo(_docText.currentCP);
                    }

                    if (_endnoteReferenceTable != null) {
                        if (_endnoteReferenceTable
                                .isAtPosition(_docText.currentCP - 1)) {
                            DocSpanProperties sp = (DocSpanProperties) spanProps
                                    .clone();

                            int docEndnoteIndex = _endnoteReferenceTable.getCurrentIndex();
                            final int endnoteIndex = _endnotesMap.get(
                                    docEndnoteIndex, -1);

                            // we should have already imported the endnote text
                            // if we are referencing to it..
                            if (endnoteIndex != -1) {
                                sp._sp.setProperty(
                                        124,
                                        IntProperty.create(endnoteIndex));

                                endSpan(sp);
                            }
                        }

                        _endnoteReferenceTable.moveTo(_docText.currentCP);
                    }

                }

                if (_spanLength > 0) {
                    endSpan(_docText.getSpanProperties(ps));
                }
            }

            if (!dpp._endOfRow || _paragraphLength <= 0) {
                endParagraph(dpp);
            }

            for (int i = 0; i < handlers.length; i++) {
                if (handlers[i].isAtPosition(_docText.currentCP)) {
                    handlers[i].handlePosition();
                }
            }

            if (dpp._endOfRow) {
                DocTable table = _docTables.peek();

                if (_paragraphLength > 0) {
                    _currentTextLoader.setTableRowProperties(table._rowProps);
                    _currentTextLoader.endRow();
                }

                // move to new row
                table.endRow();

            } else if (isEndOfCell || dpp._endOfCell) {

                if (_docTables.isEmpty()) {
                    throw new AssertionError();
                }

                DocTable table = _docTables.peek();

                if (_paragraphLength > 0) {
                    CellProperties cellProps = table.getCurrentCellProperties();
                    _currentTextLoader.setCellProperties(cellProps);
                    _currentTextLoader.endCell();
                }

                table.appendNewCell();
            }
        }

    }

    private void insertDrawing(DocSpanProperties docSpanProperties) throws IOException {
        int cp = _docText.currentCP - 1;
        SPA spa = _spaTable.getDataForCP(cp);

        if (spa != null) {
            int shapeId = spa.getSpid();

            OliveArtContainer container = oliveArtContent
                    .getShapeContainer(shapeId);
            if (container != null) {
                IShapeConvertor shapeConvertor = new ShapeConvertor(container,
                        spa, this);
                Shape shape = shapeConvertor.convert();

                if (shape != null) {
                    int wordShapeId = _loader.addShape(shape);

                    SpanProperties sp;
                    sp = new SpanProperties();
                    sp = (SpanProperties) docSpanProperties._sp.clone();

                    sp.setProperty(139,
                            IntProperty.create(wordShapeId));

                    _paragraphLength++;
                    _currentTextLoader.setSpanProperties(sp);
                    _currentTextLoader.text("\ue008");
                    _currentTextLoader.endSpan();
                }
            }
        }
    }

    private void insertImage(DocSpanProperties docSpanProperties) throws IOException {
        final int dataOffset = docSpanProperties._dataStreamOffset;

        if (dataOffset != -1) {
            IShapeConvertor inlineImageConvertor = new InlineImageConvertor(
                    _dataStream, dataOffset, this);
            Shape inlineImage = inlineImageConvertor.convert();

            if (inlineImage != null) {
                int inlineImageId = _loader.addShape(inlineImage);

                SpanProperties sp;
                sp = new SpanProperties();
                if (docSpanProperties._sp != null) {
                    sp = (SpanProperties) docSpanProperties._sp.clone();
                }

                sp.setProperty(139,
                        IntProperty.create(inlineImageId));

                _paragraphLength++;
                _currentTextLoader.setSpanProperties(sp);
                _currentTextLoader.text("\uE001");
                _currentTextLoader.endSpan();
            }
        }
    }

    private void startField() {
        _inFieldFormula = true;

        DocField docField = new DocField();
        _fields.push(docField);
    }

    private void separateField(DocSpanProperties docSpanProperties) {
        _inFieldFormula = false;

        FieldProperties fieldProperties = new FieldProperties();

        if (!_fields.empty()) {
            DocField docField = _fields.peek();
            docField._separated = true;
            fieldProperties.setProperty(
                    700,
                    new StringProperty(docField._formula));

            if (docSpanProperties != null
                    && docSpanProperties._dataStreamOffset != -1) {
                fieldProperties.setProperty(
                        1,
                        new SimpleUnknownDataProperty(
                                DocUnknownProperties.DOC_OLEID,
                                docSpanProperties._dataStreamOffset,
                                0));
            }

            _currentTextLoader.startField(fieldProperties);
        }
    }

    private void endField() {
        if (!_fields.peek()._separated) {
            separateField(null);
        }

        _fields.pop();
        _inFieldFormula = !_fields.empty() && !_fields.peek()._separated;
        _currentTextLoader.endField();
    }

    public void updateLastDrawingID(int drawingId) {
        if (_lastDrawingID < drawingId) {
            _lastDrawingID = drawingId;
        }
    }

    /* Utils */

    private void updateProgress(int amount) {
        _charsProcessed += amount;
        progress(_charsProcessed * 1000 / _numChars);
    }

    /* Inner classes */

    class CommentsTextCharacterPositionHandler implements ICharacterPositionHandler {
        int _startCP;

        public CommentsTextCharacterPositionHandler(int startCP) {
            this._startCP = startCP;
        }

        @Override
        public void handlePosition() throws IOException {
            handleEndComment();
        }

        @Override
        public boolean isAtPosition(int cp) {
            return _commentTextStartsTable
                    .isAtPosition(cp - _startCP);
        }

        @Override
        public void moveTo(int cp) {
            _commentTextStartsTable.moveTo(cp
                    - _startCP);
        }

        @Override
        public void start(int cp) {
            _commentTextStartsTable.setInitialPosition(cp
                    - _startCP);
        }
    }

    class EndnoteTextCharacterPositionHandler implements ICharacterPositionHandler {
        int _startCP;

        public EndnoteTextCharacterPositionHandler(int startCP) {
            this._startCP = startCP;
        }

        @Override
        public void handlePosition() throws IOException {
            handleEndEndnote();
        }

        @Override
        public boolean isAtPosition(int cp) {
            return _endnoteStartsTable.isAtPosition(cp
                    - _startCP);
        }

        @Override
        public void moveTo(int cp) {
            _endnoteStartsTable.moveTo(cp - _startCP);
        }

        @Override
        public void start(int cp) {
            _endnoteStartsTable.setInitialPosition(cp
                    - _startCP);
        }
    }

    class FootnoteTextCharacterPositionHandler implements ICharacterPositionHandler {
        int _startCP;

        public FootnoteTextCharacterPositionHandler(int startCP) {
            this._startCP = startCP;
        }

        @Override
        public void handlePosition() throws IOException {
            handleEndFootnote();
        }

        @Override
        public boolean isAtPosition(int cp) {
            return _footnoteStartsTable.isAtPosition(cp
                    - _startCP);
        }

        @Override
        public void moveTo(int cp) {
            _footnoteStartsTable.moveTo(cp - _startCP);
        }

        @Override
        public void start(int cp) {
            _footnoteStartsTable.setInitialPosition(cp
                    - _startCP);
        }
    }

    class HeaderFooterTextCharacterPositionHandler implements ICharacterPositionHandler {
        int startCP;

        HeaderFooterTextCharacterPositionHandler(int startCP) {
            this.startCP = startCP;
        }

        @Override
        public void handlePosition() throws IOException {
            // we reached the end of a header!
            handleEndHeader();
        }

        @Override
        public boolean isAtPosition(int characterPos) {
            return _headerStartsTable.isAtPosition(characterPos);
        }

        @Override
        public void moveTo(int cp) {
            _headerStartsTable.moveToFirst(cp);

            // determine the left marker for that cp
            int headerFooterIndex = _headerStartsTable.getCurrentIndex() - 1;
            int headerFooterType = headerFooterIndex % 6;

            if (headerFooterType == 0 || headerFooterType == 3 || headerFooterType == 5) {
                _currentTextLoader = _loader.getHeadersTextLoader();
            } else {
                _currentTextLoader = _loader.getFootersTextLoader();
            }
        }

        @Override
        public void start(int cp) {
            _headerStartsTable.setInitialPosition(cp);
        }
    }

    class MainTextCharacterPositionHandler implements ICharacterPositionHandler {
        @Override
        public void start(int characterPos) {
            _sectionsTable.setInitialPosition(characterPos);
        }

        @Override
        public void moveTo(int characterPos) {
            _sectionsTable.moveTo(characterPos);
        }

        @Override
        public void handlePosition() throws IOException {
            handleEndSection();
        }

        @Override
        public boolean isAtPosition(int characterPos) {
            return _sectionsTable.isAtPosition(_docText.currentCP);
        }
    }

}
