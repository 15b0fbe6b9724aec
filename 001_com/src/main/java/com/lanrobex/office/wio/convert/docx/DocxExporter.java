/*
 * Writes the in-memory word document out as a DOCX zip package, encrypted through OOXMLEncrypter
 * when the document has an open password. doExport is the driver. It first builds the style and
 * numbering ID maps, then writes each part in a fixed order through DocxStreamWriter, passing this
 * object as the provider. The part writers call back into provider methods that queue headers and
 * footers, register images and allocate relationship IDs, and those queued items are written after
 * the main document. Every part name written goes into _knownStreams and every part type into
 * _contentTypes. When the source was a DOCX, the remaining entries of the original zip are then
 * copied unchanged.
 */
package com.lanrobex.office.wio.convert.docx;

import android.graphics.Rect;
import android.util.SparseArray;

import com.lanrobex.office.OOXML.ContentTypes;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLStrings;
import com.lanrobex.office.OOXML.writers.OOXMLRelsWriter;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.OOXML.writers.XMLNamespace;
import com.lanrobex.office.crypto.ooxml.OOXMLEncrypter;
import com.lanrobex.office.wio.convert.IImporter;
import com.lanrobex.office.wio.convert.MultiDocumentExporterBase;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.convert.doc.DocImporter;
import com.lanrobex.office.wio.convert.docx.rels.DocxDocumentRels;
import com.lanrobex.office.wio.convert.docx.rels.DocxStreamNames;
import com.lanrobex.office.wio.convert.docx.rels.DocxSubDocumentRels;
import com.lanrobex.office.wio.convert.docx.writers.DocxCommentsWriter;
import com.lanrobex.office.wio.convert.docx.writers.DocxCoreDocPropsWriter;
import com.lanrobex.office.wio.convert.docx.writers.DocxDocumentRelsWriter;
import com.lanrobex.office.wio.convert.docx.writers.DocxDocumentWriter;
import com.lanrobex.office.wio.convert.docx.writers.DocxEndnotesWriter;
import com.lanrobex.office.wio.convert.docx.writers.DocxFontsWriter;
import com.lanrobex.office.wio.convert.docx.writers.DocxFootnotesWriter;
import com.lanrobex.office.wio.convert.docx.writers.DocxHeaderFooterWriter;
import com.lanrobex.office.wio.convert.docx.writers.DocxNumberingsWriter;
import com.lanrobex.office.wio.convert.docx.writers.DocxSettingsWriter;
import com.lanrobex.office.wio.convert.docx.writers.DocxStreamWriter;
import com.lanrobex.office.wio.convert.docx.writers.DocxStylesWriter;
import com.lanrobex.office.wio.docmodel.IEditableTextDocument;
import com.lanrobex.office.wio.docmodel.IIndexedEditableTextDocument;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.impl.ReplaceableImageSource;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SimpleUnknownDataProperty;
import com.lanrobex.office.wio.docmodel.properties.UnknownDataArrayProperty;
import com.lanrobex.office.wio.docmodel.properties.UnknownDataElement;
import com.lanrobex.office.wio.docmodel.style.Style;
import com.lanrobex.office.wio.docmodel.style.Styles;
import com.lanrobex.office.word.view.WordImageLoader;
import com.lanrobex.office.word.util.FUtils;
import com.lanrobex.util.TeeOutputStream;
import com.lanrobex.zip.IZipFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.google.common.base.Preconditions;

/**
 * Serves as both the exporter and the IDocxDocumentProvider that every part writer receives, so
 * writer callbacks read and change this object's per-export state.
 */
public class DocxExporter extends MultiDocumentExporterBase implements IDocxDocumentProvider {

	/**
	 * Collects Default and Override entries while parts are written; it is serialized by
	 * writeContentTypes near the end, so entries added after that call are not saved.
	 */
	private ContentTypes _contentTypes;

	/**
	 * Maps a style index to the unique ASCII style ID built in initStyles.
	 */
	protected SparseArray<String> _styles;
	/**
	 * Maps a list index to a 1-based numbering ID, only for lists that carry list property 800.
	 */
	protected SparseArray<Integer> _numberings;
	/**
	 * Maps a list index to a 0-based abstract numbering ID, only for lists without list property
	 * 800.
	 */
	protected SparseArray<Integer> _abstractNumberings;
	/**
	 * Part currently being written; getImageRelID uses it to add image relationships to that
	 * sub-document's rels.
	 */
	private String _subDocumentStreamName;
	/**
	 * Set only when the original importer is a DocxImporter; it supplies the original zip and the
	 * saved raw-data file.
	 */
	private DocxImporter _docxImporter;
	private boolean _hasOriginal;

	/**
	 * Records which part is being written, which decides where getImageRelID records image
	 * relationships.
	 */
	protected int _state = NO_WRITE;

	/**
	 * notifyObserver forwards progress only while this equals WP_DOCUMENT.
	 */
	protected int _writePhase = 0;

	protected static final int NO_WRITE = 0;
	protected static final int DOCUMENT_WRITE = 1;
	protected static final int COMMENTS_WRITE = 2;
	protected static final int FOOTNOTES_WRITE = 3;
	protected static final int ENDNOTES_WRITE = 4;
	protected static final int HEADERS_WRITE = 5;
	protected static final int FOOTERS_WRITE = 6;

	/**
	 * Pairs the position of a header or footer sub-document inside the headers or footers text
	 * with the part file name generated for it.
	 */
	static class HeaderFooterInfo {
		String _fileName;
		int _documentIndex;
	
		public HeaderFooterInfo(int documentIndex, String fileName) {
			_fileName = fileName;
			_documentIndex = documentIndex;
		}
	}

	protected static final int WP_NONE = 0;
	protected static final int WP_DOCUMENT = 1;
	protected static final int WP_UNKNOWN_STREAMS = 2;

	/**
	 * Running counters for generated header and footer file names; doExport resets both to 1, so
	 * the first names are header1.xml and footer1.xml.
	 */
	protected int _headerIndex;
	protected int _footerIndex;
	protected DocxStreamNames _docxStreamNames;
	/**
	 * Last number used in a media/imageN name; getFreeImageName increments it before each use.
	 */
	protected int _imageIndex;
	protected int _currentDrawingID;
	/**
	 * Three slots each, filled through setSpecialEndnoteID and setSpecialFootnoteID; -1 marks an
	 * empty slot that writeNotes skips.
	 */
	protected int[] specialEndnoteIDs;
	protected int[] specialFootnoteIDs;

	private List<String> shapetypeIdList = new ArrayList<String>();
	
	/**
	 * Filled by getHeaderRelID and getFooterRelID while the main document is written, and consumed
	 * afterwards by writeHeadersFooters.
	 */
	protected LinkedList<HeaderFooterInfo> _headersForSave;
	protected LinkedList<HeaderFooterInfo> _footersForSave;
	/**
	 * Names of every part written in this export; copyUnknownStreams copies only original entries
	 * absent from this set, which keeps duplicate zip entry names out of the output.
	 */
	protected HashSet<String> _knownStreams;
	/**
	 * Images registered by writeImage, keyed by their source; writeNonDocxImages writes their data
	 * and updateImageSources reuses their stream names after a save.
	 */
	protected HashMap<ImageSource, NonDocxImage> _nonDocxImages;

	/**
	 * Open only while doExport runs and set to null when it finishes.
	 */
	private ZipOutputStream _zipOut;

	/**
	 * The numbering maps are created later in initNumberings; only the structures that the part
	 * writers fill are created here.
	 */
	public DocxExporter() {
		_styles = new SparseArray<String>();
		specialEndnoteIDs = new int[3];
		specialFootnoteIDs = new int[3];
		_headersForSave = new LinkedList<DocxExporter.HeaderFooterInfo>(); 
		_footersForSave = new LinkedList<DocxExporter.HeaderFooterInfo>();
		_knownStreams = new HashSet<String>();
		_nonDocxImages = new HashMap<ImageSource, DocxExporter.NonDocxImage>();
		specialFootnoteIDs[0] = -1;
		specialFootnoteIDs[1] = -1;
		specialFootnoteIDs[2] = -1;
		specialEndnoteIDs[0] = -1;
		specialEndnoteIDs[1] = -1;
		specialEndnoteIDs[2] = -1;
	}

	/**
	 * Returns a name relative to the document root. With a DOCX original, it keeps incrementing
	 * until the original zip has no entry with that name, because the original's images are copied
	 * later. Example: with root "word/" and image1.png and image2.png in the original, the first
	 * call for png returns media/image3.png. Only the same extension counts as a clash.
	 */
	private String getFreeImageName(String extension) {
		String checkingName = _docxStreamNames.GetDocumentRoot() + "media/image";
		boolean notExisting;
		if (_hasOriginal) {
			IZipFile zipFile = _docxImporter.getZipFile();
			do {
				_imageIndex++;
				notExisting = (zipFile.getEntry(checkingName + _imageIndex + '.' + extension ) == null);
			} while (!notExisting);
		} else {
			_imageIndex++;
		}
		return "media/image" + _imageIndex + '.' + extension;
	}

	/**
	 * Image relationships go to the main document rels while the body is written, and to the rels
	 * of _subDocumentStreamName for comments, notes, headers and footers. In NO_WRITE the result
	 * is null, so writeImage returns a null ID.
	 */
	private String getImageRelID(String imageName) {
		String relID;
		switch (_state) {
		case DOCUMENT_WRITE:
			relID = _docxStreamNames.appendImageStreamName(imageName);
			break;
		case COMMENTS_WRITE:
		case FOOTNOTES_WRITE:
		case ENDNOTES_WRITE:
		case HEADERS_WRITE:
		case FOOTERS_WRITE:
			relID = _docxStreamNames.appendSubDocumentImageStreamName(_subDocumentStreamName, imageName);
			break;
		case NO_WRITE:
		default:
			relID = null;
			break;
		}
		return relID;
	}

	/**
	 * Registers its own name first so that copyUnknownStreams does not copy the original
	 * [Content_Types].xml as a second entry.
	 */
	private void writeContentTypes() throws IOException {
		_knownStreams.add("[Content_Types].xml");
		OOXMLStreamWriter stream = new OOXMLStreamWriter(_zipOut, "[Content_Types].xml");
		_contentTypes.write(stream);
		stream.close();
	}

	/**
	 * Used only for packages without a DOCX original. It reuses an existing theme name if one is
	 * registered, otherwise it appends one. If the bundled resource cannot be found, an empty
	 * theme part is still written.
	 */
	private void writeTheme() throws IOException, OOXMLException {
		String themeStreamName = _docxStreamNames.GetThemeStreamName();
		if (themeStreamName == null) {
			themeStreamName = _docxStreamNames.appendThemeStreamName();
		}
		_knownStreams.add(themeStreamName);
		_contentTypes.addOverride("/" + themeStreamName,
				"application/vnd.openxmlformats-officedocument.theme+xml");
		OOXMLStreamWriter stream = new OOXMLStreamWriter(_zipOut, themeStreamName);
		// default theme bundled next to this class
		InputStream themeData = getClass().getResourceAsStream("WordTheme.xml");
		if (themeData != null) {
			try {
				byte[] bytes = new byte[8192];
				while (themeData.available() > 0) {
					stream.write(bytes, 0, themeData.read(bytes));
				}
			} finally {
				themeData.close();
			}
		}
		stream.close();
	}

	@Override
	public void cancelIfNeeded() throws OOXMLException {
		if (isCancelled()) {
			throw new RuntimeException(new InterruptedException("operation cancelled"));
		}
	}

	@Override
	public boolean compatibleWith(IImporter importer) {
		return importer.getFileType() == getFileType();
	}

	/**
	 * Must run after every other part has been written, since _knownStreams is complete only then.
	 * Each original entry not written by this export is copied through copyZipEntry.
	 */
	protected void copyUnknownStreams() throws Exception {
		IZipFile zipFile = _docxImporter.getZipFile();
		Enumeration<? extends ZipEntry> ezipEntries = zipFile.entries();
		while (ezipEntries.hasMoreElements()) {
			ZipEntry zipEntry = ezipEntries.nextElement();
			String zipEntryName = zipEntry.getName();
			if (!_knownStreams.contains(zipEntryName)) {
				copyZipEntry(zipEntry, zipFile, _zipOut);
			}
		}
	}

	/**
	 * The new entry takes its metadata from the original entry. Its content is read from the input
	 * zip in 8 KB chunks and written to the current output entry.
	 */
	protected void copyZipEntry(ZipEntry original, IZipFile inputFile,
			ZipOutputStream outputFile) throws IOException {
		ZipEntry newEntry = new ZipEntry(original);
		byte[] buf = new byte[8192];
		int length = 0;
		outputFile.putNextEntry(newEntry);
		InputStream zipInputStream = inputFile.getInputStream(original);
		try {
			while ((length = zipInputStream.read(buf)) > 0) {
				outputFile.write(buf, 0, length);
			}
		} finally {
			zipInputStream.close();
		}
		outputFile.closeEntry();
		zipInputStream.close();
	}

	@Override
	protected void doExport() throws Exception {
		final String password = _wordDocument.getPasswordToOpen();
		OutputStream out;
		// With a password, each output byte goes both to the encrypter, which writes to _out, and
		// to a plain temp copy of the package that updateImageSources reads later.
		if (password == null) {
			out = new FileOutputStream(_out);
		} else {
			out = new TeeOutputStream(OOXMLEncrypter.create(password, _out, null), new FileOutputStream(_tempFiles.getFile("sv080003.tmp")));
			progressCancel();
		}
		_zipOut = new ZipOutputStream(out);
		_headerIndex = 1;
		_footerIndex = 1;
		// The drawing ID counter continues from the original's last or current value, so new
		// drawings do not reuse its IDs.
		if (_original != null && _original instanceof DocImporter) {
			_currentDrawingID = ((DocImporter)_original).getLastDrawingID();
		} else if (_original != null && _original instanceof DocxImporter) {
			_currentDrawingID = ((DocxImporter)_original).getCurrentDrawingID();
		}
		// The DocxImporter check must come before initContentTypes, which reads _hasOriginal.
		if (_original != null && _original instanceof DocxImporter) {
			_hasOriginal = true;
		} else {
			_hasOriginal = false;
		}
		if (_hasOriginal) {
			_docxImporter = (DocxImporter) _original;
		}
		initContentTypes();
		initNumberings();
		initStyles();

		setPromilsToFinish(50);

		// A DOCX original already has package rels, core properties and a theme, and
		// copyUnknownStreams carries them over; a new package needs them written here.
		if (_hasOriginal) {
			_docxStreamNames = ((DocxImporter) _original).getDocxStreamNames();
		} else {
			_docxStreamNames = new DocxStreamNames();
			writeRels();
			writeProperties();
			writeTheme();
		}

		writeFonts();

		setPromilsToFinish(150);

		writeStyles();

		setPromilsToFinish(200);

		writeNumberings();

		setPromilsToFinish(240);

		writeComments();

		setPromilsToFinish(260);

		writeFootnotes();

		setPromilsToFinish(280);

		writeEndnotes();

		setPromilsToFinish(880);

		writeDocument();

		setPromilsToFinish(900);

		writeHeadersFooters();

		setPromilsToFinish(999);

		// From here progress notifications reach doProgress; they stop again once
		// WP_UNKNOWN_STREAMS is set before the copy.
		_writePhase = WP_DOCUMENT;
		writeDocumentRels();

		writeNonDocxImages();

		// With a DOCX original, the settings are rebuilt from the saved settings XML, and the
		// original entries are copied last, after content types.
		if (_hasOriginal) {
			writeSavedSettings();
			_writePhase = WP_UNKNOWN_STREAMS;
			writeContentTypes();
			copyUnknownStreams();
		} else {
			writeSettings();
			writeContentTypes();
		}
		progress(1000);
		_zipOut.finish();
		_zipOut.close();
		_zipOut = null;
	}

	/**
	 * Reads the whole file into an array sized from file.length() cast to int. It throws
	 * IOException if the stream ends before the array is full.
	 */
	public byte[] getBytesFromFile(File file) throws IOException {
		InputStream is = new FileInputStream(file);
		long length = file.length();
		byte[] bytes = new byte[(int) length];
		int offset = 0;
		int numRead = 0;
		while (offset < bytes.length
				&& (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
			offset += numRead;
		}
		if (offset < bytes.length) {
			throw new IOException("Could not completely read file "
					+ file.getName());
		}
		is.close();
		return bytes;
	}

	@Override
	public void dumpSavedData(OOXMLStreamWriter stream, SimpleUnknownDataProperty unknownData)
			throws IOException {
		if (_docxImporter != null) {
			RandomAccessFile unknownDataStream = _docxImporter.unknownData;
			if (unknownDataStream != null) {
				int offset = unknownData.getDataLocation();
				stream.dumpSavedData(unknownDataStream, offset, offset + unknownData.getDataLength());
			}
		}
	}

	@Override
	public int getCurrentDrawingID() {
		if (_hasOriginal) {
			_currentDrawingID = ((DocxImporter)_original).getCurrentDrawingID();
		} else {
			_currentDrawingID++;
		}
		return _currentDrawingID;
	}

	@Override
	public XMLNamespace getDefaultDocumentNamespace() {
		return !_hasOriginal ? new XMLNamespace("w",
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main") : ((DocxImporter)_original).getDefaultDocumentNamespace();
	}

	@Override
	public LinkedList<XMLNamespace> getDocumentNamespaces() {
		LinkedList<XMLNamespace> namespaces = null;
		if (!_hasOriginal) {
			namespaces = new LinkedList<XMLNamespace>();
			namespaces.add(new XMLNamespace("ve","http://schemas.openxmlformats.org/markup-compatibility/2006"));
			namespaces.add(new XMLNamespace("o", "urn:schemas-microsoft-com:office:office"));
			namespaces.add(new XMLNamespace("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships"));
			namespaces.add(new XMLNamespace("m", "http://schemas.openxmlformats.org/officeDocument/2006/math"));
			namespaces.add(new XMLNamespace("v", "urn:schemas-microsoft-com:vml"));
			namespaces.add(new XMLNamespace("wp", "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"));
			namespaces.add(new XMLNamespace("w10", "urn:schemas-microsoft-com:office:word"));
			namespaces.add(new XMLNamespace("wne", "http://schemas.microsoft.com/office/word/2006/wordml"));
			namespaces.add(new XMLNamespace("w", "http://schemas.openxmlformats.org/wordprocessingml/2006/main"));
		} else {
			namespaces = ((DocxImporter)_original).getDocumentNamespaces();
		}
		return namespaces;
	}

	@Override
	public int getDocxAbstractNumID(int abstractNum) {
		assert _abstractNumberings != null;
		return _abstractNumberings.get(abstractNum);
	}

	@Override
	public byte[] getDocxFontName(int fontIndex) throws IOException {
		String name = _wordDocument.getFontName(fontIndex);
		assert name != null;
		return name.getBytes("UTF-8");
	}

	@Override
	public int getDocxNumID(int numID) {
		assert _numberings != null;
		return _numberings.get(numID);
	}

	@Override
	public String getDocxStyleIdent(int styleIndex) {
		return _styles.get(styleIndex);
	}

	@Override
	public int getFileType() {
		return 0;
	}

	@Override
	public String getFooterRelID(int footerIndex) {
		String footerFileName = "footer" + _footerIndex + ".xml";
		String relID = _docxStreamNames.appendHeaderFooterStream(footerFileName,
				"officeDocument/2006/relationships/footer");
		_footerIndex++;
		_footersForSave.add(new HeaderFooterInfo(footerIndex, footerFileName));
		return relID;
	}

	@Override
	public String getHeaderRelID(int headerIndex) {
		String headerFileName = "header" + _headerIndex + ".xml";
		String relID = _docxStreamNames.appendHeaderFooterStream(headerFileName,
				"officeDocument/2006/relationships/header");
		_headerIndex++;
		_headersForSave.add(new HeaderFooterInfo(headerIndex, headerFileName));
		return relID;
	}

	@Override
	public DocxImporter getOriginal() {
		return _docxImporter;
	}

	@Override
	public IWordDocument getWordDocument() {
		return _wordDocument;
	}

	@Override
	public boolean hasDocxOriginal() {
		return _hasOriginal;
	}

	protected void initContentTypes() throws Exception {
		// With a DOCX original, the types are seeded from the original zip, so copied parts keep
		// their content types.
		_contentTypes = new ContentTypes();
		if (_hasOriginal) {
			_contentTypes.init(((DocxImporter) _original).getZipFile());
		}
	}

	/**
	 * List indexes without property 800 get abstract IDs counting from 0; lists with it get
	 * numbering IDs counting from 1. Example: for lists 0, 1 and 2 where only list 1 has it, the
	 * result is abstract {0:0, 2:1} and numbering {1:1}. Keys rise with i, so append keeps the
	 * SparseArray ordered.
	 */
	protected void initNumberings() {
		_abstractNumberings = new SparseArray<Integer>();
		_numberings = new SparseArray<Integer>();
		int numCount = _wordDocument.getListCount();
		for (int i = 0; i < numCount; i++) {
			IntProperty docxNumberingID = (IntProperty) _wordDocument.getListProperties(i).getProperty(800);
			if (docxNumberingID == null) {
				_abstractNumberings.append(i, _abstractNumberings.size());
			} else {
				_numberings.append(i, _numberings.size() + 1);
			}
		}
	}

	/**
	 * Each ID is the style name with whitespace and characters above 127 removed. A clash gets the
	 * smallest numeric suffix not yet used. Example: the first "Heading 1" becomes "Heading1"; a
	 * second one finds "Heading1" taken and "Heading11" free, so it becomes "Heading11". A name
	 * made only of dropped characters becomes "", and the next such name becomes "1".
	 */
	protected void initStyles() {
		Styles styles = _wordDocument.getStyles();
		TreeSet<String> docxStyleIDs = new TreeSet<String>();
		for (int si = 0; si < styles.getStylesCount(); si++) {
			Style style = styles.getStyle(si);
			String name = style.getName();
			String styleIDBase = "";
			for (int ci = 0; ci < name.length(); ci++) {
				char c = name.charAt(ci);
				if (!Character.isWhitespace(c) && c <= 127) {
					styleIDBase += c;
				}
			}
			String styleID = styleIDBase;
			if (docxStyleIDs.contains(styleIDBase)) {
				int suff = 1;
				while (docxStyleIDs.contains(styleIDBase + suff)) {
					suff++;
				}
				styleID += suff;
			}
			_styles.append(si, styleID);
			docxStyleIDs.add(styleID);
		}
	}

	@Override
	public void notifyObserver(long current, long max) {
		if (_writePhase == 1) {
			doProgress(current, max);
		}
	}

	@Override
	protected void setPromilsToFinish(int promils) throws OOXMLException {
		super.setPromilsToFinish(promils);

		try {
			cancelIfNeeded();
		} catch (OOXMLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setSpecialEndnoteID(int docxAutoType, int id) {
		if (docxAutoType < 4) {
			specialEndnoteIDs[docxAutoType - 1] = id;
		}
	}

	@Override
	public void setSpecialFootnoteID(int docxAutoType, int id) {
		if (docxAutoType < 4) {
			specialFootnoteIDs[docxAutoType - 1] = id;
		}
	}

	@Override
	public void updateImageSources(File cachedDocument) throws IOException {
        // For a protected document the cached package is the plain temp copy tee'd during
        // doExport, not cachedDocument, which holds the encrypted output. The next save rewrites
        // that temp file, so images are pointed at a copy of it, the one the importer reads.
        if (_wordDocument.getPasswordToOpen() != null) {
            cachedDocument = _tempFiles.getFile("wk0c006f.tmp");
            FUtils.copy(_tempFiles.getFile("sv080003.tmp"), cachedDocument);
        }
        // This zip handle is passed to the new image sources and is not closed here.
        IZipFile zipFile = IZipFile.open(cachedDocument);
		for (int i = 0; i < _wordDocument.getNumImages(); i++) {
			ImageSource imageSource = _wordDocument.getImage(i);
			// A replaceable wrapper is unwrapped so the lookup uses the source that writeImage
			// registered.
			if (imageSource instanceof ReplaceableImageSource) {
				imageSource = ((ReplaceableImageSource)imageSource).getOriginalSource();
			}
			if (imageSource instanceof DocxImage) {
				DocxImage docxImageSource = new DocxImage((DocxImage)imageSource);
				docxImageSource.setZipFile(zipFile);
				_wordDocument.releaseImage(i);
				_wordDocument.replaceImageSource(i, docxImageSource);
			} else {
				NonDocxImage cachedImage = _nonDocxImages.get(imageSource);
				if (cachedImage  != null) {
					DocxImage docxImageSource = new DocxImage(zipFile, cachedImage._streamName, imageSource.getMimeType());
					_wordDocument.releaseImage(i);
					_wordDocument.replaceImageSource(i, docxImageSource);
				}
				_wordDocument.releaseImage(i);
			}
		}
	}

	protected void writeComments() throws IOException, OOXMLException {
		// _state is set before writing so images in comments get relationships in the comments
		// part's rels.
		_state = COMMENTS_WRITE;

		IIndexedEditableTextDocument commentsTextDocument = getWordDocument().getCommentsText();
		assert commentsTextDocument != null;

		String commentsStreamName = _docxStreamNames.GetCommentsStreamName();
		// If there are no comments but the original had a comments part, its name is still marked
		// known, so copyUnknownStreams does not bring the old part back.
		if (commentsTextDocument.getNumItems() > 0) {
			if (commentsStreamName == null) {
				commentsStreamName = _docxStreamNames.appendCommentsStreamName();
			}
			_subDocumentStreamName = commentsStreamName;

			_knownStreams.add(commentsStreamName);

			DocxStreamWriter stream = new DocxStreamWriter(_zipOut, commentsStreamName, this);
			DocxCommentsWriter commentsWriter = new DocxCommentsWriter(this);
			commentsWriter.write(stream);
			stream.close();

			_contentTypes.addOverride("/" + commentsStreamName,
					"application/vnd.openxmlformats-officedocument.wordprocessingml.comments+xml");

			writeSubDocumentDocumentRels(_subDocumentStreamName);

		} else if (commentsStreamName != null) {
			_knownStreams.add(commentsStreamName);
		}
	}

	protected void writeDocument() throws IOException, OOXMLException {
		// Body images go to the main document rels because of DOCUMENT_WRITE; headers and footers
		// referenced here are only queued.
		_state = DOCUMENT_WRITE;

		String documentStream = _docxStreamNames.GetDocument();
		_subDocumentStreamName = documentStream;
		DocxStreamWriter docWriteStream = new DocxStreamWriter(_zipOut, documentStream,
				this);
		DocxDocumentWriter documentPropsWriter = new DocxDocumentWriter(this);
		documentPropsWriter.write(docWriteStream);
		docWriteStream.close();

		_knownStreams.add(documentStream);
		_contentTypes
				.addOverride("/" + documentStream,
						"application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml");
	}

	protected void writeDocumentRels() throws IOException, OOXMLException {
		// Throws NullPointerException if no document rels exist. It runs after the body, notes,
		// comments, headers and footers have added their relationships.
		DocxDocumentRels docDocumentRels = _docxStreamNames.getDocumentRels();
		Preconditions.checkNotNull(docDocumentRels);
		String docRelsStreamName = docDocumentRels.getStreamName();
		OOXMLStreamWriter docRelsStream = new OOXMLStreamWriter(_zipOut, docRelsStreamName);
		DocxDocumentRelsWriter docDocRelsWriter = new DocxDocumentRelsWriter(docDocumentRels);
		docDocRelsWriter.write(docRelsStream);
		docRelsStream.close();
		_knownStreams.add(docRelsStreamName);
	}

	protected void writeEndnotes() throws IOException, OOXMLException {
		// A null endnotes text skips the step, leaving any original endnotes part to be copied
		// unchanged.
		_state = ENDNOTES_WRITE;
		IIndexedEditableTextDocument endnotesTextDoc = getWordDocument().getEndnotesText();
		if (endnotesTextDoc != null) {
			String notesStreamName = _docxStreamNames.GetEndnotesStreamName();
			// An empty endnotes text with an original part marks that part known, so it is left
			// out of the output.
			if (endnotesTextDoc.getNumItems() > 0) {
				if (notesStreamName == null) {
					notesStreamName = _docxStreamNames.appendEndnotesStreamName();
				}
				_subDocumentStreamName = notesStreamName;
				_knownStreams.add(notesStreamName);
				DocxStreamWriter streamWriter = new DocxStreamWriter(_zipOut,
						notesStreamName, this);
				DocxEndnotesWriter endnotesWriter = new DocxEndnotesWriter(this);
				endnotesWriter.write(streamWriter);
				streamWriter.close();
				_contentTypes
						.addOverride("/" + notesStreamName,
								"application/vnd.openxmlformats-officedocument.wordprocessingml.endnotes+xml");
				writeSubDocumentDocumentRels(notesStreamName);
			} else if (notesStreamName != null) {
				_knownStreams.add(notesStreamName);
			}
		}
	}

	protected void writeFonts() throws IOException, OOXMLException {
		// Always written, for a new package and for a DOCX original alike.
		String fontsStreamName = _docxStreamNames.GetFontTableStreamName();
		if (fontsStreamName == null) {
			fontsStreamName = _docxStreamNames.appendFontsTableStreamName();
		}
		DocxStreamWriter docFontsWriteStream = new DocxStreamWriter(_zipOut,
				fontsStreamName, this);
		DocxFontsWriter docFontsWriter = new DocxFontsWriter(this);
		docFontsWriter.write(docFontsWriteStream);
		docFontsWriteStream.close();
		_contentTypes
				.addOverride("/" + fontsStreamName,
						"application/vnd.openxmlformats-officedocument.wordprocessingml.fontTable+xml");
		_knownStreams.add(fontsStreamName);
	}

	protected void writeFootnotes() throws IOException, OOXMLException {
		// Follows the same rules as writeEndnotes: null text skips the step, and empty text drops
		// an original footnotes part.
		_state = FOOTNOTES_WRITE;

		IIndexedEditableTextDocument footnotesTopWhiteSpaceText = getWordDocument().getFootnotesText();
		if (footnotesTopWhiteSpaceText != null) {
			String notesStreamName = _docxStreamNames.GetFootnotesStreamName();
			if (footnotesTopWhiteSpaceText.getNumItems() > 0) {
				if (notesStreamName == null) {
					notesStreamName = _docxStreamNames.appendFootnotesStreamName();
				}
				_subDocumentStreamName = notesStreamName;
				_knownStreams.add(notesStreamName);
				DocxStreamWriter streamWriter = new DocxStreamWriter(_zipOut,
						notesStreamName, this);
				DocxFootnotesWriter footnotesWriter = new DocxFootnotesWriter(this);
				footnotesWriter.write(streamWriter);
				streamWriter.close();
				_contentTypes
						.addOverride("/" + notesStreamName,
								"application/vnd.openxmlformats-officedocument.wordprocessingml.footnotes+xml");
				writeSubDocumentDocumentRels(notesStreamName);
			} else if (notesStreamName != null) {
				_knownStreams.add(notesStreamName);
			}
		}
	}

	/**
	 * Writes one part per queued entry and sets _subDocumentStreamName so images inside it get
	 * relationships in that part's rels. When the sub-document at the stored index is null, no
	 * part is written for it.
	 */
	private void writeHeaderFooters(byte[] tag, String type, List<HeaderFooterInfo> hdFtsForSave, IIndexedEditableTextDocument document) throws OOXMLException,
			IOException {
		for (HeaderFooterInfo headerInfo : hdFtsForSave) {
			String headerFooterStreamName = _docxStreamNames
					.GenerateHeaderFooterStreamName(headerInfo._fileName);
			_subDocumentStreamName = headerFooterStreamName;
			_knownStreams.add(headerFooterStreamName);
			_contentTypes
					.addOverride("/" + headerFooterStreamName,
							"application/vnd.openxmlformats-officedocument.wordprocessingml." + type + "+xml");
			IEditableTextDocument headerTextDocument = document.getDocumentAt(headerInfo._documentIndex);
			if (headerTextDocument != null) {
				// spid is the combined text length of all earlier sub-documents, which is this
				// one's start offset in the whole text. Example: lengths 10 and 5 give spid 15 for
				// index 2.
				int spid = 0;
				for (int i = 0; i < headerInfo._documentIndex; i++) {
					spid += document.getDocumentAt(i).getTextLength();
				}
				DocxStreamWriter stream = new DocxStreamWriter(_zipOut,
						headerFooterStreamName, this);
				DocxHeaderFooterWriter hdFtsWriter = new DocxHeaderFooterWriter(this, tag, headerTextDocument, spid);
				hdFtsWriter.write(stream);
				stream.close();
				writeSubDocumentDocumentRels(headerFooterStreamName);
			}
		}
	}

	/**
	 * _state is switched between the two families so images are filed under header or footer
	 * writes.
	 */
	protected void writeHeadersFooters() throws OOXMLException, IOException {
		IWordDocument hwd = getWordDocument();
		_state = HEADERS_WRITE;
		writeHeaderFooters(DocxStrings.DOCXB_hdr, "header", _headersForSave, hwd.getHeadersText());
		_state = FOOTERS_WRITE;
		writeHeaderFooters(DocxStrings.DOCXB_ftr, "footer", _footersForSave, hwd.getFootersText());
	}

	@Override
	public String writeImage(ImageSource imageSource) throws IOException {
		String relID = null;
		if (imageSource != null) {
			String mimeType = imageSource.getMimeType();

			if (mimeType != null) {
				mimeType = mimeType.toLowerCase();
				String ext = null;

				if (mimeType.compareTo("image/png") == 0) {
					ext = "png";
				} else if (mimeType.compareTo("image/jpeg") == 0) {
					ext = "jpeg";
				} else if (mimeType.compareTo("image/gif") == 0) {
					ext = "gif";
				} else if (mimeType.compareTo("image/bmp") == 0 || mimeType.compareTo("image/x-ms-bmp") == 0) {
					ext = "bmp";
				} else if (mimeType.compareTo("image/x-wmf") == 0) {
					ext = "wmf";
				} else if (mimeType.compareTo("image/x-emf") == 0) {
					ext = "emf";
				} else if (mimeType.compareTo("image/dib") == 0) {
					ext = "dib";
				}

				if (ext != null) {
					_contentTypes.addDefault(ext, mimeType);

					String imageName = getFreeImageName(ext);

					String streamName = _docxStreamNames.GetDocumentRoot() + imageName;
					relID = getImageRelID(imageName);

					NonDocxImage image = new NonDocxImage();

					image._relID = relID;
					image._streamName = streamName;

					_nonDocxImages.put(imageSource, image);
				}
			}
		}
		return relID;
	}

	@Override
	public void writeNotes(OOXMLStreamWriter stream) throws IOException {
		stream.startTag(DocxStrings.DOCXB_footnotePr);
		for (int i = 0; i < 3; i++) {
			if (specialFootnoteIDs[i] != -1) {
				stream.startAttributedTag(DocxStrings.DOCXB_footnote);
				stream.writeIntAttribute(OOXMLStrings.XMLB_id, specialFootnoteIDs[i]);
				stream.endAttributesOnlyTag();
			}
		}
		stream.endTag(DocxStrings.DOCXB_footnotePr);

		stream.startTag(DocxStrings.DOCXB_endnotePr);
		for (int i = 0; i < 3; i++) {
			if (specialEndnoteIDs[i] != -1) {
				stream.startAttributedTag(DocxStrings.DOCXB_endnote);
				stream.writeIntAttribute(OOXMLStrings.XMLB_id, specialEndnoteIDs[i]);
				stream.endAttributesOnlyTag();
			}
		}
		stream.endTag(DocxStrings.DOCXB_endnotePr);
	}

	protected void writeNumberings() throws IOException, OOXMLException {
		String numberingsStreamName = _docxStreamNames.GetNumberingsStreamName();
		// With no lists, an original numbering part is marked known so it is not copied.
		if (_wordDocument.getListCount() > 0) {
			if (numberingsStreamName == null) {
				numberingsStreamName = _docxStreamNames.appendNumberingsStreamName();
			}
			_knownStreams.add(numberingsStreamName);
			DocxStreamWriter stream = new DocxStreamWriter(_zipOut,
					numberingsStreamName, this);
			DocxNumberingsWriter numberingsWriter = new DocxNumberingsWriter(this);
			numberingsWriter.write(stream);
			stream.close();
			_contentTypes
					.addOverride("/" + numberingsStreamName,
							"application/vnd.openxmlformats-officedocument.wordprocessingml.numbering+xml");
		} else if (numberingsStreamName != null) {
			_knownStreams.add(numberingsStreamName);
		}
	}

	/**
	 * Used only for new packages; the core properties part name comes from the stream names
	 * object.
	 */
	protected void writeProperties() throws IOException, OOXMLException {
		String corePropertiesStreamName = _docxStreamNames.GetCoreProperties();
		_knownStreams.add(corePropertiesStreamName);
		DocxStreamWriter stream = new DocxStreamWriter(_zipOut,
				corePropertiesStreamName, this);
		DocxCoreDocPropsWriter coreDocPropsWriter = new DocxCoreDocPropsWriter(this);
		coreDocPropsWriter.write(stream);
		stream.close();
		_contentTypes.addOverride("/" + corePropertiesStreamName,
				"application/vnd.openxmlformats-package.core-properties+xml");
	}

	/**
	 * Package-level relationships, written only for new packages; they also register the Default
	 * content type for the rels extension.
	 */
	protected void writeRels() throws IOException, OOXMLException {
		OOXMLStreamWriter stream = new OOXMLStreamWriter(_zipOut, "_rels/.rels");
		OOXMLRelsWriter relsWriter = new OOXMLRelsWriter(_docxStreamNames.getRels());
		relsWriter.write(stream);
		stream.close();
		_contentTypes.addDefault("rels",
				"application/vnd.openxmlformats-package.relationships+xml");
	}

	/**
	 * Replays the settings XML saved by the importer through SettingsDataReplacer, which swaps in
	 * this export's note settings. If the property or the settings element is missing, no settings
	 * part is written here at all.
	 */
	protected void writeSavedSettings() throws IOException, OOXMLException {
		UnknownDataArrayProperty unknownProps = (UnknownDataArrayProperty) _wordDocument.getDocumentProperties()
				.getProperty(2);
		if (unknownProps != null) {
			UnknownDataElement sett = unknownProps
					.getUnknownElement(DocxUnknownProperties.DOCX_DOCUMENT_SETTINGS);
			if (sett != null) {
				String settingsStreamName = _docxStreamNames.GetSettingsStreamName();
				if (settingsStreamName == null) {
					settingsStreamName = _docxStreamNames.appendSettingsStreamName();
				}
				_knownStreams.add(settingsStreamName);
				_contentTypes
						.addOverride(
								new StringBuilder().append('/').append(settingsStreamName).toString(),
								"application/vnd.openxmlformats-officedocument.wordprocessingml.settings+xml");

				DocxStreamWriter stream = new DocxStreamWriter(_zipOut,
						settingsStreamName, this);
				// The XML declaration and CRLF come first, then the saved bytes filtered by the
				// replacer.
				stream.write(OOXMLStrings.XMLHEADER);
				stream.write(OOXMLStrings.CRLF);
				SettingsDataReplacer dataReplacer = new SettingsDataReplacer();
				stream.dumpSavedData(_docxImporter.unknownData, sett.getDataLocation(),
						sett.getDataLocation() + sett.getDataLength(), dataReplacer);
				stream.close();
			}

		}
	}

	/**
	 * Used only for new packages, where copyUnknownStreams never runs, so the name is not added to
	 * _knownStreams.
	 */
	protected void writeSettings() throws IOException, OOXMLException {
		String settingsStreamName = _docxStreamNames.GetSettingsStreamName();
		if (settingsStreamName == null) {
			settingsStreamName = _docxStreamNames.appendSettingsStreamName();
		}
		DocxStreamWriter stream = new DocxStreamWriter(_zipOut,
				settingsStreamName, this);
		DocxSettingsWriter settingsWriter = new DocxSettingsWriter(this);
		settingsWriter.write(stream);
		stream.close();
		_contentTypes
				.addOverride("/" + settingsStreamName,
						"application/vnd.openxmlformats-officedocument.wordprocessingml.settings+xml");
	}

	protected void writeStyles() throws IOException, OOXMLException {
		String stylesStreamName = _docxStreamNames.GetStylesStreamName();
		if (stylesStreamName == null) {
			stylesStreamName = _docxStreamNames.appendStylesStreamName();
		}
		_knownStreams.add(stylesStreamName);
		DocxStreamWriter stream = new DocxStreamWriter(_zipOut,
				stylesStreamName, this);
		DocxStylesWriter stylesWriter = new DocxStylesWriter(this);
		stylesWriter.write(stream);
		stream.close();
		_contentTypes
				.addOverride("/" + stylesStreamName,
						"application/vnd.openxmlformats-officedocument.wordprocessingml.styles+xml");
	}

	/**
	 * A rels part is written only if something created rels for this parent, such as an image
	 * relationship added during its write.
	 */
	protected void writeSubDocumentDocumentRels(final String parentName) throws IOException, OOXMLException {
		DocxSubDocumentRels headerRels = _docxStreamNames.getSubDocumentRels(parentName);
		if (headerRels != null) {
			String headerRelsStreamName = headerRels.getStreamName();
			OOXMLStreamWriter stream = new OOXMLStreamWriter(_zipOut,
					headerRelsStreamName);
			DocxDocumentRelsWriter headerRelsWriter = new DocxDocumentRelsWriter(headerRels);
			headerRelsWriter.write(stream);
			stream.close();
			_knownStreams.add(headerRelsStreamName);
		}
	}
	
	/**
	 * Zip stream name and relationship ID reserved by writeImage for an image that is not already
	 * a DOCX image.
	 */
	static class NonDocxImage {
		String _streamName;
		String _relID;
	}

	/**
	 * Writes each registered image whose MIME type is in the list and whose stream is not null.
	 * DIB data gets a BMP header from ShapeUtils; other data is copied as is.
	 */
	private void writeNonDocxImages() throws IOException {

		Iterator<Map.Entry<ImageSource, NonDocxImage>> i = _nonDocxImages.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry<ImageSource, NonDocxImage> entry = i.next();
			NonDocxImage image = entry.getValue();
			ImageSource image2 = entry.getKey();

			String mimeType = image2.getMimeType();

			if (mimeType != null) {
				if (mimeType.compareTo("image/png") == 0 || mimeType.compareTo("image/jpeg") == 0
						|| mimeType.compareTo("image/gif") == 0 || mimeType.compareTo("image/bmp") == 0
						|| mimeType.compareTo("image/x-ms-bmp") == 0 || mimeType.compareTo("image/x-emf") == 0
						|| mimeType.compareTo("image/x-wmf") == 0 || mimeType.compareTo("image/dib") == 0) {

					InputStream imageData = image2.getStream();
					if (imageData != null) {
						OOXMLStreamWriter stream = new OOXMLStreamWriter(_zipOut, image._streamName);
						try {
							if (mimeType.compareTo("image/dib") == 0) {
								stream.write(ShapeUtils.addBMPHeaderForDIB(imageData));
							} else {
								byte[] bytes = new byte[8192];
								while (imageData.available() > 0) {
									stream.write(bytes, 0, imageData.read(bytes));
								}
							}
							_knownStreams.add(image._streamName);
						} finally {
							imageData.close();
						}
						stream.close();
					}
				}
			}
		}
	}
	
	@Override
	public Rect getImageSize(ImageSource imgSrc) throws IOException {
		Rect outSize = new Rect();
		WordImageLoader.getImageSize(imgSrc, outSize, null);
		return outSize;
	}
	
	@Override
	public List<String> getShapetypeIdList() {
		return shapetypeIdList;
	}

	@Override
	public void addShapetypeId(String shapetypeId) {
		shapetypeIdList.add(shapetypeId);
	}
	
	/**
	 * Re-serializes the saved settings XML from stream events. _level tracks depth: the root is at
	 * 0 when it opens and its children at 1.
	 */
	class SettingsDataReplacer implements OOXMLStreamWriter.IDataReplacer {
		/**
		 * Root element prefix including the colon, for example "w:" for "w:settings"; it stays
		 * null when the root has no prefix.
		 */
		String _shortcut;
		HashSet<String> _afterNotesTags;
		int _level;
		boolean _notesWritten;
		/**
		 * False while an original footnotePr or endnotePr subtree is being skipped.
		 */
		boolean _writeData;

		public SettingsDataReplacer() {
			_afterNotesTags = new HashSet<String>();
			_level = 0;
			_notesWritten = false;
			_writeData = true;
			_afterNotesTags.add("compat");
			_afterNotesTags.add("docVars");
			_afterNotesTags.add("rsids");
			_afterNotesTags.add("m:mathPr");
			_afterNotesTags.add("uiCompat97To2003");
			_afterNotesTags.add("attachedSchema");
			_afterNotesTags.add("themeFontLang");
			_afterNotesTags.add("clrSchemeMapping");
			_afterNotesTags.add("doNotIncludeSubdocsInStats");
			_afterNotesTags.add("doNotAutoCompressPictures");
			_afterNotesTags.add("forceUpgrade");
			_afterNotesTags.add("captions");
			_afterNotesTags.add("readModeInkLockDown");
			_afterNotesTags.add("sl:schemaLibrary");
			_afterNotesTags.add("shapeDefaults");
			_afterNotesTags.add("doNotEmbedSmartTags");
			_afterNotesTags.add("decimalSymbol");
			_afterNotesTags.add("listSeparator");
		}
		
		@Override
		public void endTag(OOXMLStreamWriter stream, String tag)
				throws IOException {
			// _level is 1 only when the root closes, so if no trigger child appeared, the notes
			// are written just before the root's end tag.
			if (_level == 1 && !_notesWritten) {
				writeNotes(stream);
			}
			if (_writeData) {
				stream.writeASCII('<');
				stream.writeASCII('/');
				stream.write(tag.getBytes());
				stream.writeASCII('>');
			}
			// Writing resumes only after the skipped element's end tag, which was suppressed
			// because _writeData was still false.
			String shortTag = tag.substring(_shortcut.length());
			if (shortTag.compareTo("footnotePr") == 0 || shortTag.compareTo("endnotePr") == 0) {
				_writeData = true;
			}
			_level--;
		}

		@Override
		public void startTag(OOXMLStreamWriter stream, String tag,
				OOXMLStreamWriter.SavedAttributes[] attributes) throws IOException {
			// At the root, the prefix is taken and the stream's default namespace is set so that
			// writeNotes uses the same prefix.
			if (_level == 0) {
				int loc = tag.lastIndexOf(':');
				if (loc != -1) {
					_shortcut = tag.substring(0, loc + 1);
					stream.setDefaultNamespace(new XMLNamespace(_shortcut.substring(0, loc),
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main"));
				}
			}

			// Settings notes go in once, just before the first child at depth 1 that appears in
			// _afterNotesTags or is an original footnotePr or endnotePr, which are left out;
			// _notesWritten stops a second insertion.
			if (_level == 1) {
				boolean after = false;
				if (_shortcut == null || !tag.startsWith(_shortcut)) {
					after = _afterNotesTags.contains(tag);
				} else {
					after = _afterNotesTags.contains(tag.substring(_shortcut.length()));
				}

				if (!after && _shortcut != null && tag.startsWith(_shortcut)) {
					String shortTag = tag.substring(_shortcut.length());
					if (shortTag.compareTo("footnotePr") == 0 || shortTag.compareTo("endnotePr") == 0) {
						_writeData = false;
						after = true;
					}
				}

				if (after && !_notesWritten) {
					writeNotes(stream);
					_notesWritten = true;
				}
			}
			// Attributes are written back with their saved name and value bytes, in their original
			// order.
			if (_writeData) {
				stream.writeASCII('<');
				stream.write(tag.getBytes());
				int len = attributes.length;
				for (int i = 0; i < len; i++) {
					stream.writeASCII(' ');
					stream.write(attributes[i]._name.getBytes());
					stream.writeASCII('=');
					stream.writeASCII('\"');
					stream.write(attributes[i]._value);
					stream.writeASCII('\"');
				}
				stream.writeASCII('>');
			}
			// The depth counter rises on every open tag, and endTag lowers it on every close.
			_level++;
		}

		@Override
		public void text(OOXMLStreamWriter stream, String text)
				throws IOException {
			if (_writeData) {
				stream.write(text);
			}
		}
	}
}
