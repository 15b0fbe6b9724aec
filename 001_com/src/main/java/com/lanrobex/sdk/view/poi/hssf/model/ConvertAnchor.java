/*
 * Turns a usermodel anchor into the matching Escher anchor record. A client anchor becomes an
 * EscherClientAnchorRecord holding columns, rows, in-cell offsets and the anchor type. Any other
 * anchor becomes an EscherChildAnchorRecord holding only offsets. Both paths order each corner
 * pair with min and max, so the first value never exceeds the second.
 */
package com.lanrobex.sdk.view.poi.hssf.model;

import com.lanrobex.sdk.view.poi.ddf.EscherChildAnchorRecord;
import com.lanrobex.sdk.view.poi.ddf.EscherClientAnchorRecord;
import com.lanrobex.sdk.view.poi.ddf.EscherRecord;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFAnchor;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFChildAnchor;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFClientAnchor;

/**
 * This is a purely static helper class to create {@link EscherRecord}'s
 * from the current SS object model anchor
 * 
 * @see HSSFAnchor
 */
public class ConvertAnchor
{
	/**
	 * Creates the appropriate {@link EscherRecord} based upon the anchor provided
	 */
	public static EscherRecord createAnchor(HSSFAnchor userAnchor)
	{
		// Anything that is not a client anchor goes to the else branch and is cast to
		// HSSFChildAnchor. Another subclass would throw ClassCastException, and null would fail
		// with NullPointerException at the first getter.
		if(userAnchor instanceof HSSFClientAnchor)
		{
			HSSFClientAnchor anchor = (HSSFClientAnchor)userAnchor;

			EscherClientAnchorRecord earlyAnchor = new EscherClientAnchorRecord();
			earlyAnchor.setRecordId(EscherClientAnchorRecord.RECORD_ID);
			earlyAnchor.setOptions((short)0);
		    earlyAnchor.setFlag((short)((anchor.getAnchorType())));

			// The smaller cell comes first: col1 5 and col2 2 give record col1 2 and col2 5. Rows
			// are handled the same way.
			earlyAnchor.setCol1((short)Math.min(anchor.getCol1(), anchor.getCol2()));
		    earlyAnchor.setDx1((short)(anchor.getDx1()));
		    earlyAnchor.setRow1((short)Math.min(anchor.getRow1(), anchor.getRow2()));
		    earlyAnchor.setDy1((short)(anchor.getDy1()));

		    earlyAnchor.setCol2((short)Math.max(anchor.getCol1(), anchor.getCol2()));
		    earlyAnchor.setDx2((short)(anchor.getDx2()));
		    earlyAnchor.setRow2((short)Math.max(anchor.getRow1(), anchor.getRow2()));
		    earlyAnchor.setDy2((short)(anchor.getDy2()));
		    return earlyAnchor;
		}
		else
		{
			HSSFChildAnchor anchor = (HSSFChildAnchor)userAnchor;

			EscherChildAnchorRecord earlyChildAnchor = new EscherChildAnchorRecord();
			earlyChildAnchor.setRecordId(EscherChildAnchorRecord.RECORD_ID);
			earlyChildAnchor.setOptions((short)0);
			// Each offset pair is ordered on its own, so dx1 900 and dx2 100 become 100 and 900.
			earlyChildAnchor.setDx1((short)Math.min(anchor.getDx1(), anchor.getDx2()));
			earlyChildAnchor.setDy1((short)Math.min(anchor.getDy1(), anchor.getDy2()));
			earlyChildAnchor.setDx2((short)Math.max(anchor.getDx2(), anchor.getDx1()));
			earlyChildAnchor.setDy2((short)Math.max(anchor.getDy2(), anchor.getDy1()));
			return earlyChildAnchor;
		}
	}
}
