/*
 * Reads a sectPrChange revision element. When the tag starts, its id, author and date attributes
 * go to the observer as StringProperty values. The nested sectPr is parsed by a
 * DocxRevisionsSectPrHandler, which calls back into SectPrFinished here, and that callback stores
 * the earlier section properties in a RevisionsProperties. The end tag hands that object to the
 * observer and then drops this handler's own reference to it.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.RevisionsChange.DocxRevisionsSectPrHandler;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.RevisionsProperties;
import com.lanrobex.office.wio.docmodel.properties.SectionProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxSectPrChangHandler extends OOXMLSequenceHandler implements DocxRevisionsSectPrHandler.IDocxSectPrObserver
{

	public interface ISectPrChangeObserver
	{
		public void setSectPrChangeIDObserver(StringProperty id);
		public void setSectPrChangeDateObserver(StringProperty date);
		public void setSectPrChangeAuthorObserver(StringProperty author);
		public void setSectPrChangeEnd(RevisionsProperties revisionsProperties);
	}
	
	/**
	 * The observer is held weakly, so it must stay referenced elsewhere for the whole parse,
	 * because every callback below calls get() on it directly.
	 */
	protected WeakReference<ISectPrChangeObserver> _observer;
	protected RevisionsProperties _currentRevisionsProperties;
	public DocxSectPrChangHandler(IDocxDocument docx, ISectPrChangeObserver observer)
	{
		super("sectPrChange");
		_observer = new WeakReference<ISectPrChangeObserver>(observer);
		/**
		 * sectPr (Revised Section Properties)
		 */
		OOXMLSequenceDescriptor[] description = 
			{
				// sectPr
				new DocxSequenceDescriptor("sectPr", new DocxRevisionsSectPrHandler(docx, this))
			};
			
			// The object is created up front so that the first sectPrChange has a target before
			// any sectPr callback arrives.
			_sequenceDescription = description;
			
			_currentRevisionsProperties = new RevisionsProperties();

	}
	
	
	/**
	 * Reads the id, author and date attributes of the revision and passes them to the observer.
	 */
	public void StartParsingTag(String localName, Attributes attrs, OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(localName, attrs, parser);
		String id = getAttribute(attrs, "id",  parser);
		String author = getAttribute(attrs, "author", parser);
		// All three values are wrapped and sent even when getAttribute finds nothing, so the
		// observer always receives an id, a date and an author property.
		String date = getAttribute(attrs, "date", parser);
		
		_observer.get().setSectPrChangeIDObserver(new StringProperty(id));
		_observer.get().setSectPrChangeDateObserver(new StringProperty(date));
		_observer.get().setSectPrChangeAuthorObserver(new StringProperty(author));

	}
	
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException
	{
		super.OnTagEnd(parser);
		_observer.get().setSectPrChangeEnd(_currentRevisionsProperties);
		// Clearing the field makes a later sectPrChange start from a fresh RevisionsProperties,
		// which SectPrFinished creates on demand.
		_currentRevisionsProperties = null;
	}


	public void SectPrFinished(OOXMLParser parser,
			SectionProperties sectPrProperties) throws OOXMLException
	{
		//sectPr
		if(_currentRevisionsProperties == null)
		{
			_currentRevisionsProperties = new RevisionsProperties();
		}
		
		// The finished section properties are wrapped in a ContainerProperty and stored under key
		// 1808.
		_currentRevisionsProperties.setProperty(1808, new ContainerProperty(sectPrProperties));
		
	}
	
}
