/*
 * Adapts Android MediaCodec to H.264 encoding and decoding behind ZmfMediaCodec's numeric set/get
 * parameters. resetMediaCodec reconfigures from a native config handle, taking the encoder path
 * (the first encoder cached by isSupported) or the decoder path (which needs SPS and PPS supplied
 * through set first). onInputBuffer and onOutputBuffer then set key-frame and config flags, apply
 * pending bitrate changes and convert colour layouts. onOutputFormatChanged records the stride,
 * slice height and crop that decoder output conversion reads.
 */
package com.zenrimex.cmcc.app.zmf;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.util.Range;

import java.nio.ByteBuffer;
import java.util.Arrays;

@SuppressLint("NewApi")
class H264Codec extends ZmfMediaCodec
{
    /**
     * Start code put before stored SPS and PPS, so byte 4 of such a buffer is the NAL header.
     */
    protected static final byte ANNEXB_HEAD[] = {0,0,0,1};
    
    protected static final int kNALTypeBad = -1;
    protected static final int kNALTypeIDR = 5;
    protected static final int kNALTypeSPS = 7;
    protected static final int kNALTypePPS = 8;

    int mWidth;
    int mHeight;
    int mCroppedWidth;
    int mCroppedHeight;
    int mSetWidth;
    int mSetHeight;
    int mSetFrameRate;

    /**
     * mBitRateKbps is the rate in effect and mNextBitRateKbps the requested one. onInputBuffer
     * keeps applying the request while they differ.
     */
    int mBitRateKbps;
    int mNextBitRateKbps;
    int mMaxFrameRate;

    ByteBuffer mSps;
    ByteBuffer mPps;
    int mColorFormat;
    int mStride;
    int mSliceHeight;
    int mCropLeft;
    int mCropRight;
    int mCropBot;
    int mCropTop;
    ByteBuffer mBufI420;

    /**
     * Filled once by isSupported. resetH264Encoder reads entry 0, so isSupported must have found
     * an encoder first.
     */
    static MediaCodecInfo[] H264_CODEC_INFO_LIST = null;
    static int H264_CODEC_INFO_COUNT = 0;
    boolean mKeyframe;
    boolean mNextKeyframe;
    long mLastTimeAdjustBr;
    boolean mAdjustBr;
    /**
     * Stays 0 until an encoder is configured, and while it is 0, set(1) ignores bitrate requests.
     */
    int mBitrateMode = 0;
    Range<Integer> mBitrateRange = null;
    
    public H264Codec()
    {
        super("H264");
    }

    /**
     * A call within 1000 ms of the last change returns 0 and changes nothing. mBitRateKbps then
     * still differs from the request, so the next input buffer retries. On non-qcom encoders the
     * rate is scaled by max/set frame rate, e.g. 500 kbps at 15 of 30 fps becomes 1,000,000 bps,
     * then clamped to the encoder's range.
     */
    private int setBitrate(MediaCodec codec, int kbps)
    {
        long time = SystemClock.elapsedRealtime();
        if (time - mLastTimeAdjustBr <= 1000)
            return 0;
        
        mLastTimeAdjustBr = time;
        mBitRateKbps = kbps;
        kbps *= 1000;
        if (mAdjustBr) kbps = kbps * mMaxFrameRate / mSetFrameRate;
        if (mBitrateRange != null)
            kbps = mBitrateRange.clamp(kbps);
        final Bundle param = new Bundle(1);
        param.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, kbps);
        try { codec.setParameters(param); }
        catch (Exception e) { return MEDIA_CODEC_ERROR(e); }
        Log.d(TAG, "BitRate=" + mBitRateKbps);
        return 0;
    }
    
    @Override
    protected int set(int param, byte[] value)
    {
        // Id 10 stores SPS and 11 stores PPS, each behind the start code; a 10-byte SPS becomes a
        // 14-byte buffer. clear() rewinds to position 0 without erasing, so the whole buffer is
        // read as csd.
        switch (param) {
        case 11: // PPS
            mPps = ByteBuffer.allocate(ANNEXB_HEAD.length + value.length);
            mPps.put(ANNEXB_HEAD).put(value);
            mPps.clear();
            break;
            
        case 10: // SPS
            mSps = ByteBuffer.allocate(ANNEXB_HEAD.length + value.length);
            mSps.put(ANNEXB_HEAD).put(value);
            mSps.clear();

            break;
        default:
            return MEDIA_CODEC_ERROR("invalid param" + param);
        }
        return 0;
    }
    
    @Override
    protected int set(int param, int value)
    {
        // Id 0 requests a key frame on the next input buffer, and 2 changes only the rate used for
        // bitrate scaling. Ids 6 and 7 are accepted and ignored.
        switch (param) {
        case 0: // request key frame
            mNextKeyframe = true;
            break;
            
        case 1: // bit rate
            if (mBitrateMode != 0)
                mNextBitRateKbps = value;
            break;
        case 2: // frame rate
            mSetFrameRate = value;
            break;

        case 6:
        case 7:
            break;
        default:
            return MEDIA_CODEC_ERROR("invalid param" + param);
        }
        return 0;
    }

    @Override
    protected int get(int param)
    {
        // Id 0 reports the key-frame flag set by the latest output and 4/5 the cropped size. Ids 8
        // and 9 give fixed answers.
        switch (param) {
        case 0: return mKeyframe ? 1 : 0;
        case 4: return mCroppedWidth;
        case 5: return mCroppedHeight;
        case 8: return 0;
        case 9: return 1;
        default:
            return MEDIA_CODEC_ERROR("invalid param" + param);
        }
    }

    private int resetH264Decoder(final long config)
    {
        if (mSps == null || mPps == null)
            return -1;
        
        final int width = configGetInt(config, "video.width");
        final int height = configGetInt(config, "video.height");
        // Only the size is compared, so new parameter sets at the same size keep the running
        // decoder.
        if (mSetWidth == width && mSetHeight == height)
            return 0;
        
        stopMediaCodec();

        final MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setByteBuffer("csd-0", mSps);
        format.setByteBuffer("csd-1", mPps);
        
        mCroppedWidth = mWidth = mSetWidth = width;
        mCroppedHeight = mHeight = mSetHeight = height;
        mCropBot = mCropTop = mCropRight = mCropLeft = 0;
        // Until onOutputFormatChanged reports otherwise, output is taken as planar, unpadded and
        // uncropped.
        mStride = width;
        mSliceHeight = height;
        mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
        int rv = startMediaCodec(format, 0);

        return rv;
    }

    private final static String[] H264_HW_EXCEPTION_MODELS = {"SAMSUNG-SGH-I337"};
    private final static String[] H264_Supported_Prefix = {"qcom", "Exynos", "MTK"};
    @SuppressWarnings("deprecation")
    static boolean isSupported(boolean unsupported_filter)
    {
        // The scan runs once. Afterwards the cached list is reused even when it is empty.
        if (H264_CODEC_INFO_LIST == null) {
            MediaCodecInfo[] codecs = new MediaCodecInfo[64];
            final MediaCodecList list = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
            for (MediaCodecInfo codec : list.getCodecInfos()) {
                if (!codec.isEncoder()) continue;
                // getCapabilitiesForType throws IllegalArgumentException for encoders without AVC,
                // and those are skipped. An encoder is kept if any input format is YUV420 planar
                // or semi-planar, up to 64 encoders.
                try {
                    for (int type: codec.getCapabilitiesForType("video/avc").colorFormats) {
                        if (!(    type == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                                || type == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar))
                            continue;
                        String name = codec.getName();
                        Log.i("ZMF", "H264 find encoder name: " + name);

                        if (H264_CODEC_INFO_COUNT >= codecs.length) break;
                        Log.i("ZMF", "H264 add encoder name: " + name);
                        codecs[H264_CODEC_INFO_COUNT++] = codec;
                        break;
                    }
                }catch (IllegalArgumentException ignoredException) {
                    // do nothing
                }
            }
            H264_CODEC_INFO_LIST = Arrays.copyOf(codecs, H264_CODEC_INFO_COUNT);
        }
        if (H264_CODEC_INFO_COUNT <= 0)
            return false; // none was found

        // unsupported_filter true bypasses both the model blacklist and the name whitelist, but
        // never the need for one encoder.
        if (!unsupported_filter
                && Arrays.asList(H264_HW_EXCEPTION_MODELS).contains(Build.MODEL)) {
            Log.i("ZMF", "H264 Encoder on blacklist: " + Build.MODEL);
            return false; // on blacklist
        }

        boolean whitelist = false;
        // The whitelist passes when any cached name contains a listed prefix.
        for (MediaCodecInfo codec : H264_CODEC_INFO_LIST) {
            String name = codec.getName();
            for (String prefix : H264_Supported_Prefix)
                if (name.contains(prefix)) {
                    whitelist = true;
                    break;
                }

            if (whitelist) break;
        }
        if (!unsupported_filter && !whitelist) {
            Log.i("ZMF", "H264 Encoder soc not on whitelist");
            return false; // not on whitelist
        }
        Log.i("ZMF", "H264 Encoder supported(" + unsupported_filter + "): " + Build.MODEL);
        
        return true;
    }
    
    @SuppressWarnings("deprecation")
    private int resetH264Encoder(final long config)
    {
        final int width = configGetInt(config, "video.width");
        final int height = configGetInt(config, "video.height");
        int framerate = configGetInt(config, "video.maxFramerate");
        int kbps = configGetInt(config, "video.startBitrate");
        // Nothing restarts when size, maximum frame rate and start bitrate match the stored
        // values.
        if (mSetWidth == width && mSetHeight == height
                && mMaxFrameRate == framerate && mBitRateKbps == kbps)
            return 0;

        MediaCodecInfo codec_info = H264_CODEC_INFO_LIST[0];
        final String name = codec_info.getName();

        int rv;
        // Encoders named with 'sprd' are released rather than stopped. A non-zero result aborts
        // the reset.
        if (name.contains("sprd"))
            rv = release();
        else
            rv = stopMediaCodec();
        if (rv != 0) return rv;


        mAdjustBr = !name.contains("qcom");

        final MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);

        final MediaCodecInfo.CodecCapabilities caps = codec_info.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
        final MediaCodecInfo.VideoCapabilities vcaps = caps.getVideoCapabilities();
        caps.getEncoderCapabilities();
        format.setString(KEY_CODEC_NAME, codec_info.getName());
        // An unsupported size and rate pair is rescued by clamping the rate, e.g. 60 fps with
        // range 1–30 becomes 30. A null range or an exception is an error.
        if (!vcaps.areSizeAndRateSupported(width, height, framerate)) {
            try {
                Range<Double> rate = vcaps.getSupportedFrameRatesFor(width, height);
                if (rate == null) {
                    return MEDIA_CODEC_ERROR("don't supprot size and rate!");
                }
                framerate = rate.clamp((double) framerate).intValue();
            } catch (Exception e) {
                return MEDIA_CODEC_ERROR("don't support size " + width + "x" + height);
            }
        }
        // Clamped in bits per second, then stored in kbps: 8000 kbps under a 6 Mbps ceiling
        // becomes 6000.
        mBitrateRange = vcaps.getBitrateRange();
        if (mBitrateRange != null) {
            int tmpbps = mBitrateRange.clamp(kbps * 1000);
            kbps = tmpbps / 1000;
        }
        mCroppedWidth = mWidth = mSetWidth = width;
        mCroppedHeight = mHeight = mSetHeight = height;
        mMaxFrameRate = framerate;
        mNextBitRateKbps = mBitRateKbps = kbps;
        // Takes the first planar or semi-planar format listed. If there is none, mColorFormat
        // keeps its earlier value.
        for (int type: caps.colorFormats) {
            if (type != MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                    && type != MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)
                continue;
            mColorFormat = type;
            break;
        }
        
        int profile;
        String profile_str = configGetString(config, "video.H264.profile");
        // Only the first letter matters; anything other than M, H or E selects Baseline.
        switch (profile_str.charAt(0)) {
        case 'M': profile = MediaCodecInfo.CodecProfileLevel.AVCProfileMain; break;
        case 'H': profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh; break;
        case 'E': profile = MediaCodecInfo.CodecProfileLevel.AVCProfileExtended; break;
        case 'B': default: profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
        }
          
        // A 65535-second interval means periodic key frames practically never come, so key frames
        // follow set(0) requests.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 65535);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, mColorFormat);
        format.setInteger(MediaFormat.KEY_STRIDE, mSetWidth);
        format.setInteger(MediaFormat.KEY_SLICE_HEIGHT, mSetHeight);
        format.setFloat(MediaFormat.KEY_FRAME_RATE, mMaxFrameRate);
        format.setInteger(MediaFormat.KEY_BIT_RATE, mBitRateKbps * 1000);
        
        // mbs is a pixel count: 640x480 (307,200) selects level 3, 1280x720 level 3.1, and
        // anything larger level 4.
        final int mbs = mSetWidth * mSetHeight;
        int level;
        if (mbs <= 320 * 240)
            level = MediaCodecInfo.CodecProfileLevel.AVCLevel13;
        else if (mbs <= 640 * 480)
            level = MediaCodecInfo.CodecProfileLevel.AVCLevel3;
        else if (mbs <= 1280 * 720)
            level = MediaCodecInfo.CodecProfileLevel.AVCLevel31;
        else
            level = MediaCodecInfo.CodecProfileLevel.AVCLevel4;
        
        // Uses the first entry whose profile and level constants are at least the wanted ones,
        // applying its profile with the computed level. If none qualifies, both stay unset.
        for (MediaCodecInfo.CodecProfileLevel l: caps.profileLevels) {
            if (l.profile >= profile && l.level >= level) {
                format.setInteger(MediaFormat.KEY_PROFILE, l.profile);
                format.setInteger("level", level);
                break;
            }
        }
        // CBR unless the encoder name contains 'sprd'. A non-zero mode also enables later set(1)
        // requests.
        mBitrateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR;
        if (name.contains("sprd"))
            mBitrateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR;
        format.setInteger(MediaFormat.KEY_BITRATE_MODE, mBitrateMode);
        {
            format.setInteger("VideoMinQP", configGetInt(config, "video.qpMin"));
            format.setInteger("VideoMaxQP", configGetInt(config, "video.qpMax"));
        }
        
        mNextKeyframe = false;
        // Starting the throttle clock here defers any bitrate change during the first second.
        mLastTimeAdjustBr = SystemClock.elapsedRealtime();
        Log.i(TAG, "BitrateRange " + mBitrateRange + " BitrateMode " + mBitrateMode);

        rv = startMediaCodec(format, MediaCodec.CONFIGURE_FLAG_ENCODE);
        return rv;
    }
    
    @Override
    protected int resetMediaCodec(long config)
    {
        // Clearing the remembered size makes the next non-zero config reconfigure at any new size.
        if (config == 0) {
            mSps = mPps = null;
            mSetWidth = mSetHeight = 0;
            return stopMediaCodec();
        }
        return isEncoder() ? resetH264Encoder(config) : resetH264Decoder(config);
    }

    @Override
    protected ByteBuffer onInputBuffer(ByteBuffer in, MediaCodec.BufferInfo info, MediaCodec codec)
    {
        ByteBuffer out = in;
        mKeyframe = false;

        // Decoder input must be one NAL unit behind a four-byte start code; e.g. header 0x65 is
        // IDR (5) and 0x67 is SPS (7).
        if (!isEncoder()) {
            info.size = out.capacity();
            final int nalType = out.get(4) & 0x1f;
            if (mNextKeyframe || nalType == kNALTypeIDR)
                info.flags |= MediaCodec.BUFFER_FLAG_KEY_FRAME;
            else if (nalType == kNALTypeSPS || nalType == kNALTypePPS)
                info.flags |= MediaCodec.BUFFER_FLAG_CODEC_CONFIG;
            mNextKeyframe = false;
            return out;
        }

        // Pending bitrate requests are retried on every input frame until setBitrate's throttle
        // lets one through.
        if (mBitRateKbps != mNextBitRateKbps)
            setBitrate(codec, mNextBitRateKbps);

        if (mNextKeyframe)
            info.flags |= MediaCodec.BUFFER_FLAG_KEY_FRAME;
        mNextKeyframe = false;

        // Planar input passes through unchanged. Semi-planar input is converted into mBufI420,
        // which only grows and is reused. Any other format returns null.
        switch (mColorFormat) {
        case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
            info.size = in.capacity();
            break;
        case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
            info.size = in.capacity();
            if (mBufI420 == null || mBufI420.capacity() < info.size)
                mBufI420 = ByteBuffer.allocateDirect(info.size);
            mBufI420.clear().limit(info.size);
            if (ZmfVideo.convertFromI420(mBufI420, 14,
                    in, mSetWidth, mSetHeight) < 0)
                return null;
            out = mBufI420;
            break;
        default: out = null;
        }
        return out;
    }

    @Override
    protected ByteBuffer onOutputBuffer(ByteBuffer out, MediaCodec.BufferInfo info)
    {
        ByteBuffer in = out;
        
        if (!isEncoder()) {
            switch (mColorFormat) {
            // Planar decoder output passes through without cropping.
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
            case 2141391876:
                if (mBufI420 == null || mBufI420.capacity() < info.size)
                    mBufI420 = ByteBuffer.allocateDirect(info.size);
                mBufI420.clear().limit(info.size);
                // crop carries the wanted size in and the produced size out. The size becomes
                // w·h·3/2, e.g. 640x480 gives 460,800 bytes.
                int[] crop = new int[2];
                
                crop[0] = mCroppedWidth;
                crop[1] = mCroppedHeight;
                if (Zmf.convertToI420(mBufI420, 14,
                        in, mStride, mSliceHeight, 0,
                        mCropLeft, mCropTop, crop) < 0) {
                    Log.i(TAG, "failed to  convertToI420 " + mStride + "x" + mSliceHeight + " crop " + mCropLeft + " " + mCropTop + " to " + mCroppedWidth + "x" + mCroppedHeight);
                    in = null;
                } else {
                    info.size = crop[0] * crop[1] * 3 / 2;
                    in = mBufI420;
                }
                break;
            default:
                Log.i(TAG, "unsupported colorformat " + mColorFormat);
                return null;
            }
        } else {
            // mKeyframe, cleared by each input buffer, is set when MediaCodec flags a key frame or
            // the NAL type is SPS, PPS or IDR.
            int type = out.get(4) & 0x1f;
            if ((info.flags & (MediaCodec.BUFFER_FLAG_KEY_FRAME)) != 0)
                mKeyframe = true;
            else if (type == kNALTypeSPS || type == kNALTypePPS
                    || type == kNALTypeIDR)
                mKeyframe = true;

            if (info.size < 64 && (type == kNALTypeSPS || type == kNALTypePPS))
                info.flags |= 0x1000;
        }
        return in;
    }

    @Override
    protected void onOutputFormatChanged(MediaFormat format)
    {
        // Only keys present overwrite stored values, so an absent key keeps the earlier setting.
        if (format.containsKey("width"))
            mWidth = format.getInteger("width");
        if (format.containsKey("height"))
            mHeight = format.getInteger("height");
        if (format.containsKey("color-format"))
            mColorFormat = format.getInteger("color-format");
        if (format.containsKey("stride"))
            mStride = format.getInteger("stride");
        if (format.containsKey("slice-height"))
            mSliceHeight = format.getInteger("slice-height");
        
        // Right and bottom are inclusive: left 0 and right 1279 give width 1280. Without all four
        // keys the full frame is used.
        if (format.containsKey("crop-left") && format.containsKey("crop-right")
                && format.containsKey("crop-bottom") && format.containsKey("crop-top")) {
            mCropLeft = format.getInteger("crop-left");
            mCropRight = format.getInteger("crop-right");
            mCropBot = format.getInteger("crop-bottom");
            mCropTop = format.getInteger("crop-top");
            mCroppedWidth = mCropRight + 1 - mCropLeft;
            mCroppedHeight = mCropBot + 1 - mCropTop;
        } else {
            mCroppedWidth = mWidth;
            mCroppedHeight = mHeight;
        }
        // Raising stride and slice height to the frame size makes a reported 0 fall back to width
        // and height.
        mStride = Math.max(mStride, mWidth);
        mSliceHeight = Math.max(mSliceHeight, mHeight);
        
        Log.i(TAG, String.format("%dx%d,color=%d,stride=%dx%d,crop %d-%d,%d-%d",
                mWidth, mHeight, mColorFormat,
                mStride, mSliceHeight,
                mCropLeft, mCropRight,
                mCropTop, mCropBot));
    }

}
