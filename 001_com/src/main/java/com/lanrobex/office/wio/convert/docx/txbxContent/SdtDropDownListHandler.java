/*
 * Collects a dropDownList element into a CT_SdtDropDownList. StartParsingTag reads lastValue, and
 * handleStartElement pushes a fresh SdtListItemHandler for each listItem child. addListItem
 * appends what that handler reports, and OnTagEnd hands the finished list to the parent.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_SdtDropDownList;
import com.lanrobex.office.opc.wml.CT_SdtListItem;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SdtDropDownListHandler extends OOXMLFixedTagWithChildrenHandler  implements SdtListItemHandler.ISdtListItemConsumer{
	private ISdtDropDownListConsumer parentConsumer;
	private CT_SdtDropDownList dropDownList;
    public SdtDropDownListHandler(ISdtDropDownListConsumer parent) {
        super("dropDownList");
        parentConsumer = parent;
        dropDownList = new CT_SdtDropDownList();
        dropDownList.setTagName("dropDownList");
    }
    
    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        parentConsumer.addDropDownList(dropDownList);
    }


    /**
     * lastValue is looked up under the namespace prefix from GetNameSpaceByID(-1). When the
     * attribute is absent, the field is left as the new object had it.
     */
    @Override
    public void StartParsingTag(String localTagName, Attributes attrs,
            OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(localTagName, attrs, parser);
        String prefix = parser.GetNameSpaceByID(-1).getPrefix();
        String tmp_val=attrs.getValue(prefix + "lastValue");
        if(tmp_val != null){
            dropDownList.lastValue = tmp_val;
        }
    }


    /**
     * Anything other than listItem goes to parser.StartUnknownTag rather than to a child handler.
     */
    @Override
    public void handleStartElement(OOXMLParser parser, String localname, Attributes attrs) throws SAXException {
        String sTagName = StripTagName(localname, parser);
        if("listItem".equals(sTagName)){
            StartAndPushHandler(new SdtListItemHandler(this), parser, localname, attrs);
        } else {
            parser.StartUnknownTag();
        }
    }


    /**
     * SdtListItemHandler reports at each start tag. So a dropDownList with two listItem children
     * gets two members appended in document order before OnTagEnd passes it on.
     */
    @Override
    public void addListItem(CT_SdtListItem listItem) {
        dropDownList.appendMember(listItem);
    }


    public interface ISdtDropDownListConsumer {
		public void addDropDownList(CT_SdtDropDownList ddl);
    }
}
