/*
 * Runs a cloud speech-to-text session and hands the transcript and a recorded MP3 back through
 * BaseLJavaBridge. The static init must run first to store the Activity and create the speech
 * utility. initVoice then builds and configures the recognizer that startRecord, stopRecord and
 * cancelRecord drive. The listener stores each partial result by its sn in a map that startRecord
 * clears. On the last result it converts the saved PCM to MP3, measures its length and posts a
 * success payload; onError posts a failure payload instead.
 */
package base.org.zalleren.girls;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.huoyugame.LameUtil;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class VoiceHelper {
    private static final String TAG = "VoiceHelper";

    private static VoiceHelper instance;
    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static VoiceHelper getInstance(){
        if (instance == null){
            instance = new VoiceHelper();
        }
        return instance;
    }

    /**
     * 语音转写
     */
    private SpeechRecognizer mIat;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    /**
     * Static so init can set it before any instance exists; initVoice and onResult both read it,
     * so init must run before them.
     */
    private static Activity activity;
    /**
     * 保存 Activity 并初始化语音服务
     * @param activity
     */
    public static void init(Activity activity){
        VoiceHelper.activity = activity;

        Setting.setLocationEnable(false);

        SpeechUtility.createUtility(VoiceHelper.activity, "appid=" + "YOUR_APP_ID");
    }

    /**
     * 创建识别器并设置识别参数
     * @param speechTimeout 用户说话时的静音等待时间
     * @param vadBos    允许的最大音频空白
     * @param vadEos    允许的最大音频空白
     * @param timeout    超时时间
     * @param sampleRate    音频采样率
     * @param language en_us/zh_cn
     * @param accent 中文时使用的口音
     * @param asrPtt 是否返回标点符号
     */
    public void initVoice(String speechTimeout, String vadBos, String vadEos, String timeout,
                          String sampleRate, String language, String accent, String asrPtt){
        // Each call replaces the recognizer; the record methods dereference mIat, so initVoice
        // must run before startRecord, stopRecord or cancelRecord.
        mIat = SpeechRecognizer.createRecognizer(activity, null);

        mIat.setParameter("params", null);
        // 设置听写引擎
        mIat.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");
        // 设置中英文
        if (language.equals("en_us")) {
            mIat.setParameter("language", "en_us");
        } else {
            mIat.setParameter("language", "zh_cn");
            mIat.setParameter("accent", accent);
        }

        mIat.setParameter("speech_timeout", speechTimeout);//用户说话时的静音等待时间
        mIat.setParameter("vad_bos", vadBos);//允许的最大音频空白
        mIat.setParameter("vad_eos", vadEos);//允许的最大音频空白
        mIat.setParameter("timeout", timeout); // 设置超时时间
        mIat.setParameter("sample_rate", sampleRate);//音频采样率

        mIat.setParameter("asr_ptt", asrPtt); // 是否返回标点符号
        mIat.setParameter("audio_format", "pcm");
        // The recognizer saves the raw audio here, and onResult rebuilds this same path to convert
        // it, so the two paths must stay in step.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/voice.pcm");
    }

    public void startRecord(){
        //清空
        mIatResults.clear();
        mIat.startListening(mRecognizerListener);
    }

    public void stopRecord(){
        mIat.stopListening();
    }

    public void cancelRecord(){
        mIat.cancel();
    }

    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int volume, byte[] data){
            Log.d(TAG, "当前正在说话，音量大小：" + volume);
            Log.d(TAG, "返回音频数据：" + data.length);
        }

        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            Log.d(TAG, result.getResultString());
            String ret = result.getResultString();
            String text = parseIatResult(ret);
            String sn = null;

            // 读取json结果中的sn字段
            try {
                JSONObject resultJson = new JSONObject(result.getResultString());
                // If parsing fails, sn stays null and the text is stored under a null key. A
                // repeated sn overwrites its text but keeps its first position, because
                // LinkedHashMap keeps insertion order.
                sn = resultJson.optString("sn");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mIatResults.put(sn, text);

            // Joined again on every result in sn insertion order; for example sn "1" → "Hello" and
            // sn "2" → "world" give "Helloworld".
            StringBuffer resultBuffer = new StringBuffer();
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            Log.d(TAG, resultBuffer.toString());
            if (isLast) {
                String voicePathPcm = Environment.getExternalStorageDirectory() + "/msc/" + "voice" + ".pcm";
                String voicePathMp3 = Environment.getExternalStorageDirectory() + "/msc/" + "voice" + ".mp3";
                audio_PCMtoMP3(voicePathPcm, voicePathMp3);
                String voiceText = resultBuffer.toString();
                // Stays 1 if MediaPlayer cannot open the file. Otherwise the integer division
                // truncates: 2500 ms gives 2, and 800 ms gives 0.
                float voiceTime = 1;
                MediaPlayer player = MediaPlayer.create(activity, Uri.fromFile(new File(voicePathMp3)));// 获得音频时长
                if (player != null) {
                    voiceTime = player.getDuration()/1000 ;
                    player.release();
                }
                Log.d(TAG,voicePathMp3 + "  " + voiceText + "  " + voiceTime);
                // Sent only when isLast is true, so there is one success message per session, with
                // "1" as the result flag.
                BaseLJavaBridge.runOnUiThread(LjavaFunc.VOICE_RESULT, BaseLJavaBridge.assemStr("result", "1", "path", voicePathMp3, "text", voiceText, "time", voiceTime));
            }

        }


        @Override
        public void onError(SpeechError error) {
            Log.d(TAG, error.getPlainDescription(true));
            // Failure payload with "0" as the result flag and the readable error text, instead of
            // a path and transcript.
            BaseLJavaBridge.runOnUiThread(LjavaFunc.VOICE_RESULT, BaseLJavaBridge.assemStr("result", "0", "msg", error.getPlainDescription(true)));
        }

        @Override
        public void onEndOfSpeech() {
            Log.d(TAG, "onEndOfSpeech");
        }

        @Override
        public void onBeginOfSpeech() {
            Log.d(TAG, "onBeginOfSpeech");
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            // 会话 id 事件
            if (20001 == eventType) {
                String sid = obj.getString("session_id");
                Log.d(TAG, "session id =" + sid);
            }
        }
    };

    /**
     * 音频数据 pcm转mp3
     */
    public static void audio_PCMtoMP3(String pcmPath, String mp3Path) {
        // Runs init, convert and close in that order for each conversion. The settings are fixed
        // here and do not follow the sample_rate given to initVoice.
        LameUtil.init(16000, 1, 16000, 16, 2);
        LameUtil.audioPCMToMP3(pcmPath, mp3Path);
        LameUtil.close();
    }

    /**
     * 语音转写结果处理
     */
    public static String parseIatResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            // Takes the "w" of the first "cw" candidate of each "ws" entry;
            // [{cw:[{w:"你"}]},{cw:[{w:"好"}]}] gives "你好". A missing key throws, and the text
            // appended so far is returned, which is empty if nothing was appended.
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);

                String str = obj.getString("w");

                ret.append(str);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }



}
