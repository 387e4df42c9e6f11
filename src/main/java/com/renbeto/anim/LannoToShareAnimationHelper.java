/*
 * Starts short preset animations directly on a given view, combining scale, fade and slide
 * effects. Each method builds its animations, wraps them in an AnimationSet where several are
 * combined, and calls startAnimation itself, so callers get nothing back; completion is reported
 * only through the listener where one is taken.
 */
package com.renbeto.anim;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class LannoToShareAnimationHelper {
    public static void ScaleInAnimation(View adlefeeview, Animation.AnimationListener animationlistener) {
    	// Shrinks the width to 80 percent around the centre while the alpha child fades to fully
    	// transparent; the height stays at 1.0. The listener is attached to the scale child only.
    	ScaleAnimation scaleanimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    	scaleanimation.setInterpolator(new AccelerateInterpolator());
    	scaleanimation.setAnimationListener(animationlistener);
    	AlphaAnimation alphaanimation = new AlphaAnimation(1.0f, 0.000000f);
    	AnimationSet animationset = new AnimationSet(true);
    	animationset.addAnimation(scaleanimation);
    	animationset.addAnimation(alphaanimation);
    	// A duration set on the set applies to both children, so the scale and the fade finish
    	// together after 300 ms.
    	animationset.setDuration(300L);
    	adlefeeview.startAnimation(animationset);
    }

    public static void FadeInAnimation(View adlefeeview) {
        // Starts at 30 percent opacity rather than zero, so the view is already partly visible
        // when the 180 ms fade begins.
        AlphaAnimation alphaanimation = new AlphaAnimation(0.3F, 1.0F);
        alphaanimation.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimationSet animationset = new AnimationSet(true);
        animationset.addAnimation(alphaanimation);
        animationset.setDuration(180L);
        adlefeeview.startAnimation(animationset);
    }

    public static void FadeOutAnimation(View adlefeeview) {
        AlphaAnimation alphaanimation = new AlphaAnimation(1.0F, 0.0F);
        AnimationSet animationset = new AnimationSet(true);
        animationset.addAnimation(alphaanimation);
        animationset.setDuration(200L);
        adlefeeview.startAnimation(animationset);
    }

    public static void BottomOutAnimation(View adlefeeview, Animation.AnimationListener animationlistener) {
        // Starts 30 percent of the parent's height below its place and slides up to it while
        // fading in from transparent, both over 180 ms.
        TranslateAnimation translateanimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_PARENT, 0.3F, Animation.RELATIVE_TO_SELF, 0.0F);
        translateanimation.setInterpolator(new DecelerateInterpolator());
        AlphaAnimation alphaanimation = new AlphaAnimation(0.0F, 1.0F);
        alphaanimation.setInterpolator(new DecelerateInterpolator());
        translateanimation.setAnimationListener(animationlistener);
        AnimationSet animationset = new AnimationSet(true);
        animationset.addAnimation(translateanimation);
        animationset.addAnimation(alphaanimation);
        animationset.setDuration(180L);
        adlefeeview.startAnimation(animationset);
    }

    public static void BottomInAnimation(View adlefeeview, Animation.AnimationListener animationlistener) {
    	// Moves down by 35 percent of the view's own height over 200 ms with no fade; nothing here
    	// sets fill-after, so this code does not keep the end position.
    	TranslateAnimation translateanimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0F, Animation.RELATIVE_TO_SELF,0.0F, Animation.RELATIVE_TO_SELF,0.0F, Animation.RELATIVE_TO_SELF, 0.35F);
        translateanimation.setInterpolator(new AccelerateInterpolator());
        translateanimation.setAnimationListener(animationlistener);
        translateanimation.setDuration(200L);
        adlefeeview.startAnimation(translateanimation);
    }
}
