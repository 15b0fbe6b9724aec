/*
 * Parses a footnote or endnote properties element into a NoteDefinitionProperty and hands it to a
 * consumer when the element ends. StartParsingTag loads defaults that depend on the tag name. The
 * child elements pos, numFmt, numStart and numRestart then each overwrite one field, through a
 * small consumer object or the numbering-format callback. OnTagEnd packs the four fields into one
 * property, so the fields are shared state that matters only between the start and end of one
 * element.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;
import com.lanrobex.office.OOXML.values.OOXMLStringValue;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.convert.docx.valueHandlers.IntegerValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.StringValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.NoteDefinitionProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class NotePropertiesHandler extends OOXMLSequenceHandler implements IntegerValueHandler.IIntegerValueConsumer, DocxNumberingFormatHandler.INumberingConsumer
{

	public interface INotePropertiesConsumer
	{
		public void consumeNoteProperties(NoteDefinitionProperty noteProperties) throws OOXMLException;
	}

	/**
	 * Maps the pos child's string to a position code: pageBottom 0, beneathText 1, sectEnd 2,
	 * docEnd 3. Any other string throws AssertionError. The code is written straight into the
	 * owning handler's _pos field.
	 */
	static class PosConsumer extends WeakConsumer<NotePropertiesHandler> implements StringValueHandler.IStringValueConsumer
	{
		public PosConsumer(NotePropertiesHandler consumer)
		{
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLStringValue aValue) throws OOXMLException
		{
			String val = aValue.GetValue();

			NotePropertiesHandler consumer = this._consumer.get();

			if (val.compareTo("pageBottom") == 0)
				consumer._pos = 0;
			else if (val.compareTo("beneathText") == 0)
				consumer._pos = 1;
			else if (val.compareTo("sectEnd") == 0)
				consumer._pos = 2;
			else if (val.compareTo("docEnd") == 0)
				consumer._pos = 3;
			else
				throw new AssertionError();
		}
	}

	static class NumStartConsumer extends WeakConsumer<NotePropertiesHandler> implements IntegerValueHandler.IIntegerValueConsumer
	{
		public NumStartConsumer(NotePropertiesHandler consumer)
		{
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLIntegerValue aValue) throws OOXMLException
		{
			this._consumer.get()._startNumber = aValue.GetValue().intValue();
		}
	}

	/**
	 * Maps numRestart to a restart code: continuous 0, eachSect 1, eachPage 2. Any other string
	 * throws AssertionError.
	 */
	static class NumRestartConsumer extends WeakConsumer<NotePropertiesHandler> implements StringValueHandler.IStringValueConsumer
	{
		public NumRestartConsumer(NotePropertiesHandler consumer)
		{
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLStringValue aValue) throws OOXMLException
		{
			String value = aValue.GetValue();

			NotePropertiesHandler consumer = this._consumer.get();

			if (value.compareTo("continuous") == 0)
			{
				consumer._restartType = 0;
			}
			else if (value.compareTo("eachSect") == 0)
			{
				consumer._restartType = 1;
			}
			else if (value.compareTo("eachPage") == 0)
			{
				consumer._restartType = 2;
			}
			else
				throw new AssertionError();
		}
	}

	/**
	 * Held weakly, and left null when the constructor receives a null consumer.
	 */
	protected WeakReference<INotePropertiesConsumer> _consumer;

	protected int _restartType;

	protected int _pos;

	protected int _startNumber;

	protected int _numberingFormat;

	public NotePropertiesHandler(String tagName, INotePropertiesConsumer consumer)
	{
		super(tagName);

		if (consumer != null)
			this._consumer = new WeakReference<INotePropertiesConsumer>(consumer);

		// Each descriptor binds a child tag name to the handler that parses it. The sub-consumers
		// receive this handler so they can set its fields directly.
		OOXMLSequenceDescriptor[] descriptors = new OOXMLSequenceDescriptor[] {
				new DocxSequenceDescriptor("pos", new StringValueHandler("pos", new PosConsumer(this))),
				new DocxSequenceDescriptor("numFmt", new DocxNumberingFormatHandler("numFmt", this)),
				new DocxSequenceDescriptor("numStart", new IntegerValueHandler("numStart", new NumStartConsumer(this))),
				new DocxSequenceDescriptor("numRestart", new StringValueHandler("numRestart", new NumRestartConsumer(this))), };

		this._sequenceDescription = descriptors;
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(name, attributes, parser);

		// Footnotes and endnotes start from different defaults
		if (name.compareTo("footnotePr") == 0)
		{
			this._pos = 0;
			this._numberingFormat = 0;
		}
		else
		{
			// Any tag name other than footnotePr gets position 3 and numbering format 3.
			this._numberingFormat = 3;
			this._pos = 3;
		}

		// Start number and restart type are reset as well, so values from an earlier element never
		// carry into the next one parsed by this same handler.
		this._startNumber = 1;
		this._restartType = 0;
	}

	@Override
	public void consumeNumberingType(IntProperty numberingType)
	{
		// Called by the numFmt child handler, and overrides the default chosen from the tag name.
		this._numberingFormat = numberingType.getValue();
	}

	@Override
	public void consumeValue(OOXMLIntegerValue val) throws OOXMLException
	{
		// Sets the start number the same way NumStartConsumer does, although the descriptors route
		// numStart to that consumer.
		this._startNumber = val.GetValue().intValue();
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException
	{
		// Parent end handling runs first. The collected values then go out in the order position,
		// format, start number, restart type.
		super.OnTagEnd(parser);

		this._consumer.get().consumeNoteProperties(new NoteDefinitionProperty(
				this._pos,
				this._numberingFormat,
				this._startNumber,
				this._restartType
				));
	}
}
