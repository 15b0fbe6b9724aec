/*
 * Static entry point that ties camera capture, screen capture and video render views to the Zmf
 * engine. initialize builds the shared VideoCapture, an optional ScreenCapture and an orientation
 * listener, and most capture calls return -1, 0 or null until that has happened. Capture calls go
 * to sCapture, or to sSCapture when the id equals CaptureScreen. Render calls go to any View
 * implementing Render or, where native rendering was detected, to RenderNative. Engine events come
 * back through the package-level static methods, which send each one to every registered Callback.
 * Device tilt is tracked by a reference-counted orientation listener whose quantised angle,
 * filtered by per-side rotation masks, becomes the capture and render angles.
 */
package com.zenrimex.cmcc.app.zmf;

import android.app.ActivityManager;
import android.content.Context;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class ZmfVideo {

    public static final int SOURCE_PEER = 0;
    public static final int SOURCE_CAPTURE = 1;
    public static final int SOURCE_FILE = 2;

    /** Video capture: effect */
    public static final int CAPTURE_EFFECT_NONE                 = 0x0;
    /**
     * Each capture effect is a distinct power of two, so OR-ed combinations stay distinguishable;
     * for example SMART_EXPOSURE | FACE_ENHANCE is 0x9.
     */
    public static final int CAPTURE_EFFECT_SMART_EXPOSURE       = 0x1;
    public static final int CAPTURE_EFFECT_GAMMA_CORRECTION     = 0x2;
    public static final int CAPTURE_EFFECT_CONTRAST_ENHANCE     = 0x4;
    public static final int CAPTURE_EFFECT_FACE_ENHANCE         = 0x8;
    public static final int CAPTURE_EFFECT_VIRTUAL_BACKLOT      = 0x10;
    public static final int CAPTURE_EFFECT_ERT2RECT             = 0x20;
    public static final int CAPTURE_EFFECT_PREFER_H264          = 0x40;
    public static final int CAPTURE_EFFECT_BRIGHTNESS_NOTIFICATION = 0x80;

    public static final int FACE_FRONT = 1;
    public static final int FACE_BACK = 2;

    /** Pixel formats */
    public static final int PIXEL_I420                          = 1;
    /**
     * Pixel formats are plain codes counting up from 1, not bit flags, so a single value names one
     * format.
     */
    public static final int PIXEL_IYUV                          = 2;
    public static final int PIXEL_RGB24                         = 3;
    public static final int PIXEL_ABGR                          = 4;
    public static final int PIXEL_ARGB                          = 5;
    public static final int PIXEL_ARGB4444                      = 6;
    public static final int PIXEL_RGB565                        = 7;
    public static final int PIXEL_ARGB1555                      = 8;
    public static final int PIXEL_YUY2                          = 9;
    public static final int PIXEL_YV12                          = 10;
    public static final int PIXEL_UYVY                          = 11;
    public static final int PIXEL_MJPG                          = 12;
    public static final int PIXEL_NV21                          = 13;
    public static final int PIXEL_NV12                          = 14;
    public static final int PIXEL_BGRA                          = 15;

    /** Video render: effect */
    public static final int RENDER_EFFECT_NONE                  = 0x0;
    /**
     * Render effects are plain codes rather than bits: MASK is 0x3, the same number as BLUR |
     * GREY, so each renderEffect call carries one effect type.
     */
    public static final int RENDER_EFFECT_BLUR                  = 0x1;
    public static final int RENDER_EFFECT_GREY                  = 0x2;
    public static final int RENDER_EFFECT_MASK                  = 0x3;
    public static final int RENDER_EFFECT_MAGNIFIER             = 0x4;

    /** Video render: mirror */
    public static final int MIRROR_NONE                        = 0x0;
    /**
     * Values 0 to 3 select one mirror mode, while the two FLIP_FROM values sit on the separate
     * bits 0x4 and 0x8.
     */
    public static final int MIRROR_HORIZONTAL                  = 0x1;
    public static final int MIRROR_VERTICAL                    = 0x2;
    public static final int MIRROR_AUTO                        = 0x3;
    public static final int MIRROR_FLIP_FROM_LEFT              = 0x4;
    public static final int MIRROR_FLIP_FROM_TOP               = 0x8;

    /** Video render: match */
    public static final int RENDER_MATCH_NONE                   = 0x0;
    public static final int RENDER_MATCH_TIMESTAMP              = 0x1;

    public static final int RENDER_FULL_SCREEN                  = 0x0;
    public static final int RENDER_FULL_CONTENT                 = 0x1;
    public static final int RENDER_AUTO                         = -1;

    /**
     * Negative values are special modes; the non-negative ones are angles in degrees.
     */
    public static final int ROTATION_AUTO_SCREEN                = -1;
    public static final int ROTATION_FIXED_SCREEN               = -2;
    public static final int ROTATION_ANGLE_0                    = 0;
    public static final int ROTATION_ANGLE_90                   = 90;
    public static final int ROTATION_ANGLE_180                  = 180;
    public static final int ROTATION_ANGLE_270                  = 270;

    /**
     * One bit per right angle, laid out so that onDeviceRotation's 1 << (degrees / 90) picks the
     * bit: 0 gives 0x1, 90 gives 0x2, 180 gives 0x4 and 270 gives 0x8. ALL (0xF) lets every device
     * angle through, and 0 lets none through.
     */
    public static final int ROTATION_MASK_0                     = 0x1;
    public static final int ROTATION_MASK_90                    = 0x2;
    public static final int ROTATION_MASK_180                   = 0x4;
    public static final int ROTATION_MASK_270                   = 0x8;
    public static final int ROTATION_MASK_ALL                   = 0xF;

    /**
     * Cached device ids, refreshed only when CaptureFront or CaptureBack is called, and null until
     * then.
     */
    public static String CAPTURE_FRONT;
    public static String CAPTURE_BACK;
    /**
     * The capture id that captureStart and captureStop route to screen capture instead of the
     * camera; while it is null, every id takes the camera path.
     */
    public static String CaptureScreen;
    /**
     * The last degree passed to renderRotate(View, int), shared across all views.
     */
    public static int sCamAngle = 0;

    /**
     * Camera capture singleton. Non-null means initialize got past VideoCapture.create, and most
     * entry points check it before doing anything.
     */
    private static VideoCapture sCapture;
    /**
     * Screen capture singleton. It is created only on API 21 or higher, and it also serves as the
     * lock for screen capture calls.
     */
    private static ScreenCapture sSCapture;
    /**
     * The masks decide which device angles may replace the fixed angles. The fixed angles are what
     * captureOrientation and renderOrientation report.
     */
    private static int _videoCaptureRotationMask = ROTATION_MASK_ALL;
    private static int _videoCaptureFixedAngle = ROTATION_ANGLE_0;
    private static int _videoRenderRotationMask = ROTATION_MASK_ALL;
    private static int _videoRenderFixedAngle = ROTATION_ANGLE_0;
    /**
     * Last quantised device angle (0, 90, 180 or 270) passed to onDeviceRotation.
     * captureListenRotation and renderListenRotation replay it.
     */
    private static int _deviceOrientation = ROTATION_ANGLE_0;
    /**
     * Created once by initialize and kept across terminate. enableRotation switches it on and off.
     */
    private static OrientationEventListener sOrientationListener;
    /**
     * Source for sScreenOrient. screenOrientation nulls it so that a manually set screen angle is
     * not overwritten by the listener.
     */
    private static Display sDefaultDisplay;
    /**
     * Screen angle in degrees, read by handleFocusMetering to rotate tap coordinates.
     */
    static int sScreenOrient = 0;
    /**
     * Reference counts of camera starts and render starts. The listener runs while their sum is
     * above zero.
     */
    private static int sOrientCaptureCount = 0;
    private static int sOrientRenderCount = 0;

    /**
     * Set by initialize when the engine traits list RenderNative and nlInit returns 0. It gates
     * the Surface path of renderAdd and the id-only paths of renderRotate and renderRemove.
     */
    private static boolean sSupportNativeRender = false;

    /**
     * HashSets, so adding the same render view or callback twice keeps one entry, and events reach
     * each callback once, in no fixed order.
     */
    private static Set<Render> sRenders = new HashSet<Render>();
    private static Set<Callback> sCallbacks = new HashSet<Callback>();

    /**
     * Builds the shared state step by step and can be called again safely. Each part is created
     * only while its field is null, so a retry after a failure resumes where it stopped. Returns
     * -1 on a null context, an engine init failure or a failed VideoCapture.create. Otherwise it
     * returns 0, including below API 21, where no screen capture exists.
     */
    public static synchronized int initialize(Context context) {
        if (context == null) {
            logError("android context is null");
            return -1;
        }

        if (sOrientationListener == null) {
            sOrientationListener = new OrientationEventListener(context) {

                @Override
                public void onOrientationChanged(int orientation) {
                    // OrientationEventListener reports -1 while the device lies flat or the angle
                    // is unknown, so those readings are ignored.
                    if (orientation < 0) {
                        return;
                    }

                    // Counts the angle the other way round: 90 becomes 270, and 0 becomes 360,
                    // which the final modulo turns back into 0.
                    orientation = 360 - orientation;

                    boolean needChange = false;
                    // Hysteresis of 60 degrees around the current angle. From 0, a change needs a
                    // reading strictly between 60 and 300; from 90, it needs one below 30 or above
                    // 150. This keeps small wobbles near a boundary from flipping the angle back
                    // and forth.
                    if (_deviceOrientation == ROTATION_ANGLE_0
                            ? (orientation < 300 && orientation > 60)
                            : (orientation < _deviceOrientation - 60 || orientation > _deviceOrientation + 60)) {
                        needChange = true;
                    }

                    // The screen angle is refreshed on every valid reading, even when the device
                    // angle is unchanged. Surface rotation 1 gives 270, 2 gives 180, 3 gives 90
                    // and 0 gives 360 % 360 = 0.
                    if (sDefaultDisplay != null) {
                        sScreenOrient = (360 - sDefaultDisplay.getRotation() * 90) % 360;
                    }

                    if (!needChange) {
                        return;
                    }

                    // Snaps to the nearest right angle, with halves rounding up: an odd 45-degree
                    // bucket index is bumped to the next even one. Examples: 100 gives bucket 2
                    // and 90 degrees; 150 gives bucket 3, then 4, and 180; 330 gives bucket 7,
                    // then 8, then 360, which the modulo turns into 0.
                    orientation = orientation / 45;
                    orientation = (orientation + orientation % 2) * 45;
                    orientation %= 360;

                    onDeviceRotation(orientation);
                }
            };

            // Fetched only together with the listener. After screenOrientation clears it, a later
            // initialize does not restore it while the listener still exists.
            sDefaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }

        if (sCapture == null) {
            // Engine init comes before any capture or native render setup; on failure nothing more
            // is created and -1 is returned, though the listener above stays.
            if (Zmf.initialize(context) != 0) {
                return -1;
            }
            logInfo("initialize Video");

            // From here on, VideoCapture.create, nlInit and, on this first pass, ScreenCapture
            // receive the application context rather than the caller's.
            context = context.getApplicationContext();
            sCapture = VideoCapture.create(context);
            if (sCapture == null) {
                return -1;
            }

            // The traits check runs first, so nlInit is called only when the engine lists
            // RenderNative. Either check failing just leaves native rendering off; initialize does
            // not fail.
            sSupportNativeRender = Zmf.zmfTraits().contains("RenderNative |")
                    && RenderNative.nlInit(context.getApplicationInfo().nativeLibraryDir, Build.VERSION.SDK_INT) == 0;
        }

        if (sSCapture == null) {
            // Screen capture relies on MediaProjection, which exists from API 21. On older devices
            // sSCapture stays null and every screen path returns -1.
            if (Build.VERSION.SDK_INT >= 21) {
                sSCapture = new ScreenCapture(context);
                logInfo("init screen capture" + ": SDK version " + Build.VERSION.SDK_INT);
            }

        }

        return 0;
    }

    /**
     * Releases in a fixed order: screen capture first, then the camera drivers and the capture,
     * then the engine. Callbacks and renders are cleared every time, even if initialize never
     * succeeded. The orientation listener and display are left as they are and reused by the next
     * initialize.
     */
    public static synchronized int terminate() {
        trace("terminate:");

        if (sSCapture != null) {
            sSCapture.destroyScreenCapture();
            sSCapture = null;
        }

        if (sCapture != null) {
            // must call UVCCamera and CamDrv unintialize method first!!!!!
            UVCCamera.uvcCamTerm();
            CamDrv.camdrvTerm();
            sCapture.teminate();
            sCapture = null;
            logInfo("terminate Video");
            // Engine shutdown comes last, after the capture objects that were created after it are
            // gone.
            Zmf.terminate();
        }

        sCallbacks.clear();
        sRenders.clear();

        return 0;
    }

    /**
     * @return GetCaptureBackDevice
     */
    public static String CaptureBack() {
        // Queries the capture on each call and stores the answer in CAPTURE_BACK, so the public
        // field reflects only the latest call.
        if (sCapture == null) {
            logError("video not initialized");
            return null;
        }
        CAPTURE_BACK = sCapture.getCaptureBack();
        return CAPTURE_BACK;
    }

    /**
     * @return GetCaptureFrontDevice
     */
    public static String CaptureFront() {
        // Same pattern as CaptureBack: each call refreshes CAPTURE_FRONT from the capture.
        if (sCapture == null) {
            logError("video not initialized");
            return null;
        }
        CAPTURE_FRONT = sCapture.getCaptureFront();
        return CAPTURE_FRONT;
    }

    /**
     * Listener for capture and render events. The package-level static methods near the end of
     * this class send each event to every registered instance.
     */
    public static interface Callback {

        public void captureRequestStart(String id, int width, int height, int fps);

        public void captureRequestChange(String id, int width, int height, int fps);

        public void captureRequestStop(String id);

        /**
         * The fan-out in this class always passes 0 as errorCode.
         */
        public void captureDidStart(String id, int width, int height, int fps, int errorCode);

        /**
         * Capture device status changed.
         *
         * @param id Capture ID
         * @param state Capture device status
         *        (a listener of the older engine, which had no such event, takes none)
         */
        public default void captureStatus(String id, int state) {
        }

        public void renderRequestAdd(String id, int type);

        public void renderRequestRemove(View v, int type, String id);

        public void renderDidReceive(View v, int type, String id, int width, int height);

        public void renderDidResize(View v, int type, String id, int width, int height);

        public void renderDidStart(View v, int type, String id, int width, int height);

        public void videoErrorOccurred(String message);
    }

    /**
     * Registered through captureAddCallback and removed by an int id through
     * captureRemoveCallback, both handled by the engine.
     */
    public static interface CaptureCallback {

        /**
         * add capture callback
         *
         * @param id Video ID
         * @param index Capture device index
         * @param count Capture device count
         * @param format Video Format
         * @param size Frame size
         * @param src  Video node
         * @return Node buffer changed if true
         */
        public boolean onFrame(String id, int index, int count, int format, int[] size, ByteBuffer src);
    }

    /**
     * Registered through renderAddCallback and removed by an int id through renderRemoveCallback,
     * both handled by the engine.
     */
    public static interface RenderCallback {

        /**
         * add render callback
         *
         * @param id Video ID
         * @param type Stream type
         * @param format Software or Hardware
         * @param width Width
         * @param height Height
         * @param rotation Rotation
         * @param view  Frame buffer
         * @param time Time
         * @return Node buffer changed if true
         */
        public boolean onFrame(String id, int type, int format, int width, int height, int rotation, ByteBuffer view, int time);
    }

    /**
     * Set semantics apply: adding the same object again is ignored, and removing an object that
     * was never added does nothing. terminate clears all registrations.
     */
    public static void addCallback(Callback callback) {
        sCallbacks.add(callback);
    }

    public static void removeCallback(Callback callback) {
        sCallbacks.remove(callback);
    }

    /**
     * create screen capture
     *
     * @return 0 is success, -1 is failed.
     */
    public static int createScreenCapture(MediaProjection mediaPro) {
        // sSCapture is null before initialize, after terminate and below API 21. The log names the
        // required level and the current one.
        if (sSCapture == null) {
            logError("screen capture" + " not initialized: requiried api " + 21 + "; current " + Build.VERSION.SDK_INT);
            return -1;
        }
        trace("createScreenCapture");
        // Locking on the screen capture object serialises this call with the start, stop and
        // destroy calls made through this class.
        synchronized (sSCapture) {
            return sSCapture.createScreenCapture(mediaPro);
        }
    }

    /**
     * destroy screen capture
     *
     * @return 0 is success, -1 is failed.
     */
    public static int destroyScreenCapture() {
        if (sSCapture == null) {
            logError("screen capture" + " not initialized");
            return -1;
        }
        trace("destoryScreenCapture");
        synchronized (sSCapture) {
            return sSCapture.destroyScreenCapture();
        }
    }

    /**
     * Alias of cameraGetCount. Both return 0, not -1, when uninitialised.
     */
    public static int captureGetCount() {
        return cameraGetCount();
    }

    /**
     * Get videoCapture device count.
     * @return Video capture count; 0 if not initialized.
     */
    public static int cameraGetCount() {
        if (sCapture == null) {
            logError("video not initialized");
            return 0;
        }
        return sCapture.getCount();
    }

    /**
     * Alias of cameraGetName, which fills the caller's video array.
     */
    public static int captureGetName(int index, String[] video) {
        return cameraGetName(index, video);
    }

    /**
     * get videoCapture device name
     * @param index The index must begin at 0
     * @param video video name
     * @return 0 is success; -1 is failed.
     */
    public static int cameraGetName(int index, String[] video) {
        if (sCapture == null) {
            logError("video not initialized");
            return -1;
        }
        return sCapture.getName(index, video);
    }

    /**
     * face video capture
     * @param id Video ID
     * @param index {@link #FACE_FRONT} or {@link #FACE_BACK}
     * @return 0 is success; -1 is failed.
     */
    public static int captureFace(String id, int index) {
        // Unlike captureRotate, there is no null check on id here; the id reaches
        // VideoCapture.face as given.
        if (sCapture == null) {
            logError("video not initialized");
            return -1;
        }
        trace("captureFace: " + id + "," + index);
        return sCapture.face(id, index);
    }

    /**
     * Rotate render capture,only add capture orintation ,not support rotate window views
     *
     * @param id Video render ID
     * @param rotation The rotation degree, 0\90\180\270\360
     * @return 0 is success, -1 is failed.
     */
    public static int captureRotate(String id, int rotation) {
        if (sCapture == null) {
            logError("video not initialized");
            return -1;
        } else if (id == null) {
            logError("null capture id");
            return -1;
        }

        trace("captureRotate: " + id + "," + rotation);

        return sCapture.rotate(id, rotation);
    }

    /**
     * render capture effect
     *
     * @param type {@link #CAPTURE_EFFECT_NONE}
     * @param param JSON object String
     * @param result The return value
     */
    public static int captureEffect(int type, String param, Object[] result) {
        if (sCapture == null) {
            logError("video not initialized");
            return -1;
        }
        trace("captureEffect: " + type + "," + param);
        JSONObject json = null;
        // A null param reaches VideoCapture.effect as a null JSONObject. Unparsable text is logged
        // and returns -1 before the capture is touched.
        if (param != null) {
            JSONTokener jsonParser = new JSONTokener(param);
            try {
                json = (JSONObject) jsonParser.nextValue();
            } catch (JSONException ex) {
                ex.printStackTrace();
                logError("invalid:" + param);
                return -1;
            }
        }

        return sCapture.effect(type, json, result);
    }

    /**
     * Id-based rotation works only through the native renderer. Without it, or with a null id, the
     * call returns -1 without logging an error.
     */
    public static int renderRotate(String id, int rotation) {
        trace("renderRotate: " + id + "," + rotation);
        if (sSupportNativeRender && id != null) {
            return RenderNative.renderRotate(id, rotation);
        } else {
            return -1;
        }
    }

    /**
     * Static passthrough that does not check sCapture, so it does not depend on initialize.
     */
    public static SurfaceHolder setPreviewDisplay(SurfaceHolder holder) {
        return VideoCapture.setPreviewDisplay(holder);
    }

    /**
     * Routes by id. The id equal to CaptureScreen starts screen capture, and the id itself is not
     * passed on. Any other id starts the camera, after adding one camera reference to the
     * orientation listener count.
     */
    public static int captureStart(String id, int width, int height, int fps) {
        if (sCapture == null) {
            logError("video not initialized");
            return -1;
        } else if (id == null) {
            logError("null capture id");
            return -1;
        }
        trace("captureStart: " + id + "," + width + "," + height + "," + fps);
        if (CaptureScreen != null && CaptureScreen.equals(id)) {
            if (sSCapture == null) {
                logError("screen capture" + " not initialized: requiried api " + 21 + "; current " + Build.VERSION.SDK_INT);
                return -1;
            }
            synchronized (sSCapture) {
                return sSCapture.start(width, height, fps);
            }
        } else {
            synchronized (sCapture) {
                // The reference is counted before start, whatever start returns. captureStop takes
                // it back, so pairing start and stop keeps the count balanced and lets the
                // listener switch off.
                enableRotation(true, false, false);
                return sCapture.start(id, width, height, fps);
            }

        }

    }

    /**
     * Stores the mask and the normalised fixed angle, then replays the current device angle; if
     * the mask contains that angle's bit, the fixed angle is replaced at once. Example: mask 0x5
     * (0 and 180) with fixedAngle -90 stores 270. With the device at 0, bit 0x1 matches and the
     * capture angle becomes 0; at 90, it stays 270.
     */
    public static int captureListenRotation(int rotationMask, int fixedAngle) {
        if (sCapture == null) {
            logError("video not initialized");
            return -1;
        }

        trace("captureListenRotation: " + rotationMask + fixedAngle);

        _videoCaptureRotationMask = rotationMask;
        _videoCaptureFixedAngle = (fixedAngle + 360) % 360;

        onDeviceRotation(_deviceOrientation);

        return 0;
    }

    /**
     * Same as captureListenRotation, but for the render mask and angle. Both replay the same
     * shared device angle.
     */
    public static int renderListenRotation(int rotationMask, int fixedAngle) {
        if (sCapture == null) {
            logError("video not initialized");
            return -1;
        }

        trace("renderListenRotation: " + rotationMask + fixedAngle);

        _videoRenderRotationMask = rotationMask;
        _videoRenderFixedAngle = (fixedAngle + 360) % 360;

        onDeviceRotation(_deviceOrientation);

        return 0;
    }

    /**
     * Applies one setting to both sides. Enabled passes ROTATION_MASK_ALL, so every device angle
     * replaces the fixed angle; disabled passes 0, so the fixed angle stays put. The inner calls
     * repeat the init check, and their return values are not used.
     */
    public static int captureEnableRotation(boolean isEnable, int fixedAngle) {
        if (sCapture == null) {
            logError("video not initialized");
            return -1;
        }
        int rationMask = isEnable ? ROTATION_MASK_ALL : 0;
        captureListenRotation(rationMask, fixedAngle);
        renderListenRotation(rationMask, fixedAngle);
        return 0;
    }

    /**
     * Switches the screen angle from display-driven to manual: clearing sDefaultDisplay stops the
     * listener from rewriting sScreenOrient. Negative input is folded once, so -90 becomes 270.
     * The value feeds handleFocusMetering, whose switch maps only 0, 90, 180 and 270.
     */
    public static int screenOrientation(int degrees) {
        trace("screenOrientation: " + degrees);
        sDefaultDisplay = null;

        sScreenOrient = (degrees + 360) % 360;
        return 0;
    }

    public static int captureSetScreenOrientation(int degrees) {
        return screenOrientation(degrees);
    }

    public static int captureStop(String id) {
        if (sCapture == null) {
            logError("video not initialized");
            return -1;
        } else if (id == null) {
            logError("null capture id");
            return -1;
        }
        trace("captureStop: " + id);
        if(CaptureScreen != null && CaptureScreen.equals(id)){
            if (sSCapture == null) {
                logError("screen capture" + " not initialized: requiried api " + 21 + "; current " + Build.VERSION.SDK_INT);
                return -1;
            }
            synchronized (sSCapture) {
                return sSCapture.stop();
            }
        }else{
            synchronized (sCapture) {
                // Releases the camera reference taken by captureStart. The decrement stops at
                // zero, and the listener is disabled once no camera or render references remain.
                enableRotation(false, false, false);
                return sCapture.stop(id);
            }
        }
    }

    public static int captureStopAll() {
        if (sCapture == null) {
            logError("video not initialized");
            return -1;
        }
        trace("captureStopAll");

        // Zeroes only the camera reference count, so the listener keeps running while renders hold
        // references. Screen capture, if present, is stopped too, but only the camera stopAll
        // result is returned.
        enableRotation(false, false, true);

        if (sSCapture != null) {
            synchronized (sSCapture) {
                sSCapture.stop();
            }
        }

        synchronized (sCapture) {
            return sCapture.stopAll();
        }
    }

    public static SurfaceView renderNew(Context context, int deviceInfo) {
        return surfaceView(context, deviceInfo);
    }

    public static SurfaceView surfaceView(Context context, int deviceInfo) {
        trace("renderNew: " + deviceInfo);
        // deviceInfo follows the packed ConfigurationInfo.reqGlEsVersion form, with the major
        // version in the upper 16 bits. 131072 is 0x20000, version 2.0, so anything below it, such
        // as 0x10001 for 1.1, gets a GLES1View.
        if (deviceInfo < 131072) {
            return new GLES1View(context);
        }

        return new GLES2View(context);
    }

    public static SurfaceView renderNew(Context context) {
        return surfaceView(context);
    }

    public static SurfaceView surfaceView(Context context) {
        // Reads the GL ES version the device reports and picks the view type from it.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        return surfaceView(context, am.getDeviceConfigurationInfo().reqGlEsVersion);
    }

    public static TextureView textureView(Context context) {
        trace("textureView: ");
        // TextureView exists from API 14, so older systems get null, and callers must handle that.
        if (Build.VERSION.SDK_INT < 14) {
            return null;
        } else {
            return new ZmfTextureView(context);
        }
    }

    /**
     * Registers the view and adds one render reference to the listener count before starting. The
     * reference is counted even if videoRenderStart fails. Views that do not implement Render get
     * -1.
     */
    public static int renderStart(View v) {
        trace("renderStart: ");

        if (v instanceof Render) {
            enableRotation(true, true, false);

            Render r = (Render) v;

            sRenders.add(r);
            return r.videoRenderStart();

        } else {
            logError("renderStart: not child of Zmf.Render");
            return -1;
        }
    }

    public static int renderStop(View v) {
        trace("renderStop: ");

        if (v instanceof Render) {
            // Acts only on a view that renderStart or renderAdd registered. Stopping twice, or
            // stopping an unknown view, returns 0 and leaves the count alone.
            if (!sRenders.contains(v)) {
                return 0;
            }

            enableRotation(false, true, false);

            Render r = (Render) v;

            int ret = r.videoRenderStop();

            // The view leaves sRenders only once isActive reports false, so a view still holding
            // streams stays reachable for renderRequestRemove.
            if (!r.isActive()) {
                sRenders.remove(v);
            }

            return ret;

        } else {
            return 0;
        }
    }

    /**
     * render add capture video
     *
     * @param v View
     * @param id Video ID
     * @param x Position x
     * @param y Position y
     */
    public static int renderAdd(Object v, String id, int x, int y) {
        // Takes Object so that a plain Surface can be passed. Render views are registered and
        // handle the stream themselves. A Surface goes to the native renderer only when it was
        // detected, and anything else returns -1. No init check is made here, and no orientation
        // reference is taken.
        if (id == null) {
            logError("render source is null");
            return -1;
        }

        trace("renderAdd: " + id + "," + x + "," + y);

        if (v instanceof Render) {
            Render r = (Render) v;

            sRenders.add(r);
            return r.videoRenderAdd(id, x, y);
        } else if (sSupportNativeRender && v instanceof Surface) {
            return RenderNative.renderAdd((Surface) v, id);
        } else {
            logError("renderAdd:not child of Zmf.Render");
            return -1;
        }
    }

    public static int renderSnapshot(String id, int width, int height, String path) {
        // Only the two strings are checked. Width and height go to the engine unchecked, and there
        // is no init check.
        if (id == null || path == null) {
            logError("Snapshot param invalid is null");
            return -1;
        }
        return Zmf.videoRenderSnapshot(id, width, height, path);
    }

    /**
     * render add fill mode
     *
     * @param v View
     * @param id Video ID
     * @param mode Rendering mode
     */
    public static int renderFillMode(View v, String id, int mode) {
        // Fill mode, replace, move, effect, match, location, mirror and freeze have no native
        // fallback; each needs a view implementing Render.
        if (id == null) {
            logError("render source is null");
            return -1;
        }

        trace("renderFillMode: " + id + "," + mode);

        if (v instanceof Render) {
            Render r = (Render) v;

            return r.videoRenderFillMode(id, mode);
        } else {
            logError("renderFillMode: not child of Zmf.Render");
            return -1;
        }
    }

    /**
     * render replace
     *
     * @param v View
     * @param id Video ID
     * @param rid Replacement Capture ID
     */
    public static int renderReplace(View v, String id, String rid) {
        // Both the current id and the replacement rid must be non-null before the view is
        // consulted.
        if (id == null || rid == null) {
            logError("render source is null");
            return -1;
        }

        trace("renderReplace: " + id + "," + rid);

        if (v instanceof Render) {
            Render r = (Render) v;

            return r.videoRenderReplace(id, rid);
        } else {
            logError("renderReplace: not child of Zmf.Render");
            return -1;
        }
    }

    /**
     * render remove
     *
     * @param v View
     * @param id Video ID
     * @return 0 if success
     */
    public static int renderRemove(View v, String id) {
        if (id == null) {
            logError("render source is null");
            return -1;
        }

        trace("renderRemove: " + id);

        // A Render view handles removal and leaves sRenders once it reports no active streams.
        // With a null or other view, the id alone goes to the native renderer when it is
        // available.
        if (v != null && v instanceof Render) {
            Render r = (Render) v;

            int ret =  r.videoRenderRemove(id);
            if (!r.isActive()) {
                sRenders.remove(v);
            }

            return ret;
        } else if (sSupportNativeRender && id != null) {
            return RenderNative.renderRemove(id);
        } else {
            logError("renderRemove: not child of Zmf.Render");
            return -1;
        }
    }

    /**
     * render remove all
     *
     * @param v View
     * @return 0 if success
     */
    public static int renderRemoveAll(View v) {
        trace("renderRemoveAll");

        // Same removal rule as renderRemove, but without a native path: only Render views are
        // accepted.
        if (v instanceof Render) {
            Render r = (Render) v;

            int ret = r.videoRenderRemoveAll();
            if (!r.isActive()) {
                sRenders.remove(v);
            }

            return ret;

        } else {
            logError("renderRemoveAll: not child of Zmf.Render");
            return -1;
        }
    }

    /**
     * render move
     *
     * @param v View
     * @param id Video ID
     * @param x Position x
     * @param y Position y
     * @param width Width
     * @param height Height
     * @return 0 if success
     */
    public static int renderMove(View v, String id, float x, float y, float width, float height) {
        // The trace line is written before validation, so rejected calls also appear in the log.
        trace("renderMove: " + id + "," + x + "," + y + "," + width + "," + height);

        if (v instanceof Render) {
            if (id == null) {
                logError("render source is null");
                return -1;
            }

            Render r = (Render) v;

            return r.videoRenderMove(id, x, y, width, height);
        } else {
            logError("renderMove: not child of Zmf.Render");
            return -1;
        }
    }

    /**
     * render effect
     *
     * @param v View
     * @param id Video ID
     * @param type like {@link #RENDER_EFFECT_NONE}
     * @param param A String like JSONObject
     * @param result the return of his method
     * @return 0 is succes; -1 is failed
     */
    public static int renderEffect(View v, String id, int type, String param, Object[] result) {
        trace("renderEffect: " + id + "," + type + "," + param);

        if (v instanceof Render) {
            if (id == null) {
                logError("render source is null");
                return -1;
            }

            Render r = (Render) v;

            // Parsing mirrors captureEffect: a null param gives a null JSONObject, and unparsable
            // text returns -1 before the view is touched.
            JSONObject json = null;
            if (param != null) {
                JSONTokener jsonParser = new JSONTokener(param);
                try {
                    json = (JSONObject) jsonParser.nextValue();
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    logError("invalid:" + param);
                    return -1;
                }
            }

            return r.videoRenderEffect(id, type, json, result);
        } else {
            logError("renderEffect: not child of Zmf.Render");
            return -1;
        }
    }

    /**
     * render match
     *
     * @param v View
     * @param id video ID
     * @param type is video match
     * @param param A String like JSONObject
     * @param result the return of his method
     * @return return 0 if success, return -1 if failed
     */
    public static int renderMatch(View v, String id, int type, String param, Object[] result) {
        trace("renderMatch: " + id + "," + type + "," + param);

        if (v instanceof Render) {
            if (id == null) {
                logError("render source is null");
                return -1;
            }

            Render r = (Render) v;

            // Same JSON handling as renderEffect; type and the parsed object go to the view
            // together.
            JSONObject json = null;
            if (param != null) {
                JSONTokener jsonParser = new JSONTokener(param);
                try {
                    json = (JSONObject) jsonParser.nextValue();
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    logError("invalid:" + param);
                    return -1;
                }
            }

            return r.videoRenderMatch(id, type, json, result);
        } else {
            logError("renderMatch: not child of Zmf.Render");
            return -1;
        }
    }

    /**
     * get rendering location
     *
     * @param v View
     * @param id video ID
     * @param rect video location
     * @return 0 if success, return -1 if failed
     */
    public static int renderGetLocation(View v, String id, float[] rect) {
        trace("renderMatch: " + id);

        if (v instanceof Render) {
            if (id == null) {
                logError("render source is null");
                return -1;
            }

            Render r = (Render) v;

            // The view fills rect; its length is not checked here.
            return r.videoRenderGetLocation(id, rect);
        } else {
            logError("renderGetLocation: not child of Zmf.Render");
            return -1;
        }
    }

    /**
     * set render mirror
     *
     * @param v View
     * @param id Video ID
     * @param hen Mirror
     * @return -1 if failed
     */
    public static int renderMirror(View v, String id, int hen) {
        trace("renderMirror: " + id + "," + hen);

        if (v instanceof Render) {
            if (id == null) {
                logError("render source is null");
                return -1;
            }

            Render r = (Render) v;

            // hen reaches the view unchanged; no MIRROR code checking happens here.
            return r.videoRenderMirror(id, hen);
        } else {
            logError("renderMirror: not child of Zmf.Render");
            return -1;
        }
    }

    /**
     * set video capture freeze and end
     *
     * @param v View
     * @param id Video ID
     * @param freeze freezing state
     * @return -1 if failed
     */
    public static int renderFreeze(View v, String id, boolean freeze) {
        trace("renderFreeze: " + id + "," + freeze);

        if (v instanceof Render) {
            if (id == null) {
                logError("render source is null");
                return -1;
            }

            Render r = (Render) v;

            return r.videoRenderFreeze(id, freeze);
        } else {
            logError("renderFreeze: not child of Zmf.Render");
            return -1;
        }
    }

    /**
     * render rotate
     *
     * @param v View
     * @param degree Rotation degree
     * @return 0 if success
     */
    public static int renderRotate(View v, int degree) {
        trace("renderRotate: " + degree);

        if (v instanceof Render) {
            Render r = (Render) v;
            // Stored before the view is asked to rotate, so the last call on any view sets
            // sCamAngle, whatever the view returns.
            sCamAngle = degree;
            return r.videoRenderRotate(degree);
        } else {
            logError("renderRotate: not child of Zmf.Render");
            return -1;
        }
    }

    /**
     * capture get orientation
     *
     * @param id Capture ID
     * @param orient Angle of 90 degrees, like values [0]=0;[1]=90;[2]=180;[3]=270;
     * @return 0 is success -1 is failed
     */
    public static int captureGetOrient(String id, int[] orient) {
        if (sCapture == null) {
            logError("video not initialized");
            return -1;
        }
        // No id null check here; the id and the output array go straight to
        // VideoCapture.getOrient.
        return sCapture.getOrient(id, orient);
    }

    /**
     * get index
     *
     * @param id Capture ID
     * @return Index or -1 if failed
     */
    public static int captureGetIndex(String id) {
        if (sCapture == null) {
            logError("video not initialized");
            return -1;
        }
        return sCapture.getIndexById(id);
    }

    /**
     * deliver a captured frame
     *
     * @param id video ID
     * @param index Capture device index
     * @param count Capture device count
     * @param format Video format
     * @param size Frame size
     * @param buffer Video node
     */
    public static void onCapture(String id, int index, int count, int format, int[] size, ByteBuffer buffer) {
        if (sCapture == null) {
            logError("video not initialized");
            return;
        }
        // size is passed as given, with null for both the node name and params.
        Zmf.onVideoCapture(id, index, count, format, size, buffer, null, null);
    }

    public static void onCapture(String id, int index, int count, int format, int width, int height, ByteBuffer node) {
        if (sCapture == null) {
            logError("video not initialized");
            return;
        }
        // Builds the size array {width, height} so that the engine gets the same shape as from the
        // array overload.
        Zmf.onVideoCapture(id, index, count, format, new int[]{width, height}, node, null, null);
    }

    public static void onVideoCapture(String id, int index, int count, int format, int[] size, ByteBuffer buffer, String node, int[] params) {
        if (sCapture == null) {
            logError("video not initialized");
            return;
        }
        // Full form with an optional node name and params array; the two shorter overloads pass
        // null for both.
        Zmf.onVideoCapture(id, index, count, format, size, buffer, node, params);
    }

    public static void onRender(String id, int index, int count, int format, int width, int height, ByteBuffer node) {
        if (sCapture == null) {
            logError("video not initialized");
            return;
        }
        Zmf.onVideoRender(id, index, count, format, width, height, node);
    }

    public static void onCaptureDidStop(String id) {
        if (sCapture == null) {
            logError("video not initialized");
            return;
        }
        trace("onCaptureDidStop: " + id);
        Zmf.onVideoCaptureDidStop(id);
    }

    public static int renderAddCallback(RenderCallback callback) {
        if (sCapture == null) {
            logError("video not initialized");
            return -1;
        }
        // Registration and removal are both engine calls; removal takes an int id rather than the
        // callback object.
        return Zmf.videoRenderAddCallback(callback);
    }

    public static int captureAddCallback(CaptureCallback callback) {
        if (sCapture == null) {
            logError("video not initialized");
            return -1;
        }
        return Zmf.videoCaptureAddCallback(callback);
    }

    public static int renderRemoveCallback(int callbackId) {
        if (sCapture == null) {
            logError("video not initialized");
            return -1;
        }
        return Zmf.videoRenderRemoveCallback(callbackId);
    }

    public static int captureRemoveCallback(int callbackId) {
        if (sCapture == null) {
            logError("video not initialized");
            return -1;
        }
        return Zmf.videoCaptureRemoveCallback(callbackId);
    }

    public static int convertFromI420(ByteBuffer src, int width, ByteBuffer dst, int type, int index) {
        if (sCapture == null) {
            logError("video not initialized");
            return -1;
        }
        return Zmf.convertFromI420(src, width, dst, type, index);
    }

    public static int convertToI420(ByteBuffer src, int width, ByteBuffer dst, int type, int index, int attr) {
        if (sCapture == null) {
            logError("video not initialized");
            return -1;
        }
        // The shorter form passes 0 for the two extra engine arguments and null for params; the
        // longer form differs only in passing params.
        return Zmf.convertToI420(src, width, dst, type, index, attr, 0, 0, null);
    }

    public static int convertToI420(ByteBuffer src, int width, ByteBuffer dst, int type, int index, int attr,
            int[] params) {
        if (sCapture == null) {
            logError("video not initialized");
            return -1;
        }
        return Zmf.convertToI420(src, width, dst, type, index, attr, 0, 0, params);
    }

    /**
     * Entry points for render views: each logs and forwards to the engine, or drops the event with
     * an error log when uninitialised.
     */
    public static void onRenderDidReceive(View v, int type, String id, int width, int height) {
        if (sCapture == null) {
            logError("video not initialized");
            return;
        }
        trace("onRenderDidReceive: " + id + "," + width + "," + height);
        Zmf.videoRenderDidReceive(v, type, id, width, height);
    }

    public static void onRenderDidResize(View v, int type, String id, int width, int height) {
        if (sCapture == null) {
            logError("video not initialized");
            return;
        }
        trace("onRenderDidResize: " + id + "," + width + "," + height);
        Zmf.videoRenderDidResize(v, type, id, width, height);
    }

    public static void onRenderDidStart(View v, int type, String id, int width, int height) {
        if (sCapture == null) {
            logError("video not initialized");
            return;
        }
        trace("onRenderDidStart: " + id + "," + width + "," + height);
        Zmf.videoRenderDidStart(v, type, id, width, height);
    }

    public static void onRenderRequestRemove(View v, int type, String id) {
        if (sCapture == null) {
            logError("video not initialized");
            return;
        }
        trace("onRenderRequestRemove: " + id);
        Zmf.onVideoRenderRequestRemove(v, type, id);
    }

    public static void onErrorOccurred(String errorString) {
        // The only event entry with no init check here; the videoErrorOccurred fan-out below does
        // check.
        Zmf.videoErrorOccurred(errorString);
    }

    static int[] getCamParam(String id) {
        // Returns null, not an empty array, when uninitialised.
        if (sCapture == null) {
            logError("video not initialized");
            return null;
        }
        return sCapture.getCamParam(id);
    }

    /**
     * Package-level fan-out of an engine event to every registered Callback. Without a capture,
     * the event is logged and dropped, so listeners hear nothing after terminate. The four values
     * are forwarded in order, so index, errorCode and userData arrive in the listener's width,
     * height and fps slots.
     */
    static void captureRequestStart(String id, int index, int errorCode, int userData) {
        if (sCapture == null) {
            logError("video not initialized");
            return;
        }

        for (Callback callback : sCallbacks) {
            callback.captureRequestStart(id, index, errorCode, userData);
        }

    }

    static void captureRequestChange(String id, int index, int errorCode, int userData) {
        if (sCapture == null) {
            logError("video not initialized");
            return;
        }

        for (Callback callback : sCallbacks) {
            callback.captureRequestChange(id, index, errorCode, userData);
        }

    }

    static void captureRequestStop(String id) {
        if (sCapture == null) {
            logError("video not initialized");
            return;
        }

        for (Callback callback : sCallbacks) {
            callback.captureRequestStop(id);
        }

    }

    static void captureDidStart(String id, int index, int errorCode, int userData) {
        if (sCapture == null) {
            logError("video not initialized");
            return;
        }

        // The listener's final errorCode argument is always 0 from this path.
        for (Callback callback : sCallbacks) {
            callback.captureDidStart(id, index, errorCode, userData, 0);
        }

    }

    static void captureStatus(String id, int index, int errorCode, int userData) {
        if (sCapture == null) {
            logError("video not initialized");
            return;
        }

        for (Callback callback : sCallbacks) {
            // Only errorCode reaches the listener, as its state argument; index and userData are
            // not passed on.
            callback.captureStatus(id, errorCode);
        }

    }

    static void renderRequestAdd(String id, int index) {
        if (sCapture == null) {
            logError("video not initialized");
            return;
        }

        for (Callback callback : sCallbacks) {
            callback.renderRequestAdd(id, index);
        }

    }

    static void renderRequestRemove(View v, int type, String id) {
        if (sCapture == null) {
            logError("video not initialized");
            return;
        }

        for (Callback callback : sCallbacks) {
            callback.renderRequestRemove(v, type, id);
        }
    }

    /**
     * Finds which views hold the id by scanning sRenders, and sends one removal request through
     * the engine for each matching view. Views never registered through renderStart or renderAdd
     * are not asked.
     */
    static void renderRequestRemove(int type, String id) {
        if (sCapture == null) {
            logError("video not initialized");
            return;
        }

        for (Render r : sRenders) {
            if (r.has(id)) {
                Zmf.onVideoRenderRequestRemove((View) r, type, id);
            }
        }

    }

    static void renderDidReceive(View v, int type, String id, int width, int height) {
        if (sCapture == null) {
            logError("video not initialized");
            return;
        }

        for (Callback callback : sCallbacks) {
            callback.renderDidReceive(v, type, id, width, height);
        }

    }

    static void renderDidResize(View v, int type, String id, int width, int height) {
        if (sCapture == null) {
            logError("video not initialized");
            return;
        }

        for (Callback callback : sCallbacks) {
            callback.renderDidResize(v, type, id, width, height);
        }

    }

    static void renderDidStart(View v, int type, String id, int width, int height) {
        if (sCapture == null) {
            logError("video not initialized");
            return;
        }

        for (Callback callback : sCallbacks) {
            callback.renderDidStart(v, type, id, width, height);
        }

    }

    static void videoErrorOccurred(String errorString) {
        if (sCapture == null) {
            logError("video not initialized");
            return;
        }

        for (Callback callback : sCallbacks) {
            callback.videoErrorOccurred(errorString);
        }

    }

    /**
     * Maps the angle to its mask bit and lets each side's fixed angle follow the device only where
     * its mask allows; the device angle itself is always stored. Example: 180 gives bit 0x4. With
     * a capture mask of 0x5 and a render mask of 0x2, the capture angle becomes 180 and the render
     * angle keeps its value. Angles must be 0, 90, 180 or 270, since 360 or more would shift past
     * the four mask bits.
     */
    static void onDeviceRotation(int odegrees) {
        int r = 1 << (odegrees / 90);

        if ((_videoCaptureRotationMask & r) != 0) {
            _videoCaptureFixedAngle = odegrees;
        }

        if ((_videoRenderRotationMask & r) != 0) {
            _videoRenderFixedAngle = odegrees;
        }

        _deviceOrientation = odegrees;
    }

    /**
     * Reference-counts the listener: it is enabled when an increment brings the total to 1 and
     * disabled when a decrement brings it to 0. clearAll zeroes only the side chosen by isRender.
     * A disable request with both counts at zero returns early, so the listener is not disabled
     * twice. Before initialize there is no listener, and nothing is counted.
     */
    private static synchronized void enableRotation(boolean enable, boolean isRender, boolean clearAll) {
        if (sOrientationListener == null) {
            return;
        }
        if (enable) {
            if (isRender) {
                sOrientRenderCount++;
            } else {
                sOrientCaptureCount++;
            }
            // Only the step from 0 to 1 calls enable; later increments just count.
            if (sOrientRenderCount + sOrientCaptureCount == 1) {
                trace("start listening rotation");
                sOrientationListener.enable();
            }
        } else {
            if (sOrientRenderCount + sOrientCaptureCount == 0) {
                return;
            }
            if (isRender) {
                if (clearAll) {
                    sOrientRenderCount = 0;
                } else if (sOrientRenderCount > 0) {
                    sOrientRenderCount--;
                }
            } else {
                if (clearAll) {
                    sOrientCaptureCount = 0;
                } else if (sOrientCaptureCount > 0) {
                    sOrientCaptureCount--;
                }
            }
            if (sOrientRenderCount + sOrientCaptureCount == 0) {
                trace("stop listening rotation");
                sOrientationListener.disable();
            }
        }
    }

    /**
     * Turns a tap position in the view into a focus request for the capture. The view supplies the
     * video's rect and its actual fill mode, the point is rotated by the screen angle, and
     * VideoCapture.focusAtPoint receives all of these.
     */
    public static int handleFocusMetering(String id, View v, float x, float y) {
        if (!(v instanceof Render) || id == null || sCapture == null) {
            logError("handleFocusMetering error");
            return -1;
        }

        //获取视频渲染区域
        float[] r = ((Render) v).videoRenderRectPara(id);
        int mode = ((Render) v).videoRenderActualFillMode(id);
        // A missing rect or a fill mode of -1 stops the call before the capture is asked to focus.
        if (r == null || mode == -1) {
            logError("para of render rect is null");
            return -1;
        }
        trace("videoRenderRectPara： " + r[0] + " " + r[1] + " " + r[2] + " " + r[3]);
        trace("videorenderMode： " + mode);
        trace("sScreenOrient： " + sScreenOrient);

        //根据屏幕方向计算对焦点坐标
        float nx = 0;
        float ny = 0;
        // x and y are fractions of the view, since they are mirrored as 1 - x; each case rotates
        // them by the screen angle. Example at 90: x = 0.2 and y = 0.7 become nx = 0.7 and ny =
        // 0.8. Any angle other than the four right angles leaves the point at (0, 0).
        switch (sScreenOrient) {
            case 0:
                nx = x;
                ny = y;
                break;
            case 90:
                nx = y;
                ny = 1 - x;
                break;
            case 180:
                nx = 1 - x;
                ny = 1 - y;
                break;
            case 270:
                nx = 1 - y;
                ny = x;
                break;
            default:
                break;
        }

        return sCapture.focusAtPoint(id, r, mode, nx, ny);
    }

    /**
     * Effective capture angle: the fixed angle, or the device angle wherever the capture mask lets
     * it through.
     */
    static int captureOrientation() {
        return _videoCaptureFixedAngle;
    }

    /**
     * Effective render angle, worked out the same way with the render mask.
     */
    static int renderOrientation() {
        return _videoRenderFixedAngle;
    }

    /**
     * Tracing goes to the info level.
     */
    private static void trace(String string) {
        logInfo(string);
    }

    /**
     * Levels passed to the engine logger: 3 for error, 2 for warn, 1 for info and 0 for debug.
     */
    public static void logError(String string) {
        Zmf.zmfLog(3, string);
    }

    public static void logWarn(String string) {
        Zmf.zmfLog(2, string);
    }

    public static void logInfo(String string) {
        Zmf.zmfLog(1, string);
    }

    public static void logDebug(String string) {
        Zmf.zmfLog(0, string);
    }
}
