/*
 * Contract for a platform-specific prompt: cipher-backed fingerprint authentication, and clearing
 * stored keys.
 */
package com.example.lefee.ireader.biometricdemo;

import android.os.CancellationSignal;

interface IBiometricPromptImpl {


    void authenticate(boolean decrypt, CancellationSignal cancellationSignal, BiometricPromptManager.OnBiometricIdentifyCallback callback);

    void clean();
}
