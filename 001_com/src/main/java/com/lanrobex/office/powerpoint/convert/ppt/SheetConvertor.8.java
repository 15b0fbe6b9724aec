package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.drawing.oliveart.property.OliveArtArrayProperty;
import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.oliveart.record.OliveArtTertiaryOPT;
import com.lanrobex.office.drawing.util.Color;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.OliveArtClientDataPPT;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.shape.PlaceholderAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.DegreeProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.PlaceHolderProperties;
import com.lanrobex.office.powerpoint.properties.TextBodyProperties;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.PlaceHolderStyle;
import com.lanrobex.office.powerpoint.properties.ext.ShaderTileMode;
import com.lanrobex.office.powerpoint.properties.ext.TextBoxStyle;

public abstract class SheetConvertor {

	protected Utils.SheetType m_sheetType;

	/**
	 * Builds a linear gradient from the shape's fill properties. Returns null when the
	 * shade-colour array is present but declares zero elements, because then no stops are
	 * produced.
	 */
	private FillProperty.LinearGradientFill createLinearGradientFill(OliveArtContainer spContainer) {
		FillProperty.LinearGradientFill fill = null;
		OliveArtOPT opt = spContainer.getOPTfromSpContainer();
		FillProperty.LinearGradientFill.Builder lgfBuilder = new FillProperty.LinearGradientFill.Builder();

		OliveArtArrayProperty shadeColorsProp = (OliveArtArrayProperty) opt.getOliveArtPropertyById(407);
		int arrayColor[];
		float arrayPercent[];
		int arrayOpacity[] = null;
		int numShadeColors = 0;
		int fillAngle = 0;
		// With no usable shade-colour array, a two-stop gradient is built from the fill colour and
		// the back colour. The stops run from 0 to 1, and each takes its own opacity.
		if (shadeColorsProp == null || shadeColorsProp.getComplexIsEmpty()) {
			OliveArtSimpleProperty fillColorProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(385);
			OliveArtSimpleProperty fillBackColorProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(387);
			OliveArtSimpleProperty fillOpacityProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(386);
			OliveArtSimpleProperty fillBackOpacityProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(388);

			numShadeColors = 2;
			arrayColor = new int[numShadeColors];
			arrayPercent = new float[numShadeColors];
			arrayOpacity = new int[numShadeColors];

			// A missing fill colour defaults to opaque black, and a missing back colour defaults
			// to opaque white.
			arrayColor[0] = (fillColorProp == null) ? 0xFF000000 : fillColorProp.getValue();
			OliveArtSimpleProperty shadeTypeProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(412);
			if (shadeTypeProp != null) {
				// Only when bit 8 of the shade-type value is set does the back colour go through
				// getPPTColor. Otherwise the raw value is used as is.
				if ((shadeTypeProp.getValue() & 8) != 0) {
					arrayColor[1] = (fillBackColorProp == null) ? 0xFFFFFFFF : getPPTColor(fillBackColorProp.getValue(), 0);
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
		} else {
			// arrayOpacity is filled only in the two-colour case. The multi-colour branches below
			// never read it, and build their stop colours with formARGBBase instead.
			numShadeColors = shadeColorsProp.getNumberOfElementsInArray();
			arrayColor = new int[numShadeColors];
			arrayPercent = new float[numShadeColors];

			if (2 == numShadeColors) {
				for (int i = 0; i != numShadeColors; i++) {
					byte[] elem = shadeColorsProp.getElement(i);
					int shadeColor = LittleEndian.getInt(elem, 0);
					// The second int of each 8-byte element is a 16.16 fixed-point fraction. For
					// example, 0x8000 / 65536 gives 0.5 and 0x10000 gives 1.0.
					float shadePercent = LittleEndian.getInt(elem, 4) / 65536.0f;
					arrayColor[i] = shadeColor;
					arrayPercent[i] = shadePercent;
				}

				OliveArtSimpleProperty fillOpacityProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(386);
				OliveArtSimpleProperty fillBackOpacityProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(388);

				arrayOpacity = new int[numShadeColors];
				arrayOpacity[0] = getOpacity(fillOpacityProp);
				arrayOpacity[1] = getOpacity(fillBackOpacityProp);
			} else {
				for (int i = 0; i != numShadeColors; i++) {
					byte[] elem = shadeColorsProp.getElement(i);
					int shadeColor = LittleEndian.getInt(elem, 0);
					float shadePercent = LittleEndian.getInt(elem, 4) / 65536.0f;
					arrayColor[i] = shadeColor;
					arrayPercent[i] = shadePercent;
				}
			}
		}

		// Zero colours skips everything below, so the method returns null.
		if (numShadeColors > 0) {
			fillAngle = getFillAngle(opt);

			OliveArtSimpleProperty fillFocusProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(396);
			if (fillFocusProp != null) {
				int focusValue = fillFocusProp.getValue();
				// The focus value selects the layout. A value of 100 is a plain X->Y ramp, 50 and
				// -50 are mirrored ramps, and any other value is handled last. When the focus
				// property is absent, the colour order is reversed.
				if (100 == focusValue) {
					// X->Y 渐变 100
					if (2 == numShadeColors) {
						// Stop positions are fractions scaled by 100000. For example, 0.25 becomes
						// 25000 and 1.0 becomes 100000.
						lgfBuilder.addStopPosition((int) (arrayPercent[0] * 1000 * 100));
						lgfBuilder.addStopPosition((int) (arrayPercent[1] * 1000 * 100));
						lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[0], getColor(arrayColor[0], 0xFF).getRGB()));
						lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[1], getColor(arrayColor[1], 0xFF).getRGB()));
					} else {
						for (int i = 0; i != numShadeColors; i++) {
							lgfBuilder.addStopPosition((int) (arrayPercent[i] * 1000 * 100));
							lgfBuilder.addStopColor(ColorProperty.formARGBBase(getColor(arrayColor[i], 0xFF).getRGB()));
						}
					}
				} else if (50 == focusValue) {
					//X->Y->X 50 渐变
					if (90 == fillAngle) {
						// For n colours the mirror yields 2n stops. The first half sits at p/2 and
						// the second half at 0.5 + p/2, so p = 1.0 maps to 50000 and then 100000.
						// Positions and colours are added in separate loops, so their pairing
						// depends only on the order in which each list is appended. Keep the
						// counts equal.
						if (2 != numShadeColors) {
							for (int i = 0; i != numShadeColors; i++) {
								lgfBuilder.addStopPosition((int) ((arrayPercent[i] / 2) * 1000 * 100));
								lgfBuilder.addStopColor(ColorProperty.formARGBBase(getColor(arrayColor[i], 0xFF).getRGB()));
							}

							for (int i = 0; i != numShadeColors; i++) {
								lgfBuilder.addStopPosition((int) ((0.5 + (arrayPercent[i] / 2)) * 1000 * 100));
							}

							for (int i = (numShadeColors - 1); i >= 0; i--) {
								lgfBuilder.addStopColor(ColorProperty.formARGBBase(getColor(arrayColor[i], 0xFF).getRGB()));
							}
						} else {
							// With two colours, the mirror uses three stops at p0, p1/2 and p1.
							// For example, 0, 0.5 and 1 become 0, 50000 and 100000. Here the end
							// colour repeats at both edges.
							lgfBuilder.addStopPosition((int) (arrayPercent[0] * 1000 * 100));
							lgfBuilder.addStopPosition((int) ((arrayPercent[1] / 2) * 1000 * 100));
							lgfBuilder.addStopPosition((int) (arrayPercent[1] * 1000 * 100));
							lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[0], getColor(arrayColor[0], 0xFF).getRGB()));
							lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[1], getColor(arrayColor[1], 0xFF).getRGB()));
							lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[0], getColor(arrayColor[0], 0xFF).getRGB()));
						}
					} else {
						// This branch is the same mirror with the colour order reversed relative
						// to the 90-degree case. The -50 branch swaps these two layouts.
						if (2 != numShadeColors) {
							for (int i = 0; i != numShadeColors; i++) {
								lgfBuilder.addStopPosition((int) ((arrayPercent[i] / 2) * 1000 * 100));
							}
							for (int i = (numShadeColors - 1); i >= 0; i--) {
								lgfBuilder.addStopColor(ColorProperty.formARGBBase(getColor(arrayColor[i], 0xFF).getRGB()));
							}
							for (int i = 0; i != numShadeColors; i++) {
								lgfBuilder.addStopPosition((int) ((0.5 + (arrayPercent[i] / 2)) * 1000 * 100));
								lgfBuilder.addStopColor(ColorProperty.formARGBBase(getColor(arrayColor[i], 0xFF).getRGB()));
							}
						} else {
							lgfBuilder.addStopPosition((int) (arrayPercent[0] * 1000 * 100));
							lgfBuilder.addStopPosition((int) ((arrayPercent[1] / 2) * 1000 * 100));
							lgfBuilder.addStopPosition((int) (arrayPercent[1] * 1000 * 100));
							// The back colour sits at both edges and the fill colour sits in the
							// middle, the opposite of the 90-degree branch above.
							lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[1], getColor(arrayColor[1], 0xFF).getRGB()));
							lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[0], getColor(arrayColor[0], 0xFF).getRGB()));
							lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[1], getColor(arrayColor[1], 0xFF).getRGB()));
						}
					}
				} else if (-50 == focusValue) {
					//Y->X->Y -50渐变
					if (90 == fillAngle) {
						if (2 != numShadeColors) {
							for (int i = 0; i != numShadeColors; i++) {
								lgfBuilder.addStopPosition((int) ((arrayPercent[i] / 2) * 1000 * 100));
							}
							for (int i = (numShadeColors - 1); i >= 0; i--) {
								lgfBuilder.addStopColor(ColorProperty.formARGBBase(getColor(arrayColor[i], 0xFF).getRGB()));
							}
							for (int i = 0; i != numShadeColors; i++) {
								lgfBuilder.addStopPosition((int) ((0.5 + (arrayPercent[i] / 2)) * 1000 * 100));
								lgfBuilder.addStopColor(ColorProperty.formARGBBase(getColor(arrayColor[i], 0xFF).getRGB()));
							}
						} else {
							lgfBuilder.addStopPosition((int) (arrayPercent[0] * 1000 * 100));
							lgfBuilder.addStopPosition((int) ((arrayPercent[1] / 2) * 1000 * 100));
							lgfBuilder.addStopPosition((int) (arrayPercent[1] * 1000 * 100));
							lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[1], getColor(arrayColor[1], 0xFF).getRGB()));
							lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[0], getColor(arrayColor[0], 0xFF).getRGB()));
							lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[1], getColor(arrayColor[1], 0xFF).getRGB()));
						}
					} else {
						if (2 != numShadeColors) {
							for (int i = 0; i != numShadeColors; i++) {
								lgfBuilder.addStopPosition((int) ((arrayPercent[i] / 2) * 1000 * 100));
								lgfBuilder.addStopColor(ColorProperty.formARGBBase(getColor(arrayColor[i], 0xFF).getRGB()));
							}
							for (int i = 0; i != numShadeColors; i++) {
								lgfBuilder.addStopPosition((int) ((0.5 + (arrayPercent[i] / 2)) * 1000 * 100));
							}

							for (int i = (numShadeColors - 1); i >= 0; i--) {
								lgfBuilder.addStopColor(ColorProperty.formARGBBase(getColor(arrayColor[i], 0xFF).getRGB()));
							}
						} else {
							lgfBuilder.addStopPosition((int) (arrayPercent[0] * 1000 * 100));
							lgfBuilder.addStopPosition((int) ((arrayPercent[1] / 2) * 1000 * 100));
							lgfBuilder.addStopPosition((int) (arrayPercent[1] * 1000 * 100));
							lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[0], getColor(arrayColor[0], 0xFF).getRGB()));
							lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[1], getColor(arrayColor[1], 0xFF).getRGB()));
							lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[0], getColor(arrayColor[0], 0xFF).getRGB()));
						}
					}
				} else {
					// Any other focus value with more than two colours adds no stops at all.
					if (2 == numShadeColors) {
						lgfBuilder.addStopPosition((int) (arrayPercent[0] * 1000 * 100));
						lgfBuilder.addStopPosition((int) (arrayPercent[1] * 1000 * 100));
						lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[0], getColor(arrayColor[0], 0xFF).getRGB()));
						lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[1], getColor(arrayColor[1], 0xFF).getRGB()));
					}
				}
			} else {
				// Without a focus property, positions keep their order but colours are appended in
				// reverse. The two-colour case likewise puts the back colour first.
				if (2 != numShadeColors) {
					for (int i = 0; i != numShadeColors; i++) {
						lgfBuilder.addStopPosition((int) (arrayPercent[i] * 1000 * 100));
					}
					for (int i = (numShadeColors - 1); i >= 0; i--) {
						lgfBuilder.addStopColor(ColorProperty.formARGBBase(getColor(arrayColor[i], 0xFF).getRGB()));
					}
				} else {
					lgfBuilder.addStopPosition((int) (arrayPercent[0] * 1000 * 100));
					lgfBuilder.addStopPosition((int) (arrayPercent[1] * 1000 * 100));
					lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[1], getColor(arrayColor[1], 0xFF).getRGB()));
					lgfBuilder.addStopColor(ColorProperty.formRGBBase(arrayOpacity[0], getColor(arrayColor[0], 0xFF).getRGB()));
				}
			}
			// The angle is in degrees and is stored in 1/60000 units. For example, 90 becomes
			// 5400000.
			lgfBuilder.setDegree(new DegreeProperty(fillAngle * 60000));
			OliveArtTertiaryOPT tertiaryOpt = spContainer.getTertiaryOPTfromSpContainer();
			boolean isScale = false;
			if (tertiaryOpt != null) {
				OliveArtSimpleProperty nofillHitTestProp = (OliveArtSimpleProperty) tertiaryOpt.getOliveArtPropertyById(447);
				if (nofillHitTestProp != null) {
					// Scaling is enabled only when both flag bits 0x20 and 0x200000 are set.
					// Either one alone leaves it off.
					if (((nofillHitTestProp.getValue() & 0x20) != 0) && ((nofillHitTestProp.getValue() & 0x200000) != 0)) {
						isScale = true;
					}
				}
			}
			lgfBuilder.setScaled(BooleanProperty.create(isScale));
			lgfBuilder.setTileMode(EnumProperty.create(ShaderTileMode.Clamp));
			fill = lgfBuilder.build();
		}
		return fill;
	}

	/**
	 * Returns null when the shape has no client data or no placeholder atom.
	 */
	private PlaceHolderProperties createPlaceHolderProperties(OliveArtContainer spContainer) {
		OliveArtClientDataPPT clientData = (OliveArtClientDataPPT) spContainer.getClientDataFromSpContainer();
		if (clientData != null) {
			PlaceholderAtom placeholder = clientData.getPlaceholderAtom();
			if (placeholder != null) {
				PlaceHolderProperties properties = new PlaceHolderProperties();
				PlaceHolderStyle.Type placeholderType = Utils.getPlaceHolderType(placeholder.getPlacementId());
				// On slide sheets, date, footer and slide-number placeholders give null, so they
				// are not treated as placeholders there.
				if (Utils.SheetType.Slide == m_sheetType && (PlaceHolderStyle.Type.DateTime == placeholderType || PlaceHolderStyle.Type.Footer == placeholderType || PlaceHolderStyle.Type.SlideNumber == placeholderType)) {
					return null;
				}

				properties.setProperty(2101, EnumProperty.create(placeholderType));
				properties.setProperty(2103, IntProperty.create(placeholder.getPosition()));
				properties.setProperty(2104, EnumProperty.create(Utils.getPlaceHolderSize(placeholder.getSize())));

				return properties;
			}
		}

		return null;
	}

	/**
	 * Every text-body key is always set, except 1919, which stays unset when the flag value is
	 * positive but matches neither auto-fit pattern.
	 */
	private TextBodyProperties createTextBodyProperties(OliveArtOPT opt) {
		TextBodyProperties textBodyProperties = new TextBodyProperties();

		OliveArtSimpleProperty textDirProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(137);
		textBodyProperties.setProperty(1905, EnumProperty.create(textDirProp == null ? TextBoxStyle.TextDirection.Horizontal : Utils.getTextDirection(textDirProp.getValue())));

		OliveArtSimpleProperty wrapTextProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(133);
		// Only a value of exactly 2 turns wrapping off. A missing property or any other value
		// leaves it on.
		if (wrapTextProp != null && 2 == wrapTextProp.getValue()) {
			textBodyProperties.setProperty(1906, BooleanProperty.FALSE);
		} else {
			textBodyProperties.setProperty(1906, BooleanProperty.TRUE);
		}

		OliveArtSimpleProperty paddingLeftProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(129);
		// When a padding property is absent, left and right default to 91440 and top and bottom
		// default to 45720.
		textBodyProperties.setProperty(1907, WidthProperty.create(2, paddingLeftProp == null ? 91440 : paddingLeftProp.getValue()));


		OliveArtSimpleProperty paddingTopProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(130);
		textBodyProperties.setProperty(1908, WidthProperty.create(2, paddingTopProp == null ? 45720 : paddingTopProp.getValue()));
		OliveArtSimpleProperty paddingRightProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(131);
		textBodyProperties.setProperty(1909, WidthProperty.create(2, paddingRightProp == null ? 91440 : paddingRightProp.getValue()));

		OliveArtSimpleProperty paddingBottomProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(132);
		textBodyProperties.setProperty(1910, WidthProperty.create(2, paddingBottomProp == null ? 45720 : paddingBottomProp.getValue()));

		OliveArtArrayProperty geoTextUnicodeProp = (OliveArtArrayProperty) opt.getOliveArtPropertyById(192);
		if (geoTextUnicodeProp != null) {
			// Only the presence of this property matters; its content is never read.
			textBodyProperties.setProperty(1914, BooleanProperty.TRUE);
		} else {
			textBodyProperties.setProperty(1914, BooleanProperty.FALSE);
		}

		OliveArtSimpleProperty rotateTextProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(191);
		// Any positive value clears 1918, while a missing, zero or negative value sets it.
		if (rotateTextProp != null && rotateTextProp.getValue() > 0) {
			textBodyProperties.setProperty(1918, BooleanProperty.FALSE);
		} else {
			textBodyProperties.setProperty(1918, BooleanProperty.TRUE);
		}

		// This reads the same property id as rotateTextProp, so both settings come from one flag
		// word. Bits 0x40000 and 0x20000 must both be set. Bit 2 then chooses ShapeFix when set
		// and NormalScaleFix when clear.
		OliveArtSimpleProperty fitTextToShapeProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(191);
		if (fitTextToShapeProp != null && fitTextToShapeProp.getValue() > 0) {
			int fitTextToShapeValue = fitTextToShapeProp.getValue();
			if ((fitTextToShapeValue & 0x40000) != 0 && (fitTextToShapeValue & 0x20000) != 0 && (fitTextToShapeValue & 2) != 0) {
				textBodyProperties.setProperty(1919, EnumProperty.create(TextBoxStyle.TextAutoFit.ShapeFix));
			} else if ((fitTextToShapeValue & 0x40000) != 0 && (fitTextToShapeValue & 0x20000) != 0 && (fitTextToShapeValue & 2) == 0) {
				textBodyProperties.setProperty(1919, EnumProperty.create(TextBoxStyle.TextAutoFit.NormalScaleFix));
			}
		} else {
			textBodyProperties.setProperty(1919, EnumProperty.create(TextBoxStyle.TextAutoFit.NoFix));
		}

		return textBodyProperties;
	}

	/**
	 * The colour defaults to 0 and the alpha to 0xFF when their properties are absent.
	 */
	private Color getLineColor(OliveArtOPT opt) {
		OliveArtSimpleProperty lineColorProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(448);

		OliveArtSimpleProperty lineOpacityProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(449);

		int rgb = 0x0;
		if (null != lineColorProp) {
			rgb = lineColorProp.getValue();
		}
		int alpha = 0xFF;
		if (null != lineOpacityProp) {
			// The opacity is shifted down by 8 bits and then capped at 0xFF. For example, 0x10000
			// becomes 0x100 and is clamped to 0xFF, while 0x8000 becomes 0x80.
			alpha = lineOpacityProp.getValue() >> 8;
		}
		if (alpha >= 0xFF) {
			alpha = 0xFF;
		} else {
			// Values below 0xFF are masked to their low byte. A negative shifted value therefore
			// wraps into the range 0 to 255 instead of staying negative.
			alpha = alpha & 0xFF;
		}
		return getColor(rgb, alpha);

	}
}
