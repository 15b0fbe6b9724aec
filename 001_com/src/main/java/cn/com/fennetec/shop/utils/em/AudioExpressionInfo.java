/*
 * Mutable holder for the fields of a sound expression: picture mode, length and bytes, audio mode,
 * chunk length and bytes, and a play time span, with one getter and setter per field and no
 * validation. Nothing ties the length fields to the array sizes, so callers must keep them
 * consistent.
 */
package cn.com.fennetec.shop.utils.em;

public class AudioExpressionInfo {

	/**
	 * Arrays are stored and returned by reference, so the caller and this object share the same
	 * array.
	 */
	private byte[] mAudioChunkData;
	private int AudioChunkDataLength; 
	private int mAudioPlayTimeSpan;
	private int mAudioDataMode;
	
	private int mPicMode;
	private int mPicLength;
	private byte[] mPicData;
	
	
	public byte[] getmAudioChunkData() {
		return mAudioChunkData;
	}
	public void setmAudioChunkData(byte[] mAudioChunkData) {
		this.mAudioChunkData = mAudioChunkData;
	}
	public int getAudioChunkDataLength() {
		return AudioChunkDataLength;
	}
	public void setAudioChunkDataLength(int audioChunkDataLength) {
		AudioChunkDataLength = audioChunkDataLength;
	}
	public int getmAudioPlayTimeSpan() {
		return mAudioPlayTimeSpan;
	}
	public void setmAudioPlayTimeSpan(int mAudioPlayTimeSpan) {
		this.mAudioPlayTimeSpan = mAudioPlayTimeSpan;
	}
	public int getmAudioDataMode() {
		return mAudioDataMode;
	}
	public void setmAudioDataMode(int mAudioDataMode) {
		this.mAudioDataMode = mAudioDataMode;
	}
	public int getmPicMode() {
		return mPicMode;
	}
	public void setmPicMode(int mPicMode) {
		this.mPicMode = mPicMode;
	}
	public int getmPicLength() {
		return mPicLength;
	}
	public void setmPicLength(int mPicLength) {
		this.mPicLength = mPicLength;
	}
	public byte[] getmPicData() {
		return mPicData;
	}
	public void setmPicData(byte[] mPicData) {
		this.mPicData = mPicData;
	}
}
