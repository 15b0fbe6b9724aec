package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.opc.wml.CT_RunTrackChange;

/**
 * Takes the tracked insertions and deletions of runs read inside an element.
 */
public interface IRunTrackChangeConsumer {

	void addRunTrackChange(CT_RunTrackChange runTrackChange);
}
