/*
 * Wraps Android MediaCodec as a Zmf video codec for encoding or decoding. A ZmfMediaCodec built
 * with the public constructor only dispatches: init creates an H264Codec or H265Codec and forwards
 * every later call to it. An instance built with the named constructor drives MediaCodec itself.
 * startMediaCodec only stores the format, and the first enqueue creates, configures and starts the
 * codec and an output thread. Callers feed frames through enqueue, and that thread drains output
 * and hands it to codecDone, matching outputs to inputs through a FIFO of sequence values shared
 * by both threads.
 */
package com.zenrimex.cmcc.app.zmf;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Encapsulates media codec operations.
 */
@SuppressLint("NewApi")
public class ZmfMediaCodec extends ZmfCodec {
    /**
     * Log tag: the name given to the constructor if there is one, then replaced in init by the
     * codec name plus "ENC" or "DEC".
     */
    protected String TAG = "ZMC";

    /**
     * Format keys, read and written as plain strings on MediaFormat objects.
     */
    protected static final String KEY_STRIDE = "stride";
    protected static final String KEY_SLICE_HEIGHT = "slice-height";
    protected static final String KEY_CROP_RIGHT = "crop-right";
    protected static final String KEY_CROP_LEFT = "crop-left";
    protected static final String KEY_CROP_TOP = "crop-top";
    protected static final String KEY_CROP_BOTTOM = "crop-bottom";
    /**
     * Custom key that carries the configure flags from startMediaCodec to the deferred configure
     * call in enqueue.
     */
    protected static final String KEY_START_FLAGS = "start-flags";
    protected static final String KEY_CODEC_NAME = "codec-name";
    protected static final String KEY_LEVEL = "level";
    protected static final int MEDIA_CODEC_OK = 0;
    protected static final int BUFFER_FLAG_TRY_AGAIN = 0x1000;

    /**
     * Dequeue timeouts in microseconds: 1 s for the first input after start, 0.1 s otherwise and
     * for every output poll.
     */
    private static final int START_DEQUEUE_BUFFER_TIMEOUT_US = 1000000;
    private static final int DEQUEUE_BUFFER_TIMEOUT_US = 100000;

    /**
     * Both BufferInfo objects stay null in a dispatcher instance, and init uses this to tell the
     * two roles apart.
     */
    private MediaCodec.BufferInfo mInBufferInfo = null;
    private MediaCodec.BufferInfo mOutBufferInfo = null;
    private MediaCodec mOMX = null;
    /**
     * Delegate used by a dispatcher instance; when non-null, every overridden call goes to it.
     */
    private ZmfMediaCodec mInstance = null;
    private MediaFormat mInputFormat = null;
    /**
     * Volatile because enqueue sets it and the output thread polls it to decide when to stop.
     */
    private volatile boolean mStarted = false;
    private int mInputFrameNum;
    private int mOutputFrameNum;
    private int mKeyRequestCount = 0;
    private Thread mOutputThread = null;
    /**
     * Sequence values offered by enqueue, one per queued input, and polled by the output thread,
     * one per delivered frame. The deque is thread-safe.
     */
    private BlockingDeque mOutputQueue = null;
    private ByteBuffer mOutBuf;
    /**
     * Encoder configuration data, kept so it can be prepended to each key frame.
     */
    private ByteBuffer mConfigBuffer = null;

    public ZmfMediaCodec() {
        super();
    }

    /**
     * Builds a working codec. A null name keeps the default tag.
     */
    protected ZmfMediaCodec(String name) {
        super();

        mInBufferInfo = new MediaCodec.BufferInfo();
        mOutBufferInfo = new MediaCodec.BufferInfo();
        mOutputQueue = new LinkedBlockingDeque();

        if (name != null) {
            TAG = name;
        }
    }

    /**
     * Logs the message and returns -1, letting error paths log and return in one statement.
     */
    protected final int MEDIA_CODEC_ERROR(String tag) {
        Log.e(TAG, tag);
        return -1;
    }

    protected final int MEDIA_CODEC_ERROR(Exception e) {
        Log.e(TAG, "exception", e);
        return -1;
    }

    /**
     * Hook for subclasses. The default reports failure (-1).
     */
    protected int resetMediaCodec(final long pts) {
        return -1;
    }

    /**
     * Hook for subclasses: given the caller's frame, fill info.size and info.flags and return the
     * bytes to copy into the codec. Returning null aborts the enqueue.
     */
    protected ByteBuffer onInputBuffer(ByteBuffer in,
                                       MediaCodec.BufferInfo info,
                                       MediaCodec codec) {
        return null;
    }

    /**
     * Hook for decoder subclasses. A null result means the frame is not delivered.
     */
    protected ByteBuffer onOutputBuffer(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        return null;
    }

    protected void onOutputFormatChanged(MediaFormat format) {
    }

    /**
     * Only records the format and flags, and ignores the call once the codec is started. The codec
     * itself is created in the first enqueue.
     */
    protected int startMediaCodec(MediaFormat format, int flags) {
        if (!mStarted) {
            mInputFormat = format;
            mInputFormat.setInteger(KEY_START_FLAGS, flags);
        }
        return MEDIA_CODEC_OK;
    }

    /**
     * Clearing the input format makes later enqueue calls fail until startMediaCodec is called
     * again.
     */
    protected int stopMediaCodec() {
        if (mInputFormat != null) {
            mInputFormat = null;
            if (mOMX != null && mStarted) {
                Log.i(TAG, "begin stop");
                // Clearing the flag ends the output thread's loop, and that thread then stops and
                // releases the codec.
                mStarted = false;
                try {
                    // Waits at most 5 s for the output thread to finish that cleanup.
                    mOutputThread.join(5000);
                } catch (Exception e) {
                    Log.i(TAG, "failed to stop output thread");
                }
                Log.i(TAG, "stop OK");
            }
        }
        return MEDIA_CODEC_OK;
    }

    /**
     * registers media codec to Zmf core.
     */
    public static void register(final String names[], boolean encoder) {
        try {
            for (String name : names) {
                // The codec type is the second-to-last dot-separated part: "a.H264.b" splits into
                // [a, H264, b] and matches H264. Names with fewer than two parts are skipped.
                String item[] = name.split("\\.");
                if (item.length >= 2 && item[item.length - 2].equals("H264") && H264Codec.isSupported(encoder)) {
                    // Registers a name only once; a name already bound to a class keeps it.
                    if (Zmf.codecGetClass(name) == null) {
                        Zmf.codecRegister(name, ZmfMediaCodec.class);
                    }
                } else if (item.length >= 2 && item[item.length - 2].equals("H265") && H265Codec.isSupported(encoder)) {
                    if (Zmf.codecGetClass(name) == null) {
                        Zmf.codecRegister(name, ZmfMediaCodec.class);
                    }
                }
            }
        } catch(Exception e) {
        }
    }

    /**
     * de-registers media codec to Zmf core.
     */
    public static void deregister(final String names[]) {
        // Removes each name regardless of how it was registered.
        for (String name : names) {
            Zmf.codecDeregister(name);
        }
    }

    // Overrides ZmfCodec

    @Override
    protected int init(boolean isEnc, String codecName, long time_base, long time_scale) {
        // The tag is set before the branch, so a dispatcher logs under the codec name too.
        TAG = codecName + (isEnc ? "ENC" : "DEC");

        int ret;
        // A working instance (named constructor) initializes itself. A dispatcher picks a subclass
        // by substring, so "x.H264.y" gets H264Codec.
        if (mInBufferInfo != null) {
            ret = super.init(isEnc, codecName, time_base, time_scale);
        } else if (codecName.contains("H264")) {
            mInstance = new H264Codec();
            ret = mInstance.init(isEnc, codecName, time_base, time_scale);
        } else if (codecName.contains("H265")) {
            mInstance = new H265Codec();
            ret = mInstance.init(isEnc, codecName, time_base, time_scale);
        } else {
            ret = MEDIA_CODEC_ERROR("invalid " + codecName);
        }
        return ret;
    }

    @Override
    protected void codecDone(ByteBuffer buffer, int len, long pts, boolean keyframe) {
        // Output on a dispatcher goes through the delegate's codecDone.
        if (mInstance != null) {
            mInstance.codecDone(buffer, len, pts, keyframe);
        } else {
            super.codecDone(buffer, len, pts, keyframe);
        }
    }

    @Override
    protected int set(int id, int cs) {
        if (mInstance != null) {
            return mInstance.set(id, cs);
        }
        return MEDIA_CODEC_ERROR("invalid set " + id);
    }

    @Override
    protected int set(int id, byte[] buf) {
        if (mInstance != null) {
            return mInstance.set(id, buf);
        }
        return MEDIA_CODEC_ERROR("invalid set " + id);
    }

    @Override
    protected int get(int id) {
        if (mInstance != null) {
            return mInstance.get(id);
        }
        return MEDIA_CODEC_ERROR("invalid get" + id);
    }

    @Override
    protected int get(int id, byte[] buf) {
        if (mInstance != null) {
            return mInstance.get(id, buf);
        }
        return MEDIA_CODEC_ERROR("invalid get" + id);
    }

    @Override
    protected int release() {
        int ret = MEDIA_CODEC_OK;
        // A dispatcher releases its delegate. A working instance stops the output thread and
        // releases the codec if the thread has not already done so.
        if (mInstance != null) {
            ret = mInstance.release();
        } else if (mOMX != null) {
            Log.i(TAG, "begin release");
            stopMediaCodec();
            // Checked again because stopMediaCodec lets the output thread set mOMX to null.
            if (mOMX != null) {
                mOMX.release();
                mOMX = null;
            }
            Log.i(TAG, "release OK");
        }
        return ret;
    }

    @Override
    protected int reset(final long pts) {
        // A working instance defers to the resetMediaCodec hook, which fails (-1) unless a
        // subclass overrides it.
        return (mInstance != null) ? mInstance.reset(pts) : resetMediaCodec(pts);
    }

    @Override
    protected int enqueue(ByteBuffer buffer, long pts, long sequence, boolean keyframe) {
        int ret;
        if (mInstance != null) {
            ret = mInstance.enqueue(buffer, pts, sequence, keyframe);
        } else if (mInputFormat == null) {
            ret = MEDIA_CODEC_ERROR("wait for input format");
        } else {
            boolean allow_more_frames = true;
            // Local copy so this call keeps one codec reference even if the output thread later
            // clears mOMX.
            MediaCodec omx = mOMX;
            boolean started = false;

            // Creates, configures and starts the media codec with the input format on first use.
            if (!mStarted) {
                try {
                    Log.i(TAG, "begin start");
                    Log.i(TAG, mInputFormat.toString());
                    // Marks that this call started the codec, which selects the longer first
                    // dequeue timeout.
                    started = true;
                    if (mOMX == null) {
                        // An explicit codec name in the format wins. Otherwise the MIME type picks
                        // an encoder or decoder by the instance's role.
                        if (mInputFormat.containsKey(KEY_CODEC_NAME)) {
                            mOMX = MediaCodec.createByCodecName(mInputFormat.getString(KEY_CODEC_NAME));
                        } else {
                            String type = mInputFormat.getString(MediaFormat.KEY_MIME);
                            if (isEncoder()) {
                                mOMX = MediaCodec.createEncoderByType(type);
                            } else {
                                mOMX = MediaCodec.createDecoderByType(type);
                            }
                        }
                    }
                    // Reads back the flags that startMediaCodec stored in the format.
                    final int flags = mInputFormat.getInteger(KEY_START_FLAGS);
                    mOMX.configure(mInputFormat, null, null, flags);
                    mOMX.start();
                    mInputFrameNum = 0;
                    mOutputFrameNum = 0;
                    mKeyRequestCount = 0;

                    // Only now does the local reference point at the newly created codec.
                    omx = mOMX;
                    Log.i(TAG, "start OK");
                } catch (Exception e) {
                    // On any failure the partly built codec is released and mOMX cleared, so the
                    // next enqueue retries creation from scratch.
                    started = false;
                    if (mOMX != null) {
                        mOMX.release();
                    }
                    mOMX = null;
                    return MEDIA_CODEC_ERROR(e);
                }

                // The flag is set before the thread starts, so the thread's loop runs at least one
                // pass.
                mStarted = true;
                mOutputThread = createOutputThread();
                mOutputThread.start();
            }

            // When the output thread has already released the codec, the call does nothing and
            // reports success.
            if (omx == null) {
                ret = MEDIA_CODEC_OK;
            } else if (!keyframe) {
                ret = MEDIA_CODEC_ERROR("invalid stream");
            } else {
                // Tries up to five times to get an input buffer and queue the frame into it.
                // Output is delivered by the output thread.
                int timeout_ms = started ? START_DEQUEUE_BUFFER_TIMEOUT_US : DEQUEUE_BUFFER_TIMEOUT_US;
                // index stays -1 when no input buffer is ever obtained, which makes the result
                // below an error.
                int index = -1;
                // Integer division by 90 drops the remainder before scaling: pts 180045 gives
                // 2000, then 2000000.
                long pts_ms = 1000 * (pts / 90L);
                // allow_more_frames starts true and turns false once a frame is queued, so the
                // loop runs at most five passes and ends early on success.
                for (int enq_count = 5; allow_more_frames && enq_count-- > 0;) {
                    try {
                        // A negative index means no buffer arrived within the timeout, and the
                        // next pass tries again.
                        allow_more_frames = (index = omx.dequeueInputBuffer(timeout_ms)) < 0;
                        if (allow_more_frames) {
                                continue;
                        }

                        // An encoder with more than two outputs still pending returns 0, the same
                        // value as MEDIA_CODEC_OK, without queuing this frame.
                        if (isEncoder() && mOutputQueue.size() > 2) {
                            Log.i(TAG, "encode input buffer full " + mOutputQueue.size());
                            return 0;
                        }

                        mInBufferInfo.flags = 0;
                        // The hook fills mInBufferInfo.size and flags, which are used in the
                        // queueInputBuffer call below.
                        buffer = onInputBuffer(buffer, mInBufferInfo, omx);
                        if (buffer == null) {
                            return MEDIA_CODEC_ERROR("onInputBuffer null");
                        }
                        // A key-frame flag from the hook makes an encoder ask the codec for a sync
                        // frame. A decoder only logs it.
                        if ((mInBufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                            if (isEncoder()) {
                                Bundle params = new Bundle(1);
                                params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
                                try {
                                    mKeyRequestCount++;
                                    omx.setParameters(params);
                                    Log.i(TAG, "KEY_REQUEST_SYNC_FRAME " + mKeyRequestCount);
                                } catch (Exception e) {
                                    return MEDIA_CODEC_ERROR(e);
                                }
                            } else {
                                Log.i(TAG, "input keyframe.");
                            }
                        }
                        ByteBuffer dst = omx.getInputBuffer(index);
                        if (dst == null) {
                            return MEDIA_CODEC_ERROR("getInputBuffer null");
                        }
                        // The offset is taken before the copy moves the buffer's position.
                        mInBufferInfo.offset = dst.position();
                        // The sequence is queued before the input, so the output thread finds it
                        // when the matching output appears.
                        mOutputQueue.offer(sequence);
                        dst.put(buffer);
                        omx.queueInputBuffer(index, mInBufferInfo.offset, mInBufferInfo.size, pts_ms, mInBufferInfo.flags);
                        allow_more_frames = false;
                    } catch (MediaCodec.CodecException e) {
                        // Transient codec errors retry on the next pass. Others end the call with
                        // -1.
                        allow_more_frames = e.isTransient();
                        if (!allow_more_frames) {
                            return MEDIA_CODEC_ERROR(e);
                        }
                    } catch (IllegalStateException e) {
                        return MEDIA_CODEC_ERROR(e.toString());
                    }
                }
                // Success needs both a valid buffer index and a queued frame; running out of
                // passes gives -1.
                ret = (index >=0 && !allow_more_frames) ? MEDIA_CODEC_OK : MEDIA_CODEC_ERROR("null InputBuffer");
                if (ret == MEDIA_CODEC_OK) {
                    mInputFrameNum++;
                    // Logs input and output counts every 100 accepted frames.
                    if (mInputFrameNum%100 == 0) {
                        Log.i(TAG, "Frame count: input" + mInputFrameNum + "; output " + mOutputFrameNum);
                    }
                }
            }
        }

        return ret;
    }

    private Thread createOutputThread() {
        return new Thread() {
            @Override
            public void run() {
                // One deliverOutput call per pass; each waits up to 0.1 s for output.
                while (mStarted) {
                    deliverOutput();
                }
                // Runs on this thread after stopMediaCodec clears mStarted, so the codec is
                // stopped on the thread that drains it.
                stopCodec();
            }
        };
    }

    private void stopCodec() {
        try {
            // stop and release are tried separately so a failed stop still lets release run.
            mOMX.stop();
        } catch (Exception e) {
            Log.i(TAG, "Media codec stop failed");
        }
        try {
            mOMX.release();
        } catch (Exception e) {
            Log.i(TAG, "Media codec release failed");
        }
        mOMX = null;
        // Drops sequence values whose frames will never come out.
        mOutputQueue.clear();
        Log.i(TAG, "cleared output queue");
    }

    private void deliverOutput() {
        // Local copy of the shared codec reference, used for this whole pass.
        MediaCodec omx = mOMX;
        int index;
        try {
            mOutBufferInfo.flags = 0;
            index = omx.dequeueOutputBuffer(mOutBufferInfo, DEQUEUE_BUFFER_TIMEOUT_US);
        } catch (MediaCodec.CodecException e) {
            MEDIA_CODEC_ERROR(e);
            return;
        } catch (IllegalStateException e) {
            MEDIA_CODEC_ERROR(e.toString());
            return;
        }

        // Format changes go to the hook. Other negative codes, such as try-again-later, are
        // ignored.
        if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            onOutputFormatChanged(omx.getOutputFormat());
        } else if (index >= 0) {
            ByteBuffer src = omx.getOutputBuffer(index);
            if (src == null) {
                omx.releaseOutputBuffer(index, false);
                MEDIA_CODEC_ERROR("getOutputBuffer null");
                return;
            }

            // Limits the view to the valid bytes so each put copies only this frame's data.
            src.position(mOutBufferInfo.offset);
            src.limit(mOutBufferInfo.offset + mOutBufferInfo.size);
            if (isEncoder()) {
                // Configuration output is stored rather than delivered, and it does not consume a
                // sequence value.
                if ((mOutBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    Log.i(TAG, "Config frame generated. Offset: " + mOutBufferInfo.offset +
                            ". Size: " + mOutBufferInfo.size);
                    // A fresh direct buffer sized to the data, replacing any earlier
                    // configuration.
                    mConfigBuffer = ByteBuffer.allocateDirect(mOutBufferInfo.size);
                    mConfigBuffer.put(src);
                } else {
                    boolean isKeyFrame = (mOutBufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                    ByteBuffer buf;
                    // A key frame is delivered as config bytes followed by frame bytes, e.g. 30 +
                    // 5000 gives a 5030-byte buffer.
                    if (isKeyFrame) {
                        Log.i(TAG, "Prepending config frame of size " + mConfigBuffer.capacity() +
                                " to output buffer with offset " + mOutBufferInfo.offset +
                                ", size " + mOutBufferInfo.size);

                        buf = ByteBuffer.allocateDirect(
                                mOutBufferInfo.size + mConfigBuffer.capacity());
                        // Rewinds the stored config because the previous put left its position at
                        // the end.
                        mConfigBuffer.rewind();
                        buf.put(mConfigBuffer);
                    } else {
                        buf = ByteBuffer.allocateDirect(mOutBufferInfo.size);
                    }
                    buf.put(src);
                    buf.rewind();
                    // The encoder's timestamp argument is the next queued sequence value, and
                    // every delivery is passed as a key frame.
                    codecDone(buf, buf.capacity(), (long) mOutputQueue.poll(), true);
                    mOutputFrameNum++;
                }
            } else {
                ByteBuffer dst = onOutputBuffer(src, mOutBufferInfo);
                // The codec timestamp converted back: 2000000 µs gives 2000 and then 180000. A
                // queued sequence value overrides it.
                long pts = 90 * (mOutBufferInfo.presentationTimeUs / 1000);
                Object user = mOutputQueue.poll();
                if (user != null) {
                    pts = (long) user;
                }

                // Empty outputs and frames the hook rejects are counted but not delivered.
                if (dst != null && mOutBufferInfo.size > 0) {
                    codecDone(dst, mOutBufferInfo.size, pts, true);
                }
                mOutputFrameNum++;
            }

            // The codec buffer goes back after its data has been copied or handed on, in every
            // path that obtained a valid index.
            omx.releaseOutputBuffer(index, false);
        } else {
            // Ignore MediaCodec.INFO_TRY_AGAIN_LATER
            // Ignore MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED
        }
    }
}
