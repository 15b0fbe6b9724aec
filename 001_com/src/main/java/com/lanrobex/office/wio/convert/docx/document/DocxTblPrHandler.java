/*
 * Reads the tblPr element by reusing the tblPrEx property reader and placing two extra child
 * handlers, tblStyle and bidiVisual, in front of the inherited descriptors. Their values go into
 * the same inherited _tblProps, which reaches the consumer at the element end.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.convert.docx.valueHandlers.BooleanValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;

//slightly extends the tblPrEx handler... which is more of a sequence handler containing additional items
public class DocxTblPrHandler extends DocxTblPrExHandler implements
		DocxTblStyleHandler.IDocxTblStyleObserver {

	public DocxTblPrHandler(IDocxTblPrConsumer consumer, IDocxDocument docx) {
		super("tblPr", consumer, docx);

		// add the table style to the current list of table descriptors
		OOXMLSequenceDescriptor[] tblDescriptor = new OOXMLSequenceDescriptor[super._sequenceDescription.length + 2];
		// The new array is two entries longer than the inherited one. Slots 0 and 1 take the added
		// descriptors, and arraycopy shifts the inherited entries to start at index 2. With the
		// eight inherited entries the result has ten: tblStyle, bidiVisual, tblW, and so on.
		tblDescriptor[0] = new DocxSequenceDescriptor("tblStyle",
				new DocxTblStyleHandler(this));
		tblDescriptor[1] = new DocxSequenceDescriptor("bidiVisual",
				new BooleanValueHandler("bidiVisual", new BidiVisualConsumer(this) ));
		
		System.arraycopy(super._sequenceDescription, 0,
				tblDescriptor, 2, super._sequenceDescription.length);
		
		// use the new descriptor
		_sequenceDescription = tblDescriptor;
	}

	//check the table style
	public void setTblStyle(String strValue) {
		// Resolves the style name through the document. A result of -1 writes nothing, so key 0
		// stays unset for an unknown style.
		int nId = _docx.get().getStyleId(strValue);
		if (nId != -1)
			_tblProps.setProperty(0, IntProperty.create(nId));
	}
	
	static class BidiVisualConsumer extends WeakConsumer<DocxTblPrHandler> implements BooleanValueHandler.IBooleanValueConsumer {

    public BidiVisualConsumer(DocxTblPrHandler consumer) {
      super(consumer);
    }
    
    @Override
    public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
      // The parsed boolean is unwrapped and stored under key 1017 as a BooleanProperty.
      _consumer.get()._tblProps.setProperty(1017, BooleanProperty.create(value.GetValue().booleanValue()));
    }
  }

}
