// Stand-in for the Baidu TTS SDK (com.baidu.tts.client, not on Maven Central): own code.
// Online / mixed / offline in the SDK; the stand-in always speaks through Android's TextToSpeech.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE, MIX, OFFLINE
}
