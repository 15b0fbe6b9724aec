package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.drawing.oliveart.property.OliveArtArrayProperty;
import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtBSE;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.util.Color;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.color.filter.AlphaColorFilter;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist.SlideListWithTextContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.OliveArtClientDataPPT;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.shape.PlaceholderAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideSchemeColorSchemeAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OliveArtTextBoxWrapper;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OutlineTextRefAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextHeaderAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.PercentageBoundProperty;
import com.lanrobex.office.powerpoint.properties.PercentageProperty;
import com.lanrobex.office.powerpoint.properties.ext.PathShadeType;
import com.lanrobex.office.powerpoint.properties.ext.PlaceHolderStyle;
import com.lanrobex.office.powerpoint.properties.ext.ShaderTileMode;
import com.lanrobex.office.powerpoint.util.Key;
import java.util.List;
import java.util.Map;

import olivecom.olivegoogle.olivecommon.collect.ImmutableList;

public abstract class SheetConvertor {

	protected Map<Integer, Key> m_blipIndexKeyMap;

	protected PPTContext m_pptContext;

	protected SlideListWithTextContainer m_slideListWithTextContainer;

	protected Map<Integer, FontProperties> m_fontMap;

	protected TextMasterStyleAtom[] m_textMasterStyleAtoms;
	protected TextMasterStyleAtom m_otherTextMasterStyleAtom;

	protected Utils.SheetType m_sheetType;

	protected SlideSchemeColorSchemeAtom m_slideSchemeColorSchemeAtom;

	protected List<OliveArtBSE> m_bseList;

	protected int m_persistId;

	private boolean isPlaceHolder(OliveArtContainer spContainer) {
		boolean result = false;
		if (spContainer.getClientDataFromSpContainer() != null) {
			OliveArtClientDataPPT clientData = (OliveArtClientDataPPT) spContainer
					.getClientDataFromSpContainer();
			if (clientData.getPlaceholderAtom() != null) {
				PlaceholderAtom placeholder = clientData.getPlaceholderAtom();
				if (placeholder != null) {
					// On a slide, date, footer and slide number placeholders
					// are not treated as placeholders
					PlaceHolderStyle.Type placeholderType = Utils
							.getPlaceHolderType(placeholder.getPlacementId());
					// On non-slide sheets, every placeholder counts. On a slide, date, footer and
					// slide-number placeholders are excluded.
					if (Utils.SheetType.Slide != m_sheetType
							|| (PlaceHolderStyle.Type.DateTime != placeholderType
									&& PlaceHolderStyle.Type.Footer != placeholderType && PlaceHolderStyle.Type.SlideNumber != placeholderType)) {
						result = true;
					}
				}
			}
		}
		return result;
	}

	private FillProperty createFillProperty(OliveArtContainer spContainer) {
		FillProperty fillProperty = null;
		OliveArtOPT opt = spContainer.getOPTfromSpContainer();
		short shapeType = spContainer.getSpFromSpContainer().getShapeType();

		// opacity
		OliveArtSimpleProperty opacityProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(386);
		int fillOpacity = getOpacity(opt, (short) 386);

		// fill type
		OliveArtSimpleProperty fillTypeProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(384);
		int fillType = -1;
		OliveArtSimpleProperty fillColorProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(385);
		// With no explicit fill type, solid is inferred, in this order, from: a fill color; a
		// black-and-white mode of 8 or 9; both 0x100000 and 0x10 set in property 447; or the
		// absence of property 769. The first property found decides the outcome, even when it does
		// not yield solid.
		if (fillTypeProp == null) {
			if (fillColorProp != null) {
				fillType = 0;
			} else {
				OliveArtSimpleProperty bwModeProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(772);
				if (bwModeProp != null) {
				    if (9 == bwModeProp.getValue()
                            || 8 == bwModeProp.getValue()) {
                        fillType = 0;
                    }
				} else {
					OliveArtSimpleProperty noFillHitTestProp = (OliveArtSimpleProperty) opt
							.getOliveArtPropertyById(447);
					if (noFillHitTestProp != null) {

						if ((noFillHitTestProp.getValue() & 0x100000) != 0
								&& (noFillHitTestProp.getValue() & 0x10) != 0) {
							fillType = 0;
						}
					} else {
						OliveArtSimpleProperty shapeMasterProp = (OliveArtSimpleProperty) opt
								.getOliveArtPropertyById(769);
						if (shapeMasterProp == null) {
							fillType = 0;
						}
					}
				}
			}
		} else {
			fillType = fillTypeProp.getValue();
		}

		// When no solid fill can be inferred, the shape gets a transparent solid fill rather than
		// null.
		if (fillType == -1) {
			fillProperty = new FillProperty.SolidFill(ColorProperty.TRANSPARENT);
		} else {

			switch (fillType) {
			case 0: { // solid
				Color color = getFillColor(opt);
				// A solid fill whose color cannot be resolved leaves fillProperty null.
				if (color != null) {
					// The alpha filter is applied only when the opacity property is actually
					// present. Otherwise the color is built from its ARGB value as is.
					if (null != opacityProp) {
						fillProperty = new FillProperty.SolidFill(
								null == color ? ColorProperty.TRANSPARENT
										: ColorProperty.formRGBBase(color.getRGB(),
										ImmutableList.of(new AlphaColorFilter(fillOpacity))));
					} else {
						fillProperty = new FillProperty.SolidFill(
								null == color ? ColorProperty.TRANSPARENT : ColorProperty.formARGBBase(color
										.getRGB()));
					}
				}
				break;
			}
			case 1: {// pattern
				OliveArtSimpleProperty patternProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(390);
				if (patternProp != null && m_bseList != null) {
					// Property 390 holds a 1-based index into m_bseList, so a value of 1 selects
					// the first entry. The list is indexed without a bounds check.
					int patternIndex = patternProp.getValue() - 1;
					OliveArtBSE bse = m_bseList.get(patternIndex);
					byte[] patternUID = bse.getUid();
					PresetPattern patternEnum = Utils.getPresetPattern(patternUID);
					
					OliveArtSimpleProperty bgColorProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(387);
					OliveArtSimpleProperty fgColorProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(385);
					
					ColorProperty bgColor;
					if (bgColorProp == null) {
						bgColor = ColorProperty.White;
					} else {
						bgColor = ColorProperty.formARGBBase(getColor(bgColorProp.getValue(), 255).getRGB());
					}
					
					ColorProperty fgColor;
					if (fgColorProp == null) {
						fgColor = ColorProperty.DARK;
					} else {
						fgColor = ColorProperty.formARGBBase(getColor(fgColorProp.getValue(), 255).getRGB());
					}
					
					// Pattern UIDs that map to no preset pattern produce no fill, so the method
					// returns null.
					if (null != patternEnum) {
						if (null != opacityProp) {
							fillProperty = new FillProperty.PatternFill(patternEnum, bgColor, fgColor, PercentageProperty.create(fillOpacity));	
						} else {
							fillProperty = new FillProperty.PatternFill(patternEnum, bgColor, fgColor);
						}
					}
				}
				
				break;
			}
			case 2:
			case 3: { // texture, picture
				OliveArtSimpleProperty pictProp = (OliveArtSimpleProperty) opt
						.getOliveArtPropertyById(390);
				if (pictProp != null) {
					// The blip index is 1-based, like the pattern index. Keys are cached per
					// index, so every shape that uses the same blip shares one Key.
					int blipIndex = pictProp.getValue() - 1;
					Key pictureID = null;
					if (m_blipIndexKeyMap.get(blipIndex) == null) {

						// When no blip key generator is registered, pictureID stays null. The
						// BlipFill is still created with that null key.
						if (m_pptContext.getIDFactory()
								.getKeyGenerator(PPTContext.BLIP_KEY) != null) {
							pictureID = m_pptContext.getIDFactory()
									.getKeyGenerator(PPTContext.BLIP_KEY).applyNewKey();
							m_blipIndexKeyMap.put(new Integer(blipIndex),
									pictureID);
						}
					} else {
						pictureID = m_blipIndexKeyMap.get(blipIndex);
					}
					
					PercentageBoundProperty srcRect = new PercentageBoundProperty(0, 0, 0, 0);
					PercentageBoundProperty stretchRect = new PercentageBoundProperty(0, 0, 0, 0);
					
					if (null != opacityProp) {
						// Fill type 2 (texture) passes true as the last argument. Picture fills,
						// fill type 3, do not.
						if (2 == fillType) {
							fillProperty = new FillProperty.BlipFill(pictureID, srcRect, stretchRect, PercentageProperty.create(fillOpacity), true);
						} else {
							fillProperty = new FillProperty.BlipFill(pictureID, srcRect, stretchRect, PercentageProperty.create(fillOpacity));
						}
					} else {
						if (2 == fillType) {
							fillProperty = new FillProperty.BlipFill(pictureID, srcRect, stretchRect, null, true);
						} else {
							fillProperty = new FillProperty.BlipFill(pictureID, srcRect, stretchRect);	
						}
					}
				}
				break;
			}
			case 4: // linear gradient
				fillProperty = createLinearGradientFill(spContainer);
				break;
			case 5: // gradient center
				fillProperty = createPathGradientFill(spContainer, PathShadeType.Rectangle, fillType);
				break;
			case 6: // shape center, shape type position
				// Shape types 1 and 2 get a rectangular path gradient. Every other shape type,
				// including 3, gets a circular one.
				if (1 == shapeType || 2 == shapeType) {
					fillProperty = createPathGradientFill(spContainer, PathShadeType.Rectangle, fillType);
				} else if (3 == shapeType) {
					fillProperty = createPathGradientFill(spContainer, PathShadeType.Circle, fillType);
				} else {
					fillProperty = createPathGradientFill(spContainer, PathShadeType.Circle, fillType);
				}
				break;
			case 7: // linear gradient
				fillProperty = createLinearGradientFill(spContainer);
				break;
			case 8: // shape rect
				fillProperty = createPathGradientFill(spContainer, PathShadeType.Rectangle, fillType);
				break;
			}
		}

		return fillProperty;
	}

	private ListProperties createListProperties(OliveArtContainer spContainer,
			OliveArtTextBoxWrapper textBoxWrapper) {
		// Only placeholder shapes get master-derived list properties. Every other shape, and any
		// text type without a matching master style atom, returns null.
		if (spContainer.getClientDataFromSpContainer() != null) {
			OliveArtClientDataPPT clientData = (OliveArtClientDataPPT) spContainer
					.getClientDataFromSpContainer();

			if (clientData.getPlaceholderAtom() != null) {
				int textType = -1;
				OutlineTextRefAtom outlineTextRefAtom = textBoxWrapper
						.getOutlineTextRefAtom();
				// An outline text reference is resolved through the slide's text header sets by
				// m_persistId. An index beyond the available sets leaves textType at -1, and -1
				// matches no master style.
				if (outlineTextRefAtom != null) {
					int index = outlineTextRefAtom.getIndex();
					if (m_slideListWithTextContainer != null) {
						SlideListWithTextContainer.TextHeaderSet[] tHeads = m_slideListWithTextContainer
								.getTextHeaderSet(m_persistId);
						if (index < tHeads.length) {
							SlideListWithTextContainer.TextHeaderSet findHeaderSet = tHeads[index];
							TextHeaderAtom tHeaderAtom = findHeaderSet
									.getTextHeaderAtom();
							if (tHeaderAtom != null) {
								textType = tHeaderAtom.getTextType();
							}
						}
					}
				} else if (textBoxWrapper.getTextHeaderAtom() != null) {
					textType = textBoxWrapper.getTextHeaderAtom().getTextType();
				}

				TextMasterStyleAtom titleTextMasterStyleAtom = null;
				TextMasterStyleAtom bodyTextMasterStyleAtom = null;
				TextMasterStyleAtom otherTextMasterStyleAtom = null;
				if (m_textMasterStyleAtoms != null
						&& m_textMasterStyleAtoms.length > 0) {
					boolean titleStyleFound = false;
					boolean bodyStyleFound = false;
					int i = 0;
					// text type 0 is title, 1 is body
					for (i = 0; i != m_textMasterStyleAtoms.length; i++) {
						if (m_textMasterStyleAtoms[i].getTextType() == 0) {
							titleTextMasterStyleAtom = m_textMasterStyleAtoms[i];
							titleStyleFound = true;
						} else if (1 == m_textMasterStyleAtoms[i]
								.getTextType()) {
							bodyTextMasterStyleAtom = m_textMasterStyleAtoms[i];
							bodyStyleFound = true;
						}

						// The scan stops early once both a title and a body atom are found. If
						// several atoms share a text type, the last one seen before that point
						// wins.
						if (titleStyleFound && bodyStyleFound) {
							break;
						}
					}
					// text type 4 is other
					for (i = 0; i != m_textMasterStyleAtoms.length; i++) {
						if (4 == m_textMasterStyleAtoms[i]
								.getTextType()) {
							otherTextMasterStyleAtom = m_textMasterStyleAtoms[i];
							break;
						}
					}

					// When no master style atom has text type 4, the separately held other-text
					// style atom is used instead.
					if (otherTextMasterStyleAtom == null) {
						otherTextMasterStyleAtom = m_otherTextMasterStyleAtom;
					}

					for (i = 0; i != m_textMasterStyleAtoms.length; i++) {
						// The first master atom whose text type equals the shape's text type
						// supplies the style. The title, body and other atoms are passed along
						// with it.
						if (m_textMasterStyleAtoms[i].getTextType() == textType) {
							TextMasterStyleAtom textMasterStyleAtom = m_textMasterStyleAtoms[i];
							ListPropertiesConvertor lpConvertor = new ListPropertiesConvertor(
									m_fontMap, m_slideSchemeColorSchemeAtom);
							return lpConvertor.convertListProperties(textType,
									textMasterStyleAtom,
									titleTextMasterStyleAtom,
									bodyTextMasterStyleAtom,
									otherTextMasterStyleAtom);
						}
					}
				}

			}
		}
		return null;
	}

	private FillProperty.PathGradientFill createPathGradientFill(OliveArtContainer spContainer, PathShadeType pathShadeType, int fillType) {
		OliveArtOPT opt = spContainer.getOPTfromSpContainer();
		
		FillProperty.PathGradientFill.Builder pgfBuilder = new FillProperty.PathGradientFill.Builder();
		
		OliveArtArrayProperty shadeColorsProp =
				(OliveArtArrayProperty) opt.getOliveArtPropertyById(407);
		int[] arrayColor;
		float[] arrayPercent;
		int[] arrayOpacity = null;
		int numShadeColors;
		if ((shadeColorsProp != null) && !shadeColorsProp.getComplexIsEmpty()) {
			numShadeColors = shadeColorsProp.getNumberOfElementsInArray();
			arrayColor = new int[numShadeColors];
			arrayPercent = new float[numShadeColors];
			
			// Only a two-entry shade array also takes its opacities from the fill opacity and back
			// opacity properties. Longer arrays leave arrayOpacity null, and it is not read on
			// their paths.
			if (2 == numShadeColors) {
				for (int i = 0; i != numShadeColors; i++) {
					byte[] elem = shadeColorsProp.getElement(i);
					
					int shadeColor = LittleEndian.getInt(elem, 0);
					// Each shade-color element is 8 bytes: a little-endian color at offset 0 and a
					// 16.16 fixed-point position at offset 4. For example, 0x00008000 / 65536
					// gives 0.5, and 0x00010000 gives 1.0.
					float shadePercent = LittleEndian.getInt(elem, 4) / 65536f;
					
					arrayColor[i] = shadeColor;
					arrayPercent[i] = shadePercent;
				}

				final OliveArtSimpleProperty fillOpacityProp =
						(OliveArtSimpleProperty) opt.getOliveArtPropertyById(386);
				final OliveArtSimpleProperty fillBackOpacityProp =
						(OliveArtSimpleProperty) opt.getOliveArtPropertyById(388);
				
				arrayOpacity = new int[numShadeColors];
				arrayOpacity[0] = getOpacity(fillOpacityProp);
				arrayOpacity[1] = getOpacity(fillBackOpacityProp);
			} else {
				for (int i = 0; i != numShadeColors; i++) {
					byte[] elem = shadeColorsProp.getElement(i);
					
					int shadeColor = LittleEndian.getInt(elem, 0);
					float shadePercent = LittleEndian.getInt(elem, 4) / 65536f;
					
					arrayColor[i] = shadeColor;
					arrayPercent[i] = shadePercent;
				}
			}
		} else {
			OliveArtSimpleProperty fillColorProp = (OliveArtSimpleProperty) opt
					.getOliveArtPropertyById(385);
			OliveArtSimpleProperty fillBackColorProp = (OliveArtSimpleProperty) opt
					.getOliveArtPropertyById(387);
			
			final OliveArtSimpleProperty fillOpacityProp =
					(OliveArtSimpleProperty) opt.getOliveArtPropertyById(386);
			final OliveArtSimpleProperty fillBackOpacityProp =
					(OliveArtSimpleProperty) opt.getOliveArtPropertyById(388);
			
			numShadeColors = 2;
			arrayColor = new int[numShadeColors];
			arrayPercent = new float[numShadeColors];
			arrayOpacity = new int[numShadeColors];
			
			// Without shade colors, the gradient falls back to two stops at positions 0 and 1. A
			// missing fill color defaults to 0xFF000000 and a missing back color to 0xFFFFFFFF.
			arrayColor[0] = (fillColorProp == null) ? 0xFF000000 : fillColorProp.getValue();
			OliveArtSimpleProperty shadeTypeProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(412);
			if (shadeTypeProp != null) {
				if ((shadeTypeProp.getValue() & 0x08) != 0) {
					arrayColor[1] = (fillBackColorProp == null) ? 0xFFFFFFFF : fillBackColorProp.getValue();
					
				} else {
					arrayColor[1] = (fillBackColorProp == null) ? 0xFFFFFFFF : fillBackColorProp.getValue();
				}
			} else {
				arrayColor[1] = (fillBackColorProp == null) ? 0xFFFFFFFF : fillBackColorProp.getValue();
			}
			
			arrayPercent[0] = 0.0f;
			arrayPercent[1] = 1.0f;

			arrayOpacity[0] = getOpacity(fillOpacityProp);
			arrayOpacity[1] = getOpacity(fillBackOpacityProp);
		}
		
		FillProperty.PathGradientFill fill;
		
		// numShadeColors comes from the array property, so an array that reports zero elements
		// makes this method return null.
		if (numShadeColors > 0) {
			OliveArtSimpleProperty fillFocusProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(396);
			if (fillFocusProp != null) {
				int focusValue = fillFocusProp.getValue();
				// only a focus of 100 adds stops
				if (100 == focusValue) {
					if (2 == numShadeColors) {
						// The 0..1 position is scaled by 1000 * 100, so 1.0 becomes 100000 and 0.5
						// becomes 50000. The offsets further down use the same scale.
						pgfBuilder.addStopPosition((int) (arrayPercent[0] * 1000.0f * 100.0f));
						pgfBuilder.addStopPosition((int) (arrayPercent[1] * 1000.0f * 100.0f));

						pgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[0], getColor(arrayColor[0], 0xff).getRGB()));
						pgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[1], getColor(arrayColor[1], 0xff).getRGB()));
					} else {
						for (int i = 0; i != numShadeColors; i++) {
							pgfBuilder.addStopPosition((int) (arrayPercent[i] * 1000.0f * 100.0f));
							pgfBuilder.addStopColor(ColorProperty.formARGBBase(getColor(arrayColor[i], 0xff).getRGB()));
						}
					}
				}
			} else {
				if (2 != numShadeColors) {
					for (int i = 0; i != numShadeColors; i++) {
						pgfBuilder.addStopPosition((int) (arrayPercent[i] * 1000.0f * 100.0f));
					}
					
					// Without a focus property, the colors are added in reverse order against the
					// ascending positions. With three colors, the first position therefore gets
					// the last color.
					for (int i = numShadeColors - 1; i >= 0; i--) {
						
						pgfBuilder.addStopColor(ColorProperty.formARGBBase(getColor(arrayColor[i], 0xff).getRGB()));
					}
				} else {
					pgfBuilder.addStopPosition((int) (arrayPercent[0] * 1000.0f * 100.0f));
					pgfBuilder.addStopPosition((int) (arrayPercent[1] * 1000.0f * 100.0f));
					
					// In the two-color case without a focus, the back color and opacity come first
					// and the fill color comes second. This is the opposite of the focus-100
					// branch.
					pgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[1], getColor(arrayColor[1], 0xff).getRGB()));
					pgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[0], getColor(arrayColor[0], 0xff).getRGB()));
				}
			}

			// fractions such as 50% occur, so the offsets are computed as floats
			float toLeftPercent = 0f;
			float toTopPercent = 0f;
			float toRightPercent = 0f;
			float toBottomPercent = 0f;
	
			OliveArtSimpleProperty fillToLeftProp = (OliveArtSimpleProperty) opt
					.getOliveArtPropertyById(397);
			OliveArtSimpleProperty fillToTopProp = (OliveArtSimpleProperty) opt
					.getOliveArtPropertyById(398);
			OliveArtSimpleProperty fillToRightProp = (OliveArtSimpleProperty) opt
					.getOliveArtPropertyById(399);
			OliveArtSimpleProperty fillToBottomProp = (OliveArtSimpleProperty) opt
					.getOliveArtPropertyById(400);
	
			// The offsets depend only on which of the four to-left, to-top, to-right and to-bottom
			// properties are present, never on their values. Mixes not listed here leave all four
			// offsets at 0.
			if (fillToLeftProp == null && fillToTopProp == null
					&& fillToRightProp == null && fillToBottomProp == null) {
				toRightPercent = 1.0f;
				toBottomPercent = 1.0f;
			} else if (fillToLeftProp != null && fillToTopProp == null
					&& fillToRightProp != null && fillToBottomProp == null) {
				toLeftPercent = 1.0f;
				toBottomPercent = 1.0f;
			} else if (fillToLeftProp == null && fillToTopProp != null
					&& fillToRightProp == null && fillToBottomProp != null) {
				toTopPercent = 1.0f;
				toRightPercent = 1.0f;
			} else if (fillToLeftProp != null && fillToTopProp != null
					&& fillToRightProp != null && fillToBottomProp != null) {
				OliveArtSimpleProperty bgShapeProp = (OliveArtSimpleProperty) opt
						.getOliveArtPropertyById(831);
				// Both branches of this check set the same offsets. Fill types other than 5 and 6
				// keep all offsets at 0.
				if (bgShapeProp != null && bgShapeProp.getValue() > 0) {
					if (6 == fillType) {
						toLeftPercent = 0.5f;
						toTopPercent = 0.5f;
						toRightPercent = 0.5f;
						toBottomPercent = 0.5f;
					} else if (5 == fillType) {
						toLeftPercent = 1.0f;
						toTopPercent = 1.0f;
					}				
				} else {
					if (6 == fillType) {
						toLeftPercent = 0.5f;
						toTopPercent = 0.5f;
						toRightPercent = 0.5f;
						toBottomPercent = 0.5f;
					} else if (5 == fillType) {
						toLeftPercent = 1.0f;
						toTopPercent = 1.0f;
					}				
				}
			}
			pgfBuilder.setLeftOffset(PercentageProperty.create((int) (1000.0f * toLeftPercent * 100.0f)));
			pgfBuilder.setTopOffset(PercentageProperty.create((int) (1000.0f * toTopPercent * 100.0f)));
			pgfBuilder.setRightOffset(PercentageProperty.create((int) (1000.0f * toRightPercent * 100.0f)));
			pgfBuilder.setBottomOffset(PercentageProperty.create((int) (1000.0f * toBottomPercent * 100.0f)));
			pgfBuilder.setShadeType(EnumProperty.create(pathShadeType));
			pgfBuilder.setTileMode(EnumProperty.create(ShaderTileMode.Clamp));
			
			fill = pgfBuilder.build();
		} else {
			fill = null;
		}
		
		return fill;
	}

}
