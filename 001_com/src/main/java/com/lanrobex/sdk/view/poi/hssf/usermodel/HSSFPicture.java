package com.lanrobex.sdk.view.poi.hssf.usermodel;

/** A picture on the sheet: the workbook's picture at an index, placed by its anchor. */
public class HSSFPicture extends HSSFSimpleShape {

	private final HSSFWorkbook workbook;
	private final int pictureIndex;

	HSSFPicture(HSSFShape parent, HSSFAnchor anchor, HSSFWorkbook workbook, int pictureIndex) {
		super(parent, anchor);
		this.workbook = workbook;
		this.pictureIndex = pictureIndex;
		// A picture's shape type is fixed at creation.
		setShapeType(OBJECT_TYPE_PICTURE);
	}

	public int getPictureIndex() {
		return pictureIndex;
	}

	public HSSFPictureData getPictureData() {
		// Read from the workbook's picture list on each call.
		return workbook.getAllPictures().get(pictureIndex);
	}
}
