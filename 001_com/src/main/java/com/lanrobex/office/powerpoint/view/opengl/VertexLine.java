/*
 * Stores an edge as a pair of short vertex indices and flattens a list of edges into a short array
 * of alternating start and end indices, the layout of a line index buffer.
 */
package com.lanrobex.office.powerpoint.view.opengl;

import java.io.Serializable;
import java.util.List;

public class VertexLine implements Serializable {

	private static final long serialVersionUID = -6613713744508871521L;

	public short vertex1Index;
	public short vertex2Index;

	public VertexLine() {

	}

	public VertexLine(short vertex1Index, short vertex2Index) {
		this.vertex1Index = vertex1Index;
		this.vertex2Index = vertex2Index;
	}

	public static short[] toShortArray(List<VertexLine> vertexLines) {
		int lineCount = vertexLines.size();
		short[] result = new short[2 * lineCount];
		for (int i = 0; i < lineCount; i++) {
			// Line i fills positions 2i and 2i+1, so three lines give six shorts.
			int base = 2 * i;
			VertexLine vector = vertexLines.get(i);
			result[base] = vector.vertex1Index;
			result[base + 1] = vector.vertex2Index;
		}
		return result;
	}

}
