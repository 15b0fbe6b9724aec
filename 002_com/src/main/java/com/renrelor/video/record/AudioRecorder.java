/*
 * Records 44.1 kHz mono 16-bit PCM from the microphone on a background thread and passes each
 * chunk to MediaRecorder.pushAudio, skipping the first chunk. The recording thread and its callers
 * share a state field guarded by mMutex. pause, resume and stop change that state and wake the
 * loop with notify, and pause and stop then wait until the loop confirms it. The outer class
 * offers only start and stop.
 */
package com.renrelor.video.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.util.Log;

public class AudioRecorder{
	
	private static final int SAMPLE_RATE = 44100; // 采样率44.1kHZ
	private static final int SAMPLE_FORMAT_S16 = 1; // 采样格式
	private static final int CHANNEL_COUNT = 1;// 单声道
	private static final int CHANNEL_LAYOUT_MONO = 0;

	private static final int BIT_RATE = 64000;
	private static final int MILLI_SECONDS = 1000;


	private static final String TAG = "AudioRecorder";
	
	MediaRecorder mMediaTarget;
	private RecodeThread mRecordThread;
	
	public  AudioRecorder(MediaRecorder recorder)
	{
		mMediaTarget = recorder;
	}
	
	/**
	 * Each call makes a new RecodeThread and replaces the reference to the old one.
	 */
	public void start()
	{
		mRecordThread = new RecodeThread();
		new Thread(mRecordThread).start();
	}
	
	/**
	 * start must be called first, or mRecordThread is null here.
	 */
	public void  stop()
	{
		mRecordThread.stop();
	}
	

	class RecodeThread implements Runnable
	{
		AudioRecord mRecordInstance;
		private static final int  STATE_RECORDING = 0;//record
		private static final int STATE_PAUSE      = 1;//pause record
		private static final int STATE_STOP       = 2;//stop record

		private int  noiseCount = 0;
		private volatile int mRecodeState =STATE_RECORDING;
		
		private final Object mMutex = new Object();

		
		public RecodeThread( ){
		}
	
		byte[] mTempByteBuffer = null;
		/**
		 * Returns the buffer size in bytes, or -1 if the recorder did not initialise or does not
		 * report 16-bit mono.
		 */
		public int  init()
		{
			int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
		            AudioFormat.ENCODING_PCM_16BIT);   //bufferSize  bytes capacity
			Log.i(TAG, "min bufferSize " +bufferSize);
			
			// Also catches the negative error codes getMinBufferSize can return, which then become
			// 1024.
			if(bufferSize < 1024)
				bufferSize = 1024;
			
			mRecordInstance = new AudioRecord(android.media.MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
	     
			mTempByteBuffer = new byte[bufferSize];
			
	        // On a -1 result run() releases the recorder and ends without recording.
	        if(mRecordInstance.getState() == AudioRecord.STATE_UNINITIALIZED)
	        {
	        	Log.e(TAG, "AudioRecord.STATE_UNINITIALIZED");
	        	return -1;
	        }
	        else
	        {
		        if(mRecordInstance.getAudioFormat() == AudioFormat.ENCODING_PCM_16BIT)
		        {
		        	Log.i(TAG, "Audio data format: PCM 16 bit per sample ");
				     if(mRecordInstance.getChannelConfiguration() == AudioFormat.CHANNEL_IN_MONO)
				    {
				    	Log.i(TAG, "CHANNEL_IN_MONO ");
				    	Log.i(TAG,"sample rate "+mRecordInstance.getSampleRate()+ " bufferSize "+bufferSize);
				    	return bufferSize;
				    }
				    else
				    {
				    	Log.e(TAG, "unsupported Channel Configuration "+mRecordInstance.getChannelConfiguration());
				    	return -1;
				    }
		        }
		        else
		        {
		        	Log.e(TAG, "unsupported Audio Format "+mRecordInstance.getAudioFormat());
		        	return -1;
		        }	        	
	        }
			
		}
		
		/**
		 * Shifts each sample right by 2, dividing it by 4 and rounding down: 1000 becomes 250 and
		 * -3 becomes -1.
		 */
		void calc1(short[] a, int offset, int length)
		{
			for(int i = 0;i < length; i++)
			{
				a[offset+i] >>=2;
			}
		}

		@Override
		public void run() {

			int bufferSize = init();

			if(bufferSize < 0)
			{
				// Sets STOP so that a later stop() returns at once instead of waiting on a loop
				// that never runs.
				synchronized(mMutex) {
					mRecodeState = STATE_STOP;
					mMutex.notify();
				}
				mRecordInstance.release();
				mRecordInstance = null;
				return;
			}

			mRecordInstance.startRecording();

			for(;;)
			{
				int  recordState = 0;
				synchronized(mMutex) {
					recordState = mRecodeState;
					if(recordState == STATE_STOP)
					{
						Log.i(TAG, "RecodeThread state stop");
						// Wakes the stop() caller waiting on mMutex; the recorder is stopped and
						// released after the loop.
						mMutex.notify();
						Log.i(TAG, "RecodeThread state stop notify");
						//break out the for loop
						break;
					}
					else if(recordState == STATE_PAUSE)
					{
						Log.i(TAG, "RecodeThread state pause");
						// Confirms the pause to the waiting caller, then sleeps until resume or
						// stop notifies; continue reads the state again.
						mMutex.notify();
						Log.i(TAG, "RecodeThread state pause notify");

						try{
							//wait...
							mMutex.wait();
						} catch (InterruptedException e) {
							throw new IllegalStateException(e.getMessage());
						}
						
						continue;
					}
				}
				

				// Reads up to bufferSize bytes; a stop or pause takes effect only after this read
				// returns.
				int readSize = mRecordInstance.read(mTempByteBuffer, 0, bufferSize);
				
				// A failed read skips the chunk with no sleep.
				if (readSize == AudioRecord.ERROR_INVALID_OPERATION || readSize == AudioRecord.ERROR_BAD_VALUE) {
					continue;
				}
				
				Log.i(TAG, "recordState:"+recordState);
				if(recordState == STATE_RECORDING)
				{
					noiseCount++;
					// the first chunk is noise and is skipped
					if(noiseCount > 1)
					{
						Log.i(TAG,"put data into encoder collector....");
						// Two bytes per sample, so 3528 bytes are pushed as 1764 samples.
						mMediaTarget.pushAudio(mTempByteBuffer, readSize/2);
						continue;
					}
				}

				// Reached only for the skipped first chunk.
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			mRecordInstance.stop();
			mRecordInstance.release();
			mRecordInstance  = null;

		}
		
		/**
		 * Does nothing unless recording; otherwise it blocks until the loop confirms at its next
		 * state check.
		 */
		public void  pause()
		{
			synchronized(mMutex){
				if(mRecodeState != STATE_RECORDING) {
					return;
				}

				mRecodeState = STATE_PAUSE;
				mMutex.notify();

				try {
					mMutex.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			Log.i(TAG, "audio record pause");
		}
		
		public void  resume()
		{
			synchronized(mMutex){
				if(mRecodeState != STATE_PAUSE) {
					return;
				}

				mRecodeState = STATE_RECORDING;
				// Wakes the loop, which is waiting in its pause branch.
				mMutex.notify();
			}

			Log.i(TAG, "audio record resume");

		}
		
		public void  stop()
		{
			synchronized(mMutex)
			{
				// Works while paused too: notify wakes the waiting loop, which then sees STOP,
				// confirms it and ends.
				if(mRecodeState != STATE_STOP) {
					mRecodeState = STATE_STOP;
					mMutex.notify();

					try {
						mMutex.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}

	}
	
	
}
