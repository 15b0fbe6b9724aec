/*
 * Reads an attribute-only "lock" element into a CT_Lock and delivers it to the parent consumer
 * from StartParsingTag, right after its single val attribute is copied.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Lock;

import org.xml.sax.Attributes;

public class LockHandler extends OOXMLFixedTagAttrOnlyHandler {
	public interface ILockConsumer {
		public void addLock(CT_Lock lock);
	}

	private ILockConsumer parentConsumer;

	private CT_Lock lock;

	public LockHandler(ILockConsumer parentConsumer) {
		super("lock");
		this.parentConsumer = parentConsumer;

		lock = new CT_Lock();
		lock.setTagName("lock");
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);

		// The attribute is looked up by qualified name, with the prefix of namespace ID -1 joined
		// directly to "val". A val written under any other prefix is not found, and lock.val stays
		// unset.
		String pref = parser.GetNameSpaceByID(-1)
				.getPrefix();

		String value;

		value = attributes.getValue(pref + "val");
		if (value != null) {
			lock.val = value;
		}

		parentConsumer.addLock(lock);
	}
}
