package com.lanrobex.office.powerpoint.convert.ppt;
import com.lanrobex.office.drawing.oliveart.property.OliveArtArrayProperty;
import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.util.StringUtil;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.OliveArtClientDataPPT;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.OliveArtClientTextBoxPPT;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OliveArtTextBoxWrapper;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OutlineTextProps9Container;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OutlineTextRefAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextProp9Atom;
import com.lanrobex.office.powerpoint.geometry.FreeformGeometryProvider;
import com.lanrobex.office.powerpoint.geometry.PresetGeometryProvider;
import com.lanrobex.office.powerpoint.geometry.freeform.FreeformGeometry;
import com.lanrobex.office.powerpoint.model.shape.TextShape;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.PresetGeometryProperty;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.util.Key;
import com.lanrobex.office.powerpoint.util.KeyFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class SheetConvertor {
	protected PPTContext m_pptContext;
	private OutlineTextProps9Container m_outlineTextProps9Container;
	protected int m_persistId;
	protected TextTreeConvertor m_textTreeConvertor;

	private enum LOCKNAME {
		noAdjustHandles, noChangeArrowheads, noChangeAspect, noChangeShapeType, noEditPoints, noGroup, noMove, noResize, noRotation, noSlection, noCrop, noTextEdit
	}

	/**
	 * Builds a text shape from a shape container, or returns null for a freeform shape that lacks
	 * vertices or segments. Without an OPT record it falls back to the default shape conversion.
	 */
	private TextShape convertTextShape(OliveArtContainer spContainer) {
		TextShape textShape;
		int shapeType = spContainer.getSpFromSpContainer().getShapeType();
		OliveArtOPT opt = spContainer.getOPTfromSpContainer();
		// For shape types 0 and 100, vertices and segments are both required; without them no
		// shape is produced. opt is dereferenced here before the null check below, so these types
		// need an OPT record.
		if (shapeType == 0 || 100 == shapeType) {
			byte[] verticesInfo = opt.getVerticesInfo();
			byte[] segmentsInfo = opt.getSegmentsInfo();
			if (verticesInfo == null) {
				return null;
			}
			if (segmentsInfo == null) {
				return null;
			}
		}
		if (opt != null) {
			boolean isWordArt = false;
			// The presence of property 192 alone marks the shape as WordArt. WordArt then skips
			// shape fill and outline, and its text comes from the geometry text instead of the
			// text box.
			OliveArtArrayProperty geoTextProp = (OliveArtArrayProperty) opt.getOliveArtPropertyById(192);
			if (geoTextProp != null) {
				isWordArt = true;
			}
			KeyFactory.Scope textShapeScope = KeyFactory.Scope.get(TextShape.class, m_persistId + "03_Slide_TextShape");

			// One key generator per slide scope, created lazily and starting at 1. The key is
			// derived from the shape id and then appended, so the same generator must be reused
			// for every text shape of this slide.
			if (m_pptContext.getIDFactory().getKeyGenerator(textShapeScope) == null) {
				m_pptContext.getIDFactory().setKeyGenerator(textShapeScope, new KeyFactory.KeyGenerator(1L));
			}
			int shapeId = spContainer.getShapeId();
			Key textShapeID = m_pptContext.getIDFactory().getKeyGenerator(textShapeScope)
					.createNewKey(String.valueOf(shapeId));

			m_pptContext.getIDFactory().getKeyGenerator(textShapeScope).appendKey(textShapeID);

			TextShape.Builder textShapeBuilder = new TextShape.Builder(textShapeID, spContainer.getShapeName());

			// lock property
			List<LOCKNAME> lockNameList = new ArrayList<SheetConvertor.LOCKNAME>();

			lockNameList.add(LOCKNAME.noAdjustHandles);
			lockNameList.add(LOCKNAME.noChangeArrowheads);
			lockNameList.add(LOCKNAME.noChangeAspect);
			lockNameList.add(LOCKNAME.noChangeShapeType);
			lockNameList.add(LOCKNAME.noEditPoints);
			lockNameList.add(LOCKNAME.noGroup);
			lockNameList.add(LOCKNAME.noMove);
			lockNameList.add(LOCKNAME.noResize);
			lockNameList.add(LOCKNAME.noRotation);
			lockNameList.add(LOCKNAME.noSlection);
			lockNameList.add(LOCKNAME.noTextEdit);
			Map<LOCKNAME, Boolean> lockMap = createLockProperties(lockNameList, opt);
			// Only locks returned in the map are set on the builder; noCrop is never requested
			// here, so it stays at the builder default.
			Iterator<LOCKNAME> iter = lockMap.keySet().iterator();
			while (iter.hasNext()) {

				LOCKNAME lockName = iter.next();
				switch (lockName) {
				case noAdjustHandles:
					textShapeBuilder.noAdjustHandles(lockMap.get(lockName).booleanValue());
					break;
				case noChangeArrowheads:
					textShapeBuilder.noChangeArrowheads(lockMap.get(lockName).booleanValue());
					break;
				case noChangeAspect:
					textShapeBuilder.noChangeAspect(lockMap.get(lockName).booleanValue());
					break;
				case noChangeShapeType:
					textShapeBuilder.noChangeShapeType(lockMap.get(lockName).booleanValue());
					break;
				case noEditPoints:
					textShapeBuilder.noEditPoints(lockMap.get(lockName).booleanValue());
					break;
				case noGroup:
					textShapeBuilder.noGroup(lockMap.get(lockName).booleanValue());
					break;
				case noMove:
					textShapeBuilder.noMove(lockMap.get(lockName).booleanValue());
					break;
				case noResize:
					textShapeBuilder.noResize(lockMap.get(lockName).booleanValue());
					break;
				case noRotation:
					textShapeBuilder.noRotation(lockMap.get(lockName).booleanValue());
					break;
				case noSlection:
					textShapeBuilder.noSlection(lockMap.get(lockName).booleanValue());
					break;
				case noTextEdit:
					textShapeBuilder.noTextEdit(lockMap.get(lockName).booleanValue());
					break;
				default:
					break;
				}
			}

			// bwMode
			textShapeBuilder.setBWMode(createBwMode(opt));

			// fill content
			if (!isWordArt) {
				FillProperty fillProperty = createFillProperty(spContainer);
				if (fillProperty != null) {
					textShapeBuilder.setShapeFill(fillProperty);
				}
			}

			// setPlaceHolder
			boolean isPlaceHolder = isPlaceHolder(spContainer);
			if (isPlaceHolder) {
				textShapeBuilder.setPlaceHolder(createPlaceHolderProperties(spContainer));
			}
			// set line(outline) style
			if (!isWordArt) {
				textShapeBuilder.setShapeOutlineStyle(createLineProperties(opt));
			}

			// TextBodyProperties
			textShapeBuilder.setTextBodyProperties(createTextBodyProperties(opt));

			// Transform properties
			textShapeBuilder.setTransform(createTransformProperties(opt, spContainer));
			// Geometry
			if (shapeType != 0 && (100 != shapeType || hasAdjustValues(opt))) {

				String shapeName07 = Utils.formatShapeName(spContainer.getShapeName());
				Map<String, Double> adjs = getAdjustValues(opt, shapeName07);
				if (adjs != null && adjs.size() > 0) {
					textShapeBuilder.setGeometry(new PresetGeometryProvider(new PresetGeometryProperty(shapeName07,
							adjs)));
				} else {
					textShapeBuilder.setGeometry(new PresetGeometryProvider(new PresetGeometryProperty(shapeName07)));
				}
			} else {
				FreeformGeometry freeformGeometry = convertFreefrom(spContainer);
				if (freeformGeometry != null) {
					textShapeBuilder.setGeometry(new FreeformGeometryProvider(freeformGeometry));
				}
			}

			// Text properties
			OliveArtTextBoxWrapper textBoxWrapper = null;
			// get properties from the client text box
			OliveArtClientTextBoxPPT clientTextBox = (OliveArtClientTextBoxPPT) spContainer
					.getClientTextboxFromSpContainer();
			if (clientTextBox != null) {
				textBoxWrapper = Utils.getTextBoxWrapper(spContainer);
				if (textBoxWrapper != null) {
					ListProperties listProperties = createListProperties(spContainer, textBoxWrapper);
					if (listProperties != null) {
						textShapeBuilder.setTextListProperties(listProperties);
					}
				}
			}

			// The shape must be built before the text converter runs, because the converter writes
			// into the content, span and paragraph trees owned by the built shape.
			textShape = textShapeBuilder.build(m_pptContext);

			// TextConvertor
			if (textBoxWrapper != null) {
				OliveArtClientDataPPT clientData = (OliveArtClientDataPPT) spContainer.getClientDataFromSpContainer();
				if (clientData != null) {
					StyleTextProp9Atom styleTextProp9Atom = null;
					OutlineTextRefAtom outlineTextRefAtom = textBoxWrapper.getOutlineTextRefAtom();
					// With an outline text reference, the style atom is looked up by outline index
					// within this slide in the shared container; without one, it comes from the
					// shape's own client data. If the container is null, no atom is set.
					if (outlineTextRefAtom != null) {
						if (m_outlineTextProps9Container != null) {

							int outlineIndex = outlineTextRefAtom.getIndex();
							styleTextProp9Atom = m_outlineTextProps9Container.getStyleTextProp9Atom(outlineIndex,
									getSlideIdRef(m_persistId));
						}

					} else {
						styleTextProp9Atom = clientData.getStyleTextProp9Atom();
					}
					if (styleTextProp9Atom != null) {
						m_textTreeConvertor.setStyleTextProp9Atom(styleTextProp9Atom);
					}
				}

				// All three trees must be set before generatePropertiesTree, which fills them from
				// the text box.
				m_textTreeConvertor.setTextTree(textShape.getContentTree());
				m_textTreeConvertor.setSpanPropertiesTree(textShape.getSpanTree());
				m_textTreeConvertor.setParagraphPropertiesTree(textShape.getParagraphTree());

				m_textTreeConvertor.generatePropertiesTree(textBoxWrapper, isPlaceHolder);

			}

			if (isWordArt) {
				generateWordArtPropertiesTree(textShape, spContainer);
			}
			return textShape;
		} else {
			return convertDefaultShape(spContainer);
		}
	}

	/**
	 * Appends the geometry text to the shape and gives it one font size, fill and outline for the
	 * whole run. Nothing is added when the shape has no geometry text.
	 */
	public void generateWordArtPropertiesTree(TextShape textShape, OliveArtContainer spContainer) {
		OliveArtOPT opt = spContainer.getOPTfromSpContainer();

		byte[] geoText = opt.getGeoText();
		if (geoText != null) {
			String geoTextString = StringUtil.getFromUnicodeLE(geoText);
			int len = geoTextString.length();
			// Text
			textShape.getContentTree().appendText(geoTextString);

			// Span properties
			SpanProperties spanProp = new SpanProperties();
			int fontSize = 36;
			OliveArtSimpleProperty pointSizeProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0xc3);
			if (pointSizeProp != null) {
				int pointSize = pointSizeProp.getValue();
				// The point size is stored in the high 16 bits of the property value, as in 16.16
				// fixed point; for example a value of 0x00180000 gives 24. The fallback is 36
				// points.
				fontSize = pointSize >> 16;
			}
			// The width is stored in hundredths of a point, so 24 points is written as 2400.
			spanProp.setProperty(104, WidthProperty.create(3, fontSize * 100));
			FillProperty fillProperty = createFillProperty(spContainer);
			if (fillProperty != null) {
				spanProp.setProperty(107, fillProperty);
			}
			// setLineStyleProperty
			spanProp.setProperty(108, ContainerProperty.create(createLineProperties(opt)));

			// apply the span and paragraph properties to the whole text
			textShape.getSpanTree().setElementAtPosition(spanProp, len - 1);
			textShape.getParagraphTree().setElementAtPosition(new ParagraphProperties(), len - 1);
		}
	}

	private double convertAdjustValue(double adjustValue03, String shapeName07) {
		if (adjustValue03 == 0) {
			// A zero adjust value is replaced by a tiny non-zero number and skips the per-shape
			// mapping, so zero never goes through the linear formulas below.
			adjustValue03 = 0.00000001d;
		} else {
			if ("Star4".equals(shapeName07) || "Star8".equals(shapeName07) || "Star16".equals(shapeName07)
					|| "Star24".equals(shapeName07) || "Star32".equals(shapeName07)) {
				// Each branch is a linear map a + b * v from the stored adjust value to the
				// preset's adjust value; the constants differ per shape family, so a shape added
				// to the wrong list gets the wrong scale. A shape named in no list keeps its value
				// unchanged.
				adjustValue03 = 49999.68346595933d - 4.629531388152078d * adjustValue03;
			} else if ("Parallelogram".equals(shapeName07)) {
				adjustValue03 = 0.38079470199591015d + 6.146583750605718d * adjustValue03;
			} else if ("Trapezoid".equals(shapeName07)) {
				adjustValue03 = -0.6271510516235139d + 9.965583173996176d * adjustValue03;
			} else if ("RoundRect".equals(shapeName07)) {
				adjustValue03 = -0.4282150147446373d + 4.629621229303697d * adjustValue03;
			} else if ("Octagon".equals(shapeName07) || "Hexagon".equals(shapeName07) || "Plus".equals(shapeName07)
					|| "Can".equals(shapeName07) || "Cube".equals(shapeName07) || "Bevel".equals(shapeName07)
					|| "Donut".equals(shapeName07) || "NoSmoking".equals(shapeName07) || "Triangle".equals(shapeName07)
					|| "Sun".equals(shapeName07) || "Moon".equals(shapeName07)
					|| "BentConnector3".equals(shapeName07) || "CurvedConnector3".equals(shapeName07)
					|| "Plaque".equals(shapeName07)) {
				adjustValue03 = -0.6526036288560135d + 4.629738899542706d * adjustValue03;
			} else if ("FoldedCorner".equals(shapeName07)) {
				adjustValue03 = 99999.7458703939d - 4.629606099110546d * adjustValue03;
			} else if ("SmileyFace".equals(shapeName07)) {
				adjustValue03 = -76486.69217391305d + 4.631304347826087d * adjustValue03;
			} else if ("BracketPair".equals(shapeName07) || "BracePair".equals(shapeName07)
					|| "LeftBrace".equals(shapeName07) || "RightBrace".equals(shapeName07)
					|| "VerticalScroll".equals(shapeName07) || "HorizontalScroll".equals(shapeName07)) {
				adjustValue03 = 0.29879415217146743d + 4.629601963504428d * adjustValue03;
			} else if ("LeftBracket".equals(shapeName07) || "RightBracket".equals(shapeName07)) {
				adjustValue03 = 0.43888070691900793d + 11.365243004418263d * adjustValue03;
			} else if ("WedgeRectCallout".equals(shapeName07) || "WedgeRoundRectCallout".equals(shapeName07)
					|| "WedgeEllipseCallout".equals(shapeName07) || "CloudCallout".equals(shapeName07)) {
				adjustValue03 = -50000.44812105088d + 4.629697372796808d * adjustValue03;
			}
		}
		return adjustValue03;
	}

	/**
	 * Returns null for the listed arrow, ribbon, wave and callout shapes and when opt is null;
	 * otherwise returns a map that can be empty when no adjust value is stored.
	 */
	private Map<String, Double> getAdjustValues(OliveArtOPT opt, String shapeName07) {
		Map<String, Double> map = null;

		if ("RightArrow".equals(shapeName07) || "LeftArrow".equals(shapeName07) || "UpArrow".equals(shapeName07)
				|| "DownArrow".equals(shapeName07) || "LeftRightArrow".equals(shapeName07)
				|| "UpDownArrow".equals(shapeName07) || "QuadArrow".equals(shapeName07)
				|| "LeftRightUpArrow".equals(shapeName07) || "BentArrow".equals(shapeName07)
				|| "UturnArrow".equals(shapeName07) || "LeftUpArrow".equals(shapeName07)
				|| "BentUpArrow".equals(shapeName07) || "CurvedRightArrow".equals(shapeName07)
				|| "CurvedLeftArrow".equals(shapeName07) || "CurvedUpArrow".equals(shapeName07)
				|| "CurvedDownArrow".equals(shapeName07) || "StripedRightArrow".equals(shapeName07)
				|| "NotchedRightArrow".equals(shapeName07) || "HomePlate".equals(shapeName07)
				|| "Chevron".equals(shapeName07) || "RightArrowCallout".equals(shapeName07)
				|| "LeftArrowCallout".equals(shapeName07) || "UpArrowCallout".equals(shapeName07)
				|| "DownArrowCallout".equals(shapeName07) || "LeftRightArrowCallout".equals(shapeName07)
				|| "UpDownArrowCallout".equals(shapeName07) || "QuadArrowCallout".equals(shapeName07)
				|| "CircularArrow".equals(shapeName07) || "Arc".equals(shapeName07) || "BlockArc".equals(shapeName07)
				|| "Ribbon2".equals(shapeName07) || "Ribbon".equals(shapeName07)
				|| "EllipseRibbon2".equals(shapeName07) || "EllipseRibbon".equals(shapeName07)
				|| "Wave".equals(shapeName07) || "DoubleWave".equals(shapeName07)
				|| "BorderCallout1".equals(shapeName07) || "BorderCallout2".equals(shapeName07)
				|| "BorderCallout3".equals(shapeName07) || "AccentCallout1".equals(shapeName07)
				|| "AccentCallout2".equals(shapeName07) || "AccentCallout3".equals(shapeName07)
				|| "Callout1".equals(shapeName07) || "Callout2".equals(shapeName07) || "Callout3".equals(shapeName07)
				|| "AccentBorderCallout1".equals(shapeName07) || "AccentBorderCallout2".equals(shapeName07)
				|| "AccentBorderCallout3".equals(shapeName07)) {
			// A null map makes the caller fall back to a preset geometry without adjust values,
			// even when the shape stores some.
			map = null;// these shapes keep their default adjust values
		} else if (null != opt) {
			OliveArtSimpleProperty adjustValue1Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x147);
			OliveArtSimpleProperty adjustValue2Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x148);
			OliveArtSimpleProperty adjustValue3Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x149);
			OliveArtSimpleProperty adjustValue4Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x14a);
			OliveArtSimpleProperty adjustValue5Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x14b);
			OliveArtSimpleProperty adjustValue6Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x14c);
			OliveArtSimpleProperty adjustValue7Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x14d);
			OliveArtSimpleProperty adjustValue8Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x14e);

			map = new HashMap<String, Double>();
			// With both the first and second values present, every present value up to adj8 is
			// written under a numbered key. With only the first value present, connectors take
			// "adj1" and all other shapes take the unnumbered "adj".
			if (adjustValue1Prop != null) {
				if (adjustValue2Prop != null) {
					map.put("adj1", new Double(convertAdjustValue(adjustValue1Prop.getValue(), shapeName07)));
					map.put("adj2", new Double(convertAdjustValue(adjustValue2Prop.getValue(), shapeName07)));
					if (adjustValue3Prop != null) {
						map.put("adj3", new Double(convertAdjustValue(adjustValue3Prop.getValue(), shapeName07)));
					}
					if (adjustValue4Prop != null) {
						map.put("adj4", new Double(convertAdjustValue(adjustValue4Prop.getValue(), shapeName07)));
					}
					if (adjustValue5Prop != null) {
						map.put("adj5", new Double(convertAdjustValue(adjustValue5Prop.getValue(), shapeName07)));
					}
					if (adjustValue6Prop != null) {
						map.put("adj6", new Double(convertAdjustValue(adjustValue6Prop.getValue(), shapeName07)));
					}
					if (adjustValue7Prop != null) {
						map.put("adj7", new Double(convertAdjustValue(adjustValue7Prop.getValue(), shapeName07)));
					}
					if (adjustValue8Prop != null) {
						map.put("adj8", new Double(convertAdjustValue(adjustValue8Prop.getValue(), shapeName07)));
					}
				} else if ("BentConnector3".equals(shapeName07) || "CurvedConnector3".equals(shapeName07)) {
					map.put("adj1", new Double(convertAdjustValue(adjustValue1Prop.getValue(), shapeName07)));
				} else {
					map.put("adj", new Double(convertAdjustValue(adjustValue1Prop.getValue(), shapeName07)));
				}
			} else {
				// When the first value is missing, only the second is kept; values three to eight
				// are dropped in this case.
				if (adjustValue2Prop != null) {
					map.put("adj2", new Double(convertAdjustValue(adjustValue2Prop.getValue(), shapeName07)));
				}
			}
		}
		return map;
	}

	/**
	 * True when any of the eight adjust value properties is present. opt must not be null here.
	 */
	private boolean hasAdjustValues(OliveArtOPT opt) {
		OliveArtSimpleProperty adjustValue1Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x147);
		OliveArtSimpleProperty adjustValue2Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x148);
		OliveArtSimpleProperty adjustValue3Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x149);
		OliveArtSimpleProperty adjustValue4Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x14a);
		OliveArtSimpleProperty adjustValue5Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x14b);
		OliveArtSimpleProperty adjustValue6Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x14c);
		OliveArtSimpleProperty adjustValue7Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x14d);
		OliveArtSimpleProperty adjustValue8Prop = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(0x14e);

		return adjustValue1Prop != null || adjustValue2Prop != null || adjustValue3Prop != null
				|| adjustValue4Prop != null || adjustValue5Prop != null || adjustValue6Prop != null
				|| adjustValue7Prop != null || adjustValue8Prop != null;
	}
}
