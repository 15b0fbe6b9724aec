/*
 * Builds one DocxStyle from a single style element of the styles part and keeps it in _DocxStyle.
 * StartParsingTag creates the style from the type and styleId attributes, or sets it to null when
 * styleId is absent. The child handlers in the constructor's table then report back through the
 * small consumer classes and the observer callbacks implemented here. Paragraph and run properties
 * go to the style itself, or to the whole-table format of a table style; table, row and cell
 * properties reach only table styles, and each tblStylePr child adds a conditional format chosen
 * by its type string. DocxStylesHandler reuses one instance for every style and reads _DocxStyle
 * when each element finishes.
 */
package com.lanrobex.office.wio.convert.docx.styles;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;
import com.lanrobex.office.OOXML.values.OOXMLStringValue;
import com.lanrobex.office.wio.convert.docx.DocxStyle;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.document.DocxNumPrHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxPPrHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxRPrHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxTblPrExHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxTblPrHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxTblTrPrHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxTcPrHandler;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.convert.docx.valueHandlers.BooleanValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.IntegerValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.StringValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.CellProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.SectionProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.TableProperties;
import com.lanrobex.office.wio.docmodel.properties.TableRowProperties;
import com.lanrobex.office.wio.docmodel.style.NumberingStyle;
import com.lanrobex.office.wio.docmodel.style.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;
import com.lanrobex.office.wio.docmodel.style.TableStyle;

import org.xml.sax.Attributes;

public class DocxStyleHandler extends OOXMLSequenceHandler implements DocxPPrHandler.IDocxPPrObserver, DocxRPrHandler.IDocxRPrObserver, DocxTblPrExHandler.IDocxTblPrConsumer, DocxTblTrPrHandler.IDocxTblTrPrConsumer, DocxTcPrHandler.IDocxTcPrConsumer, DocxTblStylePrHandler.IDocxTblStylePrObserver, DocxNumPrHandler.INumPrObserver
{
	/**
	 * The style being built for the current element. It is null when the element had no styleId;
	 * the string, boolean and integer consumers and the pPr/rPr callbacks then do nothing.
	 */
	protected DocxStyle _DocxStyle;
	
	public DocxStyleHandler(IDocxDocument docx)
	{
		// Registers "style" as the tag this sequence handler parses.
		super("style");

		// description of the elements in the styles.xml

		final OOXMLSequenceDescriptor[] descriptors =
			{
				new DocxSequenceDescriptor("name", new StringValueHandler("name",new NameConsumer(this))),
				new DocxSequenceDescriptor("basedOn", new StringValueHandler("basedOn",new BasedOnConsumer(this))),
				new DocxSequenceDescriptor("next", new StringValueHandler("next",new NextConsumer(this))),
				new DocxSequenceDescriptor("link", new StringValueHandler("link",new LinkConsumer(this))),
				new DocxSequenceDescriptor("hidden", new BooleanValueHandler("hidden",new BooleanPropertyConsumer(this,1204))),
				new DocxSequenceDescriptor("uiPriority", new IntegerValueHandler("uiPriority",new UIPriorityConsumer(this))),
				new DocxSequenceDescriptor("semiHidden", new BooleanValueHandler("semiHidden",new BooleanPropertyConsumer(this,1206))),
				new DocxSequenceDescriptor("unhideWhenUsed", new BooleanValueHandler("unhideWhenUsed",new BooleanPropertyConsumer(this,1202))),
				new DocxSequenceDescriptor("qFormat", new BooleanValueHandler("qFormat",new BooleanPropertyConsumer(this,1207))),
				new DocxSequenceDescriptor("locked", new BooleanValueHandler("locked",new BooleanPropertyConsumer(this,1205))),
				new DocxSequenceDescriptor("pPr", new DocxPPrHandler(this,docx,this)),
				new DocxSequenceDescriptor("rPr", new DocxRPrHandler(this,docx)),
				new DocxSequenceDescriptor("tblPr", new DocxTblPrHandler(this,docx)),
				new DocxSequenceDescriptor("trPr", new DocxTblTrPrHandler(this)),
				new DocxSequenceDescriptor("tcPr", new DocxTcPrHandler(this,docx)),
				new DocxSequenceDescriptor("tblStylePr", new DocxTblStylePrHandler(this, docx)),
			};
		// Installing the table tells the inherited sequence handling which child tags are accepted
		// and which handler receives each one. The numbers given to BooleanPropertyConsumer are
		// the keys under which those flags are written with setProperty.
		_sequenceDescription = descriptors;
	}

	/**
	 * Called when the style's pPr child is finished. Only paraSettings is kept; the character and
	 * section settings are not stored. Paragraph and numbering styles take the settings directly,
	 * a table style keeps them on its whole-table format, and any other style kind drops them.
	 */
	@Override
	public void OnPPrFinished(ParagraphProperties paraSettings,
			SpanProperties paraCharSettings, SectionProperties sectionSettings) {
		if (_DocxStyle != null)
		{
			if (_DocxStyle._style instanceof ParagraphStyle)
			{
				((ParagraphStyle)_DocxStyle._style).setParagraphProps(paraSettings);
			}
			else
			{
				if (_DocxStyle._style instanceof NumberingStyle)
				{
					((NumberingStyle)_DocxStyle._style).setParagraphProps(paraSettings);
				}
				// This test is separate from the numbering test rather than an else-if. A table
				// style without a whole-table format discards the paragraph settings.
				if (_DocxStyle._style instanceof TableStyle)
				{
					TableStyle.TableFormat wholeTableFormat = ((TableStyle)_DocxStyle._style).getWholeTableFormat();
					if (wholeTableFormat != null)
					{
						wholeTableFormat.setPragraphProps(paraSettings);
					}
				}
			}
		}
	}

	/**
	 * Run properties from the style's rPr. A SpanStyle (by instanceof) stores them directly, a
	 * table style stores them on its whole-table format, and anything else drops them.
	 */
	@Override
	public void OnRPrFinished(SpanProperties spanProps) throws OOXMLException {
		if (_DocxStyle != null)
		{
			if (_DocxStyle._style instanceof SpanStyle)
			{
				((SpanStyle)_DocxStyle._style).setSpanProps(spanProps);
			}
			else if (_DocxStyle._style instanceof TableStyle)
			{
				TableStyle.TableFormat wholeTableFormat = ((TableStyle)_DocxStyle._style).getWholeTableFormat();
				if (wholeTableFormat != null)
				{
					wholeTableFormat.setSpanProps(spanProps);
				}
			}
		}
	}

	/**
	 * Runs at each style start tag: base handling first, then the attributes are read. For
	 * example, type "paragraph", styleId "Heading1" and default "1" yield a DocxStyle built from
	 * those two strings, whose default flag is taken from OOXMLBooleanValue's parse of "1".
	 */
	@Override
	public void StartParsingTag(String tagName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, attributes, parser);

		String type = getAttribute(attributes,"type",parser);
		String styleID = getAttribute(attributes,"styleId",parser);		
		
		String customStyle = getAttribute(attributes,"customStyle",parser);
		
		// Without a styleId the previous style is not carried over. Later children of this element
		// are ignored by the consumers, and childParsed hands null to addStyle.
		if (styleID == null)
			_DocxStyle = null;
		else
		{
			// Replaces the previous element's style object, which DocxStylesHandler already passed
			// on in childParsed when that element ended.
			_DocxStyle = new DocxStyle(type, styleID);

			String dfltAttributeVal = getAttribute(attributes,"default",parser);
			if (dfltAttributeVal != null)
			{
				OOXMLBooleanValue dfltValue = new OOXMLBooleanValue();

				dfltValue.InitFormString(dfltAttributeVal);

				// The default flag is set only when the attribute is present; otherwise the value
				// the DocxStyle gave it at construction remains.
				_DocxStyle._style.setDefault(dfltValue.GetValue());
			}
			// customStyle is read whether or not default is present.
			if (customStyle != null)
			{
				OOXMLBooleanValue customValue = new OOXMLBooleanValue();
				customValue.InitFormString(customStyle);
				// customStyle has no dedicated setter and is stored as a boolean property under
				// key 1200.
				_DocxStyle._style.setProperty(1200, BooleanProperty.create(customValue.GetValue()));
			}
		}
	}

	/**
	 * Receives the level and numbering id from a numPr inside the style's pPr and stores them on
	 * the DocxStyle itself, not on its _style.
	 */
	@Override
	public void setNumPr(int ilvl, int numID) {
		_DocxStyle.setNumPr(ilvl, numID);
	}

	/**
	 * The style's own tblPr is kept only by a table style that has a whole-table format.
	 */
	@Override
	public void setTableProperties(TableProperties props) {
		if (_DocxStyle._style instanceof TableStyle)
		{
			TableStyle.TableFormat wholeTableFormat = ((TableStyle)_DocxStyle._style).getWholeTableFormat();
			if (wholeTableFormat != null)
			{
				wholeTableFormat.setTableProps(props);
			}
		}
	}

	@Override
	public void setTableRowProperties(TableRowProperties props) {
		if (_DocxStyle._style instanceof TableStyle)
		{
			TableStyle.TableFormat wholeTableFormat = ((TableStyle)_DocxStyle._style).getWholeTableFormat();
			if (wholeTableFormat != null)
			{
				wholeTableFormat.setRowProps(props);
			}
		}
	}

	/**
	 * DocxTblStylePrHandler calls this at the end of each tblStylePr element. The type string
	 * picks the slot that receives the format. Each comparison is independent, so a null type or
	 * one that matches none of the names discards the format.
	 */
	@Override
	public void setTblStyleProperties(
			com.lanrobex.office.wio.docmodel.style.TableStyle.TableFormat format, String type) {
		if (_DocxStyle._style instanceof TableStyle)
		{
			if (type != null)
			{
				TableStyle tblStyle = (TableStyle)_DocxStyle._style;
				if (type.compareTo("wholeTable")==0)
				{
					tblStyle.setWholeTableCondFormat(format);
				}
				if (type.compareTo("firstRow")==0)
				{
					tblStyle.setFirstRowFormat(format);
				}
				if (type.compareTo("lastRow")==0)
				{
					tblStyle.setLastRowFormat(format);
				}
				if (type.compareTo("firstCol")==0)
				{
					tblStyle.setFirstColumnFormat(format);
				}
				if (type.compareTo("lastCol")==0)
				{
					tblStyle.setLastColumnFormat(format);
				}
				if (type.compareTo("band1Vert")==0)
				{
					tblStyle.setOddColumnBandingFormat(format);
				}
				if (type.compareTo("band2Vert")==0)
				{
					tblStyle.setEvenColumnBandingFormat(format);
				}
				if (type.compareTo("band1Horz")==0)
				{
					tblStyle.setOddRowBandingFormat(format);
				}
				if (type.compareTo("band2Horz")==0)
				{
					tblStyle.setEvenRowBandingFormat(format);
				}
				// The corner indexes do not follow the order of these tests: neCell is 0, nwCell
				// is 1, seCell is 2 and swCell is 3.
				if (type.compareTo("neCell")==0)
				{
					tblStyle.setCellFormat(0, format);
				}
				if (type.compareTo("nwCell")==0)
				{
					tblStyle.setCellFormat(1, format);
				}
				if (type.compareTo("swCell")==0)
				{
					tblStyle.setCellFormat(3, format);
				}
				if (type.compareTo("seCell")==0)
				{
					tblStyle.setCellFormat(2, format);
				}
			}
		}
	}

	/**
	 * Unlike the table and row callbacks, this one expects the whole-table format to exist. The
	 * assert checks that only when Java assertions are enabled.
	 */
	@Override
	public void setTcProperties(CellProperties props) {
		if (_DocxStyle._style instanceof TableStyle)
		{
			TableStyle.TableFormat wholeTableFormat = ((TableStyle)_DocxStyle._style).getWholeTableFormat();
			assert(wholeTableFormat != null);
			wholeTableFormat.setCellProps(props);
		}
	}

	/**
	 * Receives the value of the name child from StringValueHandler. WeakConsumer gives access to
	 * the handler through _consumer.get(). A default (unset) value raises OOXMLException instead
	 * of being stored.
	 */
	static class NameConsumer extends WeakConsumer<DocxStyleHandler> implements StringValueHandler.IStringValueConsumer
	{
		public NameConsumer(DocxStyleHandler parent)
		{
			super(parent);
		}
		@Override
		public void consumeValue(OOXMLStringValue val) throws OOXMLException {
			if (_consumer.get()._DocxStyle != null)
			{
				if (val.IsDefault())
					throw new OOXMLException();
				_consumer.get()._DocxStyle._style.setName(val.GetValue());
			}
		}
	}

	/**
	 * Same pattern as NameConsumer, but the value goes to the DocxStyle's _basedOn field rather
	 * than onto _style.
	 */
	static class BasedOnConsumer extends WeakConsumer<DocxStyleHandler> implements StringValueHandler.IStringValueConsumer
	{
		public BasedOnConsumer(DocxStyleHandler parent)
		{
			super(parent);
		}
		@Override
		public void consumeValue(OOXMLStringValue val) throws OOXMLException {
			if (_consumer.get()._DocxStyle != null)
			{
				if (val.IsDefault())
					throw new OOXMLException();
				_consumer.get()._DocxStyle._basedOn = val.GetValue();
			}
		}
	}

	/**
	 * Same pattern as NameConsumer, storing the value in _next.
	 */
	static class NextConsumer extends WeakConsumer<DocxStyleHandler> implements StringValueHandler.IStringValueConsumer
	{
		public NextConsumer(DocxStyleHandler parent)
		{
			super(parent);
		}
		@Override
		public void consumeValue(OOXMLStringValue val) throws OOXMLException {
			if (_consumer.get()._DocxStyle != null)
			{
				if (val.IsDefault())
					throw new OOXMLException();
				_consumer.get()._DocxStyle._next = val.GetValue();
			}
		}
	}

	/**
	 * Same pattern as NameConsumer, storing the value in _link.
	 */
	static class LinkConsumer extends WeakConsumer<DocxStyleHandler> implements StringValueHandler.IStringValueConsumer
	{
		public LinkConsumer(DocxStyleHandler parent)
		{
			super(parent);
		}
		@Override
		public void consumeValue(OOXMLStringValue val) throws OOXMLException {
			if (_consumer.get()._DocxStyle != null)
			{
				if (val.IsDefault())
					throw new OOXMLException();
				_consumer.get()._DocxStyle._link = val.GetValue();
			}
		}
	}

	/**
	 * One class serves several flag elements, and the property key is fixed at construction.
	 * Unlike the string consumers, a default value is not an error: it is skipped and the property
	 * stays unset.
	 */
	static class BooleanPropertyConsumer extends WeakConsumer<DocxStyleHandler> implements BooleanValueHandler.IBooleanValueConsumer 
	{
		int _propertyName;
		public BooleanPropertyConsumer(DocxStyleHandler parent, int propertyName)
		{
			super(parent);
			_propertyName = propertyName;
		}
		@Override
		public void consumeValue(OOXMLBooleanValue val) throws OOXMLException {
			if (_consumer.get()._DocxStyle != null)
			{
				if (!val.IsDefault())
				{					
					_consumer.get()._DocxStyle._style.setProperty(_propertyName, BooleanProperty.create(val.GetValue()));
				}
			}				
		}
	}

	/**
	 * uiPriority is stored as an integer property under key 1201; a default value leaves the
	 * property unset.
	 */
	static class UIPriorityConsumer extends WeakConsumer<DocxStyleHandler> implements IntegerValueHandler.IIntegerValueConsumer
	{
		public UIPriorityConsumer(DocxStyleHandler parent)
		{
			super(parent);
		}
		@Override
		public void consumeValue(OOXMLIntegerValue val) throws OOXMLException {

			if (_consumer.get()._DocxStyle != null)
			{
				if (!val.IsDefault())
				{					
					_consumer.get()._DocxStyle._style.setProperty(1201,IntProperty.create(val.GetValue()));
				}
			}				
		}
	}

}
