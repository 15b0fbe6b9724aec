/*
 * Turns an inline picture read from a Word binary document into a single shape for the document
 * model. The constructor parses the picture header (PICF) and its drawing container from the data
 * stream at a given offset. convert then reads the shape record for id, type and name, and
 * assembles lock, transform, fill and outline properties into a ShapeProperty with a default
 * preset geometry. Size comes only from the PICF, rotation and flips from the drawing container,
 * and the outline from the first PICF border found plus an optional border colour from the
 * tertiary option table. The private helpers read the parsed data held in the fields.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSp;
import com.lanrobex.office.drawing.oliveart.record.OliveArtTertiaryOPT;
import com.lanrobex.office.drawing.util.Color;
import com.lanrobex.office.wio.convert.doc.drawing.Brc80;
import com.lanrobex.office.wio.convert.doc.drawing.BrcType;
import com.lanrobex.office.wio.convert.doc.drawing.PICF;
import com.lanrobex.office.wio.convert.doc.drawing.PICFAndOliveArtData;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.geometry.DegreeProperty;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.IFillPropertyFactory;
import com.lanrobex.office.wio.docmodel.geometry.ILockPropertyFactory;
import com.lanrobex.office.wio.docmodel.geometry.IShapeConvertor;
import com.lanrobex.office.wio.docmodel.geometry.LineDashProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.geometry.LockProperty;
import com.lanrobex.office.wio.docmodel.geometry.ShapeProperty;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.LineCompoundType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeGroupingType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapePropertyType;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.SingleShape;
import com.lanrobex.office.word.geometry.property.PresetGeometryProperty;

import java.io.IOException;

/**
 * Convert draw picture which is an inline object
 * 
 */
public class InlineImageConvertor implements IShapeConvertor {
	/**
	 * Stream the picture was parsed from; it is also handed to the fill factory together with the
	 * BSE list.
	 */
	IOLEDataStream dataStream;
	/**
	 * Parsed PICF header and drawing container, set once in the constructor and read by every
	 * helper below.
	 */
	PICFAndOliveArtData pic;
	DocImporter docImporter;
	
	/**
	 * Parsing happens here, so a read error surfaces as IOException at construction time rather
	 * than later in convert.
	 */
	public InlineImageConvertor(IOLEDataStream dataStream, int offset, DocImporter docImporter) throws IOException {
		this.dataStream = dataStream;
		this.docImporter = docImporter;
		pic = new PICFAndOliveArtData(dataStream, offset, docImporter);
	}

	@Override
	public Shape convert() {
		// Returns null, and builds no shape, when the container or its shape record is missing.
		if(pic != null && pic.getContainer() != null) {
			OliveArtContainer spContainer = pic.getContainer();
			OliveArtSp sp = spContainer.getSpFromSpContainer();
			if(sp!= null) {
				ShapeProperty.Builder builder = new ShapeProperty.Builder();
				builder.setShapePropertyType(EnumProperty.create(ShapePropertyType.DocShape));
				
				int shapeId = sp.getShapeId();
				// The shape id is passed to the importer before the shape is built, whether or not
				// the rest of the conversion yields properties.
				docImporter.updateLastDrawingID(shapeId);
				short type = sp.getShapeType();
				String name = sp.getShapeName();
				
				builder.setShapeId(new StringProperty(String.valueOf(shapeId)));
				builder.setShapeType(IntProperty.create(type));
				builder.setShapeName(new StringProperty(name));
				builder.setShapeGroupingType(EnumProperty.create(ShapeGroupingType.InlineImage));
				
				// opt is passed on without a null check; getTransformProperty checks it separately
				// before reading the rotation.
				OliveArtOPT opt = spContainer.getOPTfromSpContainer();
				// LockProperty
				ILockPropertyFactory lockPropertyFactory = new LockPropertyFactory(opt);
				LockProperty lockProperty = lockPropertyFactory.getLockProperty();
				if(lockProperty != null) {
					builder.setShapeProtection(lockProperty);
				}
				
				// TransformProperty
				TransformProperty transformProperty = getTransformProperty();
				if(transformProperty != null) {
					builder.setShapeTransform(transformProperty);
				}
				
				// FillProperty
				FillProperty fillProperty = getFillProperty();
				if(fillProperty != null) {
					builder.setShapeFill(fillProperty);
				}
				
				// LineProperty
				LineProperty lineProperty = getLineProperty();
				if(lineProperty != null) {
					builder.setShapeOutline(lineProperty);
				}
				
				// geometry: the default preset geometry
				builder.setShapeGeometry(PresetGeometryProperty.createDefault());
				
				ShapeProperty shapeProperty = builder.build();
				SingleShape single = new SingleShape(shapeProperty);
				return single;
			}
		}
		return null;
	}
	
	private FillProperty getFillProperty() {
		IFillPropertyFactory fillPropertyFactory = new FillPropertyFactory(pic.getContainer(), 
				true, pic.getBSEList(), dataStream, docImporter.getLoader());
		FillProperty fillProperty = fillPropertyFactory.getFillProperty();
		
		return fillProperty;
	}
	
	/**
	 * Calls pic.getContainer() without a null check, so it must only run after convert has
	 * confirmed the container exists.
	 */
	private TransformProperty getTransformProperty() {
		TransformProperty.Builder builder = new TransformProperty.Builder();
		
		// 1. rotation
		OliveArtContainer spContainer = pic.getContainer();
		OliveArtOPT opt = spContainer.getOPTfromSpContainer();
		double rotation = 0;
		if(opt != null) {
			rotation = DocShapeUtils.getRotation(opt);
		}
		
		OliveArtSp sp = spContainer.getSpFromSpContainer();
		
		boolean flipHoriz = false;
		boolean flipVert = false;
		if (sp != null) {
			flipHoriz = sp.isFlipHoriz();
			flipVert = sp.isFlipVert();
		}
		
		// With exactly one flip the angle is mirrored, so 30 degrees becomes 330. An angle of 0
		// with one flip becomes 360, not 0.
		if(flipHoriz && !flipVert) {
			rotation = 360 - rotation;
		} else if(!flipHoriz && flipVert) {
			rotation = 360 - rotation;
		}
		
		// 2. x, y, width, height
		long x = 0;
		long y = 0;
		// the size is taken only from the PICF
		long width = 0;
		long height = 0;
		
		// Width and height are rounded from the PICF twip values. Without a PICF both stay 0.
		if(pic != null && pic.getPicf() != null) {
			PICF picf = pic.getPicf();
			width = Math.round(picf.getWidthInTwips());
			height = Math.round(picf.getHeightInTwips());
		}
		double d = rotation;
		
		// swap width and height around the center when the shape is turned towards vertical
		if ((45 < d && d < 135) || (225 < d && d < 315) || (flipHoriz && flipVert && ((d == 45) || (d == 225)))
				|| (((flipHoriz == false) && (flipVert == false)) && ((d == 45) || (d == 225)))
				|| (flipHoriz && ((flipVert == false) && ((d == 135) || (d == 315))))
				|| ((flipHoriz == false) && (flipVert && ((d == 135) || (d == 315))))) {
			long mx = x + width / 2;
			long my = y + height / 2;
			long temp = height;
			height = width;
			width = temp;
			x = mx - width / 2;
			y = my - height / 2;
		}
		
		int rotationValue = 0;
		// The angle is stored in 1/60000 of a degree, so 30 degrees becomes 1800000.
		rotationValue = (int) Math.round(rotation * 60000);
        final DegreeProperty degreeProperty = DegreeProperty.create(rotationValue);
        builder.setRotaion(degreeProperty);
        
        // 3.horizontalFlip and verticalFlip
		builder.setHorizontalFlip(BooleanProperty.create(flipHoriz));
		builder.setVerticalFlip(BooleanProperty.create(flipVert));
		
		// 4. x, y, width, height
		builder.setOffsetX(WidthProperty.create(2, x));
		builder.setOffsetY(WidthProperty.create(2, y));
		
		builder.setWidth(WidthProperty.create(2, width));
		builder.setHeight(WidthProperty.create(2, height));
		
		//5. Flag to indicate that the shape is inline with text
		builder.setAroundType(EnumProperty.create(ShapeAroundType.Inline));
		builder.setShapeWrap(new WrapProperty.WrapInline());
		
		return builder.build();
	}
	
	/**
	 * Builds the outline from the PICF borders. If there is no PICF, an empty builder is built
	 * with no fill or width set.
	 */
	private LineProperty getLineProperty() {
		LineProperty.Builder builder = new LineProperty.Builder();
		if(pic != null && pic.getPicf() != null) {
			PICF picf = pic.getPicf();
			Brc80 brc80 = null;
			// Only one border is used. The first non-null one is taken in the order top, left,
			// bottom, right.
			if(picf.getBrcTop80()!= null) {
				brc80 = picf.getBrcTop80();
			} else if(picf.getBrcLeft80()!= null) {
				brc80 = picf.getBrcLeft80();
			} else if(picf.getBrcBottom80() != null) {
				brc80 = picf.getBrcBottom80();
			} else if(picf.getBrcRight80() != null) {
				brc80 = picf.getBrcRight80();
			}
			
			if(brc80 != null) {
				short brcType = brc80.getBrcType();
				
				// getBrcType maps unknown codes to None for the style, but the branches below
				// still test the raw code. An unknown code therefore does not take the no-line
				// path.
				builder.setBorderStyle(EnumProperty.create(getBrcType(brcType)));
				
				// A None border gives no fill and returns early, so no colour or width is set.
				if(BrcType.None.Value() == brcType) {
					// no line
					builder.setFill(FillProperty.NoFill.getInstance());
					return builder.build();
				} else if(BrcType.Single.Value() <= brcType &&  brcType <= BrcType.Inset.Value()) {
					LineCompoundType lineCompoundType = getLineCompoundType(brcType);
					builder.setCompoundType(EnumProperty.create(lineCompoundType));
					
					LineDashProperty lineDashProperty = getLineDashProperty(brcType);
					builder.setDash(lineDashProperty);
					// others are all default
				} else if(BrcType.Apples.Value() <= brcType) {
					if(BrcType.ZigZagStitch.Value() <= brcType) {
						
					} else {
						
					}
				}
				
				// The colour defaults to DARK. Otherwise it is the first of the four tertiary
				// properties present, checked in the same top, left, bottom, right order. This
				// choice is made independently of which border supplied brc80.
				ColorPropertyExt colorPropertyExt = ColorPropertyExt.DARK;
				if(pic.getContainer() != null 
						&& pic.getContainer().getTertiaryOPTfromSpContainer() != null) {
					OliveArtTertiaryOPT tertiaryOPT = pic.getContainer().getTertiaryOPTfromSpContainer();
					OliveArtSimpleProperty topBorderColor = (OliveArtSimpleProperty)tertiaryOPT.getOliveArtPropertyById(923);//top
					OliveArtSimpleProperty leftBorderColor = (OliveArtSimpleProperty)tertiaryOPT.getOliveArtPropertyById(924);//left
					OliveArtSimpleProperty bottomBorderColor = (OliveArtSimpleProperty)tertiaryOPT.getOliveArtPropertyById(925);//bottom
					OliveArtSimpleProperty rightBorderColor = (OliveArtSimpleProperty)tertiaryOPT.getOliveArtPropertyById(926);//right
					
					Integer color = null;
					if(topBorderColor != null) {
						color = topBorderColor.getValue();
					} else if(leftBorderColor != null) {
						color = leftBorderColor.getValue();
					} else if(bottomBorderColor != null) {
						color = bottomBorderColor.getValue();
					} else if(rightBorderColor != null) {
						color = rightBorderColor.getValue();
					}
					
					if(color != null) {
						Color col = DocShapeUtils.getColor(color);
						colorPropertyExt = ColorPropertyExt.formRGBBase(col.getRGB());
					}
				}
				
				builder.setFill(new FillProperty.SolidFill(colorPropertyExt));
				
				// The arithmetic is done in double before rounding. A line width of 4 gives
				// 4*127*100/8 = 6350, and 1 gives 1587.5, which rounds to 1588.
				long width = Math.round((double)(brc80.getDptLineWidth()) * 127 * 100 / 8);
				builder.setWidth(WidthProperty.create(3, width));
			} else {
				// The PICF has no border at all, so the outline is explicitly unfilled.
				builder.setFill(FillProperty.NoFill.getInstance());
			}
		}
		
		return builder.build();
	}
	
	/**
	 * Starts at SINGLE_LINE, so codes with no case or an empty case (the dotted and dashed kinds)
	 * keep a single line.
	 */
	private LineCompoundType getLineCompoundType(short brcType) {
		LineCompoundType lineCompoundType = LineCompoundType.SINGLE_LINE;
		
		if(BrcType.Single.Value() == brcType) {
			lineCompoundType = LineCompoundType.SINGLE_LINE;
		} else if(BrcType.Double.Value() == brcType) {
			lineCompoundType = LineCompoundType.DOUBLE_LINES;
		} else if(BrcType.ThinSingle.Value() == brcType) {
			lineCompoundType = LineCompoundType.SINGLE_LINE;
		} else if(BrcType.Dotted.Value() == brcType) {
			
		} else if(BrcType.Dashed.Value() == brcType) {
			
		} else if(BrcType.DotDash.Value() == brcType) {
			
		} else if(BrcType.DotDotDash.Value() == brcType) {
			
		} else if(BrcType.Triple.Value() == brcType) {
			lineCompoundType = LineCompoundType.THIN_THICK_THIN_LINES;
		} else if(BrcType.ThinThickSmallGap.Value() == brcType) {
			lineCompoundType = LineCompoundType.THIN_THICK_LINES;
		} else if(BrcType.ThickThinSmallGap.Value() == brcType) {
			lineCompoundType = LineCompoundType.THICK_THIN_LINES;
		} else if(BrcType.ThinThickThinSmallGap.Value() == brcType) {
			lineCompoundType = LineCompoundType.THIN_THICK_THIN_LINES;
		} else if(BrcType.ThinThickMediumGap.Value() == brcType) {
			lineCompoundType = LineCompoundType.THIN_THICK_LINES;
		} else if(BrcType.ThickThinMediumGap.Value() == brcType) {
			lineCompoundType = LineCompoundType.THICK_THIN_LINES;
		} else if(BrcType.ThinThickThinMediumGap.Value() == brcType) {
			lineCompoundType = LineCompoundType.THIN_THICK_THIN_LINES;
		} else if(BrcType.ThinThickLargeGap.Value() == brcType) {
			lineCompoundType = LineCompoundType.THIN_THICK_LINES;
		} else if(BrcType.ThickThinLargeGap.Value() == brcType) {
			lineCompoundType = LineCompoundType.THICK_THIN_LINES;
		} else if(BrcType.ThinThickThinLargeGap.Value() == brcType) {
			lineCompoundType = LineCompoundType.THIN_THICK_THIN_LINES;
		} else if(BrcType.Wave.Value() == brcType) {
			lineCompoundType = LineCompoundType.SINGLE_LINE;
		} else if(BrcType.DoubleWave.Value() == brcType) {
			lineCompoundType = LineCompoundType.DOUBLE_LINES;
		} else if(BrcType.DashSmallGap.Value() == brcType) {
			
		} else if(BrcType.DashDotStroked.Value() == brcType) {
			
		} else if(BrcType.ThreeDEmboss.Value() == brcType) {
			lineCompoundType = LineCompoundType.THIN_THICK_LINES;
		} else if(BrcType.ThreeDEngrave.Value() == brcType) {
			lineCompoundType = LineCompoundType.THICK_THIN_LINES;
		} else if(BrcType.Outset.Value() == brcType) {
			lineCompoundType = LineCompoundType.THIN_THICK_LINES;
		} else if(BrcType.Inset.Value() == brcType) {
			lineCompoundType = LineCompoundType.THICK_THIN_LINES;
		}
		
		return lineCompoundType;
	}
	
	/**
	 * Starts at SOLID. Only Dotted, Dashed, DotDash, DotDotDash and DashSmallGap change it; every
	 * other code stays solid.
	 */
	private LineDashProperty getLineDashProperty(int brcType) {
		LineDashProperty lineDashProperty = LineDashProperty.SOLID;
		
		if(BrcType.Single.Value() == brcType) {
			
		} else if(BrcType.Double.Value() == brcType) {
			
		} else if(BrcType.ThinSingle.Value() == brcType) {
			
		} else if(BrcType.Dotted.Value() == brcType) {
			lineDashProperty = LineDashProperty.SYSTEM_DOT;
		} else if(BrcType.Dashed.Value() == brcType) {
			lineDashProperty = LineDashProperty.DASH;
		} else if(BrcType.DotDash.Value() == brcType) {
			lineDashProperty = LineDashProperty.DASH_DOT;
		} else if(BrcType.DotDotDash.Value() == brcType) {
			lineDashProperty = LineDashProperty.SYSTEM_DASH_DOT_DOT;
		} else if(BrcType.Triple.Value() == brcType) {
			
		} else if(BrcType.ThinThickSmallGap.Value() == brcType) {
			
		} else if(BrcType.ThickThinSmallGap.Value() == brcType) {
			
		} else if(BrcType.ThinThickThinSmallGap.Value() == brcType) {
			
		} else if(BrcType.ThinThickMediumGap.Value() == brcType) {
			
		} else if(BrcType.ThickThinMediumGap.Value() == brcType) {
			
		} else if(BrcType.ThinThickThinMediumGap.Value() == brcType) {
			
		} else if(BrcType.ThinThickLargeGap.Value() == brcType) {
			
		} else if(BrcType.ThickThinLargeGap.Value() == brcType) {
			
		} else if(BrcType.ThinThickThinLargeGap.Value() == brcType) {
			
		} else if(BrcType.Wave.Value() == brcType) {
			
		} else if(BrcType.DoubleWave.Value() == brcType) {
			
		} else if(BrcType.DashSmallGap.Value() == brcType) {
			lineDashProperty = LineDashProperty.SYSTEM_DASH;
		} else if(BrcType.DashDotStroked.Value() == brcType) {
			
		} else if(BrcType.ThreeDEmboss.Value() == brcType) {
			
		} else if(BrcType.ThreeDEngrave.Value() == brcType) {
			
		} else if(BrcType.Outset.Value() == brcType) {
			
		} else if(BrcType.Inset.Value() == brcType) {
			
		}
		
		return lineDashProperty;
	}
	
	/**
	 * Returns the first enum constant whose value matches, by linear search. An unmatched code
	 * yields None instead of null.
	 */
	private BrcType getBrcType(short brcType) {
		BrcType[] brcTypes = BrcType.values();
		BrcType curBrcType;
		for(int i = 0; i != brcTypes.length; ++i) {
			curBrcType = brcTypes[i];
			if(curBrcType.Value() == brcType) {
				return curBrcType;
			}
		}
		return BrcType.None;
	}

}
