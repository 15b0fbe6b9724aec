/*
 * Reads an EMF clip-region record, type 75, into a combine mode and an optional Region of
 * rectangles. read must run before draw. draw stops early when no region or no bounds were read;
 * otherwise it gathers every non-null rectangle plus the bounds into a winding path and then calls
 * removeClip on the device.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Path;
import android.graphics.Rect;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.objects.Region;
import com.lanrobex.mfconverter.emf.records.base.BaseClipPath;

import java.io.IOException;

public class ExtSelectClipRgn extends BaseClipPath {
	
	private Region rgn;
	
	public ExtSelectClipRgn() {
		super(75, android.graphics.Region.Op.UNION);
	}
	
	@Override
	public void draw(PlaybackDevice dc) {
		
		if(rgn==null || (rgn.getBounds()==null)) {
			return;
		}
		
		Path p = new Path();
		p.setFillType(Path.FillType.WINDING);
		for (Rect r : rgn.getRects()) {
			if(r!=null) {
				p.addRect(r.left, r.top, r.right, r.bottom, Path.Direction.CW);
			}
		}
		
		p.addRect(rgn.getBounds().left, rgn.getBounds().top, rgn.getBounds().right, rgn.getBounds().bottom, Path.Direction.CW);
		
		// the region path is not applied; the clip is reset instead
		dc.removeClip();
	}
	
	@Override
	public void read(InputStreamWrapper is, int recordSize) throws IOException {
		int rgnDataSize=is.readDWord();
		int rgnMode=is.readDWord();
		// findMode turns the raw DWORD into the value kept in the inherited mode field.
		mode=findMode(rgnMode);
		// A region payload of 8 bytes or fewer leaves rgn null, so draw returns at once and
		// toString prints only the base text; for example, rgnDataSize 0 reads no region.
		rgn=rgnDataSize>8?new Region(is):null;
	}
	
	@Override
	public String toString() {
		if(rgn==null)
			return super.toString();
		StringBuilder sb=new StringBuilder(super.toString());
		if(rgn!=null && rgn.getBounds()!=null) {
			sb.append(" bounds: ");
			sb.append(rgn.getBounds().toShortString());
			sb.append(" rects: ");
		}
		// Rectangles are still listed when bounds is null, just without the bounds label before
		// them.
		if(rgn.getRects()!=null) {
			for (Rect r : rgn.getRects()) {
				sb.append(" r: ");
				sb.append(r.toShortString());
				sb.append(";");
			}
		}
		return sb.toString();
	}
}
