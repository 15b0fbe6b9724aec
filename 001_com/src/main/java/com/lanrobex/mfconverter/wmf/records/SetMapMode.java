/*
 * Reads one word and maps it through MapModeEnum.findByVal into the inherited mapMode, the only
 * field this subclass sets.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.enums.MapModeEnum;

import java.io.IOException;

public class SetMapMode extends com.lanrobex.mfconverter.emf.records.SetMapMode {

	public SetMapMode() {
		super(259);
	}

	public SetMapMode(int mapMode) {
		this();
	}

	@Override
	public void read(InputStreamWrapper isw, int recordLength)
			throws IOException {
		mapMode = MapModeEnum.findByVal(isw.readWord());
	}

}
