/*
 * Wraps Android MediaCodec for HEVC in both directions, driven by the base class through
 * resetMediaCodec and the per-buffer hooks. For decoding, VPS, SPS and PPS arrive through
 * set(param, byte[]), and all three must be present before resetMediaCodec can join them into
 * csd-0 and start the codec. Decoded frames are converted to I420 using the geometry last reported
 * to onOutputFormatChanged. For encoding, isSupported must already have filled the static encoder
 * list, because resetH265Encoder reads its first entry. Bitrate and key-frame requests are stored
 * as pending fields that onInputBuffer applies before the next frame, and encoded output is
 * scanned for NAL type to report key frames through get(0).
 */
package com.zenrimex.cmcc.app.zmf;

import android.media.MediaCodec;
import android.media.MediaCodec.BufferInfo;
import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.util.Range;

import java.nio.ByteBuffer;
import java.util.Arrays;

class H265Codec extends ZmfMediaCodec
{
	/**
	 * HEVC NAL unit types, compared with (byte & 0x7E) >> 1 taken from the first header byte after
	 * a four-byte start code.
	 */
	protected static final int kNALTypeBad = -1;
	protected static final int kNALTypeIDR = 19;
	protected static final int kNALTypeSPS = 33;
	protected static final int kNALTypePPS = 34;
	protected static final int kNALTypeVPS = 32;

	protected static final byte[] ANNEXB_HEAD = { 0, 0, 0, 1 };

	/**
	 * Filled once by isSupported with encoders that accept HEVC in planar or semi-planar YUV
	 * 4:2:0, and shared by every instance.
	 */
	static MediaCodecInfo[] H265_CODEC_INFO_LIST = null;
	static int H265_CODEC_INFO_COUNT = 0;
	
	/**
	 * Build.MODEL values refused when skipCheck is false; the list is empty, so it refuses no
	 * model.
	 */
	private static final String[] H265_HW_EXCEPTION_MODELS  =
	{
	
	};
	
	/**
	 * Without skipCheck, at least one listed encoder name must contain one of these substrings.
	 */
	private static final String[] H265_Supported_Prefix  =
	{
		"qcom","Exynos"
	};

	/**
	 * Parameter sets with the start code in front; position 0 and limit at capacity, so
	 * duplicate() copies all of each.
	 */
	ByteBuffer mSps;
	ByteBuffer mPps;
	ByteBuffer mVps;

	int mColorFormat;
	int mSetWidth, mSetHeight;
	int mWidth, mHeight;
	/**
	 * Row pitch and plane height of decoder output, which can exceed mWidth and mHeight; the
	 * cropped size is the visible picture.
	 */
	int mStride;
	int mSliceHeight;
	int mCroppedWidth, mCroppedHeight;
	int mCropLeft, mCropTop, mCropRight, mCropBot;

	int mMaxFrameRate;
	/**
	 * Caller's current frame rate, used with mMaxFrameRate to scale the bitrate when mAdjustBr is
	 * set.
	 */
	int mSetFrameRate;

	/**
	 * Set by onOutputBuffer when encoded output holds a key frame or parameter set, and cleared at
	 * each input buffer.
	 */
	boolean mKeyframe;
	boolean mNextKeyframe;
	boolean mAdjustBr;
	int mBitRateKbps;
	int mNextBitRateKbps;
	long mLastTimeAdjustBr;

	/**
	 * Starts as constant quality, so set(1) ignores bitrate until resetH265Encoder switches the
	 * mode to CBR.
	 */
	int mBitrateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ;

	/**
	 * Scratch buffer for colour conversion; it is reallocated only when too small.
	 */
	ByteBuffer mBufI420;
	Range<Integer> mBitrateRange = null;

	/**
	 * Prepends the start code, so a 20-byte SPS becomes a 24-byte buffer; clear() then rewinds it
	 * to position 0.
	 */
	@Override
	protected int set(int param, byte[] value)
	{
		switch (param)
		{
		case 10: // SPS
			mSps = ByteBuffer.allocate(ANNEXB_HEAD.length + value.length).put(ANNEXB_HEAD).put(value);
			mSps.clear();
			break;
		case 11: // PPS
			mPps = ByteBuffer.allocate(ANNEXB_HEAD.length + value.length).put(ANNEXB_HEAD).put(value);
			mPps.clear();
			break;
		case 12: // VPS
			mVps = ByteBuffer.allocate(ANNEXB_HEAD.length + value.length).put(ANNEXB_HEAD).put(value);
			mVps.clear();
			break;
		default:
			return MEDIA_CODEC_ERROR("invalid param" + param);
		}

		return 0;
	}

	@Override
	protected int set(int param, int value)
	{
		switch (param)
		{
		case 1: // bitrate
			if (mBitrateMode != MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ)
				mNextBitRateKbps = value;
			break;
		case 2: // frame rate
			mSetFrameRate = value;
			break;
		// Consumed and reset by the next onInputBuffer call.
		case 0: // request key frame
			mNextKeyframe = true;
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
		// Starts at 1, so param 9 returns 1.
		int ret = 1;
		switch (param)
		{
		case 0: // key frame
			ret = mKeyframe ? 1 : 0;
			break;
		case 9:
			break;
		case 8:
			ret = 0;
			break;
		case 4: // width
			ret = mCroppedWidth;
			break;
		case 5: // height
			ret = mCroppedHeight;
			break;
		default:
			return MEDIA_CODEC_ERROR("invalid param" + param);
		}

		return ret;
	}

	public H265Codec()
	{
		super("H265");
	}

	//-----------------------------------------
	// Decoder Begin

	private int resetH265Decoder(long cfg)
	{
		// A decoder can't be configured without all three parameter sets; -1 is returned and no
		// codec is touched.
		if (mSps == null || mPps == null || mVps == null)
			return -1;

		int width = configGetInt(cfg, "video.width");
		int height = configGetInt(cfg, "video.height");

		// A restart happens only when the size changes; the same size returns 0 and keeps the
		// running codec.
		if (mSetWidth != width || mSetHeight != height)
		{
			stopMediaCodec();

			MediaFormat format = MediaFormat.createVideoFormat(
					MediaFormat.MIMETYPE_VIDEO_HEVC, width, height);

			// The capacity adds Integer.SIZE / Byte.SIZE = 4 bytes beyond the three sets, and
			// clear() sets the limit to capacity, so csd-0 spans the whole buffer.
			ByteBuffer csd0 = ByteBuffer.allocate(mVps.capacity()
					+ Integer.SIZE / Byte.SIZE + mSps.capacity()
					+ mPps.capacity()).put(mVps.duplicate()).put(mSps.duplicate()).put(mPps.duplicate());
			csd0.clear();

			format.setByteBuffer("csd-0", csd0);

			// Until onOutputFormatChanged reports real values, output is assumed to be unpadded
			// planar frames of the configured size.
			mWidth = mCroppedWidth = width;
			mHeight = mCroppedHeight = height;
			mCropTop = mCropLeft = mCropBot = mCropRight = 0;
			mStride = width;
			mSliceHeight = height;
			mColorFormat = CodecCapabilities.COLOR_FormatYUV420Planar;
			mSetWidth = width;
			mSetHeight = height;

			return startMediaCodec(format, 0);
		}

		return 0;
	}

	// Decoder End
	//-----------------------------------------

	//-----------------------------------------
	// Encoder Begin
	static boolean isSupported(boolean skipCheck)
	{
		// The codec list is scanned only on the first call; later calls reuse the static result.
		if (H265_CODEC_INFO_LIST == null)
		{
			MediaCodecInfo[] list = new MediaCodecInfo[64];

			MediaCodecList mcl = new MediaCodecList(
					MediaCodecList.REGULAR_CODECS);
			for (MediaCodecInfo info : mcl.getCodecInfos())
			{
				if (!info.isEncoder())
					continue;

				try
				{
					// getCapabilitiesForType throws IllegalArgumentException for an encoder
					// without HEVC, which skips that encoder.
					for (int c : info.getCapabilitiesForType(
							MediaFormat.MIMETYPE_VIDEO_HEVC).colorFormats)
					{
						if (c == CodecCapabilities.COLOR_FormatYUV420Planar
								|| c == CodecCapabilities.COLOR_FormatYUV420SemiPlanar)
						{
							String name = info.getName();
							Log.i("ZMF", "H265 find encoder name: " + name);

							if (H265_CODEC_INFO_COUNT < list.length)
							{
								Log.i("ZMF", "H265 add encoder name: " + name);
								list[H265_CODEC_INFO_COUNT++] = info;
							}
							// Breaking after the first matching format adds each encoder at most
							// once; past 64 entries, more are logged but dropped.
							break;
						}
					}
				} catch (IllegalArgumentException e)
				{
					//Codec does not support HEVC
				} 
			}

			H265_CODEC_INFO_LIST = Arrays.copyOf(list, H265_CODEC_INFO_COUNT);
		}

		if (H265_CODEC_INFO_COUNT > 0)
		{
			// skipCheck bypasses the model list and the name whitelist, so then only one found
			// encoder is needed.
			if (!skipCheck)
			{
				if (Arrays.asList(H265_HW_EXCEPTION_MODELS).contains(Build.MODEL))
				{
					Log.i("ZMF", "H265 Encoder on blacklist: " + Build.MODEL);
					return false;
				}

				boolean found = false;
				for (MediaCodecInfo info : H265_CODEC_INFO_LIST)
				{
					String name = info.getName();
					for (String prefix : H265_Supported_Prefix)
					{
						if (name.contains(prefix))
						{
							found = true;
							break;
						}
					}
					if (found)
						break;
				}
				if (!found)
				{
					Log.i("ZMF", "H265 Encoder soc not on whitelist");
					return false;
				}
			}

			Log.i("ZMF", "H265 Encoder supported(" + skipCheck + "): " + Build.MODEL);
			return true;
		}

		return false;
	}

	private int resetH265Encoder(long config)
	{
		int width = configGetInt(config, "video.width");
		int height = configGetInt(config, "video.height");
		int maxFramerate = configGetInt(config, "video.maxFramerate");
		int bitrateKbps = configGetInt(config, "video.startBitrate");

		int ret = 0;

		// An unchanged size, frame rate and start bitrate return 0 without restarting.
		if (mSetWidth == width && mSetHeight == height
				&& mMaxFrameRate == maxFramerate && mBitRateKbps == bitrateKbps)
		{
			return ret;
		}

		// Only the first encoder found is used.
		MediaCodecInfo codecInfo = H265_CODEC_INFO_LIST[0];
		String name = codecInfo.getName();

		// Encoders with "sprd" in the name are fully released instead of stopped.
		if (name.contains("sprd"))
			ret = release();
		else
			ret = stopMediaCodec();

		if (ret != 0)
		{
			return ret;
		}
		
		mAdjustBr = !name.contains("qcom");

		MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, width, height);
		MediaCodecInfo.CodecCapabilities mediaCodecCapabilities = codecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_HEVC);
		MediaCodecInfo.VideoCapabilities videoCapabilities = mediaCodecCapabilities.getVideoCapabilities();
		mediaCodecCapabilities.getEncoderCapabilities();
		format.setString(KEY_CODEC_NAME, codecInfo.getName());

		//Check size support 
		if(!videoCapabilities.areSizeAndRateSupported(width, height, maxFramerate))
		{
			try {
				Range<Double> frameRateRange = videoCapabilities.getSupportedFrameRatesFor(width, height);
				if(frameRateRange == null)
					return MEDIA_CODEC_ERROR("don't supprot size and rate!");
				maxFramerate = frameRateRange.clamp((double) maxFramerate).intValue();	
			} catch (Exception e) {
				return MEDIA_CODEC_ERROR("don't support size "+width+"x"+height);
			}
		}


		//query bitrate range and clamp bitrate
		mBitrateRange = videoCapabilities.getBitrateRange();
		if (mBitrateRange != null)
		{
			// The range is in bits per second, so 800 kbps becomes 800000, and an upper bound of
			// 600000 gives back 600.
			bitrateKbps = mBitrateRange.clamp(bitrateKbps * 1000) / 1000;
		}

		mWidth = width;
		mHeight = height;
		mSetWidth = width;
		mSetHeight = height;
		mMaxFrameRate = maxFramerate;
		mNextBitRateKbps = bitrateKbps;
		mBitRateKbps = bitrateKbps;

		//Pick the input color format: MTK prefers YUV420Flexible, otherwise planar or semi-planar
		Boolean specificColorFormatSupport = false;

		if(name.contains("MTK"))
		{
			for(int colorFormat : mediaCodecCapabilities.colorFormats)
			{
				if(colorFormat == CodecCapabilities.COLOR_FormatYUV420Flexible)
				{
					specificColorFormatSupport = true;
					mColorFormat = colorFormat;
					break;
				}
			}
		}

		// If no listed format is found, mColorFormat keeps its old value, and onInputBuffer drops
		// frames in any format it doesn't handle.
		if(!specificColorFormatSupport)
		{
			for(int colorFormat : mediaCodecCapabilities.colorFormats)
			{
				if(colorFormat == CodecCapabilities.COLOR_FormatYUV420Planar || colorFormat == CodecCapabilities.COLOR_FormatYUV420SemiPlanar)
				{
					mColorFormat = colorFormat;
					break;
				}
			}
		}
		
		// 65535 seconds between sync frames, so key frames come mainly from set(0) requests.
		format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 0xFFFF);
		format.setInteger(MediaFormat.KEY_COLOR_FORMAT, mColorFormat);
		// Stride and slice height equal the frame size, so input frames must have no row or plane
		// padding.
		format.setInteger(MediaFormat.KEY_STRIDE, mSetWidth);
		format.setInteger(MediaFormat.KEY_SLICE_HEIGHT, mSetHeight);
		format.setFloat(MediaFormat.KEY_FRAME_RATE, mMaxFrameRate);
		format.setInteger(MediaFormat.KEY_BIT_RATE, mBitRateKbps * 1000);

		int level = 0;
		// The level is picked by pixel count: 1280x720 = 921600 fits HEVCMainTierLevel31, and
		// 1920x1080 falls through to HEVCMainTierLevel4.
		int pixelCount = mSetWidth * mSetHeight;
		if (pixelCount <= 352 * 288)
		{	//352 x 288
			level = MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel2;
		} else if (pixelCount <= 640 * 360)
		{   //640 x 360
			level = MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel21;
		} else if (pixelCount <= 960 * 540)
		{   //960 x 540
			level = MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel3;
		} else if (pixelCount <= 1280 * 720)
		{   //1280 x 720
			level = MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel31;
		} else
		{   //above 1280 x 720
			level = MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel4;
		}

		// Takes the first entry with at least the Main profile and at least the chosen level; if
		// none qualifies, neither profile nor level is set.
		for (MediaCodecInfo.CodecProfileLevel pl : mediaCodecCapabilities.profileLevels)
		{
			if (pl.profile >= MediaCodecInfo.CodecProfileLevel.HEVCProfileMain && pl.level >= level)
			{
				format.setInteger(MediaFormat.KEY_PROFILE, pl.profile);
				format.setInteger(MediaFormat.KEY_LEVEL, level);
				break;
			}
		}

		// After this, set(1) takes effect because the mode is no longer CQ.
		mBitrateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR;
		
		format.setInteger(MediaFormat.KEY_BITRATE_MODE, mBitrateMode);
		format.setInteger("store-metadata-in-buffers", 0);

		format.setInteger("VideoMinQP", configGetInt(config, "video.qpMin"));
		format.setInteger("VideoMaxQP", configGetInt(config, "video.qpMax"));

		Log.i(TAG, "BitrateRange " + mBitrateRange + " Bitratemode " + mBitrateMode);
 
		mNextKeyframe = false;
		// Resetting the timer makes setBitrate ignore changes for just over a second after a
		// restart.
		mLastTimeAdjustBr = SystemClock.elapsedRealtime();

		ret = startMediaCodec(format, MediaCodec.CONFIGURE_FLAG_ENCODE);

		return ret;
	}

	private int setBitrate(MediaCodec mc, int bitrateKbps)
	{
		long now = SystemClock.elapsedRealtime();
		// Changes are throttled to one per second; a throttled call returns 0 and leaves
		// mBitRateKbps unchanged, so onInputBuffer retries on later frames.
		if (now - mLastTimeAdjustBr <= 1000)
			return 0;
		mLastTimeAdjustBr = now;
		mBitRateKbps = bitrateKbps;

		int bitrate = bitrateKbps * 1000;
		if (mAdjustBr)
		{
			// Scales by configured over current frame rate, e.g. 500 kbps at 30 max and 15 set
			// gives 1000000 bps.
			bitrate = bitrate * mMaxFrameRate / mSetFrameRate;
		}
		if (mBitrateRange != null)
		{
			bitrate = mBitrateRange.clamp(bitrate);
		}

		Bundle params = new Bundle(1);
		params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate);

		try
		{
			mc.setParameters(params);
		} catch (Exception e)
		{
			return MEDIA_CODEC_ERROR(e);
		}

		Log.d(TAG, "BitRate=" + bitrateKbps);

		return 0;
	}

	// Encoder End
	//-----------------------------------------

	@Override
	protected int resetMediaCodec(long cfg)
	{
		int ret = 0;
		// cfg 0 tears down: clearing the parameter sets and size makes the next reset restart the
		// codec.
		if (cfg == 0)
		{
			mSps = null;
			mPps = null;
			mVps = null;
			mSetWidth = mSetHeight = 0;

			ret = stopMediaCodec();
		} else if (isEncoder())
		{
			ret = resetH265Encoder(cfg);
		} else
		{
			ret = resetH265Decoder(cfg);
		}

		return ret;
	}

	@Override
	protected ByteBuffer onInputBuffer(ByteBuffer buf, BufferInfo info, MediaCodec mc)
	{
		mKeyframe = false;
		if (!isEncoder())
		{
			// Each decoder input holds one access unit starting with a four-byte start code, so
			// byte 4 is the NAL header; 0x40 gives type 32 (VPS) and 0x26 gives 19 (IDR).
			info.size = buf.capacity();

			int nal = (buf.get(4) & 0x7E) >> 1;
			// An IDR or a pending key-frame request marks a key frame; otherwise parameter sets
			// are flagged as codec config.
			if (!mNextKeyframe && nal != kNALTypeIDR)
			{
				if (nal == kNALTypeSPS || nal == kNALTypePPS || nal == kNALTypeVPS)
				{
					info.flags |= MediaCodec.BUFFER_FLAG_CODEC_CONFIG;
				}
			} else
			{
				info.flags |= MediaCodec.BUFFER_FLAG_KEY_FRAME;
			}

			mNextKeyframe = false;
		} else
		{
			if (mBitRateKbps != mNextBitRateKbps)
				setBitrate(mc, mNextBitRateKbps);

			if (mNextKeyframe)
			{
				info.flags |= MediaCodec.BUFFER_FLAG_KEY_FRAME;
			}
			mNextKeyframe = false;

			// Input arrives as I420; planar passes through, semi-planar and flexible are converted
			// into mBufI420, and other formats drop the frame as null.
			switch (mColorFormat)
			{
			case CodecCapabilities.COLOR_FormatYUV420Planar:
				info.size = buf.capacity();
				break;
			case CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
				info.size = buf.capacity();
				if (mBufI420 == null || mBufI420.capacity() < info.size)
					mBufI420 = ByteBuffer.allocateDirect(info.size);
				mBufI420.clear();

				mBufI420.limit(info.size);

				if (ZmfVideo.convertFromI420(mBufI420,
						14, buf,
						mSetWidth, mSetHeight) >= 0)
				{
					buf = mBufI420;
				} else
				{
					buf = null;
				}
				break;
			case CodecCapabilities.COLOR_FormatYUV420Flexible:
				info.size = buf.capacity();
				if (mBufI420 == null || mBufI420.capacity() < info.size)
					mBufI420 = ByteBuffer.allocateDirect(info.size);
				mBufI420.clear();

				mBufI420.limit(info.size);

				if (ZmfVideo.convertFromI420(mBufI420,
						10, buf,
						mSetWidth, mSetHeight) >= 0)
				{
					buf = mBufI420;
				} else
				{
					buf = null;
				}
				break;
			default:
				buf = null;
				break;
			}
		}

		return buf;
	}

	@Override
	protected ByteBuffer onOutputBuffer(ByteBuffer buf, BufferInfo info)
	{
		if (!isEncoder())
		{
			// Semi-planar output is converted to cropped I420; planar passes through unchanged,
			// and other formats return null.
			switch (mColorFormat)
			{
			case CodecCapabilities.COLOR_FormatYUV420Planar:
				break;
			case CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
			{
				if (mBufI420 == null || mBufI420.capacity() < info.size)
					mBufI420 = ByteBuffer.allocateDirect(info.size);
				mBufI420.clear();
				mBufI420.limit(info.size);

				int[] size = new int[]
				{ mCroppedWidth, mCroppedHeight };

				if (Zmf.convertToI420(mBufI420,
						14, buf, 
						mStride, mSliceHeight, 
						0,
						mCropLeft, mCropTop, size) >= 0)
				{
					// I420 size is 1.5 bytes per pixel, so 640x480 gives 460800.
					info.size = (3 * size[0] * size[1]) / 2;
					buf = mBufI420;
				} else
				{
					buf = null;
				}
				break;
			}
			default:
				buf = null;
				break;
			}
		} else
		{
			int nal = (buf.get(4) & 0x7E) >> 1;
			if ((info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0)
			{
				mKeyframe = true;
			} else if (nal == kNALTypeSPS || nal == kNALTypePPS || nal == kNALTypeIDR || nal == kNALTypeVPS)
			{
				mKeyframe = true;
			}

			// Parameter-set buffers under 80 bytes get the extra flag bit 0x1000.
			if (info.size < 80 && (nal == kNALTypeSPS || nal == kNALTypePPS || nal == kNALTypeVPS))
			{
				info.flags |= 0x1000;
			}
		}

		return buf;
	}

	@Override
	protected void onOutputFormatChanged(MediaFormat format)
	{
		// Keys that are absent keep their previous values.
		if (format.containsKey(MediaFormat.KEY_WIDTH))
			mWidth = format.getInteger(MediaFormat.KEY_WIDTH);
		if (format.containsKey(MediaFormat.KEY_HEIGHT))
			mHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
		if (format.containsKey(MediaFormat.KEY_COLOR_FORMAT))
			mColorFormat = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
		if (format.containsKey(MediaFormat.KEY_STRIDE))
			mStride = format.getInteger(MediaFormat.KEY_STRIDE);
		if (format.containsKey(MediaFormat.KEY_SLICE_HEIGHT))
			mSliceHeight = format.getInteger(MediaFormat.KEY_SLICE_HEIGHT);

		if (format.containsKey("crop-left")
				&& format.containsKey("crop-right")
				&& format.containsKey("crop-bottom")
				&& format.containsKey("crop-top"))
		{
			mCropLeft = format.getInteger("crop-left");
			mCropRight = format.getInteger("crop-right");
			mCropBot = format.getInteger("crop-bottom");
			mCropTop = format.getInteger("crop-top");
			// Crop bounds are inclusive, so left 0 and right 1279 give a width of 1280.
			mCroppedWidth = mCropRight + 1 - mCropLeft;
			mCroppedHeight = mCropBot + 1 - mCropTop;
		} else
		{
			mCroppedWidth = mWidth;
			mCroppedHeight = mHeight;
		}

		// Stride and slice height are never allowed below the frame size.
		mStride = Math.max(mStride, mWidth);
		mSliceHeight = Math.max(mSliceHeight, mHeight);

		Log.i(TAG, String
				.format("%dx%d,color=%d,stride=%dx%d,crop %d-%d,%d-%d",
						mWidth, mHeight, mColorFormat, mStride,
						mSliceHeight, mCropLeft, mCropRight, mCropTop,
						mCropBot));
	}
}
