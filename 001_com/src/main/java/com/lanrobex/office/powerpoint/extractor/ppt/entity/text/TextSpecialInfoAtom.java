package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Record type 4010: an 8-byte header followed by TextSIRun entries that fill the payload.
 */
public class TextSpecialInfoAtom extends RecordAtom
{
	public static final int TEXTSPECIALINFOATOM = 0;
	public static final int TYPE = 4010;

	@Override
	public long getRecordType() {
		return TextSpecialInfoAtom.TYPE;
	}

	/** TextSIRun array */
	private TextSIRun[] m_textSIRuns;
	
	
	/// <summary>
	/// Constructs a TextSpecialInfoAtom with its header
	/// </summary>
	public TextSpecialInfoAtom(){
		this.setOptions((short)TEXTSPECIALINFOATOM);
		this.setType((short)TextSpecialInfoAtom.TYPE);
		m_textSIRuns = new TextSIRun[0];
	}

	/// <summary>
	/// Constructs a TextSpecialInfoAtom from the given array
	/// </summary>
	/// <param name="source">byte array to source from</param>
	/// <param name="start">start</param>
	/// <param name="len">length</param>
	public TextSpecialInfoAtom(byte[] source, int start, int len){
		this.readHeader(source, start);
		ArrayList<TextSIRun> lst = new ArrayList<TextSIRun>();	
		int pos = 0;
		int offset = start + 8;
		// Each run consumes at least 8 bytes, so the loop always ends. A run that crosses the
		// declared length is still read whole.
		while(pos < this.getLength()){
			TextSIRun run = new TextSIRun();
			int bytesRead = run.fillFields(source, offset);	
			offset += bytesRead;
			pos += bytesRead;
			lst.add(run);
		}  
		m_textSIRuns = lst.toArray(new TextSIRun[lst.size()]);
	}	
	
	/// <summary>
	/// TextSIRun array
	/// </summary>
	public TextSIRun[] getTextSIRuns(){
		return m_textSIRuns;
	}
	
	public void setTextSIRuns(TextSIRun[] textSIRuns){
		this.m_textSIRuns = textSIRuns;		
	}
	
	public void addTextSIRun(TextSIRun textSIRun){
		// setTextSIRuns can leave the array null, so a null array is treated as empty here.
		if(m_textSIRuns==null){
			m_textSIRuns = new TextSIRun[1];			
			m_textSIRuns[0] = textSIRun;
		} else {
			// Each add copies the whole array into one a slot longer.
			TextSIRun[] textSIRuns = new TextSIRun[m_textSIRuns.length + 1];
			System.arraycopy(m_textSIRuns, 0, textSIRuns, 0, m_textSIRuns.length);				
			textSIRuns[m_textSIRuns.length] = textSIRun;
			m_textSIRuns = textSIRuns;
		}
	}
	
	/// <summary>
	/// Writes this record back to an outputstream that is passed to it
	/// </summary>
	/// <param name="out">the output stream to write to</param>
	/// <exception cref="IOException">asks java to take care of the IO exceptions we skipped</exception>
	@Override
	public void writeOut(OutputStream out) throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		LittleEndian.putShort(this.getOptions(), baos);
		LittleEndian.putShort(this.getType(), baos);
		byte[] buf = new byte[4];
		baos.write(buf);
		// A null or empty run array writes just the header, with length 0.
		if(m_textSIRuns!=null && m_textSIRuns.length>0){
			for(int i=0; i!=m_textSIRuns.length; i++){
				m_textSIRuns[i].writeOut(baos);
			}
		}
		byte[] toWrite = baos.toByteArray();
		// The length excludes the 8-byte header.
		LittleEndian.putInt(toWrite, 4, toWrite.length-8);
	
		out.write(toWrite);
	}
}
