package com.lanrobex.office.drawing.oliveart.property;

/**
 * The shape path property (geometry.shapePath): how the vertices are joined (lines, curves,
 * closed or open).
 */
public class OliveArtShapePathProperty extends OliveArtSimpleProperty {

	/**
	 * A type code of its own keeps 0x0144 apart from plain simple properties.
	 */
	public final static byte TYPE = 4;

	public OliveArtShapePathProperty(short id, int value) {
		super(id, value);
	}
}
