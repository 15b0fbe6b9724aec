/*
 * Models an InkML traceFormat: an optional xml:id, the ordered list of regular channel elements
 * and at most one intermittentChannels block. Each channel child is appended as it is met, so the
 * list order matches the document's channel order.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TraceFormatType extends ElementRecord {
    public String id;

    public List<ChannelType> channel;

    public IntermittentChannelsType intermittentChannels;

    public TraceFormatType() {
        channel = new ArrayList<ChannelType>();
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String str = attributes.getValue("http://www.w3.org/XML/1998/namespace", "id");
        if (str != null) {
            this.id = new String(str);
        }
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String uri, String localName) {
        ElementRecord tmp;
        // channel and intermittentChannels are the only accepted children. A second
        // intermittentChannels replaces the first, and anything else throws.
        if ("channel".equals(localName) && uriEqual("http://www.w3.org/2003/InkML", uri)) {
            tmp = new ChannelType();
            channel.add((ChannelType) tmp);
        } else if ("intermittentChannels".equals(localName)
                && uriEqual("http://www.w3.org/2003/InkML", uri)) {
            this.intermittentChannels = new IntermittentChannelsType();
            tmp = this.intermittentChannels;
        } else {
            throw new RuntimeException("Element 'TraceFormatType' sholdn't have child element '" + localName + "'!");
        }

        return tmp;
    }

    /**
     * Passes a null namespace to the two-argument handler.
     */
    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        return getHandlerWithSetMember(null, localName);
    }
}
