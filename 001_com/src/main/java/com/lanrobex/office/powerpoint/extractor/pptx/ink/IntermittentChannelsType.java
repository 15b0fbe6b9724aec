/*
 * Collects the channel elements listed under an InkML intermittentChannels element. It takes no
 * attributes, and each channel child is created, appended to the list in document order and
 * returned for filling.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class IntermittentChannelsType extends ElementRecord {
    public List<ChannelType> channel;

    public IntermittentChannelsType() {
        channel = new ArrayList<ChannelType>();
    }

    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String uri, String localName) {
        ElementRecord tmp;
        // channel is the only accepted child; any other name, or a channel that uriEqual does not
        // place in the InkML namespace, throws.
        if ("channel".equals(localName) && uriEqual("http://www.w3.org/2003/InkML", uri)) {
            tmp = new ChannelType();
            channel.add((ChannelType) tmp);
        } else {
            throw new RuntimeException("Element 'IntermittentChannelsType' sholdn't have child element '" + localName + "'!");
        }

        return tmp;
    }

    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
        return getHandlerWithSetMember(null, localName);
    }

}
