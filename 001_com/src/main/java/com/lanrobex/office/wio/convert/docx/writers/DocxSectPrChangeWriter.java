/*
 * Writes the tracked-change element for section properties (sectPrChange). setProperties stores
 * the changed properties along with an optional author and date. writeAttributes writes id, author
 * and date and advances the shared counter DocxIdWrite.id. writeContent unwraps the container at
 * key 1808 and passes its inner properties to DocxStreamWriter.writeSectionProperties. Both
 * methods do nothing while no properties are set.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.DocxStrings;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;

import java.io.IOException;

public class DocxSectPrChangeWriter extends DocxCommonTagWriter {
    protected ElementProperties sectPrChange;
    StringProperty author;
    StringProperty date;

    public DocxSectPrChangeWriter(IDocxDocumentProvider docx) {
        super("sectPrChange".getBytes(), docx);
    }

    /**
     * Stores the references unchanged. Author and date may be null, and writeAttributes then omits
     * those attributes.
     */
    public void setProperties(ElementProperties elementProperties, StringProperty author, StringProperty date) {
        this.author = author;
        this.date = date;
        sectPrChange = elementProperties;
    }

    @Override
    public void writeContent(OOXMLStreamWriter writer) throws IOException, OOXMLException {
        if (sectPrChange != null) {
            // Key 1808 must hold a ContainerProperty; a missing entry would make containerProperty
            // null and getProperties throw.
            Property property = sectPrChange.getProperty(1808);
            ContainerProperty containerProperty = (ContainerProperty) property;
            ElementProperties sectPrElementProperties = containerProperty.getProperties();
            ((DocxStreamWriter) writer).writeSectionProperties(sectPrElementProperties);
        }
    }

    @Override
    public void writeAttributes(OOXMLStreamWriter writer) throws IOException {
        // id is always written for a change; author and date are written only when they are set.
        if (sectPrChange != null) {
            // The id comes from a static counter shared across writers. The increment after
            // writing gives the next change a new value; for example, this change writes 5 and the
            // next one writes 6.
            writer.writeIntAttribute(DocxStrings.DOCXB_id, DocxIdWrite.id);
            if (author != null) {
                writer.writeAttribute(DocxStrings.DOCXB_author, author.getValue());
            }
            if (date != null) {
                writer.writeAttribute(DocxStrings.DOCXB_date, date.getValue());
            }
            DocxIdWrite.id++;
        }
    }

}
