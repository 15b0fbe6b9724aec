/*
 * Builds the drawing record tree for one shape of a Word document. convert dispatches on single
 * versus group shape, and group shapes recurse over their children, marking each one as a child.
 * For every shape, writeSpContainer runs a chain of property writers that fill shared OPT,
 * tertiary OPT, anchor and group records, then appends the non-empty ones to the container in a
 * fixed order. The character position and DrawingWriter given at construction are shared by every
 * shape converted, nested children included.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtChildAnchor;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSp;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSpgr;
import com.lanrobex.office.drawing.oliveart.record.OliveArtTertiaryOPT;
import com.lanrobex.office.wio.convert.doc.drawing.OliveArtClientAnchorWord;
import com.lanrobex.office.wio.convert.doc.drawing.OliveArtClientDataWord;
import com.lanrobex.office.wio.convert.doc.drawing.OliveArtClientTextBoxWord;
import com.lanrobex.office.wio.docmodel.geometry.ShapeTextProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.word.content.GroupShape;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.SingleShape;

import java.io.IOException;

public class DocShapeWriter {

	private Shape shape;
	/**
	 * Character position handed to TransformPropertyWriter for every shape this writer converts,
	 * children included.
	 */
	private int cpIndex;
	/**
	 * Supplies line and fill resources, and the text-box character index looked up by shape ID.
	 */
	private DrawingWriter drawingWriter;

	public DocShapeWriter(final Shape shape, final int cpIndex,
			final DrawingWriter drawingWriter) {
		this.shape = shape;
		this.cpIndex = cpIndex;
		this.drawingWriter = drawingWriter;
	}

	public OliveArtContainer convert() throws IOException {
		return convertShape(shape);
	}

	/**
	 * Returns null when the shape is neither single nor group, so callers must handle a missing
	 * container.
	 */
	public OliveArtContainer convertShape(Shape shape) throws IOException {
		return shape.isSingleShape() ? convertSingleShape((SingleShape) shape,
				false) : (shape.isGroupShape() ? convertGroupShape(
				(GroupShape) shape, false) : null);
	}

	/**
	 * isChild is true only when called for a member of a group, and it sets the child flag on the
	 * shape record.
	 */
	public OliveArtContainer convertSingleShape(final SingleShape shape,
			boolean isChild) throws IOException {
		// shape container record
		final OliveArtContainer spContainer = new OliveArtContainer(
				(short) -4092);
		writeSpContainer(spContainer, shape, isChild);
		return spContainer;
	}

	/**
	 * The result holds the group's own shape container first, then one container per child in
	 * child order; nested groups recurse with isChild true, and children of neither kind are
	 * skipped.
	 */
	public OliveArtContainer convertGroupShape(final GroupShape shape,
			boolean isChild) throws IOException {
		// group container record
		final OliveArtContainer spgrContainer = new OliveArtContainer(
				(short) -4093);
		// Write the group shape's own shape record first
		final OliveArtContainer firstSpContainer = new OliveArtContainer(
				(short) -4092);
		writeSpContainer(firstSpContainer, shape, isChild);
		spgrContainer.addChildRecord(firstSpContainer);

		for (final Shape childShape : shape.getChildren()) {
			if (childShape.isSingleShape()) {
				final OliveArtContainer single = convertSingleShape(
						(SingleShape) childShape, true);
				spgrContainer.addChildRecord(single);
			} else if (childShape.isGroupShape()) {
				final OliveArtContainer group = convertGroupShape(
						(GroupShape) childShape, true);
				spgrContainer.addChildRecord(group);
			}
		}
		return spgrContainer;
	}

	private void writeSpContainer(OliveArtContainer spContainer, Shape shape,
			boolean isChild) throws IOException {
		// Only a container made with the shape-container type is filled; any other container is
		// left empty.
		if (spContainer.getType() == -4092) {
			short shapeType = shape.ShapeType();
			// Type 100, or type 19 on a custom shape, is written as type 0, which also leaves the
			// has-shape-type flag unset in createSp.
			if (100 == shapeType || 
					(19 == shapeType && shape.isCustom())) {
				shapeType = 0;
			}

			final OliveArtSp sp = createSp(shape, shapeType, isChild);
			final OliveArtOPT opt = new OliveArtOPT();
			final OliveArtTertiaryOPT tertiaryOPT = new OliveArtTertiaryOPT();
			final OliveArtChildAnchor childAnchor = new OliveArtChildAnchor();
			final OliveArtClientAnchorWord clientAnchor = new OliveArtClientAnchorWord();
			final OliveArtClientDataWord clientData = new OliveArtClientDataWord();
			final OliveArtClientTextBoxWord clientTextBoxWord = new OliveArtClientTextBoxWord();

			// convert and write property
			new LockPropertyWriter(shape, opt).writeContent();

			// Every writer adds to the same opt, so one record collects lock, line, fill,
			// transform, wrap, geometry and text properties.
			new LinePropertyWriter(shape, opt, drawingWriter).writeContent();

			new FillPropertyWriter(shape, opt, tertiaryOPT, drawingWriter)
					.writeContent();

			// The group record is always filled by the transform writer but is only stored for
			// group shapes, where it is placed before the shape record.
			OliveArtSpgr spgr = new OliveArtSpgr();
			// Fills the shape, client anchor, child anchor and group records in one pass; which
			// anchor is kept is decided later by HasAroundType.
			new TransformPropertyWriter(spgr, sp, opt, tertiaryOPT,
					clientAnchor, childAnchor, shape, cpIndex).writeContent();

			new WrapPropertyWriter(shape, opt, tertiaryOPT).writeContent();

			new GeometryPropertyWriter(shape, opt).writeContent();

			// Adds text margins and the text-box link to opt before the sort below, so they end up
			// in property-id order with the rest.
			if (shape.hasShapeText())
				writeShapeText(shape, opt, clientTextBoxWord);

			// write the structured data
			if (shape.isGroupShape()) {
				spContainer.addChildRecord(spgr);
			}
			spContainer.addChildRecord(sp);
			// An OPT record with no properties is left out entirely; sorting and updateInstance
			// run just before it is stored, so the record reflects its final property list.
			if (!opt.getOliveArtProperties().isEmpty()) {
				opt.sortProperties();
				opt.updateInstance();
				spContainer.addChildRecord(opt);
			}

			if (!tertiaryOPT.getOliveArtProperties().isEmpty()) {
				tertiaryOPT.sortProperties();
				tertiaryOPT.updateInstance();
				spContainer.addChildRecord(tertiaryOPT);
			}

			// Exactly one anchor record is stored: the client anchor when HasAroundType is true,
			// otherwise the child anchor.
			if (shape.HasAroundType()) {
				spContainer.addChildRecord(clientAnchor);
			} else {
				spContainer.addChildRecord(childAnchor);
			}
			// The client data record is appended for every shape, whatever its kind.
			spContainer.addChildRecord(clientData);
			if (shape.hasShapeText()) {
				spContainer.addChildRecord(clientTextBoxWord);
			}
		}
	}

	private void writeShapeText(Shape shape, OliveArtOPT opt,
			OliveArtClientTextBoxWord clientTextBoxWord) {
		// Nothing is written unless both the text property and its text-box content exist.
		if (shape.getShapeText() != null
				&& shape.getShapeText().getTxbxContent() != null) {
			final ShapeTextProperty shapeText = shape.getShapeText();
			// margins are only written when they differ from the defaults
			WidthProperty topMargin = shapeText.getTopMargin();
			// Each margin is written only when its raw value differs from the default compared
			// here, 72 for top and bottom and 144 for left and right; the stored value is
			// getValue(3) rounded to an int.
			if (72L != topMargin.getValue()) {
				int topMarginValue = (int) Math.round(topMargin
						.getValue(3));
				opt.addOliveArtProperty(new OliveArtSimpleProperty(
						(short) 130,
						false, false, topMarginValue));
			}
			WidthProperty bottomMargin = shapeText.getBottomMargin();
			if (72L != bottomMargin
					.getValue()) {
				int bottomMarginValue = (int) Math.round(bottomMargin
						.getValue(3));
				opt.addOliveArtProperty(new OliveArtSimpleProperty(
						(short) 132,
						false, false, bottomMarginValue));
			}
			WidthProperty leftMargin = shapeText.getLeftMargin();
			if (144L != leftMargin
					.getValue()) {
				int leftMarginValue = (int) Math.round(leftMargin
						.getValue(3));
				opt.addOliveArtProperty(new OliveArtSimpleProperty(
						(short) 129,
						false, false, leftMarginValue));
			}
			WidthProperty rightMargin = shapeText.getRightMargin();
			if (144L != rightMargin
					.getValue()) {
				int rightMarginValue = (int) Math.round(rightMargin
						.getValue(3));
				opt.addOliveArtProperty(new OliveArtSimpleProperty(
						(short) 131,
						false, false, rightMarginValue));
			}

			// link the shape to its text box story
			Integer shapeID = DocShapeUtils.getShapeID(shape.ShapeID());
			// The shape ID is mapped through DocShapeUtils the same way createSp maps it, so the
			// lookup uses the ID written on the shape record.
			final Integer shapeTxbxCPIndex = drawingWriter
					.getShapeTxbxCPIndex(shapeID);
			// If no text-box index is known for this shape, neither the link property nor the
			// client text box value is set.
			if (shapeTxbxCPIndex != null) {
				// The story index goes into the upper 16 bits, one-based: index 2 gives (2 + 1) *
				// 65536 = 196608, set on the client text box record and stored as property 128.
				int clientTextbox = (shapeTxbxCPIndex.intValue() + 1) * 65536;
				clientTextBoxWord.setClientTextbox(clientTextbox);
				opt.addOliveArtProperty(new OliveArtSimpleProperty(
						(short) 128,
						false, false, clientTextbox));
			}

		}
	}


	/**
	 * The anchor flag is always set; the child, group and has-shape-type flags follow isChild, the
	 * shape kind and a non-zero shapeType.
	 */
	private OliveArtSp createSp(Shape shape, short shapeType,
			boolean isChild) {
		final OliveArtSp sp = new OliveArtSp(shapeType);
		sp.setShapeId(DocShapeUtils.getShapeID(shape.ShapeID()));
		sp.setHaveAnchorFlag(true);

		if (isChild) {
			sp.setChildFlag(true);
		}

		if (shape.isGroupShape()) {
			sp.setGroupFlag(true);
		}

		if (shapeType != 0) {
			sp.setHasShapeTypeFlag(true);
		}
		return sp;
	}


}
