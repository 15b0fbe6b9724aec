/*
 * Maps one word through Rop2Enum.findByVal into the inherited mode. When recordLength exceeds 2,
 * it keeps the optional trailing short in reserved.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.enums.Rop2Enum;

import java.io.IOException;

public class SetROP2 extends com.lanrobex.mfconverter.emf.records.SetROP2 {
	private int reserved;

	public SetROP2() {
		super(260);
	}

	@Override
	public void read(InputStreamWrapper isw, int recordLength)
			throws IOException {
		mode = Rop2Enum.findByVal(isw.readWord());
		if (recordLength > 2) {
			// reserved
			reserved = isw.readShort();
		}
	}

}
