/*
 * Copies the attributes of a permStart element into a CT_PermStart and passes it to the owning
 * IPermStartConsumer from StartParsingTag, because the handler takes no children. It follows the
 * same pattern as PermHandler: one model object is built in the constructor, optional attributes
 * are copied when present, and the consumer is called once the attributes are read.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_PermStart;

import org.xml.sax.Attributes;

public class PermStartHandler extends OOXMLFixedTagAttrOnlyHandler {

    private IPermStartConsumer parentConsumer;
    private CT_PermStart permStart;

    public PermStartHandler(IPermStartConsumer consumer){
        super("permStart");
        this.parentConsumer=consumer;
        this.permStart=new CT_PermStart();
        this.permStart.setTagName("permStart");
    }

    public interface IPermStartConsumer {
        public void addPermStart(CT_PermStart permStart);
    }       

    public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(tagName, attributes, parser);
        // Each lookup key is this prefix joined directly to the local name, such as the prefix
        // plus "edGrp". SAX getValue(String) matches qualified names, so unprefixed or differently
        // prefixed attributes are skipped.
        String wPrefix=parser.GetNameSpaceByID(-1).getPrefix();
        String value = attributes.getValue(wPrefix+"id");
        if(value!=null){
            this.permStart.id=value;
        }
        value = attributes.getValue(wPrefix+"displacedByCustomXml");
        if(value!=null){
            this.permStart.displacedByCustomXml=value;
        }
        value = attributes.getValue(wPrefix+"edGrp");
        if(value!=null){
            this.permStart.edGrp=value;
        }
        value = attributes.getValue(wPrefix+"ed");
        if(value!=null){
            this.permStart.ed=value;
        }
        value = attributes.getValue(wPrefix+"colFirst");
        if(value!=null){
            this.permStart.colFirst=value;
        }
        value = attributes.getValue(wPrefix+"colLast");
        if(value!=null){
            this.permStart.colLast=value;
        }
        // The consumer runs only after all six optional attributes have been checked. Missing ones
        // leave the fields as CT_PermStart initialised them, and that same instance is passed on.
        this.parentConsumer.addPermStart(this.permStart);
    }
}
