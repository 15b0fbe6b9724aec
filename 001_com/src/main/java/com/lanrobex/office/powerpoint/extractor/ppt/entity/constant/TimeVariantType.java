package com.lanrobex.office.powerpoint.extractor.ppt.entity.constant;

/**
 * The types of the value of a TimeVariant record ([MS-PPT] TimeVariantTypeEnum).
 */
public interface TimeVariantType {

	/**
	 * These numbers are stored in files; renumbering them would misread existing records.
	 */
	int TIME_VARIANT_BOOL = 0x00;

	int TIME_VARIANT_INT = 0x01;

	int TIME_VARIANT_FLOAT = 0x02;

	int TIME_VARIANT_STRING = 0x03;
}
