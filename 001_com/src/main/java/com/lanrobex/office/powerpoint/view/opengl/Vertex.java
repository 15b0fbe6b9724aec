package com.lanrobex.office.powerpoint.view.opengl;

import java.util.List;

/**
 * A point of a 3-D drawing.
 */
public class Vertex {

	public final float x;
	public final float y;
	public final float z;

	public Vertex(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** The coordinates of the points one after another (x, y, z, x, y, z ...), as OpenGL takes them. */
	public static float[] toFloatArray(List<Vertex> vertices) {
		// Three floats per point; an empty list gives an empty array.
		float[] result = new float[vertices.size() * 3];
		int i = 0;
		for (Vertex v : vertices) {
			result[i++] = v.x;
			result[i++] = v.y;
			result[i++] = v.z;
		}
		return result;
	}
}
