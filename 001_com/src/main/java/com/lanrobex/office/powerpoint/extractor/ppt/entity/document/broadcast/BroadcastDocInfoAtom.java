package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.broadcast;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.common.DateTimeStruct;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Atom holding the broadcast option flags and the start and end times.
 */
public class BroadcastDocInfoAtom extends RecordAtom
{

	public static final int BROADCASTDOCINFOATOM = 0;
	public static final int TYPE = 6015;
	
	public static final int fSendAudio = 0x0001;
    public static final int fSendVideo = 0x0002;
    public static final int fCameraRemote = 0x0004;
    public static final int fUseNetShow = 0x0008;
    public static final int fUseOtherServer = 0x0010;
       
    // Properties for Real Time Chat
    public static final int fCanEmail = 0x0020;
    public static final int fCanChat = 0x0040;
    public static final int fDoArchive = 0x0080;
       
    // Show and Tools properties
    public static final int fSpeakerNotes = 0x0100;
    public static final int fQuarterScreen = 0x0200;
    public static final int fShowTools = 0x0400;
       
    // Show was recorded only
    public static final int fRecordOnly = 0x0800;

	@Override
	public long getRecordType() {
        return TYPE;
	}
    
    private short m_masks;
    private DateTimeStruct m_startTime;
    private DateTimeStruct m_endTime;
    
    
    /** Create a new, empty broadcast doc info atom */
    public BroadcastDocInfoAtom()
    {
        setOptions( (short) 0 );
        setType( (short) TYPE);
        // The body is 34 bytes: a 2-byte mask followed by two 16-byte date-time structs (2 + 16 +
        // 16).
        setLength( 34 );
        m_startTime = new DateTimeStruct();
        m_endTime = new DateTimeStruct();
    }

    /**
     * Create a new broadcast doc info atom from a byte array.
     *
     * @param source    The source byte array.
     * @param start     The start of the record.
     * @param len       The length of the record.
     */
    public BroadcastDocInfoAtom( byte[] source, int start, int len )
    {
        readHeader( source, start );
        
        // Skips the 8-byte record header to reach the mask.
        int pos = start + 8;
        
        // The mask is read as a little-endian short and matches the order used by writeOut.
        m_masks = LittleEndian.getShort(source, pos);
        pos += 2;
        // Each time value is copied out as exactly 16 bytes. The source must therefore hold at
        // least 34 bytes after the header, or arraycopy throws.
        byte[] startTimeBuf = new byte[16];
        System.arraycopy(source, pos, startTimeBuf, 0, startTimeBuf.length);
        pos += startTimeBuf.length;
        m_startTime = new DateTimeStruct(startTimeBuf);
        byte[] endTimeBuf = new byte[16];
        System.arraycopy(source, pos, endTimeBuf, 0, endTimeBuf.length);
        pos += endTimeBuf.length;
        m_endTime = new DateTimeStruct(endTimeBuf);
    }

    public short getMasks() {
		return m_masks;
	}

	public void setMasks(short masks) {
		m_masks = masks;
	}

	/** Returns the send audio flag*/
	public boolean isSendAudio(){
        return getFlag(fSendAudio); 
	}
    
    /** Set send audio flag*/
    public void setSendAudio(boolean isSendAudio){
    	setFlag(fSendAudio, isSendAudio);
    }
    
    /** Returns the send video flag*/
    public boolean isSendVideo(){
        return getFlag(fSendVideo); 
	}
    
    /** Set send video flag*/
    public void setSendVideo(boolean isSendVideo){
    	setFlag(fSendVideo, isSendVideo);
    }
    
    /** Returns the camera remote flag*/
    public boolean isCameraRemote(){
        return getFlag(fCameraRemote); 
	}
    
    /** Set camera remote flag*/
    public void setCameraRemote(boolean isCameraRemote){
    	setFlag(fCameraRemote, isCameraRemote);
    }
    
    /** Returns the use NetShow flag*/
    public boolean isUseNetShow(){
        return getFlag(fUseNetShow); 
	}
    
    /** Set use NetShow flag*/
    public void setUseNetShow(boolean isUseNetShow){
    	setFlag(fUseNetShow, isUseNetShow);
    }
    
    /** Returns the use other server flag*/
    public boolean isUseOtherServer(){
        return getFlag(fUseOtherServer); 
	}
    
    /** Set use other server flag*/
    public void setUseOtherServer(boolean isUseOtherServer){
    	setFlag(fUseOtherServer, isUseOtherServer);
    }
    
    /** Returns the can email flag*/
    public boolean isCanEmail(){
        return getFlag(fCanEmail); 
	}
    
    /** Set can email flag*/
    public void setCanEmail(boolean isCanEmail){
    	setFlag(fCanEmail, isCanEmail);
    }
    
    /** Returns the can chat flag*/
    public boolean isCanChat(){
        return getFlag(fCanChat); 
	}
    
    /** Set can chat flag*/
    public void setCanChat(boolean isCanChat){
    	setFlag(fCanChat, isCanChat);
    }
    
    /** Returns the do archive flag*/
    public boolean isDoArchive(){
        return getFlag(fDoArchive); 
	}
    
    /** Set do archive flag*/
    public void setDoArchive(boolean isDoArchive){
    	setFlag(fDoArchive, isDoArchive);
    }
    
    /** Returns the speaker notes flag*/
    public boolean isSpeakerNotes(){
        return getFlag(fSpeakerNotes); 
	}
    
    /** Set speaker notes flag*/
    public void setSpeakerNotes(boolean isSpeakerNotes){
    	setFlag(fSpeakerNotes, isSpeakerNotes);
    }
    
    /** Returns the quarter screen flag*/
    public boolean isQuarterScreen(){
        return getFlag(fQuarterScreen); 
	}
    
    /** Set quarter screen flag*/
    public void setQuarterScreen(boolean isQuarterScreen){
    	setFlag(fQuarterScreen, isQuarterScreen);
    }
    
    /** Returns the show tools flag*/
    public boolean isShowTools(){
        return getFlag(fShowTools); 
	}
    
    /** Set show tools flag*/
    public void setShowTools(boolean isShowTools){
    	setFlag(fShowTools, isShowTools);
    }
    
    /** Returns the record only flag*/
    public boolean isRecordOnly(){
        return getFlag(fRecordOnly); 
	}
    
    /** Set record only flag*/
    public void setRecordOnly(boolean isRecordOnly){
    	setFlag(fRecordOnly, isRecordOnly);
    }

	/** Return the value of the boolean option */
    public boolean getFlag( int mask )
    {
        // True if any bit of the given mask is set, so a combined mask tests for "any of", not
        // "all of".
        return (getMasks() & mask) != 0;
    }

    /** Set the value of the boolean option. */
    public void setFlag( int mask, boolean value )
    {
        short flags = getMasks();
        if (value) {
            // The compound assignment narrows back to short, so mask bits above 0xFFFF are
            // dropped.
            flags |= mask;
        } else {
            // Clears only the bits in mask and leaves the other flags as they were. For example,
            // 0x0041 with mask 0x0040 becomes 0x0001.
            flags &= (~mask);
        }
        setMasks( flags );
    }

	public DateTimeStruct getStartTime() {
		return m_startTime;
	}

	public void setStartTime(DateTimeStruct startTime) {
		m_startTime = startTime;
	}

	public DateTimeStruct getEndTime() {
		return m_endTime;
	}

	public void setEndTime(DateTimeStruct endTime) {
		m_endTime = endTime;
	}

	/**
     * Write out this record to the output stream.
     */
    @Override
    public void writeOut( OutputStream out ) throws IOException
    {
        // The write order is mask, start time, end time. It must match the read order in the
        // byte-array constructor.
        writeOutHeader( out );
        writeLittleEndian( m_masks, out );
        // The start and end times must be non-null when writing, because writeOut is called on
        // them directly.
        m_startTime.writeOut(out);
        m_endTime.writeOut(out);
    }
}
