/*
 * Picks a camera capture back end and tracks device rotation for it. create returns CamDrv when
 * the Zmf traits contain "CamDrv |" and its native init returns 0, otherwise CamView on API 11 or
 * later, otherwise null. The constructor stores back and front camera names in ZmfVideo, starts
 * orientation callbacks and watches the accelerometer-rotation system setting, and teminate undoes
 * both. onOrientationChanged snaps the sensor angle to a quarter turn and derives _orientAngle
 * relative to _screenOrient. The query methods map "Camera@<index>" names to indices and report
 * facing, orientation and preview sizes, caching sizes per index in _param.
 */
package com.zenrimex.cmcc.app.zmf;

import android.content.Context;
import android.view.SurfaceHolder;
import android.database.ContentObserver;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.OrientationEventListener;

import java.util.List;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
abstract class VideoCapture extends OrientationEventListener {

    final static int MAX_CAMERA_NUM = 16;
    /**
     * Indexed by camera index, with MAX_CAMERA_NUM >> 1 = 8 slots; each entry is a flat width,
     * height, fps list filled lazily by getCamParam.
     */
    int[][] _param = new int[MAX_CAMERA_NUM >> 1][];

    boolean _fixedDeviceAngle = false;
    /**
     * Device rotation relative to the screen orientation, in degrees from 0 to 359.
     */
    int _orientAngle = 0;
    /**
     * Last snapped device angle, always a multiple of 90 after the first change.
     */
    int _screenAngle = 0;
    int _screenOrient = 0; // screen, fixed or vary, e.g. 270

    Context _appCxt;

    private ContentObserver _observer = null;

    /**
     * Mirrors the ACCELEROMETER_ROTATION setting; 0 makes onOrientationChanged ignore every event.
     */
    private int _enableRotate = 1;

    /** The surface that a camera previews on, set by the app's preview view. */
    static SurfaceHolder _previewHolder = null;

    /** Sets the preview surface; returns the one set before. */
    static SurfaceHolder setPreviewDisplay(SurfaceHolder holder) {
        SurfaceHolder old = _previewHolder;
        _previewHolder = holder;
        return old;
    }

    static VideoCapture create(Context context) {

        String strModel = Build.MODEL;
    	// On this model, four preview sizes are registered with DeviceFilter before any capture
    	// object is built.
    	if (strModel.equals("MI 3")){
    		DeviceFilter.avoidPreviewSize(176, 144);
    		DeviceFilter.avoidPreviewSize(352, 288);
    		DeviceFilter.avoidPreviewSize(704, 576);
    		DeviceFilter.avoidPreviewSize(720, 576);
    	}

        boolean enableCamdrv = false;
        // Any exception from the native init leaves enableCamdrv false, so creation falls back to
        // CamView.
        if (Zmf.zmfTraits().contains("CamDrv |")) {
            try {
                String appPath = context.getApplicationInfo().nativeLibraryDir;
                int rc = CamDrv.camdrvInit(appPath, Build.VERSION.SDK_INT);
                if (rc == 0) {
                    enableCamdrv = true;
                }
            } catch (Exception e) {

            }
        }

        if (enableCamdrv) {
            return new CamDrv(context);
        }

        if (Build.VERSION.SDK_INT >= 11) {
            return new CamView(context);
        }
        else {
            ZmfVideo.logError("can't support capture on this version:" + Build.VERSION.SDK_INT);
            return null;
        }
    }

    // version specific
    abstract int start(String cameraName, int width, int height, int frameRate);

    abstract int stop(String cameraName);

    abstract int stopAll();

    abstract int rotate(String cameraName, int angle);

    abstract int effect(int kind, JSONObject arg, Object obj[]);

    /** Focuses the camera on a point of the preview; -1 where the capture can't. */
    int focusAtPoint(String captureId, float[] region, int cat, float x, float y) {
        return -1;
    }

    // common
    private static String CameraId(Camera.CameraInfo ci, int id) {
        // The info argument is unused; the name is just the index, which getIndexById matches by
        // rebuilding the same string.
        return "Camera@" + id;
    }

    VideoCapture(Context context) {
        super(context);

        _appCxt = context;

        // When several cameras share a facing, the highest index wins, because each match
        // overwrites the ZmfVideo field.
        try {
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.CameraInfo cameraInfo = DeviceFilter.getCameraInfo(i);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    ZmfVideo.CAPTURE_BACK = CameraId(cameraInfo, i);
                }
                else {
                    ZmfVideo.CAPTURE_FRONT = CameraId(cameraInfo, i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ZmfVideo.logError("getNumberOfCameras failed");
        }

        enable();

        // The setting is read once before the observer is registered, so _enableRotate is current
        // before the first change notification.
        onAccelerometerRotationChange();
        _observer = new ContentObserver(Zmf._handler) {
                public void onChange(boolean selfChange) {
                    onAccelerometerRotationChange();
                }
            };
        Uri ufRotate = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
        _appCxt.getContentResolver().registerContentObserver(ufRotate, false, _observer);
    }

    /**
     * Call once when done; a second call only disables orientation events, because _observer is
     * already null.
     */
    void teminate() {
        disable();

        if (_observer != null) {
            _appCxt.getContentResolver().unregisterContentObserver(_observer);
            _observer = null;
        }
    }

    /**
     * Passing false freezes _orientAngle at orient relative to the screen, e.g. orient 90 with
     * _screenOrient 270 gives (90 - 270 + 360) % 360 = 180; passing true lets the next event
     * update it.
     */
    void enableRotation(boolean enable, int orient) {
        _fixedDeviceAngle = !enable;
        if (!enable) {
            _orientAngle = (orient - _screenOrient + 360) % 360;
        }
    }

    void setScreenOrientation(int orient) {
        _screenOrient = orient;
    }

    private void onAccelerometerRotationChange() {
        try {
            _enableRotate = Settings.System.getInt(_appCxt.getContentResolver(),
                                                   Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            // A missing setting is treated as auto-rotate on.
            _enableRotate = 1;
            e.printStackTrace();
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (_enableRotate != 0 && !_fixedDeviceAngle) {
            // The sensor angle is reversed so it runs the same way as the screen angles, e.g. 80
            // becomes 280.
            orientation = 360 - orientation;
            // Angles within 60 degrees of the current snapped angle keep the state, which stops
            // flicker near a boundary; at 0 the window wraps to 300..360 and 0..60.
            boolean orientDiff = (_screenAngle == 0 && (orientation >= 300 || orientation <= 60)) || (orientation >= _screenAngle - 60 && orientation <= _screenAngle + 60);
            if (!orientDiff) {
                int angleAdjust = orientation / 45;
                // An odd quotient rounds up to the next quarter turn: 280 / 45 = 6 gives 270, 260
                // / 45 = 5 gives (5 + 1) * 45 = 270, and 350 gives 8 * 45 % 360 = 0.
                _screenAngle = (angleAdjust + angleAdjust % 2) * 45 % 360;
                _orientAngle = (_screenAngle - _screenOrient + 360) % 360;
            }
        }
    }

    int getCount() {
        int r = 0;
        int count = Camera.getNumberOfCameras();
        r = count;
        return r;
    }

    /**
     * Linear scan; returns -1 when no index matches or the camera query throws.
     */
    int getIndexById(String name) {
        try {
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.CameraInfo ci = DeviceFilter.getCameraInfo(i);
                String iname2 = CameraId(ci, i);
                if (name.equals(iname2)) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ZmfVideo.logError("open failed:" + name);
        }
        return -1;
    }

    /**
     * First back-facing camera name, or null when there is none or the query fails.
     */
    String getCaptureBack() {
        String result = null;
        try {
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.CameraInfo cameraInfo = DeviceFilter.getCameraInfo(i);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    result = CameraId(cameraInfo, i);
                    return result;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            ZmfVideo.logError("open back camera failed");
        }
        return result;
    }

    /**
     * First camera that is not back-facing, so any non-back camera counts as front.
     */
    String getCaptureFront() {
        String result = null;
        try {
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.CameraInfo cameraInfo = DeviceFilter.getCameraInfo(i);
                if (cameraInfo.facing != Camera.CameraInfo.CAMERA_FACING_BACK) {
                    result = CameraId(cameraInfo, i);
                    return result;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            ZmfVideo.logError("open front camera failed");
        }
        return result;
    }

    /**
     * strs must hold at least two entries: [0] the name, [1] a readable description; on failure
     * both are empty and -1 is returned.
     */
    int getName(int id, String[] strs) {
        int rc = 0;
        try {
            Camera.CameraInfo ci = DeviceFilter.getCameraInfo(id);
            strs[0] = CameraId(ci, id);
            if (ci.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                strs[1] = "Camera " + id + ", Facing back, Orientation " + ci.orientation; 
            }
            else {
                strs[1] = "Camera " + id + ", Facing front, Orientation " + ci.orientation; 
            }
        } catch (Exception e) {
            e.printStackTrace();
            ZmfVideo.logError("open failed:" + id);
            strs[0] = "";
            strs[1] = "";
            rc = -1;
        }
        return rc;
    }

    /**
     * face 1 forces front, 2 forces back, and any other value clears the override on the info
     * DeviceFilter returns; it returns 0 whenever the name is found.
     */
    int face(String name, int face) {
        int rc = 0;

        int i = getIndexById(name);
        if (i < 0) {
            ZmfVideo.logError("no capture:" + name);
            rc = -1;
        }
        else {
            CaptureInfo ci = DeviceFilter.getCameraInfo(i);
            ci.override = true;

            if (face == 1) {
                ci.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            }
            else if(face == 2){
                ci.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            }
            else {
            	ci.override = false;
            }
        }

        return rc;
    }

    /**
     * params needs three entries: [0] is 1 for front or 2 for back, [1] is mount orientation
     * combined with screen orientation, and [2] is its mirror for front cameras. E.g. front mount
     * 270 with screen 90 gives (270 + 360 + 90) % 360 = 0.
     */
    int getOrient(String name, int[] params) {
        int rc = -1;

        int i = getIndexById(name);
        if (i >= 0) {
            try {
                Camera.CameraInfo ci = DeviceFilter.getCameraInfo(i);
                if (ci.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    params[0] = 1;
                    params[1] = (ci.orientation + 360 + _screenOrient) % 360;
                    params[2] = (360 - params[1]) % 360;
                }
                else {
                    params[0] = 2;
                    params[1] = (ci.orientation + 360 - _screenOrient) % 360;
                    params[2] = params[1];
                }
                rc = 0;
            } catch (Exception e) {
                e.printStackTrace();
                ZmfVideo.logError("open failed:" + name);
            }
        }

        return rc;
    }

    /**
     * Returns the cached list when present; otherwise it opens the camera briefly, pairs each
     * preview size with the highest listed frame rate, and caches the result.
     */
    int[] getCamParam(String name) {
        int[] r = null;

        int i = getIndexById(name);
        if (i < 0) {
            ZmfVideo.logError("no capture:" + name);
        }
        else {
            r = _param[i];
            if (r == null) {

                Camera cap = null;
                try {
                    cap = Camera.open(i);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    ZmfVideo.logError("open failed:" + name);
                    // A failed open returns null and caches nothing, so a later call retries.
                    return r;
                }

                Camera.Parameters p = cap.getParameters();
                // Parameters are read while the camera is open, then the camera is released at
                // once so other users can open it.
                cap.release();
                List<Integer> fps = p.getSupportedPreviewFrameRates();
                List<Camera.Size> sizes = p.getSupportedPreviewSizes();

                // With no frame rate list, every size is reported at 1 fps; with sizes 640x480 and
                // 320x240 and rates {15, 30}, the result is [640, 480, 30, 320, 240, 30].
                int maxFps = 1;
                if (fps != null) {
                    for (int di : fps) {
                        maxFps = di > maxFps ? di : maxFps;
                    }
                }

                if (sizes != null) {
                    r = new int[sizes.size() * 3];
                    _param[i] = r;

                    int pos = 0;
                    for (Camera.Size s : sizes) {
                        r[pos++] = s.width;
                        r[pos++] = s.height;
                        r[pos++] = maxFps;
                    }
                }
                else {  // default;
                    // Without a size list, a single 352x288 entry at 1 fps is cached.
                    r = new int[3];
                    _param[i] = r;
                    r[0] = 352;
                    r[1] = 288;
                    r[2] = 1;
                }
            }
        }

        return r;
    }
}
