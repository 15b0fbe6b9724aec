/*
 * Collects the settings of one sectPr element into a SectionProperties object and hands it to an
 * observer when the element closes. StartParsingTag creates the object, and child handlers for
 * type, pgSz, pgMar, pgNumType, cols and titlePg then write into it, each value under a fixed
 * integer key. Those handlers reach it through the setter methods this class implements or through
 * the two nested consumers. OnTagEnd then passes the filled object to SectPrFinished. The setters
 * assume a sectPr has started, since the object they write to exists only from then.
 */
package com.lanrobex.office.wio.convert.docx.RevisionsChange;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;
import com.lanrobex.office.OOXML.values.OOXMLStringValue;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.document.DocxPgMarHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxPgNumTypeHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxPgSzHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxSectColsHandler;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.convert.docx.valueHandlers.BooleanValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.StringValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ColumnsProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SectionProperties;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxRevisionsSectPrHandler extends
		OOXMLSequenceHandler implements
		DocxPgSzHandler.IDocxPgSzObserver,
		DocxPgMarHandler.IDocxPgMarObserver,
		DocxPgNumTypeHandler.IDocxPgNumTypeObserver,
 
		DocxSectColsHandler.IDocxSectColsObserver
{
	/**
	 * Receives the completed SectionProperties from OnTagEnd once the closing sectPr tag is
	 * reached.
	 */
	public interface IDocxSectPrObserver {
		public void SectPrFinished(OOXMLParser parser, SectionProperties sectprop) throws OOXMLException;
	}
	
	/**
	 * Compared against the isHeader argument of setHeaderFooter: 1 selects the header lookup and 0
	 * the footer lookup.
	 */
	private static int HEADER = 1;
	private static int FOOTER = 0;

	protected WeakReference<IDocxSectPrObserver> _observer;
	protected WeakReference<IDocxDocument> _docx;
	/**
	 * Null until the first StartParsingTag. It is replaced at each sectPr start, and every setter
	 * and nested consumer writes into the current instance.
	 */
	protected SectionProperties _sectionSettings;

	public DocxRevisionsSectPrHandler(IDocxDocument docx, IDocxSectPrObserver observer) {
		super("sectPr");
		if (docx != null) _docx = new WeakReference<IDocxDocument>(docx);
		if (observer != null) _observer = new WeakReference<DocxRevisionsSectPrHandler.IDocxSectPrObserver>(observer);
		// Each child element name is paired with a handler. pgSz, pgMar, pgNumType and cols call
		// back into this object through the observer interfaces it implements, while type and
		// titlePg go through value handlers feeding the nested consumers.
		OOXMLSequenceDescriptor[] descriptors = {
			new DocxSequenceDescriptor("type",new StringValueHandler("type", new SectionTypeConsumer(this))),
			new DocxSequenceDescriptor("pgSz",new DocxPgSzHandler(this)),
			new DocxSequenceDescriptor("pgMar",new DocxPgMarHandler(this)),
			new DocxSequenceDescriptor("pgNumType",new DocxPgNumTypeHandler(this)),
		
			new DocxSequenceDescriptor("cols",new DocxSectColsHandler(this)),		
			new DocxSequenceDescriptor("titlePg",new BooleanValueHandler("titlePg", new TitlePageConsumer(this))),
		};
		this._sequenceDescription = descriptors;
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// The next sectPr gets a new object, so this handler does not write to the one passed here
		// again.
		_observer.get().SectPrFinished(parser, _sectionSettings);
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);
		// Made after the base class has started the tag, so each sectPr begins with empty
		// settings.
		_sectionSettings = new SectionProperties();
	}

	static class SectionTypeConsumer extends WeakConsumer<DocxRevisionsSectPrHandler> implements StringValueHandler.IStringValueConsumer {

		public SectionTypeConsumer(DocxRevisionsSectPrHandler docxSectPrHandler) {
			super(docxSectPrHandler);
		}

		@Override
		public void consumeValue(OOXMLStringValue value) throws OOXMLException {
			// A default value is rejected with an exception rather than mapped to a type.
			if (value.IsDefault()) throw new OOXMLException();
			String str = value.GetValue();
			// Strings that match none of the four keep 0; for example "oddPage" gives 4, while
			// "nextPage" falls through to 0.
			int sectType = 0;
			if (str.compareTo("continuous") == 0) sectType = 2;
			else if (str.compareTo("evenPage") == 0) sectType = 3; 
			else if (str.compareTo("nextColumn") == 0) sectType = 1;
			else if (str.compareTo("oddPage") == 0) sectType = 4;
			_consumer.get()._sectionSettings.setProperty(300, IntProperty.create(sectType));
		}
	}


	static class TitlePageConsumer extends WeakConsumer<DocxRevisionsSectPrHandler> implements BooleanValueHandler.IBooleanValueConsumer {

		public TitlePageConsumer(DocxRevisionsSectPrHandler docxSectPrHandler) {
			super(docxSectPrHandler);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
			// A default value counts as true, so a titlePg with no explicit value still stores
			// true under key 325.
			boolean b = value.IsDefault() ? true : value.GetValue();
			_consumer.get()._sectionSettings.setProperty(325, BooleanProperty.create(b));
		}
	}

	@Override
	public void setBottomMargin(int bottom) {
		_sectionSettings.setProperty(305, IntProperty.create(bottom));
	}

	@Override
	public void setColumnCount(int columnCount) {
		_sectionSettings.setProperty(312, IntProperty.create(columnCount));
	}

	@Override
	public void setColumnSpace(int spacing) {
		_sectionSettings.setProperty(313, IntProperty.create(spacing));
	}

	@Override
	public void setColumns(ColumnsProperty props) {
		_sectionSettings.setProperty(317, props);
	}

	@Override
	public void setCountBegin(int countBegin) {
		_sectionSettings.setProperty(311, IntProperty.create(countBegin));
	}

	@Override
	public void setDrawColumnLine(boolean drawLine) {
		_sectionSettings.setProperty(314, BooleanProperty.create(drawLine));
	}

	@Override
	public void setEqualWidth(boolean isequal) {
		_sectionSettings.setProperty(318, BooleanProperty.create(isequal));
	}

	@Override
	public void setGutterSize(int size) {
		_sectionSettings.setProperty(308, IntProperty.create(size));
	}


	/**
	 * Turns a header or footer relationship id into a document id and stores it in the slot for
	 * its type. A null type or rId leaves the settings untouched, and an isHeader other than 1 or
	 * 0 stores nothing.
	 */
	public void setHeaderFooter(int isHeader,String type, String rId) {
		if (type == null || rId == null) return;
		// 0 = default, 1 = even, 2 = first
		int iType = 0;
		// Unknown type strings fall back to 0, the same slot as "default"; for example "first"
		// gives 2, which indexes Headers[2] or Footers[2].
		if (type.compareTo("default") == 0) iType = 0;
		else if (type.compareTo("even") == 0) iType = 1;
		else if (type.compareTo("first") == 0) iType = 2;
		if (isHeader == HEADER) {
			int iHeaderId = _docx.get().getHeaderID(iType, rId);
			// A result of -1 is not stored, so the property stays absent.
			if (iHeaderId != -1) _sectionSettings.setProperty(SectionProperties.Headers[iType], IntProperty.create(iHeaderId));
		} else if (isHeader == FOOTER) {
			int iFooterId = _docx.get().getFooterID(iType, rId);
			if (iFooterId != -1) _sectionSettings.setProperty(SectionProperties.Footers[iType], IntProperty.create(iFooterId));
		}
	}

	@Override
	public void setLandscape(boolean isLandscape) {
		// Orientation is kept as an int: 1 for landscape, 0 otherwise.
		if (isLandscape) _sectionSettings.setProperty(301, IntProperty.create(1));
		else _sectionSettings.setProperty(301, IntProperty.create(0));
		
	}

	@Override
	public void setLeftMargin(int left) {
		_sectionSettings.setProperty(306, IntProperty.create(left));
	}

	@Override
	public void setPageHeight(int height) {
		_sectionSettings.setProperty(302, IntProperty.create(height));
	}

	@Override
	public void setPageWidth(int width) {
		_sectionSettings.setProperty(303, IntProperty.create(width));		
	}

	@Override
	public void setRightMargin(int right) {
		_sectionSettings.setProperty(307, IntProperty.create(right));
	}

	@Override
	public void setSizeToFooter(int footerPos) {
		_sectionSettings.setProperty(309, IntProperty.create(footerPos));		
	}

	@Override
	public void setSizeToHeader(int headerPos) {
		_sectionSettings.setProperty(310, IntProperty.create(headerPos));
	}

	@Override
	public void setTopMargin(int top) {
		_sectionSettings.setProperty(304, IntProperty.create(top));
	}

}
