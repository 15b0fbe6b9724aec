/*
 * Streams 16-bit stereo PCM at 44100 Hz from a file into an AudioTrack in streaming mode. play()
 * blocks its caller, filling an 8 KB buffer from the file and writing it to the track until the
 * playing flag is cleared, the track is released, or a read fails. stop() releases the track and
 * clears the reference under the object lock, and play() reads that reference under the same lock.
 * setTrackAudioData writes caller-supplied bytes to the same track.
 */
package com.renrelor.video.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AudioPlayer {
	private final int BUFFSIZE = 8 * 1024;
	private boolean isPlaying;
	private BufferedInputStream bis;
	private InputStream is;
	private byte[] buff;
	private AudioTrack track;
	private Context activity;
	public AudioPlayer(FileInputStream fis, Context activity)
			throws IOException {

		this.activity = activity;
		isPlaying = false;
		bis = new BufferedInputStream(fis);
		buff = new byte[BUFFSIZE];

		// The 512 passed here is the track's buffer size in bytes; in MODE_STREAM the audio
		// arrives through repeated write calls.
		track = new AudioTrack(AudioManager.STREAM_MUSIC,
				44100, AudioFormat.CHANNEL_CONFIGURATION_STEREO,
				AudioFormat.ENCODING_PCM_16BIT, 512,
				AudioTrack.MODE_STREAM);
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	public void play() {
		Log.d("player","play");
		isPlaying = true;
		int count = 0;
		synchronized (this) {
		if(track!=null){
		track.play();
		}
		}
		while (isPlaying) {
			try {
				count = 0;
				// Each pass handles one two-byte sample, so 4096 passes fill all 8192 bytes, about
				// 46 ms of audio at 44100 Hz × 2 channels × 2 bytes.
				while (count < BUFFSIZE / 2) {// 16bit采集，所以音频数据是short结构
					if (bis.available() > 0) {
						bis.read(buff, count * 2, 2);
					} else {
						// When the stream has nothing ready, zero bytes are written as silence, so
						// the track still gets a full buffer.
						buff[count * 2 + 1] = buff[count * 2] = (byte) 0x00;
					}
					count++;
				}
                // The write runs outside the lock, so stop() can end a blocked write.
                AudioTrack current;
                synchronized (this) {
                    current = track;
                }
                // A null reference means stop() has released the track, so the loop ends instead
                // of writing.
                if (current == null) {
                    break;
                }
                current.write(buff, 0, BUFFSIZE);
            } catch (IOException e) {
                break;
            }
		}

	}

	public void pause() {
		Log.d("player","pause");
		isPlaying = false;
		if(track!=null){
		track.pause();
		}
	}

	public void stop() {
		isPlaying = false;
		synchronized (this) {
		if(track!=null){
		track.stop();
		track.release();
		track = null;
		}
		}
	}

	public void setTrackAudioData(byte[] data,int size){
		Log.d("===================", "set track data, size: "+size);
		// size 需要根据data内音频数据的长度分别设置。
		if(track!=null){
			try{
		    track.write(data, 0, size);
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}

}
