/*
 * Builds a shape's TransformProperty from its OfficeArt container and optional SPA anchor.
 * Rotation comes from the OPT record, flips from the Sp record, and the box from the SPA or else
 * from the container's anchor. With an SPA, a wrap type is derived from its wr code and a wrap
 * property is added. Near-vertical rotations swap width and height around the centre, and group
 * shapes also receive their child coordinate space.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSp;
import com.lanrobex.office.drawing.oliveart.record.OliveArtTertiaryOPT;
import com.lanrobex.office.drawing.util.Rectangle;
import com.lanrobex.office.wio.convert.doc.model.SPA;
import com.lanrobex.office.wio.docmodel.geometry.DegreeProperty;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.ITransformPropertyFactory;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.word.util.DUtils;

public class TransformPropertyFactory implements ITransformPropertyFactory
{
	OliveArtContainer spContainer;
	SPA spa;
	boolean isGroupShape;

	/**
	 * The SPA may be null; getTransformProperty then takes geometry from the container and sets no
	 * wrap data.
	 */
	public TransformPropertyFactory(final OliveArtContainer spContainer, final SPA spa,
			boolean isGroupShape)
	{
		this.spContainer = spContainer;
		this.spa = spa;
		this.isGroupShape = isGroupShape;
	}

	@Override
	public TransformProperty getTransformProperty()
	{
		TransformProperty.Builder builder = new TransformProperty.Builder();

		OliveArtOPT opt = spContainer.getOPTfromSpContainer();
		OliveArtTertiaryOPT tertiaryOPT = spContainer.getTertiaryOPTfromSpContainer();

		// Stays 0 when the container has no OPT record.
		double rotation = 0;
		if (opt != null)
			rotation = DocShapeUtils.getRotation(opt);
		boolean isFlipH = false;
		boolean isFlipV = false;
		OliveArtSp sp = spContainer.getSpFromSpContainer();
		if (sp != null)
		{
			isFlipH = sp.isFlipHoriz();
			isFlipV = sp.isFlipVert();
		}
		// A single flip mirrors the angle, so 30 becomes 330. Both flips or no flips keep it
		// unchanged.
		if (isFlipH && !isFlipV)
		{
			rotation = 360 - rotation;
		} else if (!isFlipH && isFlipV)
		{
			rotation = 360 - rotation;
		}

		long posXEMU;
		long posYEMU;
		long widthEMU;
		long heightEMU;
		// Position is the SPA's left/top edge. Absolute differences keep the size positive even if
		// the edges are reversed.
		if (spa != null)
		{
			posXEMU = spa.getXaLeft();
			posYEMU = spa.getYaTop();
			widthEMU = Math.abs(spa.getXaRight() - spa.getXaLeft());
			heightEMU = Math.abs(spa.getYaBottom() - spa.getYaTop());
			ShapeAroundType type = ShapeAroundType.Inline;
			DUtils.m(this, "TransformProperty getTransformProperty", "spa=" + spa.toString());
			short wr_type = spa.getWr();
			// Codes outside 0–5 keep the Inline default.
			if (wr_type == 0)
				type = ShapeAroundType.Inline;
			else if (1 == wr_type)
				type = ShapeAroundType.TopAndBottom;
			else if (2 == wr_type)
				type = ShapeAroundType.Square;
			else if (3 == wr_type)
			{
				boolean chart = false;
				if (tertiaryOPT != null)
				{
					// diagram flags property
					OliveArtSimpleProperty property = (OliveArtSimpleProperty) tertiaryOPT
							.getOliveArtPropertyById(1343);
					if (property != null)
					{
						// Counts as a chart only when both bit 0x10000 and bit 1 of the value are
						// set.
						chart = (property.getValue() & 0x10000) != 0 && (property.getValue() & 1) != 0;
					}
				}
				if (chart)
					type = ShapeAroundType.Inline;
				else
				{
					// Anchor-locked shapes are treated as inline.
					if (spa.isFAnchorLock())
						type = ShapeAroundType.Inline;
					else
					{
						if (spa.isFBelowText())
							type = ShapeAroundType.LineInTextBelow;
						else
							type = ShapeAroundType.FloatOverText;
						// shapes in front of text are written as below text too
						type = ShapeAroundType.LineInTextBelow;
					}
				}
			} else if (4 == wr_type)
				type = ShapeAroundType.Tight;
			else if (5 == wr_type)
				type = ShapeAroundType.Through;

			builder.setAroundType(EnumProperty.create(type));
		} else
		{
			// Without an SPA no around type is set.
			Rectangle rect = DocShapeUtils.getAnchorFromSpContainer(spContainer);
			posXEMU = rect.x;
			posYEMU = rect.y;
			widthEMU = rect.width;
			heightEMU = rect.height;
		}

		// Swaps when the rotation lies strictly in (45,135) or (225,315). At exactly 45 or 225 it
		// swaps with both or neither flip, and at 135 or 315 with exactly one flip.
		if (45 < rotation && rotation < 135 || 225 < rotation && rotation < 315 || isFlipH && isFlipV
				&& (rotation == 45 || rotation == 225) || !isFlipH && !isFlipV
				&& (rotation == 45 || rotation == 225) || isFlipH && !isFlipV
				&& (rotation == 135 || rotation == 315) || !isFlipH && isFlipV
				&& (rotation == 135 || rotation == 315))
		{
			// Keeps the centre fixed: at 90 degrees, a 100x40 box at (0,0) has centre (50,20) and
			// becomes 40x100 at (30,-30).
			long centX = posXEMU + widthEMU / 2;
			long centY = posYEMU + heightEMU / 2;
			long tempLong = widthEMU;
			widthEMU = heightEMU;
			heightEMU = tempLong;

			posXEMU = centX - widthEMU / 2;
			posYEMU = centY - heightEMU / 2;
		}

		// Rotation is stored in 1/60000 degree units, so 90 degrees becomes 5400000.
		builder.setRotaion(DegreeProperty.create((int) Math.round(rotation * 60000)));
		builder.setHorizontalFlip(BooleanProperty.create(isFlipH));
		builder.setVerticalFlip(BooleanProperty.create(isFlipV));
		builder.setOffsetX(WidthProperty.create(2, posXEMU));
		builder.setOffsetY(WidthProperty.create(2, posYEMU));
		builder.setWidth(WidthProperty.create(2, widthEMU));
		builder.setHeight(WidthProperty.create(2, heightEMU));

		if (isGroupShape)
		{
			// Group shapes also expose the inner coordinate rectangle their children use.
			Rectangle rectChild = DocShapeUtils.getSpgrAnchorFromSpContainer(spContainer);
			long childPosXEMU = rectChild.x;
			long childPosYEMU = rectChild.y;
			long childWidthEMU = rectChild.width;
			long childHeightEMU = rectChild.height;

			builder.setChildOffsetX(WidthProperty.create(2, childPosXEMU));
			builder.setChildOffsetY(WidthProperty.create(2, childPosYEMU));
			builder.setChildWidth(WidthProperty.create(2, childWidthEMU));
			builder.setChildHeight(WidthProperty.create(2, childHeightEMU));
		}

		// Wrap data needs the SPA. A null result leaves the wrap unset.
		if (spa != null)
		{
			WrapProperty wrapProperty = new WrapPropertyFactory(opt, tertiaryOPT, spa).getWrapProperty();
			if (wrapProperty != null)
				builder.setShapeWrap(wrapProperty);
		}

		return builder.build();
	}

}
