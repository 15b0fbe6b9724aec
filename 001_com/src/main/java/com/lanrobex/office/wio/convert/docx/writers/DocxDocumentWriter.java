/*
 * Writes the main document part. When the provider holds an imported original, saved background
 * data is replayed first. After that comes body, holding the main text split into sections, and
 * then a final sectPr built from the section properties at the last character. The constructor
 * binds _text to the main text.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.DocxUnknownProperties;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.properties.SimpleUnknownDataProperty;

import java.io.IOException;

public class DocxDocumentWriter extends DocxTextWriter {

    public DocxDocumentWriter(IDocxDocumentProvider docx) {
        super(docx, "document".getBytes());
        _text = _docx.getWordDocument().getMainText();
    }

    private void writeSections(OOXMLStreamWriter writer) throws IOException, OOXMLException {
        _paragraphWriter.setDocument(_text);

        int textLength = _text.getTextLength();

        int pos = 0;
        // Splits the text into consecutive runs that share the same section properties. For
        // example, lengths 40 and 60 give ranges 0–40 and 40–100. Before each range is written,
        // the paragraph writer is told where the current section ends.
        while (pos < textLength) {
            int sectionLength = _text.howLongIsElementAt(pos, ElementPropertiesType.sectionProperties);
            _paragraphWriter.setCurrentSectionEnd(pos + sectionLength);

            writeText(writer, pos, pos + sectionLength);

            pos = pos + sectionLength;
        }

        DocxSectPrWriter sectionProps = new DocxSectPrWriter(_docx);
        // The closing sectPr uses the properties at the last character; if none are present there,
        // an AssertionError is raised.
        ElementProperties sectp = _text.getPropertiesAt(textLength - 1, ElementPropertiesType.sectionProperties);
        if (sectp == null) {
            throw new AssertionError();
        }

        sectionProps.setProperties(sectp);
        sectionProps.write(writer);
    }

    @Override
    public void writeContent(OOXMLStreamWriter writer) throws IOException, OOXMLException {
        // Saved background data is replayed only for an imported original. Document property 1
        // must also be a SimpleUnknownDataProperty of the background data type, and it is dumped
        // before body opens.
        if (_docx.hasDocxOriginal()) {
            ElementProperties props = _docx.getWordDocument().getDocumentProperties();
            if (props != null) {
                SimpleUnknownDataProperty prop = (SimpleUnknownDataProperty) props
                        .getProperty(1);
                if (prop != null) {
                    if (prop.getDataType() == DocxUnknownProperties.DOCX_DOCUMENT_BACKGROUND) {
                        _docx.dumpSavedData(writer, prop);
                    }
                }
            }
        }

        final byte[] bodyTag = "body".getBytes();
        writer.startTag(bodyTag);

        writeSections(writer);

        writer.endTag(bodyTag);
    }
}
