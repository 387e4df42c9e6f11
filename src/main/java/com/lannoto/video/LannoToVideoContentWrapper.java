/*
 * Abstract content hosted by LannoToVideoActivity. In onCreate the activity calls getContentView
 * and getContentLayoutParams, then startContent, then getScreenOrientation, and it passes onPause
 * and onResume on to this class.
 */
package com.lannoto.video;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

//----------------------------------------------------------------------
// 辅助模块 定义代理接口
//具体实现跟据 窗口周期来调整
public abstract class LannoToVideoContentWrapper{

    public abstract void onPause();
    public abstract void onResume();

    public abstract View getContentView(Activity owner);

    //全屏模式
    public ViewGroup.LayoutParams getContentLayoutParams() {
 		 // The default fills the parent on both axes and centres the content; subclasses may
 		 // override it.
 		 return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
 				    		  			     ViewGroup.LayoutParams.MATCH_PARENT,
 				    		  			     Gravity.CENTER);
    }

    public abstract int getScreenOrientation();
    public abstract void startContent(Activity owner);
}
