/*
 * Builds Android view animations for a view group, sized from the view's measured width and
 * height. Both methods replace a width or height under 10 pixels with a fallback of 320 by 50
 * scaled by screen density, so pivots and travel distances stay non-zero before layout.
 * getTransitionResultAnimation returns a short rocking rotation, while setAnimation maps an effect
 * code and a direction to a slide, a fade or a LannoToRotateAnimation. Neither method starts the
 * animation; the caller applies the returned object.
 */
package com.renbeto.anim;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.lannoto.util.LannoToScreenCalc;

public class LannoToAnimation {
	/**
	 * Written by setAnimation on each call and also returned from it; getTransitionResultAnimation
	 * uses its own local variable and leaves this field unchanged.
	 */
	private Animation animation;
	public Animation getTransitionResultAnimation(Activity activity,ViewGroup view,int flipRotation2anim){
		int width = view.getWidth();
        int height = view.getHeight();
        double density = LannoToScreenCalc.getDensity(activity);
        // A width below 10, as for a view not yet laid out that reports 0, falls back to 320
        // converted with the density read from LannoToScreenCalc.
        if (width < 10) {
            width = LannoToScreenCalc.convertToScreenPixels(320, density);
        }
        if (height < 10) {
            height = LannoToScreenCalc.convertToScreenPixels(50, density);
        }
        Animation animation;
        // Every code, including 1, yields the same shake: a rotation about the centre from -5 to 5
        // degrees, run once plus 6 repeats in reverse, which is 7 passes of 50 ms for 350 ms in
        // all.
        switch (flipRotation2anim) {
		case 1:
			// The pivot uses integer division, so a width of 321 gives a pivot x of 160.
			animation = new RotateAnimation(-5.0F, 5.0F, width/2, height/2);
            animation.setRepeatCount(6);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setDuration(50L);
			break;
		default:
			animation = new RotateAnimation(-5.0F, 5.0F, width/2, height/2);
            animation.setRepeatCount(6);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setDuration(50L);
			break;
		}
     
		
		return animation;
		
	}
	public Animation setAnimation(int inAnim, ViewGroup view, Activity activity, boolean isIn){
        int width = view.getWidth();
        int height = view.getHeight();
        double density = com.lannoto.util.LannoToScreenCalc.getDensity(activity);
       
        if (width < 10) {
            width = LannoToScreenCalc.convertToScreenPixels(320,density);
        }
        if (height < 10) {
            height = LannoToScreenCalc.convertToScreenPixels(50,density);
        }
        // 1, 2, 9 and 10 are the overturn (3D rotation) types
        if ( 1 == inAnim) {
        	// These four codes ignore isIn; each pivots on the view centre, and only the two
        	// boolean flags differ between them.
        	animation = new LannoToRotateAnimation(width/2,height/2,true,true);
		}else if ( 2 == inAnim) {
			animation = new LannoToRotateAnimation(width/2,height/2,false,true);
		}else if ( 9 == inAnim) {
			animation = new LannoToRotateAnimation(width/2,height/2,true,false);
		}else if ( 10 == inAnim) {
			animation = new LannoToRotateAnimation(width/2,height/2,false,false);
		}else {
			// Slides travel one full view height or width, so with the fallback size a slide from
			// the top starts 50 density-scaled pixels above its resting place.
			if (isIn) {
				switch (inAnim) {
				case 3: // fly in from top
					animation = new TranslateAnimation(0.0F, 0.0F, -height, 0.0F);
					animation.setDuration(800L);
					animation.setInterpolator(new AccelerateDecelerateInterpolator());
					break;

				case 4: // fly in from bottom
					animation = new TranslateAnimation(0.0F, 0.0F, height,0.0F);
					animation.setDuration(800L);
					animation.setInterpolator(new AccelerateDecelerateInterpolator());
					break;
				case 5: // fly in from left
					animation = new TranslateAnimation(-width, 0.0F, 0.0F ,0.0F);
					animation.setDuration(800L);
					animation.setInterpolator(new AccelerateDecelerateInterpolator());
					break;
				case 6: // fly in from right
					animation = new TranslateAnimation(width, 0.0F, 0.0F, 0.0F);
					animation.setDuration(800L);
					animation.setInterpolator(new AccelerateDecelerateInterpolator());
					break;
				case 7: // dissolve
					animation = new AlphaAnimation(0.1F, 1.0F);
					animation.setDuration(800L);
					animation.setInterpolator(new AccelerateDecelerateInterpolator());
					break;
				// Unknown codes, including 0 and 8, give an alpha change with zero duration, so
				// the view shows at once instead of animating.
				default:
					animation = new AlphaAnimation(0.1F, 1.0F);
					animation.setDuration(0L);
					animation.setInterpolator(new AccelerateDecelerateInterpolator());
					break;
				} 
			} else {
				// Exit slides mirror the entries: 3 leaves downward, 4 upward, 5 to the left and 6
				// to the right, while 7 fades from opaque to 0.1 alpha over 800 ms.
				switch (inAnim) {
				case 3:
					animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, height);
					animation.setDuration(800L);
					animation.setInterpolator(new AccelerateDecelerateInterpolator());
					break;

				case 4:
					animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -height);
					animation.setDuration(800L);
					animation.setInterpolator(new AccelerateDecelerateInterpolator());
					break;
				case 5:
					animation = new TranslateAnimation(0.0F, -width, 0.0F, 0.0F);
					animation.setDuration(800L);
					animation.setInterpolator(new AccelerateDecelerateInterpolator());
					break;
				case 6:
					animation = new TranslateAnimation(0.0F, width, 0.0F, 0.0F);
					animation.setDuration(800L);
					animation.setInterpolator(new AccelerateDecelerateInterpolator());
					break;
				case 7:
					animation = new AlphaAnimation(1.0F, 0.1F);
					animation.setDuration(800L);
					animation.setInterpolator(new AccelerateDecelerateInterpolator());
					break;
				default:
					animation = new AlphaAnimation(1.0F, 0.1F);
					animation.setDuration(0L);
					animation.setInterpolator(new AccelerateDecelerateInterpolator());
					break;
				}	
			}
		}
		return animation;
	}

}
