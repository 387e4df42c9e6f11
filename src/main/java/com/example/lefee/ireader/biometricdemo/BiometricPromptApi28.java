/*
 * Shows the Android 9 BiometricPrompt to bind or log in by fingerprint, wrapping a keystore cipher
 * from KeyGenTool in a CryptoObject so the cipher is unlocked only after a successful scan. The
 * constructor fixes the prompt's texts by the login flag. authenticate stores the manager callback
 * and cancellation signal in fields shared with the negative-button listener and the inner
 * callback. It then starts the prompt with either a decrypt cipher built from the IV cached under
 * "iv" or an encrypt cipher. If building the cipher fails, the keystore is cleared and the attempt
 * repeated once before reporting onFailed.
 */
package com.example.lefee.ireader.biometricdemo;

import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import com.example.lefee.ireader.App;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.utils.LogUtils;

public class BiometricPromptApi28 implements IBiometricPromptImpl {

    private AppCompatActivity mActivity;
    private BiometricPrompt mBiometricPrompt;
    /**
     * Replaced on each authenticate call and cancelled by the negative button, by any error and
     * after success.
     */
    private CancellationSignal mCancellationSignal;
    /**
     * Overwritten by each authenticate call, so only the most recent caller hears results and
     * button clicks.
     */
    private BiometricPromptManager.OnBiometricIdentifyCallback mManagerIdentifyCallback;
    private ACache aCache;


    /**
     * login only selects the title, description and negative-button label; both variants send the
     * negative button to onUsePassword and then cancel the current signal.
     */
    public BiometricPromptApi28(AppCompatActivity activity, boolean login) {
        mActivity = activity;
        aCache = ACache.get(App.getContext());
        if (!login) {
            mBiometricPrompt = new BiometricPrompt.Builder(activity)
                    .setTitle("指纹绑定")
                    .setDescription("绑定账号，方便下次使用指纹登录")
                    .setSubtitle("")
                    .setNegativeButton(activity.getResources().getString(R.string.quxiao), activity.getMainExecutor(),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Null-checked here because the field is filled by
                                    // authenticate, not by the constructor.
                                    if (mManagerIdentifyCallback != null)
                                        mManagerIdentifyCallback.onUsePassword();
                                    mCancellationSignal.cancel();

                                }
                            }).build();
        } else {
            mBiometricPrompt = new BiometricPrompt.Builder(activity)
                    .setTitle("指纹登录")
                    .setDescription(activity.getResources().getString(R.string.touch_2_auth))
                    .setSubtitle("")
                    .setNegativeButton(activity.getResources().getString(R.string.use_password), activity.getMainExecutor(),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (mManagerIdentifyCallback != null)
                                        mManagerIdentifyCallback.onUsePassword();
                                    mCancellationSignal.cancel();

                                }
                            }).build();
        }

    }

    @Override
    public void authenticate(boolean decrypt, CancellationSignal cancellationSignal, BiometricPromptManager.OnBiometricIdentifyCallback callback) {
        mManagerIdentifyCallback = callback;
        mCancellationSignal = cancellationSignal;
        // A null argument is replaced with a fresh signal so the later cancel calls always have a
        // target.
        if (cancellationSignal == null) {
            mCancellationSignal = new CancellationSignal();
        }
        mCancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {
                LogUtils.e("aaaaaaaaaaaaaaaaaa");
            }
        });

        // A new KeyGenTool is made per call; no key state is kept on this object between attempts.
        final KeyGenTool keyGenTool = new KeyGenTool(mActivity);

        if (decrypt) {
            BiometricPrompt.CryptoObject cryptoObject;
            try {
                // Decoded with URL_SAFE, so the cached value must have been written with the same
                // Base64 flag or the cipher gets a wrong IV.
                byte[] iv = Base64.decode(aCache.getAsString("iv"), Base64.URL_SAFE);
                cryptoObject = new BiometricPrompt.CryptoObject(keyGenTool.getDecryptCipher(true, iv));
                mBiometricPrompt.authenticate(cryptoObject, mCancellationSignal, mActivity.getMainExecutor(), new BiometricPromptCallbackImpl());

            } catch (KeyPermanentlyInvalidatedException e) {
                mManagerIdentifyCallback.onUpdateZHIWEN();
                try {
                    keyGenTool.clearKeystore();
                    byte[] iv = Base64.decode(aCache.getAsString("iv"), Base64.URL_SAFE);
                    cryptoObject = new BiometricPrompt.CryptoObject(keyGenTool.getDecryptCipher(true, iv));
                    mBiometricPrompt.authenticate(cryptoObject, mCancellationSignal, mActivity.getMainExecutor(), new BiometricPromptCallbackImpl());
                } catch (Exception ex) {
                    mManagerIdentifyCallback.onFailed();
                }

            } catch (Exception e) {
                e.printStackTrace();
                try {
                    keyGenTool.clearKeystore();
                    byte[] iv = Base64.decode(aCache.getAsString("iv"), Base64.URL_SAFE);
                    cryptoObject = new BiometricPrompt.CryptoObject(keyGenTool.getDecryptCipher(true, iv));
                    mBiometricPrompt.authenticate(cryptoObject, mCancellationSignal, mActivity.getMainExecutor(), new BiometricPromptCallbackImpl());
                } catch (Exception ex) {
                    mManagerIdentifyCallback.onFailed();
                }
            }

        } else {
            // Encrypt path: no cached IV is read.
            BiometricPrompt.CryptoObject cryptoObject;
            try {
                cryptoObject = new BiometricPrompt.CryptoObject(keyGenTool.getEncryptCipher(true));
                mBiometricPrompt.authenticate(cryptoObject, mCancellationSignal, mActivity.getMainExecutor(), new BiometricPromptCallbackImpl());
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    keyGenTool.clearKeystore();
                    cryptoObject = new BiometricPrompt.CryptoObject(keyGenTool.getEncryptCipher(true));
                    mBiometricPrompt.authenticate(cryptoObject, mCancellationSignal, mActivity.getMainExecutor(), new BiometricPromptCallbackImpl());
                } catch (Exception ex) {
                    // onFailed is reported only when the retry after clearing the keystore also
                    // throws.
                    mManagerIdentifyCallback.onFailed();
                }
            }
        }


    }

    @Override
    public void clean() {
        // No KeyGenTool is kept in a field, so a new one is made just to clear the keystore.
        KeyGenTool keyGenTool = new KeyGenTool(mActivity);
        keyGenTool.clearKeystore();
    }

    /**
     * A fresh instance is passed to each authenticate attempt, but all read the shared callback
     * and signal fields.
     */
    private class BiometricPromptCallbackImpl extends BiometricPrompt.AuthenticationCallback {
        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            super.onAuthenticationError(errorCode, errString);
            // Every error code, including cancellation, ends the session and reaches the manager
            // as onCancel.
            mCancellationSignal.cancel();
            mManagerIdentifyCallback.onCancel();

        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            // Help messages are not forwarded to the manager.
            super.onAuthenticationHelp(helpCode, helpString);
        }

        @Override
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            // The result carries the now-unlocked CryptoObject; the signal is cancelled only after
            // the manager callback returns.
            mManagerIdentifyCallback.onSucceeded(result);
            mCancellationSignal.cancel();

        }

        @Override
        public void onAuthenticationFailed() {
            // A rejected finger is not forwarded; the platform prompt stays open for another try.
            super.onAuthenticationFailed();
        }

    }
}
