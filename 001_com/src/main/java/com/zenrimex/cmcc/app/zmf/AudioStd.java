/*
 * Captures and plays 16-bit PCM through the Java AudioRecord and AudioTrack APIs, with one input
 * and one output at a time. Each start method validates the device name and builds the platform
 * object. It then hands that object to a dedicated thread, which moves 10 ms frames between the
 * device and the ZmfAudio callbacks. The stop methods only clear the running flag, wait briefly
 * and drop references, and each worker thread stops and releases its own platform object when its
 * loop ends. A record's session id is reused by an output started after it, so both share one
 * audio session.
 */
package com.zenrimex.cmcc.app.zmf;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.os.Build;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class AudioStd extends Audio {
    /**
     * Session of the current AudioRecord on SDK 16 and later. outputStart reads it and inputStop
     * resets it to 0.
     */
    private int     _sessionId;
    private AcousticEchoCanceler _AEC;
    private AutomaticGainControl _AGC;

    private AudioManager _audioMgr;
    private AudioRecord _record;
    private AudioTrack _track;

    /**
     * Volatile because the worker threads poll these flags and thread fields while the control
     * thread changes them.
     */
    private volatile boolean _recording;
    private volatile Thread _micThread;
    /**
     * Direct buffer holding exactly one 10 ms frame, which the worker fills and passes to
     * ZmfAudio.onInput.
     */
    private ByteBuffer _micBuffer;
    private int _micRateHz;
    private int _micChannel;
    private String _micId;
    
    private volatile boolean _playing;
    private volatile Thread _spkThread;
    private ByteBuffer _spkBuffer;
    /**
     * Heap copy of _spkBuffer, used with the byte[] write overload when the buffer exposes no
     * array. It is kept across starts and only ever grown.
     */
    private byte[] _spkTmpBuf;
    private int _spkRateHz;
    private int _spkChannel;
    private String _spkId;
    
    AudioStd(Context context)
    {
        ZmfAudio.logInfo("Use Java Audio");
        _audioMgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    }

    @SuppressLint("NewApi")
    @Override
    int inputStart(String inputId, int rateHz, int channel, int aec, int agc) {
        int audioSource = inputGetAudioSource(inputId);
        if (audioSource < 0) {
            ZmfAudio.logError("invalid inputId");
            return -1;
        }

        // Only one input may run at a time. _record stays set until inputStop clears it.
        if (_recording || _record != null) {
            ZmfAudio.logError("audio input already start!");
            return -1;
        }
         
        // Input defaults to 44100 Hz and mono. Any channel count above 2 is clamped to stereo.
        if (rateHz <= 0) {
            rateHz = 44100;
        }
        
        if (channel <= 0) {
            channel = 1;
        } else if (channel > 2) {
            channel = 2;
        }
        
        int channelsConfig = (channel == 2) ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        
        int bufferSize = AudioRecord.getMinBufferSize(rateHz, channelsConfig, AudioFormat.ENCODING_PCM_16BIT);
        if (Build.VERSION.SDK_INT < 16) {
            bufferSize *= 2;
        }
        
        //MG101 机型至少使用 80ms 的录音缓冲
        if (Build.MODEL.startsWith("MG101")) {
            // Raises the buffer to 80 ms of mono 16-bit samples. At 44100 Hz that is 44100 * 80 *
            // 2 / 1000 = 7056 bytes.
            bufferSize = Math.max(bufferSize, rateHz * 80 * 2 / 1000);
        }
        
        ZmfAudio.logInfo(Build.MODEL + " Audio Record Buffer: " + bufferSize + ", freq: " + rateHz + ", channel:" + channel);
        
        // Bad argument combinations throw here rather than returning null. Both cases leave no
        // record and return -1.
        try {
            _record = new AudioRecord(audioSource, 
                    rateHz, 
                    channelsConfig,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize);
        } catch (IllegalArgumentException e) {
            ZmfAudio.logError("Failed to create AudioRecord: " + e.getMessage());
            return -1;
        }
        
        if (_record == null) {
            ZmfAudio.logError("Failed to create AudioRecord");
            return -1;
        }
        
        // Effects attach to the record's session, so they exist only on SDK 16 and later. A
        // negative agc or aec leaves that effect untouched, 0 disables it and any positive value
        // enables it. A failure is logged and recording continues without the effect.
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                _sessionId = _record.getAudioSessionId();
                if (agc >= 0 && AutomaticGainControl.isAvailable()) {
                    _AGC = AutomaticGainControl.create(_sessionId);
                    if (_AGC != null) {
                        ZmfAudio.logInfo("OS AGC default " + _AGC.getEnabled());
                        if (agc != 0) {
                            _AGC.setEnabled(true);
                        } else {
                            _AGC.setEnabled(false);
                        }
                    }
                }
                
                if (aec >= 0) {
                    if (AcousticEchoCanceler.isAvailable()) {
                        _AEC = AcousticEchoCanceler.create(_sessionId);
                        if (_AEC != null) {
                            ZmfAudio.logInfo("OS AEC default " + _AEC.getEnabled());
                            if (aec != 0) {
                                _AEC.setEnabled(true);
                                ZmfAudio.logInfo("OS AEC: " + _AEC.getEnabled());
                            } else {
                                _AEC.setEnabled(false);
                            }
                        } else {
                            ZmfAudio.logInfo("OS AEC failed to create: " + _sessionId);
                        }
                    } else {
                        ZmfAudio.logInfo("OS AEC not available: " + _sessionId);
                    }
                }
            } catch (Exception e) {
                ZmfAudio.logError("Set AGC or AEC failed: " + e.getMessage());
            }
        }
        
        // Construction can succeed yet leave the record uninitialised. The effects just created
        // are released, and -2 tells this case apart from argument errors.
        if (_record.getState() != AudioRecord.STATE_INITIALIZED) {
            _record = null;
            if (_AEC != null) {
                _AEC.release();
                _AEC = null;
            }
            if (_AGC != null) {
                _AGC.release();
                _AGC = null;
            }
            ZmfAudio.logError("AudioRecord state !=  STATE_INITIALIZED"); 
            return -2;
        }
        
        // The record's own sample rate, not the requested one, sizes the frame and is reported to
        // the callbacks.
        _micRateHz = _record.getSampleRate();
        _micChannel = channel;
        _micId = inputId;
        
        _record.startRecording();
        
        // One frame is rate/100 samples × 2 bytes × channels. At 44100 Hz mono that is 441 × 2 =
        // 882 bytes.
        _micBuffer = ByteBuffer.allocateDirect(_micRateHz / 100 * 2 * _micChannel)
                            .order(ByteOrder.nativeOrder());
        _recording = true;
        
        _micThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Keeps a local reference because inputStop nulls _record while this thread may
                // still be reading, and this thread releases the record later.
                AudioRecord record = _record;
                try {
                    // The wait is at most 10 × 200 ms = 2 s. Running out of tries is not an error,
                    // and reading starts anyway.
                    int waitCount = 0;
                    //等待进入录音状态，最多 10 次
                    while (_recording && _micThread == Thread.currentThread() && waitCount < 10 && record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                        waitCount += 1;
                        Thread.sleep(200);
                    }
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                } catch (Exception e) {
                    ZmfAudio.logError("Set record thread priority failed: " + e.getMessage());
                }
                
                long lastTickTime = SystemClock.elapsedRealtime();
                int audioInvalidCount = 0;
                int audioTryCount = 0;
                int audioMuteCount = 0;
                
                // Each pass fills one whole frame, delivers it, then runs the timing and mute
                // checks. Comparing _micThread with the current thread makes an old worker exit
                // once a newer start has replaced the field.
                while (_recording && _micThread == Thread.currentThread()) 
                {
                    int audioRet = 0;
                    int getPos = 0;

                    // A zero-byte read is retried. A negative return ends the fill and, below, the
                    // whole capture loop.
                    while (_recording && _micThread == Thread.currentThread() && getPos < _micBuffer.capacity() && audioRet >= 0) {
                        audioRet = record.read(_micBuffer.position(getPos), _micBuffer.capacity() - getPos);
                        if (audioRet > 0) {
                            getPos += audioRet;
                        }
                    }
                    
                    // The error is reported only while _recording is still true, so a read error
                    // seen after a stop is not raised.
                    if (audioRet < 0) {
                        if (_recording) {
                            Zmf.audioErrorOccurred("input " + _micId + ":read " + audioRet);
                        }
                        break;
                    }
                    
                    //每 100 帧检查一次采集时长
                    if (audioTryCount >= 0) {
                        audioTryCount += 1;
                        if (audioTryCount >= 100) {
                            audioTryCount = 0;
                            
                            //判断时长是否有效
                            long nowTickTime = SystemClock.elapsedRealtime();
                            // 100 frames of 10 ms should take about 1000 ms, and anything outside
                            // 400..1600 ms counts as invalid. The -2 set below switches the check
                            // off, so this error is raised at most once per capture.
                            long t = nowTickTime - lastTickTime;
                            if (t < 400 || t > 1600) {
                                audioInvalidCount += 1;
                                //连续无效 10 次以上
                                if (audioInvalidCount >= 10) {
                                    audioTryCount = -2;
                                    if (_recording) {
                                        Zmf.audioErrorOccurred("input " + _micId + ":invalid ms " + t);
                                    }
                                }
                            } else {
                                audioInvalidCount = 0;
                            }
                            lastTickTime = nowTickTime;
                        }
                    }
                    
                    //10ms 一回调
                    if (_recording && _micThread == Thread.currentThread()) {
                        // Called on this worker thread once per filled frame, before the mute
                        // check, so silent frames are delivered too.
                        ZmfAudio.onInput(_micId,
                                _micRateHz, 
                                _micChannel, 
                                _micBuffer, 
                                0, 
                                0,
                                0);
                    }
                    
                    //静音检测
                    if (audioMuteCount >= 0 && getPos >= 4) {
                        // Scans the frame backwards in 4-byte steps, two 16-bit samples at a time,
                        // starting from the last whole int. For 882 bytes, i starts at (220 - 1) *
                        // 4 = 876, and any non-zero word stops the scan with i >= 0.
                        int i = (getPos / 4 - 1) * 4;
                        while (i >= 0 && _recording && _micBuffer.getInt(i) == 0) {
                            i -= 4;
                        }
                        // A single non-silent frame sets audioMuteCount to -1, which turns the
                        // mute check off for the rest of this capture.
                        if (i >= 0 || !_recording) {
                            audioMuteCount = -1;
                        } else {
                            // Each silent frame adds rate/100, so rate*15 is reached after 1500
                            // frames, about 15 s. At 16000 Hz that is 160 per frame against a
                            // limit of 240000.
                            audioMuteCount += _micRateHz / 100;
                            if (audioMuteCount >= _micRateHz * 15) {
                                audioMuteCount = -2;
                                if (_recording) {
                                    Zmf.audioErrorOccurred("input " + _micId + ":mute audio ");
                                }
                            }
                        }
                    }
                }
                
                // The worker owns the record's teardown: it stops the record if it is still
                // recording and always releases it, possibly after inputStop has returned.
                if (record != null) {
                    if (record.getState() != AudioRecord.STATE_UNINITIALIZED
                            && record.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                        try {
                            record.stop();
                        } catch (IllegalStateException e) {
                            ZmfAudio.logError("AudioRecord stop failed: " + e.getMessage());
                        }
                    }
                    
                    record.release();
                }
            }
        });
        
        _micThread.start();
        
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    int inputStop(String inputId) {
        // Only the id that started the input can stop it. Any other id, or no running input,
        // returns -1 with no side effects.
        if (!_recording || _micId == null || !_micId.equals(inputId)) {
            return -1;
        }

        _recording = false;
        _sessionId = 0;
        
        try {
            // Waits at most 100 ms. A thread still blocked in read finishes later and then
            // releases the record itself.
            _micThread.join(100);
        } catch (InterruptedException e) {
            ZmfAudio.logError("AudioRecord Thread join failed: " + e.getMessage());
        }
        
        // The effects are released here on the control thread, while the worker releases the
        // record.
        _micThread = null;
        _record = null;
        if (_AEC != null) {
            _AEC.release();
            _AEC = null;
        }
        
        if (_AGC != null) {
            _AGC.release();
            _AGC = null;
        }

        // onInputDidStop is raised even if the join timed out.
        ZmfAudio.onInputDidStop(inputId);
        return 0;
    }
    

    @Override
    int inputStopAll() {
        // Returns 0 when nothing is recording, otherwise the result of inputStop.
        return ((_recording && _micId != null) ? inputStop(_micId) : 0);
    }

    @TargetApi(17)
    @Override
    int outputStart(String outputId, int rateHz, int channel) {
        int streamType = outputGetStreamType(outputId);
        if (streamType < 0) {
            ZmfAudio.logError("invalid outputId");
            return -1;
        }
        
        // Only one output may run at a time. _track stays set until outputStop clears it.
        if (_playing || _track != null) {
            ZmfAudio.logError("audio output already start!");
            return -1;
        }
        
        // Output defaults to 16000 Hz, unlike the 44100 Hz input default.
        if (rateHz <= 0) {
            rateHz = 16000;
        }
        
        if (channel <= 0) {
            channel = 1;
        } else if (channel > 2) {
            channel = 2;
        }
        
        int channelsConfig = (channel == 2) ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        
        int bufferSize = AudioTrack.getMinBufferSize(rateHz, channelsConfig, AudioFormat.ENCODING_PCM_16BIT); 
        if (Build.VERSION.SDK_INT < 16) {
            bufferSize *= 2;
        }

        ZmfAudio.logInfo(Build.MODEL + " AudioTrack Buffer: " + bufferSize + ", freq: " + rateHz + ", channel:" + channel);
        
        try {
            // On SDK 16 and later the track joins _sessionId, which holds the running input's
            // session if an input was started first. A value of 0 lets the framework generate a
            // new session.
            if (Build.VERSION.SDK_INT >= 16) {
                _track = new AudioTrack(streamType, 
                        rateHz, 
                        channelsConfig,
                        AudioFormat.ENCODING_PCM_16BIT,
                        bufferSize,
                        AudioTrack.MODE_STREAM,
                        _sessionId);
                ZmfAudio.logInfo("create audio track " + _sessionId);
            } else {
                _track = new AudioTrack(streamType, 
                        rateHz, 
                        channelsConfig,
                        AudioFormat.ENCODING_PCM_16BIT,
                        bufferSize,
                        AudioTrack.MODE_STREAM);
            }
        } catch (IllegalArgumentException e) {
            ZmfAudio.logError("Failed to create AudioTrack: " + e.getMessage());
            return -1;
        }
        
        if (_track == null) {
            ZmfAudio.logError("Failed to create AudioTrack");
            return -1;
        }
        
        if (_track.getState() != AudioTrack.STATE_INITIALIZED) {
            _track = null;
            ZmfAudio.logError("AudioTrack state !=  STATE_INITIALIZED"); 
            return -2;
        }
        
        _spkRateHz = _track.getSampleRate();
        _spkChannel = channel;
        _spkId = outputId;
        
        _track.play();
        
        // Uses the same 10 ms frame sizing as the input. At 16000 Hz mono that is 160 × 2 = 320
        // bytes.
        _spkBuffer = ByteBuffer.allocateDirect(_spkRateHz / 100 * 2 * _spkChannel)
                               .order(ByteOrder.nativeOrder());

        // Whether a direct buffer exposes an array depends on the runtime, so the write loop
        // supports both cases.
        if (!_spkBuffer.hasArray()) {
            if (_spkTmpBuf == null || _spkTmpBuf.length < _spkBuffer.capacity()) {
                _spkTmpBuf = new byte[_spkBuffer.capacity()];
            }
        }

        _playing = true;
        
        _spkThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Local reference because outputStop nulls _track while this thread still writes
                // to the track and later releases it.
                AudioTrack track = _track;
                
                try {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                } catch (Exception e) {
                    ZmfAudio.logError("Set play thread priority failed: " + e.getMessage());
                }

                boolean enableWrite = true;
                
                // Each pass asks ZmfAudio.onOutput to fill the frame, then writes it until the
                // track has accepted every byte. A worker whose thread field has been replaced
                // exits.
                while (_playing && enableWrite && _spkThread == Thread.currentThread()) 
                {
                    ZmfAudio.onOutput(_spkId,
                            _spkRateHz, 
                            _spkChannel, 
                            _spkBuffer);
                    
                    int audioRet = 0;
                    int putPos = 0;
                    
                    while (enableWrite && _playing && _spkThread == Thread.currentThread() && putPos < _spkBuffer.capacity()) 
                    {
                        try {
                            if (_spkBuffer.hasArray()) {
                                audioRet = track.write(_spkBuffer.array(), _spkBuffer.arrayOffset() + putPos, _spkBuffer.capacity() - putPos);
                            } else {
                                // The whole frame is copied again on every partial write, and
                                // writing resumes at putPos in the copy.
                                _spkBuffer.rewind();
                                _spkBuffer.get(_spkTmpBuf, 0, _spkBuffer.capacity());
                                audioRet = track.write(_spkTmpBuf, putPos, _spkBuffer.capacity() - putPos);
                            }
                            
                            // The two listed errors end playback. Every other return value is
                            // added to putPos, so a return of 0 simply retries.
                            switch (audioRet) {
                            case AudioTrack.ERROR_INVALID_OPERATION:
                                ZmfAudio.logError("Invalid AudioTrack.write()");
                                enableWrite = false;
                                break;
                            case AudioTrack.ERROR_BAD_VALUE:
                                ZmfAudio.logError("Bad arguments to AudioTrack.write()");
                                enableWrite = false;
                                break;
                            default:
                                putPos += audioRet;
                                break;
                            }
                            
                        } catch (Exception e) {
                            ZmfAudio.logError("AudioTrack write failed: " + e.getMessage());
                            enableWrite = false; 
                            break;
                        }
                    }
                }
                
                // The worker stops the track only when it is initialised and not already stopped,
                // then always releases it.
                if (track.getState() != AudioTrack.STATE_UNINITIALIZED)
                {
                    if (track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                        try {
                            track.stop();
                        } catch (IllegalStateException e) {
                            ZmfAudio.logError("AudioTrack stop failed: " + e.getMessage());
                        }
                    }
                }
                
                track.release();
            }
        });
        
        _spkThread.start();
        
        return 0;
    }

    @Override
    int outputStop(String outputId) {
        // Uses the same id rule as inputStop: a wrong id or no running output returns -1.
        if (!_playing || _spkId == null || !_spkId.equals(outputId)) {
            return -1;
        }
        
        _playing = false;
        
        try {
            _spkThread.join(100);
        } catch (InterruptedException e) {
            ZmfAudio.logError("AudioTrack Thread join failed: " + e.getMessage());
        }
        
        // onOutputDidStop fires before _track is cleared. The worker releases the track, possibly
        // after this method returns.
        _spkThread = null;
        ZmfAudio.onOutputDidStop(outputId);
        _track = null;
        
        return 0;
    }
    
    @Override
    int outputStopAll() {
        // Returns 0 when nothing is playing, otherwise the result of outputStop.
        return ((_playing && _spkId != null) ? outputStop(_spkId) : 0);
    }
}
