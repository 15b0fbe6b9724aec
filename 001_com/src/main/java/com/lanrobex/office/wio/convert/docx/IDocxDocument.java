package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.OOXML.DrawML.IThemeGetter;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.writers.XMLNamespace;
import com.lanrobex.office.wio.docmodel.IDocumentLoader;
import com.lanrobex.office.wio.docmodel.ITextLoader;
import com.lanrobex.office.wio.docmodel.properties.CellProperties;
import com.lanrobex.office.wio.docmodel.properties.CommentDocumentProperties;
import com.lanrobex.office.wio.docmodel.properties.ListProperties;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.SectionProperties;
import com.lanrobex.office.wio.docmodel.properties.TableProperties;
import com.lanrobex.office.wio.docmodel.properties.TableRowProperties;
import com.lanrobex.office.wio.docmodel.properties.UnknownDataElement;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * What the docx part handlers read into: the document being loaded (its text loaders, styles,
 * fonts, lists, images, shapes, theme, sections, tables, fields, comments, bookmarks and notes by
 * their docx ids), and the store of the markup it keeps unread for saving back.
 */
public interface IDocxDocument extends IThemeGetter, OOXMLParser.ISaver {

	int getCurrentPosition() throws IOException;

	/**
	 * The position stored by the last markCurrentPosition call.
	 */
	long getLastMarkedPosition();

	void markCurrentPosition() throws IOException;

	void saveEndTag(String localName) throws IOException;

	/**
	 * The save calls put markup the loader doesn't read into the store, to be written back on
	 * save.
	 */
	void saveStartTag(String localName, Attributes attrs) throws IOException;

	void saveText(char[] s, int start, int len) throws IOException;

	int addShape(Shape group);

	/**
	 * Shape types are kept by their VML id, so shapes that refer to one can find its type.
	 */
	void addShapeType(String shapeTypeID, Short shapeType);

	Map<String, Short> getShapeTypes();

	int addImage(String streamName) throws OOXMLException;

	/**
	 * Collects a field's instruction text between startField and separateField; endField closes
	 * the field.
	 */
	void appendFieldFormulaText(String formula);

	boolean commentExists(String commentIndex);

	void endBookmark(String refId);

	void endCell();

	void endComment(String refId);

	void endField();

	void endHyperlink();

	void endNoteText(String type, String ID);

	void endRow();

	void endTable();

	/**
	 * The get...ID methods turn docx ids into the loading document's own ids.
	 */
	int getEndnoteID(String id);

	int getFontID(String fontName);

	int getFooterID(int footerType, String relId);

	int getFootnoteID(String id);

	int getHeaderID(int headerType, String relId);

	int getNumberingID(int id);

	int getStyleId(String key);

	void separateField();

	void startBookmark(String refId, String name, String firstCol, String lastCol);

	void startComment(String refId);

	void startField();

	void startHyperlink(String relId, String location) throws OOXMLException;

	void startTable();

	void updateDrawingID(int id);

	/**
	 * Lists are registered by their docx numId and abstract ones by abstractNumId. getNumberingID
	 * and getAbstractNumberingID look them up.
	 */
	void addListNumbering(ListProperties props, int docxID);

	void finishSection(SectionProperties sectionProps);

	ITextLoader getCurrentTextLoader();

	IDocumentLoader getLoader();

	/**
	 * Namespaces are kept per stream so each part can be written back with its own.
	 */
	void setDefaultStreamNamespace(int stream, XMLNamespace defaultNamespace);

	void setDocumentProperty(int id, Property prop);

	void setStreamNamespaces(int stream, LinkedList<XMLNamespace> namespaces);

	void setUnknownDocumentProperty(UnknownDataElement u);

	void setCellProperties(CellProperties cellProps);

	void setTableExProperties(TableProperties tableExProps);

	void setTableProperties(TableProperties tableProps);

	void setTableRowProperties(TableRowProperties rowProps);

	void endCommentText(int refId, CommentDocumentProperties props);

	void addStyle(DocxStyle style);

	TempFilesPackage getTempFilesPackage();

	void addAbstractListNumbering(ListProperties props, int docxID);

	int getAbstractNumberingID(int docxID);
}
