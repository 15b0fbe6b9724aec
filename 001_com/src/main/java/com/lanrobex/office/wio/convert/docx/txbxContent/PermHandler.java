/*
 * Copies the attributes of a permEnd element into a CT_Perm and hands it to the owning
 * IPermConsumer while the start tag is parsed, because this handler takes no child elements. The
 * CT_Perm is created once in the constructor, so using one handler for two elements would deliver
 * the same object twice.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Perm;

import org.xml.sax.Attributes;

public class PermHandler extends OOXMLFixedTagAttrOnlyHandler {

    private IPermConsumer parentConsumer;
    private CT_Perm permEnd;

    public PermHandler(IPermConsumer consumer){
        super("permEnd");
        this.parentConsumer=consumer;
        this.permEnd=new CT_Perm();
        this.permEnd.setTagName("permEnd");
    }

    public interface IPermConsumer {
        public void addPermEnd(CT_Perm permEnd);
    }

    public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(tagName, attributes, parser);
        // Attributes are looked up by qualified name: the prefix of the parser's namespace -1
        // followed by the local name. An attribute written with any other prefix is not found, and
        // its field keeps its default.
        String wPrefix=parser.GetNameSpaceByID(-1).getPrefix();
        String value = attributes.getValue(wPrefix+"id");
        if(value!=null){
            this.permEnd.id=value;
        }
        value = attributes.getValue(wPrefix+"displacedByCustomXml");
        if(value!=null){
            this.permEnd.displacedByCustomXml=value;
        }
        this.parentConsumer.addPermEnd(this.permEnd);
    }
}
