package com.lanrobex.office.drawing.oliveart.property;

import java.util.HashMap;
import java.util.Map;

/**
 * Kinds and names of the shape properties of the binary drawing format: every property number
 * ending in 0x3F holds bit flags; colours, the shape path and the array properties are listed.
 */
public final class OliveArtProperties {

	private static final Map<Integer, OliveArtPropertyMetaData> META = new HashMap<Integer, OliveArtPropertyMetaData>();

	static {
		// Numbers listed here take precedence over the 0x3F rule in getPropertyType.
		put(0x00C0, "gtext.text", OliveArtArrayProperty.TYPE);
		put(0x0144, "geometry.shapepath", OliveArtShapePathProperty.TYPE);
		put(0x0145, "geometry.vertices", OliveArtArrayProperty.TYPE);
		put(0x0146, "geometry.segmentinfo", OliveArtArrayProperty.TYPE);
		put(0x0151, "geometry.connectionsites", OliveArtArrayProperty.TYPE);
		put(0x0152, "geometry.connectionsitesdir", OliveArtArrayProperty.TYPE);
		put(0x0155, "geometry.adjusthandles", OliveArtArrayProperty.TYPE);
		put(0x0156, "geometry.guides", OliveArtArrayProperty.TYPE);
		put(0x0157, "geometry.inscribe", OliveArtArrayProperty.TYPE);
		put(0x0159, "geometry.fragments", OliveArtArrayProperty.TYPE);
		put(0x0181, "fill.color", OliveArtRGBProperty.TYPE);
		put(0x0183, "fill.backcolor", OliveArtRGBProperty.TYPE);
		put(0x0185, "fill.crmod", OliveArtRGBProperty.TYPE);
		put(0x0197, "fill.shadecolors", OliveArtArrayProperty.TYPE);
		put(0x01C0, "line.color", OliveArtRGBProperty.TYPE);
		put(0x01C2, "line.backcolor", OliveArtRGBProperty.TYPE);
		put(0x01C3, "line.crmod", OliveArtRGBProperty.TYPE);
		put(0x01CF, "line.dashstyle", OliveArtArrayProperty.TYPE);
		put(0x0201, "shadow.color", OliveArtRGBProperty.TYPE);
		put(0x0202, "shadow.highlight", OliveArtRGBProperty.TYPE);
		put(0x0203, "shadow.crmod", OliveArtRGBProperty.TYPE);
		put(0x0383, "groupshape.wrappolygonvertices", OliveArtArrayProperty.TYPE);
	}

	private OliveArtProperties() {
	}

	private static void put(int id, String name, byte type) {
		META.put(id, new OliveArtPropertyMetaData(name, type));
	}

	public static byte getPropertyType(short propertyNumber) {
		// Widened to int to match the map's Integer keys; looking up a Short would never match.
		OliveArtPropertyMetaData meta = META.get((int) propertyNumber);
		if (meta != null) {
			return meta.getPropType();
		}
		// For an unlisted number, 0x01BF (low six bits all set) holds flags, and any other number
		// is a simple value.
		return (propertyNumber & 0x3F) == 0x3F ? OliveArtBoolProperty.TYPE : OliveArtSimpleProperty.TYPE;
	}

	public static String getPropertyName(short propertyNumber) {
		OliveArtPropertyMetaData meta = META.get((int) propertyNumber);
		return meta != null ? meta.getPropName() : "unknown";
	}
}
