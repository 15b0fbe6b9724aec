/*
 * Opens an MP4 with mp4parser and treats its first track as H.264 video. It passes the sequence
 * and picture parameter sets, then each length-prefixed NAL unit of each sample, to a native
 * decoder, prefixing each with a four-byte start code. Positive decoder results become FrameData
 * entries. The frame size and decoded-frame count go into videoInfo. Decoding stops once the
 * running count equals two at the end of a sample. The native library is loaded when the class
 * initializes, which the native methods require.
 */
package com.renrelor.video.utils;

import android.util.Log;

import com.coremedia.iso.IsoTypeReaderVariable;
import com.coremedia.iso.boxes.h264.AvcConfigurationBox;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoDecoder {
	/**
	 * A start code prepended to every unit passed to DecoderNal.
	 */
	final static byte[] SEPARATOR = new byte[] { 0, 0, 0, 1 };
	static {
		System.loadLibrary("H264Android");
	}

	public native int InitDecoder(int width, int height);

	public native int UninitDecoder();

	public native int DecoderNal(byte[] in, int insize, byte[] out);

	/**
	 * Turns each value into lowercase hex, pads single-digit results with a leading zero and adds
	 * a trailing comma; {10, 255} gives "0a,ff,", and negative values give eight digits.
	 */
	public String hexIntArray(int[] array) {
		String s = "";
		for (int i : array) {
			if (Integer.toHexString(i).length() < 2) {
				s = s + 0;
			}
			s = s + Integer.toHexString(i);
			s += ",";
		}
		return s;
	}

	/**
	 * decode fills the decoded flag, width, height, output buffer and DecoderNal's return value
	 * for each accepted frame.
	 */
	public static class FrameData {
		public int getFrameLength() {
			return frameLength;
		}

		public void setFrameLength(int frameLength) {
			this.frameLength = frameLength;
		}

		public byte[] getFrame() {
			return frame;
		}

		public void setFrame(byte[] frame) {
			this.frame = frame;
		}

		private byte[] frame;
		private boolean isDecoded;
		private int frameLength;

		public boolean isDecoded() {
			return isDecoded;
		}

		public void setDecoded(boolean isDecoded) {
			this.isDecoded = isDecoded;
		}

		private int[] frame_data;
		private int width;
		private int height;
		private int index;

		public int[] getFrame_data() {
			return frame_data;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}

		public int getIndex() {
			return index;
		}

		private void setFrame_data(int[] frame) {
			this.frame_data = frame;
		}

		private void setWidth(int width) {
			this.width = width;
		}

		private void setHeight(int height) {
			this.height = height;
		}

		private void setIndex(int index) {
			this.index = index;
		}

	}

	/**
	 * VideoInfo is an inner class with private constructor and setters, so only VideoDecoder
	 * creates and fills it.
	 */
	public class VideoInfo {
		private int frameWidth;
		private int frameHeight;
		private int frameCount;
		private long duration;

		private VideoInfo() {
		}

		private void setFrameSize(int w, int h) {
			frameWidth = w;
			frameHeight = h;
		}

		private void setFrameCount(int c) {
			frameCount = c;
		}

		private void setDuration(long d) {
			duration = d;
		}

		public int getFrameWidth() {
			return frameWidth;
		}

		public int getFrameHeight() {
			return frameHeight;
		}

		public int getFrameCount() {
			return frameCount;
		}

		public long getDuration() {
			return duration;
		}

	}

	/**
	 * decode replaces this each time it finds the file, so it describes only the latest call.
	 */
	private VideoInfo videoInfo;

	public List<FrameData> decode(String path) {
		InitDecoder(100, 100);
		List<FrameData> encodeData = new ArrayList<VideoDecoder.FrameData>();
		File file = new File(path);
		if (file == null || !file.exists()) {
			return encodeData;
		}
		videoInfo = new VideoInfo();
		try {
			// 解码
			Movie m = MovieCreator.build(path);
			// Track 0 supplies the frame size for InitDecoder, for videoInfo and for sizing every
			// output buffer.
			double w = m.getTracks().get(0).getTrackMetaData().getWidth();
			double h = m.getTracks().get(0).getTrackMetaData().getHeight();

			InitDecoder((int) w, (int) h);

			videoInfo.setFrameSize((int) w, (int) h);

			List<Sample> samples = m.getTracks().get(0).getSamples();
			AvcConfigurationBox avcCB;

			// The avcC box inside the first visual sample entry holds the parameter sets and the
			// size of each NAL length prefix.
			avcCB = m.getTracks().get(0)
					.getSampleDescriptionBox()
					.getBoxes(VisualSampleEntry.class).get(0)
					.getBoxes(AvcConfigurationBox.class).get(0);
			int size = avcCB.getSequenceParameterSets().get(0).length;
			int aa = SEPARATOR.length;
			Arrays.copyOf(SEPARATOR, size + SEPARATOR.length);
			java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
			// The sequence parameter set is fed first, then the picture parameter set, before any
			// picture data; their outputs go to 300-byte scratch buffers, and the return values
			// are only logged.
			baos.write(SEPARATOR);
			baos.write(avcCB.getSequenceParameterSets().get(0));
			byte[] tempbuf = baos.toByteArray();
			int tempbuflen = avcCB.getSequenceParameterSets().get(0).length
					+ SEPARATOR.length;
			byte[] outtemp = new byte[300];
			int nal1 = DecoderNal(tempbuf, tempbuflen, outtemp);
			Log.e("zy+", "nal=" + nal1);

			baos = new java.io.ByteArrayOutputStream();
			baos.write(SEPARATOR);
			baos.write(avcCB.getPictureParameterSets().get(0));
			tempbuf = baos.toByteArray();
			tempbuflen = avcCB.getPictureParameterSets().get(0).length
					+ SEPARATOR.length;
			outtemp = new byte[300];
			nal1 = DecoderNal(tempbuf, tempbuflen, outtemp);
			Log.e("zy+", "nal=" + nal1);
			// 处理帧数据：每个NAL前有长度字段，其字节数由配置盒给出
			int naluLength = avcCB.getLengthSizeMinusOne() + 1;
			int frameindex = 0;

			for (Sample sample : samples) {

				ByteBuffer byteBuffer = sample.asByteBuffer();
				byteBuffer.array();

				while (byteBuffer.remaining() > 0) {
					long naluSize = IsoTypeReaderVariable.read(byteBuffer,
							naluLength);
					// A negative length or one longer than the bytes left ends parsing of this
					// sample, so the get below cannot run past the buffer.
					if (naluSize < 0 || naluSize > byteBuffer.remaining()) {
						break;
					}
					int size1 = (int) naluSize;

					byte[] encFrameByte1 = new byte[size1];

					byteBuffer.get(encFrameByte1);

					java.io.ByteArrayOutputStream baos11 = new java.io.ByteArrayOutputStream();

					baos11.write(SEPARATOR);

					baos11.write(encFrameByte1);
					byte[] tempbuf11 = baos11.toByteArray();
					int tempbuflen11 = encFrameByte1.length + SEPARATOR.length;
					// Each NAL gets a fresh w × h × 2 buffer, for example 614400 bytes for 640 ×
					// 480. It is fresh because FrameData keeps a reference to it.
					byte[] outtemp11 = new byte[(int) w * (int) h * 2];

					int nal11 = DecoderNal(tempbuf11, tempbuflen11, outtemp11);
					Log.e("zy+", "nal=" + nal11 + "  src.length="
							+ tempbuf11.length);
					// Logs at most the first 20 input/output byte pairs.
					for (int gg = 0; gg < Math.min(20, Math.min(tempbuf11.length, outtemp11.length)); gg++) {
						Log.e("zy+", tempbuf11[gg] + ":" + outtemp11[gg]);
					}
					// Only a positive return counts as a frame, and that value is stored as the
					// frame length.
					if (nal11 > 0) {// 解码成功！
						FrameData data = new FrameData();
						data.setDecoded(true);
						data.setWidth((int) w);
						data.setHeight((int) h);
						data.setFrame(outtemp11);
						data.setFrameLength(nal11);
						encodeData.add(data);
						Log.e("zy+", "frame decode ok");
						frameindex++;
					}
				}
				// The count is checked only between samples, so if one sample takes it from 1 to 3
				// the equality fails and decoding goes on.
				if (frameindex == 2) {
					break;
				}

			}
			// 每个Sample长度可能不一样。
			videoInfo.setFrameCount(frameindex);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Reached both after success and after an IOException.
		UninitDecoder();
		return encodeData;
	}
}
