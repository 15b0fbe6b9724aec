/*
 * Builds a CT_SdtComboBox while a comboBox element is parsed with SAX. The constructor creates the
 * object, StartParsingTag copies its lastValue attribute, and handleStartElement pushes a
 * SdtListItemHandler for each listItem child, which hands its result back through addListItem.
 * OnTagEnd then passes the finished object to the parent consumer. Any other child goes to the
 * parser's unknown-tag handling.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_SdtComboBox;
import com.lanrobex.office.opc.wml.CT_SdtListItem;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the 'comboBox' element.
 */
public class SdtComboBoxHandler extends OOXMLFixedTagWithChildrenHandler implements SdtListItemHandler.ISdtListItemConsumer {
	public SdtComboBoxHandler(ISdtComboBoxConsumer parentConsumer)
	{
		super("comboBox");
		this.parentConsumer = parentConsumer;
		comboBox = new CT_SdtComboBox();
		comboBox.setTagName("comboBox");
	}

	@Override
	protected void OnTagEnd(OOXMLParser xmlParser)
			throws OOXMLException 
			{
			super.OnTagEnd(xmlParser);
			// The parent gets the combo box only after the end tag, when all its list items have
			// been appended.
			parentConsumer.addComboBox(comboBox);
		}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser xmlParser) throws OOXMLException 
			{
			super.StartParsingTag(name, attributes, xmlParser);
			// The attribute is looked up under the prefix of the namespace with ID -1, so the same
			// attribute written with another prefix is not matched and lastValue stays unset.
			String prefix = xmlParser.GetNameSpaceByID(-1).getPrefix();
			String lastValue = attributes.getValue(prefix + "lastValue");
			if (lastValue != null)
			{
				comboBox.lastValue = lastValue;
			}
		}

	@Override
	public void handleStartElement(OOXMLParser parser, String name, Attributes attrs) throws SAXException
	{
		String tagName = StripTagName(name, parser);
		if ("listItem".equals(tagName))
		{
			// A new handler is made for each listItem, with this handler as its consumer.
			StartAndPushHandler(new SdtListItemHandler(this), parser, name, attrs);
		}
		else
		{
			parser.StartUnknownTag();
		}
	}

	private ISdtComboBoxConsumer parentConsumer;
	private CT_SdtComboBox comboBox;

	public interface ISdtComboBoxConsumer 
	{
		void addComboBox(CT_SdtComboBox comboBox);
	}

	/**
	 * This method is called to add an child object of type 'CT_SdtListItem' to the CT_SdtComboBox class.
	 */
	public void addListItem(CT_SdtListItem listItem)
	{
// Each call appends one item, in the order the listItem elements end.
comboBox.appendMember(listItem);
	}

}
