/*
 * Reads the id, author and date attributes of the revision-mark element named by tagName into a
 * CT_TrackChange. TrPrHandler creates it for ins or del. The object goes to the parent consumer
 * from StartParsingTag, since nothing follows the attributes.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TrackChange;

import org.xml.sax.Attributes;

public class TrackChangeHandler extends OOXMLFixedTagAttrOnlyHandler {
    public static interface ITrackChangeConsumer {
        void addTrackChange(CT_TrackChange trackChange);
    }
    private ITrackChangeConsumer parentConsumer;
    private CT_TrackChange trackChange;

    public TrackChangeHandler(ITrackChangeConsumer parentConsumer, String tagName) {
        super(tagName);
        this.parentConsumer = parentConsumer;
        trackChange = new CT_TrackChange();
        // The model keeps the caller's tag name, so objects built for ins and for del differ by
        // tag name.
        trackChange.setTagName(tagName);
    }

    @Override
    public void StartParsingTag(String nodeName, Attributes attr,OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(nodeName, attr, parser);
        String id = parser.GetNameSpaceByID(-1).getPrefix();
        String value;
        value = attr.getValue(id + "id");
        if (value != null)
            trackChange.id = value;
        value = attr.getValue(id + "author");
        if (value != null)
            trackChange.author = value;
        value = attr.getValue(id + "date");
        if (value != null)
            trackChange.date = value;
        // Reported even when none of the three attributes is present.
        parentConsumer.addTrackChange(trackChange);
    }
}
