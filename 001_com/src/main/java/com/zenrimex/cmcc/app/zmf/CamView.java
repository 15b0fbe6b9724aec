/*
 * Runs preview capture through the legacy android.hardware.Camera API for up to 16 camera indexes,
 * each handled by an inner Device that holds that camera, its looper and its buffers. start maps a
 * capture id to an index, launches a low-priority thread that prepares a Looper, opens the camera,
 * configures it through Device.start and then loops, so preview and error callbacks run on that
 * thread. start also posts the Device on Zmf._handler as a 10-second watchdog. Each preview frame
 * is throttled to the requested rate, copied, converted to I420 by Zmf.convertToI420 and passed to
 * ZmfVideo.onCapture. stop and stopAll quit the looper and release the camera while holding the
 * Device monitor, which the capture thread also holds while it opens the camera.
 */
package com.zenrimex.cmcc.app.zmf;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class CamView extends VideoCapture {

    /**
     * Filled once in the constructor, so each index keeps the same Device, and the same monitor,
     * across start and stop cycles.
     */
    private Device[] _devices;
    /**
     * Preview target shared by all devices, used in Device.start when VideoCapture._previewHolder
     * is null.
     */
    private SurfaceTexture _preview;

    CamView(Context context) {
        super(context);
        // Sixteen slots cover indexes 0 to 15; an id that maps outside this range makes start
        // return -1.
        _devices = new Device[16];
        _preview = new SurfaceTexture(0);
        for (int i = 0; i < _devices.length; i++) {
            // Bound to this CamView so Device.start can call getOrient and read _preview.
            _devices[i] = this.new Device();
        }
    }

    /**
     * Returns 0 once the capture thread is launched and -1 for an unknown index or a device
     * already in use; camera open failures are reported later through Zmf.videoErrorOccurred, not
     * through the return value.
     */
    @Override
    int start(String captureId, int iWidth, int iHeight, int iFps) {
        int ret = -1;
        int index = getIndexById(captureId);
        if (index >= 0 && index < _devices.length && _devices[index] != null) {
            final Device device = _devices[index];
            final int index0 = index;
            synchronized (device) {
                // _captureId is set before the thread runs, so a second start issued while the
                // camera is still opening is rejected here.
                if (device._camera != null || device._looper != null ||
                    device._captureId != null) {
                    ZmfVideo.logError(captureId + " already started");
                } else {
                    device._captureId = captureId;
                    // The camera is opened on its own Looper thread because the legacy Camera
                    // delivers its callbacks on the looper of the thread that opened it.
                    Thread thread = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            Looper.prepare();
                            synchronized (device) {
                                // A stop that got the monitor first has already cleared
                                // _captureId, so the camera is not opened and the thread ends
                                // without looping.
                                if (device._captureId == null) {
                                    return;
                                }
                                // Stored so stop can quit this loop and let the thread exit.
                                device._looper = Looper.myLooper();
                                Camera camera = null;
                                try {
                                    camera = Camera.open(index0);
                                    // Device.start assigns _camera only after startPreview
                                    // succeeds, so on any failure _camera stays null.
                                    device.start(camera, iWidth, iHeight, iFps);
                                } catch (Throwable t) {
                                    // Cancels the watchdog so the failure is reported once, not
                                    // again as a disconnect 10 seconds later; _captureId and
                                    // _looper stay set, so the slot counts as started until stop
                                    // is called.
                                    Zmf._handler.removeCallbacks(device);
                                    Zmf.videoErrorOccurred(
                                        "camera " + captureId + ":" + t.getLocalizedMessage());
                                    if (camera != null) {
                                        camera.release();
                                    }
                                }
                            }
                            // Dispatches preview and error callbacks until stop quits this looper.
                            Looper.loop();
                        }
                    });
                    thread.setPriority(Thread.NORM_PRIORITY - 2);
                    thread.start();
                    // After 10 s Device.run reports a disconnect if no camera was opened, or a
                    // timeout if no frame has arrived; stop removes this callback.
                    Zmf._handler.postDelayed(device, 10000);
                    ret = 0;
                }
            }
        }
        return ret;
    }

    /**
     * Returns 0 in every case, including an unknown id or an idle device.
     */
    @Override
    int stop(String captureId) {
        int index = getIndexById(captureId);
        if (index >= 0 && index < _devices.length && _devices[index] != null) {
            final Device device = _devices[index];
            final int index0 = index;
            synchronized (device) {
                // Holding the monitor orders this against the capture thread's open step: stop
                // runs either before it, and the thread then returns early, or after the camera is
                // fully set up.
                if (device._captureId != null) {
                    device.stop(index0, captureId);
                }
            }
        }
        return 0;
    }

    /**
     * Stops every started slot with its own stored id; returns 0.
     */
    @Override
    int stopAll() {
        for (int index = 0; index < _devices.length; index++) {
            final Device device = _devices[index];
            final int index0 = index;
            synchronized (device) {
                if (device._captureId != null) {
                    device.stop(index0, device._captureId);
                }
            }
        }
        return 0;
    }

    @Override
    int rotate(String captureId, int rotateAngle) {
        int index = getIndexById(captureId);
        if (index >= 0 && index < _devices.length && _devices[index] != null) {
            final Device device = _devices[index];
            device._rotateAngle = rotateAngle;
            device._previewIncomed = false;
        }
        return 0;
    }

    @Override
    int effect(int key, JSONObject config, Object[] png_image) {
        int ret = 0;
        for (int index = 0; index < _devices.length; index++) {
            ret = _devices[index].effect(key, config, png_image);
            if (ret == -1)
                return -1;
        }
        return ret;
    }

    @Override
    int focusAtPoint(String captureId, float[] region, int cat, float x, float y) {
        int ret = -1;
        int index = getIndexById(captureId);
        if (index >= 0 && index < _devices.length && _devices[index] != null) {
            final Device device = _devices[index];
            synchronized (device) {
                ret = device.focus(region, cat, x, y);
            }
        }
        return ret;
    }

    /**
     * All state is guarded by the Device monitor, including in onPreviewFrame, which runs on the
     * camera looper thread.
     */
    class Device implements Camera.PreviewCallback, Camera.ErrorCallback, Runnable {

        /**
         * Preview size chosen in Device.start; frames arrive at this size.
         */
        int _width;
        int _height;
        /**
         * Output width and height: the preview size rounded down to multiples of 8 on the first
         * frame after start or rotate, e.g. 1278x718 becomes 1272x712.
         */
        private int[] _croppedSize = new int[2];

        Camera _camera;
        Looper _looper;
        /**
         * Non-null while the slot is started; onPreviewFrame, run and onError do nothing when it
         * is null.
         */
        String _captureId;
        /**
         * Set by the first frame; the watchdog reports a timeout while it is false.
         */
        boolean _previewIncomed;
        /**
         * Pacing state in milliseconds: _lasttime is the start of the current frame slot and
         * _deltime is one slot, 1000 / fps.
         */
        long _lasttime;
        int _deltime;
        int _rotateAngle;

        /**
         * Taken from getOrient: _camAngle is its second value and _dir is 1 when its first value
         * is 1, else -1.
         */
        int _camAngle;
        int _dir;

        /**
         * True when callback buffers were queued; each frame's array must then go back through
         * addCallbackBuffer, or the camera runs out of buffers and stops delivering frames.
         */
        boolean _ownsBuffers;
        ByteBuffer _previewBuf; // Used to copy buffered frames.
        /**
         * I420 output of width * height * 3 / 2 bytes, kept across restarts and only grown.
         */
        ByteBuffer _bufI420;

        /**
         * Native format id for convertToI420, chosen in start from the camera preview format.
         */
        int _format;

        @Override
        public synchronized void run() {
            if (_captureId != null) {
                if (_camera == null) {
                    ZmfVideo.onErrorOccurred("camera " + _captureId + ":disconnect");
                } else if (_previewIncomed == false) {
                    ZmfVideo.onErrorOccurred("camera " + _captureId + ":timeout");
                }
            }
        }

        @Override
        public synchronized void onError(int e, Camera camera) {
            if (_captureId != null) {
                if (e == Camera.CAMERA_ERROR_SERVER_DIED) {
                    ZmfVideo.onErrorOccurred("camera " + _captureId + ":server died");
                } else {
                    ZmfVideo.onErrorOccurred("camera " + _captureId + ":unknown");
                }
            }
        }

        @Override
        public synchronized void onPreviewFrame(byte[] data, Camera camera) {
            if(data == null || _captureId == null){
                return;
            }
            long timestamp = SystemClock.elapsedRealtime();
            // Frames that arrive before the next slot are dropped, but their buffer still goes
            // back to the camera.
            if (timestamp - _lasttime < _deltime) {
                // If the clock reads earlier than _lasttime, pulling it back lets the next frame
                // one slot later through instead of dropping every frame.
                if (timestamp < _lasttime) {
                    _lasttime = timestamp;
                }
                if (_ownsBuffers) {
                    camera.addCallbackBuffer(data);
                }
                return;
            }
            // Advances in whole slots so the average rate stays at fps; with _deltime 33 and
            // _lasttime 0, a frame at 40 moves it to 33, one at 50 is dropped (17 < 33) and one at
            // 70 moves it to 66; after a long gap the loop skips the missed slots.
            do {
                _lasttime += _deltime;
            } while (_lasttime + _deltime <= timestamp);

            // Read once so conversion, angle and swap use the same value even if rotate changes it
            // during the frame.
            int rotate = _rotateAngle;

            if (_previewIncomed == false) {
                _previewIncomed = true;
                _croppedSize[0] = _width & ~0x07;
                _croppedSize[1] = _height & ~0x07;
            }
            // Direct buffer reused across frames and reallocated only for a larger frame; stop
            // clears it.
            if (_previewBuf == null || data.length > _previewBuf.capacity()) {
                try {
                    _previewBuf = ByteBuffer.allocateDirect(data.length).order(ByteOrder.nativeOrder());
                } catch (Throwable e) {
                    if (_ownsBuffers) {
                        camera.addCallbackBuffer(data);
                    }
                    ZmfVideo.logError("Failed to allocateDirect()");
                    return;
                }
            }

            // Copying first lets the camera's array be returned immediately.
            _previewBuf.position(0);
            _previewBuf.put(data);
            if (_ownsBuffers) {
                camera.addCallbackBuffer(data);
            }

            // Centres the crop, rounded down to a multiple of 4; while the crop matches the
            // preview orientation it trims at most 7 pixels, so (1278 - 1272) >> 1 = 3 and 3 & ~3
            // = 0.
            int dx = (((_width - _croppedSize[0]) >> 1)) & ~3;
            int dy = (((_height - _croppedSize[1]) >> 1)) & ~3;
            // On failure the frame is dropped without calling onCapture.
            if (Zmf.convertToI420(_bufI420, _format, _previewBuf, _width, _height, rotate, dx, dy, _croppedSize) != 0) {
                ZmfVideo.logError("Zmf_ConvertToI420 failed");
                return;
            }

            // E.g. _camAngle 90 and rotate 270 give (90 + 360 - 270) % 360 = 180.
            int angle = (_camAngle + 360 - rotate) % 360;
            // E.g. captureOrientation 90, _dir -1 and _camAngle 270 give (-90 + 270 + 360) % 360 =
            // 180.
            int orientation = (ZmfVideo.captureOrientation() * _dir + _camAngle + 360) % 360;
            // _dir 1 is reported as 1 and -1 as 2.
            ZmfVideo.onCapture(_captureId, _dir == 1 ? 1 : 2, orientation, angle, _croppedSize, _bufI420);

            if (rotate == 90 || rotate == 270) {
                int t = _croppedSize[0];
                _croppedSize[0] = _croppedSize[1];
                _croppedSize[1] = t;
            }
        }

        /**
         * Uses no device state and ignores png_image; a null config is sent as an empty string.
         */
        int effect(int key, JSONObject config, Object[] png_image) {
            return Zmf.onCaptureEnhance(key, config != null ? config.toString() : "");
        }

        @SuppressLint("NewApi")
        void start(Camera camera, int width, int height, int fps) throws Exception {
            // fps must be positive, since 0 throws ArithmeticException here; 30 gives 33 ms slots.
            int deltime = 1000 / fps;
            _deltime = deltime;
            _lasttime = SystemClock.elapsedRealtime();
            // The cap only affects the frame-rate choice below; pacing keeps the uncapped fps.
            if (fps > 60) {
                fps = 60;
            }
            _previewIncomed = false;

            Camera.Parameters parameters = camera.getParameters();
            // At 1024x512 pixels or more (1280x720 is 921,600 against 524,288) JPEG preview is
            // requested when supported.
            if (width * height >= 1024 * 512) {
                if (parameters.getSupportedPreviewFormats().contains(ImageFormat.JPEG)) {
                    parameters.setPreviewFormat(ImageFormat.JPEG);
                } else {
                    ZmfVideo.logWarn("video can't support mjpeg, FPS maybe slowly");
                }
            }

            int format = parameters.getPreviewFormat();
            // A format of 0 counts as unset: NV21 is preferred, otherwise the first supported
            // format.
            if (format == 0) {
                List<Integer> formats = parameters.getSupportedPreviewFormats();
                if (formats.size() > 0) {
                    if (formats.contains(ImageFormat.NV21)) {
                        format = ImageFormat.NV21;
                    } else {
                        format = formats.get(0);
                    }
                    parameters.setPreviewFormat(format);
                }
                ZmfVideo.logInfo("unset preview format: change to " + format);
            }

            // map the camera preview format to the native pixel format id
            switch (format) {
                // The thrown exception is reported by the capture thread, which then releases the
                // camera.
                case ImageFormat.UNKNOWN:
                case ImageFormat.NV16:
                    throw new Exception("invalid format");

                case ImageFormat.RGB_565:
                    _format = 7;
                    break;
                case ImageFormat.NV21:
                    _format = 13;
                    break;
                case ImageFormat.YUY2:
                    _format = 9;
                    break;
                case ImageFormat.YUV_420_888:
                    _format = 1;
                    break;
                case ImageFormat.JPEG:
                    _format = 12;
                    break;
                case ImageFormat.YV12:
                    _format = 10;
                    break;
            }
            ZmfVideo.logInfo("CamView enable preview format " + _format);

            // Picks the filtered supported size with the smallest score: each axis difference is
            // weighted by the other requested dimension and shortfalls count double. For 640x480,
            // 800x600 scores 160*480 + 120*640 = 153,600 and 352x288 scores 2*288*480 + 2*192*640
            // = 522,240; ties keep the earlier size.
            final int maxDis = Integer.MAX_VALUE;
            int mindis = maxDis;
            for (Camera.Size size : DeviceFilter.filterPreviewSizes(parameters.getSupportedPreviewSizes())) {
                int dis = (size.width - width) * height;
                int dis1 = (size.height - height) * width;
                if (dis < 0) {
                    dis *= -2;
                }
                if (dis1 < 0) {
                    dis1 *= -2;
                }
                dis = dis + dis1;
                if (dis < mindis) {
                    mindis = dis;
                    _width = size.width;
                    _height = size.height;
                }
            }

            parameters.setPreviewSize(_width, _height);
            ZmfVideo.logInfo("CamView enable preview size " + _width + " x " + _height);

            // Without FPS ranges, the lowest rate at or above fps is used, else the highest; for
            // fps 30, {15, 24, 30, 60} gives 30 and {15, 24} gives 24.
            List<int[]> fpsRanges = parameters.getSupportedPreviewFpsRange();
            if (fpsRanges == null) {
                List<Integer> rates = parameters.getSupportedPreviewFrameRates();
                Integer mid = 999;
                Integer max = 0;
                for (Integer rate : rates) {
                    if (rate >= fps) {
                        mid = Math.min(rate, mid);
                    }
                    max = Math.max(rate, max);
                }

                max = mid == 999 ? max : mid;
                parameters.setPreviewFrameRate(max);
                ZmfVideo.logInfo("CamView enable preview FPS " + max);
            } else {
                // Ranges are in thousandths of a frame per second. With fps 30 and ranges
                // [15000,15000], [15000,30000], [30000,30000], the first is taken, the second
                // replaces it as the higher one below target, and the third has the same maximum,
                // so the lower minimum stays: 15000 to 30000.
                int minmin = 0;
                int minmax = 0;
                for (int[] range : fpsRanges) {
                    if (minmin == 0 || minmax == 0) { // default
                        minmin = range[0];
                        minmax = range[1];
                        continue;
                    }

                    int max1 = minmax - fps * 1000;
                    int max2 = range[1] - fps * 1000;
                    if (max1 == max2) {
                        minmin = minmin > range[0] ? range[0] : minmin;
                    } else if (max1 >= 0 && max2 >= 0) { // both reach fps, choose the closer one
                        if (max1 > max2) {
                            minmin = range[0];
                            minmax = range[1];
                        }
                    } else if (max1 <= 0 && max2 <= 0) { // both below fps, choose the higher one
                        if (max1 < max2) {
                            minmin = range[0];
                            minmax = range[1];
                        }
                    } else if (max1 < 0) { // prefer the range reaching fps
                        minmin = range[0];
                        minmax = range[1];
                    }
                }
                ZmfVideo.logInfo("CamView enable preview FPS " + minmin + " , " + minmax);
                parameters.setPreviewFpsRange(minmin, minmax);
            }

            List <String> modes = parameters.getSupportedFocusModes();
            if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                ZmfVideo.logInfo ("CamView use continuous video focus mode");
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                if (parameters.isVideoStabilizationSupported()) {
                    ZmfVideo.logDebug("video stabilization default value " + parameters.getVideoStabilization ());
                    parameters.setVideoStabilization(true);
                    ZmfVideo.logInfo("CamView enable video stabilization");
                } else {
                    ZmfVideo.logInfo("CamView video stabilization is not supported");
                }
            }

            // getOrient fills three values: the first sets _dir, the second is the camera angle,
            // the third is the preview rotation applied below.
            int[] deviceInfo = new int[3];
            CamView.this.getOrient (_captureId, deviceInfo);
            _camAngle = deviceInfo[1];
            if (deviceInfo[0] == 1) {
                _dir = 1;
            } else {
                _dir = -1;
            }

            // Below ECLAIR_MR1 plain callbacks are used; otherwise three buffers are queued when
            // the format's bits per pixel are known.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR_MR1) {
                if (VideoCapture._previewHolder != null) {
                    parameters.setRotation(deviceInfo[2]);
                }
                camera.setPreviewCallback(this);
                _ownsBuffers = false;
            } else {
                // getBitsPerPixel is not positive for JPEG, which then falls back to plain
                // callbacks; NV21 at 640x480 uses 640*480*12/8 = 460,800 bytes per buffer.
                int bitsPerPixel = ImageFormat.getBitsPerPixel(format);
                if (bitsPerPixel > 0) {
                    int size = _width * _height;
                    int bufSize = size * bitsPerPixel / 8;
                    byte[] buffer = null;
                    for (int i = 0; i < 3; i++) {
                        buffer = new byte[bufSize];
                        camera.addCallbackBuffer(buffer);
                    }
                    camera.setPreviewCallbackWithBuffer(this);
                    _ownsBuffers = true;
                } else {
                    camera.setPreviewCallback(this);
                    _ownsBuffers = false;
                }
                if (VideoCapture._previewHolder != null) {
                    camera.setDisplayOrientation(deviceInfo[2]);
                }
            }

            // 640x480 needs 460,800 bytes; the buffer is only reallocated when a larger size is
            // needed.
            final int yuvsize = (_width * _height * 3 / 2);
            if (_bufI420 == null || yuvsize > _bufI420.capacity()) {
                _bufI420 = ByteBuffer.allocateDirect(yuvsize).order(ByteOrder.nativeOrder());
            }
            // All parameter changes are applied at once, before the preview target is set and
            // preview starts.
            camera.setParameters(parameters);
            if (VideoCapture._previewHolder != null) {
                camera.setPreviewDisplay(VideoCapture._previewHolder);
            } else {
                camera.setPreviewTexture(_preview);
            }
            camera.startPreview();

            ZmfVideo.logInfo("CamView camera startPreview");
            // Assigned only after startPreview succeeds, so run reports a disconnect if any
            // earlier step failed.
            _camera = camera;
            _camera.setErrorCallback(this);
        }

        /**
         * Caller holds the Device monitor; onCaptureDidStop fires only if a camera was open, and
         * _captureId is cleared last so the slot can be started again while _bufI420 is kept.
         */
        void stop(int index, String captureId) {
            // Cancels a watchdog that has not run yet.
            Zmf._handler.removeCallbacks(this);
            if (_looper != null) {
                _looper.quit();
                _looper = null;
            }

            if (_camera != null) {
                try {
                    _camera.stopPreview();
                    _camera.setPreviewDisplay(null);
                    if (_ownsBuffers) {
                        _camera.setPreviewCallbackWithBuffer(null);
                    } else {
                        _camera.setPreviewCallback(null);
                    }
                } catch(Throwable e) {
                    ZmfVideo.logError("Failed to setPreviewDisplay(null)");
                }
                _camera.release();
                _camera = null;
                ZmfVideo.onCaptureDidStop(captureId);
            }
            _previewBuf = null;
            _captureId = null;
        }

        int clamp(int value, int min, int max) {
            int result = (value > max) ? max : ((value < min) ? min : value);
            return result;
        }

        /**
         * Returns a square of 200 * coefficient units centred on the point in the -1000 to 1000
         * camera area space; with preview and crop 1280x720, x 960 and y 360 give centre (500, 0)
         * and Rect(400, -100, 600, 100).
         */
        Rect calculateTapArea(float x, float y, float coefficient, int previewWidth, int previewHeight, int croppedWidth, int croppedHeight) {
            final int FOCUS_AREA_SIZE= 200;
            int areaSize = (int) (FOCUS_AREA_SIZE * coefficient);

            // camera area coordinates range from -1000 to 1000
            int centerX = (int) ((x - 0.5 * croppedWidth) / previewWidth * 2000.0);
            int centerY = (int) ((y - 0.5 * croppedHeight) / previewHeight * 2000.0);

            // Clamping can shrink the square at the edges: centre 950 gives right 1000 instead of
            // 1050.
            int left = clamp (centerX - areaSize/2, -1000, 1000);
            int right = clamp(centerX + areaSize/2, -1000, 1000);
            int top = clamp(centerY - areaSize/2, -1000, 1000);
            int bottom = clamp(centerY + areaSize/2, -1000, 1000);

            return new Rect(left, top, right, bottom);
        }

        /**
         * Caller holds the Device monitor; returns -1 with no open camera, otherwise 0 once
         * autofocus is requested, and switches the focus mode to auto.
         */
        int focus(float[] region, int cat, float x, float y) {
            int ret = -1;
            // map the view point into camera coordinates
            if (_dir == -1) {
                // E.g. _dir -1, _camAngle 90 and point (0.2, 0.7) give (0.7, 0.8); angle 0 leaves
                // the point unchanged and any angle besides 0, 90 and 180 is handled as 270.
                if (_camAngle == 90) {
                    float t = x;
                    x = y;
                    y = 1 - t;
                } else if (_camAngle == 180) {
                    x = 1 - x;
                    y = 1 - y;
                } else if (_camAngle != 0) { //270
                    float t = x;
                    x = 1 - y;
                    y = t;
                }
            } else {
                // For _dir 1, angle 0 mirrors x and any angle besides 0, 90 and 180 is handled as
                // 270.
                if(_camAngle == 0) {
                    x = 1 - x;
                } else if (_camAngle == 90){
                    float t = x;
                    x = y;
                    y = t;
                } else if (_camAngle == 180){
                    y = 1 - y;
                } else { //270
                    float t = x;
                    x = 1 - y;
                    y = 1 - t;
                }
            }

            // region[0] and region[1] are pixel insets: with a 1280 crop, inset 40 and x 0.5 give
            // 40 + 0.5 * 1200 = 640.
            if (cat == 0) { //inside
                x = region[0] + x * (_croppedSize[0] - region[0] * 2);
                y = region[1] + y * (_croppedSize[1] - region[1] * 2);
            } else if (Math.abs(x - 0.5) <= region[2] / 2.0 &&
                       Math.abs(y - 0.5) <= region[3] / 2.0) {
                x = (x - (1 - region[2]) / 2.0f) / region[2] * _croppedSize[0];
                y = (y - (1 - region[3]) / 2.0f) / region[3] * _croppedSize[1];
            } else {
                x = _croppedSize[0] / 2;
                y = _croppedSize[1] / 2;
                ZmfVideo.logInfo("focus at screen center");
            }

            // Same centre for both areas: 200 units for focus and 300 for metering.
            Rect focusArea = calculateTapArea(x, y, 1f, _width, _height, _croppedSize[0], _croppedSize[1]);
            Rect meteringArea = calculateTapArea(x, y, 1.5f, _width, _height, _croppedSize[0], _croppedSize[1]);

            if (_camera != null) {
                Camera.Parameters parameters = _camera.getParameters();
                if (parameters.getMaxNumFocusAreas() > 0) {
                    List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
                    focusAreas.add(new Camera.Area(focusArea, 700));
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    parameters.setFocusAreas(focusAreas);
                } else {
                    ZmfVideo.logInfo("focus areas not supported");
                }

                if (parameters.getMaxNumMeteringAreas() > 0){
                    List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
                    meteringAreas.add(new Camera.Area(meteringArea, 700));
                    parameters.setMeteringAreas(meteringAreas);
                } else {
                    ZmfVideo.logInfo("metering areas not supported");
                }

                // A running autofocus is cancelled before the new areas are applied and a single
                // pass is started.
                _camera.cancelAutoFocus();
                _camera.setParameters(parameters);
                _camera.autoFocus(new Camera.AutoFocusCallback(){
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            if(success){
                                ZmfVideo.logInfo ("success focus");
                            } else {
                                ZmfVideo.logInfo ("focus failse");
                            }
                        }
                    });
                // 0 only means autofocus was requested; its result is just logged.
                ret = 0;
            }
            return ret;
        }
    }
}
