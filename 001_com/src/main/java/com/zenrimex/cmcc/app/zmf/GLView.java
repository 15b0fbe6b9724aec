/*
 * Composites several video streams, one Layer per render id, onto a single GL surface in ascending
 * zOrder. ZmfVideo delivers frames to each Layer's onFrame, which copies the frame into the
 * layer's YUV buffer, marks it dirty and asks for a redraw. On the GL thread, onRender first hands
 * each dirty layer to the subclass's onLayerPrepare, then draws each textured layer. For each one
 * it builds a quad, a rotation and translation matrix, and texture coordinates for cropping or
 * fitting, uploads them to one shared VBO and calls onLayerDraw. Drawing happens only between
 * videoRenderStart and videoRenderStop while the surface exists, and _orders is only touched under
 * its own lock.
 */
package com.zenrimex.cmcc.app.zmf;

import android.content.Context;
import android.opengl.GLES10;
import android.opengl.GLES11;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

abstract class GLView extends GLSurfaceView implements Render {
    // Variables.
    protected Map<String, Layer> _layers = new HashMap<String, Layer>(); // !!! renderId->Layer
    /**
     * Sorted by ascending zOrder and drawn first to last, so a higher zOrder is drawn later.
     * orderLayer keeps at most one layer per zOrder.
     */
    private ArrayList<Layer> _orders = new ArrayList<Layer>(); // !!! Layers in order of draw
    protected boolean _drawing = false;
    /**
     * Negative values mean the rotation is worked out per layer in onRender. -2 is the default,
     * and videoRenderRotate overwrites it.
     */
    private int _orient = -2;
    protected boolean _surfaceCreated = false;
    /**
     * A buffer id of 0 means no VBO exists yet. onRender creates it lazily and releaseGL deletes
     * it and resets it to 0.
     */
    private int[] _vbo = new int[1];
    /**
     * 4 vertices times 2 components for position, plus 4 times 2 for texture coordinates, is 16
     * floats. At 32/8 = 4 bytes each that makes 64 bytes.
     */
    private final int VBUF_SIZE = 4 * 2 * 2 * Float.SIZE / Byte.SIZE; // x*y, -1~1; x'*y', 0~1
    /**
     * Reused for every layer: floats 0 to 7 hold the quad corners and floats 8 to 15 hold the
     * matching texture coordinates.
     */
    private FloatBuffer _vbuf = ByteBuffer.allocateDirect(VBUF_SIZE).order(ByteOrder.nativeOrder()).asFloatBuffer();
    /**
     * Rebuilt for each layer in onRender just before onLayerDraw, so a subclass sees the transform
     * of the layer being drawn.
     */
    protected float[] _transform = new float[]{
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f,
    };

    /**
     * Per-stream state that also acts as the frame callback registered with ZmfVideo. onFrame
     * fields are written on the delivering thread, and the dirty flag hands them over to the GL
     * thread.
     */
    protected class Layer implements ZmfVideo.RenderCallback {
        // Variables.
        GLView view = null;
        String renderId = null;
        int zOrder;
        int fullMode;
        /**
         * bufWidth and bufHeight hold the size of the frame in yuvBuf. width and height hold the
         * size last taken by onRender, and 0 there means the stream has not started drawing.
         */
        int bufWidth = 0;
        int bufHeight = 0;
        int width = 0;
        int height = 0;
        /**
         * Power-of-two texture size that is at least width by height. It only grows, until
         * releaseGL resets it to 0.
         */
        int texWidth = 0;
        int texHeight = 0;
        /**
         * Quad centre and half extents in normalized device coordinates, as set by
         * videoRenderMove. The default of 0,0 and 1,1 fills the whole surface.
         */
        float offsetX = 0;
        float offsetY = 0;
        float radiusX = 1;
        float radiusY = 1;
        int angle; // Render angle.
        long rotateMs = 0; // !!! Set one second ahead on rotation or mirror change.
        /**
         * Only the low two bits are used. A value of 3 means follow the buffer's own mirror for
         * sourceType 1, and 0, 1 or 2 are applied directly as flipMirror.
         */
        int cfgMirror; // Config mirror.
        int bufMirror; // Buffer mirror.
        int flipMirror; // Flip mirror.
        int handle = -1;
        ByteBuffer yuvBuf = null;
        ByteBuffer texBuf = null;
        /**
         * Set by onFrame after a copy and cleared by onRender after onLayerPrepare. While it is
         * set, incoming frames are dropped so yuvBuf is never overwritten before it is used.
         */
        boolean dirty = false;
        boolean freeze = false;
        int sourceType = -1;
        int effectType = 0;
        EffectParam effect_param = null;
        MatchParam match_param = null;
        int timeStampMs; // !!!
        float sx; // !!! Texture-x sample base [offset, 1]
        float sy; // !!! Texture-y sample base [offset, 1]
        float sw; // !!! Texture-x sample range [offset, 1]
        float sh; // !!! Texture-y sample range [offset, 1]
        float sxRatio; // !!! Scale ratio of width.
        float syRatio; // !!! Scale ratio of height.
        float[] texTrans = new float[4]; // !!! Texture transform: x scale, x offset, y scale, y offset
        int actualFullMode; // Actual full mode.
        /**
         * Layers whose texId is null or whose first id is 0 are skipped when drawing. releaseGL
         * deletes the ids and sets texId to null.
         */
        int[] texId; // Texture id.

        // Constructors.
        public Layer() {
        }

        /**
         * Returns false only when the callback is for another render id. Every other path returns
         * true, including frames that are dropped.
         */
        @Override
        public boolean onFrame(String renderId, int sourceType, int angle, int mirror, int width, int height, ByteBuffer buf, int timeStampMs) {
            if (!this.renderId.equals(renderId)) {
                return false;
            }
            // An empty or zero-sized frame asks ZmfVideo to remove this render instead of drawing
            // anything.
            if (buf == null || width <= 0 || height <= 0) {
                ZmfVideo.onRenderRequestRemove(view, sourceType, renderId);
                return true;
            }
            // Previous frame not drawn yet.
            if (dirty) {
                return true;
            }
            // Freeze only takes effect after the GL thread has taken at least one frame (width >
            // 0), so a frozen layer still shows a first picture.
            if (freeze && this.width > 0 && this.height > 0) {
                return true;
            }
            // Update angle and mirror.
            this.timeStampMs = timeStampMs;
            // Both the angle and the mirror change checks compare against this.sourceType before
            // it is updated further down. A mirror change seen together with a source-type switch
            // therefore does not move rotateMs.
            if (this.angle != angle) {
                this.angle = angle;
                rotateMs = SystemClock.elapsedRealtime() + 1000;
            }
            if (this.bufMirror != mirror) {
                this.bufMirror = mirror;
                // Example: videoRenderAdd sets cfgMirror to 7, so cm is 3. A sourceType 1 frame
                // with mirror 1 then gives flipMirror 1, and any other source type gives 0.
                int cm = cfgMirror & 0x03;
                if (cm == 3) {
                    flipMirror = sourceType == 1 ? mirror : 0;
                } else {
                    flipMirror = cm;
                }
                if (this.sourceType == sourceType) {
                    rotateMs = SystemClock.elapsedRealtime() + 1000;
                }
            }
            // Upadte buffer for resize.
            if (this.bufWidth != width || this.bufHeight != height) {
                // The frame takes 1.5 bytes per pixel, so 640x480 needs 460800 bytes. The buffer
                // only grows: a smaller frame reuses the larger buffer.
                int len = width * height * 3 / 2;
                if (yuvBuf == null || yuvBuf.capacity() < len) {
                    try {
                        yuvBuf = ByteBuffer.allocateDirect(len).order(ByteOrder.nativeOrder());
                    } catch (Throwable e) {
                        ZmfVideo.logError("Failed to allocateDirect()");
                        // bufWidth and bufHeight stay unchanged on failure, so the next frame of
                        // the new size tries the allocation again.
                        return true;
                    }
                }
                // Both sizes are 0 only for the first frame after adding, updating or restarting
                // the layer. Sizes are swapped for sourceType 1 at 90 or 270 degrees, so 640x480
                // at 90 is reported as 480x640.
                if (this.bufWidth == 0 && this.bufHeight == 0) {
                    boolean flip = sourceType == 1 ? (this.angle == 90 || this.angle == 270) : false;
                    ZmfVideo.onRenderDidReceive(view, sourceType, renderId, flip ? height : width, flip ? width : height);
                }
                this.bufWidth = width;
                this.bufHeight = height;
            }
            // Updata byte buffer of frame.
            if (this.sourceType != sourceType) {
                this.sourceType = sourceType;
            }
            this.yuvBuf.position(0);
            // Copies everything from the start of buf to its limit, which moves buf's position to
            // its limit as a side effect.
            this.yuvBuf.put(buf.position(0));
            dirty = true;
            // Goes through the gated requestRender below, so nothing is drawn while stopped. The
            // frame stays dirty until the next render that does run.
            view.requestRender();
            // Finished.
            return true;
        }
    }

    // Constructors.
    public GLView(Context context) {
        super(context);
    }

    @Override
    public void requestRender() {
        // Requests that arrive while stopped or before the surface exists are dropped rather than
        // queued.
        if (_drawing && _surfaceCreated) {
            super.requestRender();
        }
    }

    @Override
    public int videoRenderStart() {
        // Calling this again while already drawing has no effect.
        if (_drawing) {
            return 0;
        }
        _drawing = true;
        synchronized (_orders) {
            for (Layer layer : _orders) {
                // Zeroed sizes make the next consumed frame report onRenderDidStart again and keep
                // allocateGL from preparing stale layers.
                layer.width = 0;
                layer.height = 0;
            }
        }
        onResume();
        requestRender();
        return 0;
    }

    /**
     * Re-prepares layers that have already taken a frame and have none pending, growing the
     * texture size first when the frame outgrew it. Example: 640x480 needs a 1024x512 texture.
     */
    protected void allocateGL() {
        synchronized (_orders) {
            for (Layer layer : _orders) {
                if (layer.dirty || layer.width <= 0 || layer.height <= 0) {
                    continue;
                }
                boolean resize = false;
                if (layer.width > layer.texWidth || layer.height > layer.texHeight) {
                    resize = true;
                    layer.texWidth = minPowerOf2(layer.width);
                    layer.texHeight = minPowerOf2(layer.height);
                }
                onLayerPrepare(layer, true, resize);
            }
        }
    }

    /**
     * Calls GL directly, so callers queue it on the GL thread. Resetting texWidth and texHeight to
     * 0 makes the next prepare report a resize, and it also stops onRender's re-prepare branch
     * until a new frame arrives.
     */
    protected void releaseGL() {
        // Release render objects.
        if (_vbo[0] != 0) {
            GLES11.glDeleteBuffers(1, _vbo, 0);
            _vbo[0] = 0;
            checkGlError("glDeleteBuffers");
        }
        synchronized (_orders) {
            for (Layer layer : _orders) {
                if (layer.texId != null) {
                    GLES10.glDeleteTextures(layer.texId.length, layer.texId, 0);
                    layer.texId = null;
                    checkGlError("glDeleteTextures");
                }
                layer.texWidth = 0;
                layer.texHeight = 0;
            }
        }
    }

    @Override
    public int videoRenderStop() {
        if (!_drawing) {
            return 0;
        }
        // _drawing is cleared first, so requestRender becomes a no-op and onRender returns early.
        // The GL release is then queued before the GL thread is paused.
        _drawing = false;
        // release
        queueEvent(new Runnable() {
            @Override
            public void run() {
                releaseGL();
            }
        });
        // pause
        onPause();
        return 0;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Release render objects.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                releaseGL();
            }
        });
        super.surfaceDestroyed(holder);
    }

    @Override
    protected void finalize() throws Throwable {
        // Any layer still present here was never removed through videoRenderRemove or
        // videoRenderRemoveAll. Each one is unregistered, its effects are unreffed and it is
        // logged as a missing stop.
        _orders.clear();
        for (Layer layer : _layers.values()) {
            ZmfVideo.renderRemoveCallback(layer.handle);
            if (layer.effect_param != null && layer.effect_param.effect != null) {
                for (EffectFx effect : layer.effect_param.effect) {
                    if (effect != null)
                        effect.unref();
                }
            }
            ZmfVideo.logError(String.format(Locale.US, "renderStop() missing. remove[%d]:%s", layer.handle, layer.renderId));
        }
        _layers.clear();
        super.finalize();
    }

    @Override
    public boolean has(String renderId) {
        return _layers.get(renderId) != null;
    }

    @Override
    public boolean isActive() {
        // Stays active while any layer is registered, even after videoRenderStop.
        return _drawing || _layers.size() > 0;
    }

    @Override
    public int videoRenderAdd(String renderId, int zOrder, int fullMode) {
        // Create or Update.
        Layer layer = _layers.get(renderId);
        // A new layer gets cfgMirror 7, whose low bits 3 mean follow the buffer. bufMirror -1
        // cannot match a real mirror value, so the first onFrame always computes flipMirror.
        if (layer == null) {
            // Create it.
            layer = new Layer();
            // Init the layer.
            layer.view = this;
            layer.renderId = renderId;
            layer.zOrder = zOrder;
            layer.fullMode = fullMode;
            layer.bufWidth = 0;
            layer.bufHeight = 0;
            layer.width = 0;
            layer.height = 0;
            layer.sxRatio = 1;
            layer.syRatio = 1;
            layer.cfgMirror = 7;
            layer.bufMirror = -1;
            // Add to layers.
            _layers.put(renderId, layer);
            // Display to receive source.
            layer.handle = ZmfVideo.renderAddCallback(layer);
            // Add to orders.
            synchronized (_orders) {
                // A layer already in _orders with the same zOrder is replaced there. It stays
                // registered and keeps receiving frames but is no longer drawn.
                orderLayer(layer);
            }
        } else {
            // Update it.
            synchronized (_orders) {
                layer.fullMode = fullMode;
                // Zeroing the sizes makes the next frame trigger onRenderDidReceive and
                // onRenderDidStart again, as for a new layer.
                layer.bufWidth = 0;
                layer.bufHeight = 0;
                layer.width = 0;
                layer.height = 0;
                if (layer.zOrder != zOrder) {
                    layer.zOrder = zOrder;
                    // Re-order display of all.
                    _orders.remove(layer);
                    orderLayer(layer);
                }
            }
        }
        ZmfVideo.logInfo(String.format(Locale.US, "add[%d]:%s", layer.handle, layer.renderId));
        // Finished.
        return 0;
    }

    @Override
    public int videoRenderReplace(String renderIdOld, String renderIdNew) {
        // Get the layer.
        Layer layer = _layers.get(renderIdOld);
        if (layer != null) {
            // Update layer.
            layer.renderId = renderIdNew;
            // Forces the next onFrame to recompute flipMirror. From now on, frames for the old id
            // fail the renderId check in onFrame.
            layer.bufMirror = -1;
            // Update layers.
            _layers.remove(renderIdOld);
            _layers.put(renderIdNew, layer);
            // Finished.
            return 0;
        }
        // Failure.
        return -1;
    }

    @Override
    public int videoRenderFillMode(String renderId, int fullMode) {
        // Get the layer.
        Layer layer = _layers.get(renderId);
        if (layer != null) {
            layer.fullMode = fullMode;
            requestRender();
            // Finished.
            return 0;
        }
        // Failure.
        return -1;
    }

    @Override
    public int videoRenderRemove(String renderId) {
        // Get the layer.
        Layer layer = _layers.get(renderId);
        if (layer != null) {
            _layers.remove(renderId);
            // Remove from display orders.
            synchronized (_orders) {
                _orders.remove(layer);
            }
            // No display to receive source.
            ZmfVideo.renderRemoveCallback(layer.handle);
            // Effects held by the layer are unreffed once each when it is removed. Null entries in
            // the array are skipped.
            if (layer.effect_param != null && layer.effect_param.effect != null) {
                for (EffectFx effect : layer.effect_param.effect) {
                    if (effect != null)
                        effect.unref();
                }
            }
            ZmfVideo.logInfo(String.format(Locale.US, "remove[%d]:%s", layer.handle, layer.renderId));
            // Finished.
            return 0;
        }
        // Failure.
        return -1;
    }

    @Override
    public int videoRenderRemoveAll() {
        // Only _orders is locked. The callbacks and effects are released outside the lock.
        synchronized (_orders) {
            _orders.clear();
        }
        for (Layer layer : _layers.values()) {
            ZmfVideo.renderRemoveCallback(layer.handle);
            if (layer.effect_param != null && layer.effect_param.effect != null) {
                for (EffectFx effect : layer.effect_param.effect) {
                    if (effect != null)
                        effect.unref();
                }
            }
            ZmfVideo.logInfo(String.format(Locale.US, "remove[%d]:%s", layer.handle, layer.renderId));
        }
        _layers.clear();
        return 0;
    }

    @Override
    public int videoRenderMove(String renderId, float left, float top, float right, float bottom) {
        // Get the display.
        Layer layer = _layers.get(renderId);
        if (layer != null) {
            // Converts a rectangle given in 0..1 with a top-left origin into a centre and half
            // extents in -1..1 with y pointing up. Example: left 0.5, top 0, right 1, bottom 0.5
            // gives offset 0.5,0.5 and radius 0.5,0.5, which is the top-right quarter.
            layer.offsetX = left + right - 1;
            layer.offsetY = 1 - (top + bottom);
            layer.radiusX = right - left;
            layer.radiusY = bottom - top;
            // Finished.
            requestRender();
            return 0;
        }
        // Failure.
        return -1;
    }

    @Override
    public int videoRenderRotate(int angle) {
        // Finished.
        _orient = angle;
        requestRender();
        return 0;
    }

    @Override
    public int videoRenderMirror(String renderId, int mirror) {
        // Get the display.
        Layer layer = _layers.get(renderId);
        if (layer != null) {
            if (layer.cfgMirror != mirror) {
                layer.cfgMirror = mirror;
                // Setting bufMirror to -1 makes the next onFrame recompute flipMirror from the new
                // setting. An unchanged value neither resets it nor redraws.
                layer.bufMirror = -1;
                // Finished.
                requestRender();
            }
            return 0;
        }
        // Failure.
        return -1;
    }

    @Override
    public int videoRenderFreeze(String renderId, boolean freeze) {
        // Get the layer.
        Layer layer = _layers.get(renderId);
        if (layer != null) {
            // Read by onFrame, so the change applies from the next delivered frame.
            layer.freeze = freeze;
            // Finished.
            return 0;
        }
        // Failure.
        return -1;
    }

    /**
     * Returns the smallest power of two that is at least value. Values of 1 or less give 1, 640
     * gives 1024 and 480 gives 512.
     */
    private static int minPowerOf2(int value) {
        int n = 1;
        for (; n < value; n <<= 1) {
        }
        return n;
    }

    /**
     * Callers hold the _orders lock. The loop scans from the end for the last layer with zOrder at
     * or below the new one. Example: zOrders [0,2,5] plus 3 gives [0,2,3,5]. Plus 2 replaces the
     * old 2, and plus -1 goes to the front.
     */
    private void orderLayer(Layer layer) {
        boolean ordered = false;
        for (int i = _orders.size() - 1; i >= 0; --i) {
            Layer l = _orders.get(i);
            if (l.zOrder > layer.zOrder) {
                continue;
            }
            if (l.zOrder == layer.zOrder) {
                _orders.set(i, layer);
                ordered = true;
            } else {
                _orders.add(i + 1, layer);
                ordered = true;
            }
            break;
        }
        if (!ordered) {
            _orders.add(0, layer);
        }
    }

    public void onDrawFrame(GL10 gl) {
        // Catching here keeps one failing frame from ending the GL thread. The error is printed
        // and the next frame is tried.
        try {
            onRender(gl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRender(GL10 gl) {
        // Besides the stopped case, this also covers frames that were queued before
        // videoRenderStop took effect.
        if (!_surfaceCreated || !_drawing) {
            return;
        }
        int surfaceW = getWidth();
        int surfaceH = getHeight();
        // Update layers.
        synchronized (_orders) {
            for (Layer layer : _orders) {
                if (layer.dirty) {
                    // The flip uses the frame's angle, so the reported sizes are in display
                    // orientation.
                    boolean flip = (layer.angle == 90 || layer.angle == 270);
                    if (layer.match_param != null && layer.match_param.matchType == 1) {
                        // When a match with matchType 1 reaches a frame whose timestamp is at or
                        // after the match's timestamp, renderEffect is called with 0 and nulls.
                        // matchType is then reset so this happens only once.
                        if (layer.match_param.timeStampMs <= layer.timeStampMs) {
                            ZmfVideo.renderEffect(this, layer.renderId, 0, null, null);
                            layer.match_param.matchType = 0;
                        }
                    }
                    // A width of 0 means this is the first frame since add, update or start. A
                    // different size afterwards counts as a resize.
                    if (layer.width == 0 || layer.height == 0) {
                        ZmfVideo.onRenderDidStart(this, layer.sourceType, layer.renderId, flip ? layer.bufHeight : layer.bufWidth, flip ? layer.bufWidth : layer.bufHeight);
                    } else if (layer.width != layer.bufWidth || layer.height != layer.bufHeight) {
                        ZmfVideo.onRenderDidResize(this, layer.sourceType, layer.renderId, flip ? layer.bufHeight : layer.bufWidth, flip ? layer.bufWidth : layer.bufHeight);
                    }
                    layer.width = layer.bufWidth;
                    layer.height = layer.bufHeight;
                    boolean resize = false;
                    if (layer.width > layer.texWidth || layer.height > layer.texHeight) {
                        resize = true;
                        layer.texWidth = minPowerOf2(layer.width);
                        layer.texHeight = minPowerOf2(layer.height);
                    }
                    // The true flag signals new frame data. resize is true only when the
                    // power-of-two texture size grew.
                    onLayerPrepare(layer, true, resize);
                    layer.dirty = false;
                } else if (layer.texWidth > 0 && layer.texHeight > 0) {
                    // Layers with no new frame but a live texture are still prepared, without new
                    // data, on every draw.
                    onLayerPrepare(layer, false, false);
                }
            }
        }
        // Clear color buffer.
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        // Create VBO.
        if (_vbo[0] == 0) {
            // Generate VBO ID.
            GLES11.glGenBuffers(1, _vbo, 0);
            // Upload vertex and texture coordinate to buffer.
            GLES11.glBindBuffer(GLES11.GL_ARRAY_BUFFER, _vbo[0]);
            GLES11.glBufferData(GLES11.GL_ARRAY_BUFFER, VBUF_SIZE, _vbuf.position(0), GLES11.GL_DYNAMIC_DRAW);
            GLES11.glBindBuffer(GLES11.GL_ARRAY_BUFFER, 0);
            checkGlError("glBufferData");
        }
        // Render video or effect.
        synchronized (_orders) {
            for (Layer layer : _orders) {
                if (layer.texId != null && layer.texId[0] != 0) {
                    // Vertex and texture coordinate.
                    _vbuf.position(0);

                    // left-top->right-top->left-bottom->right-bottom
                    _vbuf.put(-layer.radiusX); // x
                    _vbuf.put(layer.radiusY); // y
                    _vbuf.put(layer.radiusX);
                    _vbuf.put(layer.radiusY);
                    _vbuf.put(-layer.radiusX);
                    _vbuf.put(-layer.radiusY);
                    _vbuf.put(layer.radiusX);
                    _vbuf.put(-layer.radiusY);

                    // Transform for rotate or mirror.
                    // A negative orientation is derived from the screen and render orientation.
                    int rotate = _orient;
                    // Derived rotation: sourceType 1 uses sScreenOrient for -2, otherwise (360 -
                    // renderOrientation) % 360, so 90 becomes 270. Other sources use
                    // (renderOrientation + sScreenOrient) % 360 for -2 and 0 for any other
                    // negative value.
                    if (rotate < 0) {
                        if (layer.sourceType == 1) {
                            if (rotate == -2) {
                                rotate = ZmfVideo.sScreenOrient;
                            } else {
                                rotate = (360 - ZmfVideo.renderOrientation()) % 360;
                            }
                        } else {
                            if (rotate == -2) {
                                rotate = ZmfVideo.renderOrientation() + ZmfVideo.sScreenOrient;
                                rotate %= 360;
                            } else {
                                rotate = 0;
                            }
                        }
                    }
                    // At 90 or 270 degrees the quad's x axis runs along the surface height, so the
                    // surface dimensions are swapped when sizing it.
                    boolean flip = (rotate == 90 || rotate == 270);
                    // Reset identity.
                    Matrix.setIdentityM(_transform, 0);
                    // Rotation.
                    Matrix.rotateM(_transform, 0, rotate, 0, 0, -1);
                    // Transform.
                    Matrix.translateM(_transform, 0, layer.offsetX, layer.offsetY, 0);

                    // Calculate texture coordinate for resize.
                    int width = layer.width;
                    int height = layer.height;
                    int angle = layer.angle;
                    // The sampled range stops one texel short of the frame edge. Example: width
                    // 640 in a 1024 texture gives right = 639/1024, about 0.624.
                    float right = (float) (width - 1) / layer.texWidth;
                    float bottom = (float) (height - 1) / layer.texHeight;
                    // Pixel size of the quad on the surface. It is swapped again below when the
                    // frame itself is at 90 or 270 degrees, so it matches the frame's own axes.
                    float drawWidth = layer.radiusX * (flip ? surfaceH : surfaceW);
                    float drawHeight = layer.radiusY * (flip ? surfaceW : surfaceH);
                    // Draw size in the frame's orientation.
                    if (angle == 90 || angle == 270) {
                        float t = drawWidth;
                        drawWidth = drawHeight;
                        drawHeight = t;
                    }
                    // The rates are frame pixels per drawn pixel, and ratio is the smaller one,
                    // where the frame just covers the area. Example: 640x480 into 1080x1920 gives
                    // rates 0.593 and 0.25, so ratio is 0.25 and cropRate is (640 - 270) / 640,
                    // about 0.578.
                    float widthRate = width / drawWidth;
                    float heightRate = height / drawHeight;
                    float ratio;
                    float cropRate; // Part of the frame cut off when filling.
                    if (widthRate > heightRate) {
                        ratio = heightRate;
                        cropRate = (width - ratio * drawWidth) / width;
                    } else {
                        ratio = widthRate;
                        cropRate = (height - ratio * drawHeight) / height;
                    }

                    layer.actualFullMode = layer.fullMode;
                    // With -1, the frame fills the area (mode 0) unless more than 30% of it would
                    // be cut off, in which case it is fitted (mode 1). In the example above, 0.578
                    // selects mode 1.
                    if (layer.actualFullMode == -1) {
                        // Automatic: fill unless too much is cut off.
                        if (cropRate < 0.3) {
                            layer.actualFullMode = 0;
                        } else {
                            layer.actualFullMode = 1;
                        }
                    }

                    // Calculate transform matrix for resize.
                    float xOffset;
                    float yOffset;
                    // Fit mode shrinks the quad along one axis instead of cropping. The rates are
                    // swapped into quad axes first, and sxRatio and syRatio are swapped back into
                    // frame axes. Example: 0.593 against 0.25 scales y by about 0.42.
                    if (layer.actualFullMode == 1) {
                        if (angle == 90 || angle == 270) {
                            float t = widthRate;
                            widthRate = heightRate;
                            heightRate = t;
                        }
                        if (widthRate <= heightRate) {
                            Matrix.scaleM(_transform, 0, widthRate / heightRate, 1, 1);
                            layer.sxRatio = widthRate / heightRate;
                            layer.syRatio = 1;
                        } else {
                            Matrix.scaleM(_transform, 0, 1, heightRate / widthRate, 1);
                            layer.sxRatio = 1;
                            layer.syRatio = heightRate / widthRate;
                        }
                        if (angle == 90 || angle == 270) {
                            float t = layer.syRatio;
                            layer.syRatio = layer.sxRatio;
                            layer.sxRatio = t;
                        }
                        xOffset = 0;
                        yOffset = 0;
                    } else {
                        // Fill mode crops the frame evenly on both sides, in texture units.
                        // Example: (640 - 0.25*1080) / 2 / 1024 is about 0.181 on x and 0 on y.
                        xOffset = (width - ratio * drawWidth) / 2 / layer.texWidth;
                        yOffset = (height - ratio * drawHeight) / 2 / layer.texHeight;
                        layer.sxRatio = 1;
                        layer.syRatio = 1;
                    }
                    // Maps the sampled range [xOffset, right - xOffset] onto [0,1] through s*scale
                    // - offset. Example: right 0.624 and xOffset 0.181 give a scale of about 3.81
                    // and an offset of about 0.688.
                    layer.texTrans[0] = 1 / (right - 2 * xOffset);
                    layer.texTrans[1] = layer.texTrans[0] * xOffset;
                    layer.texTrans[2] = 1 / (bottom - 2 * yOffset);
                    layer.texTrans[3] = layer.texTrans[2] * yOffset;

                    // Rotate texture coordinate, with mirror.
                    float[] texBuf = new float[8];
                    // Entries pair with the vertices in the order left-top, right-top,
                    // left-bottom, right-bottom. The default case samples the texture upright, and
                    // each angle case moves the corners round so the frame's top ends at the
                    // quad's top.
                    switch (angle) {
                        case 90:
                            texBuf[0] = xOffset;
                            texBuf[1] = bottom - yOffset;
                            texBuf[2] = xOffset;
                            texBuf[3] = yOffset;
                            texBuf[4] = right - xOffset;
                            texBuf[5] = bottom - yOffset;
                            texBuf[6] = right - xOffset;
                            texBuf[7] = yOffset;
                            break;
                        case 180:
                            texBuf[0] = right - xOffset;
                            texBuf[1] = bottom - yOffset;
                            texBuf[2] = xOffset;
                            texBuf[3] = bottom - yOffset;
                            texBuf[4] = right - xOffset;
                            texBuf[5] = yOffset;
                            texBuf[6] = xOffset;
                            texBuf[7] = yOffset;
                            break;
                        case 270:
                            texBuf[0] = right - xOffset;
                            texBuf[1] = yOffset;
                            texBuf[2] = right - xOffset;
                            texBuf[3] = bottom - yOffset;
                            texBuf[4] = xOffset;
                            texBuf[5] = yOffset;
                            texBuf[6] = xOffset;
                            texBuf[7] = bottom - yOffset;
                            break;
                        default:
                            texBuf[0] = xOffset;
                            texBuf[1] = yOffset;
                            texBuf[2] = right - xOffset;
                            texBuf[3] = yOffset;
                            texBuf[4] = xOffset;
                            texBuf[5] = bottom - yOffset;
                            texBuf[6] = right - xOffset;
                            texBuf[7] = bottom - yOffset;
                            break;
                    }
                    // Applied after the angle mapping, so the flips act on the quad's axes. A
                    // value of 1 swaps the left and right corners, 2 swaps the top and bottom, and
                    // 0 or 3 leaves them as they are.
                    int mirror = layer.flipMirror & 0x03;
                    if (mirror == 1) {
                        // Left-right flip.
                        swap(texBuf, 0, 2);
                        swap(texBuf, 1, 3);
                        swap(texBuf, 4, 6);
                        swap(texBuf, 5, 7);
                    } else if (mirror == 2) {
                        // Top-bottom flip.
                        swap(texBuf, 0, 4);
                        swap(texBuf, 1, 5);
                        swap(texBuf, 2, 6);
                        swap(texBuf, 3, 7);
                    }
                    // Keep the sample rectangle.
                    layer.sx = xOffset;
                    layer.sy = yOffset;
                    layer.sw = right;
                    layer.sh = bottom;

                    // !!! buffer put texture.
                    _vbuf.put(texBuf);

                    // VBO.
                    GLES11.glBindBuffer(GLES11.GL_ARRAY_BUFFER, _vbo[0]);
                    // The full 64 bytes are uploaded for every layer. The VBO stays bound while
                    // onLayerDraw runs and is unbound after it.
                    GLES11.glBufferSubData(GLES11.GL_ARRAY_BUFFER, 0, VBUF_SIZE, _vbuf.position(0));

                    onLayerDraw(layer);

                    // Bind to 0 is like unbind.
                    GLES11.glBindBuffer(GLES11.GL_ARRAY_BUFFER, 0);
                }
            }
        }
    }

    private void swap(float[] arr, int idx1, int idx2) {
        float t = arr[idx1];
        arr[idx1] = arr[idx2];
        arr[idx2] = t;
    }

    /**
     * Runs on the GL thread with the _orders lock held. texSetTvl is true when the layer's frame
     * should be used, and texResize is true when texWidth or texHeight has just grown.
     */
    abstract void onLayerPrepare(Layer layer, boolean texSetTvl, boolean texResize);

    abstract void onLayerDraw(Layer layer);

    /**
     * GL can hold several error flags at once, so glGetError is read until it reports none and
     * each one is logged.
     */
    protected void checkGlError(String op) {
        int error;
        while ((error = GLES10.glGetError()) != GLES10.GL_NO_ERROR) {
            ZmfVideo.logError(op + ": glError " + error);
        }
    }

    @Override
    public float[] videoRenderRectPara(String renderId) {
        // Returns null for an unknown id. Otherwise it returns the crop origin in texels and the
        // fit ratios computed by the most recent draw of that layer.
        Layer layer = _layers.get(renderId);
        if (layer == null) {
            return null;
        } else {
            return new float[]{
                    layer.sx * layer.texWidth, layer.sy * layer.texHeight,
                    layer.sxRatio, layer.syRatio
            };
        }
    }

    @Override
    public int videoRenderActualFillMode(String renderId) {
        // Returns -1 for an unknown id. Otherwise it returns the mode resolved by the last draw,
        // which is 0 before the layer has ever been drawn.
        if (null == _layers.get(renderId)) return -1;
        return _layers.get(renderId).actualFullMode;
    }
}
