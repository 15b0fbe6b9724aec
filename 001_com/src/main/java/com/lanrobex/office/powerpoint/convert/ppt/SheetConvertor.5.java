package com.lanrobex.office.powerpoint.convert.ppt;
import com.lanrobex.office.drawing.oliveart.record.OliveArtConnectorRule;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecord;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSp;
import com.lanrobex.office.drawing.util.Rectangle;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.component.TransformComponent;
import com.lanrobex.office.powerpoint.component.atom.Coordinate;
import com.lanrobex.office.powerpoint.component.atom.Size;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.OliveArtClientTextBoxPPT;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OliveArtTextBoxWrapper;
import com.lanrobex.office.powerpoint.geometry.FreeformGeometryProvider;
import com.lanrobex.office.powerpoint.geometry.PresetGeometryProvider;
import com.lanrobex.office.powerpoint.geometry.freeform.FreeformGeometry;
import com.lanrobex.office.powerpoint.model.shape.ConnectionShape;
import com.lanrobex.office.powerpoint.model.shape.Shape;
import com.lanrobex.office.powerpoint.model.shape.TextShape;
import com.lanrobex.office.powerpoint.model.shape.ext.BlackWhiteMode;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.LineDashProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.PercentageProperty;
import com.lanrobex.office.powerpoint.properties.PresetGeometryProperty;
import com.lanrobex.office.powerpoint.properties.TextBodyProperties;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.LineCompoundType;
import com.lanrobex.office.powerpoint.properties.ext.LineStyle;
import com.lanrobex.office.powerpoint.properties.ext.TextBoxStyle;
import com.lanrobex.office.powerpoint.util.Key;
import com.lanrobex.office.powerpoint.util.KeyFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class SheetConvertor {

	/**
	 * Simple lock names.
	 */
	private enum LOCKNAME {
		noAdjustHandles,
		noChangeArrowheads,
		noChangeAspect,
		noChangeShapeType,
		noEditPoints,
		noGroup,
		noMove,
		noResize,
		noRotation,
		noSlection,
		noCrop,
		noTextEdit
	}

	/** Map PPT DrawingObject to PPTX ConnectionShape */
	private ConnectionShape convertConnectionShape(OliveArtContainer spContainer) {
		// Returns null when the container has no OPT record, so callers must handle a missing
		// connector.
		ConnectionShape connectionShape = null;
		OliveArtOPT opt = spContainer.getOPTfromSpContainer();
		if (opt != null) {
			/** 1. create PPTXID */
			KeyFactory.Scope connectionShapeScope = KeyFactory.Scope.get(ConnectionShape.class, m_persistId + "03_Slide_ConnectionShape");
			// Each key scope is made per persist id and is lazily given a generator starting at 1.
			// A second connector on the same slide reuses the same generator.
			if (null == m_pptContext.getIDFactory().getKeyGenerator(connectionShapeScope)) {
				m_pptContext.getIDFactory().setKeyGenerator(connectionShapeScope, new KeyFactory.KeyGenerator(1L));
			}
			int shapeId = spContainer.getShapeId();
			Key connectionShapeID = m_pptContext.getIDFactory().getKeyGenerator(connectionShapeScope)
					.createNewKey(String.valueOf(shapeId));
			// The new key is registered with its generator. The start and end keys made below are
			// only created and never appended.
			m_pptContext.getIDFactory().getKeyGenerator(connectionShapeScope).appendKey(connectionShapeID);

			/** 2. create ConnectionShape */
			ConnectionShape.Builder connectionShapeBuilder = new ConnectionShape.Builder(connectionShapeID,
					spContainer.getShapeName());

			/** 3. Set Shape properties */
			// 3.1 set Shape Lock
			List<LOCKNAME> lockNameList = new ArrayList<LOCKNAME>();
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
			// noCrop and noTextEdit are not requested, so the builder never receives them for a
			// connector. Only locks that appear in the returned map are applied.
			Map<LOCKNAME, Boolean> lockMap = createLockProperties(lockNameList, opt);

			// The order of iteration over the map does not matter, because each lock goes to its
			// own builder setter.
			Iterator<LOCKNAME> iter = lockMap.keySet().iterator();
			while (iter.hasNext()) {
				LOCKNAME lockName = iter.next();
				switch (lockName) {
				case noAdjustHandles:
					// The map value is a Boolean. If the map held a null value for a requested
					// lock, auto-unboxing would throw here, assuming the setter takes a primitive
					// boolean.
					connectionShapeBuilder.noAdjustHandles(lockMap.get(lockName));
					break;
				case noChangeArrowheads:
					connectionShapeBuilder.noChangeArrowheads(lockMap.get(lockName));
					break;
				case noChangeAspect:
					connectionShapeBuilder.noChangeAspect(lockMap.get(lockName));
					break;
				case noChangeShapeType:
					connectionShapeBuilder.noChangeShapeType(lockMap.get(lockName));
					break;
				case noEditPoints:
					connectionShapeBuilder.noEditPoints(lockMap.get(lockName));
					break;
				case noGroup:
					connectionShapeBuilder.noGroup(lockMap.get(lockName));
					break;
				case noMove:
					connectionShapeBuilder.noMove(lockMap.get(lockName));
					break;
				case noResize:
					connectionShapeBuilder.noResize(lockMap.get(lockName));
					break;
				case noRotation:
					connectionShapeBuilder.noRotation(lockMap.get(lockName));
					break;
				case noSlection:
					connectionShapeBuilder.noSlection(lockMap.get(lockName));
					break;
				default:
					break;
				}
			}

			// 3.2 set Black & White Mode
			connectionShapeBuilder.setBWMode(createBwMode(opt));

			// 3.3 set Line Style
			connectionShapeBuilder.setShapeOutlineStyle(createLineProperties(opt));

			// 3.4 set Shape Transfrom
			connectionShapeBuilder.setTransform(createTransformProperties(opt, spContainer));

			// 3.5 set Shape geometry
			String shapeName07 = Utils.formatShapeName(spContainer.getShapeName());
			Map<String, Double> adjs = getAdjustValues(opt, shapeName07);

			// Adjust values are passed only when at least one was found. A null or empty result
			// falls back to the preset with its default adjustments.
			if ((adjs != null) && (0 < adjs.size())) {
				connectionShapeBuilder.setGeometry(new PresetGeometryProvider(new PresetGeometryProperty(shapeName07,
						adjs)));
			} else {
				connectionShapeBuilder.setGeometry(new PresetGeometryProvider(new PresetGeometryProperty(shapeName07)));
			}

			/** create ConnectionSite */
			OliveArtConnectorRule findCr = null;
			// A connector gets start and end points only when the solver container holds a rule
			// whose connector id equals this shape's id. The first rule that matches wins.
			if ((m_solverContainer != null) && (0 < m_solverContainer.getChildRecords().size())) {
				int solverNum = m_solverContainer.getChildRecords().size();
				for (int i = 0; i != solverNum; i++) {
					OliveArtRecord r = m_solverContainer.getChild(i);
					if (r instanceof OliveArtConnectorRule) {
						OliveArtConnectorRule cr = (OliveArtConnectorRule) r;
						if (cr.getSpIdConnector() == shapeId) {
							findCr = cr;
							break;
						}
					}
				}

				// the connector may have no rule of its own
				if (findCr != null) {
					int spIdStart = findCr.getSpIdStart();
					int csIndexStart = findCr.getCsIndexStart();
					int spIdEnd = findCr.getSpIdEnd();
					int csIndexEnd = findCr.getCsIndexEnd();

					/** create Start Shape ID */
					KeyFactory.Scope shapeScope = KeyFactory.Scope.get(Shape.class, m_persistId + "03_Slide_Shape");
					if (null == m_pptContext.getIDFactory().getKeyGenerator(shapeScope)) {
						m_pptContext.getIDFactory().setKeyGenerator(shapeScope, new KeyFactory.KeyGenerator(1L));
					}
					Key startShapeID = m_pptContext.getIDFactory().getKeyGenerator(shapeScope)
							.createNewKey(String.valueOf(spIdStart));

					/** create End Shape ID */
					Key endShapeID = m_pptContext.getIDFactory().getKeyGenerator(shapeScope)
							.createNewKey(String.valueOf(spIdEnd));

					connectionShapeBuilder.setStartPoint(startShapeID, csIndexStart);
					connectionShapeBuilder.setEndPoint(endShapeID, csIndexEnd);
				}
			}

			/** 5. build Connection Shape */
			connectionShape = connectionShapeBuilder.build(m_pptContext);
		}
		return connectionShape;
	}

	/** Map PPT DrawingObject to PPTX Shape of TextShape */
	private TextShape convertDefaultShape(OliveArtContainer spContainer) {
		// The default shape ignores the OPT properties. Locks, fill, line and text insets are
		// fixed values, and only flips, anchor, geometry and text come from the record.
		TextShape textShape;

		// create PPT Shape
		int shapeType = spContainer.getSpFromSpContainer().getShapeType();

		/** 1. create PPTXID */
		KeyFactory.Scope textShapeScope = KeyFactory.Scope.get(TextShape.class, m_persistId + "03_Slide_TextShape");
		if (null == m_pptContext.getIDFactory().getKeyGenerator(textShapeScope)) {
			m_pptContext.getIDFactory().setKeyGenerator(textShapeScope, new KeyFactory.KeyGenerator(1L));
		}
		int shapeId = spContainer.getShapeId();
		Key textShapeID = m_pptContext.getIDFactory().getKeyGenerator(textShapeScope)
				.createNewKey(String.valueOf(shapeId));
		m_pptContext.getIDFactory().getKeyGenerator(textShapeScope).appendKey(textShapeID);

		/** 2. create TextShape */
		TextShape.Builder textShapeBuilder = new TextShape.Builder(textShapeID, spContainer.getShapeName());

		/** 3. Set Shape properties */
		/** set Shape Lock */

		textShapeBuilder.noAdjustHandles(false);
		textShapeBuilder.noChangeArrowheads(false);
		textShapeBuilder.noChangeAspect(false);
		// noChangeShapeType is the only lock set to true.
		textShapeBuilder.noChangeShapeType(true);
		textShapeBuilder.noEditPoints(false);
		textShapeBuilder.noGroup(false);
		textShapeBuilder.noMove(false);
		textShapeBuilder.noResize(false);
		textShapeBuilder.noRotation(false);
		textShapeBuilder.noSlection(false);
		textShapeBuilder.noTextEdit(false);

		// 3.2 set Black & White Mode
		textShapeBuilder.setBWMode(BlackWhiteMode.Automatic);

		// 3.2 set Fill Style
		FillProperty.SolidFill solidFill = new FillProperty.SolidFill(ColorProperty.White);
		textShapeBuilder.setShapeFill(solidFill);

		// 3.3 set Line Style
		LineProperties lineProperties = new LineProperties();
		// 9525 EMU is 0.75 pt, used here as the default line width.
		lineProperties.setProperty(1801, WidthProperty.create(2, 9525));
		lineProperties.setProperty(1802, EnumProperty.create(LineCompoundType.SINGLE_LINE));
		lineProperties.setProperty(1803, LineDashProperty.SOLID);
		lineProperties.setProperty(1804, new FillProperty.SolidFill(ColorProperty.DARK));
		lineProperties.setProperty(1805, EnumProperty.create(LineStyle.EndType.NONE));
		// Key 1807 is set twice, so the EndLength value replaces the EndWidth value written just
		// before it.
		lineProperties.setProperty(1807, EnumProperty.create(LineStyle.EndWidth.Medium));
		lineProperties.setProperty(1807, EnumProperty.create(LineStyle.EndLength.Medium));
		lineProperties.setProperty(1808, EnumProperty.create(LineStyle.EndType.NONE));
		lineProperties.setProperty(1810, EnumProperty.create(LineStyle.EndWidth.Medium));
		lineProperties.setProperty(1809, EnumProperty.create(LineStyle.EndLength.Medium));
		lineProperties.setProperty(1811, EnumProperty.create(LineStyle.LineJoin.Round));
		lineProperties.setProperty(1813, EnumProperty.create(LineStyle.LineCap.Flat));
		lineProperties.setProperty(1812, PercentageProperty.ZERO);

		textShapeBuilder.setShapeOutlineStyle(lineProperties);

		// 3.4 Set text Styles
		TextBodyProperties textBodyProperties = new TextBodyProperties();
		textBodyProperties.setProperty(1905,
				EnumProperty.create(TextBoxStyle.TextDirection.Horizontal));
		textBodyProperties.setProperty(1906, BooleanProperty.TRUE);
		// 91440 EMU is 0.1 inch and 45720 EMU is 0.05 inch. These are used as the four text
		// insets.
		textBodyProperties.setProperty(1907,
				WidthProperty.create(2, 91440));
		textBodyProperties.setProperty(1908,
				WidthProperty.create(2, 45720));
		textBodyProperties.setProperty(1909,
				WidthProperty.create(2, 91440));
		textBodyProperties.setProperty(1910,
				WidthProperty.create(2, 45720));
		textBodyProperties.setProperty(1914, BooleanProperty.FALSE);
		textBodyProperties.setProperty(1918, BooleanProperty.TRUE);
		textBodyProperties.setProperty(1919, EnumProperty.create(TextBoxStyle.TextAutoFit.ShapeFix));
		textShapeBuilder.setTextBodyProperties(textBodyProperties);

		// 3.5 set Shape Transfrom
		TransformComponent xfrm = new TransformComponent();
		int rotation = 0;
		{
			OliveArtSp sp = spContainer.getSpFromSpContainer();
			boolean flipH = sp.isFlipHoriz();
			boolean flipV = sp.isFlipVert();

			// Logic for trapezoid
			if ("Trapezoid".equals(spContainer.getShapeName())) {
				if (flipV) {
					flipV = false;
				} else {
					flipV = true;
				}
			}

			xfrm.setProperty(TransformComponent.HorizontalFlip, flipH);
			xfrm.setProperty(TransformComponent.VerticalFlip, flipV);

			// A trapezoid reverses its rotation when both flips match, while other shapes reverse
			// it when exactly one flip is set. This mirrors the flipV inversion above.
			if ("Trapezoid".equals(spContainer.getShapeName())) {
				if ((flipH && flipV)) {
					// Rotation is always 0 at this point, so 360 - rotation yields 360. The swap
					// test below then sees 360, which falls in none of its ranges, and the
					// transform gets 60000 * 360.
					rotation = 360 - rotation;
				} else if ((!flipH && !flipV)) {
					rotation = 360 - rotation;
				}
			} else {
				if ((flipH && !flipV)) {
					rotation = 360 - rotation;
				} else if ((!flipH && flipV)) {
					rotation = 360 - rotation;
				}
			}
			// Rotation is stored in 60000ths of a degree, so 360 degrees becomes 21600000.
			xfrm.setProperty(TransformComponent.Rotation, 60000 * rotation);

			// anchor is in master units; 1587.5 converts them to EMU
			Rectangle anchor = Utils.getAnchorFromSpContainer(spContainer);
			// One master unit is 1587.5 EMU, so an anchor x of 576 becomes 914400 EMU. The float
			// product is truncated toward zero by the cast to long.
			long x = (long) (anchor.x * 1587.5F);
			long y = (long) (anchor.y * 1587.5F);
			long width = (long) (anchor.width * 1587.5F);
			long height = (long) (anchor.height * 1587.5F);
			long centerX = x + width / 2;
			long centerY = y + height / 2;

			// swap width and height around the center for near-vertical rotations
			if ((45 <= rotation && rotation < 135) || (225 <= rotation && rotation < 315)) {
				// Exchanges width and height in place by sum and difference, with no temporary.
				// Example: width 100, height 40 gives width 140, then height 100, then width 40.
				// The sum is a long, so overflow does not arise for any realistic anchor.
				width = width + height;
				height = width - height;
				width = width - height;
				// The offset is recomputed from the unchanged center so the swapped box stays
				// centered where the original was. Example: center (500, 300) with new width 40
				// and height 100 gives offset (480, 250).
				x = centerX - width / 2;
				y = centerY - height / 2;
			}

			xfrm.setProperty(TransformComponent.Offset, Coordinate.of(x, y));
			xfrm.setProperty(TransformComponent.Extents, Size.of(width, height));
		}

		textShapeBuilder.setTransform(xfrm);

		// 3.6 set Shape Geometry
		if (shapeType == 0) {
			FreeformGeometry freeformGeometry = convertFreefrom(spContainer);
			if (null != freeformGeometry) {
				textShapeBuilder.setGeometry(new FreeformGeometryProvider(freeformGeometry));
			}
		} else {
			String shapeName07 = Utils.formatShapeName(spContainer.getShapeName());

			textShapeBuilder.setGeometry(new PresetGeometryProvider(new PresetGeometryProperty(shapeName07)));
		}

		// 3.7 Set text list properties
		OliveArtTextBoxWrapper textBoxWrapper = null;
		// Text lists and paragraphs are built only when the shape has a client textbox and a
		// wrapper can be obtained from it.
		if ((OliveArtClientTextBoxPPT) spContainer.getClientTextboxFromSpContainer() != null) {
			textBoxWrapper = Utils.getTextBoxWrapper(spContainer);
			if (null != textBoxWrapper) {
				ListProperties listProperties = createListProperties(spContainer, textBoxWrapper);
				if (null != listProperties) {
					textShapeBuilder.setTextListProperties(listProperties);
				}
			}
		}

		/** 4. build Text Shape */
		textShape = textShapeBuilder.build(m_pptContext);

		// Add paragraph to TextShape
		if (null != textBoxWrapper) {
			m_textTreeConvertor.setTextTree(textShape.getContentTree());
			m_textTreeConvertor.setSpanPropertiesTree(textShape.getSpanTree());
			m_textTreeConvertor.setParagraphPropertiesTree(textShape.getParagraphTree());
			m_textTreeConvertor.generatePropertiesTree(textBoxWrapper, false);
		}
		return textShape;
	}

	protected OliveArtContainer m_solverContainer;

	protected TextTreeConvertor m_textTreeConvertor;

	protected int m_persistId;

	protected PPTContext m_pptContext;

}
