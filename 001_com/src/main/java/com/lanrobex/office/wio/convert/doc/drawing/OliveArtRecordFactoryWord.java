/*
 * Turns the first four bytes of an OfficeArt record in a Word byte array into an empty record
 * object of the matching class, which the caller then fills. Options and type are read
 * little-endian; containers are chosen first, then the blip range, then a switch on exact type
 * codes, and anything else becomes an unknown record. The client anchor, client data and client
 * textbox types get the Word-specific classes.
 */
package com.lanrobex.office.wio.convert.doc.drawing;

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

public class OliveArtRecordFactoryWord implements OliveArtRecordFactory {

	@Override
	public OliveArtRecord createRecord(byte[] data, int offset) {
		OliveArtRecord record = null;
		
		short options = LittleEndian.getShort( data, offset );
	    offset += 2;
	    // Only options and type are read here; the length and body are left for the record's own
	    // fillFields.
	    short type = LittleEndian.getShort( data, offset );
	    
	    // client textbox and client data records are never containers
	    if( ( options & (short) 0x000F ) == (short) 0x000F
	    		&& type != (short)0xF00D && type != (short)0xF011 )
	    {
	      //just instantiate as a container, so the most common (the container case),
	      //will be the speedy
	      OliveArtContainer c = new OliveArtContainer();
	      // Options 0x000F with type 0xF00B becomes a container, while the same options with type
	      // 0xF011 fall through to the switch.
	      c.setType( type );
	      c.setOptions( options );
	      record = c;
	    }
	    else if (type >= (short)0xF018 && type <= (short)0xF117)
	    {
	      //instantiate the proper blip subclass
	      OliveArtBlip b;

	      // Both bounds are cast to short, so the range test runs on negatives, 0xF018 as -4072
	      // and 0xF117 as -3817; every code in between stays negative, so the order holds and
	      // 0xF01D (-4067) lands inside.
	      if ( type == (short)0xF01F || type == (short)0xF01D || type == (short)0xF01E)
	      {
	        b = new OliveArtBlipBitmap();
	      }
	      else if (type == (short)0xF01A || type == (short)0xF01B || type == (short)0xF01C )
	      {
	        b = new OliveArtBlipMetafile();
	      }
	      else
	      {
	        // Any other code in the blip range, for example 0xF018, gets the generic blip class.
	        b = new OliveArtBlip();
	      }
	      b.setType( type );
	      b.setOptions( options );
	      record = b;
	      
	    }
	    else
	    {
	      // Types outside the container test and the blip range are matched exactly; each case
	      // only picks the class.
	      switch(type)
	      {
	        case (short)0xF006:
	          record = new OliveArtDgg();
	          break;
	        case (short)0xF007:
	          record = new OliveArtBSE();
	          break;
	        case (short)0xF008:
	          record = new OliveArtDg();
	          break;
	        case (short)0xF009:
	          record = new OliveArtSpgr();
	          break;
	        case (short)0xF00A:
	          record = new OliveArtSp();
	          break;
	        case (short)0xF00B:
	          record = new OliveArtOPT();
	          break;
	        case (short)0xF00D:
	          // The Word subclasses for textbox, anchor and client data read and write their
	          // single-int bodies in the 12-byte form.
	          record = new OliveArtClientTextBoxWord();
	          break;
	        case (short)0xF00F:
	          record = new OliveArtChildAnchor();
	          break;
	        case (short)0xF010:
	          record = new OliveArtClientAnchorWord();
	          break;
	        case (short)0xF011:
	          record = new OliveArtClientDataWord();
	          break;
            case (short)0xF012:
                record = new OliveArtConnectorRule();
                break;
            case (short)0xF014:
                record = new OliveArtArcRule();
                break;
            case (short)0xF017:
                record = new OliveArtCalloutRule();
                break;
            case (short)0xF118:
                record = new OliveArtRIT();
                break;
            case (short)0xF119:
                record = new OliveArtDGSL();
                break;
            case (short)0xF11A:
                record = new OliveArtColorMRU();
                break;
            case (short)0xF11D:
                record = new OliveArtPSPL();
                break;
            case (short)0xF11E:
                record = new OliveArtSplitMenuColor();
                break;
            case (short)0xF121:
            	record = new OliveArtSecondaryOPT();
                break;
            case (short)0xF122:
            	record = new OliveArtTertiaryOPT();
            	break;
	        default:
	          //unknown record - 
	          //the base record type which will just serialize 
	          //to and from a byte array
	          record = new UnknownOliveArtRecord( options, type );
	          // Returns early because the unknown record already took options and type through its
	          // constructor, so the setters below are skipped.
	          return record;
	      }
	      // Known classes get options and type set after construction, as the container and blip
	      // branches do.
	      record.setOptions( options );
	      record.setType( type );
	    }
		return record;
	}

}
