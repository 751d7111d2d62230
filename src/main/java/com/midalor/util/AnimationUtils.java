/*
 * Starts and stops the voice-playback animation on an ImageView; both methods do nothing when the
 * view is null.
 */
package com.midalor.util;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.midalor.R;

public class AnimationUtils {
	
	/*开始动画*/
	public static void startAnim(ImageView voiceIV){	
		if(voiceIV != null){
			voiceIV.setImageResource(R.drawable.voice_from_icon);
			// The cast assumes voice_from_icon is an animation-list drawable; any other drawable
			// type throws ClassCastException.
			AnimationDrawable voiceAnimation = (AnimationDrawable) voiceIV.getDrawable();
			if(voiceAnimation != null){
				voiceAnimation.start();
			}
		}
	}
	
	/*停止动画*/
	public static void stopAnim(ImageView voiceIV){
		if(voiceIV != null){
			// Stopping swaps in a still image instead of calling stop on the running animation.
			voiceIV.setImageResource(R.mipmap.yuyin0);
		}
		
	}
	
}
