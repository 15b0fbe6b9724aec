package com.lanrobex.sdk.view.poi.hssf.usermodel;

import java.util.ArrayList;
import java.util.List;

/** The top of a sheet's drawing: its shapes (pictures, charts, ...) in the order they were added. */
public final class HSSFPatriarch {

	private final HSSFSheet sheet;
	private final List<HSSFShape> shapes = new ArrayList<HSSFShape>();

	HSSFPatriarch(HSSFSheet sheet) {
		this.sheet = sheet;
	}

	public List<HSSFShape> getChildren() {
		// The live list, not a copy: changes to it change the drawing.
		return shapes;
	}

	public void addShape(HSSFSimpleShape shape) {
		shapes.add(shape);
	}

	/** Places the workbook's picture at pictureIndex (as addPicture returned it). */
	public HSSFPicture createPicture(HSSFClientAnchor anchor, int pictureIndex) {
		// A top-level picture without a parent shape. The index is not checked here;
		// getPictureData reads it later.
		HSSFPicture picture = new HSSFPicture(null, anchor, sheet.getWorkbook(), pictureIndex);
		shapes.add(picture);
		return picture;
	}
}
