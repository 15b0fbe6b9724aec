/*
 * Builds a five-vertex pyramid with one color per vertex and draws it with OpenGL ES 1.x client
 * arrays. The constructor copies the static vertex, index and color tables into direct,
 * native-order buffers once. draw binds those buffers and renders six indexed triangles with back
 * faces culled, then restores the client-array and culling state it changed.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Conical {

	private FloatBuffer vertexBuffer; // buffer holding the vertices

	private ShortBuffer indexBuffer;// 索引Buffer，保存索引值

	private FloatBuffer colorBuffer;// 颜色缓冲

	/**
	 * Vertex 0 is the apex; vertices 1 to 4 form a square base in the plane y = 200.
	 */
	private static final float[] Vertices = { 100.0f, 300.0f, 0.0f, // 0, 顶点
			0.0f, 200.0f, 100.0f, // 1, 左下前
			200.0f, 200.0f, 100.0f, // 2, 右下前
			200.0f, 200.0f, -100.0f, // 3, 右下后
			0.0f, 200.0f, -100.0f // 4, 左下后
	};

	/**
	 * Eighteen indices give six triangles: four sides that share apex 0, and two triangles
	 * covering the base.
	 */
	private static final short[] Indices = { 0, 1, 2, 0, 2, 3, 0, 3, 4, 0, 4,
			1, 1, 4, 2, 2, 4, 3 };

	private static final float Colors[] = { 1.0f, 0.0f, 0.0f, 1.0f, // red
			0.0f, 1.0f, 0.0f, 1.0f, // green
			0.0f, 0.0f, 1.0f, 1.0f,// blue
			1.0f, 0.0f, 1.0f, 1.0f, // magenta
			1.0f, 1.0f, 0.0f, 1.0f, // yellow
	};

	public Conical() {

		// 顶点坐标转换成顶点Buffer
		ByteBuffer vbb = ByteBuffer.allocateDirect(Vertices.length * 4);
		// GL reads the buffer in native byte order. position(0) is needed because put leaves the
		// position at the end, and GL starts reading at the current position.
		vbb.order(ByteOrder.nativeOrder());
		vertexBuffer = vbb.asFloatBuffer();
		vertexBuffer.put(Vertices);
		vertexBuffer.position(0);

		// 索引Buffer，保存着绘图时的索引值,转换成索引Buffer
		ByteBuffer ibb = ByteBuffer.allocateDirect(Indices.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		indexBuffer = ibb.asShortBuffer();
		indexBuffer.put(Indices);
		indexBuffer.position(0);

		ByteBuffer cbb = ByteBuffer.allocateDirect(Colors.length * 4);
		cbb.order(ByteOrder.nativeOrder());
		colorBuffer = cbb.asFloatBuffer();
		colorBuffer.put(Colors);
		colorBuffer.position(0);

	}

	public void draw(GL10 gl) {
		// 打开逆时针索引
		gl.glFrontFace(GL10.GL_CCW);
		// 启用背面剪裁
		gl.glEnable(GL10.GL_CULL_FACE);
		// 指定剪裁背面
		gl.glCullFace(GL10.GL_BACK);

		// 允许使用顶点数组和颜色数组
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		// 为画笔指定顶点数组
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);

		// 绘制三角形
		gl.glDrawElements(GL10.GL_TRIANGLES, Indices.length,
				GL10.GL_UNSIGNED_SHORT, indexBuffer);
		// 取消顶点数组和颜色数组
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		// Client arrays and culling are switched off again, so later draws in the same context
		// start without this shape's state.
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		// 撤消背面剪裁
		gl.glDisable(GL10.GL_CULL_FACE);
	}
}
