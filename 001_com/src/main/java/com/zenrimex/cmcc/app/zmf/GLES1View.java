/*
 * Renders video layers with fixed-function OpenGL ES 1.x on a GLSurfaceView that redraws only on
 * request. Each layer has one RGBA texture. onLayerPrepare reallocates it when the texture size
 * changes and, when new data arrives, converts the layer's I420 buffer to RGBA in a direct buffer
 * and uploads it. onLayerDraw draws it as a four-vertex strip with the view's transform, while the
 * effect, mask, match and location calls return -1.
 */
package com.zenrimex.cmcc.app.zmf;

import android.content.Context;
import android.opengl.GLES10;
import android.opengl.GLES11;
import android.opengl.GLSurfaceView;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONObject;

class GLES1View extends GLView implements GLSurfaceView.Renderer {

    public int videoRenderMask(String id, ByteBuffer mask, int w, int h) {
        return -1;
    }

    @Override
    public int videoRenderEffect(String id, int type, JSONObject command, Object[] objects) {
        return -1;
    }

    @Override
    public int videoRenderMatch(String id, int type, JSONObject points, Object[] objects) {
        return -1;
    }

    @Override
    public int videoRenderGetLocation(String id, float[] location) {
        return -1;
    }

    public GLES1View(Context context) {
        super(context);
        // Requests an RGB565 surface with no alpha, depth or stencil bits.
        setEGLConfigChooser(5, 6, 5, 0, 0, 0);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Override
    void onLayerPrepare(Layer layer, boolean data, boolean texSize) {
        int i;
        // Old textures are deleted before new ones are generated. Storage is allocated empty at
        // texWidth×texHeight and filled later by glTexSubImage2D.
        if (texSize) {
            if (layer.texId != null) {
                GLES10.glDeleteTextures(layer.texId.length, layer.texId, 0);
            }
            layer.texId = new int[1];
            GLES10.glGenTextures(layer.texId.length, layer.texId, 0);
            checkGlError("glGenTextures");
            GLES10.glActiveTexture(GLES10.GL_TEXTURE0);
            GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, layer.texId[0]);
            GLES10.glTexParameterx(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_S, GLES10.GL_CLAMP_TO_EDGE);
            GLES10.glTexParameterx(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_T, GLES10.GL_CLAMP_TO_EDGE);
            GLES10.glTexParameterx(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MAG_FILTER, GLES10.GL_LINEAR);
            GLES10.glTexParameterx(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MIN_FILTER, GLES10.GL_LINEAR);
            GLES10.glTexImage2D(GLES10.GL_TEXTURE_2D, 0, GLES10.GL_RGBA, layer.texWidth, layer.texHeight, 0,  GLES10.GL_RGBA, GLES10.GL_UNSIGNED_BYTE, null);
        }
        if (data) {
            // RGBA needs 4 bytes per pixel, so 640×480 needs 1,228,800 bytes. The buffer is reused
            // while its capacity is large enough.
            int pad = layer.bufWidth*layer.bufHeight*4;
            if (layer.texBuf == null || layer.texBuf.capacity() < pad) {
                try {
                    layer.texBuf = ByteBuffer.allocateDirect(pad).order(ByteOrder.nativeOrder());
                } catch (Throwable t) {
                    ZmfVideo.logError("Failed to allocateDirect()");
                    return;
                }
            }
            i = ZmfVideo.convertFromI420(layer.texBuf,4,layer.yuvBuf,layer.bufWidth, layer.bufHeight);
            if (i != 0) {
                ZmfVideo.logError("convert failed");
            } else {
                GLES10.glActiveTexture(GLES10.GL_TEXTURE0);
                GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, layer.texId[0]);
                // Uploads only layer.width×layer.height into the texture's top-left corner, after
                // rewinding the buffer to 0.
                GLES10.glTexSubImage2D(GLES10.GL_TEXTURE_2D, 0, 0, 0, layer.width, layer.height, GLES10.GL_RGBA, GLES10.GL_UNSIGNED_BYTE, ((Buffer) layer.texBuf).position(0));
                checkGlError("glTexSubImage2D");
            }
        }
    }

    @Override
    void onLayerDraw(Layer layer) {
        GLES11.glActiveTexture(GLES10.GL_TEXTURE0);
        GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, layer.texId[0]);
        GLES10.glLoadMatrixf(_transform, 0);
        // Same layout as the GLES2 effects: positions at offset 0 and texture coordinates at byte
        // 32 of the bound vertex buffer.
        GLES11.glVertexPointer(2, GLES10.GL_FLOAT, 0, 0);
        GLES11.glTexCoordPointer(2, GLES10.GL_FLOAT, 0 , 32);
        GLES10.glDrawArrays(GLES10.GL_TRIANGLE_STRIP,0,4);
        checkGlError("glDrawArrays");
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
         GLES10.glViewport(0, 0, width, height);
         GLES10.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
         GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);
         GLES10.glMatrixMode(GLES10.GL_PROJECTION);
         GLES10.glLoadIdentity();
         // The projection matches the [-1,1] square, so layer vertex coordinates map straight onto
         // the viewport.
         GLES10.glOrthof(-1f, 1f, -1f, 1f, 0f, 1f);
         GLES10.glMatrixMode(GLES10.GL_MODELVIEW);
         GLES10.glEnable(GLES10.GL_TEXTURE_2D);
         GLES10.glEnableClientState(GLES10.GL_VERTEX_ARRAY);
         GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
         checkGlError("glEnableClientState");
         // Allocation runs after the fixed-function state for the new size is set.
         allocateGL();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // releaseGL runs before the surface is marked created; allocateGL follows in
        // onSurfaceChanged.
        releaseGL();
        _surfaceCreated = true;
    }
 }
