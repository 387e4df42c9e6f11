/*
 * Callbacks for the confirm popup: the show event plus the confirm and cancel button clicks.
 */
package com.lannoto.interstitial;

import android.content.DialogInterface;

public interface LannoToInterstitialDialogListener extends DialogInterface.OnShowListener {

	 /** 
	  * 确定按钮点击事件 
	  */ 
	  public void onConfirm();

	  /** 
	  * 取消按钮点击事件 
	  */ 
	  public void onCancel();
}
