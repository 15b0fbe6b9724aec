/*
 * Turns one listItem element into a CT_SdtListItem and reports it to the enclosing consumer, such
 * as SdtDropDownListHandler, which appends it to its list.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_SdtListItem;

import org.xml.sax.Attributes;

public class SdtListItemHandler extends OOXMLFixedTagAttrOnlyHandler {
    private ISdtListItemConsumer parentConsumer;
    private CT_SdtListItem listItem;
    public SdtListItemHandler(ISdtListItemConsumer parent) {
        super("listItem");
        parentConsumer = parent;
        listItem = new CT_SdtListItem();
        listItem.setTagName("listItem");
    }
    /**
     * Both attributes are optional: displayText fills displayText and value fills value2, each
     * looked up under the prefix from GetNameSpaceByID(-1). The item is passed on here at the
     * start tag, because this handler defines no end step.
     */
    @Override
    public void StartParsingTag(String localTagName, Attributes attrs, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(localTagName, attrs, parser);
        String prefix = parser.GetNameSpaceByID(-1).getPrefix();
        String tmp_val=attrs.getValue(prefix + "displayText");
        if(tmp_val != null){
            listItem.displayText = tmp_val;
        }
        tmp_val=attrs.getValue(prefix + "value");
        if(tmp_val != null){
            listItem.value2 = tmp_val;
        }
        
        parentConsumer.addListItem(listItem);

    }
    public interface ISdtListItemConsumer{
    	public void addListItem(CT_SdtListItem sdtListItem);
    }
}
