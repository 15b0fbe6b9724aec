/*
 * Splits a sound-expression file into picture bytes and audio bytes and saves them under a
 * directory prefix as files named by the lower-cased id with .fae and .amr suffixes. parserEmAudio
 * loads the whole source into memory, walks a fixed little-endian layout with byteToIntd, checks
 * each variable length with checkLength before copying, then passes the payloads to writeEmFile
 * and writeAudioFile. Any exception makes it return false and delete that id's files.
 */
package cn.com.fennetec.shop.utils.em;

import android.text.TextUtils;

import cn.com.fennetec.shop.utils.Utils;

import com.welravio.rcs.util.LogF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * 声音表情数据解析器
 */
public class AudioExpressionDataParser {

	private final static String TAG ="AudioExpressionDataParser";
	static int length = 1024000;
	/**
	 * Directory prefix; the audio and cleanup paths append file names by plain string
	 * concatenation, so it must end with a separator for those files to land inside it.
	 */
	private String emShopPatch;
	public AudioExpressionDataParser(String emShopPatch){
		this.emShopPatch=emShopPatch;
		
	}
	/**
	 * type 0 means object is a path String, opened read-write; any other type means object is
	 * already a FileChannel.
	 */
	public boolean parserEmAudio(Object object, int type, String mId) {

		boolean result = true;
		
		try {
			LogF.d(TAG, "==声音表情开始解码=="+"mId=== "+mId);
			FileChannel channel =null;
			if (type == 0) {
				RandomAccessFile inFile = new RandomAccessFile((String) object,
						"rw");
				channel = inFile.getChannel();
			} else {
				channel = (FileChannel) object;
			}
			ByteBuffer byteBuffer = ByteBuffer.allocate((int) channel.size());
			channel.read(byteBuffer);

			byte content[] = byteBuffer.array();
			byteBuffer.clear();
			// 跳过8字节文件头
			int startPos = 8;

			// After the 8-byte header: bytes 8-9 hold the picture mode, 10-13 the picture length,
			// then the picture. With a picture length of 100 the picture spans 14-113, audio mode
			// 114-115, four skipped bytes 116-119, audio length 120-123, and audio data starts at
			// 124.
			byte mPicModeByte[] = new byte[2];
			System.arraycopy(content, startPos, mPicModeByte, 0,
					mPicModeByte.length);
			int mPicMode = byteToIntd(mPicModeByte);
			LogF.d(TAG, " mPicMode==表情的图片类型== "+mPicMode);
			startPos = startPos + mPicModeByte.length;

			byte mPicLengthByte[] = new byte[4];
			System.arraycopy(content, startPos, mPicLengthByte, 0,
					mPicLengthByte.length);
			int mPicLength = byteToIntd(mPicLengthByte);
			LogF.d(TAG, ""+mPicLength+"mPicLength ==声音表情图片的长度== "+mPicLength);
			startPos = startPos + mPicLengthByte.length;

			// A negative length (a 4-byte field with its top bit set) or one longer than the
			// remaining bytes becomes an IOException before any allocation.
			checkLength(mPicLength, content.length - startPos);
			byte mPicDataByte[] = new byte[mPicLength];
			System.arraycopy(content, startPos, mPicDataByte, 0,mPicDataByte.length);
			startPos = startPos + mPicDataByte.length;
			// The picture is saved before the audio section is read, so a later failure still
			// reaches the catch block that deletes it.
			writeEmFile(mPicDataByte,mId,type == 0 ? (String) object : null, mPicMode);

			byte mAudioDataModeByte[] = new byte[2];
			System.arraycopy(content, startPos, mAudioDataModeByte, 0,
					mAudioDataModeByte.length);
			int mAudioDataMode =byteToIntd(mAudioDataModeByte);
			LogF.d(TAG, " mAudioDataMode==表情的声音类型== "+mAudioDataMode);
			startPos = startPos + mAudioDataModeByte.length;

			// check
			startPos = startPos + 4;

			byte AudioDataLengthByte[] = new byte[4];
			System.arraycopy(content, startPos, AudioDataLengthByte, 0,
					AudioDataLengthByte.length);
			int AudioChunkDataLength =byteToIntd(AudioDataLengthByte);
			LogF.d(TAG, "AudioChunkDataLength ===声音数据长度== "+AudioChunkDataLength);
			startPos = startPos + AudioDataLengthByte.length;

			checkLength(AudioChunkDataLength, content.length - startPos);
			byte mAudioChunkDataByte[] = new byte[AudioChunkDataLength];
			System.arraycopy(content, startPos, mAudioChunkDataByte, 0,mAudioChunkDataByte.length);
			
			writeAudioFile(mAudioChunkDataByte,mId,type == 0 ? (String) object : null,mAudioDataMode);

			channel.close();

		} catch (Exception e) {

			result = false;

			e.printStackTrace();

			// With no prefix nothing is deleted; otherwise the .aem, .amr and .fae files for this
			// id are removed.
			if (TextUtils.isEmpty(emShopPatch)) {
				return result;
			}
			String fauth = emShopPatch + mId.toLowerCase() + ".aem";
			Utils.deleteFile(new File(fauth));

			String fVersionAuth = emShopPatch + mId.toLowerCase() + ".amr";
			Utils.deleteFile(new File(fVersionAuth));

			String fVersion = emShopPatch + mId.toLowerCase() + ".fae";
			Utils.deleteFile(new File(fVersion));
		}

		return result;
	}
	/**写图片数据
	 * @throws Exception */
	private void writeEmFile(byte[] bytesContent,String mId,String filePath,int mPicMode) 
			throws Exception {
		// Every mode takes the default branch, so the mode value does not affect the output; an
		// existing file is left untouched.
		switch (mPicMode) {
		default:
			File file = new File(emShopPatch,mId.toLowerCase()+".fae");
			if (!file.exists()) {
				if (Utils.createNewFileAndParentDir(file)) {
					FileOutputStream fout = new FileOutputStream(file);
            		try {
            			fout.write(bytesContent);
            			fout.flush();
            		}finally{
            			if(fout!=null){
            				fout.close();
            				fout=null;
            			}
            		}
				}
			}
			break;
		}
	}
	/**
	 * 写声音数据
	 */
	private void writeAudioFile(byte[] bytesContent, String mId,String filePath,int mAudioDataMode) 
			throws Exception{
		switch (mAudioDataMode) {
		default:
			String fVersionAuth = emShopPatch + mId.toLowerCase() + ".amr";
			File mFile = new File(fVersionAuth);
			if (!mFile.exists()) {
				if (Utils.createNewFileAndParentDir(mFile)) {
					FileOutputStream fout = new FileOutputStream(fVersionAuth);
            		try {
            			fout.write(bytesContent);
            			fout.flush();
            		}finally{
            			if(fout!=null){
            				fout.close();
            				fout=null;
            			}
            		}
				}
			}
			break;
		}

	}

	private static void checkLength(int length, int available) throws IOException {
		if (length < 0 || available < 0 || length > available) {
			throw new IOException("Invalid data length: " + length);
		}
	}

	/**
	 * 小端字节序转int，支持2字节和4字节
	 */
	public int byteToIntd(byte[] b) {
		// Little-endian: {0x34, 0x12} gives 0x1234 (4660). Four-byte arrays add bytes 2 and 3; any
		// other length uses only the first two. The masks stop sign extension of each byte.
		int value = (b[0] & 0xFF) | ((b[1] << 8) & 0xFF00);
		return b.length == 4 ? value | ((b[2] << 16) & 0xFF0000) | ((b[3] << 24) & 0xFF000000) : value;
	}
}
