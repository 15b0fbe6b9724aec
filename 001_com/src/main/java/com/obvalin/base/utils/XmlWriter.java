package com.obvalin.base.utils;

import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Writes a request body for the conference server, one tag after another:
 * begin, startTag, addAttri / text, endTag, ..., end, then getString.
 */
public class XmlWriter {

    private final StringWriter mWriter = new StringWriter();
    /**
     * One writer builds one document. begin sets the output, so it must come before any tag.
     */
    private final XmlSerializer mSerializer = Xml.newSerializer();

    public void begin() throws IOException {
        mSerializer.setOutput(mWriter);
        // null leaves the standalone attribute out of the declaration.
        mSerializer.startDocument("UTF-8", null);
    }

    public XmlWriter startTag(String name) throws IOException {
        mSerializer.startTag(null, name);
        return this;
    }

    /**
     * An absent value is written empty.
     */
    public XmlWriter addAttri(String name, String value) throws IOException {
        mSerializer.attribute(null, name, value == null ? "" : value);
        return this;
    }

    public XmlWriter text(String text) throws IOException {
        // The serializer escapes markup characters such as < and &.
        mSerializer.text(text == null ? "" : text);
        return this;
    }

    public XmlWriter endTag(String name) throws IOException {
        mSerializer.endTag(null, name);
        return this;
    }

    public void end() throws IOException {
        mSerializer.endDocument();
        // flush pushes buffered output into the StringWriter. getString before end may miss the
        // last tags.
        mSerializer.flush();
    }

    public String getString() {
        return mWriter.toString();
    }
}
