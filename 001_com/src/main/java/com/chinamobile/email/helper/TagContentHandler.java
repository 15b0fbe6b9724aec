/*
 * Lets a callback turn chosen tags into spans while Android's Html parser builds its Editable. On
 * the first handleTag call it puts itself in place as the XMLReader's content handler and keeps
 * the previous handler as delegate. After that, each element start goes to TagCallback first, and
 * only the starts it declines reach the delegate. All other SAX events pass straight through. A
 * stack of flags pairs each end tag with whether its start was consumed.
 */
package com.chinamobile.email.helper;

import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;

import java.util.ArrayDeque;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class TagContentHandler implements Html.TagHandler, ContentHandler {

    private final TagCallback spanCallback;
    private ContentHandler delegate;
    /**
     * One entry per open element, true when the callback consumed the start tag. endElement pops
     * it to decide whether the delegate sees the matching end.
     */
    private ArrayDeque<Boolean> openFlags = new ArrayDeque<>();
    private Editable editable;

    public TagContentHandler(TagCallback spanCallback) {
        this.spanCallback = spanCallback;
    }

    /**
     * Returns the value of the first attribute whose local name equals name, or null when none
     * match. name must be non-null.
     */
    public static String getAttributeValue(Attributes attributes, String name) {
        String value = null;
        for (int i = 0, len = attributes.getLength(); i < len; i++) {
            if (name.equals(attributes.getLocalName(i))) {
                value = attributes.getValue(i);
                break;
            }
        }
        return value;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output,
                          XMLReader xmlReader) {
        // Runs only once. Later handleTag calls, made by the delegate for tags forwarded to it,
        // find delegate set and do nothing.
        if (delegate == null) {
            editable = output;
            delegate = xmlReader.getContentHandler();
            xmlReader.setContentHandler(this);
            // The delegate has already started the tag that triggered this call, so a false entry
            // sends its end tag to the delegate.
            openFlags.addLast(false);
        }
    }


    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        boolean handled = spanCallback.handle(true, localName, editable, attributes);
        openFlags.addLast(handled);
        if (!handled) {
            delegate.startElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        boolean isOpen = openFlags.removeLast();
        // The flag is popped before this check, so the stack stays balanced even though style ends
        // skip both the delegate and the closing callback.
        if (TextUtils.equals(localName, "style") || TextUtils.equals(qName, "style")) return;
        if (!isOpen) {
            delegate.endElement(uri, localName, qName);
        }
        // Called for every non-style end, whether or not the start was handled, with null
        // attributes.
        spanCallback.handle(false, localName, editable, null);
    }

    @Override
    public void setDocumentLocator(Locator locator) {
        delegate.setDocumentLocator(locator);
    }

    @Override
    public void startDocument() throws SAXException {
        delegate.startDocument();
    }

    @Override
    public void endDocument() throws SAXException {
        delegate.endDocument();
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        delegate.startPrefixMapping(prefix, uri);
    }

    @Override
    public void endPrefixMapping(String prefix) throws SAXException {
        delegate.endPrefixMapping(prefix);
    }

    @Override
    public void characters(char ch[], int start, int length)
            throws SAXException {
        delegate.characters(ch, start, length);
    }

    @Override
    public void ignorableWhitespace(char ch[], int start, int length)
            throws SAXException {
        delegate.ignorableWhitespace(ch, start, length);
    }

    @Override
    public void processingInstruction(String target, String data)
            throws SAXException {
        delegate.processingInstruction(target, data);
    }

    @Override
    public void skippedEntity(String name) throws SAXException {
        delegate.skippedEntity(name);
    }

    public interface TagCallback {
        /**
         * Handle tag events: start or end of a tag.
         *
         * @param isOpening it's an open tag or close tag?
         * @param tag       span tag, style, del
         * @param output    editable
         * @param attrs      style attributes
         * @return true handled, false ignored
         */
        boolean handle(boolean isOpening, String tag, Editable output, Attributes attrs);
    }

}
