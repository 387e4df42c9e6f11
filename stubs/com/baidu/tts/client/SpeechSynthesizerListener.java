// Stand-in for the Baidu TTS SDK (com.baidu.tts.client, not on Maven Central): own code.
// Callbacks of one utterance; the stand-in calls them on the main thread.
// onSynthesizeDataArrived is never called (Android's TextToSpeech plays the audio itself).
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {
    void onSynthesizeStart(String utteranceId);

    void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress, int engineType);

    void onSynthesizeFinish(String utteranceId);

    void onSpeechStart(String utteranceId);

    void onSpeechProgressChanged(String utteranceId, int progress);

    void onSpeechFinish(String utteranceId);

    void onError(String utteranceId, SpeechError error);
}
