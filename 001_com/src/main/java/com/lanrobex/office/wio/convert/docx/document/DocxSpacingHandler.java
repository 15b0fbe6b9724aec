/*
 * Reads the before, after, line and lineRule attributes of a spacing element when its tag starts
 * and passes each one present to a weakly held IDocxSpacingConsumer as an IntProperty. Attributes
 * that are absent produce no call, so the consumer keeps whatever value it already had for them.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxSpacingHandler extends OOXMLFixedTagAttrOnlyHandler {
	/**
	 * Weak reference, so the handler does not keep its consumer alive; once the consumer has been
	 * collected, StartParsingTag reports nothing.
	 */
	protected WeakReference<IDocxSpacingConsumer> _consumer;

	// /////////////////////////////////////////////////////////////////////////////////
	// public methods
	public DocxSpacingHandler(IDocxSpacingConsumer theConsumer) {
		super("spacing");
		_consumer = new WeakReference<IDocxSpacingConsumer>(theConsumer);
	}

	@Override
	public void StartParsingTag(String theNamespace, Attributes theAttributes,
			OOXMLParser theParser) throws OOXMLException {
		super.StartParsingTag(theNamespace, theAttributes, theParser);

		IDocxSpacingConsumer lConsumer = _consumer.get();
		if (lConsumer != null) {
			// The prefix of the namespace the parser returns for ID -1 is put before each local
			// name, so attributes are looked up by their prefixed names.
			String lNamespace = theParser.GetNameSpaceByID(-1).getPrefix();

			// One integer value object is reinitialised for before and then for after; each setter
			// receives the value current at the moment of its call.
			OOXMLIntegerValue lIntegerValue = new OOXMLIntegerValue();
			String lValue = theAttributes.getValue(lNamespace + "before");
			if (lValue != null) {
				lIntegerValue.InitFormString(lValue);
				lConsumer.setBeforeIndent(IntProperty.create(lIntegerValue
						.GetValue()));
			}
			lValue = theAttributes.getValue(lNamespace + "after");
			if (lValue != null) {
				lIntegerValue.InitFormString(lValue);
				lConsumer.setAfterIndent(IntProperty.create(lIntegerValue
						.GetValue()));
			}

			OOXMLIntegerValue lLineValue = new OOXMLIntegerValue();
			lValue = theAttributes.getValue(lNamespace + "line");
			if (lValue != null) {
				lLineValue.InitFormString(lValue);
				lConsumer.setLineValue(IntProperty.create(lLineValue.GetValue()));
			}

			lValue = theAttributes.getValue(lNamespace + "lineRule");
			if (lValue != null) {
				// Starts at 0, so a lineRule other than auto, exact or atLeast is reported as 0,
				// the same code as auto; exact maps to 1 and atLeast to 2.
				IntProperty lLineRule = IntProperty.create(0);
				if (lValue.compareTo("auto") == 0)
					lLineRule = IntProperty.create(0);
				if (lValue.compareTo("exact") == 0)
					lLineRule = IntProperty.create(1);
				if (lValue.compareTo("atLeast") == 0)
					lLineRule = IntProperty.create(2);
				lConsumer.setLineRule(lLineRule);
			}
		}
	}

	public interface IDocxSpacingConsumer {
		void setBeforeIndent(IntProperty beforeIndent);

		void setAfterIndent(IntProperty afterIndent);

		void setLineValue(IntProperty intProperty);

		void setLineRule(IntProperty lineRule);
	}
}
