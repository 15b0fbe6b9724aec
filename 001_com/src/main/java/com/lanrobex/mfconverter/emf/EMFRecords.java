/*
 * Maps integer record identifiers to newly built EMFRecord objects through one switch in
 * getRecord, which both public methods go through. get turns an unmatched identifier into an
 * UndefinedEMFRecord that carries that identifier, so callers never receive null, while exists
 * only reports whether the switch matched. The class holds no state, so every call builds a new
 * record instance and the methods may be called in any order.
 */
package com.lanrobex.mfconverter.emf;

import com.lanrobex.mfconverter.emf.records.AngleArc;
import com.lanrobex.mfconverter.emf.records.Arc;
import com.lanrobex.mfconverter.emf.records.ArcTo;
import com.lanrobex.mfconverter.emf.records.BeginPath;
import com.lanrobex.mfconverter.emf.records.BitBlt;
import com.lanrobex.mfconverter.emf.records.Chord;
import com.lanrobex.mfconverter.emf.records.CloseFigure;
import com.lanrobex.mfconverter.emf.records.Comment;
import com.lanrobex.mfconverter.emf.records.CreateBrushIndirect;
import com.lanrobex.mfconverter.emf.records.CreateDibPatternBrush;
import com.lanrobex.mfconverter.emf.records.CreatePen;
import com.lanrobex.mfconverter.emf.records.DeleteObject;
import com.lanrobex.mfconverter.emf.records.EOF;
import com.lanrobex.mfconverter.emf.records.Ellipse;
import com.lanrobex.mfconverter.emf.records.EndPath;
import com.lanrobex.mfconverter.emf.records.ExcludeClipRect;
import com.lanrobex.mfconverter.emf.records.ExtCreateFontIndirectW;
import com.lanrobex.mfconverter.emf.records.ExtCreatePen;
import com.lanrobex.mfconverter.emf.records.ExtSelectClipRgn;
import com.lanrobex.mfconverter.emf.records.ExtTextOutA;
import com.lanrobex.mfconverter.emf.records.ExtTextOutW;
import com.lanrobex.mfconverter.emf.records.FillPath;
import com.lanrobex.mfconverter.emf.records.IntersectClipRect;
import com.lanrobex.mfconverter.emf.records.LineTo;
import com.lanrobex.mfconverter.emf.records.ModifyWorldTransform;
import com.lanrobex.mfconverter.emf.records.MoveToEx;
import com.lanrobex.mfconverter.emf.records.OffsetClipRgn;
import com.lanrobex.mfconverter.emf.records.Pie;
import com.lanrobex.mfconverter.emf.records.PolyBezier;
import com.lanrobex.mfconverter.emf.records.PolyBezier16;
import com.lanrobex.mfconverter.emf.records.PolyBezierTo;
import com.lanrobex.mfconverter.emf.records.PolyBezierTo16;
import com.lanrobex.mfconverter.emf.records.PolyDraw;
import com.lanrobex.mfconverter.emf.records.PolyDraw16;
import com.lanrobex.mfconverter.emf.records.PolyPolygon;
import com.lanrobex.mfconverter.emf.records.PolyPolygon16;
import com.lanrobex.mfconverter.emf.records.PolyPolyline;
import com.lanrobex.mfconverter.emf.records.PolyPolyline16;
import com.lanrobex.mfconverter.emf.records.Polygon;
import com.lanrobex.mfconverter.emf.records.Polygon16;
import com.lanrobex.mfconverter.emf.records.Polyline;
import com.lanrobex.mfconverter.emf.records.Polyline16;
import com.lanrobex.mfconverter.emf.records.PolylineTo;
import com.lanrobex.mfconverter.emf.records.PolylineTo16;
import com.lanrobex.mfconverter.emf.records.Rectangle;
import com.lanrobex.mfconverter.emf.records.RestoreDC;
import com.lanrobex.mfconverter.emf.records.RoundRect;
import com.lanrobex.mfconverter.emf.records.SaveDC;
import com.lanrobex.mfconverter.emf.records.SelectClipPath;
import com.lanrobex.mfconverter.emf.records.SelectObject;
import com.lanrobex.mfconverter.emf.records.SetArcDirection;
import com.lanrobex.mfconverter.emf.records.SetBkColor;
import com.lanrobex.mfconverter.emf.records.SetBkMode;
import com.lanrobex.mfconverter.emf.records.SetMapMode;
import com.lanrobex.mfconverter.emf.records.SetMetaRgn;
import com.lanrobex.mfconverter.emf.records.SetPolyFillMode;
import com.lanrobex.mfconverter.emf.records.SetROP2;
import com.lanrobex.mfconverter.emf.records.SetTextAlign;
import com.lanrobex.mfconverter.emf.records.SetTextColor;
import com.lanrobex.mfconverter.emf.records.SetViewportExtEx;
import com.lanrobex.mfconverter.emf.records.SetViewportOrgEx;
import com.lanrobex.mfconverter.emf.records.SetWindowExtEx;
import com.lanrobex.mfconverter.emf.records.SetWindowOrgEx;
import com.lanrobex.mfconverter.emf.records.SetWorldTransform;
import com.lanrobex.mfconverter.emf.records.StretchDIBits;
import com.lanrobex.mfconverter.emf.records.StrokeAndFillPath;
import com.lanrobex.mfconverter.emf.records.StrokePath;

/**
 * Because getRecord is protected and both public methods call it through normal dynamic dispatch,
 * a subclass can override it to add or replace identifiers, and exists and get follow that change
 * automatically.
 */
public class EMFRecords {

	/**
	 * @param recordId
	 * @return true, if the EMFRecord class for the recordId exists, otherwise
	 *         returns false
	 */
	public boolean exists(int recordId) {
		// Starts from true and is cleared only when getRecord finds no case for the identifier.
		boolean res = true;
		// The boxed Integer is unboxed back to int to match getRecord(int); for a known id a
		// record is constructed here only to be tested against null and then dropped.
		if (null == getRecord(new Integer(recordId))) {
			// For example, 13 has no case in the switch, so exists(13) returns false, while
			// exists(14) returns true.
			res = false;
		}
		return res;
	}

	/**
	 * returns the EMFRecord class for the recordId
	 * 
	 * @param recordId
	 * @return the EMFRecord class for the recordId
	 */
	public EMFRecord get(int recordId) {
		// Same lookup as exists, but the built instance is handed to the caller, who owns a fresh
		// object on every call.
		EMFRecord r = this.getRecord(new Integer(recordId));

		// Unknown ids never yield null: get(13) returns new UndefinedEMFRecord(13), so the caller
		// still gets an object that remembers which id was read, whereas get(42) returns a new
		// Ellipse.
		return r == null ? new UndefinedEMFRecord(recordId) : r;
	}

	/**
	 * Returns null for every identifier without a case, including negative values and the gaps
	 * between listed values such as 13, 15, 16, 21 and 23; exists and get both rely on that null
	 * to detect an unknown id.
	 */
	protected EMFRecord getRecord(int recordId) {
		EMFRecord r = null;
		
		// Case order has no effect on matching, so 25 sitting between 18 and 19 changes nothing;
		// each listed value maps to exactly one class, and Java rejects duplicate case labels at
		// compile time.
		switch (recordId) {
			case 2: r = new PolyBezier(); 
				break;
			case 3: r = new Polygon(); 
				break;
			case 4: r = new Polyline(); 
				break;
			case 5: r = new PolyBezierTo(); 
				break;
			case 6: r = new PolylineTo(); 
				break;
			case 7: r = new PolyPolyline(); 
				break;
			case 8: r = new PolyPolygon(); 
				break;
			case 9: r = new SetWindowExtEx(); 
				break;
			case 10: r = new SetWindowOrgEx(); 
				break;
			case 11: r = new SetViewportExtEx(); 
				break;
			case 12: r = new SetViewportOrgEx(); 
				break;
			case 14: r = new EOF(); 
				break;
			case 17: r = new SetMapMode(); 
				break;
			case 18: r = new SetBkMode(); 
				break;
			case 25: r = new SetBkColor(); 
				break;
			case 19: r = new SetPolyFillMode(); 
				break;
			case 20: r = new SetROP2(); 
				break;
			case 22: r = new SetTextAlign(); 
				break;
			case 24: r = new SetTextColor(); 
				break;
			case 26: r = new OffsetClipRgn(); 
				break;
			case 27: r = new MoveToEx(); 
				break;
			case 28: r = new SetMetaRgn(); 
				break;
			case 29: r = new ExcludeClipRect(); 
				break;
			case 30: r = new IntersectClipRect(); 
				break;
			case 33: r = new SaveDC(); 
				break;
			case 34: r = new RestoreDC(); 
				break;
			case 35: r = new SetWorldTransform(); 
				break;
			case 36: r = new ModifyWorldTransform(); 
				break;
			case 37: r = new SelectObject(); 
				break;
			case 38: r = new CreatePen(); 
				break;
			case 39: r = new CreateBrushIndirect(); 
				break;
			case 40: r = new DeleteObject(); 
				break;
			case 41: r = new AngleArc(); 
				break;
			case 42: r = new Ellipse(); 
				break;
			case 43: r = new Rectangle(); 
				break;
			case 44: r = new RoundRect(); 
				break;
			case 45: r = new Arc(); 
				break;
			case 46: r = new Chord(); 
				break;
			case 47: r = new Pie(); 
				break;
			case 54: r = new LineTo(); 
				break;
			case 55: r = new ArcTo(); 
				break;
			case 56: r = new PolyDraw(); 
				break;
			case 57: r = new SetArcDirection(); 
				break;
			case 59: r = new BeginPath(); 
				break;
			case 60: r = new EndPath(); 
				break;
			case 61: r = new CloseFigure(); 
				break;
			case 62: r = new FillPath(); 
				break;
			case 63: r = new StrokeAndFillPath(); 
				break;
			case 64: r = new StrokePath(); 
				break;
			case 67: r = new SelectClipPath(); 
				break;
			case 70: r = new Comment(); 
				break;
			case 75: r = new ExtSelectClipRgn(); 
				break;
			case 76: r = new BitBlt(); 
				break;
			case 81: r = new StretchDIBits(); 
				break;
			case 82: r = new ExtCreateFontIndirectW(); 
				break;
			case 83: r = new ExtTextOutA(); 
				break;
			case 84: r = new ExtTextOutW(); 
				break;
			// Ids 85 to 92 build the classes whose names end in 16, pairing in the same order with
			// the classes built for ids 2 to 8 and then 56.
			case 85: r = new PolyBezier16(); 
				break;
			case 86: r = new Polygon16(); 
				break;
			case 87: r = new Polyline16(); 
				break;
			case 88: r = new PolyBezierTo16(); 
				break;
			case 89: r = new PolylineTo16(); 
				break;
			case 90: r = new PolyPolyline16(); 
				break;
			case 91: r = new PolyPolygon16(); 
				break;
			case 92: r = new PolyDraw16(); 
				break;
			case 94: r = new CreateDibPatternBrush(); 
				break;
			case 95: r = new ExtCreatePen(); 
				break;
			// Assigning null explicitly keeps the unknown-id result visible here; the initial
			// value of r would give the same outcome.
			default: r = null; 
				break;
		}
		
		// No instance is cached, so two lookups of the same id return two separate objects and no
		// record is shared between reads.
		return r;
	}
}
