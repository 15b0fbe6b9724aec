package com.lanrobex.office.wio.convert.docx;

import android.graphics.Rect;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.OOXML.writers.XMLNamespace;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.properties.SimpleUnknownDataProperty;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * What the docx part writers write from: the document being saved, its docx ids (styles, fonts,
 * lists, headers, footers, notes, drawings), its images, the original docx it was read from, and
 * the progress of the save.
 */
public interface IDocxDocumentProvider {

	/**
	 * Called while saving; it throws to stop the save when the save is cancelled.
	 */
	void cancelIfNeeded() throws OOXMLException;

	void dumpSavedData(OOXMLStreamWriter stream, SimpleUnknownDataProperty unknownData) throws IOException;

	int getCurrentDrawingID();

	XMLNamespace getDefaultDocumentNamespace();

	LinkedList<XMLNamespace> getDocumentNamespaces();

	/**
	 * The getDocx... methods turn the document's indexes into the ids the docx uses.
	 */
	int getDocxAbstractNumID(int abstractNum);

	byte[] getDocxFontName(int fontIndex) throws IOException;

	int getDocxNumID(int numID);

	String getDocxStyleIdent(int styleIndex);

	String getFooterRelID(int footerIndex);

	String getHeaderRelID(int headerIndex);

	/**
	 * Check hasDocxOriginal before using the original.
	 */
	DocxImporter getOriginal();

	IWordDocument getWordDocument();

	boolean hasDocxOriginal();

	/**
	 * Reports save progress as current out of max.
	 */
	void notifyObserver(long current, long max);

	void setSpecialEndnoteID(int docxAutoType, int id);

	void setSpecialFootnoteID(int docxAutoType, int id);

	String writeImage(ImageSource imageSource) throws IOException;

	void writeNotes(OOXMLStreamWriter stream) throws IOException;

	Rect getImageSize(ImageSource imgSrc) throws IOException;

	List<String> getShapetypeIdList();

	void addShapetypeId(String shapetypeId);
}
