/*
 * Entrance animation: over 700 ms a view fades in while both scales run 0.5, 1.05, 0.95, 1,
 * overshooting and then settling at full size.
 */
package com.obvalin.redpaper.utils;

import android.view.View;

import com.obvalin.redpaper.views.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class BounceEnter extends BaseAnimatorSet {
	public BounceEnter() {
		duration = 700;
	}

	@Override
	public void setAnimation(View target) {
		animatorSet.playTogether(ObjectAnimator.ofFloat(target, "alpha",
				new float[] { 0, 1, 1, 1 }), ObjectAnimator.ofFloat(target,
				"scaleX", new float[] { 0.5f, 1.05f, 0.95f, 1 }),
				ObjectAnimator.ofFloat(target, "scaleY", new float[] { 0.5f,
						1.05f, 0.95f, 1 }));
	}
}
