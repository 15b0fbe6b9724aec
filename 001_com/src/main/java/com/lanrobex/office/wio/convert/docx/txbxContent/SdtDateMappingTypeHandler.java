/*
 * Reads a storeMappedDataAs element into one CT_SdtDateMappingType. The constructor prepares that
 * object with its tag name. StartParsingTag copies the val attribute into it and passes it to the
 * parent consumer straight away, because the handler defines no end step.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_SdtDateMappingType;

import org.xml.sax.Attributes;

public class SdtDateMappingTypeHandler extends OOXMLFixedTagAttrOnlyHandler{
    private ISdtDateMappingTypeConsumer parentConsumer;
    private CT_SdtDateMappingType storeMappedDataAs;
    public SdtDateMappingTypeHandler(ISdtDateMappingTypeConsumer parent) {
        super("storeMappedDataAs");
        parentConsumer = parent;
        storeMappedDataAs = new CT_SdtDateMappingType();
        storeMappedDataAs.setTagName("storeMappedDataAs");
    }
    
    /**
     * The attribute is looked up as the prefix from GetNameSpaceByID(-1) plus "val". When it is
     * missing, val keeps whatever the new object held, and the object is still handed over.
     */
    @Override
    public void StartParsingTag(String localTagName, Attributes attrs, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(localTagName, attrs, parser);
        String prefix = parser.GetNameSpaceByID(-1).getPrefix();
        String tmp_val=attrs.getValue(prefix + "val");
        if(tmp_val != null){
            storeMappedDataAs.val = tmp_val;
        }
        parentConsumer.addStoreMappedDataAs(storeMappedDataAs);
    }

    public interface ISdtDateMappingTypeConsumer {
        public void addStoreMappedDataAs(CT_SdtDateMappingType sdtDateMappingType);
    }
}
