package com.lanrobex.office.drawing.oliveart.property;

import com.lanrobex.office.compound.util.LittleEndian;

import java.util.ArrayList;
import java.util.List;

/**
 * Properties are read as all the 6-byte fixed parts first, then the complex payloads in the same
 * order.
 */
public final class OliveArtPropertyFactory {

	/**
	 * Returns a typed properties list.
	 * 
	 * @param data
	 *            the byte array containing the properties escher data.
	 * @param offset
	 *            the current position in the byte array.
	 * @param numProperties
	 *            the number of properties to read.
	 */
	public List<OliveArtProperty> createProperties(byte[] data, int offset,
			short numProperties) {
		List<OliveArtProperty> results = new ArrayList<OliveArtProperty>();
		int pos = offset;
		for (int i = 0; i < numProperties; i++) {
			short propId = LittleEndian.getShort(data, pos);
			int propData = LittleEndian.getInt(data, pos + 2);
			short propNumber = (short) (propId & 0x3FFF);
			boolean isComplex = (propId & 0x8000) != 0;
			// The type comes from the metadata for the number, not from the id flags, so the bool,
			// colour and path types win even when the complex bit is set.
			byte propertyType = OliveArtProperties.getPropertyType(propNumber);

			if (propertyType == OliveArtBoolProperty.TYPE) {
				results.add(new OliveArtBoolProperty(propId, propData));
			} else if (propertyType == OliveArtRGBProperty.TYPE) {
				results.add(new OliveArtRGBProperty(propId, propData));
			} else if (propertyType == OliveArtShapePathProperty.TYPE) {
				results.add(new OliveArtShapePathProperty(propId, propData));
			} else if (!isComplex) {
				results.add(new OliveArtSimpleProperty(propId, propData));
			} else if (propertyType == OliveArtArrayProperty.TYPE) {
				// Here propData is the payload length, and the buffer is filled in the second
				// pass.
				results.add(new OliveArtArrayProperty(propId, new byte[propData]));
			} else {
				results.add(new OliveArtComplexProperty(propId, new byte[propData]));
			}
			// After the loop, pos equals offset + 6 * numProperties, where the complex data
			// starts.
			pos += 6;
		}
		
		// complex data follows all the simple parts, in property order
		for (OliveArtProperty p : results) {
			if (p instanceof OliveArtComplexProperty) {
				if (p instanceof OliveArtArrayProperty) {
					OliveArtArrayProperty arrayProp = (OliveArtArrayProperty) p;
					pos += arrayProp.setArrayData(data, pos);
				} else {
					OliveArtComplexProperty cp = (OliveArtComplexProperty) p;
					byte[] complexData = cp.getComplexData();
					// Throws if data is shorter than the declared sizes.
					System.arraycopy(data, pos, complexData, 0 , complexData.length);
					pos += complexData.length;
				}
			}
		}
		return results;
	}

}
