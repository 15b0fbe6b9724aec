/*
 * Reads a DrawingML transform element into a ShapeBuilder. Rotation and the horizontal and
 * vertical flips come from attributes and are set before the children are parsed. The off, ext,
 * chOff and chExt children are routed through four small consumer classes. Shape offset and size
 * are converted from EMU with UnitConverter.EMUToMaterDpi, while the child offset and size are
 * passed to the builder unconverted.
 */
package com.lanrobex.office.OOXML.DrawML.handlers;

import com.lanrobex.office.OOXML.DrawML.ShapeBuilder;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;
import com.lanrobex.office.util.UnitConverter;

import org.xml.sax.Attributes;

public class XfrmHandler extends OOXMLSequenceHandler {

	/**
	 * Shared with every consumer created in the constructor; all of them write into this same
	 * builder.
	 */
	ShapeBuilder _builder;

	public XfrmHandler(ShapeBuilder builder) {
		super(null);
		_builder = builder;

		OOXMLSequenceDescriptor[] sequenceDescriptors = {
				new OOXMLSequenceDescriptor(-1000, "off",
						new Point2DHandler(new PointConsumer(builder))),
				new OOXMLSequenceDescriptor(-1000, "ext",
						new Size2DHandler(new SizeConsumer(builder))),
				new OOXMLSequenceDescriptor(-1000, "chOff",
						new Point2DHandler(new ChPointConsumer(builder))),
				new OOXMLSequenceDescriptor(-1000, "chExt",
						new Size2DHandler(new ChSizeConsumer(builder))) };

		_sequenceDescription = sequenceDescriptors;
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		String rotStr = getAttribute(attributes, "rot", parser);
		if (rotStr != null) {
			// The integer attribute is converted by UnitConverter.ST_AngelToDegrees16_16 before it
			// is stored, and a non-numeric value throws NumberFormatException.
			_builder.setRotation(UnitConverter.ST_AngelToDegrees16_16(Integer
					.parseInt(rotStr)));
		}
		String flipHStr = getAttribute(attributes, "flipH", parser);
		if (flipHStr != null) {
			_builder.setHFlip(OOXMLBooleanValue.ParseString(flipHStr));
		}
		String flipVStr = getAttribute(attributes, "flipV", parser);
		if (flipVStr != null) {
			_builder.setVFlip(OOXMLBooleanValue.ParseString(flipVStr));
		}
		// Attributes are applied before super, so the builder already has rotation and flips when
		// the child handlers run.
		super.StartParsingTag(name, attributes, parser);
	}

	private static class PointConsumer implements Point2DHandler.IPointConsumer {
		ShapeBuilder _builder;

		PointConsumer(ShapeBuilder builder) {
			_builder = builder;
		}

		@Override
		public void point(int x, int y) {
			_builder.setShapeTopLeftPoint(UnitConverter.EMUToMaterDpi(x),
					UnitConverter.EMUToMaterDpi(y));
		}
	}

	private static class SizeConsumer implements Size2DHandler.ISizeConsumer {
		ShapeBuilder _builder;

		SizeConsumer(ShapeBuilder builder) {
			_builder = builder;
		}

		@Override
		public void size(int x, int y) {
			_builder.setShapeSize(UnitConverter.EMUToMaterDpi(x),
					UnitConverter.EMUToMaterDpi(y));
		}
	}

	private static class ChPointConsumer implements Point2DHandler.IPointConsumer {
		ShapeBuilder _builder;

		ChPointConsumer(ShapeBuilder builder) {
			_builder = builder;
		}

		@Override
		public void point(int x, int y) {
			// The child coordinate space is passed as raw values, with no EMU conversion unlike
			// PointConsumer.
			_builder.setChildsTopLeftPoint(x, y);
		}
	}

	private static class ChSizeConsumer implements Size2DHandler.ISizeConsumer {
		ShapeBuilder _builder;

		ChSizeConsumer(ShapeBuilder builder) {
			_builder = builder;
		}

		@Override
		public void size(int x, int y) {
			// Kept raw, like ChPointConsumer, so the child offset and extent stay in the same
			// units.
			_builder.setChildsSize(x, y);
		}
	}
}
