/*
 * Writes a shape's LockProperty as a single attribute-only lock element in the VML office
 * namespace. Each flag that is true becomes an attribute with the value "t", and a false flag is
 * written by leaving its attribute out. writeContent makes the office namespace the default,
 * writes the element, and then restores the VML namespace given at construction. Position and
 * rotation locks are left out for inline document shapes.
 */
package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.OOXML.writers.XMLNamespace;
import com.lanrobex.office.wio.docmodel.geometry.ILockPropertyWriter;
import com.lanrobex.office.wio.docmodel.geometry.LockProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapePropertyType;
import com.lanrobex.office.word.content.Shape;

import java.io.IOException;

public class LockPropertyWriter implements ILockPropertyWriter {

	OOXMLStreamWriter streamWriter;
	XMLNamespace vns;
	Shape shape;
	
	public LockPropertyWriter(Shape shape, OOXMLStreamWriter streamWriter, XMLNamespace vns) {
		this.shape = shape;
		this.streamWriter = streamWriter;
		this.vns = vns;
	}
	
	@Override
	public void writeContent() throws IOException {
		// Order matters: the office namespace must be the default before startAttributedTag so the
		// element takes the o prefix, and vns is set back only after the element is closed.
		if (shape.getShapeProtection() != null) {
			streamWriter.setDefaultNamespace((new XMLNamespace("o", "urn:schemas-microsoft-com:office:office")));
			writeLockProperty(shape, streamWriter);
			streamWriter.setDefaultNamespace(vns);
		}
	}

	private void writeLockProperty(Shape shape, OOXMLStreamWriter streamWriter) throws IOException
	{
		// Attributes can be added only between startAttributedTag and endAttributesOnlyTag, so
		// every flag check below runs before the element is closed.
		streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_lock);
		
		LockProperty lock = shape.getShapeProtection();
		// Each getter has to return a non-null BooleanProperty here, because getBooleanValue is
		// called on it without a check.
		String tmp = "t";
		if (lock.getLockAdjustHandles().getBooleanValue()) {
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_adjusthandles, tmp.getBytes());
		}
		
		if (lock.getLockAspectRatio().getBooleanValue()) {
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_aspectratio, tmp.getBytes());
		}
		
		if (lock.getLockCropping().getBooleanValue()) {
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_cropping, tmp.getBytes());
		}
		
		if (lock.getLockGrouping().getBooleanValue()) {
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_grouping, tmp.getBytes());
		}
		
		if (lock.getLockPosition().getBooleanValue()) {
			// A DocShape gets the position attribute unless it has an around type equal to Inline,
			// so a DocShape with no around type still gets it; every other shape type always does.
			if(ShapePropertyType.DocShape != shape.ShapePropertyType())
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_position, tmp.getBytes());
			else
			{
				boolean bInline = false;
				if(shape.HasAroundType()) {
					if(ShapeAroundType.Inline == shape.AroundType())
						bInline = true;
				}
				if(!bInline)
						streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_position, tmp.getBytes());
			}
		}
		
		// Uses the same inline rule as position above.
		if (lock.getLockRotation().getBooleanValue()) {
			if(ShapePropertyType.DocShape != shape.ShapePropertyType())
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_rotation, tmp.getBytes());
			else
			{
				boolean bInline = false;
				if(shape.HasAroundType()) {
					if(ShapeAroundType.Inline == shape.AroundType())
						bInline = true;
				}
				if(!bInline)
						streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_rotation, tmp.getBytes());
			}
		}
		
		if (lock.getLockSelection().getBooleanValue()) {
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_selection, tmp.getBytes());
		}
		
		if (lock.getLockShapeType().getBooleanValue()) {
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_shapetype, tmp.getBytes());
		}
		
		if (lock.getLockText().getBooleanValue()) {
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_text, tmp.getBytes());
		}
		
		if (lock.getLockUnGrouping().getBooleanValue()) {
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_ungrouping, tmp.getBytes());
		}
		
		if (lock.getLockVerticies().getBooleanValue()) {
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_verticies, tmp.getBytes());
		}
		
		streamWriter.endAttributesOnlyTag();
	}
}
