/*
 * Imports a DOCX package into the document loader inherited from ImporterBase. doImport opens the
 * zip, decrypting it to a temp file first when the input is encrypted. It then parses the package
 * parts in a fixed order: theme, document properties, settings, font table, styles, numbering,
 * comments, footnotes, endnotes and finally the main document. Each step sets _phase and a
 * progress window before it runs. The parsers call back through the IDocxDocument methods, which
 * pass content to the current text loader and record id mappings (styles, lists, comments, notes,
 * bookmarks) that later phases look up. Unrecognised XML is appended as tagged records to a temp
 * file.
 */
package com.lanrobex.office.wio.convert.docx;

import android.util.SparseArray;

import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.DrawML.theme.ThemeParser;
import com.lanrobex.office.OOXML.IProgressBarInterface;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLStreamMissing;
import com.lanrobex.office.OOXML.XMLRelationship;
import com.lanrobex.office.OOXML.writers.XMLNamespace;
import com.lanrobex.office.crypto.ooxml.OOXMLDecrypter;
import com.lanrobex.office.exceptions.word.ImportCanceledException;
import com.lanrobex.office.util.SerializableSparseArray;
import com.lanrobex.office.wio.convert.ImporterBase;
import com.lanrobex.office.wio.convert.docx.comments.DocxCommentsParser;
import com.lanrobex.office.wio.convert.docx.docProps.DocxDocPropsParser;
import com.lanrobex.office.wio.convert.docx.document.DocxBorderHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxNumberingFormatHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxShadeHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxUnderlineHandler;
import com.lanrobex.office.wio.convert.docx.fonts.DocxFontTableParser;
import com.lanrobex.office.wio.convert.docx.headersFooters.DocxFooterParser;
import com.lanrobex.office.wio.convert.docx.headersFooters.DocxHeaderParser;
import com.lanrobex.office.wio.convert.docx.notes.DocxNotesParser;
import com.lanrobex.office.wio.convert.docx.numbering.DocxNumberingParser;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxHighlightValueHandler;
import com.lanrobex.office.wio.convert.docx.parser.DocxDocumentParser;
import com.lanrobex.office.wio.convert.docx.rels.DocxStreamNames;
import com.lanrobex.office.wio.convert.docx.settings.DocxDocSettingsParser;
import com.lanrobex.office.wio.convert.docx.styles.DocxStylesParser;
import com.lanrobex.office.wio.docmodel.IDocumentLoader;
import com.lanrobex.office.wio.docmodel.IDocumentLoaderListener;
import com.lanrobex.office.wio.docmodel.IIndexedTextLoader;
import com.lanrobex.office.wio.docmodel.ITextLoader;
import com.lanrobex.office.wio.docmodel.properties.BookmarkProperties;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.CellProperties;
import com.lanrobex.office.wio.docmodel.properties.CommentDocumentProperties;
import com.lanrobex.office.wio.docmodel.properties.DocumentProperties;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;
import com.lanrobex.office.wio.docmodel.properties.HeaderFooterProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ListProperties;
import com.lanrobex.office.wio.docmodel.properties.NoteProperties;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.RevisionsProperties;
import com.lanrobex.office.wio.docmodel.properties.SectionProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.TableProperties;
import com.lanrobex.office.wio.docmodel.properties.TableRowProperties;
import com.lanrobex.office.wio.docmodel.properties.UnknownDataArrayProperty;
import com.lanrobex.office.wio.docmodel.properties.UnknownDataElement;
import com.lanrobex.office.wio.docmodel.style.NumberingStyle;
import com.lanrobex.office.wio.docmodel.style.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.util.FUtils;
import com.lanrobex.tempFiles.TempFilesPackage;
import com.lanrobex.zip.IZipFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import org.xml.sax.Attributes;

/**
 * Drives the import and is also the callback target of every part parser, so all parse state lives
 * in these fields and is shared across phases.
 */
public class DocxImporter extends ImporterBase implements IProgressBarInterface, IDocxDocument, OOXMLDecrypter.OOXMLDecrypterConstructionProgressListener {
    /**
     * Holds only bookmarks that are still open, keyed by refId: startBookmark adds an entry and
     * endBookmark removes it.
     */
    protected transient HashMap<String, BookmarkProperties> _bookmarks = new HashMap<String, BookmarkProperties>();
    /**
     * Temp file of serialized unknown-XML records; every save method seeks to its end before
     * writing, so records are always appended in call order.
     */
    protected transient RandomAccessFile unknownData;
    protected DocxStreamNames _documentRels;
    protected transient HashMap<String, RevisionsProperties> moveToRange = new HashMap<>();
    protected transient HashMap<String, RevisionsProperties> moveFromRange = new HashMap<>();
    /**
     * Filled in phase 6 by endCommentText and read in phase 9 by startComment, endComment and
     * commentExists, so comments must be parsed before the main document.
     */
    protected transient SparseArray<Comment> _comments = new SparseArray<>();
    /**
     * Maps a DOCX footnote id to the index returned by the footnotes text loader; filled in phase
     * 7 and looked up through getFootnoteID.
     */
    protected transient SparseArray<Integer> _footnotes = new SparseArray<>();
    /**
     * Same mapping as _footnotes but for endnotes, filled in phase 8.
     */
    protected transient SparseArray<Integer> _endnotes = new SparseArray<>();
    /**
     * Maps a DOCX abstract numbering id to the loader's list id; getAbstractNumberingID returns -1
     * for ids not present.
     */
    private transient SparseArray<Integer> _abstractLists = new SparseArray<>();
    /**
     * Open fields, innermost on top; startField pushes, endField pops, and formula text always
     * goes to the top entry.
     */
    protected transient Stack<DocxField> _fieldsStack = new Stack<DocxField>();
    /**
     * Collected from parser callbacks and stored as document property 2 at the end of doImport,
     * but only when the list is non-empty.
     */
    transient ArrayList<UnknownDataElement> _unknownDocumentProperties = new ArrayList<UnknownDataElement>();
    transient DocumentProperties _documentProperties = new DocumentProperties();
    /**
     * Receives every image handed to the loader, including the empty placeholders made for
     * unresolved relationship ids.
     */
    protected LinkedList<DocxImage> _images = new LinkedList<DocxImage>();
    /**
     * Namespace lists keyed by stream number; getDocumentNamespaces reads key 0.
     */
    protected SerializableSparseArray _namespaces = new SerializableSparseArray();
    protected SerializableSparseArray _defaultNamespaces = new SerializableSparseArray();
    /**
     * Tells the callbacks which part is being parsed, so comment, note and section events are
     * routed only in the phase they belong to. doImport sets 1, 2, 3, 5, 4, 6, 7, 8, 9 in that
     * order.
     */
    private transient int _phase = 0;

    /**
     * Per-comment record: _index is the position the comments loader returned for the comment
     * text, and _rangeInserted turns true once endComment has closed the comment's range in the
     * main text.
     */
    static class Comment {
        public int _index;
        public boolean _rangeInserted;
    }

    /**
     * Highest drawing id seen so far; updateDrawingID only raises it, and getCurrentDrawingID
     * increments it before returning.
     */
    protected int _lastDrawingID;
    protected transient long _lastSaveMarkedPos;
    private transient DrawMLTheme _theme;
    /**
     * Keyed by the style identifier from the styles part; updateStyles and getStyleId resolve
     * references through it.
     */
    protected transient HashMap<String, DocxStyle> _styleMap = new HashMap<String, DocxStyle>();
    /**
     * Maps a DOCX numbering id to the list id returned by the loader's addList.
     */
    protected transient SparseArray<Integer> _lists = new SparseArray<Integer>();
    /**
     * The loader that receives text and table events; each phase swaps it, and
     * loadHeader/loadFooter replace it temporarily and restore it.
     */
    protected transient ITextLoader _currentTextLoader;
    /**
     * Names the part whose relationships resolve ids in addImage; null while the main document is
     * parsed.
     */
    protected String _subDocumentStreamName;
    /**
     * Start of the current progress window, in promils (0 to 1000), as set by setPromilsToFinish.
     */
    protected transient int _percentageFinished;
    /**
     * Last value reported through progress; notifyObserver reports only values above it, so
     * progress never goes backwards.
     */
    protected transient int _currentPercentage;

    /**
     * End of the current progress window in promils, already shifted for the decryption share when
     * the file is encrypted.
     */
    protected transient int _percentageToFinish;

    private transient IZipFile zip;

    /**
     * True when assertions are disabled for this class; endNoteText checks the footnote loader for
     * null only when assertions are enabled.
     */
    boolean assertionsDisabled = !DocxImporter.class.desiredAssertionStatus();

    /**
     * Reads only the first byte of _in and counts the file as encrypted when that byte equals
     * 0xd0. An empty file makes read return -1, which counts as not encrypted.
     */
    @Override
    protected boolean checkEncryptionImpl() throws Exception {
        FileInputStream is = new FileInputStream(_in);
        boolean isEncrypted = is.read() == 0xd0;
        is.close();
        return isEncrypted;
    }

    /**
     * Acts only when a listener is given: it calls the base update and then reopens the zip. If
     * the listener supplies a password, sv080003.tmp is first copied over wk0c006f.tmp and that
     * copy is opened instead of the target file.
     */
    @Override
    public void updateFile(File to, IDocumentLoaderListener listener) throws Exception {
        if (listener != null) {
            super.updateFile(to, listener);
            String password = listener.providePassword();
            if (password != null) {
                File src = workDir.getFile("sv080003.tmp");
                File dest = workDir.getFile("wk0c006f.tmp");
                FUtils.copy(src, dest);
                to = dest;
            }
            zip = IZipFile.open(to);
        }
    }

    @Override
    protected void doImport() throws Exception {
        File in;
        // An encrypted package is decrypted into wk0c006f.tmp inside workDir, and that temp file
        // is then opened in place of _in.
        if (encrypted) {
            decrypt(); //writes the decrypted package to a temp file
            progressCancel();
            in = workDir.getFile("wk0c006f.tmp");
        } else {
            in = _in;
        }
        zip = IZipFile.open(in);
        {
            {
                // Created before DocxStreamNames because that object is given the unknown-data
                // file.
                unknownData =  workDir.createTempFile("unknowndocx.bin");
            }
            _documentRels = new DocxStreamNames(zip, unknownData);
            _theme = new DrawMLTheme();
            // Each phase sets _phase before parsing so that callbacks route correctly, and then
            // sets its progress end. For example 500 / 10 gives 50 promils, which becomes 240 when
            // the file is encrypted (50 * 4 / 5 + 200).
            _phase = 1;
            setPromilsToFinish(500 / 10);
            ParseTheme();
            cancelIfNeeded();
            _phase = 2;
            setPromilsToFinish(600 / 10);
            ParseDocProps();
            ParseDocSettings();
            cancelIfNeeded();
            _phase = 3;
            setPromilsToFinish(800 / 10);
            ParseFontTable();
            cancelIfNeeded();
            // Styles are parsed before numbering even though their phase number is higher:
            // updateStyleNumberings needs both _styleMap and the _lists filled by ParseNumberings.
            _phase = 5;
            setPromilsToFinish(1500 / 10);
            ParseStyles();
            cancelIfNeeded();
            _phase = 4;
            setPromilsToFinish(2000 / 10);
            {
                {
                    ParseNumberings();
                }
            }
            cancelIfNeeded();
            // Runs after ParseNumberings so that getNumberingID can map each style's numbering
            // reference to a loader list id instead of -1.
            updateStyleNumberings();
            _phase = 6;
            setPromilsToFinish(2400 / 10);
            // Comments, footnotes and endnotes come before the main document because the
            // document's references look up _comments, _footnotes and _endnotes.
            ParseComments();
            _phase = 7;
            setPromilsToFinish(2600 / 10);
            ParseFootnotes();
            _phase = 8;
            setPromilsToFinish(2800 / 10);
            ParseEndnotes();
            _phase = 9;
            // The main document's window ends at 999 so that the bar stays below 100% until
            // progress(1000) runs after parsing.
            setPromilsToFinish(1000 - 1);
            ParseDocument();
            progress(1000);
            if (_unknownDocumentProperties.size() > 0)
                _documentProperties.setProperty(2, new UnknownDataArrayProperty(_unknownDocumentProperties));
            _loader.setDocumentProperties(_documentProperties);
        }
        // After loadFinished the transient lookup maps are set to null, so no parser callback that
        // uses them may run once doImport returns; zip, _documentRels, _images and unknownData are
        // kept.
        _loader.loadFinished();
        _theme = null;
        _styleMap = null;
        _currentTextLoader = null;
        _bookmarks = null;
        _fieldsStack = null;
        _comments = null;
        _footnotes = null;
        _endnotes = null;
        _abstractLists = null;
        _lists = null;
        cleanupMappers();
    }

    /**
     * A null password aborts the import with ImportCanceledException. Otherwise the decrypted
     * stream is copied in 1024-byte chunks into wk0c006f.tmp, with a cancellation check and a
     * progress report after each chunk.
     */
    private void decrypt() throws Exception {
        String password = _listener.providePassword();
        if (password == null) {
            throw new ImportCanceledException();
        }
        OOXMLDecrypter decrypter = OOXMLDecrypter.createDecrypter(_in, password, this);
        _listener.credentialsVerificationSuccessfull();
        _loader.setPasswordToOpen(password);
        InputStream in = decrypter.getInputStream();
        RandomAccessFile out = workDir.createTempFile("wk0c006f.tmp");
        long size = decrypter.size();
        final int BUFFLEN = 1024;
        byte[] buff = new byte[BUFFLEN];
        int read;
        long fullByteCount = 0;
        // With encryption on, setPromilsToFinish(0) sets a window from 0 to 200, so decryption
        // fills the first 20%. Halfway through the bytes, notifyObserver reports 0 + 200 * 1 / 2 =
        // 100.
        setPromilsToFinish(0);
        // The loop stops when read returns -1 at end of stream or returns 0.
        while ((read = in.read(buff)) > 0) {
            cancelIfNeeded();
            out.write(buff, 0, read);
            fullByteCount += read;
            notifyObserver(fullByteCount, size);
        }
        if (in != null) {
            in.close();
        }
        if (out != null) {
            out.close();
        }
    }

    /**
     * The theme part is parsed only when the relationships name one. doImport always creates
     * _theme before this call, so the converted theme is added; the default theme is used only
     * when _theme is null.
     */
    private void ParseTheme() throws Exception {
        String themeStreamName = _documentRels.GetThemeStreamName();
        if (themeStreamName != null) {
            ThemeParser themeParser = new ThemeParser(zip, themeStreamName, _theme);
            themeParser.Parse(this);
        }
        if (_theme != null) {
            ThemeConvertor themeConvertor = new ThemeConvertor(_theme);
            _loader.addTheme(themeConvertor.convert());
        } else {
            _loader.addTheme(ThemeConvertor.createDefaultTheme());
        }

    }

    /**
     * Only OOXMLStreamMissing is caught, so a package without this part imports without document
     * properties, while any other exception stops the import.
     */
    private void ParseDocProps() throws Exception {
        try {
            DocxDocPropsParser parser = new DocxDocPropsParser(zip, _documentRels, this);

            parser.Parse(this);
        } catch (OOXMLStreamMissing e) {

        }
    }

    /**
     * As with document properties, a missing settings part is skipped, and other exceptions
     * propagate.
     */
    private void ParseDocSettings() throws Exception {
        try {
            DocxDocSettingsParser parser = new DocxDocSettingsParser(zip, _documentRels, this);

            parser.Parse(this);
        } catch (OOXMLStreamMissing e) {

        }
    }

    /**
     * A missing font table is skipped; the parser gets _loader directly to register fonts.
     */
    private void ParseFontTable() throws Exception {
        try {
            DocxFontTableParser parser = new DocxFontTableParser(zip, _documentRels, _loader, this);

            parser.Parse(this);
        } catch (OOXMLStreamMissing e) {

        }
    }

    /**
     * No OOXMLStreamMissing catch here, so unlike the previous parts a failure in the styles part
     * propagates out of doImport.
     */
    private void ParseStyles() throws Exception {
        {
            DocxStylesParser parser = new DocxStylesParser(zip, _documentRels, this);
            parser.Parse(this);
            updateStyles();
        }

    }

    /**
     * Uses two passes. The first registers every style with the loader to get its id. The second
     * resolves basedOn, link and next by identifier, which needs the ids of styles that may come
     * later in the map's iteration order. References to unknown identifiers are left unset. Links
     * apply only to SpanStyle, and next only to ParagraphStyle.
     */
    private void updateStyles() {
        Set<Map.Entry<String, DocxStyle>> styles = _styleMap.entrySet();
        for (Iterator<Map.Entry<String, DocxStyle>> i = styles.iterator(); i.hasNext(); ) {
            Map.Entry<String, DocxStyle> item = i.next();
            item.getValue()._id = _loader.addStyle(item.getValue()._style);
        }
        for (Iterator<Map.Entry<String, DocxStyle>> i = styles.iterator(); i.hasNext(); ) {
            Map.Entry<String, DocxStyle> item = i.next();
            DocxStyle value = item.getValue();
            if (value._basedOn != null) {
                DocxStyle basedOnDocxStyle = _styleMap.get(value._basedOn);
                if (basedOnDocxStyle != null)
                    value._style.setBaseID(basedOnDocxStyle._id);
            }
            if (value._link != null && value._style instanceof SpanStyle) {
                DocxStyle linkStyle = _styleMap.get(value._link);
                if (linkStyle != null)
                    ((SpanStyle) value._style).setLinkID(linkStyle._id);
            }
            if (value._next != null && value._style instanceof ParagraphStyle) {
                DocxStyle nextStyle = _styleMap.get(value._next);
                if (nextStyle != null)
                    ((ParagraphStyle) value._style).setNextID(nextStyle._id);
            }
        }
    }

    private void ParseNumberings() throws Exception {
        {
            DocxNumberingParser parser = new DocxNumberingParser(zip, _documentRels, this);
            parser.Parse(this);
        }
    }

    /**
     * For each paragraph or numbering style with a numbering reference, sets property 209 to the
     * loader list id (-1 if the DOCX id was never registered) and property 210 to the level.
     * Styles of other kinds are skipped even when they carry numbering.
     */
    private void updateStyleNumberings() {
        Set<Map.Entry<String, DocxStyle>> styles = _styleMap.entrySet();
        for (Iterator<Map.Entry<String, DocxStyle>> i = styles.iterator(); i.hasNext(); ) {
            Map.Entry<String, DocxStyle> item = i.next();
            DocxStyle value = item.getValue();
            if (value._numbering != null) {
                ParagraphProperties paragraphProps = null;
                if (ParagraphStyle.class.isInstance(value._style)) {
                    paragraphProps = (ParagraphProperties) ((ParagraphStyle) value._style).getParagraphProps();
                } else if (NumberingStyle.class.isInstance(value._style)) {
                    paragraphProps = (ParagraphProperties) ((NumberingStyle) value._style).getParagraphProps();
                }
                if (paragraphProps != null) {
                    paragraphProps.setProperty(209, IntProperty.create(getNumberingID(value._numbering._ID)));
                    paragraphProps.setProperty(210, IntProperty.create(value._numbering._level));
                }
            }
        }
    }

    /**
     * Runs only when the loader provides a comments text loader. The comments part's relationships
     * are loaded and its name is stored, so addImage resolves image ids against that part.
     */
    private void ParseComments() throws Exception {
        _currentTextLoader = _loader.getCommentsTextLoader();
        if (_currentTextLoader != null) {
            _subDocumentStreamName = _documentRels.GetCommentsStreamName();
            _documentRels.loadSubDocumentRels(zip,
                    _subDocumentStreamName);
            DocxCommentsParser parser = new DocxCommentsParser(zip, _documentRels, this);

            parser.Parse(this);
            _currentTextLoader.loadFinished();
        }
    }

    /**
     * Clears static state kept by the value handlers; called at the end of doImport.
     */
    protected void cleanupMappers() {
        DocxUnderlineHandler.cleanup();
        DocxShadeHandler.cleanup();
        DocxBorderHandler.cleanup();
        DocxNumberingFormatHandler.cleanup();
        DocxHighlightValueHandler.cleanup();
    }

    public IZipFile getZipFile() {
        return zip;
    }

    public DocxStreamNames getDocxStreamNames() {
        return _documentRels;
    }

    /**
     * Same flow as ParseComments, with the parser given the footnotes element names; entries are
     * recorded through endNoteText while _phase is 7.
     */
    protected void ParseFootnotes() throws Exception {
        _currentTextLoader = _loader.getFootnotesTextLoader();
        if (_currentTextLoader != null) {
            _subDocumentStreamName = _documentRels.GetFootnotesStreamName();
            _documentRels.loadSubDocumentRels(zip,
                    _subDocumentStreamName);
            DocxNotesParser parser = new DocxNotesParser(zip, _documentRels, this, "footnotes", "footnote", 5);

            parser.Parse(this);
            _currentTextLoader.loadFinished();
        }
    }

    /**
     * Mirror of ParseFootnotes for the endnotes part; recording happens in endNoteText while
     * _phase is 8.
     */
    protected void ParseEndnotes() throws Exception {
        _currentTextLoader = _loader.getEndnotesTextLoader();
        if (_currentTextLoader != null) {
            _subDocumentStreamName = _documentRels.GetEndnotesStreamName();
            _documentRels.loadSubDocumentRels(zip,
                    _subDocumentStreamName);
            DocxNotesParser parser = new DocxNotesParser(zip, _documentRels, this, "endnotes", "endnote", 6);

            parser.Parse(this);
            _currentTextLoader.loadFinished();
        }
    }

    public RandomAccessFile getUnknownDataFile() {
        return unknownData;
    }

    /**
     * Moves the window start to the previous end, not to the last reported value, and reports it.
     * The new end is scaled when encrypted, for example 150 becomes 150 * 4 / 5 + 200 = 320 and
     * 999 becomes 799 + 200 = 999, so both scales end just short of 1000.
     */
    private void setPromilsToFinish(int promils) {
        // Save the percentage we are at now.
        _percentageFinished = _percentageToFinish;
        _currentPercentage = _percentageToFinish;
        progress(_currentPercentage);

        // When encrypted, the first 20% of the progress is reserved for decryption.
        _percentageToFinish = encrypted ? (promils * 4 / 5 + 200) : promils; /* 200 == 20% == 200/1000 */
    }

    @Override
    public int getFileType() {
        return 0;
    }

    /**
     * Runs with a null subdocument name so that images resolve against the main document's
     * relationships. The headers and footers loaders are finished here too, because their content
     * is loaded on demand through getHeaderID and getFooterID while the document is parsed.
     */
    protected void ParseDocument() throws Exception {
        _currentTextLoader = _loader.getMainTextLoader();
        _subDocumentStreamName = null;

        DocxDocumentParser parser = new DocxDocumentParser(zip, _documentRels, this);

        parser.Parse(this);
        _currentTextLoader.loadFinished();
        _loader.getFootersTextLoader().loadFinished();
        _loader.getHeadersTextLoader().loadFinished();
    }

    /**
     * Keeps the low 32 bits of the file pointer, so a position of 0x80000000 comes back as
     * Integer.MIN_VALUE.
     */
    @Override
    public int getCurrentPosition() throws IOException {
        return (int) (unknownData.getFilePointer() & 0xffffffffL);
    }

    @Override
    public long getLastMarkedPosition() {
        return _lastSaveMarkedPos;
    }

    /**
     * Stores the full 64-bit pointer, which getLastMarkedPosition returns unchanged.
     */
    @Override
    public void markCurrentPosition() throws IOException {
        _lastSaveMarkedPos = unknownData.getFilePointer();
    }

    /**
     * End-tag record: marker byte 1, then the name as writeUTF (2-byte length plus modified
     * UTF-8).
     */
    @Override
    public void saveEndTag(String localName) throws IOException {
        unknownData.seek(unknownData.length());
        unknownData.writeByte(1);
        unknownData.writeUTF(localName);
    }

    /**
     * Start-tag record: marker 0, the name, the attribute count as an int, then for each attribute
     * its qualified name, one or more byte-3 chunks of the value, and a closing byte 4. An empty
     * value writes only the 4. A 50000-char value is split into chunks of 21845, 21845 and 6310.
     */
    @Override
    public void saveStartTag(String localName, Attributes attrs) throws IOException {
        unknownData.seek(unknownData.length());
        unknownData.writeByte(0);
        unknownData.writeUTF(localName);
        int len = attrs.getLength();
        unknownData.writeInt(len);
        for (int i = 0; i < len; i++) {
            String value = attrs.getValue(i);
            String name = attrs.getQName(i);
            unknownData.writeUTF(name);
            int valLen = value.length();

            // Each chunk holds at most 65535 / 3 chars, so its encoded form stays within
            // writeUTF's 65535-byte limit even when every char takes three bytes.
            for (int charsLeft = 0; charsLeft < valLen; ) {
                int charsToWrite = Math.min(65535 / 3, valLen - charsLeft);
				 /*
                 * Indicate we're storing a string value.
				 */
                unknownData.writeByte(3);
                unknownData.writeUTF(value.substring(charsLeft,
                        charsLeft + charsToWrite));
                charsLeft += charsToWrite;
            }
            /**
             * Indicate we are done with a field value
             */
            unknownData.writeByte(4);
        }
    }

    /**
     * Text record: one chunk per at most 65535 / 3 chars, each preceded by byte 2. A zero length
     * writes nothing.
     */
    @Override
    public void saveText(char[] s, int start, int len) throws IOException {
        unknownData.seek(unknownData.length());
        for (int charsLeft = len; charsLeft > 0; ) {
            unknownData.writeByte(2);
            // For example a 30000-char run becomes two records of 21845 and 8155 chars; start
            // advances so each chunk continues where the last ended.
            int charsToWrite = Math.min(65535 / 3, charsLeft);
            unknownData.writeUTF(new String(s, start, charsToWrite));
            start += charsToWrite;
            charsLeft -= charsToWrite;
        }
    }

    /**
     * Shape registration goes straight to the loader, which assigns the returned index.
     */
    @Override
    public int addShape(Shape group) {
        return _loader.addShape(group);
    }

    @Override
    public void addShapeType(String shapeTypeID, Short shapeType) {
        _loader.addShapeType(shapeTypeID, shapeType);
    }

    @Override
    public Map<String, Short> getShapeTypes() {
        return _loader.getShapeTypes();
    }

    /**
     * Resolves streamName as a relationship id of the current part. A known id gives an image
     * whose MIME type comes from the lowercased file extension, so "Pic.JPEG" gets image/jpeg and
     * ".tif" gets image/unknown. An unknown id still registers an empty placeholder so the caller
     * gets an index. A null name returns -1 and registers nothing.
     */
    @Override
    public int addImage(String streamName) throws OOXMLException {
        if (streamName != null) {
            XMLRelationship relationship = _documentRels
                    .getDocumentRelById(_subDocumentStreamName, streamName);
            if (relationship != null) {
                //获得图片路径
                String imgStream = _documentRels.GetImageStreamName(
                        _subDocumentStreamName, streamName);
                    /*把类型转为小写*/
                String extension = imgStream.toLowerCase();
                String mimeType = "image/unknown";
                if (extension.endsWith(".jpg") || extension.endsWith(".jpeg")) {
                    mimeType = "image/jpeg";
                } else if (extension.endsWith(".png")) {
                    mimeType = "image/png";
                } else if (extension.endsWith(".bmp")) {
                    mimeType = "image/bmp";
                } else if (extension.endsWith(".dib")) {
                    mimeType = "image/dib";
                } else if (extension.endsWith(".gif")) {
                    mimeType = "image/gif";
                }else if (extension.endsWith(".emf"))
                    mimeType = "image/x-emf";
                else if (extension.endsWith(".wmf"))
                    mimeType = "image/x-wmf";

                DocxImage image = new DocxImage(zip, imgStream, mimeType);

                _images.add(image);
                return _loader.addImage(image);
            } else {
                //没引用，一个不存在的图片
                DocxImage image = new DocxImage();
                _images.add(image);
                return _loader.addImage(image);
            }
        }
        return -1;
    }

    private void checkAgainstHash(String key) {
    }

    /**
     * Text is concatenated onto the innermost open field's formula; with no open field it is
     * dropped.
     */
    @Override
    public void appendFieldFormulaText(String formula) {
        if (!_fieldsStack.empty()) {
            DocxField field = _fieldsStack.peek();
            if (field._formula == null)
                field._formula = formula;
            else
                field._formula += formula;
        }
    }

    /**
     * True only after endComment has closed this comment's range; an unknown id gives false, and a
     * non-numeric id makes Integer.parseInt throw NumberFormatException.
     */
    @Override
    public boolean commentExists(String commentIndex) {
        boolean commentInserted = false;
        final Comment comment = _comments.get(Integer.parseInt(commentIndex));
        if (comment != null)
            commentInserted = comment._rangeInserted;
        return commentInserted;
    }

    /**
     * An unknown refId is ignored; because the entry is removed, a second end for the same id is
     * ignored too.
     */
    @Override
    public void endBookmark(String refId) {
        final BookmarkProperties bookmark = _bookmarks.get(refId);
        if (bookmark != null) {
            _currentTextLoader.endBookmark(bookmark);
            _bookmarks.remove(refId);
        }
    }

    /**
     * Table events are dropped while no text loader is set; endRow and endTable below follow the
     * same rule.
     */
    @Override
    public void endCell() {
        if (_currentTextLoader != null)
            _currentTextLoader.endCell();
    }

    /**
     * Acts only in phase 9 and writes to the main text loader directly, regardless of the current
     * loader.
     */
    @Override
    public void endComment(String refId) {
        if (_phase == 9) {
            final ITextLoader textLoader = _loader.getMainTextLoader();
            if (textLoader != null) {
                final Comment comment = _comments.get(Integer.parseInt(refId));
                if (comment != null) {
                    textLoader.endComment(comment._index);
                    comment._rangeInserted = true;
                }
            }
        }
    }

    /**
     * If no separator was seen, separateField is called first so the loader gets startField before
     * endField and field starts and ends stay paired.
     */
    @Override
    public void endField() {
        if (!_fieldsStack.empty()) {
            DocxField field = _fieldsStack.peek();
            if (!field._started)
                separateField();

            _fieldsStack.pop();
            _currentTextLoader.endField();
        }
    }

    @Override
    public void endHyperlink() {
        endField();
    }

    /**
     * Sets property 1500 from the note type: separator is 1, continuationSeparator 2,
     * continuationNotice 3, and any other or null type 0. The resulting index is stored under the
     * parsed ID in _footnotes in phase 7 or _endnotes in phase 8; in other phases nothing is
     * recorded. Only the endnote loader is null-checked at run time.
     */
    @Override
    public void endNoteText(String type, String ID) {
        NoteProperties noteProps = new NoteProperties();
        if (type != null) {
            if (_phase == 7) {
                IIndexedTextLoader footTextLoader = _loader
                        .getFootnotesTextLoader();
                if (!assertionsDisabled && footTextLoader == null)
                    throw new AssertionError();
                if (type.compareTo("separator") == 0)
                    noteProps.setProperty(1500, IntProperty.create(1));
                else if (type.compareTo("continuationSeparator") == 0)
                    noteProps.setProperty(
                            1500,
                            IntProperty
                                    .create(2));
                else if (type.compareTo("continuationNotice") == 0)
                    noteProps.setProperty(
                            1500,
                            IntProperty
                                    .create(3));
                else
                    noteProps.setProperty(1500,
                            IntProperty.create(0));

                int footIndex = footTextLoader.endIndexedTextPart(noteProps);
                _footnotes.put(Integer.parseInt(ID), footIndex);
            }
            if (_phase == 8) {
                IIndexedTextLoader endTextLoader = _loader
                        .getEndnotesTextLoader();
                if (type.compareTo("separator") == 0)
                    noteProps.setProperty(1500,
                            IntProperty.create(1));
                else if (type.compareTo("continuationSeparator") == 0)
                    noteProps.setProperty(
                            1500,
                            IntProperty
                                    .create(2));
                else if (type.compareTo("continuationNotice") == 0)
                    noteProps.setProperty(
                            1500,
                            IntProperty
                                    .create(3));
                else
                    noteProps.setProperty(1500,
                            IntProperty.create(0));
                if (endTextLoader != null) {
                    int endIndex = endTextLoader.endIndexedTextPart(noteProps);
                    _endnotes.put(Integer.parseInt(ID), endIndex);

                }
            }
        } else {
            noteProps.setProperty(1500, IntProperty.create(0));
            if (_phase == 7) {
                IIndexedTextLoader footTextLoader = _loader
                        .getFootnotesTextLoader();
                int footIndex = footTextLoader.endIndexedTextPart(noteProps);
                _footnotes.put(Integer.parseInt(ID), footIndex);
            }
            if (_phase == 8) {
                IIndexedTextLoader endTextLoader = _loader
                        .getEndnotesTextLoader();
                if (endTextLoader != null) {
                    int endIndex = endTextLoader.endIndexedTextPart(noteProps);
                    _endnotes.put(Integer.parseInt(ID), endIndex);
                }
            }
        }
    }

    @Override
    public void endRow() {
        if (_currentTextLoader != null)
            _currentTextLoader.endRow();
    }

    @Override
    public void endTable() {
        if (_currentTextLoader != null)
            _currentTextLoader.endTable();
    }

    /**
     * Returns the default namespace registered for stream key 0.
     */
    public XMLNamespace getDefaultDocumentNamespace() {
        return (XMLNamespace) _defaultNamespaces.get(0);
    }

    @SuppressWarnings("unchecked")
    public LinkedList<XMLNamespace> getDocumentNamespaces() {
        return (LinkedList<XMLNamespace>) _namespaces.get(0);
    }

    @Override
    public int getEndnoteID(String id) {
        return getNoteID(id, _endnotes);
    }

    @Override
    public int getFontID(String fontName) {
        return _loader.getFontID(fontName);
    }

    /**
     * Resolves the relationship to a part and loads it as a footer; a missing part name or an
     * OOXMLException is turned into an AssertionError, while loadFooter itself reports failure as
     * -1.
     */
    @Override
    public int getFooterID(int footerType, String relId) {
        try {
            String footerStreamName = _documentRels
                    .GetHeaderFooterStreamName(relId);
            if (null == footerStreamName) {
                throw new AssertionError();
            }
            return loadFooter(footerStreamName, footerType);
        } catch (OOXMLException e) {
            throw new AssertionError();
        }
    }

    @Override
    public int getFootnoteID(String id) {
        return getNoteID(id, _footnotes);
    }

    /**
     * Returns -1 for a numeric id that was never recorded, and turns a non-numeric id into an
     * AssertionError.
     */
    private static int getNoteID(String id, SparseArray<Integer> notes) {
        try {
            final int key = Integer.parseInt(id);
            final Integer noteId = notes.get(key);
            return noteId == null ? -1 : noteId;

        } catch (NumberFormatException e) {
            throw new AssertionError();
        }
    }

    /**
     * Same resolution as getFooterID, loading the part through loadHeader.
     */
    @Override
    public int getHeaderID(int headerType, String relId) {
        try {
            String headerStreamName = _documentRels
                    .GetHeaderFooterStreamName(relId);
            if (null == headerStreamName) {
                throw new AssertionError();
            }
            return loadHeader(headerStreamName, headerType);
        } catch (OOXMLException e) {
            throw new AssertionError();
        }
    }

    /**
     * Returns -1 when the DOCX numbering id was not registered through addListNumbering.
     */
    @Override
    public int getNumberingID(int id) {
        Integer listID = _lists.get(id);
        return listID != null ? listID : -1;
    }

    /**
     * Returns -1 for an unknown style identifier; ids are valid only after updateStyles has run.
     */
    @Override
    public int getStyleId(String key) {
        DocxStyle style = _styleMap.get(key);
        return style != null ? style._id : -1;
    }

    /**
     * Expects an open field, as peek throws EmptyStackException on an empty stack. The collected
     * formula becomes property 700. With no current loader the field stays unstarted, so endField
     * will try again.
     */
    @Override
    public void separateField() {
        final DocxField docxField = _fieldsStack.peek();
        if (_currentTextLoader != null) {
            FieldProperties fieldProps = new FieldProperties();
            if (docxField._formula != null)
                fieldProps.setProperty(700, new StringProperty(docxField._formula));
            _currentTextLoader.startField(fieldProps);
            docxField._started = true;
        }
    }

    /**
     * The name must be non-empty because its first character is read. With no current loader the
     * bookmark is not stored, so its matching endBookmark is ignored.
     */
    @Override
    public void startBookmark(String refId, String name, String firstCol,
                              String lastCol) {
        if (_currentTextLoader != null) {
            BookmarkProperties bookmark = new BookmarkProperties();
            bookmark.setProperty(400, new StringProperty(name));
            // Names starting with an underscore mark hidden bookmarks
            if (name.charAt(0) == '_')
                bookmark.setProperty(401, BooleanProperty.TRUE);
            _currentTextLoader.startBookmark(bookmark);
            _bookmarks.put(refId, bookmark);
        }
    }

    @Override
    public void startComment(String refId) {
        if (_phase == 9) {
            final ITextLoader textLoader = _loader.getMainTextLoader();
            if (textLoader != null) {
                final Comment comment = _comments.get(Integer.parseInt(refId));
                if (comment != null)
                    textLoader.startComment(comment._index);
            }
        }
    }

    /**
     * The new field is only pushed; the loader hears of it when separateField runs.
     */
    @Override
    public void startField() {
        DocxField docxField = new DocxField();
        docxField._started = false;
        _fieldsStack.push(docxField);
    }

    /**
     * Builds a HYPERLINK field formula. For address A and location L the formula reads HYPERLINK
     * "A" \l "L" with a trailing space. It is then started at once, so the link text that follows
     * is the field result and endHyperlink closes it.
     */
    @Override
    public void startHyperlink(String relId, String location) throws OOXMLException {
        final String address = this._documentRels.getTargetById(relId);
        startField();
        appendFieldFormulaText("HYPERLINK ");
        if (address != null && address.length() != 0)
            appendFieldFormulaText("\"" + address + "\" ");
        if (location != null && location.length() != 0)
            appendFieldFormulaText("\\l \"" + location + "\" ");
        separateField();
    }

    @Override
    public void startTable() {
        if (_currentTextLoader != null)
            _currentTextLoader.startTable();
    }

    /**
     * Pre-increment, so with _lastDrawingID at 7 this returns 8 and leaves 8 stored.
     */
    public int getCurrentDrawingID() {
        return ++_lastDrawingID;
    }

    @Override
    public void updateDrawingID(int id) {
        if (_lastDrawingID < id) {
            _lastDrawingID = id;
        }
    }

    /**
     * Maps done/total into the current window: with a window of 60 to 80 and half the work done it
     * gives 60 + 20 * 1 / 2 = 70. Total 0 returns early to avoid dividing by zero, 1000 is held at
     * 999, and only increases are reported.
     */
    @Override
    public void notifyObserver(long done, long total) {
        if (total == 0)
            return;

        // The percent can't go further than between the last figure.
        int percent = (int) (_percentageFinished + (_percentageToFinish - _percentageFinished)
                * done / total);

        // We don't go to 100%, and don't want we go backwards either.

        if (percent == 1000) {
            percent = 999;
        }

        if (percent > _currentPercentage) {
            _currentPercentage = percent;
            progress(_currentPercentage);
        }
    }

    /**
     * Forwards decrypter setup progress to the listener as credential verification progress.
     */
    @Override
    public void setOOXMLDecrypterConstructionProgress(int percentage) {
        _listener.notifyCredentialsVerificationProgress(percentage);
    }

    /**
     * Registers the list with the loader and remembers its id under the DOCX id for
     * getNumberingID.
     */
    @Override
    public void addListNumbering(ListProperties props, int docxID) {
        int listID = _loader.addList(props);
        _lists.put(docxID, listID);
    }

    /**
     * Only in phase 9: the properties are applied and the section closed on the main loader.
     */
    @Override
    public void finishSection(SectionProperties sectionProps) {
        if (_phase == 9) {
            final ITextLoader textLoader = _loader.getMainTextLoader();
            if (textLoader != null) {
                textLoader.setSectionProperties(sectionProps);
                textLoader.endSection();
            }
        }
    }

    @Override
    public ITextLoader getCurrentTextLoader() {
        return _currentTextLoader;
    }

    @Override
    public IDocumentLoader getLoader() {
        return _loader;
    }

    @Override
    public DrawMLTheme getTheme() {
        return _theme;
    }

    /**
     * Stores by stream key; getDefaultDocumentNamespace reads key 0 back.
     */
    @Override
    public void setDefaultStreamNamespace(int stream,
                                          XMLNamespace defaultNamespace) {
        _defaultNamespaces.append(stream, defaultNamespace);
    }

    @Override
    public void setDocumentProperty(int id, Property prop) {
        _documentProperties.setProperty(id, prop);
    }

    @Override
    public void setStreamNamespaces(int stream,
                                    LinkedList<XMLNamespace> namespaces) {
        _namespaces.append(stream, namespaces);
    }

    @Override
    public void setUnknownDocumentProperty(UnknownDataElement u) {
        _unknownDocumentProperties.add(u);
    }

    @Override
    public void setCellProperties(CellProperties cellProps) {
        if (_currentTextLoader != null)
            _currentTextLoader.setCellProperties(cellProps);
    }

    @Override
    public void setTableExProperties(TableProperties tableExProps) {

    }

    @Override
    public void setTableProperties(TableProperties tableProps) {
        if (_currentTextLoader != null)
            _currentTextLoader.setTableProperties(tableProps);
    }

    @Override
    public void setTableRowProperties(TableRowProperties rowProps) {
        if (_currentTextLoader != null)
            _currentTextLoader.setTableRowProperties(rowProps);
    }

    /**
     * Saves the current loader and part name, parses the footer into the footers loader, ends it
     * as an indexed part with property 1600 set to footerType, and restores both in finally so the
     * main document continues. Any exception makes it return -1.
     */
    protected int loadFooter(String footerStreamName, int footerType) {
        ITextLoader savedTextLoader = _currentTextLoader;
        _currentTextLoader = _loader.getFootersTextLoader();
        String saveSubDocumentStreamName = _subDocumentStreamName;
        _subDocumentStreamName = footerStreamName;
        int footerID = -1;
        try {
            _documentRels.loadSubDocumentRels(zip,
                    _subDocumentStreamName);
            DocxFooterParser footerParser = new DocxFooterParser(zip, _documentRels,
                    this, footerStreamName);
            footerParser.Parse(null);
            HeaderFooterProperties props = new HeaderFooterProperties();
            props.setProperty(1600, IntProperty.create(footerType));
            footerID = ((IIndexedTextLoader) _currentTextLoader).endIndexedTextPart(props);
        } catch (Exception e) {
            return footerID;
        } finally {
            _currentTextLoader = savedTextLoader;
            _subDocumentStreamName = saveSubDocumentStreamName;
        }
        return footerID;
    }

    /**
     * Same flow as loadFooter, using the headers loader; an exception leaves headerID at -1, which
     * is returned after the finally block restores the saved state.
     */
    protected int loadHeader(String headerStreamName, int headerType) {
        ITextLoader savedTextLoader = _currentTextLoader;
        _currentTextLoader = _loader.getHeadersTextLoader();
        String saveSubDocumentStreamName = _subDocumentStreamName;
        _subDocumentStreamName = headerStreamName;
        int headerID = -1;
        try {
            _documentRels.loadSubDocumentRels(zip,
                    _subDocumentStreamName);
            DocxHeaderParser headerParser = new DocxHeaderParser(zip, _documentRels,
                    this, headerStreamName);
            headerParser.Parse(null);

            HeaderFooterProperties props = new HeaderFooterProperties();
            props.setProperty(1600, IntProperty.create(headerType));

            headerID = ((IIndexedTextLoader) _currentTextLoader).endIndexedTextPart(props);
        } catch (Exception e) {

        } finally {
            _currentTextLoader = savedTextLoader;
            _subDocumentStreamName = saveSubDocumentStreamName;
        }
        return headerID;
    }

    /**
     * Only in phase 6: the comments loader's index for the finished text is recorded under refId,
     * with _rangeInserted still false.
     */
    @Override
    public void endCommentText(int refId, CommentDocumentProperties props) {
        if (_phase == 6) {
            IIndexedTextLoader loader = _loader.getCommentsTextLoader();
            if (loader != null) {
                int index = loader.endIndexedTextPart(props);
                Comment comment = new Comment();
                comment._index = index;
                _comments.put(refId, comment);
            }
        }

    }

    /**
     * A later style with the same identifier replaces the earlier one.
     */
    @Override
    public void addStyle(DocxStyle style) {
        _styleMap.put(style._styleIdent, style);
    }

    @Override
    public TempFilesPackage getTempFilesPackage() {
        return workDir;
    }

    /**
     * Like addListNumbering, but the id is recorded in _abstractLists.
     */
    @Override
    public void addAbstractListNumbering(ListProperties props, int docxID) {
        int listID = _loader.addList(props);
        _abstractLists.put(docxID, listID);
    }

    /**
     * Returns -1 for an abstract numbering id that was never registered.
     */
    @Override
    public int getAbstractNumberingID(int docxID) {
        Integer listID = _abstractLists.get(docxID);
        return listID != null ? listID : -1;
    }
}
