package com.lanrobex.office.drawing.oliveart.property;

/**
 * Abstract property class.
 */
public abstract class OliveArtProperty {

	/**
	 * The type value for this property.
	 */
	public final static byte TYPE = 0;

	/**
	 * Stores the property number, whether its complex, and the blip flag.
	 * Basically the first 2 bytes of the property structure.
	 */
	protected short m_id;

	/**
	 * Stores the property value. It may not contain the proper value if this
	 * property is of complex type.
	 */
	protected int m_value;

	protected String m_propName;

	public OliveArtProperty(short id, int value) {
		this.m_id = id;
		this.m_value = value;
		// The name is fixed here, so a later setId does not change it.
		m_propName = getName();
	}

	public OliveArtProperty(short propertyNum, boolean isComplex,
			boolean isBlip, int value) {
		// Bit 15 marks complex and bit 14 marks blip, so propertyNum must stay below 0x4000 or it
		// spills into the flags. For example, complex, not blip, number 0x0145 gives 0x8145.
		m_id = (short) ((isComplex ? 0x8000 : 0x0000)
				+ (isBlip ? 0x4000 : 0x0000) + propertyNum);
		m_value = value;
		m_propName = getName();
	}
	
	/**
	 * Return the ID.
	 */
	public short getId() {
		return m_id;
	}
	
	public void setId(short id) {
		this.m_id = id;
	}
	
	
	public short getPropertyNumber() {
		// Masks off both flag bits, leaving 14 bits for the number.
		return (short)(m_id & 0x3FFF);
	}
	
	public boolean isComplex() {
		return (m_id & 0x8000) != 0;
	}
	
	public boolean isBlipId() {
		return (m_id & 0x4000) != 0;
	}

	/**
	 * The fixed part is two id bytes plus a four-byte value.
	 */
	public int getPropertySize() {
		return 6;
	}
	
	public int getValue() {
		return m_value;
	}
	
	public void setValue(int value) {
		this.m_value = value;
	}

	/**
	 * Return the property's type.
	 */
	public byte getType() {
		return TYPE;
	}

	/**
	 * Return the property name by asking OliveArtProperties for it.
	 */
	public String getName() {
		return OliveArtProperties.getPropertyName(getPropertyNumber());
	}

	/**
	 * A convert method for converting propeties into a readable form.
	 */
	public String toString() {
		return "[propNum=" + getPropertyNumber() + ", propValue=" + m_value
				+ ", propName=" + m_propName + "]";
	}

	public abstract int serializeSimplePart(byte[] data, int offset);

	public abstract int serializeComplexPart(byte[] data, int offset);
}
