/*
 * Collects one tracked change of run formatting from an rPrChange element and reports it to an
 * observer in three steps. At the start tag the author and date attributes are forwarded as string
 * properties. The single rPr child is parsed by a DocxRevisionsRPrHandler that calls back into
 * OnRPrFinished, which stores its span properties in a RevisionsProperties. At the end tag that
 * object goes to the observer and the field is cleared.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.RevisionsChange.DocxRevisionsRPrHandler;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.RevisionsProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

/*
 * <w:rPrChange w:id="0" w:author="..." w:date="...">
		<w:rPr>
			<w:highlight w:val="yellow" />
		</w:rPr>
	</w:rPrChange>
 * */
public class DocxRPrChangeHandler extends OOXMLSequenceHandler
		implements DocxRevisionsRPrHandler.IDocxRPrObserver
{
	/**
	 * Held weakly, so the handler does not keep the observer reachable; the caller must keep it
	 * alive while parsing.
	 */
	protected WeakReference<IRPrChangeObserver> _observer;
	protected RevisionsProperties _currentRevisionsProperties;

	public DocxRPrChangeHandler(IDocxDocument document,
			IRPrChangeObserver observer)
	{
		super("rPrChange");
		this._observer = new WeakReference<IRPrChangeObserver>(observer);
		OOXMLSequenceDescriptor[] sequenceDescriptors = {
				new DocxSequenceDescriptor("rPr",
						new DocxRevisionsRPrHandler(this, document)) };
		this._sequenceDescription = sequenceDescriptors;
		_currentRevisionsProperties = new RevisionsProperties();
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException
	{
		super.OnTagEnd(parser);
		this._observer.get().setRPrChangeEnd(_currentRevisionsProperties);
		// Cleared after hand-off so the observer owns the object; OnRPrFinished creates a fresh
		// one if the handler sees another rPrChange.
		_currentRevisionsProperties = null;
	}

	@Override
	public void StartParsingTag(String aName, Attributes aAtts,
			OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(aName, aAtts, parser);
		String aRPrChangeAuthor = getAttribute(aAtts, "author", parser);
		String aRPrChangeDate = getAttribute(aAtts, "date", parser);
		if (aRPrChangeAuthor != null)
			this._observer.get().setRPrChangeAuthorObserver(
					new StringProperty(aRPrChangeAuthor));
		if (aRPrChangeDate != null)
			this._observer.get().setRPrChangeDateObserver(
					new StringProperty(aRPrChangeDate));

	}

	@Override
	public void OnRPrFinished(SpanProperties revisionsProperties)
			throws OOXMLException
	{
		if (_currentRevisionsProperties == null)
		{
			_currentRevisionsProperties = new RevisionsProperties();
		}
		// The rPr content reported by the child handler is wrapped whole in a ContainerProperty
		// under key 1805.
		_currentRevisionsProperties
				.setProperty(1805,
						new ContainerProperty(revisionsProperties));

	}

	/**
	 * Callbacks arrive in this order: author and date during the start tag, then setRPrChangeEnd
	 * once the element closes.
	 */
	public static interface IRPrChangeObserver
	{

		public void setRPrChangeDateObserver(StringProperty property);

		public void setRPrChangeAuthorObserver(StringProperty property);

		public void setRPrChangeEnd(
				RevisionsProperties currentRevisionsProperties);
	}

}
