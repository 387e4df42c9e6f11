/*
 * Callbacks a splash ad gives its host: load success, two click events that carry a URL, an error
 * message, and close.
 */
package com.lannoto.splash;

public interface LannoToSplashListener {
	
	void onSplashSucceed();
	
	void onSplashClickAd(String url);
	
	void onSplashRealClickAd(String url);
	
	void onSplashError(String error);
	
	void onSplashClose();

}
