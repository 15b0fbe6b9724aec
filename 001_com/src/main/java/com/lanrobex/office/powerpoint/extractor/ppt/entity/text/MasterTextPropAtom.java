package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * This atom record specifies the paragraph and character properties of a corresponding TextMasterStyleAtom.
 */
public class MasterTextPropAtom extends RecordAtom
{
	/**
	 * Instance of MASTERTEXTPROPATOM.
	 */
	public static final int MASTERTEXTPROPATOM = 0;

	/**
	 * Type of MasterTextPropAtom.
	 */
	public static final int TYPE = 4002;


	/**
	 * An array of MasterTextPropRun structures, each corresponding to a level of indentation
	 * starting with zero for the first level.
	 */
	private MasterTextPropRun[] m_masterTextPropRuns;


	/**
	 * Return record type.
	 */
	public long getRecordType() { return TYPE; }


	/**
	 * Create a new MasterTextPropAtom and set some default settings.
	 */
	public MasterTextPropAtom ()
	{
		setOptions((short)MASTERTEXTPROPATOM);
		setType((short)TYPE);

		// Starts empty so addMasterTextPropRun can extend the array without a null check.
		m_masterTextPropRuns = new MasterTextPropRun[0];
	}


	/**
	 * Create a MasterTextPropAtom from the data.
	 *
	 * @param source The data to read from.
	 * @param start The start offset into the byte array.
	 * @param len The length of the data to read.
	 */
	public MasterTextPropAtom (byte[] source, int start, int len)
	{
		int pos = start;

		readHeader(source, pos);
		pos += 8;

		int pos1 = 0;

		// Parsing is bounded by the smallest of the header length, the given length and the bytes
		// left in the source.
		long end = Math.min(getLength(), Math.min(len - 8, source.length - pos));

		List<MasterTextPropRun> lst = new ArrayList<MasterTextPropRun>();
		// Each run takes 6 bytes: a 32-bit count and a 16-bit indent level; a trailing fragment
		// under 6 bytes is skipped.
		while(pos1 + 6 <= end)
	    {
			int count = LittleEndian.getInt( source, pos );
			pos += 4; pos1 += 4;

			short indentLevel = LittleEndian.getShort( source, pos );
			pos += 2; pos1 += 2;

			MasterTextPropRun masterTextPropRun = new MasterTextPropRun(count, indentLevel);
			lst.add(masterTextPropRun);
	    }

		m_masterTextPropRuns = lst.toArray(new MasterTextPropRun[lst.size()]);
	}

	
	


	/**
	 * @return the m_masterTextPropRuns
	 */
	public MasterTextPropRun[] getMasterTextPropRuns() {
		return m_masterTextPropRuns;
	}

	/**
	 * @param masterTextPropRuns the m_masterTextPropRuns to set
	 */
	public void setMasterTextPropRuns(MasterTextPropRun[] masterTextPropRuns) {
		this.m_masterTextPropRuns = masterTextPropRuns;
	}

	
	public void addMasterTextPropRun(MasterTextPropRun masterTextPropRun) {
		// Copies into an array one longer, so each append costs time in proportion to the run
		// count.
		MasterTextPropRun[] newMtprs = new MasterTextPropRun[m_masterTextPropRuns.length + 1];
		System.arraycopy(m_masterTextPropRuns, 0, newMtprs, 0, m_masterTextPropRuns.length);
		newMtprs[m_masterTextPropRuns.length] = masterTextPropRun;
		
		m_masterTextPropRuns = newMtprs;
	}
	
	
	/**
	 * Write the contents of the Record from which this Record is made of,
	 * including the Record header, to the OutputStream.
	 */
	public void writeOut(OutputStream out) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		LittleEndian.putShort(getOptions(), baos);
		LittleEndian.putShort(getType(), baos);
		// Four zero bytes reserve the length field, which is filled in after the body size is
		// known.
		baos.write(new byte[4]);

		if (m_masterTextPropRuns != null && m_masterTextPropRuns.length > 0)
		{
			for (int i = 0; i != m_masterTextPropRuns.length; i++)
			{
				m_masterTextPropRuns[i].writeOut(baos);
			}
		}

		// patch the record length into the header placeholder
		byte[] toWrite = baos.toByteArray();
		// Length excludes the 8-byte header, e.g. two runs give a body of 12 bytes.
		LittleEndian.putInt(toWrite, 4, toWrite.length-8);

		out.write(toWrite);
	}

}
