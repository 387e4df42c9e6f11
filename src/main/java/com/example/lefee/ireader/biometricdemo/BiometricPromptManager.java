package com.example.lefee.ireader.biometricdemo;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 指纹识别管理：检测硬件、已录入指纹、锁屏密码，弹出系统指纹框（BiometricPromptApi28）
 * 系统指纹框要 API 28 起才有，更低版本一律视为不支持
 */
public class BiometricPromptManager {

    private IBiometricPromptImpl mImpl;
    private final AppCompatActivity mActivity;

    public interface OnBiometricIdentifyCallback {

        /** 点了"使用密码"/"取消" */
        void onUsePassword();

        void onSucceeded(FingerprintManager.AuthenticationResult result);

        void onSucceeded(BiometricPrompt.AuthenticationResult result);

        void onFailed();

        void onError(int code, String reason);

        void onCancel();

        /** 指纹库有变化，原来的密钥已失效 */
        void onUpdateZHIWEN();
    }

    /**
     * @param login true 指纹登录，false 指纹绑定
     */
    public static BiometricPromptManager from(AppCompatActivity activity, boolean login) {
        return new BiometricPromptManager(activity, login);
    }

    public BiometricPromptManager(AppCompatActivity activity, boolean login) {
        mActivity = activity;
        if (isAboveApi28()) {
            mImpl = new BiometricPromptApi28(activity, login);
        }
    }

    private boolean isAboveApi28() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * @param decrypt true 用保存的 iv 解密（登录），false 新建密钥加密（绑定）
     */
    public void authenticate(boolean decrypt, OnBiometricIdentifyCallback callback) {
        if (mImpl != null) {
            mImpl.authenticate(decrypt, new CancellationSignal(), callback);
        }
    }

    public boolean isHardwareDetected() {
        if (!isAboveApi28()) {
            return false;
        }
        FingerprintManager fm = mActivity.getSystemService(FingerprintManager.class);
        return fm != null && fm.isHardwareDetected();
    }

    public boolean hasEnrolledFingerprints() {
        if (!isAboveApi28()) {
            return false;
        }
        FingerprintManager fm = mActivity.getSystemService(FingerprintManager.class);
        return fm != null && fm.hasEnrolledFingerprints();
    }

    public boolean isKeyguardSecure() {
        KeyguardManager km = (KeyguardManager) mActivity.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardSecure();
    }

    public boolean isBiometricPromptEnable() {
        return isAboveApi28() && isHardwareDetected() && hasEnrolledFingerprints() && isKeyguardSecure();
    }
}
