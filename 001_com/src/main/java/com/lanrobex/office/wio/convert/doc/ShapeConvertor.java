/*
 * Turns a drawing container record tree into the word shape model, starting from the container and
 * anchor given to the constructor. convert() dispatches on the container type: a single shape
 * becomes a SingleShape, while a group becomes a GroupShape whose own properties come from its
 * first shape container and whose other children are converted recursively. Each shape record is
 * turned into a ShapeProperty by a builder that gathers lock, transform, outline, fill, geometry
 * and text-box settings from the record's option tables. The shared DocImporter receives every
 * shape id and supplies the image lists, loader and text-box content.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecord;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSp;
import com.lanrobex.office.drawing.oliveart.record.OliveArtTertiaryOPT;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.convert.doc.drawing.OliveArtClientTextBoxWord;
import com.lanrobex.office.wio.convert.doc.model.SPA;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.IGeometryPropertyFactory;
import com.lanrobex.office.wio.docmodel.geometry.IShapeConvertor;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.geometry.LockProperty;
import com.lanrobex.office.wio.docmodel.geometry.ShapeProperty;
import com.lanrobex.office.wio.docmodel.geometry.ShapeTextProperty;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeGroupingType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapePropertyType;
import com.lanrobex.office.wio.docmodel.impl.IndexedTextDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.word.content.GroupShape;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.SingleShape;
import com.lanrobex.office.word.geometry.property.GeometryProperty;
import com.lanrobex.office.word.geometry.property.PresetGeometryProperty;

import java.io.IOException;
import java.util.Iterator;

public class ShapeConvertor implements IShapeConvertor {

	/**
	 * Root record and anchor handed over at construction; the anchor is applied only to the
	 * top-level shape, since nested children are converted with a null anchor.
	 */
	private OliveArtContainer container;
	private SPA spa;	
	private DocImporter docImporter;
	public ShapeConvertor(OliveArtContainer container,SPA spa,DocImporter docImporter){
		this.container = container;
		this.spa = spa;
		this.docImporter=docImporter;
	}
	@Override
	public Shape convert() throws IOException {
		return convert(container,spa);
	}
	
	/**
	 * Any other container type falls through both branches and yields null.
	 */
	private Shape convert(OliveArtContainer container,SPA spa) throws IOException {
		Shape shape = null;
		// -4093: group shape container, -4092: single shape container
		if (-4093 == container.getType()) {
			GroupShape groupShape = convertGroupShape(container,spa);
			shape = groupShape;
		} else if (-4092 == container.getType()) {
			shape = convertSingleShape(container,spa);
		}
		return shape;
	}
	
	private SingleShape convertSingleShape(OliveArtContainer spContainer,SPA spa) throws IOException {
		boolean isGroupShape = false;
		ShapeProperty shapeProperty = convertProperty(spContainer,spa,isGroupShape);
		// A null property means the container held no shape record, so no shape is produced.
		return (shapeProperty != null) ? new SingleShape(shapeProperty) : null;
	}
	
	private GroupShape convertGroupShape(OliveArtContainer spgrContainer,SPA spa) throws IOException {
		// The group's own geometry, transform and grouping type are read from this first shape
		// container, not from the group container itself.
		OliveArtContainer firstSpContainer = spgrContainer.getFirstSpContainerFromSpgrContainer();
		boolean isGroupShape = true;
		ShapeProperty groupShapeProperty = convertProperty(firstSpContainer,spa,isGroupShape);
		if (groupShapeProperty != null) {
			GroupShape shape = new GroupShape(groupShapeProperty);
			Iterator<OliveArtRecord> iter = spgrContainer.getChildIterator();
			// The first child is skipped because its shape record already supplied the group's own
			// properties above.
			iter.next();
			while (iter.hasNext()) {
				OliveArtRecord record = iter.next();
				if (-4092 == record.getType()) {
					OliveArtContainer childSpContainer = (OliveArtContainer)record;
					// Children get a null anchor, so their transform is built only from their own
					// records.
					SingleShape childSingleShape = convertSingleShape(childSpContainer,null);
					if (childSingleShape != null) {
						shape.addShape(childSingleShape);
					}
				} else if(-4093 == record.getType()){
					OliveArtContainer childSpgrContainer = (OliveArtContainer)record;
					// Nested groups recurse through the same path, so arbitrarily deep group trees
					// are flattened into GroupShape children in record order.
					GroupShape childGroupShape = convertGroupShape(childSpgrContainer,null);
					if (childGroupShape != null) {
						shape.addShape(childGroupShape);
					}
				}
			}
			return shape;
		} else {
			return null;
		}
	}
	
	private ShapeProperty convertProperty(OliveArtContainer spContainer,SPA spa,boolean isGroupShape) throws IOException {
		// Returns null when the container is null or is not a single shape container, which
		// happens when a group has no first shape container.
		if (spContainer != null && -4092 == spContainer.getType()) {
			ShapeProperty.Builder builder = getShapePropertyBuilder(spContainer,spa,isGroupShape);
			if (builder != null) {
				return builder.build();
			}
		} 
		return null;
	}
	
	private ShapeProperty.Builder getShapePropertyBuilder(OliveArtContainer spContainer,SPA spa,boolean isGroupShape) throws IOException {
		// Without a shape record the builder stays null and the caller produces no shape.
		OliveArtSp sp = spContainer.getSpFromSpContainer();
		ShapeProperty.Builder builder = null;
		if (sp != null) {
			builder = new ShapeProperty.Builder();
			builder.setShapePropertyType(EnumProperty.create(ShapePropertyType.DocShape));
			int shapeId = sp.getShapeId();
			// Called for every converted shape, including a group's own record, so the importer
			// tracks the ids already in use.
			docImporter.updateLastDrawingID(shapeId);
			short shapeType = sp.getShapeType();
			String shapeName = sp.getShapeName();		
			builder.setShapeId(new StringProperty(String.valueOf(shapeId)));
			builder.setShapeType(IntProperty.create(shapeType));
			builder.setShapeName(new StringProperty(shapeName));
			
			OliveArtOPT opt = spContainer.getOPTfromSpContainer();
			OliveArtTertiaryOPT tertiaryOPT = spContainer.getTertiaryOPTfromSpContainer();
			// Each factory may return null, and only non-null results are set, leaving the
			// builder's defaults otherwise.
			LockProperty lockProperty = new LockPropertyFactory(opt).getLockProperty();
			if (lockProperty != null) {
				builder.setShapeProtection(lockProperty);
			}
			TransformProperty transform = new TransformPropertyFactory(spContainer,spa,isGroupShape).getTransformProperty();
			if (transform != null) {
				builder.setShapeTransform(transform);
			}
			// A group's own record with shape type 0 gets only grouping type and default geometry;
			// it gets no outline, fill or text. A group record with any other type takes the else
			// branch like a single shape.
			if (shapeType == 0 && isGroupShape) {
				EnumProperty<ShapeGroupingType> shapeGroupingType = getShapeGroupingType(tertiaryOPT);
				if (shapeGroupingType != null) {
					builder.setShapeGroupingType(shapeGroupingType);
				}
				// group shapes get the default preset geometry
				builder.setShapeGeometry(PresetGeometryProperty.createDefault());
			} else {
				LineProperty shapeOutline = new LinePropertyFactory(opt,shapeType,docImporter).getLineProperty();
				if (shapeOutline != null) {
					builder.setShapeOutline(shapeOutline);
				}
				FillProperty shapeFill = new FillPropertyFactory(spContainer,false,docImporter.bseList,docImporter._imgLoaderWordDocument,docImporter.getLoader()).getFillProperty();
				if (shapeFill != null) {
					builder.setShapeFill(shapeFill);
				}
				// Zero width and height are used for the geometry when no transform could be
				// built.
				WidthProperty widthProp = WidthProperty.create(2,0L);
				WidthProperty heightProp = WidthProperty.create(2,0L);
				if (transform != null) {
					widthProp = transform.getWidth();
					heightProp = transform.getHeight();
				}
				IGeometryPropertyFactory geometryPropertyFactory;

                // shape types 0 and 100 are built from their own geometry, the rest are presets
                if(shapeType != 0 && shapeType != 100) {
                    geometryPropertyFactory = new GeometryPropertyFactory(opt, shapeType, shapeName, widthProp, heightProp);
                }else {
                    // Default line width passed to the geometry factory when no outline property
                    // exists.
                    WidthProperty lineWidthProp = WidthProperty.create(3,9525L);
                    if (shapeOutline != null) {
                        lineWidthProp = shapeOutline.getWidth();
                    }
                    geometryPropertyFactory = new GeometryPropertyFactory(opt, shapeType, widthProp, heightProp, lineWidthProp,docImporter);
                }
				// If the geometry factory returns null, no geometry is set for this shape.
				GeometryProperty geometryProperty = geometryPropertyFactory.getGeometryProperty();
				if (geometryProperty != null) {
					builder.setShapeGeometry(geometryProperty);
				}
				ShapeTextProperty shapeText = getShapeText(spContainer);
				if (shapeText != null) {
					builder.setShapeText(shapeText);
				}
			}
		}
		return builder;
	}
	
	private ShapeTextProperty getShapeText(OliveArtContainer spContainer) {
		ShapeTextProperty property = null;
		// Shapes without a client text box record get no text property at all.
		if (spContainer.getClientTextboxFromSpContainer() != null) {
			ShapeTextProperty.Builder builder = new ShapeTextProperty.Builder(); 
			OliveArtClientTextBoxWord clientTextBoxWord = (OliveArtClientTextBoxWord)spContainer.getClientTextboxFromSpContainer();
			// the upper 16 bits hold the 1-based text box index
			int clientTextbox = clientTextBoxWord.getClientTextbox()/0x10000;
			// The stored index is 1-based; for example a raw value of 0x20000 gives 2, which
			// becomes index 1 into the document's shape texts.
			int txbxIndex = clientTextbox-1;
			IndexedTextDocument txbxContent = docImporter.getLoader().getWordDocument().getShapeText(txbxIndex);
			// A missing text entry still leaves a text property, carrying only the margins.
			if (txbxContent != null) {
				builder.setTxbxContent(txbxContent);
			}
			OliveArtOPT opt = spContainer.getOPTfromSpContainer();
			// Each margin is set only when its property is present, so absent margins stay unset
			// rather than zero.
			if (opt != null) {
				OliveArtSimpleProperty leftMarginProp = (OliveArtSimpleProperty)opt.getOliveArtPropertyById(0x81);
				OliveArtSimpleProperty topMarginProp = (OliveArtSimpleProperty)opt.getOliveArtPropertyById(0x82);
				OliveArtSimpleProperty rightMarginProp = (OliveArtSimpleProperty)opt.getOliveArtPropertyById(0x83);
				OliveArtSimpleProperty bottomMarginProp = (OliveArtSimpleProperty)opt.getOliveArtPropertyById(0x84);
				if (leftMarginProp != null) {
					// Converts EMUs to points by dividing by 12700, then to twentieths of a point;
					// for example 91440 becomes 7.2 points and then 144.
					long leftMarginValue = Math.round((leftMarginProp.getValue()/12700.)*20.);
					WidthProperty leftMargin = WidthProperty.create(2, leftMarginValue);
					builder.setLeftMargin(leftMargin);
				}
				if (topMarginProp != null) {
					long topMarginValue = Math.round((topMarginProp.getValue()/12700.)*20.);
					WidthProperty topMargin = WidthProperty.create(2, topMarginValue);
					builder.setTopMargin(topMargin);
				}
				if (rightMarginProp != null) {
					long rightMarginValue = Math.round((rightMarginProp.getValue()/12700.)*20.);
					WidthProperty rightMargin = WidthProperty.create(2, rightMarginValue);
					builder.setRightMargin(rightMargin);
				}
				if (bottomMarginProp != null) {
					long bottomMarginValue = Math.round((bottomMarginProp.getValue()/12700.)*20.);			
					WidthProperty bottomMargin = WidthProperty.create(2, bottomMarginValue);
					builder.setBottomMargin(bottomMargin);					
				}
			}			
			property = builder.build();
		}
		return property;
	}
	
	private EnumProperty<ShapeGroupingType> getShapeGroupingType(OliveArtTertiaryOPT tertiaryOPT) {
		EnumProperty<ShapeGroupingType> shapeGroupingType = null;
		if (tertiaryOPT != null) {
			// Property 0x500 of the tertiary option table is mapped through ShapeUtils; the result
			// is null when the table or the property is absent, and the caller then sets no
			// grouping type.
			OliveArtSimpleProperty dgmtProp = (OliveArtSimpleProperty)tertiaryOPT.getOliveArtPropertyById(0x500);
			if (dgmtProp != null) {
				shapeGroupingType = EnumProperty.create(ShapeUtils.getShapeGroupingType(dgmtProp.getValue()));
			}
		}
		return shapeGroupingType;
	}
}
