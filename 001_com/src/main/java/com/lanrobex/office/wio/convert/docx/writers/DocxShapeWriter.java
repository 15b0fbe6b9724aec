/*
 * Writes a document-model shape as legacy VML markup for a DOCX body, wrapped in a w:pict element
 * when the shape is top level. writeContent sends single shapes to one of several per-kind writers
 * chosen by the numeric shape type, and group shapes to a recursive group writer. The isInGroup
 * flag makes sure only the outermost element opens the picture wrapper. Each per-kind writer
 * follows the same sequence: switch the stream's default namespace to VML, start the element, and
 * let writeCommenData emit attributes and then child elements through the transform, fill, line,
 * geometry and lock property writers. It then closes the element only when hasShapeBody says it
 * was not self-closed. The document provider supplies the drawing ID used in element ids and
 * records which shapetype definitions were already written.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.OOXML.writers.XMLNamespace;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.convert.docx.DocxStrings;
import com.lanrobex.office.wio.convert.docx.FillPropertyWriter;
import com.lanrobex.office.wio.convert.docx.GeometryPropertyWriter;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.convert.docx.LinePropertyWriter;
import com.lanrobex.office.wio.convert.docx.LockPropertyWriter;
import com.lanrobex.office.wio.convert.docx.TransformPropertyWriter;
import com.lanrobex.office.wio.docmodel.geometry.IFillPropertyWriter;
import com.lanrobex.office.wio.docmodel.geometry.IGeometryPropertyWriter;
import com.lanrobex.office.wio.docmodel.geometry.ILinePropertyWriter;
import com.lanrobex.office.wio.docmodel.geometry.ILockPropertyWriter;
import com.lanrobex.office.wio.docmodel.geometry.ITransformPropertyWriter;
import com.lanrobex.office.wio.docmodel.geometry.ShapeTextProperty;
import com.lanrobex.office.wio.docmodel.geometry.resource.ShapetypeResourceLoader;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.word.content.GroupShape;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.SingleShape;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.compat.ArcCompat;

import java.io.IOException;
import java.util.List;

public class DocxShapeWriter extends DocxCommonTagWriter {
	/**
	 * The shape to write. The two-argument constructor leaves it null and writeContent
	 * dereferences it without a check, so only instances built with the three-argument constructor
	 * can be written.
	 */
	private Shape shape;

	DocxShapeWriter(byte[] name, IDocxDocumentProvider docx) {
		super(name, docx);
	}

	public DocxShapeWriter(byte[] name, IDocxDocumentProvider docx, Shape shape) {
		this(name, docx);
		this.shape = shape;
	}

	/**
	 * Adds no wrapper of its own; the output is exactly what writeContent produces.
	 */
	@Override
	public void write(OOXMLStreamWriter streamWriter) throws OOXMLException,
			IOException {
		this.writeContent(streamWriter);
	}

	@Override
	public void writeContent(OOXMLStreamWriter streamWriter) throws IOException,
			OOXMLException {
		// A shape that is neither single nor group produces no output at all.
		if (shape.isSingleShape()) {
			this.writeSingleShape((SingleShape) shape, streamWriter, false);
		} else if (shape.isGroupShape()) {
			// The group writer opens w:pict because isInGroup is false here, but unlike the
			// single-shape writers it neither restores the namespace nor closes pict, so both are
			// done below.
			GroupShape groupShape = (GroupShape)shape;
			this.writeGroupShape(groupShape, streamWriter, false);
 
			// Switching back to the WordprocessingML main namespace under prefix w makes this
			// closing pict tag match the one opened inside writeGroupShape.
			streamWriter.setDefaultNamespace(new XMLNamespace("w","http://schemas.openxmlformats.org/wordprocessingml/2006/main"));
			streamWriter.endTag(DocxStrings.DOCXB_pict);
		}
	}

	private void writeSingleShape(SingleShape singleShape,
			OOXMLStreamWriter streamWriter, boolean isInGroup)
			throws IOException, OOXMLException {
		// The type code picks the VML element: 3 oval, 1 rect, 2 roundrect, 20 line, 75 image, and
		// 0 or 100 a plain shape element with no shapetype. Type 19 becomes an arc element only
		// when isCustom is true; otherwise it falls through, like any other code, to
		// writePresetShape.
		if (singleShape.ShapeType() == 3)
			this.writeEllipseShape(singleShape, streamWriter, isInGroup);
		else if (singleShape.ShapeType() == 1)
			this.writeRectangleShape(singleShape, streamWriter, isInGroup);
		else if (singleShape.ShapeType() == 2)
			this.writeRoundRectangleShape(singleShape, streamWriter, isInGroup);
		else if (singleShape.ShapeType() == 19 && singleShape.isCustom()) {
			this.writeArcShape(singleShape, streamWriter, isInGroup);
		} else if (singleShape.ShapeType() == 20) {
			this.writeLineShape(singleShape, streamWriter, isInGroup);
		} else if (singleShape.ShapeType() == 75) {
			this.writeImageShape(singleShape, streamWriter, isInGroup);
		} else if (singleShape.ShapeType() == 0 || singleShape.ShapeType() == 100) {
			this.writeCustomShape(singleShape, streamWriter, isInGroup);
		} else {
			this.writePresetShape(singleShape, streamWriter, isInGroup);
		}
	}

	private void writeGroupShape(GroupShape groupShape,
			OOXMLStreamWriter streamWriter, boolean isInGroup)
			throws IOException, OOXMLException {
		// Nested groups skip the wrapper, so a tree of groups yields one pict around the outermost
		// group.
		if (!isInGroup) {
			streamWriter.startTag(DocxStrings.DOCXB_pict);
		}

		XMLNamespace vns = new XMLNamespace("v","urn:schemas-microsoft-com:vml");
		streamWriter.setDefaultNamespace(vns);
		streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_group);

		// The id is "_x0000_s" followed by the provider's current drawing ID, so ID 5 gives
		// "_x0000_s5". writeCommenData builds single-shape ids the same way.
		String id = "_x0000_s" + this._docx.getCurrentDrawingID();
		streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_id, id.getBytes());

		// The editas attribute appears only when a grouping type is set and ShapeUtils maps it to
		// a non-null string.
		if(groupShape.getShapeProperty()!=null &&groupShape.getShapeProperty().getShapeGroupingType()!=null){
			String editas = ShapeUtils.shapeGroupingTypeString(groupShape.getShapeProperty().getShapeGroupingType().getValue());
			if (editas != null) {
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_editas,editas.getBytes());
			}
		}
		
		// writeBasic emits attributes, so it must run before endAttributedStartTag. The same
		// writer's writeContent runs after all children.
		ITransformPropertyWriter transformPropertyWriter = new TransformPropertyWriter(
				groupShape, isInGroup, streamWriter, vns);
		transformPropertyWriter.writeBasic();
		streamWriter.endAttributedStartTag();

		ILockPropertyWriter lockPropertyWriter = new LockPropertyWriter(
				groupShape, streamWriter, vns);
		lockPropertyWriter.writeContent();

		// Children are written with isInGroup true so none opens its own pict. Any child that is
		// neither single nor group is skipped, and nesting depth follows the group tree.
		for (Shape childShape : groupShape.getChildren()) {
			if (childShape.isSingleShape()) {
				this.writeSingleShape((SingleShape) childShape, streamWriter,
						true);
			} else if (childShape.isGroupShape()) {
				this.writeGroupShape((GroupShape) childShape, streamWriter,
						true);
			}
		}

		transformPropertyWriter.writeContent();

		// Setting VML again keeps the closing group tag in the same namespace as its start tag,
		// whatever default the children left behind.
		streamWriter.setDefaultNamespace(vns);
		streamWriter.endTag(DocxStrings.DOCXB_vml_group);
	}

	private void writeEllipseShape(SingleShape singleShape,
			OOXMLStreamWriter streamWriter, boolean isInGroup)
			throws IOException, OOXMLException {
		if (!isInGroup) {
			streamWriter.startTag(DocxStrings.DOCXB_pict);
		}

		XMLNamespace vns = new XMLNamespace("v","urn:schemas-microsoft-com:vml");
		// The previous default is saved but restored only for a top-level shape. Inside a group,
		// VML stays the default for later siblings and the group's end tag.
		XMLNamespace oldns = streamWriter.setDefaultNamespace(vns);
		streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_oval);

		writeCommenData(singleShape, streamWriter, vns , isInGroup);

		// This condition must match the one in writeCommenData. When it is false, the
		// element was already self-closed there, and an extra endTag would unbalance the output.
		if (this.hasShapeBody(singleShape)) {
			streamWriter.endTag(DocxStrings.DOCXB_vml_oval);
		}

		// Restoring first puts the closing pict tag back in the namespace that was active when
		// pict was opened.
		if(!isInGroup){
			streamWriter.setDefaultNamespace(oldns);
			streamWriter.endTag(DocxStrings.DOCXB_pict);
		}
	}

	private void writeRectangleShape(SingleShape singleShape,
			OOXMLStreamWriter streamWriter, boolean isInGroup)
			throws IOException, OOXMLException {
		if (!isInGroup) {
			streamWriter.startTag(DocxStrings.DOCXB_pict);
		}

		XMLNamespace vns = new XMLNamespace("v","urn:schemas-microsoft-com:vml");
		XMLNamespace oldns = streamWriter.setDefaultNamespace(vns);
		streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_rect);

		writeCommenData(singleShape, streamWriter, vns , isInGroup);

		// Same pairing with the decision made in writeCommenData as for the oval.
		if (this.hasShapeBody(singleShape)) {
			streamWriter.endTag(DocxStrings.DOCXB_vml_rect);
		}

		if(!isInGroup){
			streamWriter.setDefaultNamespace(oldns);
			streamWriter.endTag(DocxStrings.DOCXB_pict);
		}
	}

	private void writeRoundRectangleShape(SingleShape singleShape,
			OOXMLStreamWriter streamWriter, boolean isInGroup)
			throws IOException, OOXMLException {
		if (!isInGroup) {
			streamWriter.startTag(DocxStrings.DOCXB_pict);
		}

		XMLNamespace vns = new XMLNamespace("v","urn:schemas-microsoft-com:vml");
		XMLNamespace oldns = streamWriter.setDefaultNamespace(vns);
		streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_roundrect);

		writeCommenData(singleShape, streamWriter, vns , isInGroup);

		if (this.hasShapeBody(singleShape)) {
			streamWriter.endTag(DocxStrings.DOCXB_vml_roundrect);
		}

		if(!isInGroup){
			streamWriter.setDefaultNamespace(oldns);
			streamWriter.endTag(DocxStrings.DOCXB_pict);
		}
	}

	private void writeArcShape(SingleShape singleShape,
			OOXMLStreamWriter streamWriter, boolean isInGroup)
			throws IOException, OOXMLException {
		if (!isInGroup) {
			streamWriter.startTag(DocxStrings.DOCXB_pict);
		}

		XMLNamespace vns = new XMLNamespace("v","urn:schemas-microsoft-com:vml");
		XMLNamespace oldns = streamWriter.setDefaultNamespace(vns);
		streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_arc);

		writeCommenData(singleShape, streamWriter, vns , isInGroup);

		if (this.hasShapeBody(singleShape)) {
			streamWriter.endTag(DocxStrings.DOCXB_vml_arc);
		}

		if(!isInGroup){
			streamWriter.setDefaultNamespace(oldns);
			streamWriter.endTag(DocxStrings.DOCXB_pict);
		}
	}

	private void writeLineShape(SingleShape singleShape,
			OOXMLStreamWriter streamWriter, boolean isInGroup)
			throws IOException, OOXMLException {
		if (!isInGroup) {
			streamWriter.startTag(DocxStrings.DOCXB_pict);
		}

		XMLNamespace vns = new XMLNamespace("v","urn:schemas-microsoft-com:vml");
		XMLNamespace oldns = streamWriter.setDefaultNamespace(vns);
		streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_line);

		writeCommenData(singleShape, streamWriter, vns, isInGroup);
		
		if (this.hasShapeBody(singleShape)) {
			streamWriter.endTag(DocxStrings.DOCXB_vml_line);
		}

		if(!isInGroup){
			streamWriter.setDefaultNamespace(oldns);
			streamWriter.endTag(DocxStrings.DOCXB_pict);
		}
	}

	private void writeImageShape(SingleShape singleShape,
			OOXMLStreamWriter streamWriter, boolean isInGroup)
			throws IOException, OOXMLException {
		if (!isInGroup) {
			streamWriter.startTag(DocxStrings.DOCXB_pict);
		}

		XMLNamespace vns = new XMLNamespace("v","urn:schemas-microsoft-com:vml");
		XMLNamespace oldns = streamWriter.setDefaultNamespace(vns);
		streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_image);

		writeCommenData(singleShape, streamWriter, vns, isInGroup);
		
		if (this.hasShapeBody(singleShape)) {
			streamWriter.endTag(DocxStrings.DOCXB_vml_image);
		}

		if(!isInGroup){
			streamWriter.setDefaultNamespace(oldns);
			streamWriter.endTag(DocxStrings.DOCXB_pict);
		}
	}

	private void writePresetShape(SingleShape singleShape,
			OOXMLStreamWriter streamWriter, boolean isInGroup)
			throws IOException, OOXMLException {
		if (!isInGroup) {
			streamWriter.startTag(DocxStrings.DOCXB_pict);
		}

		XMLNamespace vns = new XMLNamespace("v","urn:schemas-microsoft-com:vml");
		XMLNamespace oldns = streamWriter.setDefaultNamespace(vns);

		// The boxed Short is unboxed for each numeric comparison below.
		Short shapeType = singleShape.ShapeType();
		
		// each shapetype definition is written only once per document
		if (shapeType != 0&&shapeType != 100) {
			// For type 5 the id is "_x0000_t5"; the provider's list is shared across the whole
			// document.
			String id = "_x0000_t" + shapeType;
			List<String> shapetypeIdList = this._docx.getShapetypeIdList();
			if (shapetypeIdList.isEmpty()
					|| !shapetypeIdList.contains(id)) {
				// The id is recorded before loading. If the loader returns null for this type, no
				// definition is written and later shapes of the same type do not try again.
				this._docx.addShapetypeId(id);
				// The definition bytes go raw into the stream before the shape's start tag, as a
				// sibling in the current parent.
				byte[] shapeTypeData = ShapetypeResourceLoader.load(shapeType);
				if (shapeTypeData != null)
					streamWriter.write(shapeTypeData);
			}
		}

		streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_shape);

		writeCommenData(singleShape, streamWriter, vns, isInGroup);
		
		if (this.hasShapeBody(singleShape)) {
			streamWriter.endTag(DocxStrings.DOCXB_vml_shape);
		}

		if (!isInGroup) {
			streamWriter.setDefaultNamespace(oldns);
			streamWriter.endTag(DocxStrings.DOCXB_pict);
		}
	}

	private void writeCustomShape(SingleShape singleShape,
			OOXMLStreamWriter streamWriter, boolean isInGroup)
			throws IOException, OOXMLException {
		if (!isInGroup) {
			streamWriter.startTag(DocxStrings.DOCXB_pict);
		}

		XMLNamespace vns = new XMLNamespace("v","urn:schemas-microsoft-com:vml");
		XMLNamespace oldns = streamWriter.setDefaultNamespace(vns);
		// Types 0 and 100 get no shapetype definition. hasShapeBody always keeps their element
		// open, and writeOtherTag adds a path child with arrowok.
		streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_shape);

		writeCommenData(singleShape, streamWriter,vns, isInGroup);

		if (this.hasShapeBody(singleShape)) {
			streamWriter.endTag(DocxStrings.DOCXB_vml_shape);
		}

		if (!isInGroup) {
			streamWriter.setDefaultNamespace(oldns);
			streamWriter.endTag(DocxStrings.DOCXB_pict);
		}
	}

	/**
	 * Works in two phases: the id, the transform, fill and line basics, and the geometry output
	 * are attributes and must precede the end of the start tag. Text, fill and line children,
	 * locks, the path and transform content are child elements written after it. Moving a
	 * writeBasic call below the tag end would place attributes inside element content.
	 */
	private void writeCommenData(SingleShape singleShape,
			OOXMLStreamWriter streamWriter,XMLNamespace vns ,boolean isInGroup) throws IOException, OOXMLException {
		String id = "_x0000_s" + this._docx.getCurrentDrawingID();
		streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_id, id.getBytes());

		ITransformPropertyWriter transformPropertyWriter = new TransformPropertyWriter(
				singleShape, isInGroup, streamWriter, vns);
		transformPropertyWriter.writeBasic();

		IFillPropertyWriter fillPropertyWriter = new FillPropertyWriter(
				singleShape, streamWriter,vns, this._docx);
		fillPropertyWriter.writeBasic();

		ILinePropertyWriter linePropertyWriter = new LinePropertyWriter(
				singleShape, streamWriter, _docx, vns);
		linePropertyWriter.writeBasic();

		IGeometryPropertyWriter geometryPropertyWriter = new GeometryPropertyWriter(
				singleShape, isInGroup, streamWriter);
		geometryPropertyWriter.writeContent();

		// The element keeps a body when fill, outline, protection, text, a path or a wrap is
		// present. Otherwise it is self-closed.
		if (this.hasShapeBody(singleShape)) {
			streamWriter.endAttributedStartTag();
		} else
			streamWriter.endAttributesOnlyTag();

		// Children come in a fixed order: textbox, fill and line elements, lock, path, then
		// transform content.
		this.writeShapeText(singleShape, streamWriter, vns);
		
		fillPropertyWriter.writeContent();
		
		linePropertyWriter.writeContent();

		ILockPropertyWriter lockPropertyWriter = new LockPropertyWriter(
				singleShape, streamWriter, vns);
		lockPropertyWriter.writeContent();

		this.writeOtherTag(singleShape, streamWriter);

		transformPropertyWriter.writeContent();
	}

	private void writeShapeText(Shape shape, OOXMLStreamWriter streamWriter, XMLNamespace vns)
			throws IOException, OOXMLException {

		// Shapes without text write nothing here, and the namespace is left untouched.
		if (shape.hasShapeText()) {
			XMLNamespace oldns = streamWriter.setDefaultNamespace(vns);
			streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_textbox);

			ShapeTextProperty shapeText = shape.getShapeText();

			// margins equal to 72 are left empty in the inset list
			String inset = "";
			// Each margin not equal to 72 becomes getValue(3) times 10 over 360000, rounded by
			// formatInset and suffixed "mm". For example, 91440 gives 2.54, written as "2.5mm,".
			WidthProperty leftMargin = shapeText.getLeftMargin();
			if (72 != leftMargin.getValue())
				inset += this.formatInset(leftMargin.getValue(3) * 10.0/360000.0) + "mm" + ",";
			else
				inset += ",";

			WidthProperty topMargin = shapeText.getTopMargin();
			if (72 != topMargin.getValue()) 
				inset += this.formatInset(topMargin.getValue(3) * 10.0/360000.0) + "mm" + ",";
			else
				inset += ",";

			WidthProperty rightMargin = shapeText.getRightMargin();
			if (72 != rightMargin.getValue()) 
				inset += this.formatInset(rightMargin.getValue(3) * 10.0/360000.0) + "mm" + ",";
			else
				inset += ",";

			WidthProperty bottomMargin = shapeText.getBottomMargin();
			if (72 != bottomMargin.getValue())
				inset += this.formatInset(bottomMargin.getValue(3) * 10.0/360000.0) + "mm" + ",";
			else
				inset += ",";
			
			// Trailing empty slots are trimmed, at most three commas. With only the top margin
			// set, ",2.5mm,,," loses three to become ",2.5mm". With all four set, "a,b,c,d," loses
			// one. When every margin is 72 the list stays ",,,,".
			if(!",,,,".equals(inset)){
				if(inset.endsWith(",,,"))
					inset = inset.substring(0,inset.length()-3);
				else if(inset.endsWith(",,"))
					inset = inset.substring(0,inset.length()-2);
				else if(inset.endsWith(","))
					inset = inset.substring(0,inset.length()-1);
			}

			// With a non-empty list the textbox gets an inset attribute and an open start tag; the
			// text content follows in both branches.
			if (inset != null && inset.length() > 0) {
				streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_inset, inset.getBytes());
				streamWriter.endAttributedStartTag();
			} else {
				streamWriter.endAttributesOnlyTag();
			}

			// The textbox body is written by ShapeTextExporter between the start and end tags. The
			// saved namespace is restored only after the end tag, so the end tag matches the VML
			// start tag.
			ShapeTextExporter shapeTextExporter = new ShapeTextExporter(this._docx, shape);
			shapeTextExporter.write(streamWriter);
			streamWriter.endTag(DocxStrings.DOCXB_vml_textbox);
			streamWriter.setDefaultNamespace(oldns);
		}
	}

	/**
	 * Rounds to one decimal place by scaling by ten, rounding to the nearest long and scaling
	 * back: 2.54 becomes 25.4, rounds to 25 and returns 2.5. The result is a double, so a whole
	 * value prints as "3.0".
	 */
	private double formatInset(double insetValue) {
		long value = Math.round(insetValue * 10);
		double result = value / (double) 10;
		return result;
	}

	/**
	 * Called twice per shape: once in writeCommenData to choose an open or self-closed start tag,
	 * and once by the per-kind writer to decide on an end tag. Both calls must give the same
	 * answer for the output to stay balanced. Types 0 and 100, and type 19 with a geometry, always
	 * count as having a body, matching the cases where writeOtherTag can add a path child.
	 */
	private boolean hasShapeBody(SingleShape singleShape) {
		short type = singleShape.ShapeType();
		return singleShape.getShapeFill() != null
				|| singleShape.getShapeOutline() != null
				|| singleShape.getShapeProtection() != null
				|| singleShape.hasShapeText()
				|| (singleShape.getShapeTransform() != null && singleShape.HasAroundType())
				|| type == 0 || type == 100
				|| (type == 19 && singleShape.getGeometry() != null);
	}

	/**
	 * For types 0 and 100 it writes a self-closed path with arrowok "t". For type 19 whose
	 * geometry is an ArcCompat it writes a self-closed path with connection points. All other
	 * types, and type 19 with other geometry, write nothing.
	 */
	private void writeOtherTag(Shape shape,
			OOXMLStreamWriter streamWriter) throws IOException {
		short shapeType = shape.ShapeType();
		if (shapeType != 0 && 100 != shapeType) {
			
			if(19 == shapeType&&shape.getGeometry()!=null){
				Class<ArcCompat> c = ArcCompat.class;
				Geometry geometry = shape.getGeometry();
				
				if(c.isInstance(geometry)){
					ArcCompat arcCompat = (ArcCompat)geometry;
					
					streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_path);
					
					// Three points are built from rounded fields as x5,x6;x7,x8;x1,x2. Field
					// values 10.4, 0, 0, 9.6, 5.5, 5 give "10,0;0,10;6,5".
					String connectlocs = Math.round(arcCompat.wr1_x5)+","+Math.round(arcCompat.wr1_x6)+";"+
							Math.round(arcCompat.wr1_x7)+","+Math.round(arcCompat.wr1_x8)+";"+
							Math.round(arcCompat.l_x1)+","+Math.round(arcCompat.l_x2);
					
					// The "o" prefix is given explicitly, so this attribute carries that prefix
					// while the default namespace stays VML.
					streamWriter.writeAttribute("o".getBytes(), DocxStrings.DOCXB_vml_connectlocs, connectlocs.getBytes());
					streamWriter.endAttributesOnlyTag();
				}
			}
		} else {
			streamWriter.startAttributedTag(DocxStrings.DOCXB_vml_path);
			streamWriter.writeAttribute(null, DocxStrings.DOCXB_vml_arrowok, "t".getBytes());
			streamWriter.endAttributesOnlyTag();
		}
	}
}
