/*
 * Adapts a PositionInputStream to OleReader by forwarding length, position and reads to it; the
 * stream is stored before initWithHeader runs, because header parsing reads through these methods.
 */
package com.lanrobex.olereader;

import com.lanrobex.office.io.PositionInputStream;

import java.io.IOException;
import java.nio.ByteBuffer;

public class OleStreamReader extends OleReader {
	
	private PositionInputStream in;
	
	public OleStreamReader(PositionInputStream in) throws IOException {
		this.in = in;
		this.initWithHeader();
	}

	@Override
	protected long length() throws IOException {
		return in.size();
	}

	@Override
	protected long position() throws IOException {
		return in.position();
	}

	@Override
	protected void position(long loc) throws IOException {
		in.position(loc);
	}

	@Override
	protected int read(ByteBuffer buffer) throws IOException {
		return in.read(buffer);
	}

	
}
