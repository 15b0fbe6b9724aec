/*
 * Builds and draws an axis-aligned 3D box for one chart data point between two corner vertices.
 * The constructor stores the corners and wraps the fill style in a FillPropertyOpenGLShader.
 * onCreate must run before onDraw, because it fills the vertex and index buffers that onDraw hands
 * to GL. onDraw draws the box faces through the shader and then its edges as lines, and does so
 * only when the shader reports a fill.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.model.style.ThemedFillProperty;
import com.lanrobex.office.powerpoint.model.style.ThemedLineProperties;
import com.lanrobex.office.powerpoint.view.chartdrawing.IChartContext;
import com.lanrobex.office.powerpoint.view.opengl.Vertex;
import com.lanrobex.office.powerpoint.view.shader.FillPropertyOpenGLShader;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class DataPointBoxDrawing extends DataPointDrawingBase {
    public DataPointBoxDrawing(IChartContext chartContext, ThemedFillProperty fillStyle, Vertex lbfVertex, Vertex rtbVertex) {
        super(chartContext);
        this.lbfVertex = lbfVertex;
        this.rtbVertex = rtbVertex;
        this.fillShader = new FillPropertyOpenGLShader(fillStyle, chartContext);
    }

    private Vertex lbfVertex;
    private Vertex rtbVertex;
    private FillPropertyOpenGLShader fillShader;

    private ThemedLineProperties lineStyle;
    private int textureId;

    private FloatBuffer boxVertices;
    private ShortBuffer boxFillIndices;
    private int boxFillIndicesCount;
    private ShortBuffer boxLineIndices;
    private int boxLineIndicesCount;

    private FloatBuffer textureCoordinates;

    @Override
    public void onCreate(GL10 gl) {
        // Eight corners of three floats each. Corners 0–3 lie at lbfVertex.z and corners 4–7 at
        // rtbVertex.z, each set going (lbf.x,lbf.y), (rtb.x,lbf.y), (rtb.x,rtb.y), (lbf.x,rtb.y),
        // so corner 4+k sits behind corner k.
        float[] vertices = new float[] {
                lbfVertex.x, lbfVertex.y, lbfVertex.z,
                rtbVertex.x, lbfVertex.y, lbfVertex.z,
                rtbVertex.x, rtbVertex.y, lbfVertex.z,
                lbfVertex.x, rtbVertex.y, lbfVertex.z,
                lbfVertex.x, lbfVertex.y, rtbVertex.z,
                rtbVertex.x, lbfVertex.y, rtbVertex.z,
                rtbVertex.x, rtbVertex.y, rtbVertex.z,
                lbfVertex.x,  rtbVertex.y, rtbVertex.z,
        };

        // Twelve triangles, two per face: the lbf.z face, the rtb.z face, then the rtb.x, lbf.x,
        // rtb.y and lbf.y sides. The array starts zeroed and only non-zero entries are assigned,
        // so every unset slot means corner 0; for example, slots 0–2 read (0,2,1).
        short[] fillIndices = new short[36];
        fillIndices[1] = 2;
        fillIndices[2] = 1;
        fillIndices[4] = 3;
        fillIndices[5] = 2;

        fillIndices[6] = 5;
        fillIndices[7] = 7;
        fillIndices[8] = 4;

        fillIndices[9] = 5;
        fillIndices[10] = 6;
        fillIndices[11] = 7;

        fillIndices[12] = 1;
        fillIndices[13] = 6;
        fillIndices[14] = 5;

        fillIndices[15] = 1;
        fillIndices[16] = 2;
        fillIndices[17] = 6;

        fillIndices[18] = 4;
        fillIndices[19] = 3;
        fillIndices[21] = 4;

        fillIndices[22] = 7;
        fillIndices[23] = 3;
        fillIndices[24] = 3;

        fillIndices[25] = 6;
        fillIndices[26] = 2;
        fillIndices[27] = 3;

        fillIndices[28] = 7;
        fillIndices[29] = 6;
        fillIndices[30] = 4;

        fillIndices[31] = 1;
        fillIndices[32] = 5;
        fillIndices[33] = 4;

        fillIndices[35] = 1;

        // Twelve edges as index pairs, again using zeroed slots for corner 0: 0-1, 1-2, 2-3 and
        // 3-0 at lbf.z, then 4-5, 5-6, 6-7 and 7-4 at rtb.z, then 0-4, 1-5, 2-6 and 3-7 joining
        // the two.
        short[] lineIndices = new short[24];
        lineIndices[1] = 1;
        lineIndices[2] = 1;
        lineIndices[3] = 2;
        lineIndices[4] = 2;
        lineIndices[5] = 3;
        lineIndices[6] = 3;

        lineIndices[8] = 4;
        lineIndices[9] = 5;
        lineIndices[10] = 5;
        lineIndices[11] = 6;
        lineIndices[12] = 6;
        lineIndices[13] = 7;
        lineIndices[14] = 7;
        lineIndices[15] = 4;

        lineIndices[17] = 4;
        lineIndices[18] = 1;
        lineIndices[19] = 5;
        lineIndices[20] = 2;
        lineIndices[21] = 6;
        lineIndices[22] = 3;
        lineIndices[23] = 7;

        // The counts are kept because glDrawElements needs them: 36 fill indices and 24 line
        // indices.
        this.boxVertices = createBuffer(vertices);
        this.boxFillIndices = createBuffer(fillIndices);
        this.boxFillIndicesCount = fillIndices.length;
        this.boxLineIndices = createBuffer(lineIndices);
        this.boxLineIndicesCount = lineIndices.length;

        float[] texs = new float[] {
                0, 16,
                16, 16,
                0, 0,
                16, 0
        };
    }

    @Override
    public void onDraw(GL10 gl) {

        // With no fill, nothing is drawn, and that includes the edges.
        if (fillShader.hasFill()) {
            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, boxVertices);

            fillShader.beforeDraw(gl);
            gl.glDrawElements(GL10.GL_TRIANGLES, boxFillIndicesCount, GL10.GL_UNSIGNED_SHORT, boxFillIndices);
            fillShader.afterDraw(gl);

            // The edges go over the faces in opaque red at width 1, reusing the vertex array still
            // enabled from the fill draw.
            gl.glColor4f(1, 0, 0, 1);
            gl.glLineWidth(1);
            gl.glDrawElements(GL10.GL_LINES, boxLineIndicesCount, GL10.GL_UNSIGNED_SHORT, boxLineIndices);

            gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        }
    }
}
