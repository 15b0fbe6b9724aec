/*
 * Connects a native media library with the Java audio, video and codec classes. Forwarding methods
 * pass device queries and start and stop calls straight to ZmfAudio or ZmfVideo on the caller's
 * thread. The request and did event methods first build a JSONObject and hand it to sendMessage.
 * They then post the matching ZmfAudio or ZmfVideo call to the shared Handler, so observers and
 * those classes both run later on the Handler's thread. Codec registration keeps a name-to-class
 * map that codecNew reads to create ZmfCodec instances. initialize and terminate are
 * reference-counted around the native start and stop.
 */
package com.zenrimex.cmcc.app.zmf;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A final class with only static members. Its codec map, reference count, Handler and observer set
 * are shared by every user in the process.
 */
public final class Zmf {
    /**
     * Levels passed as the first argument to zmfLog, ordered from 0 (debug) up to 3 (error).
     */
    static final int LOG_DEBUG = 0;
    static final int LOG_INFO = 1;
    static final int LOG_WARN = 2;
    static final int LOG_ERROR = 3;

    // notifications
    public static final int AudioInputRequestStart = 1;
    public static final int AudioInputRequestStop = 2;
    public static final int AudioInputDidStart = 3;
    public static final int AudioOutputRequestStart = 4;
    public static final int AudioOutputRequestStop = 5;
    public static final int AudioOutputDidStart = 6;
    public static final int AudioErrorOccurred = 7;

    /**
     * Video event ids start at 20, so they cannot collide with the audio ids 1 to 7; no constant
     * here uses 23, 24 or 32. Each id reaches observers as the eventName argument of
     * handleNotification.
     */
    public static final int VideoCaptureRequestStart = 20;
    public static final int VideoCaptureRequestStop = 21;
    public static final int VideoCaptureDidStart = 22;
    public static final int VideoRenderRequestAdd = 25;
    public static final int VideoRenderDidReceive = 26;
    public static final int VideoRenderDidStart = 27;
    public static final int VideoRenderDidResize = 28;
    public static final int VideoRenderRequestRemove = 29;
    public static final int VideoCaptureRequestChange = 30;
    public static final int VideoErrorOccurred = 31;
    public static final int VideoCaptureStatus = 33;

    // notification keys
    public static final String VideoError = "VideoError";
    /**
     * Keys of the JSONObject payloads that sendMessage hands to observers; each event method picks
     * the subset that fits its event.
     */
    public static final String AudioError = "AudioError";
    public static final String SourceType = "SourceType";
    public static final String AudioInput = "AudioInput";
    public static final String AudioOutput = "AudioOutput";
    public static final String SamplingRate = "SamplingRate";
    public static final String ChannelNumber = "ChannelNumber";
    public static final String AcousticEchoCancel = "AcousticEchoCancel";
    public static final String AutoGainControl = "AutoGainControl";
    public static final String Capture = "Capture";
    public static final String Width = "Width";
    public static final String Height = "Height";
    public static final String FrameRate = "FrameRate";
    public static final String Render = "Render";
    public static final String Face = "Face";
    public static final String Angle = "Angle";
    public static final String Exposure = "Exposure";
    public static final String Backlot = "Backlot";
    public static final String Brightness = "Brightness";
    /**
     * Unlike the other keys, which carry strings or ints, this one holds the View object itself,
     * so observers can read it back with JSONObject.get.
     */
    public static final String Window = "Window";

    /**
     * The same four names as the BUILTIN_* constants below. initialize passes this array to
     * ZmfMediaCodec.register and terminate passes it to ZmfMediaCodec.deregister, both on API 21
     * and later.
     */
    static String[] BUILTIN_CODECS = { "zmf.builtin.H264.decoder",
                                       "zmf.builtin.H264.encoder",
                                       "zmf.builtin.H265.decoder",
                                       "zmf.builtin.H265.encoder" };
    public static final String BUILTIN_DECODER_H264 = "zmf.builtin.H264.decoder";
    public static final String BUILTIN_ENCODER_H264 = "zmf.builtin.H264.encoder";
    public static final String BUILTIN_DECODER_H265 = "zmf.builtin.H265.decoder";
    public static final String BUILTIN_ENCODER_H265 = "zmf.builtin.H265.encoder";

    /**
     * codecNew reads only the last two dot-separated parts. "H264.encoder" and "FILE.H264.encoder"
     * both give codec type "H264" with the encoder flag set, but each is looked up in the map
     * under its full name.
     */
    public static final String DECODER_H264 = "H264.decoder";
    public static final String ENCODER_H264 = "H264.encoder";
    public static final String ENCODER_H265 = "H265.encoder";
    public static final String DECODER_H265 = "H265.decoder";
    public static final String FILE_ENCODER_H264 = "FILE.H264.encoder";

    /**
     * Integer pixel-format codes, with 0 meaning automatic selection.
     */
    static final int PIXEL_AUTO = 0;
    static final int PIXEL_I420 = 1;
    static final int PIXEL_IYUV = 2;
    static final int PIXEL_RGB24 = 3;
    static final int PIXEL_ABGR = 4;
    static final int PIXEL_ARGB = 5;
    static final int PIXEL_ARGB4444 = 6;
    static final int PIXEL_RGB565 = 7;
    static final int PIXEL_ARGB1555 = 8;
    static final int PIXEL_YUY2 = 9;
    static final int PIXEL_YV12 = 10;
    static final int PIXEL_UYVY = 11;
    static final int PIXEL_MJPG = 12;
    static final int PIXEL_NV21 = 13;
    static final int PIXEL_NV12 = 14;
    static final int PIXEL_BGRA = 15;

    /**
     * Maps a registered codec name to the class codecNew instantiates. Every access synchronizes
     * on the map itself, because registration and creation can happen on different threads.
     */
    private static Map<String, Class> _codecsMap = new HashMap<String, Class>();
    /**
     * Counts initialize calls that have not yet been matched by terminate. It is only changed
     * inside the synchronized static initialize and terminate, which lock Zmf.class.
     */
    static int _refCount = 0;
    /**
     * new Handler() binds to the Looper of the thread that first loads this class; that thread
     * needs a Looper or construction throws. Every posted notification and ZmfAudio/ZmfVideo
     * callback runs on that thread, in the order posted.
     */
    static final Handler _handler = new Handler();

    static {
        // A load failure is only logged. Any later call to a native method then throws
        // UnsatisfiedLinkError instead of the class failing to load.
        try {
            System.loadLibrary("zmf");
        } catch (Throwable e) {
            Log.e("ZMF", "loadLibrary libzmf.so failed!");
            e.printStackTrace();
        }
    }

    // interfaces
    private static native int zmfInitialize(String packageName, String libdir, int sdkVersion);
    private static native int zmfTerminate();
    static native String zmfTraits();
    static native void zmfLog(int level, String msg);

    static native int convertToI420(ByteBuffer src, int startX, ByteBuffer dst, int dstW, int dstH,
                                    int format, int flip, int angle, int[] cropParams);
    static native int convertFromI420(ByteBuffer src, int dstW, ByteBuffer dst, int format,
                                      int angle);

    static native void codecDoCallback(long handle, long context, ByteBuffer buf,
                                       int dataSize, long timestamp, boolean eof);
    static native String codecParametersGetString(long handle, String key);
    static native int codecParametersGetInt(long handle, String key);

    static native int videoCaptureAddCallback(ZmfVideo.CaptureCallback callback);
    static native int videoCaptureRemoveCallback(int handle);

    static native int videoRenderAddCallback(ZmfVideo.RenderCallback callback);
    static native int videoRenderSnapshot(String renderId, int format, int dither, String fileName);
    static native int videoRenderRemoveCallback(int handle);

    private static native int codecRegister(String codecName);
    private static native int codecDeRegister(String codecName);

    public static native String getVersion();
    public static native int getApiLevel();
    public static native boolean codecHasClass(String codecName);

    // audio capture
    static native void onAudioInput(String id, int channel, int samplingRate, ByteBuffer data,
                                    int sample, int frame, int mute);

    static native void onAudioInputDidStop(String id);

    // audio output
    static native void onAudioOutput(String id, int channel, int samplingRate, ByteBuffer data);
    static native void onAudioOutputDidStop(String id);

    // video capture
    static native void onVideoCapture(String id, int width, int height, int format, int[] flip,
                                      ByteBuffer buf, String jsonString, int[] jsonParams);
    static native void onVideoCaptureDidStop(String id);
    static native int onCaptureEnhance(int handle, String lightness);

    // video render
    static native void onVideoRender(String id, int width, int height, int stride, int format,
                                     int fps, ByteBuffer data);

    /**
     * Thin forwarders to ZmfAudio that run synchronously on the caller's thread and return its
     * status unchanged.
     */
    private static int audioInputGetCount() {
        return ZmfAudio.inputGetCount();
    }

    /**
     * Returns a fresh two-element array that ZmfAudio.inputGetName fills. Any slot it leaves unset
     * stays null.
     */
    private static String[] audioInputGetName(int index) {
        String[] info = new String[2];
        ZmfAudio.inputGetName(index, info);
        return info;
    }

    /**
     * Takes channel before samplingRate, unlike the request and did methods below, which take
     * samplingRate first.
     */
    private static int audioInputStart(String id, int channel, int samplingRate, int capTx,
                                       int capRx) {
        return ZmfAudio.inputStart(id, channel, samplingRate, capTx, capRx);
    }

    private static int audioInputStop(String id) {
        return ZmfAudio.inputStop(id);
    }

    private static int audioInputStopAll() {
        return ZmfAudio.inputStopAll();
    }

    /**
     * The notification is queued before the ZmfAudio call is posted, and the Handler runs posts in
     * order, so observers see the event first. A JSONException only skips the notification; the
     * ZmfAudio call is still posted.
     */
    private static void audioOutputRequestStart(final String id, final int samplingRate,
                                                final int channel) {
        try {
            JSONObject jobject = new JSONObject();
            jobject.put(AudioOutput, id);
            jobject.put(SamplingRate, samplingRate);
            jobject.put(ChannelNumber, channel);
            sendMessage(Zmf.AudioOutputRequestStart, jobject);
        } catch (JSONException e) {
            e.printStackTrace();
            zmfLog(Zmf.LOG_ERROR, e.getLocalizedMessage());
        }

        // The parameters are final so the Runnable can capture them. The caller returns before
        // ZmfAudio.outputRequestStart runs on the Handler's thread.
        _handler.post(new Runnable() {
            public void run() {
                ZmfAudio.outputRequestStart(id, samplingRate, channel);
            }
        });
    }

    private static void audioOutputRequestStop(final String id) {
        try {
            JSONObject jobject = new JSONObject();
            jobject.put(AudioOutput, id);
            Zmf.sendMessage(Zmf.AudioOutputRequestStop, jobject);
        } catch (JSONException e) {
            e.printStackTrace();
            zmfLog(Zmf.LOG_ERROR, e.getLocalizedMessage());
        }

        _handler.post(new Runnable() {
            public void run() {
                ZmfAudio.outputRequestStop(id);
            }
        });
    }

    /**
     * Same notify-then-post pattern, reporting that output has started.
     */
    private static void audioOutputDidStart(final String id, final int samplingRate,
                                            final int channel) {
        try {
            JSONObject jobject = new JSONObject();
            jobject.put(AudioOutput, id);
            jobject.put(SamplingRate, samplingRate);
            jobject.put(ChannelNumber, channel);
            sendMessage(Zmf.AudioOutputDidStart, jobject);
        } catch (JSONException e) {
            e.printStackTrace();
            zmfLog(Zmf.LOG_ERROR, e.getLocalizedMessage());
        }

        _handler.post(new Runnable() {
            public void run() {
                ZmfAudio.outputDidStart(id, samplingRate, channel);
            }
        });
    }

    /**
     * The echo-cancel and gain-control ints go into the payload under their own keys and are
     * passed on to ZmfAudio unchanged.
     */
    private static void audioInputRequestStart(final String id, final int samplingRate,
                                               final int channel, final int aec,
                                               final int agc) {
        try {
            JSONObject jobject = new JSONObject();
            jobject.put(AudioInput, id);
            jobject.put(SamplingRate, samplingRate);
            jobject.put(ChannelNumber, channel);
            jobject.put(AcousticEchoCancel, aec);
            jobject.put(AutoGainControl, agc);
            sendMessage(Zmf.AudioInputRequestStart, jobject);
        } catch (JSONException e) {
            e.printStackTrace();
            zmfLog(Zmf.LOG_ERROR, e.getLocalizedMessage());
        }

        _handler.post(new Runnable() {
            public void run() {
                ZmfAudio.inputRequestStart(id, samplingRate, channel, aec, agc);
            }
        });
    }

    /**
     * The stop payload carries only the device id.
     */
    private static void audioInputRequestStop(final String id) {
        try {
            JSONObject jobject = new JSONObject();
            jobject.put(AudioInput, id);
            sendMessage(Zmf.AudioInputRequestStop, jobject);
        } catch (JSONException e) {
            e.printStackTrace();
            zmfLog(Zmf.LOG_ERROR, e.getLocalizedMessage());
        }

        _handler.post(new Runnable() {
            public void run() {
                ZmfAudio.inputRequestStop(id);
            }
        });
    }

    /**
     * Reports that input has started, with the same rate and channel fields as the request.
     */
    private static void audioInputDidStart(final String id, final int samplingRate,
                                           final int channel) {
        try {
            JSONObject jobject = new JSONObject();
            jobject.put(AudioInput, id);
            jobject.put(SamplingRate, samplingRate);
            jobject.put(ChannelNumber, channel);
            sendMessage(Zmf.AudioInputDidStart, jobject);
        } catch (JSONException e) {
            e.printStackTrace();
            zmfLog(Zmf.LOG_ERROR, e.getLocalizedMessage());
        }

        _handler.post(new Runnable() {
            public void run() {
                ZmfAudio.inputDidStart(id, samplingRate, channel);
            }
        });
    }

    /**
     * Output forwarders mirroring the input ones above; audioOutputGetName returns a two-slot
     * array in the same way.
     */
    private static int audioOutputGetCount() {
        return ZmfAudio.outputGetCount();
    }

    private static String[] audioOutputGetName(int index) {
        String[] info = new String[2];
        ZmfAudio.outputGetName(index, info);
        return info;
    }

    private static int audioOutputStart(String id, int channel, int samplingRate) {
        return ZmfAudio.outputStart(id, channel, samplingRate);
    }

    private static int audioOutputStop(String id) {
        return ZmfAudio.outputStop(id);
    }

    private static int audioOutputStopAll() {
        return ZmfAudio.outputStopAll();
    }

    /**
     * Camera forwarders to ZmfVideo, run synchronously like the audio ones.
     */
    private static int cameraGetCount() {
        return ZmfVideo.cameraGetCount();
    }

    private static String[] cameraGetName(int index) {
        String[] info = new String[2];
        ZmfVideo.cameraGetName(index, info);
        return info;
    }

    private static int videoCaptureStart(String id, int width, int height, int fps) {
        return ZmfVideo.captureStart(id, width, height, fps);
    }

    private static int videoCaptureStop(String id) {
        return ZmfVideo.captureStop(id);
    }

    private static int videoCaptureStopAll() {
        return ZmfVideo.captureStopAll();
    }

    /**
     * Returns a three-element int array filled by ZmfVideo.captureGetOrient; any slot it leaves
     * unset stays 0.
     */
    private static int[] videoCaptureGetOrient(String id) {
        int[] orient = new int[3];
        ZmfVideo.captureGetOrient(id, orient);
        return orient;
    }

    /**
     * The render operations take the target View and run synchronously on the caller's thread.
     * They do not go through the Handler the way the event methods do.
     */
    private static int videoRenderStart(View view) {
        return ZmfVideo.renderStart(view);
    }

    private static int videoRenderStop(View view) {
        return ZmfVideo.renderStop(view);
    }

    private static int videoRenderAdd(View view, String id, int order, int mode) {
        return ZmfVideo.renderAdd(view, id, order, mode);
    }

    private static int videoRenderRemove(View view, String id) {
        return ZmfVideo.renderRemove(view, id);
    }

    private static int videoRenderMove(View view, String id, float x, float y, float w, float h) {
        return ZmfVideo.renderMove(view, id, x, y, w, h);
    }

    private static int videoRenderMirror(View view, String id, int flip) {
        return ZmfVideo.renderMirror(view, id, flip);
    }

    private static int videoRenderRotate(View view, int angle) {
        return ZmfVideo.renderRotate(view, angle);
    }

    private static int[] getCamParam(String name) {
        return ZmfVideo.getCamParam(name);
    }

    /**
     * Notifies observers, then posts ZmfVideo.captureRequestStart with the same id, size and frame
     * rate.
     */
    private static void videoCaptureRequestStart(final String id, final int width,
                                                 final int height, final int fps) {
        try {
            JSONObject jobject = new JSONObject();
            jobject.put(Capture, id);
            jobject.put(Width, width);
            jobject.put(Height, height);
            jobject.put(FrameRate, fps);
            sendMessage(Zmf.VideoCaptureRequestStart, jobject);
        } catch (JSONException e) {
            e.printStackTrace();
            zmfLog(Zmf.LOG_ERROR, e.getLocalizedMessage());
        }

        _handler.post(new Runnable() {
            public void run() {
                ZmfVideo.captureRequestStart(id, width, height, fps);
            }
        });
    }

    /**
     * Builds the same payload as the start request but sends it under VideoCaptureRequestChange
     * before posting ZmfVideo.captureRequestChange.
     */
    private static void videoCaptureRequestChange(final String id, final int width,
                                                  final int height, final int fps) {
        try {
            JSONObject jobject = new JSONObject();
            jobject.put(Capture, id);
            jobject.put(Width, width);
            jobject.put(Height, height);
            jobject.put(FrameRate, fps);
            sendMessage(Zmf.VideoCaptureRequestChange, jobject);
        } catch (JSONException e) {
            e.printStackTrace();
            zmfLog(Zmf.LOG_ERROR, e.getLocalizedMessage());
        }

        _handler.post(new Runnable() {
            public void run() {
                ZmfVideo.captureRequestChange(id, width, height, fps);
            }
        });
    }

    /**
     * The stop payload carries only the capture id.
     */
    private static void videoCaptureRequestStop(final String id) {
        try {
            JSONObject jobject = new JSONObject();
            jobject.put(Capture, id);
            sendMessage(Zmf.VideoCaptureRequestStop, jobject);
        } catch (JSONException e) {
            e.printStackTrace();
            zmfLog(Zmf.LOG_ERROR, e.getLocalizedMessage());
        }

        _handler.post(new Runnable() {
            public void run() {
                ZmfVideo.captureRequestStop(id);
            }
        });
    }

    /**
     * angle appears in the observer payload only; ZmfVideo.captureDidStart receives id, face,
     * width and height.
     */
    private static void videoCaptureDidStart(final String id, final int face, final int width,
                                             final int height, final int angle) {
        try {
            JSONObject jobject = new JSONObject();
            jobject.put(Capture, id);
            jobject.put(Face, face);
            jobject.put(Width, width);
            jobject.put(Height, height);
            jobject.put(Angle, angle);
            sendMessage(Zmf.VideoCaptureDidStart, jobject);
        } catch (JSONException e) {
            e.printStackTrace();
            zmfLog(Zmf.LOG_ERROR, e.getLocalizedMessage());
        }

        _handler.post(new Runnable() {
            public void run() {
                ZmfVideo.captureDidStart(id, face, width, height);
            }
        });
    }

    /**
     * width and height reach observers only; ZmfVideo.renderRequestAdd is posted with just the id
     * and source type.
     */
    private static void videoRenderRequestAdd(final String id, final int sourceType,
                                              final int width, final int height) {
        try {
            JSONObject jobject = new JSONObject();
            jobject.put(Render, id);
            jobject.put(SourceType, sourceType);
            jobject.put(Width, width);
            jobject.put(Height, height);
            sendMessage(Zmf.VideoRenderRequestAdd, jobject);
        } catch (JSONException e) {
            e.printStackTrace();
            zmfLog(Zmf.LOG_ERROR, e.getLocalizedMessage());
        }

        _handler.post(new Runnable() {
            public void run() {
                ZmfVideo.renderRequestAdd(id, sourceType);
            }
        });
    }

    /**
     * Reports the exposure, brightness and backlot values for one capture id to observers and then
     * to ZmfVideo.captureStatus.
     */
    private static void videoCaptureStatus(final String id, final int exposure, final int brightness,
                                           final int backlot) {
        try {
            JSONObject jobject = new JSONObject();
            jobject.put(Capture, id);
            jobject.put(Exposure, exposure);
            jobject.put(Brightness, brightness);
            jobject.put(Backlot, backlot);
            sendMessage(Zmf.VideoCaptureStatus, jobject);
        } catch (JSONException e) {
            e.printStackTrace();
            zmfLog(Zmf.LOG_ERROR, e.getLocalizedMessage());
        }

        _handler.post(new Runnable() {
            public void run() {
                ZmfVideo.captureStatus(id, exposure, brightness, backlot);
            }
        });
    }

    /**
     * Package-level variant that knows the View. It logs a debug line, puts the View under Window
     * and passes it to ZmfVideo. The private videoRenderRequestRemove below omits Window and
     * passes null.
     */
    static void onVideoRenderRequestRemove(final View view, final int sourceType,
                                           final String id) {
        // Builds JSON-shaped text by hand for the log. For id "r1" it logs
        // Evt:videoRendReqRemv={"Render":"r1"}.
        zmfLog(Zmf.LOG_DEBUG, "Evt:videoRendReqRemv={\"" + Render + "\":\"" +
                              id + "\"}");

        try {
            JSONObject jobject = new JSONObject();
            jobject.put(Window, view);
            jobject.put(SourceType, sourceType);
            jobject.put(Render, id);
            sendMessage(Zmf.VideoRenderRequestRemove, jobject);
        } catch (JSONException e) {
            e.printStackTrace();
            zmfLog(Zmf.LOG_ERROR, e.getLocalizedMessage());
        }
        _handler.post(new Runnable() {
            public void run() {
                ZmfVideo.renderRequestRemove(view, sourceType, id);
            }
        });
    }

    /**
     * Without a View, observers receive only SourceType and Render, and
     * ZmfVideo.renderRequestRemove receives null for the view.
     */
    private static void videoRenderRequestRemove(final String id, final int sourceType) {
        try {
            JSONObject jobject = new JSONObject();
            jobject.put(SourceType, sourceType);
            jobject.put(Render, id);
            Zmf.sendMessage(Zmf.VideoRenderRequestRemove, jobject);
        } catch (JSONException e) {
            e.printStackTrace();
            zmfLog(Zmf.LOG_ERROR, e.getLocalizedMessage());
        }

        _handler.post(new Runnable() {
            public void run() {
                ZmfVideo.renderRequestRemove(null, sourceType, id);
            }
        });
    }

    /**
     * The overload is chosen by the type of the first argument. With a String id there is no View,
     * no debug log and no Window key, and ZmfVideo gets null as the view. For example,
     * videoRenderDidReceive("r1", 0, 640, 360) lands here.
     */
    static void videoRenderDidReceive(String id, final int sourceType, final int newWidth,
                                      final int newHeight) {
        try {
            JSONObject jobject = new JSONObject();
            jobject.put(SourceType, sourceType);
            jobject.put(Render, id);
            jobject.put(Width, newWidth);
            jobject.put(Height, newHeight);
            sendMessage(Zmf.VideoRenderDidReceive, jobject);
        } catch (JSONException e) {
            e.printStackTrace();
            zmfLog(Zmf.LOG_ERROR, e.getLocalizedMessage());
        }

        // id is not final, so this final copy is what the anonymous Runnable captures.
        final String renderId = id;
        _handler.post(new Runnable() {
            public void run() {
                ZmfVideo.renderDidReceive(null, sourceType, renderId, newWidth, newHeight);
            }
        });
    }

    /**
     * String-id resize variant with the same shape: no View, no debug log, null passed to
     * ZmfVideo.renderDidResize.
     */
    static void videoRenderDidResize(String id, final int sourceType, final int newWidth,
                                     final int newHeight) {
        try {
            JSONObject jobject = new JSONObject();
            jobject.put(SourceType, sourceType);
            jobject.put(Render, id);
            jobject.put(Width, newWidth);
            jobject.put(Height, newHeight);
            sendMessage(Zmf.VideoRenderDidResize, jobject);
        } catch (JSONException e) {
            e.printStackTrace();
            zmfLog(Zmf.LOG_ERROR, e.getLocalizedMessage());
        }

        final String renderId = id;
        _handler.post(new Runnable() {
            public void run() {
                ZmfVideo.renderDidResize(null, sourceType, renderId, newWidth, newHeight);
            }
        });
    }

    /**
     * String-id start variant; it reports the first frame size of a render to observers and to
     * ZmfVideo.renderDidStart with a null view.
     */
    static void videoRenderDidStart(String id, final int sourceType, final int newWidth,
                                    final int newHeight) {
        try {
            JSONObject jobject = new JSONObject();
            jobject.put(SourceType, sourceType);
            jobject.put(Render, id);
            jobject.put(Width, newWidth);
            jobject.put(Height, newHeight);
            sendMessage(Zmf.VideoRenderDidStart, jobject);
        } catch (JSONException e) {
            e.printStackTrace();
            zmfLog(Zmf.LOG_ERROR, e.getLocalizedMessage());
        }

        final String renderId = id;
        _handler.post(new Runnable() {
            public void run() {
                ZmfVideo.renderDidStart(null, sourceType, renderId, newWidth, newHeight);
            }
        });
    }

    /**
     * The View overload logs the event before notifying. It adds the View under Window and
     * forwards that same View to ZmfVideo.renderDidReceive.
     */
    static void videoRenderDidReceive(final View view, final int sourceType, String id,
                                      final int newWidth, final int newHeight) {
        // For id "r1" at 640x360 this logs
        // Evt:videoRendDidRecv={"Render":"r1","Width":640,"Height":360}.
        zmfLog(Zmf.LOG_DEBUG, "Evt:videoRendDidRecv={\"" + Render + "\":\"" +
                              id + "\",\"" + Width + "\":" + newWidth + ",\"" +
                              Height + "\":" + newHeight + "}");

        try {
            JSONObject jobject = new JSONObject();
            jobject.put(Window, view);
            jobject.put(SourceType, sourceType);
            jobject.put(Render, id);
            jobject.put(Width, newWidth);
            jobject.put(Height, newHeight);
            sendMessage(Zmf.VideoRenderDidReceive, jobject);
        } catch (JSONException e) {
            e.printStackTrace();
            zmfLog(Zmf.LOG_ERROR, e.getLocalizedMessage());
        }

        final String renderId = id;
        _handler.post(new Runnable() {
            public void run() {
                ZmfVideo.renderDidReceive(view, sourceType, renderId, newWidth, newHeight);
            }
        });
    }

    /**
     * Same as the View receive overload, but sent as VideoRenderDidResize and forwarded to
     * ZmfVideo.renderDidResize.
     */
    static void videoRenderDidResize(final View view, final int sourceType, String id,
                                     final int newWidth, final int newHeight) {
        zmfLog(Zmf.LOG_DEBUG, "Evt:videoRendDidResz={\"" + Render + "\":\"" +
                              id + "\",\"" + Width + "\":" + newWidth + ",\"" +
                              Height + "\":" + newHeight + "}");

        try {
            JSONObject jobject = new JSONObject();
            jobject.put(Window, view);
            jobject.put(SourceType, sourceType);
            jobject.put(Render, id);
            jobject.put(Width, newWidth);
            jobject.put(Height, newHeight);
            sendMessage(Zmf.VideoRenderDidResize, jobject);
        } catch (JSONException e) {
            e.printStackTrace();
            zmfLog(Zmf.LOG_ERROR, e.getLocalizedMessage());
        }

        final String renderId = id;
        _handler.post(new Runnable() {
            public void run() {
                ZmfVideo.renderDidResize(view, sourceType, renderId, newWidth, newHeight);
            }
        });
    }

    /**
     * Same as the View receive overload, but sent as VideoRenderDidStart and forwarded to
     * ZmfVideo.renderDidStart.
     */
    static void videoRenderDidStart(final View view, final int sourceType, String id,
                                    final int newWidth, final int newHeight) {
        zmfLog(Zmf.LOG_DEBUG, "Evt:videoRendDidStat={\"" + Render + "\":\"" +
                              id + "\",\"" + Width + "\":" + newWidth + ",\"" +
                              Height + "\":" + newHeight + "}");

        try {
            JSONObject jobject = new JSONObject();
            jobject.put(Window, view);
            jobject.put(SourceType, sourceType);
            jobject.put(Render, id);
            jobject.put(Width, newWidth);
            jobject.put(Height, newHeight);
            sendMessage(Zmf.VideoRenderDidStart, jobject);
        } catch (JSONException e) {
            e.printStackTrace();
            zmfLog(Zmf.LOG_ERROR, e.getLocalizedMessage());
        }

        final String renderId = id;
        _handler.post(new Runnable() {
            public void run() {
                ZmfVideo.renderDidStart(view, sourceType, renderId, newWidth, newHeight);
            }
        });
    }

    /**
     * The message is logged at error level right away on the caller's thread. The observer
     * notification and ZmfVideo.videoErrorOccurred follow later on the Handler's thread.
     */
    static void videoErrorOccurred(final String msg) {
        zmfLog(Zmf.LOG_ERROR, msg);

        try {
            JSONObject jobject = new JSONObject();
            jobject.put(Zmf.VideoError, msg);
            Zmf.sendMessage(Zmf.VideoErrorOccurred, jobject);
        } catch (JSONException e) {
            e.printStackTrace();
            zmfLog(Zmf.LOG_ERROR, e.getLocalizedMessage());
        }

        _handler.post(new Runnable() {
            public void run() {
                ZmfVideo.videoErrorOccurred(msg);
            }
        });
    }

    /**
     * Audio counterpart: logs synchronously, then notifies observers and posts
     * ZmfAudio.audioErrorOccurred.
     */
    static void audioErrorOccurred(final String msg) {
        zmfLog(Zmf.LOG_ERROR, msg);

        try {
            JSONObject jobject = new JSONObject();
            jobject.put(Zmf.AudioError, msg);
            Zmf.sendMessage(Zmf.AudioErrorOccurred, jobject);
        } catch (JSONException e) {
            e.printStackTrace();
            zmfLog(Zmf.LOG_ERROR, e.getLocalizedMessage());
        }

        _handler.post(new Runnable() {
            public void run() {
                ZmfAudio.audioErrorOccurred(msg);
            }
        });
    }

    // codec interfaces
    static Object codecNew(String name, long handle, long listener) {
        ZmfCodec codec = null;
        String err = null;
        // The regex escape splits on a literal dot, and String.split drops trailing empty parts.
        // So "H264." yields one part and is rejected below.
        String[] names = name.split("\\.");
        if (names == null || names.length < 2) {
            err = "invalid codecName";
            zmfLog(Zmf.LOG_ERROR, err);
            return null;
        } else {
            Class codecClass;
            // The lookup uses the full name exactly as registered, under the same lock that
            // codecRegister and codecDeregister take.
            synchronized (_codecsMap) {
                codecClass = _codecsMap.get(name);
            }

            if (codecClass == null) {
                err = "no codec:" + name;
                zmfLog(Zmf.LOG_ERROR, err);
                return null;
            } else {
                try {
                    // The cast sits inside the try. A registered class that is not a ZmfCodec, or
                    // one without an accessible no-argument constructor, is logged and gives null
                    // rather than throwing.
                    codec = (ZmfCodec)codecClass.newInstance();
                } catch (Exception e) {
                    err = e.getLocalizedMessage();
                    if (err == null) {
                        err = "invalid newInstance " + name;
                    }
                    zmfLog(Zmf.LOG_ERROR, "codecNew: " + err);
                    return null;
                }

                if (codec == null) {
                    return null;
                }

                // The last name part decides encoder versus decoder, and only the exact string
                // "encoder" counts. The part before it is the codec type; handle and listener pass
                // through unchanged.
                codec.init(names[names.length - 1].equals("encoder"), names[names.length - 2],
                           handle, listener); // codec name
            }
        }

        return codec;
    }

    /**
     * Each of these casts the opaque object from codecNew back to ZmfCodec. Passing anything else
     * throws ClassCastException.
     */
    static int codecReset(Object codec, long timestamp) {
        return ((ZmfCodec)codec).reset(timestamp);
    }

    static int codecSet(Object codec, int flag, int arg) {
        return ((ZmfCodec)codec).set(flag, arg);
    }

    static int codecSet(Object codec, int flag, byte[] arg) {
        return ((ZmfCodec)codec).set(flag, arg);
    }

    static int codecGet(Object codec, int arg) {
        return ((ZmfCodec)codec).get(arg);
    }

    static int codecGet(Object codec, int flag, byte[] arg) {
        return ((ZmfCodec)codec).get(flag, arg);
    }

    /**
     * Hands one buffer with its timestamp, duration and end-of-stream flag to the codec's enqueue
     * and returns its status.
     */
    static int codecDo(Object codec, ByteBuffer buf, long timestamp, long duration, boolean eof) {
        return ((ZmfCodec)codec).enqueue(buf, timestamp, duration, eof);
    }

    /**
     * Calls release on the codec; codecNew's object should not be used after this.
     */
    static void codecDelete(Object codec) {
        ((ZmfCodec) codec).release();
    }

    /**
     * Validates the class by building and discarding one instance, then registers the name with
     * the native side. The map is updated only when that call returns 0 or more. Registering a
     * name again replaces its class in the map if the native side accepts it.
     */
    public static boolean codecRegister(String codecName, Class codecClass) {
        String err = null;

        if (codecName == null || codecClass == null) {
            err = "null param";
            zmfLog(Zmf.LOG_ERROR, "codecRegister: " + err);
            return false;
        }

        try {
            codecClass.newInstance();
        } catch (Exception e) {
            err = e.getLocalizedMessage();
            if (err == null) {
                err = "invalid newInstance " + codecName;
            }
            zmfLog(Zmf.LOG_ERROR, "codecRegister: " + err);
            return false;
        }

        // Overload resolution picks the private native single-argument codecRegister here, not
        // this public method.
        int ret = codecRegister(codecName);
        if (ret < 0) {
            return false;
        }

        synchronized (_codecsMap) {
            _codecsMap.put(codecName, codecClass);
        }

        return true;
    }

    /**
     * The map entry is removed only when the native deregistration returns 0 or more. On failure
     * the Java mapping stays, so codecNew can still find the class.
     */
    public static boolean codecDeregister(String codecName) {
        String err = null;

        if (codecName == null) {
            err = "null param";
            zmfLog(Zmf.LOG_ERROR, "codecRegister: " + err);
            return false;
        }

        int ret = codecDeRegister(codecName);
        if (ret >= 0) {
            synchronized (_codecsMap) {
                _codecsMap.remove(codecName);
            }
            return true;
        }

        return false;
    }

    /**
     * Returns null for a name that is not registered.
     */
    public static Class codecGetClass(String codecName) {
        synchronized (_codecsMap) {
            return _codecsMap.get(codecName);
        }
    }

    /**
     * Synchronized on Zmf.class together with terminate. The count is raised before any native
     * work, whatever zmfInitialize later returns. For example, three calls leave the count at 3,
     * and only the first registers built-in codecs and calls zmfInitialize.
     */
    static synchronized int initialize(Context context) {
        // only the first caller initializes the native library
        if (_refCount++ != 0) {
            return 0;
        }

        // Built-in MediaCodec codecs are registered only from API 21 up, and always before
        // zmfInitialize runs.
        if (Build.VERSION.SDK_INT >= 21) {
            ZmfMediaCodec.register(BUILTIN_CODECS, false);
        }

        return zmfInitialize(context.getPackageName(), context.getApplicationInfo().nativeLibraryDir,
            Build.VERSION.SDK_INT);
    }

    /**
     * Extra calls at count 0 return 0 without driving the count negative. From a count of 2, the
     * first call only decrements to 1. The second reaches 0, deregisters the built-in codecs and
     * returns zmfTerminate's result.
     */
    static synchronized int terminate() {
        if (_refCount <= 0) {
            return 0;
        }
        if (--_refCount != 0) {
            return 0;
        }

        if (Build.VERSION.SDK_INT >= 21) {
            ZmfMediaCodec.deregister(BUILTIN_CODECS);
        }
        return zmfTerminate();
    }

    /**
     * Used as a weak set keyed by observer, with every value null. An observer that nothing else
     * holds strongly can be garbage-collected and silently stops receiving events. Every write and
     * iteration synchronizes on the map.
     */
    static WeakHashMap<ZmfObserver, Object> sObservers = new WeakHashMap<ZmfObserver, Object>();

    /**
     * Adding the same observer twice keeps a single entry, so it is notified once per event.
     */
    public static void addObserver(ZmfObserver handler) {
        zmfLog(Zmf.LOG_INFO, "addObserver: " + handler);

        synchronized (sObservers) {
            sObservers.put(handler, null);
        }
    }

    /**
     * Removing an observer that was never added does nothing.
     */
    public static void removeObserver(ZmfObserver handler) {
        synchronized (sObservers) {
            sObservers.remove(handler);
        }
    }

    /**
     * Posts delivery to the Handler's thread, where every current observer receives the same
     * JSONObject instance. The emptiness check reads the size without the lock, so an observer
     * added at that moment may miss this event.
     */
    static void sendMessage(final int eventName, final JSONObject info) {
        if (sObservers.size() == 0) {
            return;
        }

        _handler.post(new Runnable() {
            @Override
            public void run() {
                // Observers run while the lock is held. handleNotification must not add or remove
                // observers, because changing the WeakHashMap during keySet iteration throws
                // ConcurrentModificationException.
                synchronized (sObservers) {
                    Set<ZmfObserver> handlers = sObservers.keySet();
                    for (ZmfObserver observer : handlers) {
                        observer.handleNotification(eventName, info);
                    }
                }
            }
        });
    }
}
