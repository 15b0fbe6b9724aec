/*
 * Collects one section's layout settings from a sectPr element into a SectionProperties object.
 * StartParsingTag replaces that object. Each child element is then routed through the sequence
 * descriptors to a child handler or consumer, which writes one setting into the object under a
 * fixed integer key. The handler itself is the observer for page size, margins, page numbering,
 * columns and revision changes. When the tag ends, the filled object is passed to the
 * IDocxSectPrObserver, and because it is replaced at each start, the settings of one section do
 * not reach the next.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;
import com.lanrobex.office.OOXML.values.OOXMLStringValue;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.convert.docx.valueHandlers.BooleanValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.StringValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ColumnsProperty;
import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.NoteDefinitionProperty;
import com.lanrobex.office.wio.docmodel.properties.RevisionsProperties;
import com.lanrobex.office.wio.docmodel.properties.SectionProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxSectPrHandler extends OOXMLSequenceHandler implements
		DocxPgSzHandler.IDocxPgSzObserver,
		DocxPgMarHandler.IDocxPgMarObserver,
		DocxPgNumTypeHandler.IDocxPgNumTypeObserver,
		DocxSectColsHandler.IDocxSectColsObserver,
		DocxSectPrChangHandler.ISectPrChangeObserver
{

	/**
	 * IDocxSectPrObserver receives the collected section properties when the
	 * sectPr element ends.
	 */
	public interface IDocxSectPrObserver
	{
		public void SectPrFinished(OOXMLParser parser,
				SectionProperties sectPrProperties) throws OOXMLException;
	}

	/**
	 * Turns the titlePg value into a boolean under key 325. A value that reports IsDefault counts
	 * as true rather than false.
	 */
	static class TitlePageConsumer extends
			WeakConsumer<DocxSectPrHandler> implements
			BooleanValueHandler.IBooleanValueConsumer 
	{
		public TitlePageConsumer(DocxSectPrHandler handler) 
		{
			super(handler);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException
		{
			boolean val;
			if(value.IsDefault())
				val = true;
			else 
				val = value.GetValue();
			
			_consumer.get()._sectionSettings.setProperty(325, BooleanProperty.create(val));
		}

	}
	
	protected SectionProperties _sectionSettings;
	/**
	 * Both references are weak. The document and the observer must outlive the parse, since the
	 * later get() calls expect a live target.
	 */
	protected WeakReference<IDocxDocument> _docx;
	protected WeakReference<IDocxSectPrObserver> _observer;
	/**
	 * These consumers are built once per handler and reach back to it through _consumer.get(),
	 * writing straight into _sectionSettings.
	 */
	protected FootnotePropertiesConsumer _footnoteConsumer;
	protected EndnotePropertiesConsumer _endnoteConsumer;
	protected HeaderConsumer _headerConsumer;
	protected FooterConsumer _footerConsumer;

	public DocxSectPrHandler(IDocxDocument docx, IDocxSectPrObserver observer)
	{
		super("sectPr");
		// Null arguments leave these references unset. Header and footer lookups need docx and
		// OnTagEnd needs observer, so a full parse needs both.
		if(docx != null)
			_docx = new WeakReference<IDocxDocument>(docx);
		
		if(observer != null)
			_observer = new WeakReference<IDocxSectPrObserver>(observer);


		_footnoteConsumer = new FootnotePropertiesConsumer(this);
		_endnoteConsumer = new EndnotePropertiesConsumer(this);
		_headerConsumer = new HeaderConsumer(this);
		_footerConsumer = new FooterConsumer(this);
		/**
		 * You must take care to preserve the order of the descriptions.
		 */
		
		OOXMLSequenceDescriptor[] description =
		{
			// headerReference
			new DocxSequenceDescriptor("headerReference", new HeaderFooterHandler(
					"headerReference", _headerConsumer)),
			
			// footerReference 
			new DocxSequenceDescriptor("footerReference", new HeaderFooterHandler(
					"footerReference", _footerConsumer)),
			
			// footnotePr
			new DocxSequenceDescriptor("footnotePr", new NotePropertiesHandler("footnotePr", _footnoteConsumer)),
			
			// endnotePr
			new DocxSequenceDescriptor("endnotePr", new NotePropertiesHandler("endnotePr", _endnoteConsumer)),
			
			// type - Section Break Type
			new DocxSequenceDescriptor("type", new StringValueHandler("type", new SectionTypeConsumer(this))),
			
			// pgSz - Page size and orientation
			new DocxSequenceDescriptor( "pgSz", new DocxPgSzHandler(this)),
			
			// pgMar - Page margins
			new DocxSequenceDescriptor("pgMar", new DocxPgMarHandler(this)),	
			
			// pgNumType - Page numbering settings
			new DocxSequenceDescriptor("pgNumType", new DocxPgNumTypeHandler(this)),	
			
			// cols - Column Settings
			new DocxSequenceDescriptor("cols", new DocxSectColsHandler(this)), 
			
			// titlePg 
			new DocxSequenceDescriptor("titlePg", new BooleanValueHandler("titlePg", new TitlePageConsumer(this))),
			
			//sectPrChange
			new DocxSequenceDescriptor("sectPrChange", new DocxSectPrChangHandler(docx, this)) 
			    
		};
		
		_sequenceDescription = description; 
	}
	
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException
    {
        // Hands the collected settings to the observer. The object is not reused, because the next
        // StartParsingTag replaces it.
        _observer.get().SectPrFinished(parser, _sectionSettings);
    }

    public void StartParsingTag(String localName, Attributes attrs, OOXMLParser parser) throws OOXMLException
    {
        // The settings object is replaced right after the super call, before any child handler of
        // this element can write a setting into it.
        super.StartParsingTag(localName, attrs, parser);
       
        // clean last section settings
        _sectionSettings = new SectionProperties();
    }

	/**
	 * The setters below are observer callbacks from the page size, margin, page numbering and
	 * column handlers. Each one stores its argument under its own fixed key.
	 */
	public void setBottomMargin(int bottomMargin)
	{
		_sectionSettings.setProperty(305, IntProperty.create(bottomMargin));
		
	}

	@Override
	public void setColumnCount(int numColumns)
	{
		_sectionSettings.setProperty(312, IntProperty.create(numColumns));
		
	}

	@Override
	public void setColumnSpace(int xaGap)
	{
		_sectionSettings.setProperty(313, IntProperty.create(xaGap));
	}

	@Override
	public void setCountBegin(int startNumber)
	{
		_sectionSettings.setProperty(311, IntProperty.create(startNumber));
		
	}
	@Override
	public void setColumns(ColumnsProperty columns)
	{
		_sectionSettings.setProperty(317, columns);
	}

	@Override
	public void setDrawColumnLine(boolean fLine)
	{
		_sectionSettings.setProperty(314, BooleanProperty.create(fLine));		
	}

	@Override
	public void setEqualWidth(boolean equalWidth)
	{
		_sectionSettings.setProperty(318, BooleanProperty.create(equalWidth));
		
	}

	@Override
	public void setGutterSize(int xaGutterSize)
	{
		_sectionSettings.setProperty(308, IntProperty.create(xaGutterSize));
	}

	/**
	 * These are the mode values that the header and footer consumers pass to setHeaderFooter.
	 */
	private static int HEADER = 1;
	private static int FOOTER = 0;
	/**
	 * Maps the reference type to a slot: default is 0, even is 1, first is 2, and any other string
	 * is also 0. The document then resolves the relationship id to a header or footer number,
	 * where -1 means no match and nothing is stored. For example, a header reference of type even
	 * that resolves to 7 stores 7 under SectionProperties.Headers[1].
	 */
	public void setHeaderFooter(int mode, String type, String id)
	{
		if(type == null || id == null)
			return;
		
		int idx = 0;
		
		if(type.compareTo("default") == 0)
			idx = 0;
		else if(type.compareTo("even") == 0)
			idx = 1;
		else if(type.compareTo("first") == 0)
			idx = 2;
		
		// A mode other than HEADER or FOOTER stores nothing.
		if(mode == HEADER)
		{
			int headerID = _docx.get().getHeaderID(idx, id);
			if(headerID != -1)
				_sectionSettings.setProperty(SectionProperties.Headers[idx], IntProperty.create(headerID));
			
		}else if(mode == FOOTER)
		{
			int footerID = _docx.get().getFooterID(idx, id);
			if(footerID != -1)
				_sectionSettings.setProperty(SectionProperties.Footers[idx], IntProperty.create(footerID));
		}
	}


	/**
	 * Forwards header references with mode HEADER. FooterConsumer below is the same except that it
	 * uses FOOTER.
	 */
	static class HeaderConsumer extends 
	WeakConsumer<DocxSectPrHandler> implements
	HeaderFooterHandler.IDocxHeaderFooterConsumer 
	{
		public HeaderConsumer(DocxSectPrHandler handler) 
		{
			super(handler);
		}
	
		@Override
		public void setHeaderFooter(String type, String id)
		{
			_consumer.get().setHeaderFooter(HEADER, type, id);
		}
	}
	
	static class FooterConsumer extends 
	WeakConsumer<DocxSectPrHandler> implements
	HeaderFooterHandler.IDocxHeaderFooterConsumer 
	{
		public FooterConsumer(DocxSectPrHandler handler) 
		{
			super(handler);
		}
	
		@Override
		public void setHeaderFooter(String type, String id)
		{
			_consumer.get().setHeaderFooter(FOOTER, type, id);
		}
	}

	@Override
	public void setLandscape(boolean landscape)
	{
		// Orientation is stored as an integer under key 301: 1 for landscape and 0 otherwise.
		if(landscape)
			_sectionSettings.setProperty(301, IntProperty.create(1));
		else
			_sectionSettings.setProperty(301, IntProperty.create(0));		
	}

	@Override
	public void setLeftMargin(int margin)
	{
		_sectionSettings.setProperty(306, IntProperty.create(margin));		
	}

	@Override
	public void setPageHeight(int height)
	{
		_sectionSettings.setProperty(302, IntProperty.create(height));
	}

	@Override
	public void setPageWidth(int width)
	{
		_sectionSettings.setProperty(303, IntProperty.create(width));
	}

	@Override
	public void setRightMargin(int margin)
	{
		_sectionSettings.setProperty(307, IntProperty.create(margin));
	}
	
	@Override
	public void setSizeToFooter(int yaDist)
	{
		_sectionSettings.setProperty(309, IntProperty.create(yaDist));
	}

	@Override
	public void setSizeToHeader(int yaDist)
	{
		_sectionSettings.setProperty(310, IntProperty.create(yaDist));
	}

	@Override
	public void setTopMargin(int topMargin)
	{
		_sectionSettings.setProperty(304, IntProperty.create(topMargin));
		
	}
	
	/**
	 * The footnote and endnote consumers differ only in their key: 315 for footnote settings and
	 * 316 for endnote settings.
	 */
	static class FootnotePropertiesConsumer extends
	WeakConsumer<DocxSectPrHandler> implements
	NotePropertiesHandler.INotePropertiesConsumer 
	{
		public FootnotePropertiesConsumer(DocxSectPrHandler handler) 
		{
			super(handler);
		}
	
		@Override
		public void consumeNoteProperties(NoteDefinitionProperty property)
		throws OOXMLException
		{
			_consumer.get()._sectionSettings.setProperty(315, property);
		}
	
	}
	
	static class EndnotePropertiesConsumer extends
	WeakConsumer<DocxSectPrHandler> implements
	NotePropertiesHandler.INotePropertiesConsumer 
	{
		public EndnotePropertiesConsumer(DocxSectPrHandler handler) 
		{
			super(handler);
		}
	
		@Override
		public void consumeNoteProperties(NoteDefinitionProperty property)
		throws OOXMLException
		{
			_consumer.get()._sectionSettings.setProperty(316, property);
		}
	
	}

	/**
	 * Maps the type value to an integer under key 300: nextColumn is 1, continuous is 2, evenPage
	 * is 3, oddPage is 4, and any other string is 0. A value that reports IsDefault throws
	 * OOXMLException instead of storing anything.
	 */
	static class SectionTypeConsumer extends WeakConsumer<DocxSectPrHandler> implements StringValueHandler.IStringValueConsumer 
	{
			public SectionTypeConsumer(DocxSectPrHandler handler)
			{
				super(handler);
			}
			
			@Override
			public void consumeValue(OOXMLStringValue value)
					throws OOXMLException 
			{
				if(value.IsDefault())
					throw new OOXMLException();
				
				String type = value.GetValue();
				// For example, type="oddPage" fails the first three comparisons and stores 4,
				// while an unlisted string keeps this starting 0.
				int typeValue = 0;
				// processing w:type element
				if(type.compareTo("continuous") == 0)
			            typeValue = 2;
			        else if (type.compareTo("evenPage") == 0)
			            typeValue = 3;
			        else if (type.compareTo("nextColumn") == 0)
			            typeValue = 1;
			        else if (type.compareTo("oddPage") == 0)
			            typeValue = 4;
				
			        _consumer.get()._sectionSettings.setProperty(300, IntProperty.create(typeValue));

			}
	};
	
	/**
	 * These are revision callbacks from DocxSectPrChangHandler. Author, date and id go under keys
	 * 398, 397 and 399, and the revised section properties, wrapped in a ContainerProperty, go
	 * under 396.
	 */
	@Override
	public void setSectPrChangeAuthorObserver(StringProperty author) {
		_sectionSettings.setProperty(398, author);

	}

	@Override
	public void setSectPrChangeDateObserver(StringProperty date) {
		_sectionSettings.setProperty(397, date);

	}

	@Override
	public void setSectPrChangeIDObserver(StringProperty id) {
		_sectionSettings.setProperty(399, id);
		
	}

	@Override
	public void setSectPrChangeEnd(RevisionsProperties revisionsProperties) {
		_sectionSettings.setProperty(396, new ContainerProperty(revisionsProperties));
	}
}
