/*
 * Extends the logical font with the full name, style and panose data of an extended font record,
 * and reads everything in its constructor. Drawing falls through to the base class.
 */
package com.lanrobex.mfconverter.emf.objects;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public	class LogFontPanose
    extends LogFont
{
	private String fullName;
	private String style;
	private int match;
	private int styleSize;
	private int culture;
	private byte[] vendorID;
	private Panose panose;
	

	public LogFontPanose(InputStreamWrapper isWrapper, long recordSize) throws IOException{

		read(isWrapper, 0);

	}
	
	@Override	
	public void createFontPaint(PlaybackDevice nPD){
		super.createFontPaint(nPD);
	}

    @Override
	public void read(InputStreamWrapper isWrapper, int len) throws IOException {
    	// The base font fields come first in the stream. Then come the 64-character full name, the
    	// 32-character style, two skipped dwords around styleSize and match, the vendor bytes,
    	// culture, the panose block, and a trailing word that is read and dropped.
    	super.read(isWrapper, len);
    	
    	fullName = isWrapper.readWChar(64);
    	style = isWrapper.readWChar(32);
    	isWrapper.readDWord();
    	styleSize = isWrapper.readDWord();
    	match = isWrapper.readDWord();
    	isWrapper.readDWord();
    	vendorID = isWrapper.readByte_(4);
    	culture = isWrapper.readDWord();
    	panose = new Panose();
    	panose.read(isWrapper, 0);
    	
    	isWrapper.readWord();
    }

	@Override
	public String toString(){
		return super.toString() + "\n" + "LogFontPanose fullName: " + fullName + "\nstyle: " + style + "\nstyleSize: " + styleSize +
            "\n" +  super.toString();
	}
}
