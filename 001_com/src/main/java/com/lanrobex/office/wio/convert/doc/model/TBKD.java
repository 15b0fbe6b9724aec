/*
 * Holds one fixed 6-byte record of three shorts, read from a stream in the order itxbxs,
 * dcpDepend, flag and written back in the same order. The factories build records with zeroed
 * dcpDepend and flag, either for a given index or with -1 as the closing entry.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

public class TBKD {
	
	private short itxbxs;
	private short dcpDepend;
	private short flag;
	
	/**
	 * Three shorts of 2 bytes each, which is also the byte count that write returns.
	 */
	public static final int RECORD_SIZE = 6;
	
	public TBKD(){		
	}

	public static TBKD createTBKD(short index){
		TBKD tbkd = new TBKD();
		tbkd.setItxbxs(index);
		tbkd.setDcpDepend((short)0);
		tbkd.setFlag((short)0);
		return tbkd;
	}
	
	public static  TBKD createLastTBKD() {
		TBKD tbkd = new TBKD();
		tbkd.setItxbxs((short)-1);
		tbkd.setDcpDepend((short)0);
		tbkd.setFlag((short)0);
		return tbkd;
	}

	/**
	 * The field order must match write, so a record that is read writes back byte for byte.
	 */
	public TBKD(OLEStream oleStream) throws IOException{
		this.itxbxs = oleStream.getShort();
		this.dcpDepend = oleStream.getShort();
		this.flag = oleStream.getShort();
	}
	
	public int write(OLEOutputStream2 oleOutputStream2) throws IOException{
		oleOutputStream2.putShort(itxbxs);
		oleOutputStream2.putShort(dcpDepend);
		oleOutputStream2.putShort(flag);
		return RECORD_SIZE;
	}
	
	@Override
	public String toString(){
		StringBuffer buf = new StringBuffer();
		buf.append("itxbxs: " + itxbxs);
		buf.append(", dcpDepend: " + dcpDepend);
		buf.append(", flag: " + flag);
		return buf.toString();
	}
	
	@Override
	public boolean equals(Object object) {
		// All three fields must match; a null argument or an object that is not a TBKD gives
		// false.
		if(!(object instanceof TBKD)) return false;
		TBKD other = (TBKD)object;
		return (this.itxbxs == other.itxbxs 
				&& this.dcpDepend == other.dcpDepend 
				&& this.flag == other.flag);
	}

	/**
	 * @return the itxbxs
	 */
	public short getItxbxs() {
		return itxbxs;
	}

	/**
	 * @param itxbxs the itxbxs to set
	 */
	public void setItxbxs(short itxbxs) {
		this.itxbxs = itxbxs;
	}

	/**
	 * @return the dcpDepend
	 */
	public short getDcpDepend() {
		return dcpDepend;
	}

	/**
	 * @param dcpDepend the dcpDepend to set
	 */
	public void setDcpDepend(short dcpDepend) {
		this.dcpDepend = dcpDepend;
	}

	/**
	 * @return the flag
	 */
	public short getFlag() {
		return flag;
	}

	/**
	 * @param flag the flag to set
	 */
	public void setFlag(short flag) {
		this.flag = flag;
	}
	
}
