/*
 * Collects the "ilvl" and "numId" children of a "numPr" element and reports them as one pair to an
 * observer held through a weak reference. Each child is parsed by an IntegerValueHandler whose
 * consumer writes the number into this handler's fields. StartParsingTag resets both fields to 0
 * and OnTagEnd calls setNumPr. Because of this order, the reported pair always comes from a single
 * numPr element.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.convert.docx.valueHandlers.IntegerValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxNumPrHandler extends OOXMLSequenceHandler
{

	/**
	 * These hold the values of the current element only. A child that is absent leaves its field
	 * at the 0 set on start.
	 */
	protected int m_ilvl;
	protected int m_numId;

	static class LvlConsumer extends WeakConsumer< DocxNumPrHandler > implements IntegerValueHandler.IIntegerValueConsumer
	{

		public LvlConsumer( DocxNumPrHandler consumer )
		{
			super( consumer );
		}

		@Override
		public void consumeValue( OOXMLIntegerValue val ) throws OOXMLException
		{
			// The consumer writes straight into the parent's field, so the value is visible when
			// OnTagEnd runs.
			_consumer.get().m_ilvl = val.GetValue().intValue();
		}

	}

	static class NumIDConsumer extends WeakConsumer< DocxNumPrHandler > implements IntegerValueHandler.IIntegerValueConsumer
	{

		public NumIDConsumer( DocxNumPrHandler consumer )
		{
			super( consumer );
		}

		@Override
		public void consumeValue( OOXMLIntegerValue val ) throws OOXMLException
		{
			_consumer.get().m_numId = val.GetValue().intValue();
		}

	}

	public interface INumPrObserver
	{
		void setNumPr( int indLvl, int numId );
	}

	protected WeakReference< INumPrObserver > _observer;

	public DocxNumPrHandler( INumPrObserver observer )
	{
		super( "numPr" );

		if( observer != null )
		{
			_observer = new WeakReference< INumPrObserver >( observer );
		}

		// The sequence lists ilvl before numId, each with its own consumer.
		OOXMLSequenceDescriptor[] desc = { new DocxSequenceDescriptor( "ilvl", new IntegerValueHandler( "ilvl", new LvlConsumer( this ) ) ),
		        new DocxSequenceDescriptor( "numId", new IntegerValueHandler( "numId", new NumIDConsumer( this ) ) ) };

		_sequenceDescription = desc;
	}
	
	@Override
	public void OnTagEnd( OOXMLParser parser )
	{
		// The observer is reported at tag end, once both children have been parsed. For example, a
		// numPr holding only numId 3 gives setNumPr(0, 3).
		if( _observer.get() != null )
			_observer.get().setNumPr( m_ilvl, m_numId );
	}

	@Override
	public void StartParsingTag( String tagName, Attributes attrs, OOXMLParser parser ) throws OOXMLException
	{
		super.StartParsingTag( tagName, attrs, parser );
		
		// The reset comes after the base start processing. Without it, a missing child would carry
		// over the number from an earlier numPr.
		m_ilvl = 0;
		m_numId = 0;
	}

}
