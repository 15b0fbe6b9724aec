/*
 * Turns the OliveArt property tables of one shape record into a FillProperty for the document
 * model. The public entry reads the shape's OPT table twice. The first read looks for a picture
 * given by the blip property. The second reads the fill type, which selects among solid, pattern,
 * texture, picture, linear gradient and path gradient builders, and ShapeUtils.getFill then merges
 * the two results. Each blip builder turns a one-based blip index into an entry of bseList, reads
 * the image from dataStream at that entry's offset and registers it with loader to obtain an image
 * id. Fill flags in the tertiary table decide rotation and gradient scaling.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.drawing.oliveart.property.OliveArtArrayProperty;
import com.lanrobex.office.drawing.oliveart.property.OliveArtProperty;
import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtBSE;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.oliveart.record.OliveArtTertiaryOPT;
import com.lanrobex.office.drawing.util.Color;
import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.docmodel.IDocumentLoader;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.color.filter.AlphaColorFilter;
import com.lanrobex.office.wio.docmodel.geometry.DegreeProperty;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.IFillPropertyFactory;
import com.lanrobex.office.wio.docmodel.geometry.PercentageBoundProperty;
import com.lanrobex.office.wio.docmodel.geometry.PercentageProperty;
import com.lanrobex.office.wio.docmodel.geometry.TileProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.GradientColorType;
import com.lanrobex.office.wio.docmodel.geometry.util.PathShadeType;
import com.lanrobex.office.wio.docmodel.geometry.util.RectangleAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.ShaderTileMode;
import com.lanrobex.office.wio.docmodel.geometry.util.TileFlipEnum;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.google.common.collect.ImmutableList;

/**
 * Holds one shape's records plus the shared blip table, stream and loader, and does all its work
 * inside getFillProperty. Each blip fill it builds calls loader.addImage with a new DocImage, so
 * calling getFillProperty again on the same shape calls addImage again.
 */
public class FillPropertyFactory implements IFillPropertyFactory {

	/**
	 * The shape record whose primary OPT and tertiary OPT tables supply every property read here.
	 */
	OliveArtContainer spContainer;
	/**
	 * When true the blip property's value is ignored and a fixed slot of bseList is used: index 0
	 * for the picture on the shape, and index 1 for picture, texture and pattern fills.
	 */
	boolean isInlineImage;
	/**
	 * Blip store entries; property values index into it one-based, so a value of 1 selects element
	 * 0.
	 */
	List<OliveArtBSE> bseList;
	/**
	 * Stream the blip data is read from, at the offset each blip entry gives.
	 */
	IOLEDataStream dataStream;
	IDocumentLoader loader;

	/**
	 * Only stores the references; nothing is read or registered until getFillProperty runs, so the
	 * arguments must stay usable until then.
	 */
	public FillPropertyFactory(OliveArtContainer spContainer,
			boolean isInlineImage, List<OliveArtBSE> bseList,
			IOLEDataStream dataStream, IDocumentLoader loader) {
		super();
		this.spContainer = spContainer;
		this.isInlineImage = isInlineImage;
		this.bseList = bseList;
		this.dataStream = dataStream;
		this.loader = loader;
	}

	@Override
	public FillProperty getFillProperty() {
		// The blip fill is built first, which already registers its image with the loader, and the
		// type-based fill second. A null blip fill means the OPT table is missing, property 260 is
		// absent, bseList is null or empty, or the index falls outside the list.
		OliveArtOPT opt = this.spContainer.getOPTfromSpContainer();
		FillProperty.BlipFill blipFill = this.getBlipFill(opt);//检测是否为背景图片
		FillProperty backFill = this.getFillProperty(spContainer);
		FillProperty shapeFill = ShapeUtils.getFill(blipFill, backFill);
		return shapeFill;
	}

	/**
	 * Returns null unless opt holds property 260 and the computed index lands inside bseList.
	 * Example: a non-inline shape with value 3 reads bseList.get(2), while value 0 gives index -1
	 * and returns null. An inline image always takes element 0 whatever the value.
	 */
	private FillProperty.BlipFill getBlipFill(OliveArtOPT opt) {
		if(opt != null)
		{
			// blip to display
			OliveArtSimpleProperty blipObjectIdProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(260);
			if(blipObjectIdProp != null && bseList != null && !bseList.isEmpty())
			{
				OliveArtBSE bse = null;
				int blipIndex;
				if(isInlineImage)
				{
					blipIndex = 0;
				}
				else
				{
					blipIndex = blipObjectIdProp.getValue() - 1;
				}
				if(blipIndex >= 0 && blipIndex <= (bseList.size() - 1))
				{
					bse = bseList.get(blipIndex);
				}
				if(bse != null)
				{
					int blipOffset = bse.getOffset();
					DocImage docImage;
					try 
					{
						// A blip that fails to read still yields an empty DocImage, so the fill
						// keeps a valid image id instead of being dropped.
						docImage = new DocImage(dataStream, blipOffset, ImageSource.PictureAnchorType.Anchor);
					}
					catch (IOException e) 
					{
						docImage = new DocImage();
					}
					// The id returned by the loader is what the fill refers to, not the blip
					// index.
					int blipId = loader.addImage(docImage);

					// crop from left, top, right and bottom
					OliveArtSimpleProperty cropFromLeftProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(258);
					OliveArtSimpleProperty cropFromTopProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(256);
					OliveArtSimpleProperty cropFromRigthProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(259);
					OliveArtSimpleProperty cropFromBottomProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(257);
					PercentageBoundProperty srcRect;
					// With no crop property at all the whole image is used. Otherwise each present
					// value goes through ShapeUtils.convertCropValue and is rounded to the nearest
					// int, and each absent side counts as 0.
					if(cropFromLeftProp == null &&
							cropFromTopProp == null &&
							cropFromRigthProp == null &&
							cropFromBottomProp == null)
					{
						srcRect = new PercentageBoundProperty(0,0,0,0);
					}
					else
					{
						srcRect = new PercentageBoundProperty(
								cropFromLeftProp == null ? 0 : (int)Math.round(ShapeUtils.convertCropValue(cropFromLeftProp.getValue())), 
								cropFromTopProp == null ? 0 : (int)Math.round(ShapeUtils.convertCropValue(cropFromTopProp.getValue())), 
								cropFromRigthProp == null ? 0 : (int)Math.round(ShapeUtils.convertCropValue(cropFromRigthProp.getValue())), 
								cropFromBottomProp == null ? 0 : (int)Math.round(ShapeUtils.convertCropValue(cropFromBottomProp.getValue()))
								);
					}
					PercentageBoundProperty strechRect;
					// The stretch rectangle is always all zeros, and no opacity or tint is passed
					// for the picture on the shape.
					strechRect = new PercentageBoundProperty(0,0,0,0);
					return new FillProperty.BlipFill(IntProperty.create(blipId), 
							srcRect, strechRect, null, null);
				}
			}
		}
		return null;
	}
	
	/**
	 * Picks the fill kind from property 384 when present. Otherwise it infers the kind from the
	 * fill color, black-and-white mode, fill flags and shape type, falling back to -1, which
	 * yields a plain white solid fill.
	 */
	private FillProperty getFillProperty(OliveArtContainer spContainer) {
		FillProperty fillProperty;
		OliveArtOPT opt = spContainer.getOPTfromSpContainer();
		if(opt == null)
		{
			// A shape without an OPT table gets a white solid fill, and rotation is not set on it.
			fillProperty = new FillProperty.SolidFill(ColorPropertyExt.White);
		}
		else
		{
			// Read up front because it is needed both for the no-flags case and for the
			// shade-from-shape type.
			short shapeType = spContainer.getShapeType();
			// fill type
			OliveArtProperty fillTypeProp = opt.getOliveArtPropertyById(384);
			int fillType = -1;
			// fill color
			OliveArtProperty fillColorProp = opt.getOliveArtPropertyById(385);
			if(fillTypeProp == null)
			{
				if(fillColorProp != null)
				{
					// A fill color without an explicit type is treated as solid.
					fillType = 0;
				}
				else
				{
					//如果此属性存在，其值必须忽略Fill color
					// black and white mode
					OliveArtProperty bwModeProp = opt.getOliveArtPropertyById(772);
					// When property 772 exists it alone decides: values 8 and 9 give a solid fill,
					// any other value leaves the type at -1, and the flags and shape type are not
					// consulted.
					if(bwModeProp != null)
					{
						if(9 == bwModeProp.getValue() ||
								8 == bwModeProp.getValue())
						{
							fillType = 0;
						}
					}
					else
					{
						// fill style boolean properties
						OliveArtProperty fillFlagsProp = opt.getOliveArtPropertyById(447);
						if (fillFlagsProp != null)
						{
							// Bit 0x100000 acts as a guard for bit 0x10. Both set gives solid,
							// 0x100000 alone gives no fill, and without 0x100000 the type stays
							// -1.
							if((fillFlagsProp.getValue() & 0x100000) != 0
										&& (fillFlagsProp.getValue() & 0x10) != 0) {
								fillType = 0;
							} else if ((fillFlagsProp.getValue() & 0x100000) != 0
										&& (fillFlagsProp.getValue() & 0x10) == 0) {
								// Returning here skips the rotation flag set at the end of the
								// method.
								return FillProperty.NoFill.getInstance();
							}
						} else {
							// Has not fillFlagsProp, then check the shape type
								if (19 == shapeType || 75 == shapeType) {
									return FillProperty.NoFill.getInstance();
								}
						}
					}
				}
			}
			else
			{
				// An explicit type wins over all the inference above, even when a fill color or
				// flags are present.
				fillType = fillTypeProp.getValue();
			}
			switch(fillType)
			{
			case 0:// solid color
				fillProperty =  getSolidFill(opt);break;
			case 1:// pattern
				fillProperty =  getPatternFill(opt);break;
			case 2:// texture
				fillProperty =  getTextrueFill(opt);break;
			case 3:// picture
				fillProperty =  getPictureFill(opt);break;
			case 4:// shade
				// Types 4 and 7 both produce the same linear gradient; nothing here tells them
				// apart.
				fillProperty =  getLinearGradientFill(spContainer);break;
			case 5:// shade from center
				// Type 5 uses a rectangle path shade, and type 6 asks ShapeUtils for a shade type
				// matching the shape. The type number is passed on because it changes the focus
				// rectangle built in getPathGradientFill.
				fillProperty =  getPathGradientFill(opt, PathShadeType.Rectangle, 5);break;
			case 6:// shade from shape
				PathShadeType pathShadeType = ShapeUtils.getCenterPathShadeType(shapeType);
				fillProperty = getPathGradientFill(opt, pathShadeType, 6);
				break;
			case 7:// shade scale
				fillProperty =  getLinearGradientFill(spContainer);break;
			case -1:// unknown fill type
			// Unknown types and the inferred -1 produce white. Opacity from property 386 is
			// attached only when that property exists, though DocShapeUtils.getOpacity is called
			// either way.
			default:
				// fill opacity
				OliveArtProperty opacityProp = opt.getOliveArtPropertyById(386);
				int fillOpacityValue = DocShapeUtils.getOpacity(opt, (short) 386);
				if (opacityProp != null) {
					fillProperty = new FillProperty.SolidFill(ColorPropertyExt.White, PercentageProperty.create(fillOpacityValue));
				} else {
					fillProperty = new FillProperty.SolidFill(ColorPropertyExt.White);
				}
				break;
			}
			// The builders return null when a blip or shade color is missing; the check keeps
			// setRotate from running on null, and the method then returns null.
			if(fillProperty != null)
			{
				fillProperty.setRotate(this.isRotate(spContainer));
			}
		}
		return fillProperty;
	}
	
	/**
	 * Same blip lookup as getBlipFill, except that it reads property 390 and an inline image uses
	 * element 1. Returns null when property 390 is absent, bseList is null or empty, or the index
	 * is out of range.
	 */
	private FillProperty.BlipFill getTextrueFill(OliveArtOPT opt) {
		// fill blip
		OliveArtProperty blipObjectIdProp = opt.getOliveArtPropertyById(390);
		if(blipObjectIdProp != null) 
		{
			if(bseList != null && !bseList.isEmpty())
			{
				OliveArtBSE bse = null;
				int blipIndex;
				if(isInlineImage)
				{
					blipIndex = 1;
				}
				else
				{
					blipIndex = blipObjectIdProp.getValue() - 1;
				}
				if(blipIndex >= 0 && blipIndex <= (bseList.size() - 1))
				{
					bse = bseList.get(blipIndex);
				}
				if(bse != null)
				{
					int blipOffset = bse.getOffset();
					DocImage docImage;
					try 
					{
						docImage = new DocImage(dataStream, blipOffset, ImageSource.PictureAnchorType.Anchor);
					}
					catch (IOException e) 
					{
						docImage = new DocImage();
					}
					int blipId = loader.addImage(docImage);
					PercentageBoundProperty srcRect;
					// No crop, and a tile anchored top-left, unflipped, at 100 percent scale on
					// both axes with zero offsets.
					srcRect = new PercentageBoundProperty(0, 0, 0, 0);  
					EnumProperty<RectangleAlignment> alignment = 
							EnumProperty.create(RectangleAlignment.TopLeft);
					EnumProperty<TileFlipEnum> tileFlip =
							EnumProperty.create(TileFlipEnum.None);
					PercentageProperty horizontalRatio = PercentageProperty.HUNDRED;
					PercentageProperty verticalRatio = PercentageProperty.HUNDRED;
					WidthProperty horizontalOffset = WidthProperty.create(2, 0L);
					WidthProperty verticalOffset = WidthProperty.create(2, 0L);
					TileProperty tileProp = 
							new TileProperty(alignment, tileFlip, horizontalRatio, verticalRatio, horizontalOffset, verticalOffset);
					// Optional tint from property 385; it stays null when the property is absent
					// or DocShapeUtils.getColor gives null.
					ColorPropertyExt textureFillColor = null;
					OliveArtSimpleProperty fillColorPropOfTexture = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(385);
					if(fillColorPropOfTexture != null)
					{
						Color fillColor = DocShapeUtils.getColor(fillColorPropOfTexture.getValue());
							if(fillColor != null)
							{
								textureFillColor = ColorPropertyExt.formRGBBase(fillColor.getRGB());
							}
					}

					// Opacity is passed only when property 386 exists; otherwise null is passed.
					OliveArtProperty opacityProp = opt.getOliveArtPropertyById(386);
					int fillOpacityValue = DocShapeUtils.getOpacity(opt, (short) 386);
					if (opacityProp != null) {
						PercentageProperty fillOpacity = PercentageProperty.create(fillOpacityValue);
						return new FillProperty.BlipFill(IntProperty.create(blipId), srcRect, tileProp, fillOpacity, textureFillColor);
					} else {
						return new FillProperty.BlipFill(IntProperty.create(blipId), srcRect, tileProp, null, textureFillColor);
					}
					
				}
			}
		}
		return null;
	}

	/**
	 * Like getTextrueFill, but it stretches rather than tiles. Both the crop and stretch
	 * rectangles are all zeros, while tint and opacity follow the same rules as the texture fill.
	 */
	private FillProperty.BlipFill getPictureFill(OliveArtOPT opt) {
		// fill blip
		OliveArtSimpleProperty blipObjectIdProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(390);
		if(blipObjectIdProp != null) 
		{
			if(bseList != null && !bseList.isEmpty())
			{
				OliveArtBSE bse = null;
				int blipIndex;
				if(isInlineImage)
				{
					blipIndex = 1;
				}
				else
				{
					blipIndex = blipObjectIdProp.getValue() - 1;
				}
				if(blipIndex >= 0 && blipIndex <= (bseList.size() - 1))
				{
					bse = bseList.get(blipIndex);
				}
				if(bse != null)
				{
					int blipOffset = bse.getOffset();
					DocImage docImage;
					try 
					{
						docImage = new DocImage(dataStream, blipOffset, ImageSource.PictureAnchorType.Anchor);
					}
					catch (IOException e) 
					{
						docImage = new DocImage();
					}
					int blipId = loader.addImage(docImage);
					PercentageBoundProperty srcRect;
					srcRect = new PercentageBoundProperty(0,0,0,0);  
					PercentageBoundProperty strechRect;
					strechRect = new PercentageBoundProperty(0,0,0,0);
					
					ColorPropertyExt pictureFillColor = null;
					OliveArtSimpleProperty fillColorPropOfPicture = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(385);
					if(fillColorPropOfPicture != null)
					{
						Color fillColor = DocShapeUtils.getColor(fillColorPropOfPicture.getValue());
						if(fillColor != null)
						{
							pictureFillColor = ColorPropertyExt.formRGBBase(fillColor.getRGB());
						}
					}
					OliveArtProperty opacityProp = opt.getOliveArtPropertyById(386);
					int fillOpacityValue = DocShapeUtils.getOpacity(opt, (short) 386);
					if (opacityProp != null) {
						PercentageProperty fillOpacity = PercentageProperty.create(fillOpacityValue);
						return new FillProperty.BlipFill(IntProperty.create(blipId), 
								srcRect, strechRect, fillOpacity, pictureFillColor);
					} else {
						return new FillProperty.BlipFill(IntProperty.create(blipId), 
								srcRect, strechRect, null, pictureFillColor);
					}
					
				}
			}
		}
		return null;
	}

	/**
	 * The color comes from DocShapeUtils.getFillColor, and a null color means no fill rather than
	 * white. Opacity from property 386 is added only when that property exists.
	 */
	private FillProperty getSolidFill(OliveArtOPT opt) {
		FillProperty result;
		Color color = DocShapeUtils.getFillColor(opt);
		if(color == null){
			result = FillProperty.NoFill.getInstance();
		}
		else{
			OliveArtProperty opacityProp = opt.getOliveArtPropertyById(386);
			int fillOpacityValue = DocShapeUtils.getOpacity(opt, (short) 386);
			if (opacityProp != null) {
				result = new FillProperty.SolidFill(ColorPropertyExt.formRGBBase(color.getRGB()), new PercentageProperty(fillOpacityValue));
			} else {
				result = new FillProperty.SolidFill(ColorPropertyExt.formRGBBase(color.getRGB()));
			}
		}
		return result;
	}

	/**
	 * The pattern bitmap is a blip resolved the same way as the texture fill, and its image id
	 * becomes the pattern id. Returns null when the blip cannot be resolved.
	 */
	private FillProperty.PatternFill getPatternFill(OliveArtOPT opt) {
		// fill blip
		OliveArtProperty blipObjectIdProp = opt.getOliveArtPropertyById(390);
		if(blipObjectIdProp != null)
		{
			if(bseList != null && !bseList.isEmpty())
			{
				OliveArtBSE bse = null;
				int blipIndex;
				if(isInlineImage)
				{
					blipIndex = 1;
				}
				else
				{
					blipIndex = blipObjectIdProp.getValue() - 1;
				}
				if(blipIndex >= 0 && blipIndex <= (bseList.size() - 1))
				{
					bse = bseList.get(blipIndex);
				}
				if(bse != null)
				{
					int fillPatternOffset = bse.getOffset();
					DocImage docImage;
					try 
					{
						docImage = new DocImage(dataStream, fillPatternOffset, ImageSource.PictureAnchorType.Anchor);
					}
					catch (IOException e) 
					{
						docImage = new DocImage();
					}
					int fillPatternId = loader.addImage(docImage);

					IntProperty patternIdProp = IntProperty.create(fillPatternId);
					ColorPropertyExt bgColor, fgColor;
					// fill back color and fill color
					OliveArtProperty bgColorProp = opt.getOliveArtPropertyById(387);
					OliveArtProperty fgColorProp = opt.getOliveArtPropertyById(385);
					if(bgColorProp == null)
					{
						bgColor = ColorPropertyExt.White;
					}
					else
					{
						bgColor =  ColorPropertyExt.formRGBBase(DocShapeUtils.getColor(bgColorProp.getValue()).getRGB());
					}
					if(fgColorProp == null)
					{
						fgColor = ColorPropertyExt.White;
					}
					else
					{
						fgColor =  ColorPropertyExt.formRGBBase(DocShapeUtils.getColor(fgColorProp.getValue()).getRGB());
					}
					OliveArtProperty opacityProp = opt.getOliveArtPropertyById(386);
					int fillOpacityValue = DocShapeUtils.getOpacity(opt, (short) 386);
					if (opacityProp != null) {
						return new FillProperty.PatternFill(patternIdProp, bgColor, fgColor, 
								PercentageProperty.create(fillOpacityValue));
					} else {
						return new FillProperty.PatternFill(patternIdProp, bgColor, fgColor, 
								null);
					}
					
				}
			}
		}
		return null;
	}

	/**
	 * Gathers colors, stop fractions and the two opacities, then lets one of the ShapeUtils mode
	 * helpers fill the builder according to the fill angle and focus. It finally sets degree,
	 * scaling and clamp tiling. Returns null only when the preset array yields no readable color.
	 */
	private FillProperty.LinearGradientFill getLinearGradientFill(OliveArtContainer spContainer)
	{
		OliveArtOPT opt = spContainer.getOPTfromSpContainer();
		FillProperty.LinearGradientFill.Builder lgfBuilder = new FillProperty.LinearGradientFill.Builder();
		// shade colors
		OliveArtArrayProperty shadeColorsProp = (OliveArtArrayProperty) opt.getOliveArtPropertyById(407);
		// Index 0 holds the fill opacity from 386 and index 1 the back opacity from 388. Both are
		// read whichever color source is used.
		int arrayOpacity[] = new int[2];
		// fill opacity and fill back opacity
		arrayOpacity[0] = DocShapeUtils.getOpacity(opt, (short) 386);
		arrayOpacity[1] = DocShapeUtils.getOpacity(opt, (short) 388);
		int arrayColor[];
		float arrayPercent[];
		int numShadeColors;
		// Without a usable preset array the gradient has exactly two stops, at 0 and 1, taken from
		// the fill color (385) and back color (387); a missing color becomes -1.
		if(shadeColorsProp == null || shadeColorsProp.getComplexIsEmpty())
		{
			OliveArtProperty fillColorProp = opt.getOliveArtPropertyById(385);
			OliveArtProperty fillBackColorProp = opt.getOliveArtPropertyById(387);
			final int SIZE = 2;
			numShadeColors = SIZE;
			arrayColor = new int[SIZE];
			arrayPercent = new float[SIZE];
			// shade type
			OliveArtProperty shadeTypeProp = opt.getOliveArtPropertyById(412);
			if(shadeTypeProp != null) 
			{
				lgfBuilder.setGradientColorType(EnumProperty.create(GradientColorType.OneColor));
				// With property 412 present the type is OneColor whatever its bits. When bit 8 is
				// set, the second color is derived by DocShapeUtils.getWordColor from the first
				// RGB value and the back color value; otherwise the back color is used directly.
				if((shadeTypeProp.getValue() & 8) != 0) 
				{
					arrayColor[0] = fillColorProp == null ?  -1 : 
							DocShapeUtils.getColor(fillColorProp.getValue()).getRGB();
					arrayColor[1] = fillBackColorProp == null ? -1 : 
							DocShapeUtils.getWordColor(arrayColor[0], fillBackColorProp.getValue());
				} else {
					arrayColor[0] = fillColorProp == null ? -1 : 
								DocShapeUtils.getColor(fillColorProp.getValue()).getRGB();
					arrayColor[1] = fillBackColorProp == null ? -1 : 
								DocShapeUtils.getColor(fillBackColorProp.getValue()).getRGB();
				}
			}
			else 
			{
				lgfBuilder.setGradientColorType(EnumProperty.create(GradientColorType.TwoColors));
				arrayColor[0] = fillColorProp == null ? -1 : 
						DocShapeUtils.getColor(fillColorProp.getValue()).getRGB();
				arrayColor[1] = fillBackColorProp == null ? -1 : 
						DocShapeUtils.getColor(fillBackColorProp.getValue()).getRGB();
			}
			arrayPercent[0] = 0f;
			arrayPercent[1] = 1.0f;
		}
		else
		{
			// Preset arrays carry their own stop positions. Only the fill opacity is set on the
			// builder here, while both opacities still go to the mode helpers.
			lgfBuilder.setGradientColorType(EnumProperty.create(GradientColorType.PresetColors));
			lgfBuilder.setFillOpacity(PercentageProperty.create(arrayOpacity[0]));
			List<Integer> shadeColorList = new ArrayList<>();
			List<Float> shadePercentList = new ArrayList<>();
			// The lists are fresh, so the returned size equals the number of readable elements.
			numShadeColors = readShadeColors(shadeColorsProp, shadeColorList, shadePercentList);
			arrayColor = new int[numShadeColors];
			arrayPercent = new float[numShadeColors];
			for(int i = 0; i < numShadeColors; ++i)
			{
				arrayColor[i] = shadeColorList.get(i);
				arrayPercent[i] = shadePercentList.get(i);
			}
		}    
		// readShadeColors returns 0 when the first element is null or short, which is the only way
		// to reach the null return.
		if(numShadeColors > 0)
		{
			// The angle picks the branch below and is also written as the gradient degree.
			int fillAngle = DocShapeUtils.getFillAngle(opt);
			// fill focus
			OliveArtProperty fillFocusProp = opt.getOliveArtPropertyById(396); 
			if(fillFocusProp != null)
			{
				int focus = fillFocusProp.getValue();
				lgfBuilder.setFocus(IntProperty.create(focus));
			}
			ColorPropertyExt color = null;
			ColorPropertyExt color2 = null;
			List<Integer> eachColor = new ArrayList<>();
			List<Float> eachPosition = new ArrayList<>();
			// Two colors become ColorPropertyExt values, each with its own alpha filter. More than
			// two go into lists with positions scaled by 100000, so a fraction of 0.25 becomes
			// 25000. With exactly one color neither form is filled.
			if(2 == numShadeColors)
			{
				color = ColorPropertyExt.formRGBBase(arrayColor[0], 
						ImmutableList.of(new AlphaColorFilter(arrayOpacity[0])));
				color2 = ColorPropertyExt.formRGBBase(arrayColor[1], 
						ImmutableList.of(new AlphaColorFilter(arrayOpacity[1])));
			}
			else if(2 < numShadeColors)
			{
				for(int i = 0; i != numShadeColors; ++i)
				{
					eachColor.add(arrayColor[i]);
					eachPosition.add(arrayPercent[i] * 100000);
				}
			}
			// In every angle branch, focus 100 selects the first mode and an absent focus the
			// second. For 90 degrees and for angles other than 0, 45, 90 and 315, focus 50 selects
			// the third mode and -50 the fourth; for 0, 45 and 315 those two are swapped. Any
			// other focus value calls no mode helper.
			if(90 == fillAngle) // Linear shading with 90 degrees
			{
				if(fillFocusProp != null && 100 == fillFocusProp.getValue())
				{
					if(2 == numShadeColors)
					{
						ShapeUtils.firstMode_OneOrTwo(color, color2, lgfBuilder);
					}
					else
					{
						ShapeUtils.firstMode(eachColor, arrayOpacity[0],
								arrayOpacity[1], eachPosition, lgfBuilder);
					}
					
				}
				else if(fillFocusProp == null)
				{
					if(2 == numShadeColors)
					{
						ShapeUtils.secondMode_OneOrTwo(color, color2, lgfBuilder);
					}
					else
					{
						ShapeUtils.secondMode(eachColor, arrayOpacity[0],
								arrayOpacity[1], eachPosition, lgfBuilder);
					}
						
				}
				else if(fillFocusProp != null && 50 == fillFocusProp.getValue())
				{
					if(2 == numShadeColors)
					{
						ShapeUtils.thirdMode_OneOrTwo(color, color2, lgfBuilder);
					}
					else
					{
						ShapeUtils.thirdMode(eachColor, arrayOpacity[0],
								arrayOpacity[1], eachPosition, lgfBuilder);
					}
						
				}
				else if(fillFocusProp != null && -50 == fillFocusProp.getValue())
				{
					if(2 == numShadeColors)
					{
						ShapeUtils.fourthMode_OneOrTwo(color, color2, lgfBuilder);
					}
					else
					{
						ShapeUtils.fourthMode(eachColor, arrayOpacity[0],
								arrayOpacity[1], eachPosition, lgfBuilder);
					}
					
				}
			}
			else if(fillAngle == 0) // Linear shading with 0 degrees
			{
				if(fillFocusProp != null && 100 == fillFocusProp.getValue())
				{
					if(2 == numShadeColors)
					{
						ShapeUtils.firstMode_OneOrTwo(color, color2, lgfBuilder);
					}
					else
					{
						ShapeUtils.firstMode(eachColor, arrayOpacity[0],
								arrayOpacity[1], eachPosition, lgfBuilder);
					}
					
				}
				else if(fillFocusProp == null)
				{
					if(2 == numShadeColors)
					{
						ShapeUtils.secondMode_OneOrTwo(color, color2, lgfBuilder);
					}
					else
					{
						ShapeUtils.secondMode(eachColor, arrayOpacity[0],
								arrayOpacity[1], eachPosition, lgfBuilder);
					}
					
				}
				else if(fillFocusProp != null && -50 == fillFocusProp.getValue())
				{
					if(2 == numShadeColors)
					{
						ShapeUtils.thirdMode_OneOrTwo(color, color2, lgfBuilder);
					}
					else
					{
						ShapeUtils.thirdMode(eachColor, arrayOpacity[0],
								arrayOpacity[1], eachPosition, lgfBuilder);
					}
					
				}
				else if(fillFocusProp != null && 50 == fillFocusProp.getValue())
				{
					if(2 == numShadeColors)
					{
						ShapeUtils.fourthMode_OneOrTwo(color, color2, lgfBuilder);
					}
					else
					{
						ShapeUtils.fourthMode(eachColor, arrayOpacity[0],
								arrayOpacity[1], eachPosition, lgfBuilder);
					}
					
				}
			}
			else if(45 == fillAngle) // Linear shading with 45 degrees
			{
				if(fillFocusProp != null && 100 == fillFocusProp.getValue())
				{
					if(2 == numShadeColors)
					{
						ShapeUtils.firstMode_OneOrTwo(color, color2, lgfBuilder);
					}
					else
					{
						ShapeUtils.firstMode(eachColor, arrayOpacity[0],
								arrayOpacity[1], eachPosition, lgfBuilder);
					}
					
				}
				else if(fillFocusProp == null)
				{
					if(2 == numShadeColors)
					{
						ShapeUtils.secondMode_OneOrTwo(color, color2, lgfBuilder);
					}
					else
					{
						ShapeUtils.secondMode(eachColor, arrayOpacity[0],
								arrayOpacity[1], eachPosition, lgfBuilder);
					}
					
				}
				else if(fillFocusProp != null && -50 == fillFocusProp.getValue())
				{
					if(2 == numShadeColors)
					{
						ShapeUtils.thirdMode_OneOrTwo(color, color2, lgfBuilder);
					}
					else
					{
						ShapeUtils.thirdMode(eachColor, arrayOpacity[0],
								arrayOpacity[1], eachPosition, lgfBuilder);
					}
					
				}
				else if(fillFocusProp != null && 50 == fillFocusProp.getValue())
				{
					if(2 == numShadeColors)
					{
						ShapeUtils.fourthMode_OneOrTwo(color, color2, lgfBuilder);
					}
					else
					{
						ShapeUtils.fourthMode(eachColor, arrayOpacity[0],
								arrayOpacity[1], eachPosition, lgfBuilder);
					}
					
				}
			}
			else if(315 == fillAngle) // Linear shading with 315 degrees
			{
				if(fillFocusProp == null)
				{
					if(2 == numShadeColors)
					{
						ShapeUtils.secondMode_OneOrTwo(color, color2, lgfBuilder);
					}
					else
					{
						ShapeUtils.secondMode(eachColor, arrayOpacity[0],
								arrayOpacity[1], eachPosition, lgfBuilder);
					}
					
				}
				else if(fillFocusProp != null && 100 == fillFocusProp.getValue())
				{
					if(2 == numShadeColors)
					{
						ShapeUtils.firstMode_OneOrTwo(color, color2, lgfBuilder);
					}
					else
					{
						ShapeUtils.firstMode(eachColor, arrayOpacity[0],
								arrayOpacity[1], eachPosition, lgfBuilder);
					}
					
				}
				else if(fillFocusProp != null && -50 == fillFocusProp.getValue())
				{
					if(2 == numShadeColors)
					{
						ShapeUtils.thirdMode_OneOrTwo(color, color2, lgfBuilder);
					}
					else
					{
						ShapeUtils.thirdMode(eachColor, arrayOpacity[0],
								arrayOpacity[1], eachPosition, lgfBuilder);
					}
					
				}
				else if(fillFocusProp != null && 50 == fillFocusProp.getValue())
				{
					if(2 == numShadeColors)
					{
						ShapeUtils.fourthMode_OneOrTwo(color, color2, lgfBuilder);
					}
					else
					{
						ShapeUtils.fourthMode(eachColor, arrayOpacity[0],
								arrayOpacity[1], eachPosition, lgfBuilder);
					}
					
				}	
			}
			else // Linear shading with any other angle
			{
				if(fillFocusProp != null && 100 == fillFocusProp.getValue())
				{
					if(2 == numShadeColors)
					{
						ShapeUtils.firstMode_OneOrTwo(color, color2, lgfBuilder);
					}
					else
					{
						ShapeUtils.firstMode(eachColor, arrayOpacity[0],
								arrayOpacity[1], eachPosition, lgfBuilder);
					}
					
				}
				else if(fillFocusProp == null)
				{
					if(2 == numShadeColors)
					{
						ShapeUtils.secondMode_OneOrTwo(color, color2, lgfBuilder);
					}
					else
					{
						ShapeUtils.secondMode(eachColor, arrayOpacity[0],
								arrayOpacity[1], eachPosition, lgfBuilder);
					}
					
				}
				else if(fillFocusProp != null && 50 == fillFocusProp.getValue())
				{
					if(2 == numShadeColors)
					{
						ShapeUtils.thirdMode_OneOrTwo(color, color2, lgfBuilder);
					}
					else
					{
						ShapeUtils.thirdMode(eachColor, arrayOpacity[0],
								arrayOpacity[1], eachPosition, lgfBuilder);
					}
					
				}
				else if(fillFocusProp != null && -50 == fillFocusProp.getValue())
				{
					if(2 == numShadeColors)
					{
						ShapeUtils.fourthMode_OneOrTwo(color, color2, lgfBuilder);
					}
					else
					{
						ShapeUtils.fourthMode(eachColor, arrayOpacity[0],
								arrayOpacity[1], eachPosition, lgfBuilder);
					}
				}
			}
				// Degrees are stored in 60000ths, so 45 becomes 2700000. This runs even when no
				// mode helper ran.
				lgfBuilder.setDegree(new DegreeProperty(fillAngle * 60000));
				// Scaling comes from the tertiary table's flags, and tiling is always clamped.
				BooleanProperty isScaled = this.isScaled(spContainer);
				lgfBuilder.setScaled(isScaled);
				lgfBuilder.setTileMode(EnumProperty.create(ShaderTileMode.Clamp));
				return lgfBuilder.build();
		}	
		else
		{
			return null;
		}
	}
	
	/**
	 * Builds a gradient radiating along pathShadeType. It reads the same colors and opacities as
	 * the linear case, but writes the stops and a focus rectangle directly instead of using mode
	 * helpers. pflFillType is 5 or 6 from getFillProperty and only matters when all four fill-to
	 * properties are present.
	 */
	private FillProperty.PathGradientFill getPathGradientFill(OliveArtOPT props, PathShadeType pathShadeType, int pflFillType)
	{
		FillProperty.PathGradientFill.Builder pgfBuilder = new FillProperty.PathGradientFill.Builder();
		OliveArtArrayProperty shadeColorsProp = null;
		if(props != null)
		{
			// shade colors
			shadeColorsProp = (OliveArtArrayProperty) props.getOliveArtPropertyById(407);
		}
		int arrayOpacity[] = new int[2];
		// fill opacity and fill back opacity
		arrayOpacity[0] = DocShapeUtils.getOpacity(props, (short) 386);
		arrayOpacity[1] = DocShapeUtils.getOpacity(props, (short) 388);
		int arrayColor[];
		float arrayPercent[];
		int numShadeColors;
		// The fallback two-stop colors follow the same rules as in getLinearGradientFill.
		if(shadeColorsProp == null || shadeColorsProp.getComplexIsEmpty())
		{
			OliveArtProperty fillColorProp = props.getOliveArtPropertyById(385);
			OliveArtProperty fillBackColorProp = props.getOliveArtPropertyById(387);
			final int SIZE = 2;
			numShadeColors = SIZE;
			arrayColor = new int[SIZE];
			arrayPercent = new float[SIZE];
			// shade type
			OliveArtProperty shadeTypeProp = props.getOliveArtPropertyById(412);
			if(shadeTypeProp != null)
			{
				pgfBuilder.setGradientColorType(EnumProperty.create(GradientColorType.OneColor));
				if((shadeTypeProp.getValue() & 8) != 0)
				{
					arrayColor[0] = fillColorProp == null ? -1 :
							DocShapeUtils.getColor(fillColorProp.getValue()).getRGB();
					arrayColor[1] = fillBackColorProp == null ? -1 :
							DocShapeUtils.getWordColor(arrayColor[0], fillBackColorProp.getValue());
				} else {
					arrayColor[0] = fillColorProp == null ? -1 : 
								DocShapeUtils.getColor(fillColorProp.getValue()).getRGB();
					arrayColor[1] = fillBackColorProp == null ? -1 : 
						DocShapeUtils.getColor(fillBackColorProp.getValue()).getRGB();
				}
			}
			else
			{
				pgfBuilder.setGradientColorType(EnumProperty.create(GradientColorType.TwoColors));
				arrayColor[0] = fillColorProp == null ? -1 : 
					DocShapeUtils.getColor(fillColorProp.getValue()).getRGB();
				arrayColor[1] = fillBackColorProp == null ? -1 : 
				DocShapeUtils.getColor(fillBackColorProp.getValue()).getRGB();
			}
			arrayPercent[0] = 0f;
			arrayPercent[1] = 1.0f;
		}
		else
		{
			pgfBuilder.setGradientColorType(EnumProperty.create(GradientColorType.PresetColors));
			pgfBuilder.setFillOpacity(PercentageProperty.create(arrayOpacity[0]));
			List<Integer> shadeColorList = new ArrayList<>();
			List<Float> shadePercentList = new ArrayList<>();
			numShadeColors = readShadeColors(shadeColorsProp, shadeColorList, shadePercentList);
			arrayColor = new int[numShadeColors];
			arrayPercent = new float[numShadeColors];
			for(int i = 0; i != numShadeColors; ++i)
			{
				arrayColor[i] = shadeColorList.get(i);
				arrayPercent[i] = shadePercentList.get(i);
			}
		}
		if(numShadeColors > 0)
		{
			// fill focus
			OliveArtProperty fillFocusProp = props.getOliveArtPropertyById(396);
			// With a focus property, only the value 100 adds stops; any other value leaves the
			// builder with the focus but no stops.
			if(fillFocusProp != null)
			{
				int focusValue = fillFocusProp.getValue();
				pgfBuilder.setFocus(IntProperty.create(focusValue));
				if(100 == focusValue)
				{
					if(2 == numShadeColors)
					{
						// Fractions scale by 1000 * 100, so 1.0 becomes 100000; two stops keep the
						// fill color first.
						pgfBuilder.addStopPosition(arrayPercent[0] * 1000 * 100);
						pgfBuilder.addStopPosition(arrayPercent[1] * 1000 * 100);
						pgfBuilder.addStopColor(ColorPropertyExt.formRGBBase(arrayColor[0], 
								ImmutableList.of(new AlphaColorFilter(arrayOpacity[0]))));
						pgfBuilder.addStopColor(ColorPropertyExt.formRGBBase(arrayColor[1], 
								ImmutableList.of(new AlphaColorFilter(arrayOpacity[1]))));
					}
					else
					{
						for(int i = 0; i != numShadeColors; ++i)
						{
							pgfBuilder.addStopPosition(arrayPercent[i] * 1000 * 100);
							// Each stop's alpha is interpolated from the back opacity at fraction
							// 0 to the fill opacity at fraction 1. Example: with fill 80, back 20
							// and fraction 0.5, the alpha is round(20 - (20 - 80) * 0.5) = 50.
							int opacity = Math.round((arrayOpacity[1] - (arrayOpacity[1]
									- arrayOpacity[0]) * arrayPercent[i]));
							pgfBuilder.addStopColor(ColorPropertyExt.formRGBBase(arrayColor[i], 
									ImmutableList.of(new AlphaColorFilter(opacity))));
						}
					}
				}
			}
			else
			{
				if(2 == numShadeColors)
				{
					// Without focus, the two-stop case keeps positions 0 and 100000 but swaps the
					// colors, putting the back color at position 0.
					pgfBuilder.addStopPosition(arrayPercent[0] * 1000 * 100);
					pgfBuilder.addStopPosition(arrayPercent[1] * 1000 * 100);
					pgfBuilder.addStopColor(ColorPropertyExt.formRGBBase(arrayColor[1], 
							ImmutableList.of(new AlphaColorFilter(arrayOpacity[1]))));
					pgfBuilder.addStopColor(ColorPropertyExt.formRGBBase(arrayColor[0], 
							ImmutableList.of(new AlphaColorFilter(arrayOpacity[0]))));
					
				}
				else
				{
					for(int i = 0; i != numShadeColors; ++i)
					{
						// Without focus, preset positions are mirrored, so fraction 0.25 goes to
						// 100000 - 25000 = 75000, while alpha is still interpolated from the
						// unmirrored fraction.
						pgfBuilder.addStopPosition(100000 - arrayPercent[i] * 1000 * 100);
						int opacity = Math.round((arrayOpacity[1] - (arrayOpacity[1]
								- arrayOpacity[0]) * arrayPercent[i]));
						pgfBuilder.addStopColor(ColorPropertyExt.formRGBBase(arrayColor[i], 
								ImmutableList.of(new AlphaColorFilter(opacity))));
					}
				}
			}
			// fill to left, top, right and bottom
			OliveArtProperty fillToLeftProp = props.getOliveArtPropertyById(397);
			OliveArtProperty fillToTopProp = props.getOliveArtPropertyById(398);
			OliveArtProperty fillToRightProp = props.getOliveArtPropertyById(399);
			OliveArtProperty fillToBottomProp = props.getOliveArtPropertyById(400);
			float toLeftPercent = 0f;
			float toTopPercent = 0f;
			float toRightPercent = 0f;
			float toBottomPercent = 0f;
			// No fill-to property gives right and bottom 1. Left and right only gives left and
			// bottom 1, and top and bottom only gives top and right 1. All four gives 0.5 on every
			// side for type 6, and left and top 1 for type 5. Any other mix leaves all four at 0.
			if(fillToLeftProp == null && fillToTopProp == null &&
					fillToRightProp == null && fillToBottomProp == null)
			{
				toRightPercent = 1f;
				toBottomPercent = 1f;
			}
			else if(fillToLeftProp != null && fillToTopProp == null &&
					fillToRightProp != null && fillToBottomProp == null)
			{
				toLeftPercent = 1f;
				toBottomPercent = 1f;
			}
			else if(fillToLeftProp == null && fillToTopProp != null &&
					fillToRightProp == null && fillToBottomProp != null)
			{
				toTopPercent = 1f;
				toRightPercent = 1f;
			}
			else if(fillToLeftProp != null && fillToTopProp != null &&
					fillToRightProp != null && fillToBottomProp != null)
			{
				if(pflFillType == 6)
				{
					toLeftPercent = 0.5f;
					toTopPercent = 0.5f;
					toRightPercent = 0.5f;
					toBottomPercent = 0.5f;
				}
				else if(pflFillType == 5) {
					toLeftPercent = 1f;
					toTopPercent = 1f;
					
				}
				
			}
			// Each fraction becomes thousandths of a percent: 1f gives 100000 and 0.5f gives
			// 50000.
			pgfBuilder.setLeftOffset(PercentageProperty.create((int)(1000 * toLeftPercent * 100)));
			pgfBuilder.setTopOffset(PercentageProperty.create((int)(1000 * toTopPercent * 100)));
			pgfBuilder.setRightOffset(PercentageProperty.create((int)(1000 * toRightPercent * 100)));
			pgfBuilder.setBottomOffset(PercentageProperty.create((int)(1000 * toBottomPercent * 100)));
			pgfBuilder.setShadeType(EnumProperty.create(pathShadeType));
			pgfBuilder.setTileMode(EnumProperty.create(ShaderTileMode.Clamp));
			return pgfBuilder.build();
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Appends one color and one stop fraction per array element and returns the color list size.
	 * Each element needs 8 bytes: a little-endian color value converted by DocShapeUtils.getColor,
	 * then a little-endian int divided by 65536. Reading stops at the first null or short element,
	 * so the count can fall below the array's element count.
	 */
	private static int readShadeColors(OliveArtArrayProperty shadeColorsProp,
			List<Integer> colors, List<Float> percents)
	{
		int count = shadeColorsProp.getNumberOfElementsInArray();
		for(int i = 0; i < count; ++i)
		{
			byte[] elem = shadeColorsProp.getElement(i);
			if(elem == null || elem.length < 8)
			{
				break;
			}
			int shadeColor = LittleEndian.getInt(elem, 0);
			// The second int is read as a fraction of 65536, so 32768 gives 0.5 and 65536 gives
			// 1.0.
			float shadePercent = (float)LittleEndian.getInt(elem, 4) / 65536;
			colors.add(DocShapeUtils.getColor(shadeColor).getRGB());
			percents.add(shadePercent);
		}
		return colors.size();
	}
	
	/**
	 * Rotation is on only when property 447 of the tertiary table has both bit 0x200000 and bit
	 * 0x20 set; a missing table or property gives false.
	 */
	private BooleanProperty isRotate(OliveArtContainer spContainer) {
		OliveArtTertiaryOPT tertiaryOPT = spContainer.getTertiaryOPTfromSpContainer();
		boolean isRotate = false;
		if(tertiaryOPT != null)
		{
			// fill style boolean properties
			OliveArtSimpleProperty fillFlagsProp = (OliveArtSimpleProperty) tertiaryOPT.getOliveArtPropertyById(447);
			if(fillFlagsProp != null 
					&& (fillFlagsProp.getValue() & 0x200000) != 0  &&
					(fillFlagsProp.getValue() & 0x20) != 0)
			{
				isRotate = true;
			}
		}
		return BooleanProperty.create(isRotate);
	}
	
	/**
	 * Scaled is true only when property 447 of the tertiary table has bit 0x400000 set and bit
	 * 0x40 clear. It reads the tertiary table, not the primary OPT table whose property 447 helps
	 * choose the fill type.
	 */
	private BooleanProperty isScaled(OliveArtContainer spContainer)
	{
		OliveArtTertiaryOPT tertiaryOpt = spContainer.getTertiaryOPTfromSpContainer();
		if(tertiaryOpt != null)
		{
			// fill style boolean properties
			OliveArtSimpleProperty fillFlagsProp = (OliveArtSimpleProperty) tertiaryOpt.getOliveArtPropertyById(447);
			if(fillFlagsProp != null 
					&& (fillFlagsProp.getValue() & 0x400000) != 0 &&
					(fillFlagsProp.getValue() & 0x40) == 0 )
			{
				return BooleanProperty.create(true);
			}
		}
		return BooleanProperty.create(false);
	}
}
