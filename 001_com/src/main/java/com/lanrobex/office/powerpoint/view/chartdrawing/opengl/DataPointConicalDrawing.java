/*
 * Builds and draws a cone or truncated cone for a chart data point, fitted to the box spanned by
 * two corner vertices. The constructors check that the top and bottom fractions lie in [0,1], with
 * 0, 0 and upright as defaults. onCreate turns these into the centre and radii of two ovals,
 * passes them to DivideOval, which returns one point array per oval, and packs those points plus
 * two centre points into a vertex buffer with a triangle index buffer. onDraw needs onCreate to
 * have run first and draws every triangle through the FillPropertyOpenGLShader.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.model.style.ThemedFillProperty;
import com.lanrobex.office.powerpoint.model.style.ThemedLineProperties;
import com.lanrobex.office.powerpoint.view.chartdrawing.IChartContext;
import com.lanrobex.office.powerpoint.view.opengl.DivideOval;
import com.lanrobex.office.powerpoint.view.opengl.Vertex;
import com.lanrobex.office.powerpoint.view.shader.FillPropertyOpenGLShader;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.google.common.base.Preconditions;

public class DataPointConicalDrawing extends DataPointDrawingBase {
    public DataPointConicalDrawing(IChartContext chartContext, ThemedFillProperty fillStyle, Vertex lbfVertex, Vertex rtbVertex) {
        this(chartContext, fillStyle, lbfVertex, rtbVertex, true);
    }

    public DataPointConicalDrawing(IChartContext chartContext, ThemedFillProperty fillStyle, Vertex lbfVertex, Vertex rtbVertex, boolean upright) {
        this(chartContext, fillStyle, lbfVertex, rtbVertex, 0, 0, upright);
    }

    public DataPointConicalDrawing(IChartContext chartContext, ThemedFillProperty fillStyle, Vertex lbfVertex, Vertex rtbVertex, float top , float bottom) {
        this(chartContext, fillStyle, lbfVertex, rtbVertex, top, bottom, true);
    }

    /**
     * A fraction outside [0,1] makes checkArgument throw IllegalArgumentException. Only the inputs
     * are stored here; the geometry waits for onCreate.
     */
    public DataPointConicalDrawing(IChartContext chartContext, ThemedFillProperty fillStyle, Vertex lbfVertex, Vertex rtbVertex, float top , float bottom, boolean upright) {
        super(chartContext);
        Preconditions.checkArgument(top >= 0 && top <= 1);
        Preconditions.checkArgument(bottom >= 0 && bottom <= 1);
        this.lbfVertex = lbfVertex;
        this.rtbVertex = rtbVertex;
        this.top = top;
        this.bottom = bottom;
        this.upright = upright;
        this.fillShader = new FillPropertyOpenGLShader(fillStyle, chartContext);
    }

    private Vertex lbfVertex;
    private Vertex rtbVertex;
    private float top;
    private float bottom;
    private boolean upright;
    private FillPropertyOpenGLShader fillShader;

    private ThemedLineProperties lineStyle;

    private FloatBuffer conicalVertices;
    private ShortBuffer conicalFillIndices;
    private int conicalFillIndicesCount;
    private ShortBuffer conicalLineIndices;
    private int conicalLineIndicesCount;

    @Override
    public void onCreate(GL10 gl) {
        float centX = (lbfVertex.x + rtbVertex.x) / 2;
        float centZ = (lbfVertex.z + rtbVertex.z) / 2;
        float conicalWidth = Math.abs(rtbVertex.x - lbfVertex.x);
        float conicalDepth = Math.abs(rtbVertex.z - lbfVertex.z);
        float conicalHeight = Math.abs(rtbVertex.y - lbfVertex.y);
        DivideOval divider  = new DivideOval();
        Vertex[][] vertices;
        float topXRadius;
        float topZRadius;
        float topYPos;
        float bottomXRadius;
        float bottomZRadius;
        float bottomYPos;
        // Upright case, measured down from rtbVertex.y. With width 10, height 20, rtbVertex.y 20
        // and top 0.2, the top oval gets x radius 1 at y 16. A bottom of 0 gives the full x radius
        // 5 at y 0.
        if (upright) {
            topXRadius = conicalWidth * top / 2;
            topZRadius = conicalDepth * top / 2;
            topYPos = rtbVertex.y - conicalHeight * top;
            bottomXRadius = conicalWidth * (1 - bottom) / 2;
            bottomZRadius = conicalDepth * (1 - bottom) / 2;
            bottomYPos = rtbVertex.y - conicalHeight * (1 - bottom);
            vertices = divider.getVertex(new Vertex(centX, topYPos, centZ), topXRadius, topZRadius,
                            new Vertex(centX, bottomYPos, centZ), bottomXRadius, bottomZRadius
                    );
        } else {
            // Inverted case, mirrored from lbfVertex.y. With top and bottom both 0, the top oval
            // has half the width as its x radius at lbfVertex.y plus the height, and the bottom
            // oval shrinks to radius 0 at lbfVertex.y.
            topXRadius = conicalWidth * (1 - top) / 2;
            topZRadius = conicalDepth * (1 - top) / 2;
            topYPos = lbfVertex.y + conicalHeight * (1 - top);
            bottomXRadius = conicalWidth * bottom / 2;
            bottomZRadius = conicalDepth * bottom / 2;
            bottomYPos = lbfVertex.y + conicalHeight * bottom;
            vertices = divider.getVertex(new Vertex(centX, topYPos, centZ), topXRadius, topZRadius,
                            new Vertex(centX, bottomYPos, centZ), bottomXRadius, bottomZRadius
                    );
        }

        // From here on, the locals top and bottom hide the fraction fields and hold the two point
        // arrays. Both arrays must have the same count n, or checkState throws
        // IllegalStateException.
        Preconditions.checkState(vertices.length == 2);
        Vertex[] top = vertices[0];
        Vertex[] bottom = vertices[1];
        Preconditions.checkState(top.length == bottom.length);
        int facePointCount = top.length;

        // Vertex layout: pair i puts its top point at index 2i and its bottom point at 2i+1,
        // followed by the two centres at 2n and 2n+1, giving 2n+2 vertices of three floats each.
        // With n = 4 that is 10 vertices, 30 floats and 48 indices. Indices are cast to short, so
        // 2n+1 must stay within 32767.
        float[] verticesF = new float[facePointCount * 6 + 6];
        int topCenterVertexIndex = facePointCount * 2;
        int bottomCenterVertexIndex = topCenterVertexIndex + 1;
        // side triangles first, then the cap triangles to the two center points
        short[] fillIndicesF = new short[facePointCount * 6 * 2];
        int centerIndexBase = facePointCount * 6;
        // Each pass writes six side indices starting at 6i and six cap indices starting at 6i +
        // 6n.
        for (int i = 0; i < facePointCount; i++) {
            int base = 6 * i;
            Vertex topPoint = top[i];
            Vertex bottomPoint = bottom[i];

            verticesF[base] = topPoint.x;
            verticesF[base + 1] = topPoint.y;
            verticesF[base + 2] = topPoint.z;
            verticesF[base + 3] = bottomPoint.x;
            verticesF[base + 4] = bottomPoint.y;
            verticesF[base + 5] = bottomPoint.z;

            int point = i * 2;
            // The side quad between pair i and pair i+1 becomes triangles (2i, 2i+1, 2i+3) and
            // (2i, 2i+3, 2i+2). The cap triangles join even points 2i and 2i+2 to
            // bottomCenterVertexIndex, and odd points 2i+1 and 2i+3 to topCenterVertexIndex.
            if (i < facePointCount - 1) {
                fillIndicesF[base] = (short)point;
                fillIndicesF[base + 1] = (short) (point + 1);
                fillIndicesF[base + 2] = (short) (point + 3);
                fillIndicesF[base + 3] = (short) point;
                fillIndicesF[base + 4] = (short) (point + 3);
                fillIndicesF[base + 5] = (short) (point + 2);

                fillIndicesF[base + centerIndexBase] = (short)point;
                fillIndicesF[base + centerIndexBase + 1] = (short) (point + 2);
                fillIndicesF[base + centerIndexBase + 2] = (short) bottomCenterVertexIndex;
                fillIndicesF[base + centerIndexBase + 3] = (short) (point + 1);
                fillIndicesF[base + centerIndexBase + 4] = (short) topCenterVertexIndex;
                fillIndicesF[base + centerIndexBase + 5] = (short) (point + 3);
            } else {
                fillIndicesF[base] = (short)point;
                fillIndicesF[base + 1] = (short) (point + 1);
                fillIndicesF[base + 2] = (short) 1;
                fillIndicesF[base + 3] = (short) point;
                fillIndicesF[base + 4] = (short) 1;
                fillIndicesF[base + 5] = (short) 0;


                fillIndicesF[base + centerIndexBase] = (short)point;
                fillIndicesF[base + centerIndexBase + 1] = (short) (0);
                fillIndicesF[base + centerIndexBase + 2] = (short) bottomCenterVertexIndex;
                fillIndicesF[base + centerIndexBase + 3] = (short) (point + 1);
                fillIndicesF[base + centerIndexBase + 4] = (short) topCenterVertexIndex;
                fillIndicesF[base + centerIndexBase + 5] = (short) (1);
            }
        }

        // The centre points go after the n pairs, at the same y values as the two ovals, which
        // matches topCenterVertexIndex and bottomCenterVertexIndex.
        int base = facePointCount * 6;
        verticesF[base] = centX;
        verticesF[base + 1] = topYPos;
        verticesF[base + 2] = centZ;
        verticesF[base + 3] = centX;
        verticesF[base + 4] = bottomYPos;
        verticesF[base + 5] = centZ;

        conicalVertices = createBuffer(verticesF);

        conicalFillIndices = createBuffer(fillIndicesF);
        this.conicalFillIndicesCount = fillIndicesF.length;
    }

    @Override
    public void onDraw(GL10 gl) {
        // The triangles are drawn whether or not the shader has a fill. The buffers must already
        // exist from onCreate.
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, conicalVertices);

        fillShader.beforeDraw(gl);
        gl.glDrawElements(GL10.GL_TRIANGLES, conicalFillIndicesCount, GL10.GL_UNSIGNED_SHORT, conicalFillIndices);
        fillShader.afterDraw(gl);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    @Override
    public void onDestroy() {

    }

    protected float getDegree() {
        return 15.0f;
    }
}
