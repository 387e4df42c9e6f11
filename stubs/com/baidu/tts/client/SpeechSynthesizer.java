// Stand-in for the Baidu TTS SDK (com.baidu.tts.client.SpeechSynthesizer, not on Maven Central): own code.
// Speaks through Android's own android.speech.tts.TextToSpeech. Honours the speaker (per: 0 female, 1 male,
// 3 emotional male, 4 child -> voice pitch), speed and pitch params (0-9, 5 = normal), loadModel's offline
// speaker model, pause/resume (resume restarts the interrupted sentence) and stop, and reports each utterance
// to the SpeechSynthesizerListener (start, progress, finish, error) on the main thread.
// Volume, mix-mode and app-key settings are accepted and have no effect (the system volume applies).
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "DEFAULT";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";

    public static final int ERROR_TEXT_EMPTY = -1;
    public static final int ERROR_NOT_INIT = -2;
    public static final int ERROR_ENGINE = -3;

    private static SpeechSynthesizer sInstance;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParams = new HashMap<>();
    /** 已交给引擎或等待朗读、还没读完的句子 (id -> 文本)，按顺序 */
    private final LinkedHashMap<String, String> mPending = new LinkedHashMap<>();
    private Context mContext;
    private SpeechSynthesizerListener mListener;
    private TextToSpeech mTts;
    private boolean mReady;
    private boolean mPaused;
    private int mGeneration;   // stop/pause 后加一，丢弃旧句子的回调
    private int mNextId;

    public static synchronized SpeechSynthesizer getInstance() {
        if (sInstance == null) sInstance = new SpeechSynthesizer();
        return sInstance;
    }

    public void setContext(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        mListener = listener;
    }

    /** 百度账号信息，本地朗读用不到 */
    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public int setParam(String key, String value) {
        mParams.put(key, value);
        return 0;
    }

    /** 启动朗读引擎 (Android TextToSpeech)，初始化完成后朗读排队的句子 */
    public int initTts(TtsMode mode) {
        if (mContext == null) return ERROR_NOT_INIT;
        if (mTts != null) return 0;
        mTts = new TextToSpeech(mContext, status -> mMain.post(() -> onInit(status)));
        mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String ttsId) {
                post(ttsId, id -> {
                    if (mListener == null) return;
                    mListener.onSynthesizeStart(id);
                    mListener.onSpeechStart(id);
                });
            }

            @Override
            public void onDone(String ttsId) {
                post(ttsId, id -> {
                    mPending.remove(id);
                    if (mListener == null) return;
                    mListener.onSynthesizeFinish(id);
                    mListener.onSpeechFinish(id);
                });
            }

            @Override
            public void onError(String ttsId) {
                onError(ttsId, TextToSpeech.ERROR);
            }

            @Override
            public void onError(String ttsId, int errorCode) {
                post(ttsId, id -> {
                    mPending.remove(id);
                    if (mListener != null) mListener.onError(id, new SpeechError(errorCode, "TextToSpeech error " + errorCode));
                });
            }

            @Override
            public void onRangeStart(String ttsId, int start, int end, int frame) {
                post(ttsId, id -> {
                    if (mListener != null) mListener.onSpeechProgressChanged(id, start);
                });
            }
        });
        return 0;
    }

    /** 离线模型切换：按声音模型文件名选发音人 */
    public int loadModel(String textModelPath, String speechModelPath) {
        String name = speechModelPath == null ? "" : speechModelPath.toLowerCase(Locale.ROOT);
        if (name.contains("_f7_")) mParams.put(PARAM_SPEAKER, "0");
        else if (name.contains("_m15_")) mParams.put(PARAM_SPEAKER, "1");
        else if (name.contains("_yyjw_")) mParams.put(PARAM_SPEAKER, "3");
        else if (name.contains("_as_")) mParams.put(PARAM_SPEAKER, "4");
        else return ERROR_ENGINE;
        return 0;
    }

    public int speak(String text) {
        return speak(text, String.valueOf(mNextId++));
    }

    public int speak(String text, String utteranceId) {
        if (TextUtils.isEmpty(text)) return ERROR_TEXT_EMPTY;
        if (mTts == null && initTts(TtsMode.MIX) != 0) return ERROR_NOT_INIT;
        mPending.put(utteranceId, text);
        if (mReady && !mPaused) speakNow(utteranceId, text);
        return 0;
    }

    /** 暂停：引擎停下，未读完的句子留着，resume 时从当前句重新读 */
    public int pause() {
        mPaused = true;
        mGeneration++;
        if (mTts != null) mTts.stop();
        return 0;
    }

    public int resume() {
        if (!mPaused) return 0;
        mPaused = false;
        if (mReady) {
            for (Map.Entry<String, String> e : mPending.entrySet()) speakNow(e.getKey(), e.getValue());
        }
        return 0;
    }

    /** 停止并清空所有句子 */
    public int stop() {
        mPaused = false;
        mGeneration++;
        mPending.clear();
        if (mTts != null) mTts.stop();
        return 0;
    }

    public void release() {
        stop();
        if (mTts != null) mTts.shutdown();
        mTts = null;
        mReady = false;
        synchronized (SpeechSynthesizer.class) {
            if (sInstance == this) sInstance = null;
        }
    }

    private void onInit(int status) {
        if (mTts == null) return;
        mReady = status == TextToSpeech.SUCCESS;
        if (mReady) {
            mTts.setLanguage(Locale.CHINA);
            if (!mPaused) {
                for (Map.Entry<String, String> e : mPending.entrySet()) speakNow(e.getKey(), e.getValue());
            }
        } else {
            LinkedHashMap<String, String> failed = new LinkedHashMap<>(mPending);
            mPending.clear();
            for (String id : failed.keySet()) {
                if (mListener != null) mListener.onError(id, new SpeechError(ERROR_NOT_INIT, "TextToSpeech init failed"));
            }
        }
    }

    private void speakNow(String id, String text) {
        float speakerPitch;
        switch (param(PARAM_SPEAKER, "0")) {
            case "1": speakerPitch = 0.75f; break;  // 男声
            case "3": speakerPitch = 0.85f; break;  // 情感男声
            case "4": speakerPitch = 1.4f; break;   // 儿童声
            default: speakerPitch = 1.0f;           // 女声
        }
        mTts.setPitch(speakerPitch * level(PARAM_PITCH));
        mTts.setSpeechRate(level(PARAM_SPEED));
        int r = mTts.speak(text, TextToSpeech.QUEUE_ADD, null, mGeneration + ":" + id);
        if (r != TextToSpeech.SUCCESS) {
            mPending.remove(id);
            if (mListener != null) mListener.onError(id, new SpeechError(ERROR_ENGINE, "TextToSpeech.speak failed"));
        }
    }

    /** 0-9 档 (5 为正常) -> 倍率 0.5 ~ 1.4 */
    private float level(String key) {
        try {
            int v = Integer.parseInt(param(key, "5"));
            return 0.5f + Math.max(0, Math.min(15, v)) * 0.1f;
        } catch (NumberFormatException e) {
            return 1f;
        }
    }

    private String param(String key, String def) {
        String v = mParams.get(key);
        return v == null ? def : v.trim();
    }

    private interface IdAction {
        void run(String utteranceId);
    }

    /** 引擎回调 (工作线程) 转到主线程；stop/pause 之前的旧句子不再回调 */
    private void post(String ttsId, IdAction action) {
        int sep = ttsId == null ? -1 : ttsId.indexOf(':');
        if (sep < 0) return;
        final int gen = Integer.parseInt(ttsId.substring(0, sep));
        final String id = ttsId.substring(sep + 1);
        mMain.post(() -> {
            if (gen == mGeneration) action.run(id);
        });
    }
}
