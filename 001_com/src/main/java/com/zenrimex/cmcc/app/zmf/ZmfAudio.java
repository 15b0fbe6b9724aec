package com.zenrimex.cmcc.app.zmf;

import android.content.Context;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

/**
 * Static facade over a single Audio instance; every call before initialize or after terminate logs
 * an error and returns the failure value.
 */
public final class ZmfAudio {

	public static final String OUTPUT_SYSTEM = "STREAM_SYSTEM";
	public static final String OUTPUT_RING = "STREAM_RING";
	public static final String OUTPUT_MUSIC = "STREAM_MUSIC";
	public static final String OUTPUT_ALARM = "STREAM_ALARM";
	public static final String OUTPUT_NOTIFICATION = "STREAM_NOTIFICATION";
	public static final String OUTPUT_VOICE_CALL = "STREAM_VOICE_CALL";
	public static final String OUTPUT_DTMF = "STREAM_DTMF";

	public static final String INPUT_DEFAULT = "DEFAULT";
	public static final String INPUT_MIC = "MIC";
	public static final String INPUT_CAMCORDER = "CAMCORDER";
	public static final String INPUT_VOICE_UPLINK = "VOICE_UPLINK";
	public static final String INPUT_VOICE_CALL = "VOICE_CALL";
	public static final String INPUT_VOICE_RECOGNITION = "VOICE_RECOGNITION";
	public static final String INPUT_VOICE_COMMUNICATION = "VOICE_COMMUNICATION";
	public static final String INPUT_VOICE_DOWNLINK = "VOICE_DOWNLINK";

	public static final int AGC_AUTO = -1;
	public static final int AGC_OFF = 0;
	public static final int AGC_ON = 1;

	public static final int AEC_AUTO = -1;
	public static final int AEC_OFF = 0;
	public static final int AEC_ON = 1;

	public interface Callback
	{
		void outputRequestStart(String output,
								int samplesPerSec,
								int channelCount);

		void outputRequestStop(String output);

		void outputDidStart(String output,
							int samplesPerSec,
							int channelCount);

		void inputRequestStart(String input,
							   int samplesPerSec,
							   int channelCount,
							   int aec,
							   int agc);

		void inputRequestStop(String input);

		void inputDidStart(String input,
						   int samplesPerSec,
						   int channelCount);

		void audioErrorOccurred(String e);
	}

	/**
	 * Nested synchronized blocks lock this instance, so start and stop calls on different threads
	 * are serialized against each other.
	 */
	private static Audio sAudio;
	/**
	 * Plain HashSet: adding or removing callbacks while a notification loop iterates can throw
	 * ConcurrentModificationException, and adding the same callback twice keeps one entry.
	 */
	private static Set<Callback> sCallbacks = new HashSet<>();

	/**
	 * Initialize audio component. Audio component is not in the started state
	 * until <code>outputStart</code> or <code>inputStart</code> are called.
	 *
	 * @param context Android context object.
	 * @return 0 if call succeeded otherwise a non-zero value.
	 */
	public static synchronized int initialize(Context context)
	{
		if (context == null) {
			logError("android context is null");
			return -1;
		}

		// A second initialize is a no-op returning 0, so Zmf.initialize runs once per initialize
		// and terminate pair.
		if (sAudio == null) {
			int ret = Zmf.initialize(context);
			if (ret != 0) {
				return -1;
			}
			logInfo("initialize Audio");
			// The application context is kept rather than the caller's, so the caller's Activity
			// is not retained.
			sAudio = Audio.create(context.getApplicationContext());
			return sAudio != null ? 0 : -1;
		}

		return 0;
	}

	/**
	 * Terminate audio component, releases it and clears all callbacks.
	 *
	 * @return 0 if call succeeded otherwise a non-zero value.
	 */
	public static synchronized int terminate()
	{
		trace("terminate:");
		if (sAudio != null) {
			logInfo("terminate Audio");
			// Cleared before Zmf.terminate so calls racing with terminate see the uninitialized
			// state first.
			sAudio = null;
			Zmf.terminate();
		}

		// Callbacks are cleared even when audio was never initialized; callers must add them again
		// after the next initialize.
		sCallbacks.clear();
		return 0;
	}

	public static void addCallback(Callback callback)
	{
		sCallbacks.add(callback);
	}

	public static void removeCallback(Callback callback)
	{
		sCallbacks.remove(callback);
	}

	/**
	 * Get Android Media Recorder source value for given input ID.
	 *
	 * @param audioInput One of the ZmfAudio.INPUT_* strings.
	 * @return Android AudioSource value for given audio input.
	 */
	public static int inputGetAudioSource(String audioInput)
	{
		// 0 is returned when audio is not initialized, so callers cannot tell that case from a
		// source value of 0.
		int ret = 0;
		trace("inputGetAudioSource:" + audioInput);
		if (sAudio == null) {
			logError("audio not initialized");
		} else {
			ret = sAudio.inputGetAudioSource(audioInput);
		}
		return ret;
	}

	/**
	 * Get Android Audio stream type for given output ID.
	 *
	 * @param audioOutput One of the ZmfAudio.OUTPUT_* strings.
	 * @return Android AudioStreamType value for given audio output.
	 */
	public static int outputGetStreamType(String audioOutput)
	{
		int ret = 0;
		trace("outputGetStreamType:" + audioOutput);
		if (sAudio == null) {
			logError("audio not initialized");
		} else {
			ret = sAudio.outputGetStreamType(audioOutput);
		}
		return ret;
	}

	/**
	 * Get audio output count.
	 *
	 * @return Audio output count.
	 */
	public static int outputGetCount()
	{
		int ret = 0;
		trace("outputGetCount:");
		if (sAudio == null) {
			logError("audio not initialized");
		} else {
			ret = sAudio.outputGetCount();
		}
		return ret;
	}

	/**
	 * Get audio output name for given location.
	 *
	 * @param location Output location from 0 to audio output count.
	 * @param name     String array to get audio output name.
	 * @return 0 if call succeeded otherwise a non-zero value.
	 */
	public static int outputGetName(int location, String[] name)
	{
		// Lookups that report success or failure start at -1, while the count getters start at 0,
		// so an uninitialized state reads as failure or as zero devices.
		int ret = -1;
		trace("outputGetName:" + location + "," + name);
		if (sAudio == null) {
			logError("audio not initialized");
		} else {
			ret = sAudio.outputGetName(location, name);
		}
		return ret;
	}

	/**
	 * Start audio output.
	 *
	 * @param audioOutput   One of the ZmfAudio.OUTPUT_* strings.
	 * @param samplesPerSec Sample rate.
	 * @param channelCount  Number of channels.
	 * @return 0 if call succeeded otherwise a non-zero value.
	 */
	public static int outputStart(String audioOutput,
								  int samplesPerSec,
								  int channelCount)
	{
		int ret = -1;
		trace("outputStart:" + audioOutput + "," + samplesPerSec + ","
				+ channelCount);
		Audio audio = sAudio;
		if (audio == null) {
			logError("audio not initialized");
		} else if (audioOutput == null) {
			logError("no audio output id");
		} else {
			// Lock is taken on the instance read just above; a terminate that nulls the field
			// meanwhile does not stop this call.
			synchronized (audio) {
				ret = audio.outputStart(audioOutput, samplesPerSec,
						channelCount);
			}
		}
		return ret;
	}

	/**
	 * Stop audio output.
	 *
	 * @param audioOutput One of the ZmfAudio.OUTPUT_* strings.
	 * @return 0 if call succeeded otherwise a non-zero value.
	 */
	public static int outputStop(String audioOutput)
	{
		int ret = -1;
		trace("outputStop:" + audioOutput);
		if (sAudio == null) {
			logError("audio not initialized");
		} else if (audioOutput == null) {
			logError("no audio output id");
		} else {
			synchronized (sAudio) {
				ret = sAudio.outputStop(audioOutput);
			}
		}
		return ret;
	}

	/**
	 * Stop all audio outputs.
	 *
	 * @return 0 if call succeeded otherwise a non-zero value.
	 */
	public static int outputStopAll()
	{
		int ret = -1;
		trace("outputStopAll:");
		if (sAudio == null) {
			logError("audio not initialized");
		} else {
			synchronized (sAudio) {
				ret = sAudio.outputStopAll();
			}
		}
		return ret;
	}

	/**
	 * Get audio input count.
	 *
	 * @return Audio input count.
	 */
	public static int inputGetCount()
	{
		int ret = 0;
		trace("inputGetCount:");
		if (sAudio == null) {
			logError("audio not initialized");
		} else {
			ret = sAudio.inputGetCount();
		}
		return ret;
	}

	/**
	 * The older engine's form: the output by its location (0 to the output count), as the older
	 * engine's Mtc_MdmGetAndroidAudioOutputDevice names it.
	 */
	public static int outputStart(int location, int samplesPerSec, int channelCount)
	{
		String[] name = new String[2];
		return outputGetName(location, name) != 0 ? -1 : outputStart(name[0], samplesPerSec, channelCount);
	}

	/**
	 * The older engine's form: the input by its location (0 to the input count).
	 */
	public static int inputStart(int location, int samplesPerSec, int channelCount, int aec, int agc)
	{
		String[] name = new String[2];
		return inputGetName(location, name) != 0 ? -1 : inputStart(name[0], samplesPerSec, channelCount, aec, agc);
	}

	/**
	 * Get audio input name for given location.
	 *
	 * @param location Input location from 0 to audio input count.
	 * @param name     String array to get audio input name.
	 * @return 0 if call succeeded otherwise a non-zero value.
	 */
	public static int inputGetName(int location, String[] name)
	{
		int ret = -1;
		trace("inputGetName:" + location + "," + name);
		if (sAudio == null) {
			logError("audio not initialized");
		} else {
			ret = sAudio.inputGetName(location, name);
		}
		return ret;
	}

	/**
	 * Start audio input.
	 *
	 * @param audioInput    One of the ZmfAudio.INPUT_* strings.
	 * @param samplesPerSec Sample rate.
	 * @param channelCount  Number of channels.
	 * @param aec           One of the ZmfAudio.AEC_* values.
	 * @param agc           One of the ZmfAudio.AGC_* values.
	 * @return 0 if call succeeded otherwise a non-zero value.
	 */
	public static int inputStart(String audioInput,
								 int samplesPerSec,
								 int channelCount,
								 int aec,
								 int agc)
	{
		int ret = -1;
		trace("inputStart:" + audioInput + "," + samplesPerSec + ","
				+ channelCount + "," + aec + "," + agc);
		Audio audio = sAudio;
		if (audio == null) {
			logError("audio not initialized");
		} else if (audioInput == null) {
			logError("no audio input id");
		} else {
			synchronized (audio) {
				ret = audio.inputStart(audioInput, samplesPerSec,
						channelCount, aec, agc);
			}
		}
		return ret;
	}

	/**
	 * Stop audio input.
	 *
	 * @param audioInput One of the ZmfAudio.INPUT_* strings.
	 * @return 0 if call succeeded otherwise a non-zero value.
	 */
	public static int inputStop(String audioInput)
	{
		int ret = -1;
		trace("inputStop:" + audioInput);
		if (sAudio == null) {
			logError("audio not initialized");
		} else if (audioInput == null) {
			logError("no audio input id");
		} else {
			synchronized (sAudio) {
				ret = sAudio.inputStop(audioInput);
			}
		}
		return ret;
	}

	/**
	 * Stop all audio inputs.
	 *
	 * @return 0 if call succeeded otherwise a non-zero value.
	 */
	public static int inputStopAll()
	{
		int ret = -1;
		trace("inputStopAll:");
		if (sAudio == null) {
			logError("audio not initialized");
		} else {
			synchronized (sAudio) {
				ret = sAudio.inputStopAll();
			}
		}
		return ret;
	}

	/**
	 * Pass audio output data to ZMF.
	 *
	 * @param audioOutput   One of the ZmfAudio.OUTPUT_* strings.
	 * @param samplesPerSec Sample rate.
	 * @param channelCount  Number of channels.
	 * @param audioData     Audio data.
	 */
	public static void onOutput(String audioOutput,
								int samplesPerSec,
								int channelCount,
								ByteBuffer audioData)
	{
		// Data is forwarded to Zmf without holding the sAudio lock, so frames may arrive during a
		// start or stop.
		if (sAudio == null) {
			logError("audio not initialized");
		} else {
			Zmf.onAudioOutput(audioOutput, samplesPerSec, channelCount,
					audioData);
		}
	}

	/**
	 * Pass captured audio input data to ZMF.
	 *
	 * @param audioInput    One of the ZmfAudio.INPUT_* strings.
	 * @param samplesPerSec Sample rate.
	 * @param channelCount  Number of channels.
	 * @param audioData     Audio data.
	 * @param velocity      Speaking velocity value.
	 * @param prob          Speaking probability.
	 * @param dbap          dbap value.
	 */
	public static void onInput(String audioInput,
							   int samplesPerSec,
							   int channelCount,
							   ByteBuffer audioData,
							   int velocity,
							   int prob,
							   int dbap)
	{
		if (sAudio == null) {
			logError("audio not initialized");
		} else {
			Zmf.onAudioInput(audioInput, samplesPerSec, channelCount,
					audioData, velocity, prob, dbap);
		}
	}

	/**
	 * Notify ZMF that the audio input has stopped.
	 *
	 * @param audioInput One of the ZmfAudio.INPUT_* strings.
	 */
	public static void onInputDidStop(String audioInput)
	{
		trace("onInputDidStop:" + audioInput);
		if (sAudio == null) {
			logError("audio not initialized");
		} else {
			Zmf.onAudioInputDidStop(audioInput);
		}
	}

	/**
	 * Notify ZMF that the audio output has stopped.
	 *
	 * @param audioOutput One of the ZmfAudio.OUTPUT_* strings.
	 */
	public static void onOutputDidStop(String audioOutput)
	{
		trace("onOutputDidStop:" + audioOutput);
		if (sAudio == null) {
			logError("audio not initialized");
		} else {
			Zmf.onAudioOutputDidStop(audioOutput);
		}
	}

	static void outputRequestStart(String audioOutput,
								   int samplesPerSec,
								   int channelCount)
	{
		// Only logs; the callbacks below still run when audio is not initialized.
		if (sAudio == null) {
			logError("audio not initialized");
		}
		for (Callback cb : sCallbacks) {
			cb.outputRequestStart(audioOutput, samplesPerSec, channelCount);
		}
	}

	static void outputRequestStop(String audioOutput)
	{
		if (sAudio == null) {
			logError("audio not initialized");
		}
		for (Callback cb : sCallbacks) {
			cb.outputRequestStop(audioOutput);
		}
	}

	static void outputDidStart(String audioOutput,
							   int samplesPerSec,
							   int channelCount)
	{
		if (sAudio == null) {
			logError("audio not initialized");
		}
		for (Callback cb : sCallbacks) {
			cb.outputDidStart(audioOutput, samplesPerSec, channelCount);
		}
	}


	static void inputRequestStart(String audioInput,
								  int samplesPerSec,
								  int channelCount,
								  int aec,
								  int agc)
	{
		if (sAudio == null) {
			logError("audio not initialized");
		}
		for (Callback cb : sCallbacks) {
			cb.inputRequestStart(audioInput, samplesPerSec, channelCount, aec,
					agc);
		}
	}

	static void inputRequestStop(String audioInput)
	{
		if (sAudio == null) {
			logError("audio not initialized");
		}
		for (Callback cb : sCallbacks) {
			cb.inputRequestStop(audioInput);
		}
	}

	static void inputDidStart(String audioInput,
							  int samplesPerSec,
							  int channelCount)
	{
		if (sAudio == null) {
			logError("audio not initialized");
		}
		for (Callback cb : sCallbacks) {
			cb.inputDidStart(audioInput, samplesPerSec, channelCount);
		}
	}

	static void audioErrorOccurred(String errMsg)
	{
		if (sAudio == null) {
			logError("audio not initialized");
		}
		for (Callback cb : sCallbacks) {
			cb.audioErrorOccurred(errMsg);
		}
	}

	/**
	 * Tracing
	 */
	private static void trace(String data)
	{
		// Prefix marks the origin of trace lines in the shared Zmf log.
		logInfo("ZmfAudio." + data);
	}

	public static void logError(String errMsg)
	{
		// Zmf log levels: 3 error, 2 warn, 1 info, 0 debug.
		Zmf.zmfLog(3, errMsg);
	}

	public static void logWarn(String warnMsg)
	{
		Zmf.zmfLog(2, warnMsg);
	}

	public static void logInfo(String info)
	{
		Zmf.zmfLog(1, info);
	}

	public static void logDebug(String debug)
	{
		Zmf.zmfLog(0, debug);
	}

}
