/*
 * Wraps a speech recognizer SDK in one shared instance that turns speech into text. init must run
 * first to create the SDK utility and the recognizer, because every other method uses mIat. start
 * applies the dictation parameters and listens to the microphone, while startLocalAudio feeds a
 * file's bytes instead. The inner MyRecognizerListener receives the SDK callbacks, rebuilds the
 * running sentence from partial results, and forwards text, volume, end-of-speech and errors to an
 * AudioTextListener that it holds only weakly. stop ends listening and tells that listener
 * recording stopped.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.ixvono.common.utils.FileUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class XFAudioToTextManager {

    private static final String TAG = "XFAudioToTextManager";
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private SpeechRecognizer mIat;
    private RecognizerDialog mIatDialog;
    private static XFAudioToTextManager mInstance;

    private String mEngineType = "cloud";

    /**
     * One listener object is reused across sessions; start replaces its AudioTextListener each
     * time.
     */
    private MyRecognizerListener mRecognizerListener = new MyRecognizerListener();

    /**
     * Created lazily under the class lock, so concurrent first calls still share a single
     * instance.
     */
    public static synchronized XFAudioToTextManager getInstance(){
        if(mInstance==null){
            mInstance = new XFAudioToTextManager();
        }
        return mInstance;
    }

    /**语音识别对象的初始化监听器*/
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            // A nonzero code means initialisation failed; it is only logged, and callers are not
            // told.
            if (code != 0) {
                Log.d(TAG, "SpeechRecognizer init() failed "
                        + " code  = " + code);
            }
        }
    };

    public void init(Context context){
        SpeechUtility.createUtility(context,
                "appid=" + "YOUR_APP_ID");
        // Must run before setParam, start, startLocalAudio or stop, which all dereference mIat.
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
    }


    /**
     * 听写结束的回调
     * @param results
     * @param audioTextListener
     */
    private void printResult(RecognizerResult results, AudioTextListener audioTextListener){
        String text = parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        Log.d(TAG, "Result = " + resultBuffer.toString());

        if(audioTextListener!=null){
            audioTextListener.onTextResult(resultBuffer.toString());
        }

    }

    /**
     * Joins the first candidate w of each entry in the ws array:
     * {"ws":[{"cw":[{"w":"ab"}]},{"cw":[{"w":"c"}]}]} gives "abc". Any parse error is printed and
     * the text built so far is returned, so malformed input yields a partial or empty string.
     */
    public static String parseIatResult(String json){
        StringBuffer ret = new StringBuffer();

        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret.toString();

    }

    public void setParam(String audioSavePath, int timeout, int sampleRate) {
        // 清空参数
        mIat.setParameter("params", null);
        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");
        // 设置语言
        mIat.setParameter("language", "zh_cn");
        // 设置语言区域
        mIat.setParameter("accent", "zh_cn");

        // The same timeout is used for both the front and back endpoint limits, sent as a string;
        // timeout 4000 sends "4000" for each.
        mIat.setParameter("vad_bos", ""+timeout);
        mIat.setParameter("vad_eos", ""+timeout);

        mIat.setParameter("asr_ptt", "1");
        mIat.setParameter("audio_format", "wav");

        // 设置音频保存路径
        mIat.setParameter("asr_audio_path", audioSavePath);

        mIat.setParameter("ent", "sms-5s16k");
        mIat.setParameter("dwa", "wpgs");
        mIat.setParameter("domain", "iat5s");
        // This second accent call replaces the zh_cn value set above for the same key.
        mIat.setParameter("accent", "mandarin");

        mIat.setParameter("server_url", "http://lingxi.openspeech.cn/65.htm");

        mIat.setParameter("sample_rate", ""+sampleRate);
    }
    /**
     * 开启录音识别
     * @param audioTextListener
     * @param audioSavePath 音频文件保存地址
     * @param timeout 前后端点超时时间
     * @param sampleRate 录音采样率
     */
    public void start(AudioTextListener audioTextListener, String audioSavePath, int timeout, int sampleRate){
        // Drops earlier pieces so this session's text is not appended to the previous one.
        mIatResults.clear();

        // 设置参数
        setParam(audioSavePath, timeout, sampleRate);
        // The listener is held weakly, so the caller must keep its own reference for callbacks to
        // keep arriving.
        mRecognizerListener.setAudioResultListener(audioTextListener);

        // A nonzero return means listening did not start; it is only logged and the caller gets no
        // callback.
        int ret = mIat.startListening(mRecognizerListener);
        if (ret != 0) {
            Log.d(TAG, "\u542c\u5199\u5931\u8d25,\u9519\u8bef\u7801\uff1a" + ret);
        } else {
            Log.d(TAG, "\u542c\u5199\u6210\u529f\uff1a" + ret);
        }

    }

    /**
     * 本地文件识别
     * @param context
     * @param path 本地文件路径
     */
    public void startLocalAudio(Context context, String path){
        mIatResults.clear();
        // 设置音频来源为外部文件
        mIat.setParameter("audio_source", "-1");
        int ret = mIat.startListening(mRecognizerListener);
        if (ret != 0) {
            Log.d(TAG, "\u8bc6\u522b\u5931\u8d25,\u9519\u8bef\u7801\uff1a" + ret);
        } else {
            // The whole file is read into memory and written in one call, and stopListening then
            // ends the input. If reading gives null, the session is cancelled instead.
            byte[] audioData = FileUtil.readFileToBytes(new File(path));
            if(audioData != null){
                mIat.writeAudio(audioData, 0, audioData.length);
                mIat.stopListening();
            }else {
                mIat.cancel();
                Log.d(TAG, "\u8bfb\u53d6\u97f3\u9891\u6d41\u5931\u8d25");
            }
        }
    }

    /**
     * 停止识别
     */

    public boolean stop(){
        mIat.stopListening();

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        AudioTextListener audioTextListener = mRecognizerListener.getAudioResultListener();
        Log.d(TAG, "\u505c\u6b62\u542c\u5199");
        // Returns true only when a listener is still reachable through the weak reference, after
        // it has been sent onStopRecord.
        if(audioTextListener!=null) {
            audioTextListener.onStopRecord();
            return true;
        }

        return false;
    }


    public class MyRecognizerListener implements RecognizerListener {
        /**
         * Weak, so the recognizer does not keep the caller alive. Every callback checks both the
         * reference and the result of get() for null.
         */
        private WeakReference<AudioTextListener> mAudioTextResultListener;

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            AudioTextListener audioTextListener = null;
            if(mAudioTextResultListener!=null){
                audioTextListener = mAudioTextResultListener.get();
            }
            if(audioTextListener!=null){
                audioTextListener.onVolumeChanged(i,bytes);
            }
        }

        public void setAudioResultListener(AudioTextListener audioResultListener) {
            this.mAudioTextResultListener = new WeakReference<>(audioResultListener);
        }

        public AudioTextListener getAudioResultListener() {
            return mAudioTextResultListener!=null?mAudioTextResultListener.get():null;
        }

        @Override
        public void onBeginOfSpeech() {
            Log.d(TAG, "\u5f00\u59cb\u8bf4\u8bdd");
            // A new utterance starts with an empty sentence.
            fixed = "";
            lastCurrent = "";
        }

        /**
         * fixed holds the settled part of the sentence, and lastCurrent holds the latest segment,
         * which a later rpl result may still replace.
         */
        String fixed = "";
        String lastCurrent = "";

        @Override
        public void onEndOfSpeech() {
            Log.d(TAG, "\u7ed3\u675f\u8bf4\u8bdd");
            AudioTextListener audioTextListener = null;
            if(mAudioTextResultListener!=null){
                audioTextListener = mAudioTextResultListener.get();
            }
            if(audioTextListener!=null){
                audioTextListener.onEndOfSpeech();
            }

        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            Log.d(TAG, recognizerResult.getResultString());
            // With no listener ever set, the sentence is still tracked but nothing is delivered.
            if (mAudioTextResultListener == null) {
                printNewSdkResult(recognizerResult, null, isLast);
            } else {
                printNewSdkResult(recognizerResult, mAudioTextResultListener.get(), isLast);
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            AudioTextListener audioTextListener = null;
            if(mAudioTextResultListener!=null){
                audioTextListener = mAudioTextResultListener.get();
            }
            if(audioTextListener!=null){
                audioTextListener.onError(speechError);
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }

        /**
         * 通过拼接方式拼成句子
         *
         * @param result
         * @param audioTextListener
         * @param isLast
         */
        private void printNewSdkResult(RecognizerResult result, AudioTextListener audioTextListener, boolean isLast) {
            String json = result.getResultString();
            StringBuffer ret = new StringBuffer();
            try {
                JSONTokener tokener = null;
                tokener = new JSONTokener(json);
                JSONObject joResult = new JSONObject(tokener);

                // getString throws when pgs is missing. That skips the update and jumps to the
                // catch, but the isLast handling below still runs.
                String pgs = joResult.getString("pgs");//读取是否动态获取的状态字段
                JSONArray words = joResult.getJSONArray("ws");
                for (int i = 0; i < words.length(); i++) {
                    // 转写结果词，默认使用第一个结果
                    JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                    JSONObject obj = items.getJSONObject(0);
                    ret.append(obj.getString("w"));
                }
                // Worked trace: "ni" with a non-rpl pgs gives fixed "" and lastCurrent "ni". A
                // following "nihao" with rpl replaces lastCurrent, so the listener gets "nihao".
                // Then "ma" with a non-rpl pgs moves "nihao" into fixed and sends "nihaoma".
                if("rpl".equals(pgs)){
                    lastCurrent = ret.toString();
                    if(audioTextListener != null){
                        audioTextListener.onTextResult(fixed + lastCurrent);
                    }
                    Log.i(TAG,"current jz: " + lastCurrent);
                }else{
                    fixed = fixed + lastCurrent;
                    lastCurrent = ret.toString();
                    if(audioTextListener != null){
                        audioTextListener.onTextResult(fixed + lastCurrent);
                    }
                    Log.i(TAG,"fixed jz: " + fixed);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On the last result both parts are reset for the next session. onTextLastResult
            // receives only this final result's words, not the whole joined sentence.
            if (isLast) {
                Log.i(TAG,"last jz: " + ret.toString());
                fixed = "";
                lastCurrent = "";
                if(audioTextListener!=null){
                    audioTextListener.onTextLastResult(ret.toString());
                }
            }
        }
    }
    public interface AudioTextListener{
        public void onTextResult(String text);
        public void onTextLastResult(String text);
        public void onStopRecord();
        public void onError(SpeechError speechError);
        public void onEndOfSpeech();
        public void onVolumeChanged(int i, byte[] bytes);
    }

}
