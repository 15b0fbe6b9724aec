package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.opc.wml.CT_Picture;

/**
 * Takes the VML pictures (pict) that a run reads (moved out of PictureHandler, which the run handler names in its class
 * header while PictureHandler reaches back to it).
 */
public interface IPictureConsumer {
	public void addPicture(CT_Picture pict);
}
