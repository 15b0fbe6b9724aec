/*
 * Reads a record header and builds the matching OliveArt record object from the bytes at the given
 * offset. The 16-bit options and type fields are read little-endian. Three checks run in order:
 * container flag, then blip type range, then a switch on the exact type. The returned record has
 * only its options and type set; its body is not parsed here.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtArcRule;
import com.lanrobex.office.drawing.oliveart.record.OliveArtBSE;
import com.lanrobex.office.drawing.oliveart.record.OliveArtBlip;
import com.lanrobex.office.drawing.oliveart.record.OliveArtBlipBitmap;
import com.lanrobex.office.drawing.oliveart.record.OliveArtBlipMetafile;
import com.lanrobex.office.drawing.oliveart.record.OliveArtCalloutRule;
import com.lanrobex.office.drawing.oliveart.record.OliveArtChildAnchor;
import com.lanrobex.office.drawing.oliveart.record.OliveArtColorMRU;
import com.lanrobex.office.drawing.oliveart.record.OliveArtConnectorRule;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtDGSL;
import com.lanrobex.office.drawing.oliveart.record.OliveArtDg;
import com.lanrobex.office.drawing.oliveart.record.OliveArtDgg;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.oliveart.record.OliveArtPSPL;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRIT;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecord;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSecondaryOPT;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSp;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSpgr;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSplitMenuColor;
import com.lanrobex.office.drawing.oliveart.record.OliveArtTertiaryOPT;
import com.lanrobex.office.drawing.oliveart.record.UnknownOliveArtRecord;
import com.lanrobex.office.compound.util.LittleEndian;

public class OliveArtRecordFactoryPPT implements OliveArtRecordFactory {

	@Override
	public OliveArtRecord createRecord(byte[] data, int offset) {
		// Both fields are signed shorts, so record types above 0x7FFF appear as negative constants
		// such as -4083.
		short options = LittleEndian.getShort(data, offset);
		short type = LittleEndian.getShort(data, offset + 2);

		OliveArtRecord e;
		// Containers, except the client text box and client data records
		if (((options & (short) 0x000f) == (short) 0x000f) && type != -4079
				&& type != -4083) {
			e = new OliveArtContainer();

			e.setType(type);
			e.setOptions(options);
		// Blip records
		} else if (type >= -4072 && type <= -3817) {
			OliveArtBlip blip;
			if (type == -4065 || type == -4067 || type == -4066) {
				blip = new OliveArtBlipBitmap();
			} else if (type == -4070 || type == -4069 || type == -4068) {
				blip = new OliveArtBlipMetafile();
			} else {
				blip = new OliveArtBlip();
			}

			e = blip;
			e.setType(type);
			e.setOptions(options);
		} else {

			switch (type) {
			case -4090:
				e = new OliveArtDgg();
				break;
			case -4089:
				e = new OliveArtBSE();
				break;

			case -4088:
				e = new OliveArtDg();
				break;
			case -4087:
				e = new OliveArtSpgr();
				break;
			case -4086:
				e = new OliveArtSp();
				break;
			case -4085:
				e = new OliveArtOPT();
				break;

			case -4083:
				// Its fillFields later copies the payload after the 8-byte header and splits it
				// into child records.
				e = new OliveArtClientTextBoxPPT();
				break;
			case -4081:
				e = new OliveArtChildAnchor();
				break;
			case -4080:
				e = new OliveArtClientAnchorPPT();
				break;
			case -4079:
				e = new OliveArtClientDataPPT();
				break;

			case -4078:
				e = new OliveArtConnectorRule();
				break;
			case -4076:
				e = new OliveArtArcRule();
				break;
			case -4073:
				e = new OliveArtCalloutRule();
				break;
			case -3816:
				e = new OliveArtRIT();
				break;
			case -3815:
				e = new OliveArtDGSL();
				break;
			case -3814:
				e = new OliveArtColorMRU();
				break;
			case -3811:
				e = new OliveArtPSPL();
				break;
			case -3810:
				e = new OliveArtSplitMenuColor();
				break;

			case -3807:
				e = new OliveArtSecondaryOPT();
				break;
			case -3806:
				e = new OliveArtTertiaryOPT();
				break;
			default:
				// Unknown records already carry their options and type
				e = new UnknownOliveArtRecord(options, type);
				return e;

			}

			// These setters run only for records created by the switch, which are built with
			// no-argument constructors.
			e.setOptions(options);
			e.setType(type);
		}
		return e;
	}

}
