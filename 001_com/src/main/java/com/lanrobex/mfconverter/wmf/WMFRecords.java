/*
 * Turns a WMF record function code into a fresh record object that will parse and draw that
 * record. getRecord holds the code-to-class table as a switch and returns null for codes it lacks;
 * exists only tests that result for null, and get replaces null with an undefined-record
 * placeholder that keeps the code. Every call builds a new instance, so no record state is shared
 * between lookups.
 */
package com.lanrobex.mfconverter.wmf;

import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.wmf.records.AnimatePalette;
import com.lanrobex.mfconverter.wmf.records.Arc;
import com.lanrobex.mfconverter.wmf.records.BitBlt;
import com.lanrobex.mfconverter.wmf.records.Chord;
import com.lanrobex.mfconverter.wmf.records.CreateBrushIndirect;
import com.lanrobex.mfconverter.wmf.records.CreateFontIndirect;
import com.lanrobex.mfconverter.wmf.records.CreatePalette;
import com.lanrobex.mfconverter.wmf.records.CreatePatternBrush;
import com.lanrobex.mfconverter.wmf.records.CreatePenIndirect;
import com.lanrobex.mfconverter.wmf.records.CreateRegion;
import com.lanrobex.mfconverter.wmf.records.DeleteObject;
import com.lanrobex.mfconverter.wmf.records.DibCreatePatternBrush;
import com.lanrobex.mfconverter.wmf.records.EOF;
import com.lanrobex.mfconverter.wmf.records.Ellipse;
import com.lanrobex.mfconverter.wmf.records.Escape;
import com.lanrobex.mfconverter.wmf.records.ExcludeClipRect;
import com.lanrobex.mfconverter.wmf.records.ExtFloodFill;
import com.lanrobex.mfconverter.wmf.records.ExtTextOut;
import com.lanrobex.mfconverter.wmf.records.FillRegion;
import com.lanrobex.mfconverter.wmf.records.FrameRegion;
import com.lanrobex.mfconverter.wmf.records.IntersectClipRect;
import com.lanrobex.mfconverter.wmf.records.InvertRegion;
import com.lanrobex.mfconverter.wmf.records.LineTo;
import com.lanrobex.mfconverter.wmf.records.MoveTo;
import com.lanrobex.mfconverter.wmf.records.OffsetClipRgn;
import com.lanrobex.mfconverter.wmf.records.OffsetViewportOrg;
import com.lanrobex.mfconverter.wmf.records.OffsetWindowOrg;
import com.lanrobex.mfconverter.wmf.records.PATBLT;
import com.lanrobex.mfconverter.wmf.records.PaintRegion;
import com.lanrobex.mfconverter.wmf.records.Pie;
import com.lanrobex.mfconverter.wmf.records.PolyPolygon;
import com.lanrobex.mfconverter.wmf.records.Polygon;
import com.lanrobex.mfconverter.wmf.records.Polyline;
import com.lanrobex.mfconverter.wmf.records.Rectangle;
import com.lanrobex.mfconverter.wmf.records.ResizePalette;
import com.lanrobex.mfconverter.wmf.records.RestoreDC;
import com.lanrobex.mfconverter.wmf.records.RoundRect;
import com.lanrobex.mfconverter.wmf.records.SaveDC;
import com.lanrobex.mfconverter.wmf.records.ScaleViewportExt;
import com.lanrobex.mfconverter.wmf.records.ScaleWindowExt;
import com.lanrobex.mfconverter.wmf.records.SelectClipRegion;
import com.lanrobex.mfconverter.wmf.records.SelectObject;
import com.lanrobex.mfconverter.wmf.records.SelectPalette;
import com.lanrobex.mfconverter.wmf.records.SetBkColor;
import com.lanrobex.mfconverter.wmf.records.SetBkMode;
import com.lanrobex.mfconverter.wmf.records.SetMapMode;
import com.lanrobex.mfconverter.wmf.records.SetMapperFlags;
import com.lanrobex.mfconverter.wmf.records.SetPixel;
import com.lanrobex.mfconverter.wmf.records.SetPolyFillMode;
import com.lanrobex.mfconverter.wmf.records.SetROP2;
import com.lanrobex.mfconverter.wmf.records.SetTextAlign;
import com.lanrobex.mfconverter.wmf.records.SetTextCharExtra;
import com.lanrobex.mfconverter.wmf.records.SetTextColor;
import com.lanrobex.mfconverter.wmf.records.SetTextJustification;
import com.lanrobex.mfconverter.wmf.records.SetViewportExt;
import com.lanrobex.mfconverter.wmf.records.SetViewportOrg;
import com.lanrobex.mfconverter.wmf.records.SetWindowExt;
import com.lanrobex.mfconverter.wmf.records.SetWindowOrg;
import com.lanrobex.mfconverter.wmf.records.StretchDib;
import com.lanrobex.mfconverter.wmf.records.TextOut;

public class WMFRecords {

	/**
	 * Answers true exactly when getRecord has a case for the code, at the cost of constructing
	 * that record once and discarding it.
	 */
	public boolean exists(int recordType) {
        // The boxed Integer is unboxed again to match getRecord(int), so the result equals passing
        // recordType directly.
        Object recordClass = this.getRecord(new Integer(recordType));
        if (null == recordClass) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Never returns null: an unknown code yields an undefined record tagged with that code, so the
     * result needs no null check.
     */
    public EMFRecord get(int recordType) {
        Object recordClass = this.getRecord(new Integer(recordType));
        if (null == recordClass) {
            // Example: code 7, absent from the switch, gives an undefined record built with 7
            // rather than null.
            recordClass = new com.lanrobex.mfconverter.wmf.records.UndefinedWMFRecord(recordType);
        }
        return (EMFRecord) recordClass;
    }

    /**
     * Protected so a subclass can override it to add or replace codes; exists and get both call
     * this method, so an override changes their answers too.
     */
    protected EMFRecord getRecord(int recordType) {
        EMFRecord emf;

        // Case order carries no meaning, but each code may appear only once, since a repeated case
        // label does not compile; the hex forms noted below help match codes against format
        // tables.
        switch (recordType) {
            case 0:
                emf = new EOF();
                break;
            // 1046 is 0x0416 and 1045 is 0x0415, adjacent codes for the two clip-rectangle
            // records.
            case 1046:
                emf = new IntersectClipRect();
                break;
            case 1045:
                emf = new ExcludeClipRect();
                break;
            // 301 is 0x012D; the pen and brush records that follow use 0x02FA and 0x02FC, with the
            // font record's 0x02FB handled further down.
            case 301:
                emf = new SelectObject();
                break;
            case 762:
                emf = new CreatePenIndirect();
                break;
            case 764:
                emf = new CreateBrushIndirect();
                break;
            // 322 is 0x0142 and 505 is 0x01F9; both build pattern brush records.
            case 322:
                emf = new DibCreatePatternBrush();
                break;
            case 505:
                emf = new CreatePatternBrush();
                break;
            // 302 is 0x012E, 521 is 0x0209 and 513 is 0x0201.
            case 302:
            	emf = new SetTextAlign();
                break;
            case 521:
                emf = new SetTextColor();
                break;
            case 513:
                emf = new SetBkColor();
                break;
            // 532 is 0x0214 and 531 is 0x0213, so the move and line records differ by one.
            case 532:
                emf = new MoveTo();
                break;
            case 531:
                emf = new LineTo();
                break;
            // Shape codes: 1048 is 0x0418, 2096 is 0x0830, 2074 is 0x081A, 2071 is 0x0817 and 1564
            // is 0x061C.
            case 1048:
                emf = new Ellipse();
                break;
            case 2096:
                emf = new Chord();
                break;
            case 2074:
                emf = new Pie();
                break;
            case 2071:
                emf = new Arc();
                break;
            case 1564:
                emf = new RoundRect();
                break;
            // 1565 is 0x061D and 2338 is 0x0922, both block-transfer records, with the map-mode
            // record's 259 (0x0103) between them.
            case 1565:
                emf = new PATBLT();
                break;
            case 259:
                emf = new SetMapMode();
                break;
            case 2338:
                emf = new BitBlt();
                break;
            case 262:
                emf = new SetPolyFillMode();
                break;
            // 30 is 0x001E, the smallest nonzero code here; its restore partner uses 295 (0x0127).
            case 30:
                emf = new SaveDC();
                break;
            case 295:
                emf = new RestoreDC();
                break;
            case 561:
                emf = new SetMapperFlags();
                break;
            case 260:
                emf = new SetROP2();
                break;
            // 496 is 0x01F0; 1051 (0x041B) and 1055 (0x041F) follow for the rectangle and pixel
            // records.
            case 496:
                emf = new DeleteObject();
                break;
            case 1051:
                emf = new Rectangle();
                break;
            case 1055:
                emf = new SetPixel();
                break;
            // 805 (0x0325) and 804 (0x0324) differ by one; the multi-polygon record uses 1336
            // (0x0538).
            case 805:
                emf = new Polyline();
                break;
            case 804:
                emf = new Polygon();
                break;
            case 1336:
            	emf = new PolyPolygon();
                break;
            // Window and viewport origin and extent codes run 523 to 526, that is 0x020B to
            // 0x020E, with the window offset at 527 (0x020F).
            case 523:
            	emf = new SetWindowOrg();
                break;
            case 524:
            	emf = new SetWindowExt();
                break;
            case 525:
            	emf = new SetViewportOrg();
                break;
            case 526:
            	emf = new SetViewportExt();
                break;
            // The scaling records use 1040 (0x0410) and 1042 (0x0412); the clip-region offset uses
            // 544 (0x0220).
            case 1040:
            	emf = new ScaleWindowExt();
                break;
            case 1042:
            	emf = new ScaleViewportExt();
                break;
            case 544:
                emf = new OffsetClipRgn();
                break;
            case 527:
            	emf = new OffsetWindowOrg();
                break;
            case 529:
                emf = new OffsetViewportOrg();
                break;
            case 264:
                emf = new SetTextCharExtra();
                break;
            case 522:
            	emf = new SetTextJustification();
                break;
            case 258:
                emf = new SetBkMode();
                break;
            case 763:
                emf = new CreateFontIndirect();
                break;
            // 3907 is 0x0F43, the largest code in the table; 1574 (0x0626) and 1352 (0x0548)
            // follow.
            case 3907:
                emf = new StretchDib();
                break;
            case 1574:
                emf = new Escape();
                break;
           case 1352:
                emf = new ExtFloodFill();
                break;
            // Region records: 1791 is 0x06FF, 552 is 0x0228, 1065 is 0x0429, and 298, 299 and 300
            // run consecutively from 0x012A to 0x012C.
            case 1791:
                emf = new CreateRegion();
                break;
            case 552:
                emf = new FillRegion();
                break;
            case 1065:
                emf = new FrameRegion();
                break;
            case 298:
                emf = new InvertRegion();
                break;
            case 299:
                emf = new PaintRegion();
                break;
            case 300:
                emf = new SelectClipRegion();
                break;
            // Palette records: 247 is 0x00F7, 564 is 0x0234, 313 is 0x0139 and 1078 is 0x0436.
            case 247:
                emf = new CreatePalette();
                break;
            case 564:
                emf = new SelectPalette();
                break;
            case 313:
                emf = new ResizePalette();
                break;
            case 1078:
                emf = new AnimatePalette();
                break;
            // 2610 is 0x0A32 and 1313 is 0x0521 for the two text-output records.
            case 2610:
                emf = new ExtTextOut();
                break;
            case 1313:
                emf = new TextOut();
                break;
            // Null here is the only signal the callers use to detect an unknown code.
            default:
                emf = null;
        }

        return emf;
    }
}
